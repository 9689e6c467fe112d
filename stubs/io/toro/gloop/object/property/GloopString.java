/*
 * Stand-in for the service model library's string property (outside code, not served by any
 * registry).
 */
package io.toro.gloop.object.property;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GloopString extends GloopObject {

	@JsonCreator
	public GloopString(@JsonProperty("name") String name) {
		super(name);
	}
}
