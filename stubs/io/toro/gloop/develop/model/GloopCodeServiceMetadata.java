/*
 * Stand-in for the service model library's metadata of a code method (outside code, not served by
 * any registry): its input and output models.
 */
package io.toro.gloop.develop.model;

import io.toro.gloop.object.property.GloopModel;

public class GloopCodeServiceMetadata {

	private final GloopModel inputModel;
	private final GloopModel outputModel;

	public GloopCodeServiceMetadata(GloopModel inputModel, GloopModel outputModel) {
		this.inputModel = inputModel;
		this.outputModel = outputModel;
	}

	public GloopModel getInputModel() {
		return inputModel;
	}

	public GloopModel getOutputModel() {
		return outputModel;
	}
}
