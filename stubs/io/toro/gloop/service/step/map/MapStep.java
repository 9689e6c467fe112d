/*
 * Stand-in for the service model library's map step (outside code, not served by any registry): its
 * map lines and set lines, in order.
 */
package io.toro.gloop.service.step.map;

import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;

import java.util.ArrayList;
import java.util.List;

public class MapStep extends AbstractContextEditingStep {

	private List<MaplineStep> lines = new ArrayList<>();

	public List<MaplineStep> getLines() {
		return lines;
	}
}
