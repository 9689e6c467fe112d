/*
 * Stand-in for the IDE's processor that moves model properties (outside code, not served by any
 * registry).
 */
package io.toro.coder.gloop.core.refactoring.move;

import io.toro.coder.core.operation.BatchOperation;
import io.toro.coder.gloop.core.model.GloopObjectObservable;
import io.toro.coder.gloop.core.refactoring.OperationBasedRefactoringProcessor;

import java.util.List;

public class MoveGloopObjectProcessor extends OperationBasedRefactoringProcessor {

	private final List<GloopObjectObservable<?>> gloopObjects;

	public MoveGloopObjectProcessor(BatchOperation.BatchOperationBuilder batchOperationBuilder, List<GloopObjectObservable<?>> gloopObjects) {
		super(batchOperationBuilder, gloopObjects.toArray());
		this.gloopObjects = gloopObjects;
	}

	public List<GloopObjectObservable<?>> getGloopObjects() {
		return gloopObjects;
	}
}
