/*
 * Turns one InstrumentClusterWarning into values ready for display: a drawable resource id
 * resolved from the warning's icon id, a localized text looked up by its text id, and the
 * warning's timestamp. All three are computed once in the constructor and kept in final fields, so
 * the getters only return stored values. isValid is a separate static check; the constructor
 * itself accepts missing ids and falls back to 0 or null.
 */
package de.evrirel.onetouch.clusterwarnings;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.cms.LocalizedStringProvider;
import de.ixmevex.mbb.status.InstrumentClusterWarning;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.Timestamp;

import java.util.Locale;

public class ClusterWarningViewModel extends DefaultViewModel {
    @DrawableRes
    private final int icon;
    @Nullable
    private final String text;
    @NonNull
    private final Timestamp timestamp;

    public ClusterWarningViewModel(@NonNull Context context, @NonNull InstrumentClusterWarning clusterWarning) {
        String iconId = clusterWarning.getIconId();
        String textId = clusterWarning.getTextId();

        if (iconId != null) {
            icon = getDrawableForIconId(context, iconId);
        } else {
            // 0 is never a valid Android resource id, so it marks "no icon" here.
            icon = 0;
        }

        if (textId != null) {
            text = getStringForTextId(context, textId);
        } else {
            text = null;
        }

        timestamp = clusterWarning.getTimestamp();
    }

    /**
     * Validate {@link InstrumentClusterWarning}: both an icon id and a text id are required.
     */
    public static boolean isValid(@NonNull InstrumentClusterWarning clusterWarning) {
        boolean hasTextid = clusterWarning.getTextId() != null;
        boolean hasIconId = clusterWarning.getIconId() != null;

        return hasIconId && hasTextid;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public Timestamp getTimestamp() {
        return timestamp;
    }

    @DrawableRes
    private int getDrawableForIconId(@NonNull Context context, @NonNull String iconId) {
        // Ex.: 248_plus
        String[] splittedFilename = iconId.split("_");

        int drawableResourceId;
        // Only the part before the first underscore names the icon: "248_plus" splits into ["248",
        // "plus"], giving the resource name "icon_clusterwarnings_248". getIdentifier returns 0 if
        // no drawable of that name exists. An id without an underscore yields a one-element array
        // and falls back to the fixed default icon. So does an id ending in its only underscore,
        // since split drops trailing empty parts.
        if (splittedFilename.length > 1) {
            Locale locale = Locale.getDefault();
            String iconName = "icon_clusterwarnings_" + splittedFilename[0].toLowerCase(locale);

            drawableResourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        } else {
            drawableResourceId = R.drawable.icon_clusterwarnings_icon124;
        }

        return drawableResourceId;
    }

    /**
     * Fetches a String for the given textId from the CMS.
     *
     * @param context The applications context.
     * @param textId  The textId for which the String will be fetched.
     * @return The fetched String, may be null.
     */
    @Nullable
    private String getStringForTextId(@NonNull Context context, @NonNull String textId) {
        // The result may be null, and getText then returns it as is.
        return LocalizedStringProvider.getClusterWarningsString(context, textId);
    }
}
