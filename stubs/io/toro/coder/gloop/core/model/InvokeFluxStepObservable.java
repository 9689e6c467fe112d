/*
 * Stand-in for the IDE's observable of a step that invokes a flux (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.invoke.InvokeFluxStep;

public class InvokeFluxStepObservable extends InvokeStepObservable<InvokeFluxStep> {

	public InvokeFluxStepObservable(InvokeableObservable parent, InvokeFluxStep step) {
		super(parent, step);
	}
}
