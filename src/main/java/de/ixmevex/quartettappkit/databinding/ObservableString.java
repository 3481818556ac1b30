/*
 * Holds one nullable String for data binding and tells observers when it changes. Binding
 * expressions turn it into a plain String through the conversion method. The EditText adapter
 * keeps one text watcher per view, stored in the view's tag, and pushes the current value into the
 * field. Equality and hash code follow the held value only.
 */
package de.ixmevex.quartettappkit.databinding;

import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextWatcher;
import android.widget.EditText;

import de.ixmevex.quartettappkit.R;
import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;
import java.util.Objects;

public class ObservableString extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 9103867527882394017L;
    @Nullable
    private String value;

    /**
     * Returns null for a null holder, so a binding on an unset holder yields no text instead of
     * failing.
     */
    @BindingConversion
    @Nullable
    public static String convertObservableStringToString(@Nullable ObservableString observableString) {
        if (observableString != null) {
            return observableString.get();
        }
        return null;
    }

    @BindingAdapter({"android:text"})
    public static void bindObservableStringToEditText(@NonNull EditText editText, @NonNull ObservableString observableString) {
        // The tag holds a Pair of the bound instance and its watcher. When the view is rebound to
        // a different instance, the old watcher is removed first so only one stays attached.
        Pair pair = (Pair) editText.getTag(R.id.bound_observable);
        if (pair == null || pair.first != observableString) {
            if (pair != null) {
                editText.removeTextChangedListener((TextWatcher) pair.second);
            }
            TextWatcher observableStringTextWatcher = new ObservableStringTextWatcher(observableString);
            editText.setTag(R.id.bound_observable, new Pair(observableString, observableStringTextWatcher));
            editText.addTextChangedListener(observableStringTextWatcher);
        }
        String newValue = observableString.get();
        // Skips setText when the text already matches, since setText would fire the attached
        // watchers again.
        if (editText.getText().toString().equals(newValue)) {
            return;
        }
        editText.setText(newValue);
    }

    @Nullable
    public String get() {
        return this.value;
    }

    @NonNull
    public String getValueOrEmpty() {
        return StringUtil.defaultString(this.value);
    }

    /**
     * Notifies only on a real change; Objects.equals treats two nulls as equal.
     */
    public void set(@Nullable String value) {
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            notifyChange();
        }
    }

    @Override
    @Nullable
    public String toString() {
        return get();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ObservableString observableString = (ObservableString) obj;
        String ownValue = this.value;
        if (ownValue != null) {
            return ownValue.equals(observableString.value);
        }
        return observableString.value == null;
    }

    /**
     * Follows the current value, so the hash changes after set; a null value hashes to 0.
     */
    @Override
    public int hashCode() {
        String ownValue = this.value;
        if (ownValue != null) {
            return ownValue.hashCode();
        }
        return 0;
    }
}
