/*
 * Holds the data and behaviour flags that one notification carries: its text, an optional function
 * link, whether a swipe or a close button may remove it, and an auto-dismiss delay. The adapter
 * reads these when it binds an item and when a swipe, a click or a timer removes it. The swipe and
 * close listeners are not constructor arguments. They must be set through their setters before the
 * item is swiped or bound, because the adapter reads them at those moments.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes.generic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.inappnotification.listeners.OnNotificationCloseListener;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationSwipeListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;

/**
 * Abstract ViewModel that defines the mandatory fields / behavior a notification must have and/or
 * support, i.e. title, message, close data if closable etc.
 * <p>
 * Please use implementations of this class to define the data fields needed for the notification.
 */
public abstract class NotificationViewModel {

    @NonNull
    private String title = "";

    @Nullable
    private String message = "";

    /**
     * Checked when the touch helper computes movement flags, and checked again in onItemDismiss
     * before the item is removed.
     */
    private boolean isSwipeable = false;

    /**
     * Controls whether the close container is shown and wired; when false, the adapter hides it.
     */
    private boolean isClosable = false;

    /**
     * When true, a click on the function link also removes this notification through
     * InAppNotificationManager, after the link's listener has run.
     */
    private boolean functionLinkAutoDismiss = true;

    @Nullable
    private FunctionLink functionLink = null;

    @Nullable
    private OnNotificationSwipeListener onSwipeListener = null;

    @Nullable
    private OnNotificationCloseListener onCloseListener = null;

    /**
     * Delay before automatic removal. The adapter schedules removal only for values above zero, so
     * 0 or a negative value keeps the item until it is closed or swiped. The value is read once,
     * when the item is added, so changing it later does not affect an item already shown.
     */
    private int dismissAfterMilliseconds = 0;


    protected NotificationViewModel(@NonNull String title,
                                    @Nullable String message,
                                    @Nullable FunctionLink functionLink,
                                    boolean functionLinkAutoDismiss,
                                    boolean isSwipeable,
                                    boolean isClosable,
                                    int dismissAfterMilliseconds) {
        this.title = title;
        this.message = message;
        this.functionLink = functionLink;
        this.functionLinkAutoDismiss = functionLinkAutoDismiss;
        this.isSwipeable = isSwipeable;
        this.isClosable = isClosable;
        this.dismissAfterMilliseconds = dismissAfterMilliseconds;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public boolean isSwipeable() {
        return isSwipeable;
    }

    public boolean isClosable() {
        return isClosable;
    }

    @Nullable
    public OnNotificationSwipeListener getOnSwipeListener() {
        return onSwipeListener;
    }

    @Nullable
    public OnNotificationCloseListener getOnCloseListener() {
        return onCloseListener;
    }

    @Nullable
    public FunctionLink getFunctionLink() {
        return functionLink;
    }

    public int getDismissAfterMilliseconds() {
        return dismissAfterMilliseconds;
    }

    public void setOnSwipeListener(@Nullable OnNotificationSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnCloseListener(@Nullable OnNotificationCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    public void setSwipeable(boolean swipeable) {
        isSwipeable = swipeable;
    }

    public void setClosable(boolean closable) {
        isClosable = closable;
    }

    public void setFunctionLink(@Nullable FunctionLink functionLink) {
        this.functionLink = functionLink;
    }

    public void setDismissAfterMilliseconds(int dismissAfterMilliseconds) {
        this.dismissAfterMilliseconds = dismissAfterMilliseconds;
    }

    public boolean getFunctionLinkAutoDismiss() {
        return functionLinkAutoDismiss;
    }

    public void setFunctionLinkAutoDismiss(boolean functionLinkAutoDismiss) {
        this.functionLinkAutoDismiss = functionLinkAutoDismiss;
    }
}
