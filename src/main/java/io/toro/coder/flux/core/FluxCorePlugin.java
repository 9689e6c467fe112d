/*
 * Keeps the running plugin instance in a static field, sets it on start and clears it on stop, and
 * logs both events.
 */
package io.toro.coder.flux.core;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>FluxCorePlugin class.</p>
 *
 */
public class FluxCorePlugin extends Plugin {

    private static final Logger logger = LoggerFactory.getLogger(FluxCorePlugin.class);
    private static FluxCorePlugin plugin;

    /** {@inheritDoc} */
    @Override
    public void start(final BundleContext context) throws Exception {
        super.start(context);
        // This is set only after the superclass start returns, so getInstance gives null before
        // start, after stop, or if start throws.
        plugin = this;

        logger.info("FluxCorePlugin started");
    }

    /** {@inheritDoc} */
    @Override
    public void stop(final BundleContext context) throws Exception {
        super.stop(context);
        plugin = null;
        logger.info("FluxCorePlugin stopped");
    }

    /**
     * <p>getInstance.</p>
     *
     * @return a {@link io.toro.coder.flux.core.FluxCorePlugin} object.
     */
    public static FluxCorePlugin getInstance() {
        return plugin;
    }

}
