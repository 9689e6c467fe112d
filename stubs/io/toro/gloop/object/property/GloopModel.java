/*
 * Stand-in for the service model library's model (outside code, not served by any registry): a
 * named model holding properties, or a reference to another model by its dotted namespace.
 */
package io.toro.gloop.object.property;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GloopModel extends GloopObject {

	private String reference;
	private List<GloopObject> properties = new ArrayList<>();

	@JsonCreator
	public GloopModel(@JsonProperty("name") String name) {
		super(name);
	}

	/** The last segment of a dotted reference: "a.b.Customer" gives "Customer". */
	public static String getNameFromReference(String reference) {
		return reference.substring(reference.lastIndexOf('.') + 1);
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public List<GloopObject> getProperties() {
		return properties;
	}

	/** A deep copy: every property is copied too. */
	@Override
	public GloopModel clone() {
		GloopModel copy = (GloopModel) super.clone();
		copy.properties = new ArrayList<>();
		for (GloopObject property : properties) {
			copy.properties.add(property.clone());
		}
		return copy;
	}
}
