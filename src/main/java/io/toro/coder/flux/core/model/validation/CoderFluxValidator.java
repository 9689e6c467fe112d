/*
 * Registers an OSGi FluxValidator service that checks flux models against a fixed set of six
 * fluxengine rules. All of the validation logic comes from the engine's base validator, and this
 * class only chooses which rules apply.
 */
package io.toro.coder.flux.core.model.validation;

import com.google.common.collect.ImmutableList;

import io.toro.fluxengine.validator.FluxValidator;
import io.toro.fluxengine.validator.FluxValidatorImpl;
import io.toro.fluxengine.validator.rule.AutoTransitionNonWaitingStateRule;
import io.toro.fluxengine.validator.rule.AutoTransitionWaitingStateRule;
import io.toro.fluxengine.validator.rule.NonWaitingStateShouldMapFluxEventRule;
import io.toro.fluxengine.validator.rule.ValidMappingInTransitionRule;
import io.toro.fluxengine.validator.rule.ValidTransitionWaitExpressionRule;
import io.toro.fluxengine.validator.rule.WaitingStateShouldHaveTransitionRule;

import org.osgi.service.component.annotations.Component;

/**
 * This class is an implementation of FluxValidator to validate FluxObservable
 * with some default rules
 */
@Component(service=FluxValidator.class)
public class CoderFluxValidator extends FluxValidatorImpl {

	/**
	 * Creates an instance of {@link CoderFluxValidator} with some default rules
	 */
	public CoderFluxValidator() {
		// The rules are handed to the base class as one immutable list in this order, so adding or
		// removing a rule means editing this call.
		super(ImmutableList.of(new AutoTransitionNonWaitingStateRule(), new AutoTransitionWaitingStateRule(),
				new WaitingStateShouldHaveTransitionRule(), new NonWaitingStateShouldMapFluxEventRule(),
				new ValidTransitionWaitExpressionRule(), new ValidMappingInTransitionRule()));
	}

}
