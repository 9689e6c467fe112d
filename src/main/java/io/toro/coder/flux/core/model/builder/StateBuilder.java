/*
 * Builds a FluxStateObservable by editing one instance in place through chained calls. Input,
 * output and action are each attached to the observable and, where the state model has a matching
 * field, to the underlying FluxState. Transitions are appended in call order and linked back to
 * this state. The state's own parent stays null until FluxBuilder.state sets it.
 */
package io.toro.coder.flux.core.model.builder;

import io.toro.coder.flux.core.model.FluxObservableFactory;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.gloop.core.model.AbstractContextEditingStepObservable;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.builder.object.GloopModelBuilder;
import io.toro.coder.gloop.core.model.builder.step.AbstractContextEditingStepBuilder;
import io.toro.fluxengine.model.FluxState;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;

public class StateBuilder {
    private FluxStateObservable state;

    public StateBuilder(FluxStateObservable state) {
        this.state = state;
    }

    /**
     * The state is created with a null parent; FluxBuilder.state later sets the flux as its
     * parent.
     */
    public static StateBuilder newState(String name) {
        return new StateBuilder(FluxObservableFactory
            .make(CoderGloopResolver.empty(), null, new FluxState(name)));
    }

    public StateBuilder comment(String comment) {
        this.state.setComment(comment);
        return this;
    }

    public StateBuilder waiting(boolean waiting) {
        this.state.setWaiting(waiting);
        return this;
    }

    public StateBuilder input(GloopModelObservable inputModel) {
        // As in FluxBuilder.input, the input is set on both the observable context and the
        // underlying FluxState model.
        this.state.setInputs(FluxObservableFactory.makeFluxStateContext(CoderGloopResolver.empty(), this.state, (GloopModel) inputModel.getGloopObject()));
        this.state.getState().setInput((GloopModel) inputModel.getGloopObject());
        return this;
    }

    public StateBuilder input(GloopModelBuilder inputModelBuilder) {
        return this.input((GloopModelObservable) inputModelBuilder.build());
    }

    /**
     * Mirrors input: the same GloopModel sets the observable output context and the FluxState
     * output, and a non-GloopModel object fails the cast.
     */
    public StateBuilder output(GloopModelObservable outputModel) {
        this.state.setOutputs(FluxObservableFactory.makeFluxStateContext(CoderGloopResolver.empty(), this.state, (GloopModel) outputModel.getGloopObject()));
        this.state.getState().setOutput((GloopModel) outputModel.getGloopObject());
        return this;
    }

    public StateBuilder output(GloopModelBuilder outputModelBuilder) {
        return this.output((GloopModelObservable) outputModelBuilder.build());
    }

    /**
     * Only the step is taken from the given observable; makeAction wraps it in a new action owned
     * by this state, so the passed observable itself is not stored. The step must be an
     * AbstractContextEditingStep, or the cast throws.
     */
    public StateBuilder action(AbstractContextEditingStepObservable<?> action) {
        this.state.setAction(FluxObservableFactory.makeAction(CoderGloopResolver.empty(), this.state, (AbstractContextEditingStep) action.getStep()));
        return this;
    }

    public StateBuilder action(AbstractContextEditingStepBuilder<?, ?> actionBuilder) {
        return action((AbstractContextEditingStepObservable<?>)actionBuilder.build());
    }

    /**
     * Appends the transition and makes this state its parent, replacing the parent it was created
     * with in TransitionBuilder.newTransition.
     */
    public StateBuilder transition(FluxStateTransitionObservable transition) {
        this.state.getTransitions().add(transition);
        transition.setFluxParent(this.state);

        return this;
    }

    public StateBuilder transition(TransitionBuilder transitionBuilder) {
        return transition(transitionBuilder.build());
    }

    public StateBuilder transitions(FluxStateTransitionObservable...transitions) {
        for (FluxStateTransitionObservable fluxStateTransitionObservable : transitions) {
            transition(fluxStateTransitionObservable);
        }

        return this;
    }

    /**
     * Each builder is built and then added through transition(FluxStateTransitionObservable), so
     * all of them get this state as parent.
     */
    public StateBuilder transitions(TransitionBuilder...transitionBuilders) {
        for (TransitionBuilder transitionBuilder : transitionBuilders) {
            transition(transitionBuilder.build());
        }

        return this;
    }

    /**
     * Shorthand: transition("done", "End") builds a transition to "End" triggered by event "done"
     * and adds it here.
     */
    public StateBuilder transition(String event, String to) {
        return transition(TransitionBuilder.newTransition(to).event(event));
    }

    /**
     * Returns the edited instance, so later calls on this builder still change it.
     */
    public FluxStateObservable build() {
        return this.state;
    }
}
