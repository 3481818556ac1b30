// Stand-in for GSMA's NFC controller API (com.gsma.services.nfc, a device API, not served): a controller without NFC
// hardware that keeps the off-host services defined on it in memory.
package com.gsma.services.nfc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class NfcController {
    private final List<OffHostService> services = new ArrayList<>();

    private NfcController() {
    }

    public static void getDefaultController(Context context, Callbacks callbacks) {
        callbacks.onGetDefaultController(new NfcController());
    }

    public OffHostService defineOffHostService(String description, String seName) {
        return new OffHostService(description, seName, services);
    }

    public OffHostService[] getOffHostServices() {
        synchronized (services) {
            return services.toArray(new OffHostService[0]);
        }
    }

    public void deleteOffHostService(OffHostService service) {
        synchronized (services) {
            services.remove(service);
        }
    }

    public interface Callbacks {
        void onGetDefaultController(NfcController controller);

        void onEnableNfcController(boolean success);

        void onCardEmulationMode(int mode);
    }
}
