/*
 * Removes map lines and set expressions whose paths fall under a deleted Gloop object in a flux.
 * For each state supplied by the base class, it scans the state's map or invoke action and the
 * relevant transitions. Each matching line becomes a FluxDeleteMaplineStepChange built on the
 * shared batch builder. The checkFrom and checkTo flags decide whether a line's source path,
 * target path or both are compared with the deleted path.
 */
package io.toro.coder.flux.core.refactoring.delete;

import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxStateAction;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.flux.core.model.MapStepAction;
import io.toro.coder.flux.core.refactoring.delete.change.FluxDeleteMaplineStepChange;
import io.toro.coder.gloop.core.model.AbstractContextEditingStepObservable;
import io.toro.coder.gloop.core.model.InvokeStepObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.SetStepObservable;
import io.toro.coder.gloop.core.model.StepObservable;
import io.toro.coder.gloop.core.util.GloopUtil;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.CompositeChange;

public class MaplineStepPathDeleteParticipant extends AbstractFluxDeleteGloopObjectRefactoringParticipant {

	@Override
	protected void computeChanges(FluxStateObservable fluxState, boolean fluxContext, boolean inputContext, String[] path,
			CompositeChange changes, IProgressMonitor pm) {
		FluxStateAction action = fluxState.getAction();
		if (action instanceof MapStepAction || action instanceof InvokeStepObservable) {
			computeChanges((AbstractContextEditingStepObservable) action, path, changes, pm, true, true);
		}

		// For flux contexts and non-input state contexts, the state's own transitions are scanned.
		// A flux context checks both ends of each line, while a state's non-input context checks
		// only the source.
		if (fluxContext || !inputContext) {
			for (FluxStateTransitionObservable transition : fluxState.getTransitions()) {
				computeChanges(transition, path, changes, pm, true, fluxContext);
			}
			return;
		}

		// The input of a state is reached from the transitions of the other states that lead to it,
		// so their target paths are matched and the state's own transitions are skipped.
		if (!fluxContext && inputContext) {
			FluxObservable flux = fluxState.getFluxParent();
			for (FluxStateObservable childState : flux.getStates()) {
				if (childState == fluxState)
					continue;

				for (FluxStateTransitionObservable transition : childState.getTransitions()) {
					// A transition leads to this state when its target names the state. Only line
					// targets are compared, since those lines write into this state's input.
					if (fluxState.getName().equals(transition.getTo()))
						computeChanges(transition, path, changes, pm, false, true);
				}
			}
			return;
		}
	}

	/**
	 * For map steps, each input line is compared using the given flags. For invoke steps the flags
	 * are ignored: input lines are matched by source and output lines by target.
	 */
	protected void computeChanges(StepObservable<?> step, String[] path, CompositeChange changes, IProgressMonitor pm, boolean checkFrom,
			boolean checkTo) {
		if (step instanceof MapStepObservable) {
			List<MaplineStepObservable<?>> lines = GloopUtil.getInputLines(step);
			for (MaplineStepObservable<?> line : lines) {
				computeChanges(line, path, changes, checkFrom, checkTo);
			}
		}

		if (step instanceof InvokeStepObservable) {
			List<MaplineStepObservable<?>> inputLines = GloopUtil.getInputLines(step);
			for (MaplineStepObservable<?> line : inputLines) {
				computeChanges(line, path, changes, true, false);
			}
			List<MaplineStepObservable<?>> outputLines = GloopUtil.getOutputLines(step);
			for (MaplineStepObservable<?> line : outputLines) {
				computeChanges(line, path, changes, false, true);
			}
		}
	}

	private void computeChanges(MaplineStepObservable<?> line, String[] path, CompositeChange changes, boolean checkFrom, boolean checkTo) {
		boolean delete = false;

		// Set lines are matched on their target only.
		if (!(line instanceof SetStepObservable)) {
			String[] fromPath = line.getFrom();
			if (checkFrom && fromPath != null) {
				if (GloopUtil.isSubPath(path, fromPath)) {
					delete = true;
				}
			}
		}

		String[] toPath = line.getTo();
		if (checkTo && toPath != null) {
			if (GloopUtil.isSubPath(path, toPath)) {
				delete = true;
			}
		}

		// A line that matches on either end produces exactly one change, even when both ends
		// match.
		if (delete) {
			changes.add(new FluxDeleteMaplineStepChange(opBuilder, line));
		}
	}

	@Override
	public String getName() {
		return "Delete Map Lines and Set Expressions";
	}

}
