/*
 * Stand-in for the IDE's change that gives a map line new paths (outside code, not served by any
 * registry): performing it sets each non-null new path on the line, which its observable reads. The
 * IDE records the edit in the batch operation for undo; nothing here reads it.
 */
package io.toro.coder.gloop.core.refactoring.rename.change;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.gloop.core.model.MaplineStepObservable;
import io.toro.gloop.service.step.map.MaplineStep;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

public abstract class RenameMaplineStepPathChange extends Change {

	protected final MaplineStepObservable<?> step;
	private final String[] newFromPath;
	private final String[] newToPath;

	protected RenameMaplineStepPathChange(BatchOperation.BatchOperationBuilder opBuilder, String[] newFromPath, String[] newToPath,
			MaplineStepObservable<?> step) {
		this.step = step;
		this.newFromPath = newFromPath;
		this.newToPath = newToPath;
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
		MaplineStep line = step.getStep();
		if (newFromPath != null) {
			line.setFrom(newFromPath);
		}
		if (newToPath != null) {
			line.setTo(newToPath);
		}
		return null;
	}

	@Override
	public Object getModifiedElement() {
		return step;
	}
}
