package de.ixmevex.quartettuikit.widget.textinputlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The design library's text input layout, with the text of its edit text readable and writable on
 * the layout itself, as the binding adapters use it.
 */
public class TextInputLayout extends android.support.design.widget.TextInputLayout {

    /**
     * Listener paired with a bound observable in a view tag.
     */
    public interface ObservableStringListener {
    }

    public TextInputLayout(@NonNull Context context) {
        super(context);
    }

    public TextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text of the edit text; empty while the layout holds none.
     */
    @NonNull
    public CharSequence getText() {
        EditText editText = getEditText();
        // getEditText returns null until an EditText child has been added. The returned text is
        // the live buffer, not a copy.
        return editText != null ? editText.getText() : "";
    }

    /**
     * Sets the text of the edit text; without one there is nothing to set.
     */
    public void setText(@Nullable CharSequence text) {
        EditText editText = getEditText();
        if (editText != null) {
            // setText runs any text watchers attached to the edit text.
            editText.setText(text);
        }
    }
}
