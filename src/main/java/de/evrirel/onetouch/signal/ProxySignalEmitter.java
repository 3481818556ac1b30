package de.evrirel.onetouch.signal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

/**
 * A {@link SignalEmitter} that re-emits every signal of an attached {@link SignalEmitter}. The attached {@link SignalEmitter} can be set or replaced later.
 */
public class ProxySignalEmitter extends SignalEmitter {
	@NonNull
	private final ProxySignal signal = new ProxySignal();
	@Nullable
	private SignalEmitter signalEmitter;

	public void setSignalEmitter(@Nullable SignalEmitter signalEmitter) {
		// Nothing changes when the same emitter, or null while detached, is set again, so the
		// proxy signal is never added twice or removed from an emitter it is not on.
		if (!Objects.equals(signalEmitter, this.signalEmitter)) {
			if (signalEmitter != null) {
				// The new emitter is attached before the old one is detached; with a different
				// emitter the order has no effect on which signals reach this emitter.
				signalEmitter.addSignal(signal);
			}

			if (this.signalEmitter != null) {
				this.signalEmitter.removeSignal(signal);
			}

			this.signalEmitter = signalEmitter;
		}
	}

	/**
	 * Forwards each emit of the attached emitter to this emitter's own signals.
	 */
	private class ProxySignal implements Signal {
		@Override
		public void emit() {
			emitSignal();
		}
	}
}
