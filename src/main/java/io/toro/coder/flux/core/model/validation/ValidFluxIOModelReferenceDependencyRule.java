/*
 * Applies the input/output reference check to a whole Flux. It reads the flux's own input and
 * output models and reports errors against the flux itself.
 */
package io.toro.coder.flux.core.model.validation;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.gloop.object.property.GloopModel;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend2.lib.StringConcatenation;

/** 
 * This rule validates whether the packages required for 'FluxState'
 * or Flux': input/output model property reference are provided.
 */
@Accessors
public class ValidFluxIOModelReferenceDependencyRule extends AbstractValidIOModelReferenceDependencyRule<Flux> {
  /**
   * Accepts any Flux, so the Flux type parameter of validate holds whenever match is checked
   * first.
   */
  public boolean match(final Object flux) {
    return (flux instanceof Flux);
  }
  
  @Override
  public GloopModel getInputModel(final Flux flux) {
    return flux.getInput();
  }
  
  @Override
  public GloopModel getOutputModel(final Flux flux) {
    return flux.getOutput();
  }
  
  @Override
  public FluxDefinitionError createError(final Flux flux, final String currentPackageName, final String requiredPackageName, final String namespace, final String property, final boolean input) {
    final String location = input ? "Input" : "Output";
    // The arguments fill placeholders {0} to {4} of the message pattern in this order, so swapping
    // them changes the text.
    final String message = ValidationMessages.ioMissingModelDependency(location, property, namespace, requiredPackageName, currentPackageName);
    StringConcatenation builder = new StringConcatenation();
    builder.append("Flux ");
    builder.append(location);
    // The flux is both the owning flux and the offender; location becomes "Flux Input" or "Flux
    // Output".
    return new MissingDependencyError(flux, flux, message, builder.toString(), requiredPackageName);
  }
}
