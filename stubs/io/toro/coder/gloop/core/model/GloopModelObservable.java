/*
 * Stand-in for the IDE's observable of a model (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopModel;

public class GloopModelObservable extends GloopObjectObservable<GloopModel> {

	public GloopModelObservable(GloopModelObservable parent, GloopModel gloopModel) {
		super(parent, gloopModel);
	}
}
