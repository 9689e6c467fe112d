/*
 * Stand-in for the IDE's batch of undoable operations (outside code, not served by any registry).
 * The project only hands the builder from the processor to its changes and reads nothing of it, so
 * it holds nothing.
 */
package io.toro.coder.core.operation;

public class BatchOperation {

	public static class BatchOperationBuilder {
	}
}
