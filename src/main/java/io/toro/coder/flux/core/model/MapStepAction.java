/*
 * Wraps a MapStep as a flux state action: the step goes to the observable superclass with a null
 * first argument, while the owning state is kept here for getFluxState.
 */
package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.MapStepObservable;
import io.toro.gloop.service.step.map.MapStep;

public class MapStepAction extends MapStepObservable implements FluxStateAction {
    private FluxStateObservable fluxState;

    public MapStepAction(FluxStateObservable fluxState, MapStep step) {
        super(null, step);
        this.fluxState = fluxState;
    }

    @Override
    public FluxStateObservable getFluxState() {
        return fluxState;
    }
}
