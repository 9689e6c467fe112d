/*
 * Stand-in for the service model library's step that invokes a flux (outside code, not served by
 * any registry): the flux's dotted namespace.
 */
package io.toro.gloop.service.step.invoke;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InvokeFluxStep extends InvokeStep {

	private String namespace;

	@JsonCreator
	public InvokeFluxStep(@JsonProperty("namespace") String namespace) {
		this.namespace = namespace;
	}

	public String getNamespace() {
		return namespace;
	}
}
