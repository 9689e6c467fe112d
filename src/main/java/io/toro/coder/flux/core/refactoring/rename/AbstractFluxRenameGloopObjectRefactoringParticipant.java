/*
 * Base for rename participants that update Flux models when a Gloop object in a Flux or Flux state
 * context is renamed. initialize stores the object and the batch operation builder, and
 * checkConditions rejects read-only objects and reference properties. createChange derives the new
 * path from the old one. computeChanges then selects the Flux states reached from the object's
 * root model and calls the subclass hook once per state; delegating move participants also call
 * that public hook directly.
 */
package io.toro.coder.flux.core.refactoring.rename;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.flux.core.model.FluxContextObservable;
import io.toro.coder.flux.core.model.FluxStateContextObservable;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.refactoring.OperationBasedRefactoringProcessor;
import io.toro.coder.gloop.core.util.GloopUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractFluxRenameGloopObjectRefactoringParticipant extends RenameParticipant {

	protected GloopObjectObservable<?> gloopObject;

	protected BatchOperation.BatchOperationBuilder opBuilder;

	/**
	 * Joins only for a single Gloop object rooted in a Flux or Flux state context, and only when
	 * the processor supplies a non-null batch operation builder.
	 */
	@Override
	protected boolean initialize(Object element) {
		if (element instanceof GloopObjectObservable<?>) {
			gloopObject = (GloopObjectObservable<?>) element;
			GloopModelObservable rootModel = GloopUtil.getRootModel(gloopObject);
			if (rootModel instanceof FluxContextObservable || rootModel instanceof FluxStateContextObservable) {
				if (getProcessor() instanceof OperationBasedRefactoringProcessor) {
					opBuilder = ((OperationBasedRefactoringProcessor) getProcessor()).getBatchOperationBuilder();
					if (opBuilder != null) {
						return true;
					}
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
		// Read-only is checked before reference status, so an object that is both reports
		// read-only.
		if (GloopUtil.isReadOnly(gloopObject)) {
			return RefactoringStatus.createFatalErrorStatus(String.format("'%s' is readonly", gloopObject.getPath(false)));
		}
		if (gloopObject.isReferenceProperty()) {
			return RefactoringStatus.createFatalErrorStatus(String.format(
					"'%s' is a reference property, cannot be modified", gloopObject.getPath(false)));
		}
		return RefactoringStatus.create(Status.OK_STATUS);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		CompositeChange changes = new CompositeChange(getName());
		String[] oldPath = gloopObject.getPath(false).split("\\.");
		// Only the last segment changes, e.g. renaming 'request.user.name' to 'fullName' gives old
		// ['request','user','name'] and new ['request','user','fullName'].
		String[] newPath = Arrays.copyOf(oldPath, oldPath.length);
		if (newPath.length > 0) {
			newPath[newPath.length - 1] = getArguments().getNewName();
		}

		// Work runs in the observable realm or, from elsewhere, synchronously on the workbench
		// display; oldPath and newPath are already effectively final for the lambda.
		if (gloopObject.getArrayItems().getRealm().isCurrent()) {
			computeChanges(oldPath, newPath, changes, pm);
		} else {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				computeChanges(oldPath, newPath, changes, pm);
			});
		}
		// A null change signals that this participant has nothing to contribute.
		if (changes.getChildren().length == 0) {
			return null;
		} else {
			return changes;
		}
	}

	protected void computeChanges(String[] oldPath, String[] newPath, CompositeChange changes, IProgressMonitor pm) {

		GloopModelObservable rootModel = GloopUtil.getRootModel(gloopObject);
		List<FluxStateObservable> fluxStates = new ArrayList<>();
		boolean fluxContext = false;
		boolean inputContext = false;
		// A state context limits the search to its own state, while a Flux context covers all
		// states and sets fluxContext. inputContext is true when the context is that state's or
		// that Flux's input.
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

		for (FluxStateObservable fluxState : fluxStates) {
			computeChanges(fluxState, fluxContext, inputContext, oldPath, newPath, changes, pm);
		}
	}

	public abstract void computeChanges(FluxStateObservable fluxState, boolean fluxContext, boolean inputContext,
			String[] oldPath, String[] newPath, CompositeChange changes, IProgressMonitor pm);

}
