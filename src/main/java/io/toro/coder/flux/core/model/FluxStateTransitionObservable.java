package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.AbstractGloopServiceObservable;
import io.toro.coder.gloop.core.model.InvokeableObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.fluxengine.model.FluxStateTransition;

/**
 * <p>FluxStateTransitionObservable class.</p>
 *
 */
public class FluxStateTransitionObservable extends MapStepObservable implements FluxChildObserable<FluxStateObservable> {

    /**
     * The event, target state name and wait value are all stored on the wrapped
     * FluxStateTransition.
     */
    public static final String P_EVENT = "event";
    public static final String P_TO = "to";
    public static final String P_WAIT = "wait";

    private FluxStateObservable state;
    private FluxStateTransition transition;

    public FluxStateTransitionObservable(final FluxStateObservable parent, final FluxStateTransition transition) {
        // The parent is dereferenced here and again below, so it must not be null.
        super((InvokeableObservable) parent.getAdapter(AbstractGloopServiceObservable.class), transition);
        this.state = parent;
        // Links the model transition to the parent's model state, so both sides refer to the same
        // FluxState.
        transition.setState(this.state.getState());

        this.transition = transition;
    }

    @Override
    public FluxStateObservable getFluxParent() {
        return state;
    }

    @Override
    public void setFluxParent(FluxStateObservable parent) {
        // Keeps the model link in step with the new parent; a null parent throws
        // NullPointerException.
        this.state = parent;
        transition.setState(state.getState());
    }

    /**
     * <p>Getter for the field <code>transition</code>.</p>
     *
     * @return a {@link io.toro.fluxengine.model.FluxStateTransition} object.
     */
    public FluxStateTransition getTransition() {
        return transition;
    }

    /**
     * <p>Getter for the field <code>event</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getEvent() {
        return transition.getEvent();
    }

    /**
     * <p>Setter for the field <code>event</code>.</p>
     *
     * @param event a {@link java.lang.String} object.
     */
    public void setEvent(final String event) {
        String oldEvent = transition.getEvent();
        transition.setEvent(event);
        firePropertyChange(P_EVENT, oldEvent, event);
    }

    /**
     * <p>Getter for the field <code>to</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getTo() {
        return transition.getTo();
    }

    /**
     * <p>Setter for the field <code>to</code>.</p>
     *
     * @param to a {@link java.lang.String} object.
     */
    public void setTo(final String to) {
        String oldTo = transition.getTo();
        transition.setTo(to);
        firePropertyChange(P_TO, oldTo, to);
    }

    /**
     * <p>Getter for the field <code>wait</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getWait() {
        return transition.getWait();
    }

    /**
     * <p>Setter for the field <code>wait</code>.</p>
     *
     * @param wait a {@link java.lang.String} object.
     */
    public void setWait(final String wait) {
        String oldWait = transition.getWait();
        transition.setWait(wait);
        firePropertyChange(P_WAIT, oldWait, wait);
    }

    /** {@inheritDoc} */
    @Override
    public Object getPropertyValue(final String propertyName) {
        switch (propertyName) {
        case P_EVENT: return getEvent();
        case P_TO: return getTo();
        case P_WAIT: return getWait();
        }
        return super.getPropertyValue(propertyName);
    }

    /** {@inheritDoc} */
    @Override
    public boolean setPropertyValue(final String propertyName, final Object value) {
        // Values are cast to String unchecked. Names not listed fall through to MapStepObservable.
        switch (propertyName) {
        case P_EVENT:
            setEvent((String) value);
            return true;
        case P_TO:
            setTo((String) value);
            return true;
        case P_WAIT:
            setWait((String) value);
            return true;
        }
        return super.setPropertyValue(propertyName, value);
    }

    /**
     * <p>toString.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String toString() {
        // Requires a parent, since it reads the state's name.
        return "FluxStateTransitionObservable [state=" + state.getName() + ", event=" + getEvent() + ", to=" + getTo() + "]";
    }
}
