/*
 * Stand-in for the IDE's observable of a string property (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopString;

public class GloopStringObservable extends GloopObjectObservable<GloopString> {

	public GloopStringObservable(GloopModelObservable parent, GloopString gloopString) {
		super(parent, gloopString);
	}
}
