/*
 * Checks ClearableEditText together with an ObservableString bound to it. Typing updates the
 * string, and the clear button empties both and is visible only while there is text. Making the
 * field non-clickable disables its EditText, after which the clear button changes nothing.
 */
package de.ixmevex.quartettuikit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixmevex.quartettappkit.databinding.ObservableString;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearableEditTextTest {

    @Test
    public void theClearButtonEmptiesTheBoundStringUnlessTheFieldIsDisabled() {
        ClearableEditText clearableEditText = new ClearableEditText(RuntimeEnvironment.getApplication());
        // onFinishInflate is normally called by the inflater; the view is built in code here, so
        // the test calls it before using the inner views.
        clearableEditText.onFinishInflate();
        ObservableString observableString = new ObservableString();
        observableString.set("old");
        ClearableEditText.bindObservableStringToClearableEditText(clearableEditText, observableString);

        clearableEditText.getEditText().setText("typed");
        assertEquals("typed", observableString.get());
        assertEquals(View.VISIBLE, clearableEditText.getClearButton().getVisibility());
        clearableEditText.getClearButton().performClick();
        assertEquals("", observableString.get());
        // With the text empty the button becomes INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, clearableEditText.getClearButton().getVisibility());

        clearableEditText.getEditText().setText("kept");
        // setClickable(false) also disables the inner EditText, as the next assertion checks.
        clearableEditText.setClickable(false);
        assertFalse(clearableEditText.getEditText().isEnabled());
        clearableEditText.getClearButton().performClick();
        // The disabled field keeps its text, and the bound string keeps it too.
        assertEquals("kept", observableString.get());
    }
}
