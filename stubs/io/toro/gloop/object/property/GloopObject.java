/*
 * Stand-in for the service model library's named model object (outside code, not served by any
 * registry): the common base of models and string properties, written to JSON with a type name.
 */
package io.toro.gloop.object.property;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = GloopModel.class, name = "model"),
		@JsonSubTypes.Type(value = GloopString.class, name = "string") })
public abstract class GloopObject implements Cloneable {

	private String name;

	protected GloopObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public GloopObject clone() {
		try {
			return (GloopObject) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
