/*
 * Integer view-type codes that the adapter returns from getItemViewType and switches on when it
 * inflates layouts.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes.generic;

public class NotificationType {
    public static final int FEEDBACK = 1;
    public static final int INFORMATION = 2;
    public static final int ERROR = 3;
}
