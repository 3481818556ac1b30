/*
 * Checks BottomSheetHelper.handleBackPress against a real BottomSheetBehavior laid out in a 400 by
 * 1000 CoordinatorLayout. While the behavior cannot hide, the press is refused and the sheet stays
 * collapsed at its peek. Once it is hideable, the press is consumed and the target state becomes
 * hidden at once. The sheet itself reaches hidden only after the main looper has run, and the
 * registered observer hears onClose exactly once.
 */
package de.evrirel.onetouch.navigation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomSheetHelperTest {

    /** Back press hides a hideable sheet (observers hear onClose); a sheet that cannot hide keeps the press. */
    @Test
    public void backPressHidesOnlyAHideableSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        FrameLayout sheet = new FrameLayout(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(400, 600);
        BottomSheetBehavior<FrameLayout> behavior = new BottomSheetBehavior<>();
        behavior.setPeekHeight(100);
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        activity.setContentView(parent);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Layout must run before the helper is used so the behavior knows the parent height; with
        // a 100 px peek the collapsed top is 1000 - 100 = 900.
        parent.layout(0, 0, 400, 1000);

        BottomSheetHelper helper = new BottomSheetHelper(BottomSheetBehavior.from(sheet));
        // A one-element array lets the anonymous observer count calls from inside its method.
        final int[] closed = new int[1];
        // The helper holds its observers weakly: the test keeps this one until the end.
        BottomSheetHelper.Observer observer = new BottomSheetHelper.Observer() {
            @Override
            public void onClose() {
                closed[0]++;
            }

            @Override
            public void onOpen() {
            }
        };
        helper.addObserver(observer);
        assertEquals(900, sheet.getTop());

        // False means the helper did not consume the press, leaving it to the activity.
        assertFalse(helper.handleBackPress());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());

        behavior.setHideable(true);
        assertTrue(helper.handleBackPress());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getTargetState());
        // The target state changes immediately, but the settle animation needs the main looper to
        // advance before the state itself becomes hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());
        // A hidden sheet sits fully below the parent, its top at the parent's bottom of 1000.
        assertEquals(1000, sheet.getTop());
        assertEquals(1, closed[0]);
        helper.removeObserver(observer);
    }
}
