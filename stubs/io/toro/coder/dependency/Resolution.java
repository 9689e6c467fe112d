/*
 * Stand-in for the IDE's result of resolving a dependency (outside code, not served by any
 * registry): the status and the workspace path found.
 */
package io.toro.coder.dependency;

import org.eclipse.core.runtime.IPath;

public class Resolution {

	public enum Status {
		RESOLVED, MISSING_DEPENDENCY
	}

	private final Status status;
	private final IPath path;

	public Resolution(Status status, IPath path) {
		this.status = status;
		this.path = path;
	}

	public Status getStatus() {
		return status;
	}

	public IPath getPath() {
		return path;
	}
}
