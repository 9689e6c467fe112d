/*
 * Stand-in for the IDE's map step builder (outside code, not served by any registry): each call
 * adds a line to the step, to its observable and to its model. Paths given as text are dotted.
 */
package io.toro.coder.gloop.core.model.builder.step;

import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.SetStepObservable;
import io.toro.gloop.service.step.map.MaplineStep;
import io.toro.gloop.service.step.map.SetStep;

public class MapStepBuilder extends AbstractContextEditingStepBuilder<MapStepObservable, MapStepBuilder> {

	public MapStepBuilder(MapStepObservable step) {
		super(step);
	}

	public MapStepBuilder line(MaplineStepObservable<?> line) {
		step.getLines().add(line);
		step.getStep().getLines().add(line.getStep());
		return this;
	}

	public MapStepBuilder line(AbstractMaplineBuilder<?, ?> lineBuilder) {
		return line(lineBuilder.build());
	}

	public MapStepBuilder lines(MaplineStepObservable<?>... lines) {
		for (MaplineStepObservable<?> line : lines) {
			line(line);
		}
		return this;
	}

	public MapStepBuilder lines(AbstractMaplineBuilder<?, ?>... lineBuilders) {
		for (AbstractMaplineBuilder<?, ?> lineBuilder : lineBuilders) {
			line(lineBuilder);
		}
		return this;
	}

	public MapStepBuilder line(String[] from, String[] to) {
		return line(new MaplineStepObservable<>(step, new MaplineStep(from, to)));
	}

	public MapStepBuilder line(String from, String to) {
		return line(from.split("\\."), to.split("\\."));
	}

	public MapStepBuilder set(String[] to, String expression) {
		return line(new SetStepObservable(step, new SetStep(to, expression)));
	}

	public MapStepBuilder set(String to, String expression) {
		return set(to.split("\\."), expression);
	}
}
