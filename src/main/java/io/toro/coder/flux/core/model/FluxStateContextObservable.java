package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.gloop.object.property.GloopModel;

/**
 * <p>FluxStateContextObservable class.</p>
 *
 */
public class FluxStateContextObservable extends GloopModelObservable {

    private FluxStateObservable fluxState;
    /**
     * Defaults to false until setMapperContext is called; nothing else here reads or changes it.
     */
    private boolean mapperContext;

    /**
     * <p>Constructor for FluxStateContextObservable.</p>
     *
     * @param fluxState a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     * @param gloopModel a {@link io.toro.gloop.object.property.GloopModel} object.
     */
    public FluxStateContextObservable(final FluxStateObservable fluxState, final GloopModel gloopModel) {
        // The Gloop parent is null; the owning state is held in fluxState and can be replaced with
        // setFluxState without touching the wrapped GloopModel.
        super(null, gloopModel);
        this.fluxState = fluxState;
    }
    
    /**
     * <p>Getter for the field <code>mapperContext</code>.</p>
     *
     * @return a boolean.
     */
    public boolean isMapperContext() {
        return mapperContext;
    }

    /**
     * <p>Setter for the field <code>mapperContext</code>.</p>
     *
     * @param mapperContext a boolean.
     */
    public void setMapperContext(boolean mapperContext) {
        this.mapperContext = mapperContext;
    }

    /**
     * <p>Getter for the field <code>fluxState</code>.</p>
     *
     * @return a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     */
    public FluxStateObservable getFluxState() {
        return fluxState;
    }

    /**
     * <p>Setter for the field <code>fluxState</code>.</p>
     *
     * @param fluxState a {@link io.toro.coder.flux.core.model.FluxStateObservable} object.
     */
    public void setFluxState(final FluxStateObservable fluxState) {
        this.fluxState = fluxState;
    }
}
