/*
 * Stand-in for the flux engine's validation error (outside code, not served by any registry): the
 * flux, the element at fault and a message.
 */
package io.toro.fluxengine.validator.error;

import io.toro.fluxengine.model.Flux;

public class FluxDefinitionError {

	private final Flux flux;
	private final Object offender;
	private final String message;

	public FluxDefinitionError(Flux flux, Object offender) {
		this(flux, offender, null);
	}

	public FluxDefinitionError(Flux flux, Object offender, String message) {
		this.flux = flux;
		this.offender = offender;
		this.message = message;
	}

	public Flux getFlux() {
		return flux;
	}

	public Object getOffender() {
		return offender;
	}

	public String getMessage() {
		return message;
	}
}
