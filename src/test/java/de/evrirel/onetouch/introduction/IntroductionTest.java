package de.evrirel.onetouch.introduction;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v4.view.ViewPager;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The introduction after the market choice: Next leads through its pages, the last one has Finish
 * and no Skip; then the login screen. At the next start it is not shown again, and the login
 * screen's help button opens it once more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroductionTest {

    /**
     * The page titles and button labels are read once from the application's resources, and the
     * test finds them on screen by their displayed text.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final String next = context.getString(R.string.onboarding_introduction_next_button_title);
    private final String finish = context.getString(R.string.onboarding_introduction_finish_button_title);
    private final String skip = context.getString(R.string.onboarding_introduction_skip_button_title);

    @Test
    public void thePagesLeadToTheLoginAndTheIntroductionIsNotShownAgain() throws Exception {
        AppStart app = AppStart.firstStart();
        try {
            app.chooseMarket("Deutschland", "Deutsch");
            // The order must match the pager's order, because stepThrough checks that title i is
            // shown while the pager is on item i.
            int[] titles = {R.string.onboarding_introduction_page_welcome_title, R.string.onboarding_introduction_page_control_title,
                    R.string.onboarding_introduction_page_service_title, R.string.onboarding_introduction_page_navigation_title,
                    R.string.onboarding_introduction_page_wifi_hotspot_title};
            stepThrough(app, titles);
            // The switch to the login screen happens asynchronously, so the test waits for its
            // button instead of asserting it at once.
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);

            // The next start goes straight to the login screen.
            app.restart();
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);
            // Next is checked only once the login button is shown, so its absence means the
            // introduction was skipped, not that it had not appeared yet.
            assertNull(app.findText(next));

            // The login screen's help button shows the introduction again, and it ends there.
            app.tap(id("imageView_button_onboarding_introduction"));
            // The same titles are used again: the help button shows the whole introduction from
            // its first page.
            stepThrough(app, titles);
            AppStart.waitUntil(() -> app.find(id("button_onboarding_login")) != null);
        } finally {
            app.close();
        }
    }

    /** Steps through the pages with Next, each showing its title, and taps Finish on the last. */
    private void stepThrough(AppStart app, int[] titles) throws Exception {
        for (int page = 0; page < titles.length; page++) {
            String title = context.getString(titles[page]);
            // This is an effectively final copy of the loop index, for use inside the lambda.
            int shownPage = page;
            // The pager index is checked as well as the title, so the title must belong to the
            // current page and not just to a page that is laid out.
            AppStart.waitUntil(() -> app.findText(title) != null
                    && ((ViewPager) app.find(id("viewpager_onboarding_page"))).getCurrentItem() == shownPage);
            boolean last = page == titles.length - 1;
            // Skip must be present on every page except the last. The message names the page
            // index.
            assertEquals("Skip on page " + page, !last, app.findText(skip) != null);
            app.tapText(last ? finish : next);
        }
        // The caller waits for the login screen only after Finish is gone, that is, once the
        // introduction has closed.
        AppStart.waitUntil(() -> app.findText(finish) == null);
    }
}
