/*
 * Stand-in for the IDE's refactoring processor (outside code, not served by any registry): it hands
 * its batch operation builder to the participants' changes. In the IDE, LTK loads the participants
 * from the extension registry; here the caller initializes them, so this processor loads none and
 * makes no change of its own.
 */
package io.toro.coder.gloop.core.refactoring;

import io.toro.coder.core.operation.BatchOperation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.NullChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.SharableParticipants;

public class OperationBasedRefactoringProcessor extends RefactoringProcessor {

	private final BatchOperation.BatchOperationBuilder batchOperationBuilder;
	private final Object[] elements;

	public OperationBasedRefactoringProcessor(BatchOperation.BatchOperationBuilder batchOperationBuilder, Object... elements) {
		this.batchOperationBuilder = batchOperationBuilder;
		this.elements = elements;
	}

	public BatchOperation.BatchOperationBuilder getBatchOperationBuilder() {
		return batchOperationBuilder;
	}

	@Override
	public Object[] getElements() {
		return elements;
	}

	@Override
	public String getIdentifier() {
		return getClass().getName();
	}

	@Override
	public String getProcessorName() {
		return getClass().getSimpleName();
	}

	@Override
	public boolean isApplicable() {
		return true;
	}

	@Override
	public RefactoringStatus checkInitialConditions(IProgressMonitor pm) {
		return new RefactoringStatus();
	}

	@Override
	public RefactoringStatus checkFinalConditions(IProgressMonitor pm, CheckConditionsContext context) {
		return new RefactoringStatus();
	}

	@Override
	public Change createChange(IProgressMonitor pm) {
		return new NullChange();
	}

	@Override
	public RefactoringParticipant[] loadParticipants(RefactoringStatus status, SharableParticipants sharedParticipants) {
		return new RefactoringParticipant[0];
	}
}
