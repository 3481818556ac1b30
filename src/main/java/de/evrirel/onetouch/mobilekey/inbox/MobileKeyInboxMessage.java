/*
 * Represents one mobile key inbox entry: a title and text, plus an int type and state, an optional
 * permission and an optional secure element ID, all fixed at construction. The text is rebuilt by
 * updateMessage, which the constructor and updateRequiredRight both call. For permission-based
 * states it asks MobileKeyInboxUtil for the text. That happens at once with the username, or, when
 * contacts may be read, after a background task looks up a contact name for that username and sets
 * the text when it finishes.
 */
package de.evrirel.onetouch.mobilekey.inbox;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.inbox.InboxMessage;
import de.evrirel.onetouch.mobilekey.inbox.util.MobileKeyInboxUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.contacts.AndroidContact;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

public class MobileKeyInboxMessage extends InboxMessage {

    /**
     * The type and state are stored as raw ints, so renumbering the constants below would change
     * the meaning of already serialized messages.
     */
    private static final long serialVersionUID = -6294267561140847307L;

    /**
     * the type of the message to display
     *
     * @see MobileKeyInboxMessage.MessageType
     */
    private final int messageType;
    /**
     * the state of the message to display
     *
     * @see MobileKeyInboxMessage.MessageState
     */
    private final int messageState;
    /**
     * the permission corresponding to this message
     */
    @Nullable
    private final MobileKeyPermission permission;

    /**
     * the secure element ID
     */
    @Nullable
    private final String secureElementId;

    public MobileKeyInboxMessage(@NonNull String title,
                                 @NonNull String message,
                                 int messageType,
                                 int messageState,
                                 @Nullable MobileKeyPermission mobileKeyPermission,
                                 @Nullable String secureElementId,
                                 long timestampCreatedInUtcMillis) {
        super(title, message, "icon_all_connect_key_black_24dp", timestampCreatedInUtcMillis);

        this.messageType = messageType;
        this.messageState = messageState;
        this.permission = mobileKeyPermission;
        this.secureElementId = secureElementId;

        // Runs only after all four fields are assigned, since updateMessage reads permission,
        // messageState and messageType to rebuild the text.
        updateMessage();
    }

    @Nullable
    public MobileKeyPermission getPermission() {
        return permission;
    }

    @Nullable
    public String getSecureElementId() {
        return secureElementId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMessageState() {
        return messageState;
    }

    @Override
    public void updateRequiredRight() {
        super.updateRequiredRight();

        updateMessage();
    }

    @Override
    public void updateMessage() {
        super.updateMessage();

        // The excluded states have no case in MobileKeyInboxUtil.getMessage, which would return an
        // empty string and replace the resource text set by the factory methods. A null permission
        // is skipped for the same reason.
        if ((permission != null) &&
                ((messageState != MessageState.KEY_PREPARATION_FAILED) &&
                        (messageState != MessageState.KEY_INSTALLATION_FAILED_GENERAL) &&
                        (messageState != MessageState.KEY_INSTALLATION_FAILED_CARDLET_FULL) &&
                        (messageState != MessageState.POSSIBLE_PERMISSION_FOR_DEVICE_FOUND) &&
                        (messageState != MessageState.SIM_ABSENT))) {
            // With contacts access the text is set later by a background task, and the current
            // text stays until then. Without access, the username from getUsernameForMessage is
            // used at once.
            if (PermissionManager.hasReadContactsPermission()) {
                loadNameForMessageFromContacts(permission);
            } else {
                setMessage(MobileKeyInboxUtil.getMessage(
                        permission,
                        MobileKeyInboxUtil.getUsernameForMessage(permission, messageType),
                        messageState,
                        messageType));
            }
        }
    }

    /**
     * PERMISSION_MANAGER and PERMISSION_USER are assigned to permission messages, INSTALLATION to
     * blacklist entries and SPECIAL to device-level states by MobileKeyInboxUtil.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
        int PERMISSION_MANAGER = 1;
        int PERMISSION_USER = 2;
        int INSTALLATION = 3;
        int SPECIAL = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageState {
        int OPEN = 1;
        int ACCEPTED = 2;
        int DECLINED = 3;
        int RETURNED = 4;
        int REVOKED = 5;
        int DETRACTED = 6;
        int ENDING = 7;
        int ENDED = 8;
        int KEY_PREPARATION_FAILED = 9;
        int KEY_INSTALLATION_FAILED_GENERAL = 10;
        int KEY_INSTALLATION_FAILED_CARDLET_FULL = 16;
        int MAIN_USER_CHANGED = 11;
        int COMPONENT_CHANGED = 12;
        int POSSIBLE_PERMISSION_FOR_DEVICE_FOUND = 13;
        int SIM_ABSENT = 14;
        int INSTALLATION_FAILED = 15;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        MobileKeyInboxMessage that = (MobileKeyInboxMessage) o;

        // Compares exactly the fields hashCode mixes in, so equal messages give equal hashes; a
        // new field must go into both methods.
        if ((messageType != that.messageType) || (messageState != that.messageState)) {
            return false;
        }
        if (permission != null ? !permission.equals(that.permission) : that.permission != null) {
            return false;
        }

        return secureElementId != null ? secureElementId.equals(that.secureElementId) : that.secureElementId == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + messageType;
        result = 31 * result + messageState;
        result = 31 * result + (permission != null ? permission.hashCode() : 0);
        result = 31 * result + (secureElementId != null ? secureElementId.hashCode() : 0);
        return result;
    }

    /**
     * Search the contact list for an entry matching the email address of the permission.
     * The result is put into the message via {@link MobileKeyInboxMessage.UpdateMessageWithAndroidContactNameIfAvailable}
     *
     * @param permission the permission (containing the email address and the message infos)
     */
    private void loadNameForMessageFromContacts(@NonNull MobileKeyPermission permission) {
        // Checked again so the method does nothing without contacts access; the task checks once
        // more on its worker thread.
        if (PermissionManager.hasReadContactsPermission()) {
            L.d("loadNameForMessageFromContacts()");

            // The shared thread pool lets several messages look up contacts in parallel rather
            // than queuing on the serial default executor.
            new UpdateMessageWithAndroidContactNameIfAvailable(permission).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class UpdateMessageWithAndroidContactNameIfAvailable extends AsyncTask<Void, Void, String> {

        /**
         * the permission containing all the relevant informations
         */
        @NonNull
        private final MobileKeyPermission permission;

        UpdateMessageWithAndroidContactNameIfAvailable(@NonNull MobileKeyPermission permission) {
            super();

            this.permission = permission;
        }

        @Override
        protected String doInBackground(Void... params) {
            String contactName = null;

            // If access is gone by the time this runs, null is returned and onPostExecute falls
            // back to the username.
            if (PermissionManager.hasReadContactsPermission()) {
                // The search key is the same string the fallback text uses, treated here as an
                // email address.
                String emailAddressSearchingFor = MobileKeyInboxUtil.getUsernameForMessage(permission, messageType);

                ContactsClient contactsClient = new ContactsClient(OneTouchApplication.getAppContext());

                Collection<AndroidContact> contactList = contactsClient.getContactsByEmailAddress(emailAddressSearchingFor);

                // Takes the first contact, in collection order, with a non-blank name. Later
                // duplicates are ignored, and if every name is blank the result stays null without
                // the log below.
                for (AndroidContact contact : contactList) {
                    if (!StringUtil.isBlank(contact.getName())) {
                        contactName = contact.getName();
                        break;
                    }
                }

                if (contactList.isEmpty()) {
                    L.d("doInBackground(): No contact entry found for %s.", emailAddressSearchingFor);
                }
            }

            return contactName;
        }

        @Override
        protected void onPostExecute(@Nullable String contactName) {
            super.onPostExecute(contactName);

            if (contactName != null) {
                setMessage(MobileKeyInboxUtil.getMessage(permission, contactName, messageState, messageType));
            } else {
                setMessage(MobileKeyInboxUtil.getMessage(permission, MobileKeyInboxUtil.getUsernameForMessage(permission, messageType), messageState, messageType));
            }
        }
    }

}
