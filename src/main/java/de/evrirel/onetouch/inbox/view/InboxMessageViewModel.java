package de.evrirel.onetouch.inbox.view;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;

import java.util.Date;

import de.evrirel.onetouch.inbox.InboxMessage;
import de.evrirel.onetouch.inbox.view.details.InboxMessageDetailsViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

/**
 * One inbox message as shown in the inbox list and on top of its details; title and message
 * follow changes of the message.
 */
public class InboxMessageViewModel extends DefaultViewModel implements InboxMessage.Observer {

    @NonNull
    private final InboxMessage inboxMessage;
    @NonNull
    private final InboxMessageDetailsViewModel detailsViewModel;
    @NonNull
    private final ObservableString title = new ObservableString();
    @NonNull
    private final ObservableString message = new ObservableString();
    @NonNull
    private final ObservableString timestamp = new ObservableString();
    @NonNull
    private final ObservableField<Drawable> icon = new ObservableField<>();
    /**
     * Messages may name people from the contacts; without the permission their names are missing.
     */
    @NonNull
    private final ObservableBoolean contactRightsDeactivated = new ObservableBoolean();

    public InboxMessageViewModel(@NonNull InboxMessage inboxMessage, @NonNull InboxMessageDetailsViewModel detailsViewModel) {
        this.inboxMessage = inboxMessage;
        this.detailsViewModel = detailsViewModel;

        final Context context = getApplicationContext();
        // Formatted once, with the device's time zone and locale; the timestamp is never set again
        // afterwards.
        timestamp.set(DateUtils.formatDateTime(context, inboxMessage.getTimestampCreatedInUtcMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        final String iconName = inboxMessage.getIconName();
        if (iconName != null) {
            // getIdentifier gives 0 when the app has no drawable of that name; the icon then stays
            // null, as it does without an icon name.
            final int iconResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (iconResId != 0) {
                icon.set(ContextCompat.getDrawable(context, iconResId));
            }
        }
        // Read once here; nothing in this class watches the permission, so callers call
        // updateContactRightsDeactivated again after it may have changed.
        updateContactRightsDeactivated();
        // Title and message are only set by inboxMessageChanged, so they depend on this observer;
        // it is registered last so a callback finds the other fields set.
        inboxMessage.addObserver(this, true);
    }

    public void updateContactRightsDeactivated() {
        contactRightsDeactivated.set(!PermissionManager.hasReadContactsPermission());
    }

    @Override
    public void inboxMessageChanged(@NonNull InboxMessage inboxMessage) {
        title.set(inboxMessage.getTitle());
        message.set(inboxMessage.getMessage());
    }

    @Override
    public void viewDestroyed() {
        // Removed first: the message would otherwise keep this view model and keep setting its
        // fields after the screen is gone.
        inboxMessage.removeObserver(this);
        super.viewDestroyed();
    }

    public void markAsRead() {
        inboxMessage.markAsRead();
    }

    public boolean isRead() {
        return inboxMessage.isRead();
    }

    @NonNull
    public Date getDateCreated() {
        return new Date(inboxMessage.getTimestampCreatedInUtcMillis());
    }

    @NonNull
    public InboxMessageDetailsViewModel getDetailsViewModel() {
        return detailsViewModel;
    }

    @NonNull
    public ObservableString getTitle() {
        return title;
    }

    @NonNull
    public ObservableString getMessage() {
        return message;
    }

    @NonNull
    public ObservableString getTimestamp() {
        return timestamp;
    }

    @NonNull
    public ObservableField<Drawable> getIcon() {
        return icon;
    }

    @NonNull
    public ObservableBoolean getContactRightsDeactivated() {
        return contactRightsDeactivated;
    }
}
