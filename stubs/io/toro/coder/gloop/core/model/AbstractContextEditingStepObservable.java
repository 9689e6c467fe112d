/*
 * Stand-in for the IDE's observable of a context-editing step (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;

public abstract class AbstractContextEditingStepObservable<T extends AbstractContextEditingStep> extends StepObservable<T> {

	protected AbstractContextEditingStepObservable(InvokeableObservable parent, T step) {
		super(parent, step);
	}
}
