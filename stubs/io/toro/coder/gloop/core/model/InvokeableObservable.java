/*
 * Stand-in for the IDE's type of what holds steps (outside code, not served by any registry).
 */
package io.toro.coder.gloop.core.model;

public interface InvokeableObservable {
}
