/*
 * Stand-in for the flux engine's flux definition (outside code, not served by any registry). Its
 * states point back to it; input, output, tags and triggers are never null.
 */
package io.toro.fluxengine.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.gloop.object.property.GloopModel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Flux {

	private String name;
	private String comment;
	private String startState;
	private List<FluxState> states;
	private GloopModel input = new GloopModel("input");
	private GloopModel output = new GloopModel("output");
	private Set<String> tags = new LinkedHashSet<>();
	private Set<String> triggers = new LinkedHashSet<>();

	@JsonCreator
	public Flux(@JsonProperty("states") List<FluxState> states) {
		this.states = states;
		states.forEach(state -> state.setFlux(this));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStartState() {
		return startState;
	}

	public void setStartState(String startState) {
		this.startState = startState;
	}

	public List<FluxState> getStates() {
		return states;
	}

	public GloopModel getInput() {
		return input;
	}

	public void setInput(GloopModel input) {
		this.input = input;
	}

	public GloopModel getOutput() {
		return output;
	}

	public void setOutput(GloopModel output) {
		this.output = output;
	}

	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public Set<String> getTriggers() {
		return triggers;
	}

	public void setTriggers(Set<String> triggers) {
		this.triggers = triggers;
	}
}
