/*
 * Stand-in for the flux engine's transition (outside code, not served by any registry): a map step
 * whose lines run when the transition is taken. A blank event makes it an auto-transition. The
 * state it leaves is a back-reference and is not written to JSON.
 */
package io.toro.fluxengine.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.toro.gloop.service.step.map.MapStep;

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class FluxStateTransition extends MapStep {

	private String event;
	private String to;
	private String wait;
	@JsonIgnore
	private FluxState state;

	@JsonCreator
	public FluxStateTransition(@JsonProperty("to") String to) {
		this.to = to;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getWait() {
		return wait;
	}

	public void setWait(String wait) {
		this.wait = wait;
	}

	public void setState(FluxState state) {
		this.state = state;
	}
}
