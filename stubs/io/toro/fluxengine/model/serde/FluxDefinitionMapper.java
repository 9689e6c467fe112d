/*
 * Stand-in for the flux engine's JSON writer of definitions (outside code, not served by any
 * registry): indented, without null fields.
 */
package io.toro.fluxengine.model.serde;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.SerializationFeature;

public class FluxDefinitionMapper extends FluxMapper {

	private static final long serialVersionUID = 1L;

	public FluxDefinitionMapper() {
		setSerializationInclusion(JsonInclude.Include.NON_NULL);
		enable(SerializationFeature.INDENT_OUTPUT);
	}
}
