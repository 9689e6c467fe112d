/*
 * Stand-in for the IDE's workspace helpers (outside code, not served by any registry).
 */
package io.toro.coder.filesystem.resources;

import java.util.Optional;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public final class CoderResourceUtil {

	private CoderResourceUtil() {
	}

	/** "a.b.C" gives "a/b/C". */
	public static String namespaceToPath(String namespace) {
		return namespace.replace('.', '/');
	}

	/** The package segment of a workspace path /<instance>/<package>/..., or null. */
	public static String getIntegratePackageName(IPath path) {
		return path.segment(1);
	}

	/** No workspace runs here, so no resource is ever found. */
	public static Optional<IResource> findResource(String namespace, String extension, String instanceName, String packageName) {
		return Optional.empty();
	}
}
