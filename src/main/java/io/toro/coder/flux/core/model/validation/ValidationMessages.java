/*
 * Formats validation messages from the ValidationMessages resource bundle, which is loaded once
 * when the class initializes. Each formatter looks up its pattern by key and fills positional
 * MessageFormat arguments in the order of its parameters.
 */
package io.toro.coder.flux.core.model.validation;

import io.toro.coder.xtend.common.annotations.Messages;

import java.text.MessageFormat;
import java.util.ResourceBundle;

@Messages
public class ValidationMessages {
  private static final ResourceBundle resourceBundle = ResourceBundle.getBundle("io.toro.coder.flux.core.model.validation.ValidationMessages");
  
  public final static String MISSING_STATE_ACTION_DEPENDENCY = "missing_state_action_dependency";
  
  public final static String IO_MISSING_MODEL_DEPENDENCY = "io_missing_model_dependency";
  
  /**
   * ResourceBundle.getString throws MissingResourceException for an unknown key instead of
   * returning null.
   */
  public static String getMessage(final String key) {
    return resourceBundle.getString(key);
  }
  
  public static String missingStateActionDependency(final Object stateDisplayName, final Object packageName, final Object currentPackageName) {
    // A new MessageFormat is built from the pattern on each call; the three arguments map to {0},
    // {1} and {2}.
    MessageFormat format = new MessageFormat(ValidationMessages.resourceBundle.getString(ValidationMessages.MISSING_STATE_ACTION_DEPENDENCY));
    return format.format(new Object[] {stateDisplayName, packageName, currentPackageName});
  }
  
  public static String ioMissingModelDependency(final Object location, final Object property, final Object namespace, final Object requiredPackageName, final Object currentPackageName) {
    MessageFormat format = new MessageFormat(ValidationMessages.resourceBundle.getString(ValidationMessages.IO_MISSING_MODEL_DEPENDENCY));
    // location is {0}, property {1}, namespace {2}, required package {3} and current package {4}.
    return format.format(new Object[] {location, property, namespace, requiredPackageName, currentPackageName});
  }
}
