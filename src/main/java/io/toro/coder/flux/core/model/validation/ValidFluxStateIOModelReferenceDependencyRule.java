/*
 * Applies the same reference check to a single FluxState, reading the state's own input and output
 * models. Errors name the flux that owns the state and use the state as the offender.
 */
package io.toro.coder.flux.core.model.validation;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.gloop.object.property.GloopModel;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend2.lib.StringConcatenation;

/** 
 * This rule validates whether the packages required for 'FluxState'
 * or Flux': input/output model property reference are provided.
 */
@Accessors
public class ValidFluxStateIOModelReferenceDependencyRule extends AbstractValidIOModelReferenceDependencyRule<FluxState> {
  public boolean match(final Object state) {
    return (state instanceof FluxState);
  }
  
  @Override
  public GloopModel getInputModel(final FluxState state) {
    return state.getInput();
  }
  
  @Override
  public GloopModel getOutputModel(final FluxState state) {
    return state.getOutput();
  }
  
  @Override
  public FluxDefinitionError createError(final FluxState state, final String currentPackageName, final String requiredPackageName, final String namespace, final String property, final boolean input) {
    final String location = input ? "Input" : "Output";
    // The owning flux comes from the state, because MissingDependencyError takes the flux
    // separately from the offending object.
    final Flux flux = state.getFlux();
    final String message = ValidationMessages.ioMissingModelDependency(location, property, namespace, requiredPackageName, currentPackageName);
    StringConcatenation builder = new StringConcatenation();
    builder.append("State: ");
    builder.append(state.getName());
    builder.append(" ");
    builder.append(location);
    // For a state named fetch and an output reference, location is "State: fetch Output".
    return new MissingDependencyError(flux, state, message, builder.toString(), requiredPackageName);
  }
}
