/*
 * Builds a FluxStateTransitionObservable whose target, event, wait expression and parent are set
 * directly on one instance. Mapping lines and set expressions go through a MapStepBuilder that
 * wraps that same transition, so they end up in the transition. build returns that instance.
 */
package io.toro.coder.flux.core.model.builder;

import io.toro.coder.flux.core.model.FluxObservableFactory;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.builder.step.AbstractMaplineBuilder;
import io.toro.coder.gloop.core.model.builder.step.MapStepBuilder;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;

public class TransitionBuilder {
    private FluxStateTransitionObservable transition;
    private MapStepBuilder delegate;

    /**
     * The delegate wraps the transition itself, so any line or set call made through it edits this
     * transition.
     */
    public TransitionBuilder(FluxStateTransitionObservable transition) {
        this.transition = transition;
        this.delegate = new MapStepBuilder(transition);
    }

    /**
     * The transition starts with its own new FluxStateObservable as parent;
     * StateBuilder.transition or fluxParent later replaces that parent.
     */
    public static TransitionBuilder newTransition(String to) {
        return new TransitionBuilder(FluxObservableFactory
            .make(new FluxStateObservable(null, new FluxState("")), new FluxStateTransition(to)));
    }

    public TransitionBuilder to(String to) {
        this.transition.setTo(to);
        return this;
    }

    public TransitionBuilder event(String event) {
        this.transition.setEvent(event);
        return this;
    }

    public TransitionBuilder wait(String expression) {
        this.transition.setWait(expression);
        return this;
    }

    public TransitionBuilder fluxParent(FluxStateObservable state) {
        this.transition.setFluxParent(state);
        return this;
    }

    /**
     * Line and set methods only forward to the delegate and return this builder, so they can be
     * chained with to, event and wait in any order.
     */
    public TransitionBuilder line(MaplineStepObservable<?> line) {
        this.delegate.line(line);
        return this;
    }

    public TransitionBuilder line(AbstractMaplineBuilder<?, ?> lineBuilder) {
        this.delegate.line(lineBuilder);
        return this;
    }

    public TransitionBuilder lines(MaplineStepObservable<?>... lines) {
        this.delegate.lines(lines);
        return this;
    }

    public TransitionBuilder lines(AbstractMaplineBuilder<?, ?>... lineBuilders) {
        this.delegate.lines(lineBuilders);
        return this;
    }

    /**
     * The arrays are passed unchanged to MapStepBuilder.line.
     */
    public TransitionBuilder line(String[] from, String[] to) {
        this.delegate.line(from, to);
        return this;
    }

    public TransitionBuilder line(String from, String to) {
        this.delegate.line(from, to);
        return this;
    }

    public TransitionBuilder set(String[] to, String expression) {
        this.delegate.set(to, expression);
        return this;
    }

    public TransitionBuilder set(String to, String expression) {
        this.delegate.set(to, expression);
        return this;
    }

    /**
     * Returns the edited instance, with every line added through the delegate already in it.
     */
    public FluxStateTransitionObservable build() {
        return this.transition;
    }
}
