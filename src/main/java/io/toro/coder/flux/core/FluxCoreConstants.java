package io.toro.coder.flux.core;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * <p>FluxCoreConstants interface.</p>
 *
 */
public interface FluxCoreConstants {
    /** Constant <code>ID_PLUGIN="io.toro.coder.flux.core"</code> */
    String ID_PLUGIN = "io.toro.coder.flux.core";
    /** Constant <code>KEYWORDS</code> */
    Set<String> KEYWORDS = ImmutableSet.of("$fluxEvent", "$fluxException");
    /** Constant <code>FLUX_EXT="flux"</code> */
    String FLUX_EXT = "flux";
}
