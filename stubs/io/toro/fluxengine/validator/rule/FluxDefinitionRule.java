/*
 * Stand-in for the flux engine's validation rule (outside code, not served by any registry).
 */
package io.toro.fluxengine.validator.rule;

import io.toro.fluxengine.validator.error.FluxDefinitionError;

import java.util.List;

public interface FluxDefinitionRule<T> {

	boolean match(Object object);

	List<? extends FluxDefinitionError> validate(T target);
}
