package io.toro.coder.flux.core.model;

import com.google.common.base.Preconditions;

import io.toro.coder.gloop.core.model.AbstractContextEditingStepObservable;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopObservableFactory;
import io.toro.coder.gloop.core.model.GloopStringObservable;
import io.toro.coder.gloop.core.model.InvokeStepObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.gloop.Gloop;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.resolver.GloopResolver;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;
import io.toro.gloop.service.step.gloovy.GloovyStep;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;
import io.toro.gloop.service.step.invoke.InvokeStep;
import io.toro.gloop.service.step.map.MapStep;

import org.eclipse.core.databinding.observable.list.IObservableList;

/**
 * <p>FluxObservableFactory class.</p>
 *
 */
public abstract class FluxObservableFactory {
    
    /**
     * The private constructor and the abstract modifier together leave only the static members
     * usable.
     */
    private FluxObservableFactory() {
        super();
    }
    
    /** Constant FLUX_EVENT */
    public static final GloopStringObservable FLUX_EVENT = new GloopStringObservable(null, new GloopString("$fluxEvent"));
    static {
        // One instance is shared by every flux and made read-only once, when the class loads. Its
        // text is one of the names in FluxCoreConstants.KEYWORDS.
        FLUX_EVENT.setReadOnly(true);
    }

    /**
     * <p>make.</p>
     *
     * @param gloopResolver a {@link io.toro.gloop.resolver.GloopResolver} object.
     * @param flux a {@link io.toro.fluxengine.model.Flux} object.
     * @return a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     */
    public static FluxObservable make(GloopResolver gloopResolver, Flux flux) {
        // This sets a static resolver on Gloop before anything is loaded. A null resolver throws
        // NullPointerException here with that message.
        Gloop.setResolver(Preconditions.checkNotNull(gloopResolver, "null gloopResolver"));

        final FluxObservable fluxObservable = new FluxObservable(flux);
        // These replace the empty contexts built by the FluxObservable constructor with contexts
        // whose properties have been loaded through the resolver.
        fluxObservable.setInput(makeFluxContext(gloopResolver, fluxObservable, flux.getInput()));
        fluxObservable.setOutput(makeFluxContext(gloopResolver, fluxObservable, flux.getOutput()));

        IObservableList<FluxStateObservable> states = fluxObservable.getStates();
        // Each model state gets an observable in the same order, and the two lists are bound only
        // after the loop.
        for (FluxState fluxState : flux.getStates()) {
            states.add(make(gloopResolver, fluxObservable, fluxState));
        }
        fluxObservable.bindStates();
        return fluxObservable;
    }

    /**
     * <p>make.</p>
     *
     * @param gloopResolver a {@link io.toro.gloop.resolver.GloopResolver} object.
     * @param parent a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     * @param fluxState a {@link io.toro.fluxengine.model.FluxState} object.
     * @return a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     */
    public static FluxStateObservable make(final GloopResolver gloopResolver, final FluxObservable parent, final FluxState fluxState) {

        final FluxStateObservable fluxStateObservable = new FluxStateObservable(parent, fluxState);
        // This follows the same pattern as the flux: loaded contexts replace the defaults, and
        // setAction writes the action's step back into the model state.
        fluxStateObservable.setInputs(makeFluxStateContext(gloopResolver, fluxStateObservable, fluxState.getInput()));
        fluxStateObservable.setOutputs(makeFluxStateContext(gloopResolver, fluxStateObservable, fluxState.getOutput()));
        fluxStateObservable.setAction(makeAction(gloopResolver, fluxStateObservable, fluxState.getAction()));

        final IObservableList<FluxStateTransitionObservable> transitions = fluxStateObservable.getTransitions();
        for (final FluxStateTransition transition : fluxState.getTransitions()) {
            transitions.add(make(fluxStateObservable, transition));
        }

        fluxStateObservable.bindTransitions();
        return fluxStateObservable;
    }

    /**
     * <p>makeAction.</p>
     *
     * @param gloopResolver a {@link io.toro.gloop.resolver.GloopResolver} object.
     * @param fluxState a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     * @param step a {@link io.toro.gloop.service.step.contextediting.AbstractContextEditingStep} object.
     * @return a {@link io.toro.coder.flux.core.model.FluxStateAction} object.
     */
    public static FluxStateAction makeAction(final GloopResolver gloopResolver, final FluxStateObservable fluxState, AbstractContextEditingStep step) {
        // A state without an action gets an empty MapStep, so null is returned only for
        // unsupported step types. A failure while loading keeps the action that wraps the step.
        if (step == null) {
            step = new MapStep();
        }
        FluxStateAction action = null;
        // Step types other than GloovyStep, MapStep or the three InvokeStep kinds listed leave
        // action null, and setAction then clears the model state's action.
        try {
            if (step instanceof GloovyStep) {
                action = new GloovyStepAction(fluxState, (GloovyStep) step);
            } else if (step instanceof MapStep) {
                action = new MapStepAction(fluxState, (MapStep) step);
                // The MapStepAction is cast to MapStepObservable for map-line loading.
                GloopObservableFactory.loadMaplines(gloopResolver, (MapStepObservable) action);
            } else if (step instanceof InvokeStep) {
                InvokeStepObservable invokeAction = null;
                if (step instanceof InvokeCodeStep) {
                    invokeAction = new InvokeCodeStepAction(fluxState, (InvokeCodeStep) step);
                } else if (step instanceof InvokeGloopStep) {
                    invokeAction = new InvokeGloopStepAction(fluxState, (InvokeGloopStep) step);
                } else if (step instanceof InvokeFluxStep) {
                    invokeAction = new InvokeFluxStepAction(fluxState, (InvokeFluxStep) step);
                }

                // An InvokeStep of any other subtype leaves invokeAction null and skips model and
                // map-line loading.
                if (invokeAction != null) {
                    action = (FluxStateAction) invokeAction;
                    GloopObservableFactory.loadModels(gloopResolver, invokeAction);
                    GloopObservableFactory.loadMaplines(gloopResolver, invokeAction);
                }
            }

            // Declared variables are loaded for every kind of action, after its type-specific
            // loading.
            if (action != null) {
                GloopObservableFactory.loadDeclaredVariables(gloopResolver, (AbstractContextEditingStepObservable) action);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return action;
    }

    /**
     * <p>make.</p>
     *
     * @param parent a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     * @param fluxStateTransition a {@link io.toro.fluxengine.model.FluxStateTransition} object.
     * @return a {@link io.toro.coder.flux.core.model.FluxStateTransitionObservable} object.
     */
    public static FluxStateTransitionObservable make(final FluxStateObservable parent, final FluxStateTransition fluxStateTransition) {
        final FluxStateTransitionObservable transitionObservable = new FluxStateTransitionObservable(parent, fluxStateTransition);
        // Transitions load their map lines with CoderGloopResolver.empty(), not with the resolver
        // passed to make.
        GloopObservableFactory.loadMaplines(CoderGloopResolver.empty(), transitionObservable);
        return transitionObservable;
    }

    /**
     * <p>makeFluxContext.</p>
     *
     * @param gloopResolver a {@link io.toro.gloop.resolver.GloopResolver} object.
     * @param flux a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     * @param context a {@link io.toro.gloop.object.property.GloopModel} object.
     * @return a {@link io.toro.coder.flux.core.model.FluxContextObservable} object.
     */
    public static FluxContextObservable makeFluxContext(final GloopResolver gloopResolver, final FluxObservable flux, final GloopModel context) {
        FluxContextObservable fluxContext = new FluxContextObservable(flux, context);
        GloopObservableFactory.loadProperties(gloopResolver, false, fluxContext);
        return fluxContext;
    }

    /**
     * <p>makeFluxStateContext.</p>
     *
     * @param gloopResolver a {@link io.toro.gloop.resolver.GloopResolver} object.
     * @param fluxState a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     * @param context a {@link io.toro.gloop.object.property.GloopModel} object.
     * @return a {@link io.toro.coder.flux.core.model.FluxStateContextObservable} object.
     */
    public static FluxStateContextObservable makeFluxStateContext(final GloopResolver gloopResolver, final FluxStateObservable fluxState, final GloopModel context) {
        FluxStateContextObservable fluxStateContext = new FluxStateContextObservable(fluxState, context);
        GloopObservableFactory.loadProperties(gloopResolver, false, fluxStateContext);
        return fluxStateContext;
    }
}
