/*
 * Base for move participants that keep Flux models consistent when Gloop objects are moved within
 * a Flux or Flux state context. initialize captures the moved objects and the shared batch
 * operation builder. createChange turns each object's dotted path and the destination into old and
 * new path arrays. computeChanges then picks the affected Flux states from the first object's root
 * model and hands every old-path and state pair to the subclass hook.
 */
package io.toro.coder.flux.core.refactoring.move;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.flux.core.model.FluxContextObservable;
import io.toro.coder.flux.core.model.FluxStateContextObservable;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.refactoring.OperationBasedRefactoringProcessor;
import io.toro.coder.gloop.core.refactoring.move.MoveGloopObjectProcessor;
import io.toro.coder.gloop.core.util.GloopUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.MoveParticipant;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractFluxMoveGloopObjectRefactoringParticipant extends MoveParticipant {

	protected List<GloopObjectObservable<?>> gloopObjects;

	protected BatchOperation.BatchOperationBuilder opBuilder;

	protected GloopModelObservable newParent;

	/**
	 * Only the first object's root model is inspected, so all moved objects are assumed to share
	 * it. The participant joins only when the processor also supplies a non-null batch operation
	 * builder.
	 */
	@Override
	protected boolean initialize(Object element) {
		if (!(getProcessor() instanceof MoveGloopObjectProcessor)) {
			return false;
		}
		MoveGloopObjectProcessor processor = (MoveGloopObjectProcessor) getProcessor();
		if (processor.getGloopObjects().isEmpty()) {
			return false;
		}
		GloopModelObservable rootModel = GloopUtil.getRootModel(processor.getGloopObjects().get(0));
		if (rootModel instanceof FluxContextObservable || rootModel instanceof FluxStateContextObservable) {
			gloopObjects = processor.getGloopObjects();
			if (getProcessor() instanceof OperationBasedRefactoringProcessor) {
				opBuilder = ((OperationBasedRefactoringProcessor) getProcessor()).getBatchOperationBuilder();
				if (opBuilder != null) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
		if (opBuilder == null) {
			RefactoringStatus.createErrorStatus("BatchOperationBuilder is required");
		}
		// A single reference property among the moved objects stops the whole move with a fatal
		// status.
		for (GloopObjectObservable<?> gloopObject : gloopObjects) {
			if (gloopObject.isReferenceProperty()) {
				return RefactoringStatus.createFatalErrorStatus(String.format(
						"'%s' is a reference property, cannot be modified", gloopObject.getPath(false)));
			}
		}
		return RefactoringStatus.create(Status.OK_STATUS);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		CompositeChange changes = new CompositeChange(getName());
		// Dotted paths become segment arrays, e.g. 'order.items.sku' gives
		// ['order','items','sku'].
		List<String[]> oldPaths = gloopObjects.stream().map(gloopObject -> gloopObject.getPath(false).split("\\."))
				.collect(Collectors.toList());
		newParent = (GloopModelObservable) getArguments().getDestination();
		String[] newParentPath = new String[0];
		GloopModelObservable rootModel = GloopUtil.getRootModel((GloopObjectObservable<?>) newParent);
		// When the destination is the root model itself, the parent path stays empty, so moved
		// objects end up with a one-segment path.
		if (rootModel != newParent) {
			newParentPath = newParent.getPath(false).split("\\.");
		}
		// Observables are read in their own realm; from any other thread the work runs
		// synchronously on the workbench display. _newParentPath exists because the lambda needs
		// an effectively final copy.
		if (gloopObjects.get(0).getArrayItems().getRealm().isCurrent()) {
			computeChanges(oldPaths, newParentPath, changes, pm);
		} else {
			String[] _newParentPath = newParentPath;
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				computeChanges(oldPaths, _newParentPath, changes, pm);
			});
		}
		// Returning null instead of an empty composite tells the refactoring that this participant
		// contributes nothing.
		if (changes.getChildren().length == 0) {
			return null;
		}
		return changes;
	}

	protected void computeChanges(List<String[]> oldPaths, String[] newParentPath, CompositeChange changes,
			IProgressMonitor pm) {
		GloopModelObservable rootModel = GloopUtil.getRootModel(gloopObjects.get(0));
		List<FluxStateObservable> fluxStates = new ArrayList<>();
		boolean fluxContext = false;
		boolean inputContext = false;
		// A state context touches only its own state, while a Flux-level context affects every
		// state of the Flux. inputContext records whether the context is the input of that state
		// or Flux.
		if (rootModel instanceof FluxStateContextObservable) {
			FluxStateContextObservable stateContext = (FluxStateContextObservable) rootModel;
			inputContext = (stateContext == stateContext.getFluxState().getInput());
			fluxStates.add(stateContext.getFluxState());
		} else if (rootModel instanceof FluxContextObservable) {
			FluxContextObservable fluxModelContext = (FluxContextObservable) rootModel;
			fluxContext = true;
			inputContext = (fluxModelContext == fluxModelContext.getFlux().getInput());
			fluxStates.addAll(fluxModelContext.getFlux().getStates());
		}

		// newPath is the destination path plus one slot, and the same array is reused for every
		// old path with only that last slot replaced. For example, moving 'a.b.c' under 'x.y'
		// passes ['a','b','c'] and ['x','y','c'].
		String[] newPath = Arrays.copyOf(newParentPath, newParentPath.length + 1);
		for (String[] path : oldPaths) {
			newPath[newPath.length - 1] = path[path.length - 1];
			for (FluxStateObservable fluxState : fluxStates) {
				computeChanges(fluxState, fluxContext, inputContext, path, newPath, changes, pm);
			}
		}
	}

	protected abstract void computeChanges(FluxStateObservable fluxState, boolean fluxContext, boolean inputContext,
			String[] oldPath, String[] newPath, CompositeChange changes, IProgressMonitor pm);

}
