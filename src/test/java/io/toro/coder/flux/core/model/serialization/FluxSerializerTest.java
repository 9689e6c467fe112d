/*
 * Checks FluxSerializerImpl against sample.flux. It checks what the engine model holds after
 * reading: tags, references, action types, waiting flags and transition lines. A written
 * definition must read back to the same JSON tree, and lists can be read through a TypeReference.
 * Input that is malformed, or has fields the editor's types do not know, yields null instead of an
 * exception.
 */
package io.toro.coder.flux.core.model.serialization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.coder.flux.core.FluxTestSupport;
import io.toro.coder.flux.core.model.serialization.impl.FluxSerializerImpl;
import io.toro.fluxengine.debugger.FluxDebugContext;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.gloovy.GloovyStep;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;
import io.toro.gloop.service.step.map.MapStep;
import io.toro.gloop.service.step.map.SetStep;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FluxSerializerTest {

    private final FluxSerializer serializer = new FluxSerializerImpl();

    @Test
    void readsFluxDefinition() {
        Flux flux = serializer.toObject(FluxTestSupport.readExample("sample.flux"), Flux.class);

        assertEquals("ProcessOrder", flux.getName());
        assertEquals("fetch", flux.getStartState());
        assertEquals(Set.of("orders", "billing"), flux.getTags());
        assertEquals(Set.of("orders.received"), flux.getTriggers());
        GloopModel customer = (GloopModel) flux.getInput().getProperties().get(0);
        assertEquals("name", customer.getProperties().get(0).getName());
        // The second input property is a reference to a model in another package rather than an
        // inline model.
        assertEquals("shared.models.Address", ((GloopModel) flux.getInput().getProperties().get(1)).getReference());

        List<FluxState> states = flux.getStates();
        assertInstanceOf(InvokeGloopStep.class, states.get(0).getAction());
        assertInstanceOf(MapStep.class, states.get(1).getAction());
        assertInstanceOf(InvokeCodeStep.class, states.get(2).getAction());
        assertInstanceOf(GloovyStep.class, states.get(3).getAction());
        assertInstanceOf(InvokeFluxStep.class, states.get(4).getAction());
        // The sixth state has no action in the raw model; only the observable layer puts an empty
        // map step there.
        assertNull(states.get(5).getAction());
        assertTrue(states.get(1).isWaiting());
        assertFalse(states.get(0).isWaiting());
        // Reading links each state back to the flux that holds it.
        assertSame(flux, states.get(0).getFlux());

        FluxStateTransition fetched = states.get(0).getTransitions().get(0);
        assertEquals("fetched", fetched.getEvent());
        assertEquals("PT5M", fetched.getWait());
        assertArrayEquals(new String[] { "customer", "name" }, fetched.getLines().get(0).getFrom());
        // A transition without an event reads back as an empty string, not null.
        assertEquals("", states.get(2).getTransitions().get(0).getEvent());
        assertEquals("'approved'", ((SetStep) states.get(1).getTransitions().get(0).getLines().get(0)).getExpression());
    }

    @Test
    void writtenDefinitionReadsBackEqual() throws Exception {
        Flux flux = serializer.toObject(FluxTestSupport.readExample("sample.flux"), Flux.class);
        String json = serializer.toJson(flux);

        Flux readBack = serializer.toObject(json, Flux.class);

        ObjectMapper tree = new ObjectMapper();
        assertEquals(tree.readTree(json), tree.readTree(serializer.toJson(readBack)));
        assertEquals(6, readBack.getStates().size());
    }

    @Test
    void readsListOfFluxesAndDebugContext() {
        String json = FluxTestSupport.readExample("sample.flux");

        // Two copies of the sample joined into a JSON array give a two-element list.
        List<Flux> fluxes = serializer.toObject("[" + json + "," + json + "]", new TypeReference<List<Flux>>() { });

        assertEquals(2, fluxes.size());
        assertEquals("ProcessOrder", fluxes.get(1).getName());
        // A runtime object carries fields the editor does not know: only the runtime mapper skips them.
        String runtimeJson = "{\"currentState\":\"fetch\",\"states\":[]}";
        assertNotNull(serializer.toObject(runtimeJson, FluxDebugContext.class));
        // The same runtime JSON reads as a debug context but gives null as a Flux, because of the
        // fields the editor's type does not know.
        assertNull(serializer.toObject(runtimeJson, Flux.class));
    }

    @Test
    void malformedJsonGivesNull() {
        // Both truncated JSON and text that is not JSON at all give null, whether the target is a
        // class or a TypeReference.
        assertNull(serializer.toObject("{\"name\": ", Flux.class));
        assertNull(serializer.toObject("not json", new TypeReference<List<Flux>>() { }));
    }
}
