/*
 * Wraps an InvokeCodeStep as a flux state action: the step goes to the observable superclass with
 * a null first argument, while the owning state is kept here for getFluxState.
 */
package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.InvokeCodeStepObservable;
import io.toro.gloop.service.step.invoke.InvokeCodeStep;

public class InvokeCodeStepAction extends InvokeCodeStepObservable implements FluxStateAction {
    private FluxStateObservable fluxState;

    public InvokeCodeStepAction(FluxStateObservable fluxState, InvokeCodeStep step) {
        super(null, step);
        this.fluxState = fluxState;
    }

    @Override
    public FluxStateObservable getFluxState() {
        return fluxState;
    }
}
