/*
 * Base for Eclipse delete-refactoring participants that react when a Gloop object inside a flux
 * context or flux state context is deleted. initialize accepts the element only when its root
 * model is one of those contexts and the processor supplies a batch operation builder.
 * checkConditions then rejects read-only objects and reference properties. createChange splits the
 * object's dotted path and collects the affected flux states, then passes each state to the
 * subclass hook, which adds child changes to a single composite.
 */
package io.toro.coder.flux.core.refactoring.delete;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.flux.core.model.FluxContextObservable;
import io.toro.coder.flux.core.model.FluxStateContextObservable;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.refactoring.OperationBasedRefactoringProcessor;
import io.toro.coder.gloop.core.util.GloopUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.DeleteParticipant;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractFluxDeleteGloopObjectRefactoringParticipant extends DeleteParticipant {

	/**
	 * The deleted object, set by initialize; its path drives every later comparison.
	 */
	protected GloopObjectObservable<?> gloopObject;
	/**
	 * Taken from the processor in initialize and shared with the changes that subclasses create.
	 */
	protected BatchOperation.BatchOperationBuilder opBuilder;

	@Override
	protected boolean initialize(Object element) {
		if (element instanceof GloopObjectObservable) {
			gloopObject = (GloopObjectObservable<?>) element;

			// Objects outside flux models are left to other participants, so false is returned
			// before any state is stored beyond gloopObject.
			GloopModelObservable rootModel = GloopUtil.getRootModel(gloopObject);
			if (!(rootModel instanceof FluxContextObservable || rootModel instanceof FluxStateContextObservable))
				return false;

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

		// A fatal status stops the whole refactoring, not only this participant's contribution.
		if (GloopUtil.isReadOnly(gloopObject)) {
			return RefactoringStatus.createFatalErrorStatus(String.format("'%s' is readonly", gloopObject.getPath(false)));
		}

		if (gloopObject.isReferenceProperty()) {
			return RefactoringStatus
					.createFatalErrorStatus(String.format("'%s' is a reference property, cannot be deleted", gloopObject.getPath(false)));
		}

		return RefactoringStatus.create(Status.OK_STATUS);
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		CompositeChange changes = new CompositeChange(getName());

		// For example, a path "a.b.c" becomes [a, b, c], which subclasses compare against map line
		// paths.
		String[] path = gloopObject.getPath(false).split("\\."); //$NON-NLS-1$

		// Observable models must be read in their realm. If the caller is on another thread, the
		// work runs synchronously on the workbench display, so the composite is complete before
		// the child check below.
		if (gloopObject.getArrayItems().getRealm().isCurrent()) {
			computeChanges(path, changes, pm);
		} else {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> computeChanges(path, changes, pm));
		}

		// A null change tells the refactoring framework that this participant contributes nothing.
		if (changes.getChildren().length == 0)
			return null;

		return changes;
	}

	protected void computeChanges(String[] path, CompositeChange changes, IProgressMonitor pm) {
		GloopModelObservable rootModel = GloopUtil.getRootModel(gloopObject);
		
		List<FluxStateObservable> fluxStates = new ArrayList<>();
		boolean fluxContext = false;
		boolean inputContext = false;
		
		// A state context affects only its own state, while a flux-level context affects every
		// state in the flux; inputContext records whether the context is the input one.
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
			computeChanges(fluxState, fluxContext, inputContext, path, changes, pm);
		}
	}

	/**
	 * Subclass hook called once per affected state. It adds any resulting changes to the
	 * composite.
	 */
	protected abstract void computeChanges(FluxStateObservable fluxState, boolean fluxContext, boolean inputContext, String[] path,
			CompositeChange changes, IProgressMonitor pm);
}
