/*
 * Converts JSON text to objects, by class or by Jackson type reference, and objects back to JSON.
 */
package io.toro.coder.flux.core.model.serialization;

import com.fasterxml.jackson.core.type.TypeReference;

public interface FluxSerializer {
	
	public <T> T toObject(String json, Class<T> clazz);

	public <T> T toObject(String json, TypeReference<T> typeReference);

	String toJson(Object val);

}
