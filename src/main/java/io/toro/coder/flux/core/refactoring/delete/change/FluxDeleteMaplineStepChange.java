/*
 * Builds the refactoring preview label for deleting a map line step in a Flux model. The label
 * names the step type, its from/to text and the owning Flux state, and adds the transition's event
 * when the step sits under a transition.
 */
package io.toro.coder.flux.core.refactoring.delete.change;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.flux.core.model.FluxStateAction;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.flux.core.util.FluxUtil;
import io.toro.coder.gloop.core.GloopCoreConstants;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.refactoring.delete.change.DeleteStepChange;

public class FluxDeleteMaplineStepChange extends DeleteStepChange {

	private MaplineStepObservable<?> line;

	public FluxDeleteMaplineStepChange(BatchOperation.BatchOperationBuilder opBuilder, MaplineStepObservable<?> line) {
		super(opBuilder, line);
		this.line = line;
	}

	/**
	 * Any parent other than a state action uses the transition form, so an unrecognised parent
	 * shows 'Unknown' for both the state and the transition.
	 */
	@Override
	public String getName() {
		if (this.step.getParent() instanceof FluxStateAction) {
			return String.format("Delete %s %s at Flux state '%s'",
						GloopCoreConstants.getStepTypeLabel(line.getType()), line.getFromToString(), getFluxStateName());
		}
		return String.format("Delete %s %s at Flux state '%s' on transition '%s'",
				GloopCoreConstants.getStepTypeLabel(line.getType()), line.getFromToString(), getFluxStateName(),
				getTransitionName());
	}

	/**
	 * Resolves the state directly from a state action, or from a transition through its Flux
	 * parent; any other parent yields 'Unknown'.
	 */
	public String getFluxStateName() {
		if (this.step.getParent() instanceof FluxStateAction) {
			return ((FluxStateAction) step.getParent()).getFluxState().getName();
		}
		if (this.step.getParent() instanceof FluxStateTransitionObservable) {
			return ((FluxStateTransitionObservable) this.step.getParent()).getFluxParent().getName();
		}
		return "Unknown";
	}

	public String getTransitionName() {
		if (this.step.getParent() instanceof FluxStateTransitionObservable) {
			return FluxUtil.getEvent((FluxStateTransitionObservable) this.step.getParent());
		}
		return "Unknown";
	}
}
