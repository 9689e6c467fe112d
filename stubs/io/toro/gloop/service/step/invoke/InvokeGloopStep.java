/*
 * Stand-in for the service model library's step that invokes a service (outside code, not served by
 * any registry): the service's dotted reference.
 */
package io.toro.gloop.service.step.invoke;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvokeGloopStep extends InvokeStep {

	private String name;

	@JsonCreator
	public InvokeGloopStep(@JsonProperty("name") String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
