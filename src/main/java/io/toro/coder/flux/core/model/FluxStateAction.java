/*
 * Lets a state action report the flux state it belongs to.
 */
package io.toro.coder.flux.core.model;

/**
 * <p>FluxStateAction interface.</p>
 *
 */
public interface FluxStateAction {
    public FluxStateObservable getFluxState();
}
