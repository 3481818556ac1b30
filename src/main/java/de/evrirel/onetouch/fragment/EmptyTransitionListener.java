package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;
import android.transition.Transition;

/**
 * No-op transition listener, so subclasses only need to override the events they care about.
 */
public class EmptyTransitionListener implements Transition.TransitionListener {
    /**
     * Every callback of Transition.TransitionListener is implemented empty, so an anonymous
     * subclass can override only onTransitionEnd, for example, and still compile.
     */
    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        // Nothing to do.
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        // Nothing to do.
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
        // Nothing to do.
    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {
        // Nothing to do.
    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {
        // Nothing to do.
    }
}
