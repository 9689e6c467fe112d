/*
 * Stand-in part of the flux engine's rules (outside code, not served by any registry): what the
 * rules on one state share.
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.model.FluxStateTransition;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

abstract class AbstractStateRule implements FluxDefinitionRule<FluxState> {

	@Override
	public boolean match(Object object) {
		return object instanceof FluxState;
	}

	/** One error naming the state (the message's %s) where the state is at fault, else none. */
	static List<FluxDefinitionError> report(FluxState state, boolean fault, String message) {
		if (!fault) {
			return Collections.emptyList();
		}
		return Collections.singletonList(new FluxDefinitionError(state.getFlux(), state, String.format(message, state.getName())));
	}

	static long countAutoTransitions(FluxState state) {
		return state.getTransitions().stream().filter(AbstractStateRule::isAuto).count();
	}

	static boolean isAuto(FluxStateTransition transition) {
		return StringUtils.isBlank(transition.getEvent());
	}
}
