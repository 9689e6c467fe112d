/*
 * Stand-in for the flux engine's state (outside code, not served by any registry). The flux it
 * belongs to is a back-reference and is not written to JSON.
 */
package io.toro.fluxengine.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;

import java.util.ArrayList;
import java.util.List;

public class FluxState {

	private String name;
	private String displayName;
	private String comment;
	private int x;
	private int y;
	private String iconName;
	private AbstractContextEditingStep action;
	private boolean waiting;
	private GloopModel input = new GloopModel("input");
	private GloopModel output = new GloopModel("output");
	private List<FluxStateTransition> transitions = new ArrayList<>();
	@JsonIgnore
	private Flux flux;

	@JsonCreator
	public FluxState(@JsonProperty("name") String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public AbstractContextEditingStep getAction() {
		return action;
	}

	public void setAction(AbstractContextEditingStep action) {
		this.action = action;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public boolean getWaiting() {
		return waiting;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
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

	public List<FluxStateTransition> getTransitions() {
		return transitions;
	}

	public Flux getFlux() {
		return flux;
	}

	public void setFlux(Flux flux) {
		this.flux = flux;
	}
}
