/*
 * Runs FadeImageViewTransition on Robolectric by swapping the drawable of a laid-out ImageView
 * inside a delayed transition of 300 ms. It then advances the main looper well past that time. The
 * test checks the final drawable, full opacity, and the time between the listener's start and end
 * callbacks.
 */
package de.ixmevex.quartettuikit.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FadeImageViewTransitionTest {

    @Test
    public void theCrossFadeRunsForTheTransitionsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(new ColorDrawable(Color.RED));
        root.addView(imageView, 40, 40);
        activity.setContentView(root);
        // Lets the pending layout and posted work run so the view has its 40 by 40 size before the
        // transition captures its start state.
        shadowOf(Looper.getMainLooper()).idle();

        // An array is used because the anonymous listener can write into its elements but not
        // reassign a local variable.
        final long[] startAndEnd = new long[2];
        Transition transition = new FadeImageViewTransition().setDuration(300);
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition t) {
                startAndEnd[0] = SystemClock.uptimeMillis();
            }

            @Override
            public void onTransitionEnd(Transition t) {
                startAndEnd[1] = SystemClock.uptimeMillis();
            }
        });
        // Captures the current state of root; the drawable change made next becomes the end state,
        // which is animated on a later frame.
        TransitionManager.beginDelayedTransition(root, transition);
        ColorDrawable blue = new ColorDrawable(Color.BLUE);
        imageView.setImageDrawable(blue);
        // Advances the paused main looper by one second, far beyond 300 ms, so both callbacks have
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(blue, imageView.getDrawable());
        // Full alpha of 255 shows the fade-in finished rather than stopping partway.
        assertEquals(255, imageView.getImageAlpha());
        // Fade-out and fade-in together take the 300 ms (and a frame or two).
        long took = startAndEnd[1] - startAndEnd[0];
        // A start stamp above zero proves onTransitionStart ran. For example, a start at 1000 and
        // an end at 1310 give 310, which passes, while 420 would fail the 400 ceiling.
        assertTrue("took " + took + " ms", startAndEnd[0] > 0 && took >= 300 && took < 400);
    }
}
