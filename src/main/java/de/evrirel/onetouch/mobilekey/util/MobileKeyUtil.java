package de.evrirel.onetouch.mobilekey.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.ixmevex.drawableutility.RoundedBitmapDrawableUtil;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.mobiledevicemanagment.SecureElementType;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MobileKeyUtil {
    private static final int INITIALS_DRAWABLE_WIDTH_IN_DP = 40;

    private MobileKeyUtil() {
    }

    /**
     * Filters out all invalid mobile key permissions from the supplied list of mobile key permissions.
     *
     * @param mobileKeyPermissions the list of mobile key permissions to be filtered
     * @return the list of filtered mobile key permissions
     */
    @NonNull
    public static List<MobileKeyPermission> filterMobileKeyPermissionsToShow(@NonNull List<MobileKeyPermission> mobileKeyPermissions) {
        L.d("filterMobileKeyPermissionsToShow(): mobileKeyPermissions to filter = %s", mobileKeyPermissions);

        // The list is presized to the input size because at most every element is kept. The input
        // order is preserved.
        List<MobileKeyPermission> filteredMobileKeyPermissions = new ArrayList<>(mobileKeyPermissions.size());
        for (MobileKeyPermission mobileKeyPermission : mobileKeyPermissions) {
            boolean isPermissionAccepted = "Accepted".equals(mobileKeyPermission.getState());
            boolean isPermissionUsed = "Used".equals(mobileKeyPermission.getState());
            boolean isPermissionConfirmed = "Confirmed".equals(mobileKeyPermission.getState());
            boolean isPermissionEnded = "Ended".equals(mobileKeyPermission.getState());
            boolean isPermissionInRemovalOrRemovalFailed = "InRemoval".equals(mobileKeyPermission.getRemovalState()) || "RemovalFailed".equals(mobileKeyPermission.getRemovalState());

            // State == ACCEPTED || State == USED || State == CONFIRMED
            // State == ENDED && (RemovalState == IN_REMOVAL || RemovalState == REMOVAL_FAILED)
            if (isPermissionAccepted || isPermissionUsed || isPermissionConfirmed || (isPermissionEnded && isPermissionInRemovalOrRemovalFailed)) {
                filteredMobileKeyPermissions.add(mobileKeyPermission);
            }
        }
        return filteredMobileKeyPermissions;
    }

    /**
     * Filters the supplied Mobile Key permissions and returns a list of Mobile Key permissions that
     * match the following conditions:
     * - Belongs to logged in user
     * - Was issued to the preferred secure element, if the preferred secure element is set and is
     * available, not checked, of unknown method or the SIM is absent
     * - Otherwise, if the preferred secure element is not set and the eligibility check has not been
     * performed yet, match any accepted, used, or ended with removal state in removal or removal failed
     * permissions that have a secure element id.
     *
     * @param mobileKeyPermissions the list of Mobile Key permissions to filter on
     * @return the list of filtered Mobile Key permissions
     */
    @NonNull
    public static List<MobileKeyPermission> getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(@NonNull List<MobileKeyPermission> mobileKeyPermissions) {
        String usePortalId = null;
        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        if (userAccount != null) {
            usePortalId = userAccount.getUserId();
        }
        L.d("getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(): User portal id = %s, mobileKeyPermissions = %s", usePortalId, mobileKeyPermissions);

        List<MobileKeyPermission> filteredMobileKeyPermissions;

        // A missing account or a blank user id always yields an empty list and never reads the
        // secure element state.
        if (!StringUtil.isBlank(usePortalId)) {
            MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
            MobileKeySecureElement preferredSecureElement = mobileKeyManager.getPreferredSecureElement();
            int preferredElementAvailability = mobileKeyManager.getPreferredElementAvailability();

            // Only the availability codes 1, 3, 4 and 6 allow filtering by the preferred secure
            // element. This branch also requires the element itself to be non-null.
            boolean isPreferredSecureElementAvailableNotCheckedUnknownOrSimAbsent = preferredElementAvailability == 1 ||
                preferredElementAvailability == 4 ||
                preferredElementAvailability == 3 ||
                preferredElementAvailability == 6;

            boolean isPreferredSecureElementNotSet = preferredElementAvailability == 5;
            boolean eligibilityCheckPerformed = MobileKeyManager.getInstance().hasEligibilityCheckBeenPerformed();

            if (isPreferredSecureElementAvailableNotCheckedUnknownOrSimAbsent && preferredSecureElement != null) {
                filteredMobileKeyPermissions = new ArrayList<>(mobileKeyPermissions.size());
                for (MobileKeyPermission mobileKeyPermission : mobileKeyPermissions) {
                    // This throws NullPointerException if a permission has no portal id; the
                    // comparison ignores case.
                    boolean isPermissionDeterminedByLoggedUserPortalId = mobileKeyPermission.getNutzerPortalId().equalsIgnoreCase(usePortalId);
                    // Calling equals on the preferred element's id means a permission with no
                    // secure element id never matches, rather than throwing.
                    boolean isPermissionDeterminedByPreferredSecureElementId = preferredSecureElement.getUniqueId().equals(mobileKeyPermission.getSecureElementId());

                    if (isPermissionDeterminedByLoggedUserPortalId && isPermissionDeterminedByPreferredSecureElementId) {
                        filteredMobileKeyPermissions.add(mobileKeyPermission);
                    } else if (isPermissionDeterminedByLoggedUserPortalId) {
                        L.d("getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(): Found permission %s for current user, but secure element Id (%s) does not match the preferred one (%s). -> Ignore", mobileKeyPermission.getId(), mobileKeyPermission.getSecureElementId(), preferredSecureElement.getUniqueId());
                    }
                }
            } else if (isPreferredSecureElementNotSet && !eligibilityCheckPerformed) {
                L.d("getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(): Preferred secure element has not been set and eligibility check has not been performed yet. -> Filter for possible matching accepted, used or ended with removal state in removal or removal failed permissions.");
                filteredMobileKeyPermissions = new ArrayList<>(mobileKeyPermissions.size());
                for (MobileKeyPermission mobileKeyPermission : mobileKeyPermissions) {
                    boolean isPermissionDeterminedByLoggedUserPortalId = mobileKeyPermission.getNutzerPortalId().equalsIgnoreCase(usePortalId);

                    boolean isPermissionAccepted = "Accepted".equals(mobileKeyPermission.getState());
                    boolean isPermissionUsed = "Used".equals(mobileKeyPermission.getState());
                    boolean isPermissionEnded = "Ended".equals(mobileKeyPermission.getState());
                    boolean isPermissionInRemovalOrRemovalFailed = "InRemoval".equals(mobileKeyPermission.getRemovalState()) || "RemovalFailed".equals(mobileKeyPermission.getRemovalState());

                    // The secure element id is required only for ended permissions. Accepted and
                    // used ones qualify without one.
                    boolean isPermissionDeterminedBySecureElementId = !StringUtil.isBlank(mobileKeyPermission.getSecureElementId());

                    // get all that match for
                    // current user
                    // && (State == ACCEPTED || State == USED || (State == ENDED && (RemovalState == IN_REMOVAL || RemovalState == REMOVAL_FAILED) && isPermissionDeterminedBySecureElementId))
                    if (isPermissionDeterminedByLoggedUserPortalId && (isPermissionAccepted || isPermissionUsed ||
                        (isPermissionEnded && isPermissionInRemovalOrRemovalFailed && isPermissionDeterminedBySecureElementId))) {
                        filteredMobileKeyPermissions.add(mobileKeyPermission);
                    }
                }
            } else {
                L.d("getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(): Preferred secure element found or not available. -> No permission can be found for current user.");
                filteredMobileKeyPermissions = new ArrayList<>();
            }
        } else {
            L.d("getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(): No user portal id available. -> No permission can be found for current user.");
            filteredMobileKeyPermissions = new ArrayList<>();
        }

        return filteredMobileKeyPermissions;
    }

    /**
     * Returns the fallback drawable for permissions that are missing a profile picture.
     *
     * @param context the context to retrieve the fallback drawable from
     * @return the fallback drawable for permissions that are missing a profile picture.
     */
    @Nullable
    public static Drawable getFallbackDrawableForPermissions(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ui_user_image_placeholder);
    }

    /**
     * Creates the drawable with the initials of the supplied name.
     *
     * @param context the context
     * @param name    the name
     * @return the drawable representing the profile picture with the supplied user's initials
     */
    @NonNull
    public static Drawable createDrawableWithInitialsForName(@NonNull Context context, @NonNull String name) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5f before Math.round rounds up one extra step, so the side is about one pixel
        // larger than plain rounding would give, e.g. density 2.0 gives round(80.5) = 81 px rather
        // than 80.
        int widthAndHeightPx = (Math.round(INITIALS_DRAWABLE_WIDTH_IN_DP * displayMetrics.density + 0.5f));

        // Create a new Bitmap
        Bitmap bitmap = Bitmap.createBitmap(displayMetrics, widthAndHeightPx, widthAndHeightPx, Bitmap.Config.ARGB_8888);

        // Create the canvas
        Canvas canvas = new Canvas(bitmap);

        // Fill the canvas
        canvas.drawColor(ContextCompat.getColor(context, R.color.grayLighter));

        // Create the text paint
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.grayDark));
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_size_large_20sp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface tfUAC = ResourcesCompat.getFont(context, R.font.audi_type_screen_normal);
        textPaint.setTypeface(tfUAC);

        // Measure text bounds
        Rect textBounds = new Rect();
        // An empty or blank name yields an empty string, so the bitmap then shows only the
        // background colour.
        String initialsString = getInitialsForName(name);
        textPaint.getTextBounds(initialsString, 0, initialsString.length(), textBounds);

        // Calculate text X,Y coordinates for being positioned at the center of the canvas
        float textHeightDivisor = 2.0f;
        // Text is horizontally centred because the paint uses Paint.Align.CENTER, so X is simply
        // half the canvas width.
        float textX = canvas.getWidth() / textHeightDivisor;
        // The baseline sits half the text height below the vertical centre so the glyphs are
        // centred on it, e.g. an 81 px canvas and 20 px tall bounds give textY = 40.5 + 10 = 50.5.
        float textY = (canvas.getHeight() / textHeightDivisor) + ((Math.abs(textBounds.height())) / textHeightDivisor);

        // Draw text on canvas
        canvas.drawText(initialsString, textX, textY, textPaint);

        // Create the Drawable
        return RoundedBitmapDrawableUtil.createRoundedBitmapDrawable(context, bitmap);
    }

    /**
     * Method to return secure element type
     *
     * @param secureElementTypeInt secure element type
     */
    @SecureElementType
    public static String getMBBSecureElementType(@MobileKeySecureElement.SecureElementType int secureElementTypeInt) {
        // Only type 2 maps to "EMBEDDED". Every other value, including unknown ones, falls back to
        // "SIM".
        switch (secureElementTypeInt) {
            case MobileKeySecureElement.SecureElementType.TYPE_EMBEDDED:
                return "EMBEDDED";
            default:
                return "SIM";
        }
    }

    /**
     * This is used to to check whether the preferred secure element is SIM and is either not checked or unknown
     */
    public static boolean isSimSecureElementPreferredAntNotCheckedOrUnknown() {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        MobileKeySecureElement simSecureElement = mobileKeyManager.getSimSecureElement();
        MobileKeySecureElement preferredSecureElement = mobileKeyManager.getPreferredSecureElement();

        int preferredElementAvailability = mobileKeyManager.getPreferredElementAvailability();

        // Only codes 3 and 4 count here, which is a subset of the codes accepted by the filtering
        // method above.
        boolean isPreferredSecureElementNotCheckedOrUnknownMethod = preferredElementAvailability == 4 ||
            preferredElementAvailability == 3;

        // Both elements must be non-null, so a missing SIM or preferred element always gives
        // false.
        boolean isPreferredSecureElementSIM = simSecureElement != null &&
            preferredSecureElement != null &&
            preferredSecureElement.equals(simSecureElement);

        return (isPreferredSecureElementNotCheckedOrUnknownMethod && isPreferredSecureElementSIM);
    }

    /**
     * This is used to check if the logged in user has permissions for the secure element that is tied
     * to the preferred secure element.
     *
     * @return true if the logged in user has permissions for the preferred secure element
     */
    public static boolean hasOwnAcceptedOrUsedPermissionsForPreferredElement() {
        // The result is empty whenever no user id is available or the preferred element
        // availability does not permit filtering.
        List<MobileKeyPermission> acceptedAndUsedPermissions = MobileKeyPermissionManager.getInstance().getMobileKeyPermissionsWithStatus("Accepted", "Used");
        List<MobileKeyPermission> ownAcceptedOrUsedPermissions = MobileKeyUtil.getMobileKeyPermissionsForCurrentUserAndPreferredSecureElement(acceptedAndUsedPermissions);
        return !ownAcceptedOrUsedPermissions.isEmpty();
    }

    /**
     * Returns whether a lock screen is set on the device.
     *
     * @param context any Context
     * @return whether a lock screen is set on the device.
     */
    public static boolean isDeviceSecured(@NonNull Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager is treated as not secured.
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    @NonNull
    private static String getInitialsForName(@NonNull String name) {
        String initialsString;

        if (StringUtil.isBlank(name)) {
            initialsString = "";
        } else {
            // Only the first two space-separated parts are used, so "Anna Maria Berg" gives "AM".
            // Leading, trailing and repeated spaces are ignored, so no part is empty.
            String[] nameArray = name.trim().split(" +");

            if (nameArray.length > 1) {
                initialsString = StringUtil.concatStrings(nameArray[0].substring(0, 1).toUpperCase(Locale.getDefault()), nameArray[1].substring(0, 1).toUpperCase(Locale.getDefault()));
            } else {
                initialsString = nameArray[0].substring(0, 1).toUpperCase(Locale.getDefault());
            }
        }

        return initialsString;
    }
}
