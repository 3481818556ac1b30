package de.evrirel.onetouch.login;

/**
 * If a class is implementing PushRegistrationDelegate it is possible to register or unregister push notifications
 */

public interface PushRegistrationDelegate {

    void registerForPushNotifications();

    void unregisterForPushNotifications();

}
