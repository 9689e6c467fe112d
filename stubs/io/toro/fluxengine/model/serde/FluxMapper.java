/*
 * Stand-in for the flux engine's JSON mapper of definitions (outside code, not served by any
 * registry): reads and writes the models' fields; unknown fields are refused.
 */
package io.toro.fluxengine.model.serde;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

public class FluxMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	public FluxMapper() {
		setVisibility(PropertyAccessor.ALL, Visibility.NONE);
		setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
	}
}
