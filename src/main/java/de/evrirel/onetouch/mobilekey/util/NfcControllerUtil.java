/*
 * Switches NFC card-emulation routing between the SIM and the embedded secure element through the
 * GSMA NfcController API. switchRouting picks the target from the element's type. The chosen path
 * fetches the controller on the backend worker handler, then deletes any existing off-host
 * services located at "SIM" or "eSE" and defines a new one for the target with one AID group.
 * Deletion runs first, so the old route is removed before the new one is registered. Failures to
 * get the controller or to commit are only logged, and switchRouting returns nothing to the
 * caller.
 */
package de.evrirel.onetouch.mobilekey.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gsma.services.nfc.NfcController;
import com.gsma.services.nfc.OffHostService;

import de.evrirel.onetouch.backend.BackendManager;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.mobilekey.MobileKeySecureElement;

public class NfcControllerUtil {
    /**
     * Location names, matched case-insensitively against OffHostService.getLocation() in
     * disableServices and passed as the service location when a new service is defined.
     */
    private static final String SERVICE_NAME_EMBEDDED = "eSE";
    private static final String SERVICE_NAME_SIM = "SIM";

    private NfcControllerUtil() {
    }

    /**
     * Returns at once and the routing change happens later on the worker thread, so callers can't
     * assume it is in place when this returns. Any type other than 1 goes to the embedded element.
     */
    public static void switchRouting(@NonNull final Context context, @NonNull MobileKeySecureElement mobileKeySecureElement) {
        // Type 1 is the SIM secure element
        if (mobileKeySecureElement.getType() == 1) {
            switchToSIMRouting(context);
        } else {
            switchToESERouting(context);
        }
    }

    private static void switchToESERouting(@NonNull final Context context) {
        L.d("switchToESERouting()");

        // On success the order matters: both existing services are deleted before the eSE one is
        // defined.
        getNfcController(context, new AsyncCallback<NfcController, Exception>() {
            @Override
            public void onSuccess(@Nullable NfcController nfcController) {
                disableServices(nfcController);
                enableESEService(nfcController);
            }

            @Override
            public void onError(@NonNull Exception exception) {
                // An UnsupportedOperationException thrown by getDefaultController marks a device
                // without the GSMA API and is logged as a warning, not an error.
                if (exception instanceof UnsupportedOperationException) {
                    L.w(exception, "switchToESERouting(): Device does not support GSMA API. -> Ignore.");
                } else {
                    L.e(exception, "switchToESERouting(): Failed to get NFC Controller. -> Ignore.");
                }
            }
        });
    }

    private static void switchToSIMRouting(@NonNull final Context context) {
        L.d("switchToSIMRouting()");

        getNfcController(context, new AsyncCallback<NfcController, Exception>() {
            @Override
            public void onSuccess(@Nullable NfcController nfcController) {
                disableServices(nfcController);
                enableSIMService(nfcController);
            }

            @Override
            public void onError(@NonNull Exception exception) {
                if (exception instanceof UnsupportedOperationException) {
                    L.w(exception, "switchToSIMRouting(): Device does not support GSMA API. -> Ignore.");
                } else {
                    L.e(exception, "switchToSIMRouting(): Failed to get NFC Controller. -> Ignore.");
                }
            }
        });
    }

    /**
     * Only exceptions thrown synchronously by getDefaultController reach onError. If the library
     * never calls onGetDefaultController, neither callback method runs and the switch silently
     * does nothing.
     */
    private static void getNfcController(@NonNull final Context context, @NonNull final AsyncCallback<NfcController, Exception> callback) {
        BackendManager.postOnWorkerHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only onGetDefaultController is forwarded. The other two methods are required
                    // by the Callbacks interface and ignored here.
                    NfcController.getDefaultController(context, new NfcController.Callbacks() {
                        @Override
                        public void onGetDefaultController(@NonNull NfcController nfcController) {
                            callback.onSuccess(nfcController);
                        }

                        @Override
                        public void onEnableNfcController(boolean success) {
                            // Not used
                        }

                        @Override
                        public void onCardEmulationMode(int mode) {
                            // Not used
                        }
                    });
                } catch (Exception exception) {
                    callback.onError(exception);
                }
            }
        });
    }

    /**
     * Deletes every service at either location, whichever one is about to be enabled, so repeated
     * switching leaves no stale service behind. A null array or null entries are skipped.
     */
    private static void disableServices(@NonNull NfcController nfcController) {
        L.d("disableServices()");

        OffHostService[] offHostServices = nfcController.getOffHostServices();
        if (offHostServices != null) {
            for (OffHostService offHostService : offHostServices) {
                if (offHostService != null) {
                    String location = offHostService.getLocation();
                    L.d("disableServices(): Found service with location %s.", location);

                    if (SERVICE_NAME_SIM.equalsIgnoreCase(location) || SERVICE_NAME_EMBEDDED.equalsIgnoreCase(location)) {
                        nfcController.deleteOffHostService(offHostService);
                        L.d("disableServices(): Disabled %s.", location);
                    }
                }
            }
        }
    }

    private static void enableESEService(@NonNull NfcController nfcController) {
        L.d("enableESEService()");
        defineAidGroup(nfcController, "ESE_service", SERVICE_NAME_EMBEDDED, "ESE group description");
    }

    private static void enableSIMService(@NonNull NfcController nfcController) {
        L.d("enableSIMService()");
        defineAidGroup(nfcController, "SIM_service", SERVICE_NAME_SIM, "SIM group description");
    }

    /**
     * Registers the service with a single AID group in category "other" holding one fixed AID,
     * then commits. A commit failure is only logged, and the service is then left uncommitted.
     */
    private static void defineAidGroup(@NonNull NfcController nfcController, @NonNull String serviceDescription, @NonNull String serviceName, @NonNull String groupDescription) {
        OffHostService offHostService = nfcController.defineOffHostService(serviceDescription, serviceName);
        // Add aid group in one block
        offHostService.defineAidGroup(groupDescription, "other").addNewAid("A00000070200000000000001000001");
        try {
            offHostService.commit();
            L.d("defineAidGroup(): Successfully defined service %s.", serviceName);
        } catch (Exception exception) {
            L.e(exception, "defineAidGroup(): Failed to commit to off host service.");
        }
    }
}
