/*
 * Stand-in for the flux engine's rule (outside code, not served by any registry): a transition's
 * wait, where set, is an ISO-8601 duration.
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ValidTransitionWaitExpressionRule extends AbstractStateRule {

	@Override
	public List<FluxDefinitionError> validate(FluxState state) {
		return report(state, state.getTransitions().stream().anyMatch(t -> !isValidWait(t)),
				"State '%s' has a transition whose wait is not a duration");
	}

	private static boolean isValidWait(FluxStateTransition transition) {
		if (StringUtils.isBlank(transition.getWait())) {
			return true;
		}
		try {
			Duration.parse(transition.getWait());
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}
}
