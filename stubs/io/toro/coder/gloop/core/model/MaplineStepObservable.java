/*
 * Stand-in for the IDE's observable of a map line (outside code, not served by any registry): its
 * paths as the model holds them, and the step that holds the line as its parent.
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.map.MaplineStep;

public class MaplineStepObservable<T extends MaplineStep> extends StepObservable<T> {

	public MaplineStepObservable(StepObservable<?> parent, T line) {
		super(parent, line);
	}

	public String[] getFrom() {
		return getStep().getFrom();
	}

	public String[] getTo() {
		return getStep().getTo();
	}

	/** "a.b -> c.d" */
	public String getFromToString() {
		return String.join(".", getFrom()) + " -> " + String.join(".", getTo());
	}
}
