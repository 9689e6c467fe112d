/*
 * Stand-in for the service model library's base of context-editing steps (outside code, not served
 * by any registry): a state's action, written to JSON with a type name.
 */
package io.toro.gloop.service.step.contextediting;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.toro.gloop.service.step.gloovy.GloovyStep;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;
import io.toro.gloop.service.step.map.MapStep;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = MapStep.class, name = "map"),
		@JsonSubTypes.Type(value = GloovyStep.class, name = "gloovy"),
		@JsonSubTypes.Type(value = InvokeCodeStep.class, name = "invokeCode"),
		@JsonSubTypes.Type(value = InvokeGloopStep.class, name = "invokeGloop"),
		@JsonSubTypes.Type(value = InvokeFluxStep.class, name = "invokeFlux") })
public abstract class AbstractContextEditingStep {
}
