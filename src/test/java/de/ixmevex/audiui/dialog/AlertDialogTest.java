/*
 * Checks that AutoDismissOnClickListener closes a dialog before running its wrapped click
 * listener. When the view model has no dismiss listener, the dialog is closed through the
 * DialogManager singleton's observers; when it has one, that listener receives the dismiss action
 * instead. The test records every observer call and click as a string in events and compares the
 * whole sequence at once.
 */
package de.ixmevex.audiui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.annotation.NonNull;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogTest {

    /**
     * Holds observer calls and clicks in the order they happen, so the assertion checks ordering
     * as well as content.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Registered with the shared DialogManager for this test only and removed in finally, so later
     * tests do not see its events.
     */
    private final DialogManager.Observer host = new DialogManager.Observer() {
        @Override
        public void showDialog(@NonNull AlertDialogViewModel dialogViewModel) {
            events.add("show " + dialogViewModel.getTitle().get());
        }

        @Override
        public void dismissDialog() {
            events.add("dismiss");
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            events.add("click");
        }
    };

    @Test
    public void aButtonClickClosesTheDialogThroughTheManagerBeforeItsListenerRuns() {
        DialogManager.getInstance().addObserver(host);
        try {
            AlertDialogViewModel viewModel = new AlertDialogViewModel.Builder().title("T").build();
            AlertDialogFragment fragment = AlertDialogFragment.newInstance(viewModel);

            DialogManager.getInstance().showDialog(viewModel);
            // Only the listener built with true adds a "dismiss", and it comes before that
            // listener's click. The one built with false just forwards the click. The view
            // argument is not used, so null is passed.
            new AutoDismissOnClickListener(fragment, clickListener, true, AlertDialogFragment.DismissAction.POSITIVE_BUTTON).onClick(null);
            new AutoDismissOnClickListener(fragment, clickListener, false, AlertDialogFragment.DismissAction.NEGATIVE_BUTTON).onClick(null);
            assertEquals("[show T, dismiss, click, click]", events.toString());

            // A dismiss listener of the dialog takes the manager's place.
            final List<AlertDialogFragment.DismissAction> actions = new ArrayList<>();
            AlertDialogViewModel withListener = new AlertDialogViewModel.Builder()
                    .dismissListener(new AlertDialogViewModel.DismissListener() {
                        @Override
                        public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
                            actions.add(dismissAction);
                        }
                    }).build();
            // With a dismiss listener set, the action NEUTRAL_BUTTON goes to that listener and the
            // manager's observer gets nothing. The click listener is null here, so no click is
            // recorded either.
            new AutoDismissOnClickListener(AlertDialogFragment.newInstance(withListener), null, true,
                    AlertDialogFragment.DismissAction.NEUTRAL_BUTTON).onClick(null);
            assertEquals("[NEUTRAL_BUTTON]", actions.toString());
            assertEquals("[show T, dismiss, click, click]", events.toString());
        } finally {
            DialogManager.getInstance().removeObserver(host);
        }
    }
}
