/*
 * Wraps an InvokeFluxStep as a flux state action: the step goes to the observable superclass with
 * a null first argument, while the owning state is kept here for getFluxState.
 */
package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.InvokeFluxStepObservable;
import io.toro.gloop.service.step.invoke.InvokeFluxStep;

public class InvokeFluxStepAction extends InvokeFluxStepObservable implements FluxStateAction {
    private FluxStateObservable fluxState;

    public InvokeFluxStepAction(FluxStateObservable fluxState, InvokeFluxStep step) {
        super(null, step);
        this.fluxState = fluxState;
    }

    @Override
    public FluxStateObservable getFluxState() {
        return fluxState;
    }
}
