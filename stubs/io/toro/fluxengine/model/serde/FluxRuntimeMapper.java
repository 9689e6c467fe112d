/*
 * Stand-in for the flux engine's JSON mapper of runtime objects (outside code, not served by any
 * registry): runtime objects carry more than the editor reads, so unknown fields are skipped.
 */
package io.toro.fluxengine.model.serde;

import com.fasterxml.jackson.databind.DeserializationFeature;

public class FluxRuntimeMapper extends FluxMapper {

	private static final long serialVersionUID = 1L;

	public FluxRuntimeMapper() {
		disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
	}
}
