package de.evrirel.onetouch.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher whose callbacks do nothing: callers override the ones they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing to do.
    }

    /**
     * Changing s here calls the watchers again, so an override that edits the text must stop its
     * own recursion.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do.
    }
}
