/*
 * Static helpers for the Napster settings screens that check whether the app is installed, whether
 * a session is logged in, and open the app or its Play Store page. Each call builds a new
 * NapsterConfiguration or RhapsodyClient and keeps no state between calls.
 */
package de.evrirel.onetouch.profile.settings.services.napster;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.rhmi.NapsterConfiguration;
import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.napster.models.NapsterSessionState;

public class NapsterUtil {

    public static boolean isNapsterAppInstalled(@NonNull Context context){
        NapsterConfiguration napsterConfiguration = new NapsterConfiguration();
        return napsterConfiguration.getBrand(context).isInstalled(context);
    }

    static boolean isNapsterLoggedIn(@NonNull Context context) {
        RhapsodyClient rhapsodyClient = new RhapsodyClient(context);
        boolean napsterIsLoggedIn = false;

        //If the session state is null, it means that we are not logged in.
        NapsterSessionState napsterSessionState = rhapsodyClient.getSessionState();
        // The result is true only when a session exists and reports logged in; a null session or a
        // logged-out session both give false.
        if(napsterSessionState != null){
            if(napsterSessionState.isLoggedIn()){
                napsterIsLoggedIn = true;
            }
        }

        return napsterIsLoggedIn;
    }

    static void openNapsterApplication(@NonNull Activity activity) {
        NapsterConfiguration napsterConfiguration = new NapsterConfiguration();
        // The brand object from getBrand decides which app is launched.
        napsterConfiguration.getBrand(activity).goToApplication(activity);
    }

    static void openNapsterInPlaystore(@NonNull Activity activity) {
        NapsterConfiguration napsterConfiguration = new NapsterConfiguration();
        napsterConfiguration.getBrand(activity).goToPlayStore(activity);
    }
 }
