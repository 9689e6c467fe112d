/*
 * Opens sample.flux as observables and checks the resulting tree. It checks the action type chosen
 * for each state and the parent links from properties, lines and transitions back to their owners.
 * It checks that each property key writes the engine model and fires one change event with the old
 * and new values, and that list edits and action changes reach the model. Finally, edits anywhere
 * inside the tree must surface on the flux's own listeners.
 */
package io.toro.coder.flux.core.model;

import static io.toro.coder.flux.core.FluxTestSupport.open;
import static io.toro.coder.flux.core.FluxTestSupport.property;
import static io.toro.coder.flux.core.FluxTestSupport.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.core.databind.model.PropertyObservable;
import io.toro.coder.flux.core.FluxCoreConstants;
import io.toro.coder.flux.core.FluxTestSupport;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.model.GloopStringObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.util.GloopUtil;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.step.gloovy.GloovyStep;
import io.toro.gloop.service.step.map.MapStep;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.graphics.Point;
import org.junit.jupiter.api.Test;

class FluxObservableTest {

    @Test
    void opensFluxAsObservables() {
        FluxObservable flux = open("sample.flux");

        List<Class<?>> actions = new ArrayList<>();
        for (FluxStateObservable state : flux.getStates()) {
            actions.add(state.getAction().getClass());
            assertEquals(state.getState().getTransitions().size(), state.getTransitions().size());
            assertSame(flux, state.getFluxParent());
        }
        // One action type per state, in file order; the sixth state has no action in the file and
        // still gets a MapStepAction.
        assertEquals(List.of(InvokeGloopStepAction.class, MapStepAction.class, InvokeCodeStepAction.class,
                GloovyStepAction.class, InvokeFluxStepAction.class, MapStepAction.class), actions);
        // The state without an action gets an empty map step, written into the model.
        assertInstanceOf(MapStep.class, state(flux, "done").getState().getAction());

        GloopObjectObservable<?> name = property(flux.getInput(), "customer.name");
        // getPath(false) joins names from below the context downward, so the context's own name is
        // left out.
        assertEquals("customer.name", name.getPath(false));
        assertSame(property(flux.getInput(), "customer"), name.getParent());
        assertSame(flux, ((FluxContextObservable) flux.getInput()).getFlux());
        FluxStateObservable fetch = state(flux, "fetch");
        // The root model of a state's output property is the state context, which leads back to
        // the state observable.
        assertSame(fetch, ((FluxStateContextObservable) GloopUtil.getRootModel(property(fetch.getOutput(), "order"))).getFluxState());

        MapStepAction review = (MapStepAction) state(flux, "review").getAction();
        assertEquals(2, review.getLines().size());
        review.getLines().forEach(line -> assertSame(review, line.getParent()));
        FluxStateTransitionObservable fetched = fetch.getTransitions().get(0);
        assertSame(fetched, fetched.getLines().get(0).getParent());
        MaplineStepObservable<?> input = ((InvokeGloopStepAction) fetch.getAction()).getInputLines().get(0);
        assertSame(fetch.getAction(), input.getParent());
    }

    @Test
    void nullResolverIsRefusedAndFluxEventIsReadOnly() {
        FluxTestSupport.installRealm();
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> FluxObservableFactory.make(null, new Flux(new ArrayList<>())));
        assertEquals("null gloopResolver", e.getMessage());

        // FLUX_EVENT is a shared static observable: it is read-only, and its name is one of the
        // reserved keywords.
        GloopStringObservable fluxEvent = FluxObservableFactory.FLUX_EVENT;
        assertTrue(GloopUtil.isReadOnly(fluxEvent));
        assertTrue(FluxCoreConstants.KEYWORDS.contains(fluxEvent.getGloopObject().getName()));
    }

    @Test
    void propertyKeysWriteTheModelAndTellListeners() {
        FluxObservable flux = open("sample.flux");
        FluxStateObservable fetch = state(flux, "fetch");
        FluxStateTransitionObservable fetched = fetch.getTransitions().get(0);

        assertSetFires(flux, FluxObservable.P_NAME, "Renamed");
        assertSetFires(flux, FluxObservable.P_COMMENT, "A comment");
        assertSetFires(flux, FluxObservable.P_START_STATE, "review");
        assertSetFires(flux, FluxObservable.P_TAGS, Set.of("new"));
        assertSetFires(flux, FluxObservable.P_TRIGGERS, Set.of("t"));
        assertSetFires(fetch, FluxStateObservable.P_NAME, "load");
        assertSetFires(fetch, FluxStateObservable.P_DISPLAY_NAME, "Load");
        assertSetFires(fetch, FluxStateObservable.P_COMMENT, "c");
        assertSetFires(fetch, FluxStateObservable.P_ICON_NAME, "icon");
        assertSetFires(fetch, FluxStateObservable.P_WAITING, true);
        assertSetFires(fetch, FluxStateObservable.P_POSITION, new Point(7, 9));
        assertSetFires(fetched, FluxStateTransitionObservable.P_EVENT, "loaded");
        assertSetFires(fetched, FluxStateTransitionObservable.P_TO, "done");
        assertSetFires(fetched, FluxStateTransitionObservable.P_WAIT, "PT1H");

        Flux model = flux.getFlux();
        assertEquals("Renamed", model.getName());
        assertEquals(Set.of("new"), model.getTags());
        FluxState state = model.getStates().get(0);
        assertEquals("load", state.getName());
        assertTrue(state.getWaiting());
        assertEquals(7, state.getX());
        assertEquals(9, state.getY());
        assertEquals("PT1H", state.getTransitions().get(0).getWait());

        // An unknown key reads as null, and setting it returns false instead of throwing.
        assertNull(flux.getPropertyValue("unknown"));
        assertFalse(fetch.setPropertyValue("unknown", "x"));
    }

    private static void assertSetFires(PropertyObservable observable, String key, Object value) {
        // The old value is read before the listener is attached, so the event must carry exactly
        // that old value and the new one.
        Object old = observable.getPropertyValue(key);
        List<PropertyChangeEvent> events = new ArrayList<>();
        observable.addPropertyChangeListener(events::add);

        assertTrue(observable.setPropertyValue(key, value));

        assertEquals(value, observable.getPropertyValue(key));
        PropertyChangeEvent event = events.get(0);
        assertEquals(key, event.getPropertyName());
        assertEquals(old, event.getOldValue());
        assertEquals(value, event.getNewValue());
    }

    @Test
    void startStateActionsAndBoundListsReachTheModel() {
        FluxObservable flux = open("sample.flux");
        Flux model = flux.getFlux();

        // A start state that names no existing state is ignored, so the model keeps "fetch".
        flux.setStartState("nowhere");
        assertEquals("fetch", model.getStartState());

        FluxStateObservable notify = state(flux, "notify");
        // A null action clears the model's action, and a new action writes its own step object
        // into the model.
        notify.setAction(null);
        assertNull(notify.getState().getAction());
        GloovyStep script = new GloovyStep();
        notify.setAction(new GloovyStepAction(notify, script));
        assertSame(script, notify.getState().getAction());

        FluxStateTransition back = new FluxStateTransition("fetch");
        notify.getTransitions().add(FluxObservableFactory.make(notify, back));
        // The added transition goes after the existing one, at index 1; removing index 0 then
        // leaves only it.
        assertSame(back, notify.getState().getTransitions().get(1));
        notify.getTransitions().remove(0);
        assertEquals(List.of(back), notify.getState().getTransitions());

        flux.getStates().remove(state(flux, "done"));
        // The sample has six states, so removing "done" from the observable list leaves five in
        // the model.
        assertEquals(5, model.getStates().size());
        assertFalse(model.getStates().stream().anyMatch(s -> s.getName().equals("done")));
    }

    @Test
    void changesInsideReachTheFluxListeners() {
        FluxObservable flux = open("sample.flux");
        List<PropertyChangeEvent> events = new ArrayList<>();
        flux.addPropertyChangeListener(events::add);
        FluxStateObservable review = state(flux, "review");

        review.setDisplayName("Check");
        review.getTransitions().get(0).setEvent("accept");
        flux.getInput().getArrayItems().add(new GloopStringObservable(flux.getInput(), new GloopString("note")));
        review.getInput().getArrayItems().add(new GloopStringObservable(review.getInput(), new GloopString("note")));
        ((MapStepAction) review.getAction()).getLines().remove(0);

        // Five edits at different depths give exactly five events on the flux listener, in edit
        // order, each with the observable that changed as its source.
        assertEquals(5, events.size());
        assertEquals(FluxStateObservable.P_DISPLAY_NAME, events.get(0).getPropertyName());
        assertEquals("accept", events.get(1).getNewValue());
        assertSame(flux.getInput(), events.get(2).getSource());
        assertSame(review.getInput(), events.get(3).getSource());
        assertSame(review.getAction(), events.get(4).getSource());
    }
}
