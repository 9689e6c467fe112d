/*
 * Stand-in for the service model library's resolver type (outside code, not served by any registry).
 */
package io.toro.gloop.resolver;

public interface GloopResolver {
}
