package de.evrirel.onetouch.profile;

import static de.evrirel.onetouch.AppStart.id;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import de.evrirel.onetouch.AppStart;

import java.util.ArrayList;
import java.util.List;

/** The profile tab as a user reaches it after the first login, and the rows of its settings lists. */
public final class ProfileTab {

    private ProfileTab() {
    }

    /** After the first login: steps through the permission onboarding and taps the third tab (profile). */
    public static void open(AppStart app) throws Exception {
        // Only valid right after the first login, while the permission onboarding is still on
        // screen.
        app.finishPermissionOnboarding();
        AppStart.waitUntil(() -> app.find(id("custom_tabbar_tab_container")) != null);
        app.tap(((ViewGroup) app.find(id("custom_tabbar_tab_container"))).getChildAt(2));
        AppStart.waitUntil(() -> app.find(id("nonScrollableListView_profile_settings_button")) != null);
    }

    /** Taps the row of a settings list whose title is the string (a section header is no row). */
    public static void tapRow(AppStart app, int titleId) throws Exception {
        String title = app.activity.getString(titleId);
        // The row is looked up again for the tap, once it exists.
        AppStart.waitUntil(() -> row(app, title) != null);
        app.tap(row(app, title));
    }

    /** The switch in the row of a settings list whose title is the string. */
    public static Switch switchOf(AppStart app, int titleId) throws Exception {
        String title = app.activity.getString(titleId);
        AppStart.waitUntil(() -> row(app, title) != null);
        // Climbs from the title until an ancestor holds exactly one switch. Ancestors with none
        // are skipped, and above one holding several every higher one holds several too, so the
        // loop ends in the error.
        for (View row = app.findText(title); row.getParent() instanceof ViewGroup; row = (View) row.getParent()) {
            List<Switch> switches = new ArrayList<>();
            collect(row, switches);
            if (switches.size() == 1) {
                return switches.get(0);
            }
        }
        throw new AssertionError("no switch for " + title);
    }

    private static void collect(View view, List<Switch> into) {
        if (view instanceof Switch) {
            into.add((Switch) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static View row(AppStart app, String title) {
        for (TextView text : app.shown(TextView.class)) {
            // contentEquals compares the shown CharSequence, styled or not. A section header may
            // carry the same title, so it is left out.
            if (title.contentEquals(text.getText()) && text.getId() != id("textView_list_item_section")) {
                View row = text;
                // Climbs to the first clickable ancestor. If there is none, the topmost view
                // reached is returned, not null.
                while (!row.isClickable() && row.getParent() instanceof View) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        return null;
    }
}
