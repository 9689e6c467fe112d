/*
 * Stand-in for the service model library's script step (outside code, not served by any registry).
 * The project reads nothing of its script, so it holds none.
 */
package io.toro.gloop.service.step.gloovy;

import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;

public class GloovyStep extends AbstractContextEditingStep {
}
