/*
 * Holds the Gloop resolver and dependency resolver handed to validation rules; both are fixed at
 * construction and returned unchanged by the getters.
 */
package io.toro.coder.flux.core.model.validation;

import io.toro.coder.dependency.DependencyResolver;
import io.toro.gloop.resolver.GloopResolver;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
public class DefaultFluxValidationContext implements FluxValidationContext {
  private final GloopResolver gloopResolver;
  
  private final DependencyResolver dependencyResolver;
  
  /**
   * Stores both arguments as given, without null checks.
   */
  public DefaultFluxValidationContext(final GloopResolver gloopResolver, final DependencyResolver dependencyResolver) {
    this.gloopResolver = gloopResolver;
    this.dependencyResolver = dependencyResolver;
  }
  
  @Pure
  public GloopResolver getGloopResolver() {
    return this.gloopResolver;
  }
  
  @Pure
  public DependencyResolver getDependencyResolver() {
    return this.dependencyResolver;
  }
}
