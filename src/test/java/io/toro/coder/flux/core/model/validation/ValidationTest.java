/*
 * Checks the flux validator's default rules by the exact messages they give, and three dependency
 * rules that report references to packages the current one does not declare. The dependency tests
 * share one resolver lambda that records every path it is asked about. The validate helper gives a
 * rule a fresh context over that resolver and a "local"/"orders" gloop resolver before running it.
 * Every run adds to the same recorded list, so a test that reads it must clear it first.
 */
package io.toro.coder.flux.core.model.validation;

import static io.toro.coder.flux.core.FluxTestSupport.readFlux;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.toro.coder.dependency.DependencyResolver;
import io.toro.coder.dependency.Resolution;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.FluxValidator;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.fluxengine.validator.rule.FluxDefinitionRule;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.resolver.GloopResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

class ValidationTest {

    /** Resolves every file to the package named by its first segment; only "orders" is declared. */
    private final List<IPath> asked = new ArrayList<>();
    /**
     * A path is RESOLVED only when its first segment equals the asking package, and
     * MISSING_DEPENDENCY otherwise. Either way the returned path is the path with instance and
     * owner put in front: instance "local", path shared/models/Address.model and package "orders"
     * give MISSING_DEPENDENCY with /local/shared/shared/models/Address.model.
     */
    private final DependencyResolver dependencies = (instance, packageName, path) -> {
        asked.add(path);
        String owner = path.segment(0);
        return new Resolution(owner.equals(packageName) ? Resolution.Status.RESOLVED : Resolution.Status.MISSING_DEPENDENCY,
                new Path("/" + instance + "/" + owner).append(path));
    };

    @Test
    void defaultRulesReportEachFaultNamingTheState() {
        FluxValidator validator = new CoderFluxValidator();

        List<String> messages = validator.validate(readFlux("faulty.flux")).stream()
                .map(FluxDefinitionError::getMessage).collect(Collectors.toList());

        // List equality fixes both the count and the order of the errors for faulty.flux, so a
        // rule that fires once more, or runs in another order, fails here.
        assertEquals(List.of("Non-waiting state 'ask' should have at most one auto-transition",
                "Waiting state 'wait' should not have an auto-transition",
                "Waiting state 'stuck' should have a transition",
                "Non-waiting state 'ask' has an event transition but does not set $fluxEvent",
                "State 'ask' has a transition whose wait is not a duration",
                "State 'ask' has a transition with a map line that lacks a path"), messages);
        // sample.flux must pass every default rule, because the other tests build on it.
        assertTrue(validator.validate(readFlux("sample.flux")).isEmpty());
    }

    @Test
    void dependencyRulesReportMissingPackages() {
        Flux flux = readFlux("sample.flux");
        // The output gains a reference to a model of package "billing", so the flux rule finds a
        // second missing package besides the input's "shared" reference.
        GloopModel invoice = new GloopModel("invoice");
        invoice.setReference("billing.models.Invoice");
        flux.getOutput().getProperties().add(invoice);
        FluxState fetch = flux.getStates().get(0);

        List<MissingDependencyError> fluxErrors = validate(new ValidFluxIOModelReferenceDependencyRule(), flux);
        List<MissingDependencyError> stateErrors = validate(new ValidFluxStateIOModelReferenceDependencyRule(), fetch);
        List<MissingDependencyError> actionErrors = validate(new ValidStateActionDependencyRule(), flux.getStates().get(4));

        assertEquals(List.of("Flux Input", "Flux Output"), fluxErrors.stream().map(MissingDependencyError::getLocation).collect(Collectors.toList()));
        MissingDependencyError address = fluxErrors.get(0);
        assertEquals("shared", address.getRequiredPackageName());
        assertEquals("Input property 'address' references model 'shared.models.Address' of package 'shared', "
                + "which package 'orders' does not declare as a dependency.", address.getMessage());
        assertSame(flux, address.getOffender());
        assertEquals("billing", fluxErrors.get(1).getRequiredPackageName());
        // The first lookup is the input reference turned into a package-relative file path:
        // "shared.models.Address" becomes shared/models/Address.model, with no instance in front.
        assertEquals(new Path("shared/models/Address.model"), asked.get(0));

        assertEquals("State: fetch Output", stateErrors.get(0).getLocation());
        assertSame(fetch, stateErrors.get(0).getOffender());
        assertSame(flux, stateErrors.get(0).getFlux());

        assertEquals("State: archive", actionErrors.get(0).getLocation());
        assertEquals("State 'Archive' invokes a service of package 'shared', which package 'orders' does not declare as a dependency.",
                actionErrors.get(0).getMessage());
    }

    @Test
    void dependencyRulesBranches() {
        Flux flux = readFlux("sample.flux");
        ValidStateActionDependencyRule actionRule = new ValidStateActionDependencyRule();

        // The fetch state invokes a service of the current package, which resolves.
        assertTrue(validate(actionRule, flux.getStates().get(0)).isEmpty());
        // The action rule accepts charge but neither review nor notify, and not the flux; the flux
        // IO rule matches a flux while the state IO rule does not.
        assertTrue(actionRule.match(flux.getStates().get(2)));
        assertFalse(actionRule.match(flux.getStates().get(1)));
        assertFalse(actionRule.match(flux.getStates().get(3)));
        assertFalse(actionRule.match(flux));
        assertTrue(new ValidFluxIOModelReferenceDependencyRule().match(flux));
        assertFalse(new ValidFluxStateIOModelReferenceDependencyRule().match(flux));

        // Cleared because the check above already recorded lookups. With a gloop resolver that
        // overrides nothing, the rule reports no error and asks the dependency resolver nothing,
        // so the package check depends on what the gloop resolver gives back.
        asked.clear();
        ValidFluxIOModelReferenceDependencyRule rule = new ValidFluxIOModelReferenceDependencyRule();
        rule.setFluxValidationContext(new DefaultFluxValidationContext(new GloopResolver() { }, dependencies));
        assertTrue(rule.validate(flux).isEmpty());
        assertTrue(asked.isEmpty());
    }

    /**
     * The casts need the rule to be both context-aware and a definition rule for the target's
     * type, or a ClassCastException follows; the context is set before every validate call.
     */
    @SuppressWarnings("unchecked")
    private <T> List<MissingDependencyError> validate(Object rule, T target) {
        ((ValidationContextAwareRule) rule).setFluxValidationContext(
                new DefaultFluxValidationContext(new CoderGloopResolver("local", "orders"), dependencies));
        return (List<MissingDependencyError>) ((FluxDefinitionRule<T>) rule).validate(target);
    }
}
