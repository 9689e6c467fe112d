/*
 * Stand-in for the flux engine's rule (outside code, not served by any registry): a non-waiting
 * state has at most one auto-transition.
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.util.List;

public class AutoTransitionNonWaitingStateRule extends AbstractStateRule {

	@Override
	public List<FluxDefinitionError> validate(FluxState state) {
		return report(state, !state.isWaiting() && countAutoTransitions(state) > 1,
				"Non-waiting state '%s' should have at most one auto-transition");
	}
}
