/*
 * Wraps an InvokeGloopStep as a flux state action: the step goes to the observable superclass with
 * a null first argument, while the owning state is kept here for getFluxState.
 */
package io.toro.coder.flux.core.model;

import io.toro.coder.gloop.core.model.InvokeGloopStepObservable;
import io.toro.gloop.service.step.invoke.InvokeGloopStep;

public class InvokeGloopStepAction extends InvokeGloopStepObservable implements FluxStateAction {
    private FluxStateObservable fluxState;

    public InvokeGloopStepAction(FluxStateObservable fluxState, InvokeGloopStep step) {
        super(null, step);
        this.fluxState = fluxState;
    }

    @Override
    public FluxStateObservable getFluxState() {
        return fluxState;
    }
}
