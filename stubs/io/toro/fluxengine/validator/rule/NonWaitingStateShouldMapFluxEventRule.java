/*
 * Stand-in for the flux engine's rule (outside code, not served by any registry): a non-waiting
 * state with an event transition sets $fluxEvent in its action.
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.gloop.service.step.invoke.InvokeStep;
import io.toro.gloop.service.step.map.MapStep;
import io.toro.gloop.service.step.map.MaplineStep;

import java.util.Collections;
import java.util.List;

public class NonWaitingStateShouldMapFluxEventRule extends AbstractStateRule {

	private static final String FLUX_EVENT = "$fluxEvent";

	@Override
	public List<FluxDefinitionError> validate(FluxState state) {
		boolean eventTransition = countAutoTransitions(state) < state.getTransitions().size();
		return report(state, !state.isWaiting() && eventTransition && !setsFluxEvent(state),
				"Non-waiting state '%s' has an event transition but does not set " + FLUX_EVENT);
	}

	private static boolean setsFluxEvent(FluxState state) {
		List<MaplineStep> lines = Collections.emptyList();
		if (state.getAction() instanceof MapStep) {
			lines = ((MapStep) state.getAction()).getLines();
		} else if (state.getAction() instanceof InvokeStep) {
			lines = ((InvokeStep) state.getAction()).getOutputLines();
		}
		return lines.stream().anyMatch(line -> line.getTo() != null && line.getTo().length == 1 && FLUX_EVENT.equals(line.getTo()[0]));
	}
}
