/*
 * Stand-in for the IDE's observable of a service (outside code, not served by any registry). Only
 * its type is used here: no flux state adapts to it.
 */
package io.toro.coder.gloop.core.model;

public abstract class AbstractGloopServiceObservable implements InvokeableObservable {
}
