/*
 * Builds a FluxObservable by chaining setter calls on one instance that every method edits in
 * place. States can come ready-made or from StateBuilder, and each one is linked back to the flux
 * as its parent. Input and output models are written both to the observable's context and to the
 * underlying Flux model. build hands back that same instance.
 */
package io.toro.coder.flux.core.model.builder;

import io.toro.coder.flux.core.model.FluxObservable;
import io.toro.coder.flux.core.model.FluxObservableFactory;
import io.toro.coder.flux.core.model.FluxStateObservable;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.model.GloopModelObservable;
import io.toro.coder.gloop.core.model.builder.object.GloopModelBuilder;
import io.toro.fluxengine.model.Flux;
import io.toro.gloop.object.property.GloopModel;

import java.util.ArrayList;

public class FluxBuilder {
    private FluxObservable flux;

    public FluxBuilder(FluxObservable flux) {
        this.flux = flux;
    }

    /**
     * Starts from an empty resolver and a Flux with an empty state list, then applies the name, so
     * the result has a name but no states, start state or models.
     */
    public static FluxBuilder newFlux(String name) {
        FluxBuilder builder = new FluxBuilder(FluxObservableFactory
            .make(CoderGloopResolver.empty(), new Flux(new ArrayList<>())));

        builder.name(name);

        return builder;
    }

    public FluxBuilder name(String name) {
        this.flux.setName(name);
        return this;
    }

    public FluxBuilder startState(String startState) {
        this.flux.getFlux().setStartState(startState);
        return this;
    }

    public FluxBuilder comment(String comment) {
        this.flux.setComment(comment);
        return this;
    }

    /**
     * Adds the state and points its parent at this flux, so the state and the flux reference each
     * other; states() runs this for each element in argument order.
     */
    public FluxBuilder state(FluxStateObservable state) {
        this.flux.getStates().add(state);
        state.setFluxParent(this.flux);
        return this;
    }

    /**
     * The same GloopModel feeds both the observable context and the raw Flux input. The cast fails
     * with ClassCastException if the observable does not wrap a GloopModel.
     */
    public FluxBuilder input(GloopModelObservable inputModel) {
        this.flux.setInput(FluxObservableFactory.makeFluxContext(CoderGloopResolver.empty(), this.flux, (GloopModel) inputModel.getGloopObject()));
        this.flux.getFlux().setInput((GloopModel)inputModel.getGloopObject());
        return this;
    }

    public FluxBuilder input(GloopModelBuilder inputModelBuilder) {
        // The builder's build() result must be a GloopModelObservable, or the cast throws.
        return this.input((GloopModelObservable) inputModelBuilder.build());
    }

    public FluxBuilder output(GloopModelObservable outputModel) {
        this.flux.setOutput(FluxObservableFactory.makeFluxContext(CoderGloopResolver.empty(), this.flux, (GloopModel) outputModel.getGloopObject()));
        this.flux.getFlux().setOutput((GloopModel)outputModel.getGloopObject());
        return this;
    }

    public FluxBuilder output(GloopModelBuilder outputModelBuilder) {
        return this.output((GloopModelObservable) outputModelBuilder.build());
    }

    public FluxBuilder state(StateBuilder stateBuilder) {
        return state(stateBuilder.build());
    }

    public FluxBuilder states(FluxStateObservable...states) {
        for (FluxStateObservable state: states) {
            state(state);
        }

        return this;
    }

    public FluxBuilder states(StateBuilder... stateBuilders) {
        for (StateBuilder stateBuilder: stateBuilders) {
            state(stateBuilder);
        }

        return this;
    }

    /**
     * Returns the instance the builder has been editing, so later builder calls still change it.
     */
    public FluxObservable build() {
        return this.flux;
    }
}
