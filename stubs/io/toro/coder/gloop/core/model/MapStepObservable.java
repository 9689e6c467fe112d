/*
 * Stand-in for the IDE's observable of a map step (outside code, not served by any registry): the
 * observables of its lines.
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.map.MapStep;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

public class MapStepObservable extends AbstractContextEditingStepObservable<MapStep> {

	private final WritableList<MaplineStepObservable<?>> lines = new WritableList<>();

	public MapStepObservable(InvokeableObservable parent, MapStep step) {
		super(parent, step);
		observe(lines);
	}

	public IObservableList<MaplineStepObservable<?>> getLines() {
		return lines;
	}
}
