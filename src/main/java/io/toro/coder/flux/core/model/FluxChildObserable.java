package io.toro.coder.flux.core.model;

/**
 * <p>FluxChildObserable interface.</p>
 *
 * @param <P> a P object.
 */
public interface FluxChildObserable<P> {
    /**
     * Lets a child model object report and replace the parent it belongs to.
     */
    P getFluxParent();

    void setFluxParent(final P parent);
}
