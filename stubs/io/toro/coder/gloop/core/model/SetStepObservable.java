/*
 * Stand-in for the IDE's observable of a set line (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.map.SetStep;

public class SetStepObservable extends MaplineStepObservable<SetStep> {

	public SetStepObservable(StepObservable<?> parent, SetStep line) {
		super(parent, line);
	}

	/** "c.d = expression" */
	@Override
	public String getFromToString() {
		return String.join(".", getTo()) + " = " + getStep().getExpression();
	}
}
