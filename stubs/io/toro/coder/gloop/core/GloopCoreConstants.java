/*
 * Stand-in for the IDE's service model constants (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core;

public final class GloopCoreConstants {

	private GloopCoreConstants() {
	}

	/** A label for a step's type: "Map Line", "Set Expression", or the type itself. */
	public static String getStepTypeLabel(String type) {
		switch (type) {
		case "MaplineStep":
			return "Map Line";
		case "SetStep":
			return "Set Expression";
		default:
			return type;
		}
	}
}
