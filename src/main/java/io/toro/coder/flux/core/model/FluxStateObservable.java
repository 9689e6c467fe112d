package io.toro.coder.flux.core.model;

import io.toro.coder.core.databind.model.PropertyObservable;
import io.toro.coder.gloop.core.model.AbstractContextEditingStepObservable;
import io.toro.coder.gloop.core.model.StepObservable;
import io.toro.fluxengine.model.FluxState;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;
import io.toro.gloop.service.step.map.MapStep;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Point;

/**
 * <p>FluxStateObservable class.</p>
 *
 */
public class FluxStateObservable extends PropertyObservable implements FluxChildObserable<FluxObservable>, IAdaptable {

    public static final String P_NAME = "name";
    public static final String P_DISPLAY_NAME = "displayName";
    public static final String P_ICON_NAME = "iconName";
    public static final String P_INPUTS = "inputs";
    public static final String P_OUTPUTS = "outputs";
    public static final String P_WAITING = "waiting";
    public static final String P_ACTION = "action";
    public static final String P_POSITION = "position";
    /**
     * The key is "comments", the same as FluxObservable.P_COMMENT.
     */
    public static final String P_COMMENT = "comments";

    /**
     * Each instance wraps one FluxState. Most setters write the model directly and then fire a
     * change event carrying the old value.
     */
    private FluxObservable flux;
    private FluxState state;
    private FluxStateAction action;
    private FluxStateContextObservable input;
    private FluxStateContextObservable output;
    private WritableList<FluxStateTransitionObservable> transitions;

    /**
     * <p>Constructor for FluxStateObservable.</p>
     *
     * @param flux a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     * @param state a {@link io.toro.fluxengine.model.FluxState} object.
     */
    public FluxStateObservable(final FluxObservable flux, final FluxState state) {
        this.flux = flux;
        this.state = state;
        // A null flux is accepted here and leaves the model state's flux unset. setFluxParent, by
        // contrast, dereferences its parent.
        if (flux != null) {
            state.setFlux(flux.getFlux());
        }

        // Stays empty until the factory adds transitions and calls bindTransitions.
        observe(transitions = new WritableList<>());

        // These are default contexts; the factory replaces them through setInputs and setOutputs,
        // which observe the new contexts in turn.
        observeModel(input = new FluxStateContextObservable(this, state.getInput()));
        observeModel(output = new FluxStateContextObservable(this, state.getOutput()));
        // A default MapStepAction on an empty MapStep means getAction never starts out null. It is
        // not written into the model state; only setAction does that.
        observeModel((MapStepAction) (action = new MapStepAction(this, new MapStep())));
    }

    @Override
    public FluxObservable getFluxParent() {
        return flux;
    }

    @Override
    public void setFluxParent(FluxObservable parent) {
        this.flux = parent;
        // Also relinks the model state to the new parent's Flux. A null parent throws
        // NullPointerException.
        this.state.setFlux(this.flux.getFlux());
    }

    /**
     * <p>Getter for the field <code>state</code>.</p>
     *
     * @return a {@link io.toro.fluxengine.model.FluxState} object.
     */
    public FluxState getState() {
        return state;
    }

    /**
     * <p>getName.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getName() {
        return state.getName();
    }

    /**
     * <p>Setter for the field <code>name</code>.</p>
     *
     * @param name a {@link java.lang.String} object.
     */
    public void setName(final String name) {
        String oldName = state.getName();
        state.setName(name);
        firePropertyChange(P_NAME, oldName, name);
    }

    /**
     * <p>getDisplayName.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getDisplayName() {
        return state.getDisplayName();
    }

    /**
     * <p>Setter for the field <code>displayName</code>.</p>
     *
     * @param displayName a {@link java.lang.String} object.
     */
    public void setDisplayName(final String displayName) {
        String oldDisplayName = state.getDisplayName();
        state.setDisplayName(displayName);
        firePropertyChange(P_DISPLAY_NAME, oldDisplayName, displayName);
    }
    
    /**
     * <p>getComment.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getComment() {
        return state.getComment();
    }
    
    /**
     * <p>Setter for the field <code>comment</code>.</p>
     *
     * @param comment a {@link java.lang.String} object.
     */
    public void setComment(final String comment) {
        String oldComment = state.getComment();
        state.setComment(comment);
        firePropertyChange(P_COMMENT, oldComment, comment);
    }

    /**
     * <p>Setter for the field <code>x</code>.</p>
     *
     * @param x a int.
     */
    public void setX(final int x) {
        // setX and setY change the model without firing events; use setPosition when listeners
        // must be told.
        state.setX(x);
    }

    /**
     * <p>Getter for the field <code>x</code>.</p>
     *
     * @return a int.
     */
    public int getX() {
        return state.getX();
    }

    /**
     * <p>Getter for the field <code>y</code>.</p>
     *
     * @return a int.
     */
    public int getY() {
        return state.getY();
    }

    /**
     * <p>Setter for the field <code>y</code>.</p>
     *
     * @param y a int.
     */
    public void setY(final int y) {
        state.setY(y);
    }

    /**
     * <p>Getter for the field <code>position</code>.</p>
     *
     * @return a {@link org.eclipse.swt.graphics.Point} object.
     */
    public Point getPosition() {
        // A new Point is built on each call, so changing the returned Point does not move the
        // state.
        return new Point(state.getX(), state.getY());
    }

    /**
     * <p>Setter for the field <code>position</code>.</p>
     *
     * @param position a {@link org.eclipse.swt.graphics.Point} object.
     */
    public void setPosition(final Point position) {
        // The old position is taken before the update so the event carries the previous
        // coordinates. position must not be null.
        Point oldPosition = getPosition();
        state.setX(position.x);
        state.setY(position.y);
        firePropertyChange(P_POSITION, oldPosition, position);
    }

    /**
     * <p>Getter for the field <code>iconName</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getIconName() {
        return state.getIconName();
    }

    /**
     * <p>Setter for the field <code>iconName</code>.</p>
     *
     * @param iconName a {@link java.lang.String} object.
     */
    public void setIconName(final String iconName) {
        String oldIconName = state.getIconName();
        state.setIconName(iconName);
        firePropertyChange(P_ICON_NAME, oldIconName, iconName);
    }

    /**
     * <p>Getter for the field <code>transitions</code>.</p>
     *
     * @return a {@link org.eclipse.core.databinding.observable.list.IObservableList} object.
     */
    public IObservableList<FluxStateTransitionObservable> getTransitions() {
        return transitions;
    }

    /**
     * <p>Getter for the field <code>input</code>.</p>
     *
     * @return a {@link io.toro.coder.flux.core.model.FluxStateContextObservable} object.
     */
    public FluxStateContextObservable getInput() {
        return input;
    }

    /**
     * <p>Setter for the field <code>inputs</code>.</p>
     *
     * @param inputs a {@link io.toro.coder.flux.core.model.FluxStateContextObservable} object.
     */
    public void setInputs(final FluxStateContextObservable inputs) {
        FluxStateContextObservable oldInputs = this.input;
        this.input = inputs;
        observeModel(inputs);
        firePropertyChange(P_INPUTS, oldInputs, inputs);
    }

    /**
     * <p>Getter for the field <code>output</code>.</p>
     *
     * @return a {@link io.toro.coder.flux.core.model.FluxStateContextObservable} object.
     */
    public FluxStateContextObservable getOutput() {
        return output;
    }

    /**
     * <p>Setter for the field <code>outputs</code>.</p>
     *
     * @param outputs a {@link io.toro.coder.flux.core.model.FluxStateContextObservable} object.
     */
    public void setOutputs(final FluxStateContextObservable outputs) {
        FluxStateContextObservable oldOutputs = this.output;
        this.output = outputs;
        observeModel(outputs);
        firePropertyChange(P_OUTPUTS, oldOutputs, outputs);
    }

    /**
     * <p>Getter for the field <code>action</code>.</p>
     *
     * @return a {@link io.toro.coder.flux.core.model.FluxStateAction} object.
     */
    public FluxStateAction getAction() {
        return action;
    }

    /**
     * <p>Setter for the field <code>action</code>.</p>
     *
     * @param action a {@link io.toro.coder.flux.core.model.FluxStateAction} object.
     */
    public void setAction(final FluxStateAction action) {
        FluxStateAction oldAction = this.action;
        this.action = action;
        // A non-null action must also be an AbstractContextEditingStepObservable, or the cast
        // throws ClassCastException. Its step becomes the model state's action, and null clears
        // it.
        if (this.action != null) {
            observeModel((PropertyObservable) action);
            state.setAction((AbstractContextEditingStep) ((AbstractContextEditingStepObservable) action).getStep());
        } else {
            state.setAction(null);
        }
        firePropertyChange(P_ACTION, oldAction, action);
    }

    /**
     * <p>isWaiting.</p>
     *
     * @return a boolean.
     */
    public boolean isWaiting() {
        return state.isWaiting();
    }

    /**
     * <p>Setter for the field <code>waiting</code>.</p>
     *
     * @param waiting a boolean.
     */
    public void setWaiting(final boolean waiting) {
        boolean oldWaiting = state.getWaiting();
        state.setWaiting(waiting);
        firePropertyChange(P_WAITING, oldWaiting, waiting);
    }

    /** {@inheritDoc} */
    @Override
    public <T> T getAdapter(final Class<T> adapter) {
        // Only StepObservable is adapted, and the answer is the current action; every other class
        // gives null.
        if (adapter == StepObservable.class) {
            return (T) action;
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public Object getPropertyValue(final String propertyName) {
        switch (propertyName) {
        case P_NAME: return getName();
        case P_DISPLAY_NAME: return getDisplayName();
        case P_COMMENT: return getComment();
        case P_ICON_NAME: return getIconName();
        case P_WAITING: return isWaiting();
        case P_ACTION: return getAction();
        case P_POSITION: return getPosition();
        }
        return super.getPropertyValue(propertyName);
    }

    /** {@inheritDoc} */
    @Override
    public boolean setPropertyValue(final String propertyName, final Object value) {
        // Values are cast unchecked. A null value for P_WAITING throws NullPointerException when
        // it is unboxed.
        switch (propertyName) {
        case P_NAME:
            setName((String) value);
            return true;
        case P_DISPLAY_NAME:
            setDisplayName((String) value);
            return true;
        case P_COMMENT:
            setComment((String) value);
            return true;
        case P_ICON_NAME:
            setIconName((String) value);
            return true;
        case P_WAITING:
            setWaiting((Boolean) value);
            return true;
        case P_ACTION:
            setAction((FluxStateAction) value);
            return true;
        case P_POSITION:
            setPosition((Point) value);
            return true;
        }
        return super.setPropertyValue(propertyName, value);
    }

    /**
     * Package-private and called by the factory once all transitions are in the list. The mapping
     * gives each observable's model FluxStateTransition.
     */
    void bindTransitions() {
        bindList(transitions, state.getTransitions(), FluxStateTransitionObservable::getTransition);
    }
}
