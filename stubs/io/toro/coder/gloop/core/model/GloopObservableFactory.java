/*
 * Stand-in for the IDE's factory of service model observables (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopObject;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.resolver.GloopResolver;
import io.toro.gloop.service.step.map.MaplineStep;
import io.toro.gloop.service.step.map.SetStep;

import java.util.List;

public final class GloopObservableFactory {

	private GloopObservableFactory() {
	}

	/**
	 * Makes the observables of the model's properties at every depth, each under its parent. The
	 * stand-in resolves no references, so the resolver is not asked.
	 */
	public static void loadProperties(GloopResolver resolver, boolean readOnly, GloopModelObservable model) {
		for (GloopObject property : model.getGloopObject().getProperties()) {
			GloopObjectObservable<?> child;
			if (property instanceof GloopModel) {
				child = new GloopModelObservable(model, (GloopModel) property);
				loadProperties(resolver, readOnly, (GloopModelObservable) child);
			} else {
				child = new GloopStringObservable(model, (GloopString) property);
			}
			child.setReadOnly(readOnly);
			model.getArrayItems().add(child);
		}
	}

	/** Makes the observables of the step's lines (an invoke step's input and output lines) with the step as parent. */
	public static void loadMaplines(GloopResolver resolver, AbstractContextEditingStepObservable<?> step) {
		if (step instanceof MapStepObservable) {
			MapStepObservable mapStep = (MapStepObservable) step;
			loadMaplines(mapStep, mapStep.getStep().getLines(), mapStep.getLines());
		} else if (step instanceof InvokeStepObservable) {
			InvokeStepObservable<?> invokeStep = (InvokeStepObservable<?>) step;
			loadMaplines(invokeStep, invokeStep.getStep().getInputLines(), invokeStep.getInputLines());
			loadMaplines(invokeStep, invokeStep.getStep().getOutputLines(), invokeStep.getOutputLines());
		}
	}

	private static void loadMaplines(StepObservable<?> parent, List<MaplineStep> lines, List<MaplineStepObservable<?>> observables) {
		observables.clear();
		for (MaplineStep line : lines) {
			observables.add(line instanceof SetStep ? new SetStepObservable(parent, (SetStep) line) : new MaplineStepObservable<>(parent, line));
		}
	}

	/** The IDE makes observables of the invoked service's models here; the project reads none of them. */
	public static void loadModels(GloopResolver resolver, InvokeStepObservable<?> step) {
	}

	/** The IDE makes observables of the variables the step declares here; the project reads none of them. */
	public static void loadDeclaredVariables(GloopResolver resolver, AbstractContextEditingStepObservable<?> step) {
	}
}
