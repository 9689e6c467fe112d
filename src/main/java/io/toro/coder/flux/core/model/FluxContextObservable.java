package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.gloop.object.property.GloopModel;

/**
 * <p>FluxContextObservable class.</p>
 *
 */
public class FluxContextObservable extends GloopModelObservable {
    private FluxObservable flux;

    /**
     * <p>Constructor for FluxContextObservable.</p>
     *
     * @param flux a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     * @param gloopModel a {@link io.toro.gloop.object.property.GloopModel} object.
     */
    public FluxContextObservable(final FluxObservable flux, final GloopModel gloopModel) {
        // The Gloop parent is passed as null; the owning flux is kept in the field instead and can
        // be swapped with setFlux without touching the wrapped GloopModel.
        super(null, gloopModel);
        this.flux = flux;
    }

    /**
     * <p>Getter for the field <code>flux</code>.</p>
     *
     * @return a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     */
    public FluxObservable getFlux() {
        return flux;
    }

    /**
     * <p>Setter for the field <code>flux</code>.</p>
     *
     * @param flux a {@link io.toro.coder.flux.core.model.FluxObservable} object.
     */
    public void setFlux(final FluxObservable flux) {
        this.flux = flux;
    }
}
