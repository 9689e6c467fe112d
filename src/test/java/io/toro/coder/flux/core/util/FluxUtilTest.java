/*
 * Tests FluxUtil's static helpers on flux models and MathUtil's point and distance math. One test
 * fills the models of invoke-code steps from a metadata cache. The rest use sample.flux, whose
 * states are fetch, review, charge, notify, archive and done, to check state names, events,
 * transitions, start and end states, and the lines each kind of action exposes. The file helper
 * fakes an IFile with a proxy that answers only its extension.
 */
package io.toro.coder.flux.core.util;

import static io.toro.coder.flux.core.FluxTestSupport.open;
import static io.toro.coder.flux.core.FluxTestSupport.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxStateAction;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.flux.core.model.InvokeGloopStepAction;
import io.toro.coder.flux.core.model.MapStepAction;
import io.toro.coder.gloop.core.indexing.GloopResourceMetadataCache;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.gloop.develop.model.GloopCodeServiceMetadata;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;
import io.toro.gloop.service.step.map.MapStep;

import java.lang.reflect.Proxy;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.Point;
import org.junit.jupiter.api.Test;

class FluxUtilTest {

    @Test
    void resolveMetadataFillsCodeStepsFromTheCache() {
        List<String> parameters = List.of("java.lang.String");
        InvokeCodeStep known = new InvokeCodeStep("orders.code.Payments", "charge", parameters);
        InvokeCodeStep unknown = new InvokeCodeStep("orders.code.Payments", "refund", parameters);
        Flux flux = new Flux(List.of(new FluxState("known"), new FluxState("unknown"), new FluxState("empty")));
        flux.getStates().get(0).setAction(known);
        flux.getStates().get(1).setAction(unknown);
        GloopModel input = new GloopModel("input");
        input.getProperties().add(new GloopString("amount"));
        GloopModel output = new GloopModel("output");
        GloopResourceMetadataCache cache = new GloopResourceMetadataCache();
        // The cache holds metadata for charge only, so refund stays unresolved.
        cache.put("/local/core/Services/io/toro/integrate", "orders.code.Payments", "charge", parameters,
                new GloopCodeServiceMetadata(input, output));

        FluxUtil.resolveMetadata("local", cache, flux);

        // The resolved models are copies down to their properties: the name "amount" is the same,
        // but the objects differ from the cached ones.
        GloopModel resolvedInput = known.getInputModel(false);
        assertNotSame(input, resolvedInput);
        assertEquals("amount", resolvedInput.getProperties().get(0).getName());
        assertNotSame(input.getProperties().get(0), resolvedInput.getProperties().get(0));
        assertNotSame(output, known.getOutputModel(false));
        // Without a cache entry the step's input model stays null, and the state keeps the same
        // action object.
        assertNull(unknown.getInputModel(false));
        assertSame(unknown, flux.getStates().get(1).getAction());
        // The state that was given no action reads back a MapStep after the call.
        assertInstanceOf(MapStep.class, flux.getStates().get(2).getAction());
    }

    @Test
    void stateAndTransitionHelpers() {
        FluxObservable flux = open("sample.flux");
        FluxStateObservable fetch = state(flux, "fetch");
        FluxStateObservable review = state(flux, "review");
        FluxStateTransitionObservable fetched = fetch.getTransitions().get(0);

        assertEquals(List.of("fetch", "review", "charge", "notify", "archive", "done"), FluxUtil.getStateNames(flux));
        assertEquals(6, FluxUtil.getTransitions(flux).size());
        // A taken name gets a number appended: with review and review1 taken, the result is
        // review2. A free name such as audit comes back unchanged.
        assertEquals("review2", FluxUtil.generateUniqueStateName(List.of("review", "review1"), "review"));
        assertEquals("audit", FluxUtil.generateUniqueStateName(flux, "audit"));
        // Events work the same way within one state: approve is taken in review, so the result is
        // approve1, while hold is free.
        assertEquals("approve1", FluxUtil.generateUniqueEvent(review, "approve"));
        assertEquals("hold", FluxUtil.generateUniqueEvent(review, "hold"));
        assertEquals(List.of("approve", "reject"), FluxUtil.getEvents(review));
        // False until review's second transition is pointed at fetch; after that, fetch's
        // 'fetched' transition paired with review counts as bouncing.
        assertFalse(FluxUtil.hasBouncingTransition(fetched, review));
        review.getTransitions().get(1).setTo("fetch");
        assertTrue(FluxUtil.hasBouncingTransition(fetched, review));
        assertEquals("fetched", FluxUtil.getEvent(fetched));
        // A transition without an event reads as "<auto-transition>", whether it is given as an
        // observable or as the engine's transition.
        assertEquals("<auto-transition>", FluxUtil.getEvent(state(flux, "charge").getTransitions().get(0)));
        assertEquals("<auto-transition>", FluxUtil.getEvent(state(flux, "notify").getTransitions().get(0).getTransition()));
        assertTrue(FluxUtil.isStartState(fetch));
        assertFalse(FluxUtil.isStartState(review));
        assertTrue(FluxUtil.isTerminalState(state(flux, "done")));
        assertFalse(FluxUtil.isTerminalState(fetch));
        // getFlux climbs from a transition to its flux, returns a flux as it is, and gives null
        // for anything else, null included.
        assertSame(flux, FluxUtil.getFlux(fetched));
        assertSame(flux, FluxUtil.getFlux(flux));
        assertNull(FluxUtil.getFlux("fetch"));
        assertNull(FluxUtil.getFlux(null));
        // Each run of whitespace becomes one underscore: two spaces and a tab give "my_new_state".
        assertEquals("my_new_state", FluxUtil.sanitizeStateName("my  new\tstate"));
        assertTrue(FluxUtil.isFluxFile(file("flux")));
        assertFalse(FluxUtil.isFluxFile(file("gloop")));
    }

    @Test
    void actionLinesAndStateNamesByKind() {
        FluxObservable flux = open("sample.flux");
        MapStepAction map = (MapStepAction) state(flux, "review").getAction();
        InvokeGloopStepAction invoke = (InvokeGloopStepAction) state(flux, "fetch").getAction();
        FluxStateAction script = state(flux, "notify").getAction();

        // assertSame shows that the helpers return the action's own lists, not copies. A map
        // action's one list serves as both input and output, while notify's action has none.
        assertSame(map.getLines(), FluxUtil.getInputLines(map));
        assertSame(map.getLines(), FluxUtil.getOutputLines(map));
        assertSame(invoke.getInputLines(), FluxUtil.getInputLines(invoke));
        assertSame(invoke.getOutputLines(), FluxUtil.getOutputLines(invoke));
        assertTrue(FluxUtil.getInputLines(script).isEmpty());
        assertTrue(FluxUtil.getOutputLines(script).isEmpty());

        // The state name is the last dotted segment for a gloop or flux service, but the method
        // name for a code step.
        assertEquals("FetchOrder", FluxUtil.invokeStepToStateName(new InvokeGloopStep("orders.services.FetchOrder")));
        assertEquals("charge", FluxUtil.invokeStepToStateName(new InvokeCodeStep("orders.code.Payments", "charge", List.of())));
        assertEquals("Archive", FluxUtil.invokeStepToStateName(new InvokeFluxStep("shared.flux.Archive")));
    }

    @Test
    void pointsOnLinesAndDistances() {
        // The result is the start point plus the segment scaled by the second argument over the
        // first. 5/10 of (0,0)-(10,4) gives (5,2), 20/10 runs past the end to (20,8), and a first
        // argument of 0 gives the start point (3,4).
        assertEquals(new Point(5, 2), MathUtil.getPointOnLine(10, 5, 0, 0, 10, 4));
        assertEquals(new Point(3, 4), MathUtil.getPointOnLine(0, 5, 3, 4, 10, 10));
        assertEquals(new Point(20, 8), MathUtil.getPointOnLine(10, 20, 0, 0, 10, 4));
        // From (1,1) to (4,5) the sides are 3 and 4, so the distance is 5.
        assertEquals(5.0, MathUtil.getDistance(1, 1, 4, 5), 1e-9);
    }

    private static IFile file(String extension) {
        // Every IFile method except getFileExtension returns null, so the fake suits only code
        // that asks for the extension; a method with a primitive result would fail on unboxing.
        return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
                (proxy, method, args) -> method.getName().equals("getFileExtension") ? extension : null);
    }
}
