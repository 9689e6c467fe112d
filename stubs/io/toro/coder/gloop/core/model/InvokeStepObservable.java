/*
 * Stand-in for the IDE's observable of an invoke step (outside code, not served by any registry):
 * the observables of its input and output lines.
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.invoke.InvokeStep;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public abstract class InvokeStepObservable<T extends InvokeStep> extends AbstractContextEditingStepObservable<T> {

	private final WritableList<MaplineStepObservable<?>> inputLines = new WritableList<>();
	private final WritableList<MaplineStepObservable<?>> outputLines = new WritableList<>();

	protected InvokeStepObservable(InvokeableObservable parent, T step) {
		super(parent, step);
		observe(inputLines);
		observe(outputLines);
	}

	public IObservableList<MaplineStepObservable<?>> getInputLines() {
		return inputLines;
	}

	public IObservableList<MaplineStepObservable<?>> getOutputLines() {
		return outputLines;
	}
}
