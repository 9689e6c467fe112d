/*
 * Stand-in for the service model library's set line (outside code, not served by any registry): a
 * target path set to an expression; it has no source path.
 */
package io.toro.gloop.service.step.map;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SetStep extends MaplineStep {

	private String expression;

	@JsonCreator
	public SetStep(@JsonProperty("to") String[] to, @JsonProperty("expression") String expression) {
		super(null, to);
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}
}
