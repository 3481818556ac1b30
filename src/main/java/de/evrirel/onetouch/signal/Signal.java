/*
 * Defines a single callback that an emitter invokes on each emission.
 */
package de.evrirel.onetouch.signal;

public interface Signal {
	void emit();
}
