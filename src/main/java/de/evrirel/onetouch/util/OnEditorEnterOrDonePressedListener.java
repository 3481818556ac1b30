package de.evrirel.onetouch.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Reports the keyboard's Done action and a pressed Enter key as one event; other editor actions
 * are left to the editor's default handling.
 */
public abstract class OnEditorEnterOrDonePressedListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An IME action may come with no key event. Only the key-down of Enter counts, so one
        // press fires once, not twice.
        boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_DONE || enterPressed) {
            return onEditorEnterOrDonePressed();
        }
        return false;
    }

    /**
     * @return true if the action was consumed
     */
    protected abstract boolean onEditorEnterOrDonePressed();
}
