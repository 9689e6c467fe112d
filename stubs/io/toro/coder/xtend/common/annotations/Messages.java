/*
 * Stand-in for the IDE's Xtend annotation that marks a message bundle class (outside code, not
 * served by any registry).
 */
package io.toro.coder.xtend.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Messages {
}
