/*
 * Rewrites map line paths in a Flux state that point under a renamed or moved Gloop path. The
 * per-state hook chooses which steps to scan and which line ends, from or to, may match, based on
 * whether the path lives in a state or Flux context and whether that context is an input. The step
 * overload splits map and invoke steps into lines, and the line overload adds one path change per
 * matching end.
 */
package io.toro.coder.flux.core.refactoring.rename;

import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxStateAction;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.flux.core.model.FluxStateTransitionObservable;
import io.toro.coder.flux.core.model.MapStepAction;
import io.toro.coder.flux.core.refactoring.rename.change.FluxRenameMaplineStepPathChange;
import io.toro.coder.gloop.core.model.AbstractContextEditingStepObservable;
import io.toro.coder.gloop.core.model.InvokeStepObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.SetStepObservable;
import io.toro.coder.gloop.core.model.StepObservable;
import io.toro.coder.gloop.core.refactoring.RefactoringUtil;
import io.toro.coder.gloop.core.util.GloopUtil;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.CompositeChange;

public class MaplineStepPathRenameParticipant extends AbstractFluxRenameGloopObjectRefactoringParticipant {

	@Override
	public void computeChanges(FluxStateObservable fluxState, boolean fluxContext, boolean inputContext,
			String[] oldPath, String[] newPath, CompositeChange changes, IProgressMonitor pm) {

		// A map action or invoke step used as the state action is scanned with both ends enabled;
		// other action types are ignored.
		FluxStateAction action = fluxState.getAction();
		if (action instanceof MapStepAction || action instanceof InvokeStepObservable) {
			computeChanges((AbstractContextEditingStepObservable<?>) action, oldPath, newPath, changes, pm, true, true);
		}

		// In a state non-input context, this state's transitions are checked on the from side
		// only. In a Flux context, input or not, they are checked on both ends, because checkTo
		// receives fluxContext, which is true there.
		if (!fluxContext && !inputContext) {
			for (FluxStateTransitionObservable transition : fluxState.getTransitions()) {
				computeChanges(transition, oldPath, newPath, changes, pm, true, false);
			}
		} else if (fluxContext && !inputContext) {
			for (FluxStateTransitionObservable transition : fluxState.getTransitions()) {
				computeChanges(transition, oldPath, newPath, changes, pm, true, fluxContext);
			}
		} else if (!fluxContext && inputContext) {
			// In a state input context, other states' transitions into this state are scanned on
			// the to side only.
			FluxObservable flux = fluxState.getFluxParent();
			for (FluxStateObservable childState : flux.getStates()) {
				if (childState == fluxState) {
					continue;
				}
				// Only the transitions that lead to this state feed its input.
				for (FluxStateTransitionObservable transition : childState.getTransitions()) {
					if (fluxState.getName().equals(transition.getTo())) {
						computeChanges(transition, oldPath, newPath, changes, pm, false, true);
					}
				}
			}
		} else if (fluxContext && inputContext) {
			for (FluxStateTransitionObservable transition : fluxState.getTransitions()) {
				computeChanges(transition, oldPath, newPath, changes, pm, true, fluxContext);
			}
		}
	}

	protected void computeChanges(StepObservable<?> step, String[] oldPath, String[] newPath, CompositeChange changes,
			IProgressMonitor pm, boolean checkFrom, boolean checkTo) {
		// Map steps use the caller's flags, while invoke steps ignore them, checking from on input
		// lines and to on output lines.
		if (step instanceof MapStepObservable) {
			List<MaplineStepObservable<?>> lines = GloopUtil.getInputLines(step);
			for (MaplineStepObservable<?> line : lines) {
				computeChanges(line, oldPath, newPath, changes, checkFrom, checkTo);
			}
		}
		if (step instanceof InvokeStepObservable) {
			List<MaplineStepObservable<?>> inputLines = GloopUtil.getInputLines(step);
			for (MaplineStepObservable<?> line : inputLines) {
				computeChanges(line, oldPath, newPath, changes, true, false);
			}
			List<MaplineStepObservable<?>> outputLines = GloopUtil.getOutputLines(step);
			for (MaplineStepObservable<?> line : outputLines) {
				computeChanges(line, oldPath, newPath, changes, false, true);
			}
		}
	}

	/**
	 * Set lines skip the from check, so only their to path can be rewritten.
	 */
	private void computeChanges(MaplineStepObservable<?> line, String[] oldPath, String[] newPath,
			CompositeChange changes, boolean checkFrom, boolean checkTo) {
		// from
		if (!(line instanceof SetStepObservable)) {
			String[] fromPath = line.getFrom();
			if (checkFrom && fromPath != null && GloopUtil.isSubPath(oldPath, fromPath)) {
				// The from and to ends produce separate changes, each passing null for the other
				// end, so a line that matches on both ends yields two changes.
				changes.add(new FluxRenameMaplineStepPathChange(opBuilder, RefactoringUtil.replacePathCopy(fromPath, newPath), null,
						line));
			}
		}
		// to
		String[] toPath = line.getTo();
		if (checkTo && toPath != null && GloopUtil.isSubPath(oldPath, toPath)) {
			changes.add(new FluxRenameMaplineStepPathChange(opBuilder, null, RefactoringUtil.replacePathCopy(toPath, newPath),
					line));
		}
	}

	@Override
	public String getName() {
		return "Rename Map Lines and Set Expressions paths";
	}

}
