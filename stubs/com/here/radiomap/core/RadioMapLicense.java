// Stands in for the licence check of the HERE radio-map service (com.here.radiomap.core), which is not served:
// there is no licence here, so no radio map is ever licensed.
package com.here.radiomap.core;

public final class RadioMapLicense {
    private RadioMapLicense() {
    }

    public static boolean isIndoorLicensed() {
        return false;
    }

    public static boolean isOutdoorLicensed() {
        return false;
    }
}
