/*
 * Stand-in for the flux engine's debugger context (outside code, not served by any registry). The
 * project only reads it from JSON and reads nothing of it, so it holds nothing.
 */
package io.toro.fluxengine.debugger;

public class FluxDebugContext {
}
