/*
 * Stand-in for the flux engine's validator (outside code, not served by any registry): applies each
 * rule to the flux and to every state that the rule matches.
 */
package io.toro.fluxengine.validator;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.fluxengine.validator.rule.FluxDefinitionRule;

import java.util.ArrayList;
import java.util.List;

public class FluxValidatorImpl implements FluxValidator {

	private final List<? extends FluxDefinitionRule<?>> rules;

	public FluxValidatorImpl(List<? extends FluxDefinitionRule<?>> rules) {
		this.rules = rules;
	}

	@Override
	public List<FluxDefinitionError> validate(Flux flux) {
		List<FluxDefinitionError> errors = new ArrayList<>();
		for (FluxDefinitionRule<?> rule : rules) {
			apply(rule, flux, errors);
			for (FluxState state : flux.getStates()) {
				apply(rule, state, errors);
			}
		}
		return errors;
	}

	@SuppressWarnings("unchecked")
	private static void apply(FluxDefinitionRule<?> rule, Object target, List<FluxDefinitionError> errors) {
		if (rule.match(target)) {
			errors.addAll(((FluxDefinitionRule<Object>) rule).validate(target));
		}
	}
}
