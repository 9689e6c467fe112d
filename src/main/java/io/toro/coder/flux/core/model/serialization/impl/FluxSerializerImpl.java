/*
 * Implements the serializer with three fluxengine mappers. Reads go through the general read
 * mapper, except that FluxDebugContext uses the runtime mapper. Writes always use the definition
 * mapper. Each method catches any exception, logs it and returns null, so callers must check for
 * null rather than catch errors.
 */
package io.toro.coder.flux.core.model.serialization.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import io.toro.coder.flux.core.model.serialization.FluxSerializer;
import io.toro.fluxengine.debugger.FluxDebugContext;
import io.toro.fluxengine.model.serde.FluxDefinitionMapper;
import io.toro.fluxengine.model.serde.FluxMapper;
import io.toro.fluxengine.model.serde.FluxRuntimeMapper;

import org.osgi.service.component.annotations.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component
public class FluxSerializerImpl implements FluxSerializer {

	private static final Logger logger = LoggerFactory.getLogger(FluxSerializerImpl.class);
	
	private FluxMapper readMapper = new FluxMapper();
	private FluxDefinitionMapper writeMapper = new FluxDefinitionMapper();
	private FluxRuntimeMapper runtimeMapper = new FluxRuntimeMapper();
	

	@Override
	public <T> T toObject(String json, Class<T> clazz) {
		try {
			// Only the exact FluxDebugContext class is matched here; a subclass passed as clazz
			// falls through to the general read mapper.
			if (clazz == FluxDebugContext.class) {
				return runtimeMapper.readValue(json, clazz);
			} else {
				return readMapper.readValue(json, clazz);
			}
		} catch (Exception e) {
			logger.info("An error occured while deserializing json to object", e.getCause());
			return null;
		}
	}

	@Override
	public <T> T toObject(String json, TypeReference<T> type) {
		try {
			// Type-reference reads, such as generic collections, always use the general read
			// mapper, even when the target type involves debug contexts.
			return readMapper.readValue(json, type);
		} catch (Exception e) {
			logger.debug("An error occured while deserializing json to a List", e.getCause());
			return null;
		}
	}

	@Override
	public String toJson(Object obj) {
		try {
			return writeMapper.writeValueAsString(obj);
		} catch (Exception e) {
			logger.error("An error occured while serializing object to json", e);
			return null;
		}
	}

}
