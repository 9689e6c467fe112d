/*
 * Stand-in for the service model library's entry point (outside code, not served by any registry):
 * keeps the resolver the editor sets.
 */
package io.toro.gloop;

import io.toro.gloop.resolver.GloopResolver;

public final class Gloop {

	private static GloopResolver resolver;

	private Gloop() {
	}

	public static void setResolver(GloopResolver resolver) {
		Gloop.resolver = resolver;
	}
}
