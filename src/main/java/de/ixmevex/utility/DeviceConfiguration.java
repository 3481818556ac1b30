package de.ixmevex.utility;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * Wraps device and application facts; Platform is fixed to GOOGLE in this class.
 */
public class DeviceConfiguration {
    @NonNull
    private final Application application;

    public DeviceConfiguration(@NonNull Application application) {
        this.application = application;
    }

    public enum Platform {
        GOOGLE("google");

        @NonNull
        private String value;

        private Platform(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return this.value;
        }
    }

    @NonNull
    public Platform getPlatform() {
        return Platform.GOOGLE;
    }

    @NonNull
    public String getModel() {
        return Build.MODEL;
    }

    @NonNull
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Resolves the label from the manifest; a label given as a literal string rather than
     * a resource has labelRes 0, so the label is loaded through the package manager instead.
     */
    @NonNull
    public String getApplicationName() {
        return this.application.getApplicationInfo().loadLabel(this.application.getPackageManager()).toString();
    }
}
