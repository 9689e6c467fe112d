/*
 * Stand-in for the IDE's resolver of service models (outside code, not served by any registry):
 * the instance (root) and the current package it resolves in.
 */
package io.toro.coder.gloop.core.model;

import io.toro.gloop.resolver.GloopResolver;

public class CoderGloopResolver implements GloopResolver {

	private final String root;
	private final String integratePackageName;

	public CoderGloopResolver(String root, String integratePackageName) {
		this.root = root;
		this.integratePackageName = integratePackageName;
	}

	/** A resolver of no instance and no package. */
	public static CoderGloopResolver empty() {
		return new CoderGloopResolver(null, null);
	}

	public String getRoot() {
		return root;
	}

	public String getIntegratePackageName() {
		return integratePackageName;
	}
}
