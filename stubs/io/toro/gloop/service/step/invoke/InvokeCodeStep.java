/*
 * Stand-in for the service model library's step that invokes a code method (outside code, not
 * served by any registry).
 */
package io.toro.gloop.service.step.invoke;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InvokeCodeStep extends InvokeStep {

	private String className;
	private String methodName;
	private List<String> parameters;

	@JsonCreator
	public InvokeCodeStep(@JsonProperty("className") String className, @JsonProperty("methodName") String methodName,
			@JsonProperty("parameters") List<String> parameters) {
		this.className = className;
		this.methodName = methodName;
		this.parameters = parameters;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public List<String> getParameters() {
		return parameters;
	}
}
