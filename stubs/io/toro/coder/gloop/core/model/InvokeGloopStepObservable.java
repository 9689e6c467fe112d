/*
 * Stand-in for the IDE's observable of a step that invokes a service (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.invoke.InvokeGloopStep;

public class InvokeGloopStepObservable extends InvokeStepObservable<InvokeGloopStep> {

	public InvokeGloopStepObservable(InvokeableObservable parent, InvokeGloopStep step) {
		super(parent, step);
	}
}
