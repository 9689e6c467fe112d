/*
 * Stand-in for the IDE's observable of a step that invokes a code method (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.invoke.InvokeCodeStep;

public class InvokeCodeStepObservable extends InvokeStepObservable<InvokeCodeStep> {

	public InvokeCodeStepObservable(InvokeableObservable parent, InvokeCodeStep step) {
		super(parent, step);
	}
}
