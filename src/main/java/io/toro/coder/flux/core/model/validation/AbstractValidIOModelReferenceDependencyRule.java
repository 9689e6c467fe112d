/*
 * Checks that every model referenced from an input or output model is available as a dependency of
 * the current package. validate runs validateModel twice, input first and then output, adding to
 * one shared error list. Subclasses choose the two models and build each error. The
 * fluxValidationContext must be set before validate is called, because validate reads both
 * resolvers from it.
 */
package io.toro.coder.flux.core.model.validation;

import com.google.common.base.Objects;

import io.toro.coder.dependency.Resolution;
import io.toro.coder.filesystem.resources.CoderResourceUtil;
import io.toro.coder.gloop.core.model.CoderGloopResolver;
import io.toro.coder.gloop.core.util.GloopUtil;
import io.toro.fluxengine.validator.error.FluxDefinitionError;
import io.toro.fluxengine.validator.rule.FluxDefinitionRule;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.resolver.GloopResolver;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Path;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Pure;

/** 
 * This rule validates whether the packages required for 'FluxState'
 * or Flux': input/output model property reference are provided.
 */
@Accessors
public abstract class AbstractValidIOModelReferenceDependencyRule<T extends Object> implements FluxDefinitionRule<T>, ValidationContextAwareRule {
  protected FluxValidationContext fluxValidationContext;
  
  public List<? extends FluxDefinitionError> validate(final T flux) {
    GloopResolver gloopResolver = this.fluxValidationContext.getGloopResolver();
    // Only a CoderGloopResolver carries the root and package name needed for resolution; with any
    // other resolver the rule reports nothing.
    if (gloopResolver instanceof CoderGloopResolver) {
      final CoderGloopResolver resolver = (CoderGloopResolver) gloopResolver;
      final List<FluxDefinitionError> errors = CollectionLiterals.<FluxDefinitionError>newArrayList();
      // Both passes add to the same list, so input errors always come before output errors.
      this.validateModel(resolver, true, flux, resolver.getRoot(), resolver.getIntegratePackageName(), errors);
      this.validateModel(resolver, false, flux, resolver.getRoot(), resolver.getIntegratePackageName(), errors);
      return errors;
    }
    return CollectionLiterals.<FluxDefinitionError>emptyList();
  }
  
  public abstract GloopModel getInputModel(final T flux);
  
  public abstract GloopModel getOutputModel(final T flux);
  
  /**
   * Builds one error for a missing package; input is true when the reference came from the input
   * model.
   */
  public abstract FluxDefinitionError createError(final T flux, final String currentPackageName, final String requiredPackageName, final String namespace, final String property, final boolean input);
  
  private void validateModel(final CoderGloopResolver resolver, final boolean input, final T flux, final String instanceName, final String packageName, final List<FluxDefinitionError> collector) {
    final GloopModel selectedModel = input ? this.getInputModel(flux) : this.getOutputModel(flux);
    // A Map has one entry per namespace, so a namespace yields at most one error per model,
    // carrying the property stored for it.
    final Map<String, String> referenceToProperty = GloopUtil.collectReferences(selectedModel);
    referenceToProperty.forEach((String namespace, String property) -> {
      final String namespacePath = CoderResourceUtil.namespaceToPath(namespace);
      // The namespace becomes a path with a .model extension and is resolved against the resolver
      // root, passed in as instanceName, and the current package.
      final Resolution resolution = this.fluxValidationContext.getDependencyResolver().resolveDependency(instanceName, packageName, new Path(namespacePath).addFileExtension("model"));
      final Resolution.Status status = resolution.getStatus();
      final boolean missingDependency = Objects.equal(status, Resolution.Status.MISSING_DEPENDENCY);
      // Any other status adds no error; the required package name is read from the path the
      // resolution returned.
      if (missingDependency) {
        final String dependencyName = CoderResourceUtil.getIntegratePackageName(resolution.getPath());
        final FluxDefinitionError error = this.createError(flux, resolver.getIntegratePackageName(), dependencyName, namespace, property, input);
        collector.add(error);
      }
    });
  }
  
  @Pure
  public FluxValidationContext getFluxValidationContext() {
    return this.fluxValidationContext;
  }
  
  public void setFluxValidationContext(final FluxValidationContext fluxValidationContext) {
    this.fluxValidationContext = fluxValidationContext;
  }
}
