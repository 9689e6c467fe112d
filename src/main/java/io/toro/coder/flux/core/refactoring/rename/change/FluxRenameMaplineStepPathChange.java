/*
 * Gives a mapline path-rename change a display name that places the inherited step inside a Flux
 * state and, when the step hangs under a transition, names that transition too. getName picks one
 * of two formats by the type of the step's parent. getFluxStateName and getTransitionName read
 * their names from that same parent and fall back to "Unknown" when it is not a Flux type they
 * handle.
 */
package io.toro.coder.flux.core.refactoring.rename.change;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.flux.core.model.FluxStateAction;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.flux.core.util.FluxUtil;
import io.toro.coder.gloop.core.GloopCoreConstants;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.refactoring.rename.change.RenameMaplineStepPathChange;

public class FluxRenameMaplineStepPathChange extends RenameMaplineStepPathChange {
	
	public FluxRenameMaplineStepPathChange(BatchOperation.BatchOperationBuilder opBuilder, String[] newFromPath, String[] newToPath, MaplineStepObservable<?> line) {
		super(opBuilder, newFromPath, newToPath, line);
	}	
	
	@Override
	public String getName() {
		if(step.getParent() instanceof FluxStateAction) {
			return String.format("Rename %s %s at Flux state '%s'", GloopCoreConstants.getStepTypeLabel(step.getType()), step.getFromToString(), getFluxStateName());
		}
		// Any parent that is not a FluxStateAction takes this longer format. A parent of neither
		// Flux type therefore shows "Unknown" for both the state and the transition.
		return String.format("Rename %s %s at Flux state '%s' on transition '%s'", GloopCoreConstants.getStepTypeLabel(step.getType()), step.getFromToString(), getFluxStateName(), getTransitionName());
	}
	
	public String getFluxStateName() {
		if(step.getParent() instanceof FluxStateAction) {
			return ((FluxStateAction)step.getParent()).getFluxState().getName();
		}
		if(step.getParent() instanceof FluxStateTransitionObservable) {
			// A transition's Flux parent is the state it leaves from, so the source state is named
			// here.
			return ((FluxStateTransitionObservable)step.getParent()).getFluxParent().getName();
		}
		return "Unknown";
	}

	public String getTransitionName() {
		if(step.getParent() instanceof FluxStateTransitionObservable) {
			// A blank event comes back from FluxUtil.getEvent as "<auto-transition>", not as an
			// empty string.
			return FluxUtil.getEvent((FluxStateTransitionObservable)step.getParent());
		}
		return "Unknown";
	}
	
}
