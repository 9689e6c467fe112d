/*
 * Stand-in for the IDE's base of map line builders (outside code, not served by any registry): L is
 * the line observable built, B the builder.
 */
package io.toro.coder.gloop.core.model.builder.step;

import io.toro.coder.gloop.core.model.MaplineStepObservable;

public abstract class AbstractMaplineBuilder<L extends MaplineStepObservable<?>, B> {

	protected final L line;

	protected AbstractMaplineBuilder(L line) {
		this.line = line;
	}

	public L build() {
		return line;
	}
}
