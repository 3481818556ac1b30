/*
 * Turns a HERE SDK Maneuver into the three things a turn-by-turn display needs: a drawable
 * resource id for its icon, a localized instruction for its turn, and a road label. Icon lookup
 * switches on the maneuver icon and picks the large 48dp or the small 24dp variant. Roundabout
 * icons are handed to an angle-based helper that looks only at the maneuver angle. Turn text and
 * the road label are read from string resources through the Context the caller passes in. Every
 * method is static and keeps no state, so the methods can be called in any order.
 */
package de.evrirel.onetouch.navigation.route.active;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.here.android.mpa.routing.Maneuver;

import de.evrirel.onetouch.R;
import de.ixmevex.utility.util.StringUtil;

/**
 * Static-only helper; no instance is ever created and no fields are shared between calls.
 */
public class ManeuverDisplayHelper {

    /**
     * The private constructor stops the class from being instantiated.
     */
    private ManeuverDisplayHelper() {}

    /**
     * Returns the drawable for the maneuver's icon, with large choosing the 48dp asset and false
     * the 24dp asset. Icons not listed below return 0, so callers must treat 0 as "no icon", since
     * Android never assigns 0 to a resource.
     */
    @DrawableRes
    static int getDrawableIdForIcon(@NonNull Maneuver maneuver, boolean large) {
        // This initial value is never returned, because every branch of the switch, default
        // included, assigns drawableId again.
        int drawableId = R.drawable.icon_all_arrow_straight_up_large_48dp;

        Maneuver.Icon icon = maneuver.getIcon();
        // Because this is a switch on an enum, a null icon would throw NullPointerException here
        // instead of reaching default.
        switch (icon) {
            case GO_STRAIGHT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_straight_up_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_straight_up_small_24dp;
                }
                break;

            // All 24 roundabout icons, right-hand and _LH alike, share one mapping decided by the
            // maneuver angle, not by the exit number in the constant's name.
            case ROUNDABOUT_1:
            case ROUNDABOUT_2:
            case ROUNDABOUT_3:
            case ROUNDABOUT_4:
            case ROUNDABOUT_5:
            case ROUNDABOUT_6:
            case ROUNDABOUT_7:
            case ROUNDABOUT_8:
            case ROUNDABOUT_9:
            case ROUNDABOUT_10:
            case ROUNDABOUT_11:
            case ROUNDABOUT_12:
            case ROUNDABOUT_1_LH:
            case ROUNDABOUT_2_LH:
            case ROUNDABOUT_3_LH:
            case ROUNDABOUT_4_LH:
            case ROUNDABOUT_5_LH:
            case ROUNDABOUT_6_LH:
            case ROUNDABOUT_7_LH:
            case ROUNDABOUT_8_LH:
            case ROUNDABOUT_9_LH:
            case ROUNDABOUT_10_LH:
            case ROUNDABOUT_11_LH:
            case ROUNDABOUT_12_LH:
                drawableId = iconForRoundAbout(maneuver, large);
                break;

            case HEAVY_RIGHT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_right_sharp_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_right_sharp_small_24dp;
                }
                break;
            case QUITE_RIGHT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_right_normal_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_right_normal_small_24dp;
                }
                break;
            case LIGHT_RIGHT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_right_light_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_right_light_small_24dp;
                }
                break;
            // KEEP_RIGHT reuses the LIGHT_RIGHT arrows, so the two maneuvers look identical on
            // screen.
            case KEEP_RIGHT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_right_light_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_right_light_small_24dp;
                }
                break;
            case UTURN_RIGHT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_right_u_turn_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_right_u_turn_small_24dp;
                }
                break;
            // KEEP_MIDDLE draws the same straight arrow as GO_STRAIGHT.
            case KEEP_MIDDLE:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_straight_up_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_straight_up_small_24dp;
                }
                break;
            case HEAVY_LEFT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_left_sharp_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_left_sharp_small_24dp;
                }
                break;
            case QUITE_LEFT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_left_normal_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_left_normal_small_24dp;
                }
                break;
            case LIGHT_LEFT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_left_light_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_left_light_small_24dp;
                }
                break;
            // KEEP_LEFT reuses the LIGHT_LEFT arrows, mirroring the right-hand case.
            case KEEP_LEFT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_left_light_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_left_light_small_24dp;
                }
                break;
            case UTURN_LEFT:
                if (large) {
                    drawableId = R.drawable.icon_all_arrow_left_u_turn_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_arrow_left_u_turn_small_24dp;
                }
                break;
            case FERRY:
                if (large) {
                    drawableId = R.drawable.icon_all_ferry_large_48dp;
                } else {
                    drawableId = R.drawable.icon_all_ferry_small_24dp;
                }
                break;
            // Any other icon ends with 0, the documented "no drawable" result.
            default:
				drawableId = 0;
        }

        return drawableId;
    }

    /**
     * Sorts the maneuver angle into seven bands, each upper bound inclusive: up to 45 sharp left,
     * 46–113 left, 114–158 long left, 159–203 straight, 204–248 long right, 249–293 right, and
     * above 293 sharp right. The large flag then chooses the asset size inside the band.
     */
    @DrawableRes
    private static int iconForRoundAbout(@NonNull Maneuver maneuver, boolean large) {
        int drawableId;
        // The angle is read once, and the if-else chain below tests it from the lowest bound
        // upward, so the first bound it does not exceed wins.
        int angel = maneuver.getAngle();
        // Example: an angle of 180 exceeds 45, 113 and 158 but not 203, so it gets the straight
        // roundabout icon. An angle of exactly 45 still lands here. Any angle at or below 45,
        // negative values included, also ends up in this first band.
        if (angel <= 45) {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_sharp_left_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_sharp_left_small_24dp;
            }
        } else if (angel <= 113) {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_left_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_left_small_24dp;
            }
        } else if (angel <= 158) {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_long_left_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_long_left_small_24dp;
            }
        } else if (angel <= 203) {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_straight_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_straight_small_24dp;
            }
        } else if (angel <= 248) {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_long_right_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_long_right_small_24dp;
            }
        } else if (angel <= 293) {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_right_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_right_small_24dp;
            }
        } else {
            if (large) {
                drawableId = R.drawable.icon_all_roundabout_sharp_right_large_48dp;
            } else {
                drawableId = R.drawable.icon_all_roundabout_sharp_right_small_24dp;
            }
        }

        return drawableId;
    }

    /**
     * Resolves the maneuver's turn to localized text through context.getString. A turn that has no
     * case below leaves the empty string, so the result is never null and may be empty.
     */
    @NonNull
    public static String getStringForTurn(@NonNull Context context, @NonNull Maneuver maneuver) {
        // Only the default branch leaves this empty value in place; every listed turn replaces it.
        String result = "";

        Maneuver.Turn turn = maneuver.getTurn();
        switch (turn) {
            // NO_TURN is shown as the "go straight" instruction.
            case NO_TURN:
                result = context.getString(R.string.navigationturnbyturn_turn_go_straight);
                break;
            case KEEP_RIGHT:
                result = context.getString(R.string.navigationturnbyturn_turn_keep_right);
                break;
            case LIGHT_RIGHT:
                result = context.getString(R.string.navigationturnbyturn_turn_light_right);
                break;
            case QUITE_RIGHT:
                result = context.getString(R.string.navigationturnbyturn_turn_quite_right);
                break;
            case HEAVY_RIGHT:
                result = context.getString(R.string.navigationturnbyturn_turn_heavy_right);
                break;
            case KEEP_MIDDLE:
                result = context.getString(R.string.navigationturnbyturn_turn_keep_middle);
                break;
            case HEAVY_LEFT:
                result = context.getString(R.string.navigationturnbyturn_turn_heavy_left);
                break;
            case QUITE_LEFT:
                result = context.getString(R.string.navigationturnbyturn_turn_quite_left);
                break;
            case LIGHT_LEFT:
                result = context.getString(R.string.navigationturnbyturn_turn_light_left);
                break;
            case KEEP_LEFT:
                result = context.getString(R.string.navigationturnbyturn_turn_keep_left);
                break;
            case RETURN:
                result = context.getString(R.string.navigationturnbyturn_turn_return);
                break;
            // Each roundabout exit shares one format string, and the exit number is passed as its
            // argument. For example, ROUNDABOUT_3 formats the template with "3".
            case ROUNDABOUT_1:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(1));
                break;
            case ROUNDABOUT_2:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(2));
                break;
            case ROUNDABOUT_3:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(3));
                break;
            case ROUNDABOUT_4:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(4));
                break;
            case ROUNDABOUT_5:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(5));
                break;
            case ROUNDABOUT_6:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(6));
                break;
            case ROUNDABOUT_7:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(7));
                break;
            case ROUNDABOUT_8:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(8));
                break;
            case ROUNDABOUT_9:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(9));
                break;
            case ROUNDABOUT_10:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(10));
                break;
            case ROUNDABOUT_11:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(11));
                break;
            case ROUNDABOUT_12:
                result = context.getString(R.string.navigationturnbyturn_turn_roundabout, String.valueOf(12));
                break;
            // Turns without a case fall through to here, and the method returns "".
            default:
                break;
        }

        return result;
    }

    /**
     * Builds the road label through a fallback chain: road name first, then road number, then a
     * localized "unknown road" text. The last step reads a string resource, so the result is not
     * null even though the method carries no annotation.
     */
    public static String getRoadName(@NonNull Context context, @NonNull Maneuver maneuver) {
        String result = maneuver.getRoadName();

        // The road number is used only when StringUtil.isBlank rejects the name. For example, a
        // blank name with number "A9" returns "A9".
        if (StringUtil.isBlank(result)) {
            result = maneuver.getRoadNumber();
        }

        // This check runs again on whichever value is now held, so the placeholder appears only
        // when both the name and the number are blank.
        if (StringUtil.isBlank(result)) {
            result = context.getString(R.string.navigationturnbyturn_unknown_roadname);
        }

        return result;
    }

}
