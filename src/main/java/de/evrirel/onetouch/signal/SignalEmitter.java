/*
 * Keeps a set of signals and calls each of them whenever emitSignal runs.
 */
package de.evrirel.onetouch.signal;

import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

public class SignalEmitter {
	/**
	 * Duplicate adds are ignored, and emitSignal walks a snapshot, so adding or removing signals
	 * during an emission only affects later emissions.
	 */
	@NonNull
	private final CopyOnWriteArraySet<Signal> signals = new CopyOnWriteArraySet<>();

	public void addSignal(@NonNull Signal signal) {
		signals.add(signal);
	}

	public void removeSignal(@NonNull Signal signal) {
		signals.remove(signal);
	}

	public void emitSignal() {
		for (Signal signal : signals) {
			signal.emit();
		}
	}
}
