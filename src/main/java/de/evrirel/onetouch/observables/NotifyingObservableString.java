/*
 * Holds a nullable String on BaseObservable and notifies when its content changes. Binding
 * conversions expose it as a String or a CharSequence. Two android:text binding adapters give
 * two-way sync with an EditText or a TextInputLayout. A TextWatcher, remembered in a view tag,
 * pushes typed text back into the observable. The adapters call setText only when the view's text
 * differs from the value. Typing "ab" runs onTextChanged, then set("ab"), which notifies, and the
 * adapter reruns, finds equal text and leaves the view and its cursor alone, which also ends the
 * loop.
 */
package de.evrirel.onetouch.observables;

import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.widget.EditText;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

public class NotifyingObservableString extends NotifyingBaseObservable {
    @Nullable
    private String value;

    public NotifyingObservableString(@Nullable String value) {
        this.value = value;
    }

    public NotifyingObservableString() {
        this(null);
    }

    @BindingConversion
    public static String convertNotifyingObservableStringToString(@NonNull NotifyingObservableString observableString) {
        return observableString.get();
    }

    @BindingConversion
    public static CharSequence convertNotifyingObservableStringToCharSequence(@NonNull NotifyingObservableString observableString) {
        return observableString.get();
    }

    /**
     * For <code>{@link EditText}</code> s and <code>{@link TextInputLayout}</code> s we need to specially handle this
     * to avoid cursor jumps.
     */
    @BindingAdapter("android:text")
    public static void bindObservableStringToEditText(@NonNull EditText editText, @NonNull NotifyingObservableString observableString) {
        // The tag under R.id.bound_observable must hold only this (observable, watcher) pair,
        // since it is cast unchecked.
        Pair<NotifyingObservableString, NotifyingObservableStringTextWatcher> boundWatcherPair =
                (Pair<NotifyingObservableString, NotifyingObservableStringTextWatcher>) editText.getTag(R.id.bound_observable);

        // Rebinding the same observable instance reuses the existing watcher. A different instance
        // swaps the old watcher for a new one, so one view never feeds two observables.
        if (boundWatcherPair == null || boundWatcherPair.first != observableString) {
            if (boundWatcherPair != null) {
                editText.removeTextChangedListener(boundWatcherPair.second);
            }
            NotifyingObservableStringTextWatcher textWatcher = new NotifyingObservableStringTextWatcher(observableString);
            editText.setTag(R.id.bound_observable, new Pair<>(observableString, textWatcher));
            editText.addTextChangedListener(textWatcher);
        }
        String value = observableString.get();
        // A null value never equals the text, so setText(null) runs on every pass while the value
        // is null.
        if (!editText.getText().toString().equals(value)) {
            editText.setText(value);
        }

    }

    /**
     * For <code>{@link EditText}</code> s and <code>{@link TextInputLayout}</code> s we need to specially handle this
     * to avoid cursor jumps.
     */
    @BindingAdapter("android:text")
    public static void bindObservableStringToTextInputLayout(@NonNull TextInputLayout textInputLayout, @NonNull NotifyingObservableString observableString) {
        // Works like the EditText adapter, but the tag sits on the layout while the watcher is
        // attached to its inner EditText.
        Pair<NotifyingObservableString, NotifyingObservableStringTextWatcher> boundWatcherPair =
                (Pair<NotifyingObservableString, NotifyingObservableStringTextWatcher>) textInputLayout.getTag(R.id.bound_observable);

        if (boundWatcherPair == null || boundWatcherPair.first != observableString) {
            if (boundWatcherPair != null) {
                // If the layout has no EditText, the old watcher is not removed and the new one is
                // not attached, yet the tag is still replaced.
                EditText editText = textInputLayout.getEditText();
                if (editText != null) {
                    textInputLayout.getEditText().removeTextChangedListener(boundWatcherPair.second);
                }
            }

            NotifyingObservableStringTextWatcher textWatcher = new NotifyingObservableStringTextWatcher(observableString);
            textInputLayout.setTag(R.id.bound_observable, new Pair<>(observableString, textWatcher));
            EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                editText.addTextChangedListener(textWatcher);
            }
        }
        String value = observableString.get();
        // The value is compared against the layout's own text to decide whether setText is needed.
        if (!textInputLayout.getText().toString().equals(value)) {
            textInputLayout.setText(value);
        }
    }

    @Nullable
    public String get() {
        return value;
    }

    @SuppressWarnings("StringEquality")
    public void set(@Nullable String value) {
        // Content is compared with equals, and null is handled separately. null→null does nothing,
        // "a"→"a" does nothing, and "a"→null notifies.
        if (value != null) {
            if (!value.equals(this.value)) {
                this.value = value;
                notifyChange();
            }
        } else {
            if (this.value != null) {
                this.value = null;
                notifyChange();
            }
        }
    }

    /**
     * A static nested class, so each watcher refers only to the observable it writes to.
     */
    private static class NotifyingObservableStringTextWatcher implements TextWatcher {
        @NonNull
        private final NotifyingObservableString notifyingObservableString;

        NotifyingObservableStringTextWatcher(@NonNull NotifyingObservableString notifyingObservableString) {
            this.notifyingObservableString = notifyingObservableString;
        }

        @Override
        public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
            // Nothing to do.
        }

        @Override
        public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
            // Writes the full text after each edit. set() ignores content that is unchanged, which
            // stops echo notifications.
            notifyingObservableString.set(s.toString());
        }

        @Override
        public void afterTextChanged(@NonNull Editable s) {
            // Nothing to do.
        }
    }
}
