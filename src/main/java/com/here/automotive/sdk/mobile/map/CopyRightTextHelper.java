package com.here.automotive.sdk.mobile.map;

import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.nokia.maps.MapImpl;

/**
 * Specifies where the copyright text is displayed on the map.
 */

public final class CopyRightTextHelper {

    public enum VerticalAlignment {
        /**
         * The int values are what setTBox receives: CENTER is 0 here, and also 0 in
         * HorizontalAlignment, while BOTTOM and TOP are 1 and 2.
         */
        CENTER(0), BOTTOM(1), TOP(2);
        private int value;

        VerticalAlignment(int value) {
            this.value = value;
        }
    }

    public enum HorizontalAlignment {
        CENTER(0), LEFT(1), RIGHT(2);
        private int value;

        HorizontalAlignment(int value) {
            this.value = value;
        }

        final int getValue() {
            return this.value;
        }
    }

    public static boolean setCopyrightTextLocation(Map mapHandler, ViewRect relativeRect,
                                                   HorizontalAlignment horizontalAlignment,
                                                   VerticalAlignment verticalAlignment) {
        // The vertical int is read straight from the field because VerticalAlignment has no
        // getter.
        return MapImpl
                .setTBox(mapHandler, relativeRect, horizontalAlignment.getValue(),
                        verticalAlignment.value);
    }

}
