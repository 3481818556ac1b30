/*
 * Builds, once and lazily, a static list of service push configurations. Each one pairs a
 * service's push handler and event receiver with a factory that turns a push Bundle into that
 * service's notification type. registerPushHandler wraps each configuration in a listener on the
 * PushNotificationManager singleton, and that listener's predicate and receive callback both
 * delegate to the handler. registerEventReceiver hands each configuration's event receiver to a
 * caller-supplied list. Both entry points fill the list first, so they can be called in either
 * order.
 */
package de.evrirel.onetouch.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.event.EventReceiver;
import de.evrirel.onetouch.mobilekey.push.MobileKeyPushHandler;
import de.evrirel.onetouch.mobilekey.push.MobileKeyPushNotification;
import de.evrirel.onetouch.mobilekey.push.MobileKeyPushNotificationEventReceiver;
import de.evrirel.onetouch.remoteauxiliaryheating.push.RAHPushHandler;
import de.evrirel.onetouch.remoteauxiliaryheating.push.RAHPushNotification;
import de.evrirel.onetouch.remoteauxiliaryheating.push.RAHPushNotificationEventReceiver;
import de.evrirel.onetouch.remotebatterycharge.push.RBCPushHandler;
import de.evrirel.onetouch.remotebatterycharge.push.RBCPushNotification;
import de.evrirel.onetouch.remotebatterycharge.push.RBCPushNotificationEventReceiver;
import de.evrirel.onetouch.remotedeparturetime.push.RDTPushHandler;
import de.evrirel.onetouch.remotedeparturetime.push.RDTPushNotification;
import de.evrirel.onetouch.remotedeparturetime.push.RDTPushNotificationEventReceiver;
import de.evrirel.onetouch.remotehockandflash.push.RHFPushHandler;
import de.evrirel.onetouch.remotehockandflash.push.RHFPushNotification;
import de.evrirel.onetouch.remotehockandflash.push.RHFPushNotificationEventReceiver;
import de.evrirel.onetouch.remotelockunlock.RLUPushHandler;
import de.evrirel.onetouch.remotelockunlock.RLUPushNotification;
import de.evrirel.onetouch.remotelockunlock.RLUPushNotificationEventReceiver;
import de.evrirel.onetouch.remotepretripclimatisation.push.RPCPushHandler;
import de.evrirel.onetouch.remotepretripclimatisation.push.RPCPushNotification;
import de.evrirel.onetouch.remotepretripclimatisation.push.RPCPushNotificationEventReceiver;
import de.evrirel.onetouch.speedalert.SpeedalertPushHandler;
import de.evrirel.onetouch.speedalert.SpeedalertPushNotification;
import de.evrirel.onetouch.speedalert.SpeedalertPushNotificationEventReceiver;
import de.evrirel.onetouch.theftalarm.push.DWAPushHandler;
import de.evrirel.onetouch.theftalarm.push.DWAPushNotification;
import de.evrirel.onetouch.theftalarm.push.DWAPushNotificationEventReceiver;
import de.evrirel.onetouch.theftalarm.push.VTSPushHandler;
import de.evrirel.onetouch.theftalarm.push.VTSPushNotification;
import de.evrirel.onetouch.theftalarm.push.VTSPushNotificationEventReceiver;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushHandler;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushNotification;
import de.evrirel.onetouch.vehiclestatusreport.push.VSRPushNotificationEventReceiver;
import de.ixmevex.push.HandlePushNotificationPredicate;
import de.ixmevex.push.OnPushNotificationReceivedListener;
import de.ixmevex.push.PushNotificationManager;

import java.util.ArrayList;
import java.util.List;

public class ServicePushConfigurations {

    @NonNull
    private static final List<ServicePushConfiguration> pushConfigurations = new ArrayList<>();

    private static void setupPushConfigurations() {
        // The emptiness check makes setup run once. Later calls from either entry point find the
        // list filled and add nothing, so no service is configured twice.
        if (pushConfigurations.isEmpty()) {

            // Each anonymous subclass supplies only the factory. The predicate builds a
            // notification before the handler checks its service id, so a factory can be handed
            // bundles that belong to other services.
            pushConfigurations.add(new ServicePushConfiguration(new DWAPushHandler(), new DWAPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new DWAPushNotification(data);
                }
            });

            // Entries are appended in this order, which is also the order in which listeners are
            // registered and receivers are added.
            pushConfigurations.add(new ServicePushConfiguration(new RAHPushHandler(), new RAHPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new RAHPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new VSRPushHandler(), new VSRPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new VSRPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new RDTPushHandler(), new RDTPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new RDTPushNotification(data);
                }
            });
            
            pushConfigurations.add(new ServicePushConfiguration(new RPCPushHandler(), new RPCPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new RPCPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new RBCPushHandler(), new RBCPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new RBCPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new RLUPushHandler(), new RLUPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new RLUPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new VTSPushHandler(), new VTSPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new VTSPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new MobileKeyPushHandler(), new MobileKeyPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new MobileKeyPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new RHFPushHandler(), new RHFPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new RHFPushNotification(data);
                }
            });

            pushConfigurations.add(new ServicePushConfiguration(new SpeedalertPushHandler(), new SpeedalertPushNotificationEventReceiver()) {
                @Override
                public PushNotification createPushNotification(@NonNull Bundle data) {
                    return new SpeedalertPushNotification(data);
                }
            });
        }
    }

    /**
     * Package-private entry point that registers one listener per configuration with the
     * PushNotificationManager singleton. Setup runs first, so the loop never sees an empty list.
     */
    static void registerPushHandler() {
        setupPushConfigurations();

        // The configuration and handler are final because the anonymous listener captures them,
        // which binds each listener to its own service.
        for (final ServicePushConfiguration pushConfiguration : pushConfigurations) {
            final ServicePushHandler servicePushHandler = pushConfiguration.getServicePushHandler();
            PushNotificationManager.getInstance().addPushNotificationListener(new OnPushNotificationReceivedListener() {

                @Override
                public void onPushNotificationReceived(@NonNull Context context, @NonNull Bundle data) {
                    // Builds a fresh notification from the bundle rather than reusing the one made
                    // in the predicate. pushReceived still skips it if it has no message holder.
                    servicePushHandler.pushReceived(context, pushConfiguration.createPushNotification(data));
                }

                @NonNull
                @Override
                public HandlePushNotificationPredicate getHandlePushNotificationPredicate() {
                    // A new predicate is returned on each call; it holds no state beyond the
                    // captured configuration and handler.
                    return new HandlePushNotificationPredicate() {
                        @Override
                        public boolean handlesPushNotification(@NonNull Context context, @NonNull Bundle data) {
                            // The push is claimed only when the notification's service id equals
                            // this handler's and the user's stored setting for that service is
                            // true or absent.
                            return servicePushHandler.handlesPushNotification(context, pushConfiguration.createPushNotification(data));
                        }
                    };
                }
            });

        }
    }

    /**
     * Appends and never clears, so entries already in the list stay. Each call adds one receiver
     * per configuration, eleven in all.
     */
    public static void registerEventReceiver(@NonNull List<EventReceiver> registeredReceivers) {
        setupPushConfigurations();

        for (ServicePushConfiguration pushConfiguration : pushConfigurations) {
            // Receivers are added in the same order as the configurations.
            registeredReceivers.add(pushConfiguration.getPushNotificationEventReceiver());
        }
    }

}
