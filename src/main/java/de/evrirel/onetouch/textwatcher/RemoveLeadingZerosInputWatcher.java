/*
 * Keeps an EditText's numeric entry free of a leading zero. After each edit it drops one leading
 * '0' when more text follows, and it puts "0" back when the field is emptied, placing the cursor
 * at the end each time.
 */
package de.evrirel.onetouch.textwatcher;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.widget.EditText;

import de.evrirel.onetouch.util.SimpleTextWatcher;

public class RemoveLeadingZerosInputWatcher extends SimpleTextWatcher {

    @NonNull
    private final EditText editText;

    public RemoveLeadingZerosInputWatcher(@NonNull final EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(@NonNull final Editable s) {
        // Only the first character is removed per call, so "05" becomes "5"; a lone "0" is kept
        // because the length check fails.
        if (s.toString().startsWith("0") && s.length() > 1) {
            editText.setText(s.toString().substring(1, s.length()));
            editText.setSelection(editText.getText().length());
        } else if (s.length() == 0) {
            editText.setText("0");
            editText.setSelection(1);
        }
    }
}
