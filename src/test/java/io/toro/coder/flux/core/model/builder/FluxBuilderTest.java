/*
 * Assembles a two-state flux from builders and checks the resulting engine model. The models
 * passed in must be used as the same instances, and map lines and set steps must land in the state
 * action and the transition in the order given. The built states and transitions must point back
 * to their parents, and the JSON round trip must give back the same document.
 */
package io.toro.coder.flux.core.model.builder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.coder.flux.core.FluxTestSupport;
import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.serialization.FluxSerializer;
import io.toro.coder.flux.core.model.serialization.impl.FluxSerializerImpl;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.builder.object.GloopModelBuilder;
import io.toro.coder.gloop.core.model.builder.step.AbstractMaplineBuilder;
import io.toro.coder.gloop.core.model.builder.step.MapStepBuilder;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.step.map.MapStep;
import io.toro.gloop.service.step.map.MaplineStep;
import io.toro.gloop.service.step.map.SetStep;

import org.junit.jupiter.api.Test;

class FluxBuilderTest {

    @Test
    void buildsFluxWithStatesTransitionsLinesAndModels() throws Exception {
        FluxTestSupport.installRealm();
        GloopModel order = model("input", "id");
        GloopModel receipt = model("output", "total");
        GloopModel stateInput = model("input", "amount");
        // The retry transition gets a line amount to total, then a set of status; the line added
        // below makes three lines, with the SetStep at index 1.
        TransitionBuilder retry = TransitionBuilder.newTransition("charge").event("retry").wait("PT1M")
                .line("amount", "total").set("status", "'retry'");
        // An anonymous subclass of the abstract builder wraps a ready-made id-to-ref line, whose
        // parent is the observable that retry.build() returns.
        retry.line(new AbstractMaplineBuilder<MaplineStepObservable<MaplineStep>, Object>(
                new MaplineStepObservable<>(retry.build(), new MaplineStep(new String[] { "id" }, new String[] { "ref" }))) { });

        FluxObservable built = FluxBuilder.newFlux("Billing").comment("Charges an order").startState("charge")
                .input(new GloopModelBuilder(order)).output(new GloopModelBuilder(receipt))
                .states(StateBuilder.newState("charge").input(new GloopModelBuilder(stateInput))
                        .action(new MapStepBuilder(new MapStepObservable(null, new MapStep())).line("id", "amount").set("$fluxEvent", "'paid'"))
                        .transition("paid", "done"),
                        StateBuilder.newState("done").waiting(true).transitions(retry))
                .build();

        Flux flux = built.getFlux();
        assertEquals("Billing", flux.getName());
        assertEquals("charge", flux.getStartState());
        assertSame(order, flux.getInput());
        assertSame(receipt, flux.getOutput());
        FluxState charge = flux.getStates().get(0);
        assertSame(stateInput, charge.getInput());
        assertSame(flux, charge.getFlux());
        MapStep action = (MapStep) charge.getAction();
        assertArrayEquals(new String[] { "$fluxEvent" }, action.getLines().get(1).getTo());
        assertEquals("paid", charge.getTransitions().get(0).getEvent());
        assertEquals("done", charge.getTransitions().get(0).getTo());
        FluxStateTransition back = flux.getStates().get(1).getTransitions().get(0);
        assertEquals("PT1M", back.getWait());
        assertEquals(3, back.getLines().size());
        assertInstanceOf(SetStep.class, back.getLines().get(1));
        FluxStateObservable done = built.getStates().get(1);
        assertSame(done, done.getTransitions().get(0).getFluxParent());
        assertSame(built, done.getFluxParent());

        FluxSerializer serializer = new FluxSerializerImpl();
        String json = serializer.toJson(flux);
        ObjectMapper tree = new ObjectMapper();
        // The comparison uses JSON trees, so field order and whitespace do not matter;
        // serializing, reading back and serializing again must give the same tree.
        assertEquals(tree.readTree(json), tree.readTree(serializer.toJson(serializer.toObject(json, Flux.class))));
    }

    private static GloopModel model(String name, String property) {
        GloopModel model = new GloopModel(name);
        model.getProperties().add(new GloopString(property));
        return model;
    }
}
