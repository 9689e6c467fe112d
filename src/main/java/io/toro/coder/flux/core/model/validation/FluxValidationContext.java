/*
 * Supplies the two resolvers that context-aware rules read while validating a flux or state.
 */
package io.toro.coder.flux.core.model.validation;

import io.toro.coder.dependency.DependencyResolver;
import io.toro.gloop.resolver.GloopResolver;

public interface FluxValidationContext {
  public abstract GloopResolver getGloopResolver();
  
  public abstract DependencyResolver getDependencyResolver();
}
