/*
 * Stand-in for the service model library's map line (outside code, not served by any registry):
 * from one dotted path to another, each kept as its segments.
 */
package io.toro.gloop.service.step.map;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = MaplineStep.class, name = "map"),
		@JsonSubTypes.Type(value = SetStep.class, name = "set") })
public class MaplineStep {

	private String[] from;
	private String[] to;

	@JsonCreator
	public MaplineStep(@JsonProperty("from") String[] from, @JsonProperty("to") String[] to) {
		this.from = from;
		this.to = to;
	}

	public String[] getFrom() {
		return from;
	}

	public void setFrom(String[] from) {
		this.from = from;
	}

	public String[] getTo() {
		return to;
	}

	public void setTo(String[] to) {
		this.to = to;
	}
}
