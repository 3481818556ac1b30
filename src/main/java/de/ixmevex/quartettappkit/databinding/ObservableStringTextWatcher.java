package de.ixmevex.quartettappkit.databinding;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes every change of the watched text into an {@link ObservableString}; the equality check in
 * {@link ObservableString#set(String)} and in the binding adapters keeps this from looping.
 */
public class ObservableStringTextWatcher implements TextWatcher {
    @NonNull
    private final ObservableString observableString;

    public ObservableStringTextWatcher(@NonNull ObservableString observableString) {
        this.observableString = observableString;
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // The text is copied to a String because s may be the live buffer, which goes on changing
        // with later edits.
        observableString.set(s.toString());
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
    }
}
