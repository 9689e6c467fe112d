/*
 * Stand-in for the flux engine's rule (outside code, not served by any registry): each map line of
 * a transition has a from and a to path, each set line a to path.
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.gloop.service.step.map.MaplineStep;
import io.toro.gloop.service.step.map.SetStep;

import java.util.List;

public class ValidMappingInTransitionRule extends AbstractStateRule {

	@Override
	public List<FluxDefinitionError> validate(FluxState state) {
		boolean fault = state.getTransitions().stream().flatMap(t -> t.getLines().stream()).anyMatch(line -> !isValid(line));
		return report(state, fault, "State '%s' has a transition with a map line that lacks a path");
	}

	private static boolean isValid(MaplineStep line) {
		return isPath(line.getTo()) && (line instanceof SetStep || isPath(line.getFrom()));
	}

	private static boolean isPath(String[] path) {
		return path != null && path.length > 0;
	}
}
