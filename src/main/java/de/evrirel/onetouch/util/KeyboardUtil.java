package de.evrirel.onetouch.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and toggles the soft keyboard.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Hides the keyboard opened for the fragment's view; does nothing while the fragment has no
     * view.
     */
    public static void hideKeyboard(@NonNull Fragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            hideKeyboard(view);
        }
    }

    /**
     * A null view is ignored; flags 0 asks for no special hiding behaviour.
     */
    public static void hideKeyboard(@Nullable View view) {
        if (view != null) {
            hideKeyboard(view, 0);
        }
    }

    /**
     * @param flags the flags of {@link InputMethodManager#hideSoftInputFromWindow}
     */
    public static void hideKeyboard(@NonNull View view, int flags) {
        InputMethodManager inputMethodManager = getInputMethodManager(view);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showKeyboard(@NonNull View view) {
        // Focus comes first, as the input method opens for the focused view.
        view.requestFocus();
        InputMethodManager inputMethodManager = getInputMethodManager(view);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decline to show the keyboard.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleKeyboard(@NonNull View view) {
        InputMethodManager inputMethodManager = getInputMethodManager(view);
        if (inputMethodManager != null) {
            // The view only supplies the context. SHOW_FORCED keeps a keyboard opened here until
            // it is hidden explicitly.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * getSystemService may return null, which every caller checks.
     */
    private static InputMethodManager getInputMethodManager(@NonNull View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
