/*
 * Static helpers over Flux models, held in a class that cannot be instantiated. resolveMetadata
 * prepares a loaded Flux by giving code-invoking state actions fresh input and output models and
 * giving action-less states an empty MapStep. The other helpers look up states, transitions and
 * events by name, build unused state names and events by appending a counter, and pick a state
 * action's input or output map lines by its step kind.
 */
package io.toro.coder.flux.core.util;

import io.toro.coder.filesystem.resources.CoderResourceUtil;
import io.toro.coder.flux.core.FluxCoreConstants;
import io.toro.coder.flux.core.model.FluxChildObserable;
import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxStateAction;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.gloop.core.indexing.GloopResourceMetadataCache;
import io.toro.coder.gloop.core.model.InvokeStepObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.util.GloopUtil;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.gloop.develop.model.GloopCodeServiceMetadata;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;
import io.toro.gloop.service.step.invoke.InvokeStep;
import io.toro.gloop.service.step.map.MapStep;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

public abstract class FluxUtil {
	
	
	/**
	 * The private constructor, together with abstract, leaves only the static members usable.
	 */
	private FluxUtil() { }
	
	public static boolean isFluxFile(IFile file) {
		// Exact, case-sensitive match of the extension against the Flux extension constant.
		return FluxCoreConstants.FLUX_EXT.equals(file.getFileExtension());
	}

	/**
	 * Only InvokeCodeStep actions and null actions are touched; every other action type is left as
	 * is.
	 */
	public static void resolveMetadata(String instanceName, GloopResourceMetadataCache metadataCache, Flux flux) {
		List<FluxState> states = flux.getStates();
		for(FluxState state : states) {
			AbstractContextEditingStep action = state.getAction();
			if(action instanceof InvokeCodeStep) {
				InvokeCodeStep invokeCodeStep = (InvokeCodeStep)action;
				String namespace = invokeCodeStep.getClassName();
				
				// The step's class name is looked up as a groovy resource within the named
				// instance.
				Optional<IResource> resource = CoderResourceUtil.findResource(namespace, "groovy", instanceName, "");
				Optional<GloopCodeServiceMetadata> metadata = Optional.empty();
				if(resource.isPresent()) {
					// The metadata is keyed by the resource's workspace path plus the class,
					// method name and parameters.
					metadata = metadataCache.findMethod(resource.get().getFullPath().toString(), namespace, invokeCodeStep.getMethodName(), invokeCodeStep.getParameters());
				}
				else {
					// Resource not found; look the method up under the instance's core services location
					metadata = metadataCache.findMethod("/" + instanceName + "/core/Services/io/toro/integrate", namespace, invokeCodeStep.getMethodName(), invokeCodeStep.getParameters());
				}
				
				// If no method is found, the state keeps whatever models it already had.
				if(!metadata.isPresent()) {
					continue;
				}
				
				InvokeStep invokeStep = GloopUtil.convertToInvokeStep(metadata.get());
				// Cloned copies mean the code step does not share model objects with the step
				// converted from the metadata.
				invokeCodeStep.setInputModel((GloopModel)invokeStep.getInputModel(false).clone());
				invokeCodeStep.setOutputModel((GloopModel)invokeStep.getOutputModel(false).clone());
				
				state.setAction(invokeCodeStep);
			}
			else if(action == null) {
				// A state with no action gets an empty MapStep, so later code always finds a
				// non-null action.
				state.setAction(new MapStep());
			}
		}
	}
	
	/**
	 * Returns the first state whose name equals stateName, or an empty Optional if none does;
	 * Objects.equals lets a null name match a null name.
	 */
	public static Optional<FluxStateObservable> findState(FluxObservable flux, String stateName) {
		return flux.getStates().stream()
				.filter(fluxState -> Objects.equals(fluxState.getName(), stateName))
				.findFirst();
	}
	
	/**
	 * Walks up the FluxChildObserable parent chain until it reaches a FluxObservable. It returns
	 * null for null input or for any object of another type.
	 */
	public static FluxObservable getFlux(Object object) {
		if(object == null) {
			return null;
		}
		else if(object instanceof FluxObservable) {
			return (FluxObservable)object;
		}
		else if(object instanceof FluxChildObserable) {
			return getFlux(((FluxChildObserable)object).getFluxParent());
		}
		return null;
	}
	
	public static List<String> getStateNames(FluxObservable flux) {
		return flux.getStates().stream()
				.map(FluxStateObservable::getName)
				.collect(Collectors.toList());
	}
	
	/**
	 * The raw events are returned, so blank events stay blank here rather than becoming
	 * "<auto-transition>".
	 */
	public static List<String> getEvents(FluxStateObservable fluxState) {
		return fluxState.getTransitions().stream()
				.map(FluxStateTransitionObservable::getEvent)
				.collect(Collectors.toList());
	}

	public static List<FluxStateTransitionObservable> getTransitions(FluxObservable flux) {
		return flux.getStates().stream()
					.flatMap(s -> s.getTransitions().stream())
					.collect(Collectors.toList());
	}

	public static String generateUniqueStateName(FluxObservable flux, String stateName) {
		List<String> stateNames = getStateNames(flux);
		return generateUniqueStateName(stateNames, stateName);
	}

	/**
	 * Returns the name unchanged if it is unused; otherwise it appends 1, 2, … in turn. For
	 * example, with [a, a1, a2] and "a", it tries a1 and a2 and returns a3.
	 */
	public static String generateUniqueStateName(List<String> stateNames, String stateName) {
		if(!stateNames.contains(stateName)) {
			return stateName;
		}
		else {
			String uniqueName;
			int i = 1;
			do {
				uniqueName = stateName + i++;
			}
			while(stateNames.contains(uniqueName));
			return uniqueName;
		}
	}

	/**
	 * Uses the same counter scheme, but uniqueness holds only among this one state's events.
	 */
	public static String generateUniqueEvent(FluxStateObservable fluxState, String event) {
		List<String> events = getEvents(fluxState);
		if(!events.contains(event)) {
			return event;
		}
		else {
			String uniqueEvent;
			int i = 1;
			do {
				uniqueEvent = event + i++;
			}
			while(events.contains(uniqueEvent));
			return uniqueEvent;
		}
	}

	/**
	 * True when the destination already has a transition pointing back to the source state by
	 * name, so the two states link in both directions.
	 */
	public static boolean hasBouncingTransition(FluxStateTransitionObservable transition, FluxStateObservable destinationState) {
		FluxStateObservable sourceState = transition.getFluxParent();
		return destinationState.getTransitions().stream()
					.anyMatch(t -> Objects.equals(t.getTo(), sourceState.getName()));
	}

	public static String sanitizeStateName(String name) {
		// Each run of whitespace becomes a single underscore: "my  new state" becomes
		// "my_new_state".
		return name.replaceAll("\\s+", "_");
	}

	public static String getEvent(FluxStateTransitionObservable transition) {
		return getEvent(transition.getTransition());
	}

	public static String getEvent(FluxStateTransition transition) {
		// A null, empty or whitespace-only event is shown as "<auto-transition>".
		if(StringUtils.isBlank(transition.getEvent())) {
			return "<auto-transition>";
		}
		return transition.getEvent();
	}


	/**
	 * A map step's lines serve as both input and output; an invoke step has separate output lines.
	 * Any other action yields an empty, immutable list.
	 */
	public static List<MaplineStepObservable<?>> getOutputLines(FluxStateAction action) {
		if(action instanceof MapStepObservable) {
			return ((MapStepObservable) action).getLines();
		}
		else if(action instanceof InvokeStepObservable) {
			return ((InvokeStepObservable) action).getOutputLines();
		}
		return Collections.emptyList();
	}

	public static List<MaplineStepObservable<?>> getInputLines(FluxStateAction action) {
		if(action instanceof MapStepObservable) {
			return ((MapStepObservable) action).getLines();
		}
		else if(action instanceof InvokeStepObservable) {
			return ((InvokeStepObservable) action).getInputLines();
		}
		return Collections.emptyList();
	}

	/**
	 * Derives a default state name from what the step invokes, and falls back to "state" for any
	 * other InvokeStep type.
	 */
	public static String invokeStepToStateName(InvokeStep invokeStep) {
		if(invokeStep instanceof InvokeGloopStep) {
			return GloopModel.getNameFromReference(((InvokeGloopStep)invokeStep).getName());
		}
		else if(invokeStep instanceof InvokeCodeStep) {
			return ((InvokeCodeStep)invokeStep).getMethodName();
		}
		else if(invokeStep instanceof InvokeFluxStep) {
			return GloopModel.getNameFromReference(((InvokeFluxStep)invokeStep).getNamespace());
		}
		return "state";
	}


	public static boolean isStartState(FluxStateObservable fluxState) {
		// A state is the start state when its name equals the start-state name held by its parent
		// Flux.
		return Objects.equals(fluxState.getName(), fluxState.getFluxParent().getStartState());
	}


	public static boolean isTerminalState(FluxStateObservable fluxState) {
		// A terminal state is one with no outgoing transitions.
		return fluxState.getTransitions().isEmpty();
	}
}
