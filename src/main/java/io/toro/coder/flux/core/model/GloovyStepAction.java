/*
 * Wraps a GloovyStep as a flux state action: the step goes to the observable superclass with a
 * null first argument, while the owning state is kept here for getFluxState.
 */
package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.GloovyStepObservable;
import io.toro.gloop.service.step.gloovy.GloovyStep;

public class GloovyStepAction extends GloovyStepObservable implements FluxStateAction {
    private FluxStateObservable fluxState;

    public GloovyStepAction(FluxStateObservable fluxState, GloovyStep step) {
        super(null, step);
        this.fluxState = fluxState;
    }

    @Override
    public FluxStateObservable getFluxState() {
        return fluxState;
    }
}
