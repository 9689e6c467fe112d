/*
 * Stand-in for the flux engine's rule (outside code, not served by any registry): a waiting state
 * has a transition.
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.util.List;

public class WaitingStateShouldHaveTransitionRule extends AbstractStateRule {

	@Override
	public List<FluxDefinitionError> validate(FluxState state) {
		return report(state, state.isWaiting() && state.getTransitions().isEmpty(),
				"Waiting state '%s' should have a transition");
	}
}
