/*
 * Error reporting that a flux or one of its states needs a package the current package does not
 * depend on. It carries a formatted message, a location label and the required package name.
 */
package io.toro.coder.flux.core.model.validation;

import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.validator.error.FluxDefinitionError;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors(AccessorType.PUBLIC_GETTER)
public class MissingDependencyError extends FluxDefinitionError {
  private final String message;
  
  /**
   * Label such as "Flux Input" or "State: fetch", built by the rules that create this error.
   */
  private final String location;
  
  private final String requiredPackageName;
  
  public MissingDependencyError(final Flux flux, final Object offender, final String message, final String location, final String requiredPackageName) {
    super(flux, offender);
    this.message = message;
    this.location = location;
    this.requiredPackageName = requiredPackageName;
  }
  
  @Pure
  public String getMessage() {
    return this.message;
  }
  
  @Pure
  public String getLocation() {
    return this.location;
  }
  
  @Pure
  public String getRequiredPackageName() {
    return this.requiredPackageName;
  }
}
