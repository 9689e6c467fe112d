/*
 * Stand-in for the IDE's change that deletes a map line (outside code, not served by any registry):
 * performing it removes the line from the step that holds it, observable and model. The IDE records
 * the edit in the batch operation for undo; nothing here reads it.
 */
package io.toro.coder.gloop.core.refactoring.delete.change;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.gloop.core.model.InvokeStepObservable;
import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.coder.gloop.core.model.StepObservable;
import io.toro.gloop.service.step.map.MaplineStep;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

public abstract class DeleteStepChange extends Change {

	protected final StepObservable<?> step;

	protected DeleteStepChange(BatchOperation.BatchOperationBuilder opBuilder, StepObservable<?> step) {
		this.step = step;
	}

	@Override
	public void initializeValidationData(IProgressMonitor pm) {
	}

	@Override
	public RefactoringStatus isValid(IProgressMonitor pm) {
		return new RefactoringStatus();
	}

	@Override
	public Change perform(IProgressMonitor pm) {
		Object parent = step.getParent();
		if (parent instanceof MapStepObservable) {
			remove(((MapStepObservable) parent).getLines(), ((MapStepObservable) parent).getStep().getLines());
		} else if (parent instanceof InvokeStepObservable) {
			InvokeStepObservable<?> invokeStep = (InvokeStepObservable<?>) parent;
			remove(invokeStep.getInputLines(), invokeStep.getStep().getInputLines());
			remove(invokeStep.getOutputLines(), invokeStep.getStep().getOutputLines());
		}
		return null;
	}

	private void remove(List<MaplineStepObservable<?>> observables, List<MaplineStep> lines) {
		observables.remove(step);
		lines.remove(step.getStep());
	}

	@Override
	public Object getModifiedElement() {
		return step;
	}
}
