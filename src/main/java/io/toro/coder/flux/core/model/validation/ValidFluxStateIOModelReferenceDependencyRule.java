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
    MissingDependencyError _xblockexpression = null;
    {
      String _xifexpression = null;
      if (input) {
        _xifexpression = "Input";
      } else {
        _xifexpression = "Output";
      }
      final String location = _xifexpression;
      final Flux flux = state.getFlux();
      // The same five-argument order as the flux rule, so both rules share one message entry.
      final String message = ValidationMessages.ioMissingModelDependency(location, property, namespace, requiredPackageName, currentPackageName);
      StringConcatenation _builder = new StringConcatenation();
      _builder.append("State: ");
      String _name = state.getName();
      _builder.append(_name);
      _builder.append(" ");
      _builder.append(location);
      _xblockexpression = new MissingDependencyError(flux, state, message, _builder.toString(), requiredPackageName);
    }
    return _xblockexpression;
  }
}
