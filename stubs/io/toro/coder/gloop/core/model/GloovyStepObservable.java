/*
 * Stand-in for the IDE's observable of a script step (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.service.step.gloovy.GloovyStep;

public class GloovyStepObservable extends AbstractContextEditingStepObservable<GloovyStep> {

	public GloovyStepObservable(InvokeableObservable parent, GloovyStep step) {
		super(parent, step);
	}
}
