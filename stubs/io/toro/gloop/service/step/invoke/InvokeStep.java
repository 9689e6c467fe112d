/*
 * Stand-in for the service model library's invoke step (outside code, not served by any registry):
 * the invoked service's input and output models, the lines into its input and out of its output.
 */
package io.toro.gloop.service.step.invoke;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;
import io.toro.gloop.service.step.map.MaplineStep;

import java.util.ArrayList;
import java.util.List;

public abstract class InvokeStep extends AbstractContextEditingStep {

	private GloopModel inputModel;
	private GloopModel outputModel;
	private List<MaplineStep> inputLines = new ArrayList<>();
	private List<MaplineStep> outputLines = new ArrayList<>();

	/** The model as the step holds it; the project asks for no other (its flag is always false). */
	public GloopModel getInputModel(boolean create) {
		return inputModel;
	}

	/** The model as the step holds it; the project asks for no other (its flag is always false). */
	public GloopModel getOutputModel(boolean create) {
		return outputModel;
	}

	public void setInputModel(GloopModel inputModel) {
		this.inputModel = inputModel;
	}

	public void setOutputModel(GloopModel outputModel) {
		this.outputModel = outputModel;
	}

	public List<MaplineStep> getInputLines() {
		return inputLines;
	}

	public List<MaplineStep> getOutputLines() {
		return outputLines;
	}
}
