package io.toro.coder.flux.core.model;

import com.google.common.base.Objects;

import io.toro.coder.core.databind.model.PropertyObservable;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.fluxengine.model.Flux;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;

/**
 * <p>FluxObservable class.</p>
 *
 */
public class FluxObservable extends PropertyObservable {

    public static final String P_INPUT = "input";
    public static final String P_OUTPUT = "output";
    public static final String P_NAME = "name";
    public static final String P_START_STATE = "startState";
    public static final String P_TAGS = "tags";
    public static final String P_TRIGGERS = "triggers";
    /**
     * The key is "comments", not "comment"; bindings and the property switches must use this
     * constant.
     */
    public static final String P_COMMENT = "comments";


    private Flux flux;
    private WritableList<FluxStateObservable> states;
    private FluxContextObservable input;
    private FluxContextObservable output;

    /**
     * <p>Constructor for FluxObservable.</p>
     *
     * @param flux a {@link io.toro.fluxengine.model.Flux} object.
     */
    public FluxObservable(Flux flux) {
        this.flux = flux;
        // The state list starts empty; FluxObservableFactory.make fills it and then calls
        // bindStates.
        observe(states = new WritableList<>());

        // These contexts start with no properties loaded; FluxObservableFactory.make replaces both
        // through setInput and setOutput, which observe the new contexts in turn.
        observeModel(input = new FluxContextObservable(this, flux.getInput()));
        observeModel(output = new FluxContextObservable(this, flux.getOutput()));
    }

    /**
     * <p>Getter for the field <code>flux</code>.</p>
     *
     * @return a {@link io.toro.fluxengine.model.Flux} object.
     */
    public Flux getFlux() {
        return flux;
    }

    /**
     * <p>getName.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getName() {
        return flux.getName();
    }

    /**
     * <p>Setter for the field <code>name</code>.</p>
     *
     * @param name
     *            a {@link java.lang.String} object.
     */
    public void setName(String name) {
        String oldName = flux.getName();
        flux.setName(name);
        firePropertyChange(P_NAME, oldName, name);
    }
    
    /**
     * <p>getComment.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getComment() {
        return flux.getComment();
    }
    
    /**
     * <p>Setter for the field <code>comment</code>.</p>
     *
     * @param comment
     *            a {@link java.lang.String} object.
     */
    public void setComment(String comment) {
        String oldComment = flux.getComment();
        flux.setComment(comment);
        firePropertyChange(P_COMMENT, oldComment, comment);
    }

    /**
     * <p>getStartState.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getStartState() {
        return flux.getStartState();
    }

    /**
     * <p>Setter for the field <code>startState</code>.</p>
     *
     * @param startState
     *            a {@link java.lang.String} object.
     */
    public void setStartState(String startState) {
        // Names are compared with Objects.equal, so a null start state matches a state whose name
        // is null.
        boolean statePresent = states.stream().map(fs -> fs.getName())//
                .anyMatch(name -> Objects.equal(name, startState));
        // A name that is not among the states is ignored: the model keeps its old start state and
        // no event fires.
        if (statePresent) {
            String oldStartState = flux.getStartState();
            flux.setStartState(startState);
            firePropertyChange(P_START_STATE, oldStartState, startState);
        }
    }

    /**
     * <p>Getter for the field states.</p>
     *
     * @return a {@link org.eclipse.core.databinding.observable.list.IObservableList} object.
     */
    public IObservableList<FluxStateObservable> getStates() {
        return states;
    }
    
    /**
     * <p>Getter for the field <code>input</code>.</p>
     *
     * @return a {@link io.toro.coder.gloop.core.model.GloopModelObservable} object.
     */
    public GloopModelObservable getInput() {
        return input;
    }

    /**
     * <p>Setter for the field <code>input</code>.</p>
     *
     * @param input a {@link io.toro.coder.flux.core.model.FluxContextObservable} object.
     */
    public void setInput(FluxContextObservable input) {
        FluxContextObservable oldInput = this.input;
        this.input = input;
        observeModel(input);
        firePropertyChange(P_INPUT, oldInput, input);
    }

    /**
     * <p>Getter for the field <code>output</code>.</p>
     *
     * @return a {@link io.toro.coder.gloop.core.model.GloopModelObservable} object.
     */
    public GloopModelObservable getOutput() {
        return output;
    }

    /**
     * <p>Setter for the field <code>output</code>.</p>
     *
     * @param output a {@link io.toro.coder.flux.core.model.FluxContextObservable} object.
     */
    public void setOutput(FluxContextObservable output) {
        FluxContextObservable oldOutput = this.output;
        this.output = output;
        observeModel(output);
        firePropertyChange(P_OUTPUT, oldOutput, output);
    }

    /**
     * <p>Getter for the field <code>tags</code>.</p>
     *
     * @return a {@link java.util.Set} object.
     */
    public Set<String> getTags() {
        return flux.getTags();
    }
    
    /**
     * <p>Setter for the field <code>tags</code>.</p>
     *
     * @param tags a {@link java.util.Set} object.
     */
    public void setTags(Set<String> tags) {
        // The old tags are copied before the setter runs, so the event's old value keeps the
        // previous contents even if the model changes the same set in place. flux.getTags() must
        // not be null here, because the copy constructor rejects null.
        Set<String> oldTags = new LinkedHashSet<>(flux.getTags());
        flux.setTags(tags);
        firePropertyChange(P_TAGS, oldTags, tags);
    }
    
    /**
     * <p>Getter for the field <code>triggers</code>.</p>
     *
     * @return a {@link java.util.Set} object.
     */
    public Set<String> getTriggers() {
        return flux.getTriggers();
    }
    
    /**
     * <p>Setter for the field <code>triggers</code>.</p>
     *
     * @param triggers a {@link java.util.Set} object.
     */
    public void setTriggers(Set<String> triggers) {
        // Same snapshot as in setTags, with the same non-null requirement on flux.getTriggers().
        Set<String> oldTriggers = new LinkedHashSet<>(flux.getTriggers());
        flux.setTriggers(triggers);
        firePropertyChange(P_TRIGGERS, oldTriggers, triggers);
    }

    /** {@inheritDoc} */
    @Override
    public Object getPropertyValue(String propertyName) {
        switch (propertyName) {
        case P_NAME: return getName();
        case P_COMMENT: return getComment();
        case P_START_STATE: return getStartState();
        case P_TAGS: return getTags();
        case P_TRIGGERS: return getTriggers();
        }
        return super.getPropertyValue(propertyName);
    }

    /** {@inheritDoc} */
    @Override
    public boolean setPropertyValue(String propertyName, Object value) {
        // Values are cast unchecked, so a value of the wrong type throws ClassCastException.
        switch (propertyName) {
        case P_NAME:
            setName((String) value);
            return true;
        case P_COMMENT:
            setComment((String) value);
            return true;
        case P_START_STATE:
            setStartState((String) value);
            return true;
        case P_TAGS:
            setTags((Set<String>) value);
            return true;
        case P_TRIGGERS:
            setTriggers((Set<String>) value);
            return true;
        }
        return super.setPropertyValue(propertyName, value);
    }

    /**
     * Package-private and called by the factory after all states are added. bindList gets the
     * observable list, the model's state list and the mapping from each observable back to its
     * FluxState.
     */
    void bindStates() {
        bindList(states, flux.getStates(), FluxStateObservable::getState);
    }
}
