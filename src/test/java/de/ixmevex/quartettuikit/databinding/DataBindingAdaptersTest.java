/*
 * Checks the binding adapter that ties an ObservableString to this library's TextInputLayout with
 * an EditText inside. As with a plain EditText, binding shows the string's value and edits flow
 * back into it. A second binding to the same layout replaces the first. The views are built in a
 * context wrapped with an AppCompat theme.
 */
package de.ixmevex.quartettuikit.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingAdaptersTest {

    @Test
    public void aTextInputLayoutShowsAndFeedsOnlyTheStringBoundLast() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        TextInputLayout textInputLayout = new TextInputLayout(context);
        EditText editText = new EditText(context);
        // The EditText is added as a child, so the adapter reaches it through the layout.
        textInputLayout.addView(editText);

        ObservableString first = new ObservableString();
        first.set("a");
        DataBindingAdapters.bindObservableStringToTextInputLayout(textInputLayout, first);
        assertEquals("a", editText.getText().toString());
        editText.setText("ab");
        assertEquals("ab", first.get());

        ObservableString second = new ObservableString();
        second.set("b");
        DataBindingAdapters.bindObservableStringToTextInputLayout(textInputLayout, second);
        // Read through the layout's own getText, which reports the child field's text after the
        // rebinding.
        assertEquals("b", textInputLayout.getText().toString());
        editText.setText("bc");
        // The first string stays at ab: once second is bound, edits no longer reach it.
        assertEquals("ab", first.get());
        assertEquals("bc", second.get());
    }
}
