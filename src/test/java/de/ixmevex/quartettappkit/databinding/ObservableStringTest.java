/*
 * Checks the two-way binding between an ObservableString and an EditText: binding copies the
 * string's value into the field, and later edits are written back into the string. Binding a
 * second string to the same field detaches the first, so later edits reach only the newest
 * binding.
 */
package de.ixmevex.quartettappkit.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableStringTest {

    @Test
    public void typingFlowsIntoTheBoundStringOnlyUntilAnotherIsBound() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        ObservableString first = new ObservableString();
        first.set("a");
        ObservableString.bindObservableStringToEditText(editText, first);
        assertEquals("a", editText.getText().toString());

        editText.setText("ab");
        assertEquals("ab", first.get());

        ObservableString second = new ObservableString();
        ObservableString.bindObservableStringToEditText(editText, second);
        editText.setText("xyz");
        // first keeps ab, because the earlier binding no longer writes into it.
        assertEquals("ab", first.get());
        assertEquals("xyz", second.get());
    }
}
