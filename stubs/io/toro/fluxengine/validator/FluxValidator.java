/*
 * Stand-in for the flux engine's validator service (outside code, not served by any registry).
 */
package io.toro.fluxengine.validator;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.util.List;

public interface FluxValidator {

	List<FluxDefinitionError> validate(Flux flux);
}
