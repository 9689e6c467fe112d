/*
 * Stand-in for the IDE's model builder (outside code, not served by any registry): builds the
 * observable of a model with its properties loaded.
 */
package io.toro.coder.gloop.core.model.builder.object;

import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObservableFactory;
import io.toro.gloop.object.property.GloopModel;

public class GloopModelBuilder {

	private final GloopModel model;

	public GloopModelBuilder(GloopModel model) {
		this.model = model;
	}

	public GloopModelObservable build() {
		GloopModelObservable observable = new GloopModelObservable(null, model);
		GloopObservableFactory.loadProperties(CoderGloopResolver.empty(), false, observable);
		return observable;
	}
}
