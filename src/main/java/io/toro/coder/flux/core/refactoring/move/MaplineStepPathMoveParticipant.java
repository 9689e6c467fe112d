/*
 * Moves Gloop objects and updates map line and set expression paths in Flux states by delegating
 * to the map line path rename participant.
 */
package io.toro.coder.flux.core.refactoring.move;

import io.toro.coder.flux.core.refactoring.rename.AbstractFluxRenameGloopObjectRefactoringParticipant;
import io.toro.coder.flux.core.refactoring.rename.MaplineStepPathRenameParticipant;

public class MaplineStepPathMoveParticipant extends DelegatingAbstractFluxMoveGloopObjectRefactoringParticipant {

	@Override
	protected AbstractFluxRenameGloopObjectRefactoringParticipant makeDelegate() {
		return new MaplineStepPathRenameParticipant();
	}

}
