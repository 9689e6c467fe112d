/*
 * Tests the participants that rewrite or remove the map lines and set expressions using a
 * property's path when that property is renamed, moved or deleted. open builds a fresh observable
 * flux for each test, with extra properties in the flux input and in the contexts of review,
 * notify and fetch. initialize binds a participant to a processor for its element and asserts that
 * the participant accepts it. perform runs the usual LTK order of checking conditions, creating
 * the change and performing it, and returns the names of the child changes. A participant with no
 * matching line gives a null change, which those cases assert directly instead of calling perform.
 */
package io.toro.coder.flux.core.refactoring;

import static io.toro.coder.flux.core.FluxTestSupport.property;
import static io.toro.coder.flux.core.FluxTestSupport.readFlux;
import static io.toro.coder.flux.core.FluxTestSupport.state;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.core.operation.BatchOperation.BatchOperationBuilder;
import io.toro.coder.flux.core.FluxTestSupport;
import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxObservableFactory;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.InvokeGloopStepAction;
import io.toro.coder.flux.core.model.MapStepAction;
import io.toro.coder.flux.core.model.serialization.impl.FluxSerializerImpl;
import io.toro.coder.flux.core.refactoring.delete.MaplineStepPathDeleteParticipant;
import io.toro.coder.flux.core.refactoring.delete.change.FluxDeleteMaplineStepChange;
import io.toro.coder.flux.core.refactoring.move.MaplineStepPathMoveParticipant;
import io.toro.coder.flux.core.refactoring.rename.MaplineStepPathRenameParticipant;
import io.toro.coder.flux.core.refactoring.rename.change.FluxRenameMaplineStepPathChange;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.refactoring.OperationBasedRefactoringProcessor;
import io.toro.coder.gloop.core.refactoring.move.MoveGloopObjectProcessor;
import io.toro.fluxengine.model.Flux;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.object.property.GloopString;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.DeleteArguments;
import org.eclipse.ltk.core.refactoring.participants.MoveArguments;
import org.eclipse.ltk.core.refactoring.participants.RefactoringArguments;
import org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant;
import org.eclipse.ltk.core.refactoring.participants.RenameArguments;
import org.junit.jupiter.api.Test;

class RefactoringTest {

    private static final NullProgressMonitor MONITOR = new NullProgressMonitor();

    /** The sample flux, with a "contact" model in its input and properties in two states' contexts. */
    private static FluxObservable open() {
        // By index the states are fetch, review, charge, notify, archive and done. Review's input
        // gains reviewer and customer, notify's gains status, and fetch's output gains a customer
        // model holding name, so each context has paths for the tests to match.
        Flux flux = readFlux("sample.flux");
        flux.getInput().getProperties().add(new GloopModel("contact"));
        flux.getStates().get(1).getInput().getProperties().add(new GloopString("reviewer"));
        flux.getStates().get(1).getInput().getProperties().add(new GloopModel("customer"));
        flux.getStates().get(3).getInput().getProperties().add(new GloopString("status"));
        GloopModel customer = new GloopModel("customer");
        customer.getProperties().add(new GloopString("name"));
        flux.getStates().get(0).getOutput().getProperties().add(customer);
        // The realm is installed before the factory wraps the flux, since the observables are made
        // during that call.
        FluxTestSupport.installRealm();
        return FluxObservableFactory.make(new CoderGloopResolver("local", "orders"), flux);
    }

    private static <P extends RefactoringParticipant> P initialize(P participant, Object element, RefactoringArguments arguments) {
        // The processor is built around the same element, and the test fails here if the
        // participant declines it.
        assertTrue(participant.initialize(new OperationBasedRefactoringProcessor(new BatchOperationBuilder(), element), element, arguments));
        return participant;
    }

    private static RefactoringStatus check(RefactoringParticipant participant) {
        return participant.checkConditions(MONITOR, new CheckConditionsContext());
    }

    /** Checks the conditions, creates the change, performs it, and gives the names of its parts. */
    private static List<String> perform(RefactoringParticipant participant) throws Exception {
        // Any warning or error fails the test here, so tests that expect a refusal call check on
        // their own.
        assertTrue(check(participant).isOK());
        // The cast assumes a change exists; with no matching line createChange gives null and this
        // would fail, which is why the no-match cases check for null separately.
        CompositeChange change = (CompositeChange) participant.createChange(MONITOR);
        List<String> names = new ArrayList<>();
        // Names are read before perform runs. They take the form "Rename Map Line customer.name ->
        // customerName at Flux state 'fetch'", with " on transition 'fetched'" added for a
        // transition's lines.
        for (Change child : change.getChildren()) {
            names.add(child.getName());
        }
        // The undo change that perform returns is dropped, so nothing is rolled back and each test
        // opens its own flux.
        change.perform(MONITOR);
        return names;
    }

    private static List<String> rename(GloopObjectObservable<?> property, String newName) throws Exception {
        return perform(initialize(new MaplineStepPathRenameParticipant(), property, new RenameArguments(newName, true)));
    }

    @Test
    void renameGivesMatchingLinesTheNewPath() throws Exception {
        FluxObservable flux = open();
        FluxStateObservable fetch = state(flux, "fetch");
        MaplineStepPathRenameParticipant participant = initialize(new MaplineStepPathRenameParticipant(),
                property(flux.getInput(), "customer.name"), new RenameArguments("fullName", true));

        CompositeChange change = (CompositeChange) participant.createChange(MONITOR);
        assertInstanceOf(FluxRenameMaplineStepPathChange.class, change.getChildren()[0]);
        change.perform(MONITOR);

        String[] renamed = { "customer", "fullName" };
        // Renaming the flux input's customer.name reaches three lines, now customer.fullName:
        // fetch's transition line, fetch's invoke input line and review's map step line.
        assertArrayEquals(renamed, fetch.getTransitions().get(0).getLines().get(0).getFrom());
        assertArrayEquals(renamed, ((InvokeGloopStepAction) fetch.getAction()).getInputLines().get(0).getFrom());
        assertArrayEquals(renamed, ((MapStepAction) state(flux, "review").getAction()).getStep().getLines().get(0).getFrom());
        // fetch's invoke output line reads from "result", a path outside the flux input, so it
        // keeps its path.
        assertArrayEquals(new String[] { "result" }, ((InvokeGloopStepAction) fetch.getAction()).getOutputLines().get(0).getFrom());
        String json = new FluxSerializerImpl().toJson(flux.getFlux());
        // Splitting on the quoted name and subtracting one counts its occurrences: three renamed
        // lines give four parts. The JSON ends in a brace, so split drops no trailing part.
        assertEquals(3, json.split("\"fullName\"").length - 1);
        assertFalse(json.contains("\"customer\", \"name\""));
    }

    @Test
    void eachContextPicksItsLines() throws Exception {
        FluxObservable flux = open();
        FluxStateObservable fetch = state(flux, "fetch");
        // Only the transitions into a state feed its input: review's "approve" leads to charge.
        assertNull(initialize(new MaplineStepPathRenameParticipant(), property(state(flux, "notify").getInput(), "status"),
                new RenameArguments("state", true)).createChange(MONITOR));

        // Each rename in this test acts on the flux the earlier ones already changed, so the later
        // change names show customer.fullName and the renamed targets. The flux input rename
        // matches lines whose source is customer.name in fetch's action, fetch's 'fetched'
        // transition and review's map.
        assertEquals(List.of("Rename Map Line customer.name -> customerName at Flux state 'fetch'",
                "Rename Map Line customer.name -> reviewer at Flux state 'fetch' on transition 'fetched'",
                "Rename Map Line customer.name -> status at Flux state 'review'"),
                rename(property(flux.getInput(), "customer.name"), "fullName"));
        // Renaming the flux output's status matches by target. It catches review's map line that
        // writes status and the two set expressions that assign status, one in review and one on
        // its approve transition.
        assertEquals(List.of("Rename Map Line customer.fullName -> status at Flux state 'review'",
                "Rename Set Expression status = 'pending' at Flux state 'review'",
                "Rename Set Expression status = 'approved' at Flux state 'review' on transition 'approve'"),
                rename(property(flux.getOutput(), "status"), "state"));
        // A state's input is fed by the other states' transitions.
        assertEquals(List.of("Rename Map Line customer.fullName -> reviewer at Flux state 'fetch' on transition 'fetched'"),
                rename(property(state(flux, "review").getInput(), "reviewer"), "approver"));
        // A state's output feeds its own action and transitions, not the other states' actions.
        assertEquals(List.of("Rename Map Line customer.fullName -> customerName at Flux state 'fetch'",
                "Rename Map Line customer.fullName -> approver at Flux state 'fetch' on transition 'fetched'"),
                rename(property(fetch.getOutput(), "customer"), "client"));
    }

    @Test
    void moveGivesMatchingLinesTheNewPath() throws Exception {
        FluxObservable flux = open();
        // The participant gets the list of moved elements. The destination is the flux input's
        // contact model, so customer.name becomes contact.name in the three lines the rename
        // touched.
        List<GloopObjectObservable<?>> moved = List.of(property(flux.getInput(), "customer.name"));
        MaplineStepPathMoveParticipant participant = new MaplineStepPathMoveParticipant();
        assertTrue(participant.initialize(new MoveGloopObjectProcessor(new BatchOperationBuilder(), moved), moved,
                new MoveArguments(property(flux.getInput(), "contact"), true)));

        assertEquals(3, perform(participant).size());

        assertArrayEquals(new String[] { "contact", "name" }, state(flux, "fetch").getTransitions().get(0).getLines().get(0).getFrom());
        assertArrayEquals(new String[] { "contact", "name" }, ((MapStepAction) state(flux, "review").getAction()).getLines().get(0).getFrom());
    }

    @Test
    void deleteRemovesLinesAtOrUnderThePath() throws Exception {
        FluxObservable flux = open();
        FluxStateObservable fetch = state(flux, "fetch");
        // review's action is taken before any deletion so that its line counts can be checked at
        // the end.
        MapStepAction review = (MapStepAction) state(flux, "review").getAction();
        // A state's input is fed by the other states' transitions: only their target paths count.
        assertEquals(List.of("Delete Map Line customer.name -> status at Flux state 'review'"), perform(initialize(
                new MaplineStepPathDeleteParticipant(), property(state(flux, "review").getInput(), "customer"), new DeleteArguments(true))));
        assertNull(initialize(new MaplineStepPathDeleteParticipant(), property(state(flux, "notify").getInput(), "status"),
                new DeleteArguments(true)).createChange(MONITOR));
        // Deleting customer removes lines on customer itself or on any path under it, such as
        // customer.name. Review's map line on customer.name was already removed by the delete
        // above, so only fetch's two lines are left to match.
        MaplineStepPathDeleteParticipant participant = initialize(new MaplineStepPathDeleteParticipant(),
                property(flux.getInput(), "customer"), new DeleteArguments(true));

        // This change is only inspected; perform creates and runs a new one.
        assertInstanceOf(FluxDeleteMaplineStepChange.class, ((CompositeChange) participant.createChange(MONITOR)).getChildren()[0]);
        assertEquals(List.of("Delete Map Line customer.name -> customerName at Flux state 'fetch'",
                "Delete Map Line customer.name -> reviewer at Flux state 'fetch' on transition 'fetched'"), perform(participant));

        // After the deletes, fetch's invoke input and its 'fetched' transition have no lines left.
        // Review keeps one of its two lines, and fetch's output line from result remains.
        assertTrue(((InvokeGloopStepAction) fetch.getAction()).getInputLines().isEmpty());
        assertTrue(fetch.getTransitions().get(0).getTransition().getLines().isEmpty());
        assertEquals(1, review.getLines().size());
        assertEquals(1, review.getStep().getLines().size());
        assertEquals(1, ((InvokeGloopStepAction) fetch.getAction()).getStep().getOutputLines().size());
    }

    @Test
    void refusalsAndNoOps() throws Exception {
        FluxObservable flux = open();
        GloopObjectObservable<?> name = property(flux.getInput(), "customer.name");
        GloopObjectObservable<?> address = property(flux.getInput(), "address");
        // A read-only property is accepted by initialize, but rename and delete both refuse it
        // with a FATAL status when conditions are checked.
        name.setReadOnly(true);

        assertEquals("'customer.name' is readonly", check(initialize(new MaplineStepPathRenameParticipant(), name,
                new RenameArguments("n", true))).getMessageMatchingSeverity(RefactoringStatus.FATAL));
        assertEquals("'customer.name' is readonly", check(initialize(new MaplineStepPathDeleteParticipant(), name,
                new DeleteArguments(true))).getMessageMatchingSeverity(RefactoringStatus.FATAL));
        // address references another model, so rename and move refuse it with "cannot be modified"
        // and delete refuses it with "cannot be deleted".
        assertEquals("'address' is a reference property, cannot be modified", check(initialize(new MaplineStepPathRenameParticipant(),
                address, new RenameArguments("n", true))).getMessageMatchingSeverity(RefactoringStatus.FATAL));
        assertEquals("'address' is a reference property, cannot be deleted", check(initialize(new MaplineStepPathDeleteParticipant(),
                address, new DeleteArguments(true))).getMessageMatchingSeverity(RefactoringStatus.FATAL));
        MaplineStepPathMoveParticipant move = new MaplineStepPathMoveParticipant();
        move.initialize(new MoveGloopObjectProcessor(new BatchOperationBuilder(), List.of(address)), List.of(address),
                new MoveArguments(flux.getInput(), true));
        assertEquals("'address' is a reference property, cannot be modified", check(move).getMessageMatchingSeverity(RefactoringStatus.FATAL));

        // A model observable with no parent belongs to no flux, and the participant declines it.
        GloopModelObservable outside = new GloopModelObservable(null, new GloopModel("outside"));
        assertFalse(new MaplineStepPathRenameParticipant().initialize(new OperationBasedRefactoringProcessor(new BatchOperationBuilder()),
                outside, new RenameArguments("n", true)));
        // With a processor built from null, delete declines even a property that is in the flux.
        assertFalse(new MaplineStepPathDeleteParticipant().initialize(new OperationBasedRefactoringProcessor(null), address,
                new DeleteArguments(true)));
        // orderId is in the flux input, but no line uses it, so both participants give a null
        // change rather than an empty one.
        GloopObjectObservable<?> orderId = property(flux.getInput(), "orderId");
        assertNull(initialize(new MaplineStepPathRenameParticipant(), orderId, new RenameArguments("n", true)).createChange(MONITOR));
        assertNull(initialize(new MaplineStepPathDeleteParticipant(), orderId, new DeleteArguments(true)).createChange(MONITOR));
    }
}
