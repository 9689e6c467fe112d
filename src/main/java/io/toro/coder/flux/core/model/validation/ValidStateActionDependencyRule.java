/*
 * Checks that the service invoked by a state's action lives in a package the current package
 * depends on. match admits only states whose action is an InvokeStep, and validate relies on this
 * by casting without a check. The step's relative path is resolved through the context's
 * dependency resolver. At most one error is returned per state.
 */
package io.toro.coder.flux.core.model.validation;

import com.google.common.base.Objects;

import io.toro.coder.dependency.Resolution;
import io.toro.coder.filesystem.resources.CoderResourceUtil;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.util.GloopUtil;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxState;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.fluxengine.validator.rule.FluxDefinitionRule;
import io.toro.gloop.resolver.GloopResolver;
import io.toro.gloop.service.step.contextediting.AbstractContextEditingStep;
import io.toro.gloop.service.step.invoke.InvokeStep;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Pure;

/** 
 * This rule validates whether the packages required for 'FluxState' action is provided.
 */
@Accessors
public class ValidStateActionDependencyRule implements FluxDefinitionRule<FluxState>, ValidationContextAwareRule {
  private FluxValidationContext fluxValidationContext;
  
  public boolean match(final Object state) {
    // Non-state objects, and states with any other action type, are skipped entirely.
    if (state instanceof FluxState && ((FluxState) state).getAction() instanceof InvokeStep) {
      return true;
    }
    return false;
  }
  
  @Override
  public List<? extends FluxDefinitionError> validate(final FluxState state) {
    final AbstractContextEditingStep action = state.getAction();
    // Throws ClassCastException if validate is called on a state that match rejects.
    final InvokeStep step = (InvokeStep) action;
    GloopResolver gloopResolver = this.fluxValidationContext.getGloopResolver();
    // Without a CoderGloopResolver there is no root or package name to resolve against, so nothing
    // is reported.
    if (gloopResolver instanceof CoderGloopResolver) {
      final CoderGloopResolver resolver = (CoderGloopResolver) gloopResolver;
      final IPath relativePath = GloopUtil.getRelativePath(step);
      // A null path leaves nothing to resolve, and the state passes.
      if (relativePath != null) {
        final Resolution resolution = this.fluxValidationContext.getDependencyResolver().resolveDependency(resolver.getRoot(), resolver.getIntegratePackageName(), relativePath);
        // Only MISSING_DEPENDENCY fails; any other status passes.
        if (Objects.equal(resolution.getStatus(), Resolution.Status.MISSING_DEPENDENCY)) {
          final String packageName = CoderResourceUtil.getIntegratePackageName(resolution.getPath());
          final Flux flux = state.getFlux();
          // The arguments are display name, required package and current package, which fill
          // placeholders {0}, {1} and {2} in that order.
          final String message = ValidationMessages.missingStateActionDependency(state.getDisplayName(), packageName, resolver.getIntegratePackageName());
          StringConcatenation builder = new StringConcatenation();
          // Location is "State: " plus the state's name, for example "State: fetch"; unlike the
          // I/O rules, no Input or Output suffix is added.
          builder.append("State: ");
          builder.append(state.getName());
          final MissingDependencyError error = new MissingDependencyError(flux, state, message, builder.toString(), packageName);
          return Collections.<FluxDefinitionError>singletonList(error);
        }
      }
    }
    return CollectionLiterals.<FluxDefinitionError>emptyList();
  }
  
  @Pure
  public FluxValidationContext getFluxValidationContext() {
    return this.fluxValidationContext;
  }
  
  public void setFluxValidationContext(final FluxValidationContext fluxValidationContext) {
    this.fluxValidationContext = fluxValidationContext;
  }
}
