/*
 * Stand-in for the IDE's package dependency resolver (outside code, not served by any registry).
 * The IDE hands an implementation in.
 */
package io.toro.coder.dependency;

import org.eclipse.core.runtime.IPath;

public interface DependencyResolver {

	/** Where the file at path (relative to a package) is found for that instance's package. */
	Resolution resolveDependency(String instanceName, String packageName, IPath path);
}
