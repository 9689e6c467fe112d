/*
 * Lets a rule receive the context whose resolvers its validate reads.
 */
package io.toro.coder.flux.core.model.validation;

public interface ValidationContextAwareRule {
  public abstract void setFluxValidationContext(final FluxValidationContext validationContext);
}
