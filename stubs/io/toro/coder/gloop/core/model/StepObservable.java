/*
 * Stand-in for the IDE's observable of a step (outside code, not served by any registry): the step
 * and what holds it.
 */
package io.toro.coder.gloop.core.model;

import io.toro.coder.core.databind.model.PropertyObservable;

public abstract class StepObservable<T> extends PropertyObservable {

	private final Object parent;
	private final T step;

	protected StepObservable(Object parent, T step) {
		this.parent = parent;
		this.step = step;
	}

	public T getStep() {
		return step;
	}

	public Object getParent() {
		return parent;
	}

	/** The step's kind: the simple name of its model class. */
	public String getType() {
		return step.getClass().getSimpleName();
	}
}
