/*
 * Stand-in for the IDE's index of code service metadata (outside code, not served by any
 * registry). The IDE fills it from the workspace; here its caller fills it.
 */
package io.toro.coder.gloop.core.indexing;

import io.toro.gloop.develop.model.GloopCodeServiceMetadata;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class GloopResourceMetadataCache {

	private final Map<List<Object>, GloopCodeServiceMetadata> methods = new HashMap<>();

	public void put(String resourcePath, String className, String methodName, List<String> parameters, GloopCodeServiceMetadata metadata) {
		methods.put(Arrays.asList(resourcePath, className, methodName, parameters), metadata);
	}

	public Optional<GloopCodeServiceMetadata> findMethod(String resourcePath, String className, String methodName, List<String> parameters) {
		return Optional.ofNullable(methods.get(Arrays.asList(resourcePath, className, methodName, parameters)));
	}
}
