/*
 * Stand-in for the IDE's base of step builders (outside code, not served by any registry): O is
 * the step observable built, B the builder.
 */
package io.toro.coder.gloop.core.model.builder.step;

public abstract class AbstractContextEditingStepBuilder<O, B> {

	protected final O step;

	protected AbstractContextEditingStepBuilder(O step) {
		this.step = step;
	}

	public O build() {
		return step;
	}
}
