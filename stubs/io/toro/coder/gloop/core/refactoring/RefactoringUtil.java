/*
 * Stand-in for the IDE's refactoring helpers (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core.refactoring;

import java.util.Arrays;

public final class RefactoringUtil {

	private RefactoringUtil() {
	}

	/** A copy of path whose leading segments are newPath: [a, b, c] with [a, x] gives [a, x, c]. */
	public static String[] replacePathCopy(String[] path, String[] newPath) {
		String[] copy = Arrays.copyOf(path, Math.max(path.length, newPath.length));
		System.arraycopy(newPath, 0, copy, 0, newPath.length);
		return copy;
	}
}
