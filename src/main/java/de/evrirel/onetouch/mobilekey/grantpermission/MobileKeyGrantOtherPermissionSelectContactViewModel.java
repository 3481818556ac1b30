/*
 * Holds the device contacts that have email addresses, exposes observable flags for the contacts
 * permission and for loading, and reports a user's choice to its observers. updateContactsRight,
 * called from the constructor and from the fragment, starts a background load when the permission
 * is present and nothing is loaded yet. The load reads contacts off the main thread, then on the
 * main thread turns each into a MobileKeyContact with a picture, clears the loading flag and sends
 * selectContactViewModelUpdated. filterContacts returns a sorted, case-insensitive subset, and
 * selectContact stores the choice and sends onContactSelected.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.contacts.AndroidContact;
import de.ixmevex.contacts.ContactsClient;
import de.ixmevex.drawableutility.RoundedBitmapDrawableUtil;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MobileKeyGrantOtherPermissionSelectContactViewModel extends
        DefaultObservableViewModel<MobileKeyGrantOtherPermissionSelectContactViewModel.Observer> {
    /**
     * A HashSet, so contacts equal under MobileKeyContact.equals are stored once and the order is
     * lost, which is why filterContacts sorts its result.
     */
    @NonNull
    private final Set<MobileKeyContact> contacts = new HashSet<>();

    /**
     * Observable flag that bound views follow; it is refreshed on every updateContactsRight call.
     */
    @NonNull
    private ObservableBoolean hasContactsRight = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean isLoadingContacts = new ObservableBoolean();

    @Nullable
    private MobileKeyContact selectedContact;

    /**
     * The permission is checked as soon as the object is constructed, so loading can begin before
     * any view attaches.
     */
    MobileKeyGrantOtherPermissionSelectContactViewModel() {
        updateContactsRight();
    }

    public interface Observer {
        void selectContactViewModelUpdated(@NonNull MobileKeyGrantOtherPermissionSelectContactViewModel viewModel);

        void onContactSelected(@NonNull MobileKeyContact contact);
    }

    @NonNull
    public ObservableBoolean getHasContactsRight() {
        return hasContactsRight;
    }

    @NonNull
    public ObservableBoolean getIsLoadingContacts() {
        return isLoadingContacts;
    }

    void updateContactsRight() {
        hasContactsRight.set(PermissionManager.hasReadContactsPermission());

        if (PermissionManager.hasReadContactsPermission()) {
            // A set that is already filled is not reloaded, so repeated resumes do not query the
            // contacts again.
            if (contacts.isEmpty()) {
                isLoadingContacts.set(true);
                // Runs on the shared thread-pool executor instead of AsyncTask's default serial
                // executor.
                new LoadContactsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        } else {
            // Clearing the set on a missing permission means the next grant triggers a fresh load.
            contacts.clear();
        }
    }

    /**
     * Matches the lower-cased query against the display text or the email address. For example,
     * "MAR" keeps a contact named "Maria" and one whose email contains "mar"; a blank query keeps
     * every contact. The result is a new list, sorted by MobileKeyContact's natural order.
     */
    List<MobileKeyContact> filterContacts(@Nullable String nameOrEmailAddress) {
        ArrayList<MobileKeyContact> filteredContacts = new ArrayList<>();

        if (StringUtil.isBlank(nameOrEmailAddress)) {
            filteredContacts.addAll(contacts);
        } else {
            Locale locale = Locale.getDefault();
            for (MobileKeyContact contact : contacts) {
                // Both sides are lower-cased in the default locale, and the email is passed
                // through StringUtil.defaultString before lower-casing.
                if (contact.getNameOrEmailAddress().toLowerCase(locale).contains(nameOrEmailAddress.toLowerCase
                        (locale)) || StringUtil.defaultString(contact.getEmailAddress()).toLowerCase(locale)
                        .contains(nameOrEmailAddress.toLowerCase(locale))) {
                    filteredContacts.add(contact);
                }
            }
        }

        Collections.sort(filteredContacts);

        return filteredContacts;
    }

    /**
     * Passing null clears the selection without notifying observers.
     */
    void selectContact(@Nullable MobileKeyContact contact) {
        selectedContact = contact;
        if (contact != null) {
            notifyObserversContactSelected();
        }
    }

    @Nullable
    MobileKeyContact getSelectedContact() {
        return selectedContact;
    }

    private void notifyObserversViewModelChanged() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.selectContactViewModelUpdated(MobileKeyGrantOtherPermissionSelectContactViewModel.this);
            }
        });
    }

    private void notifyObserversContactSelected() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                // Observers receive the value of selectedContact as it stands when the
                // notification is delivered.
                observer.onContactSelected(selectedContact);
            }
        });
    }

    @Override
    public void viewAttached() {
    }

    @Override
    public void viewDetached() {
    }

    /**
     * The task is an inner class, so it keeps a reference to this view model until it finishes;
     * the annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadContactsAsyncTask extends AsyncTask<Void, Void, Collection<AndroidContact>> {
        @Override
        protected Collection<AndroidContact> doInBackground(@Nullable Void... params) {
            Collection<AndroidContact> contacts;

            // The permission is checked again on the background thread; a null result leaves the
            // set unchanged, but onPostExecute still clears the loading flag.
            if (PermissionManager.hasReadContactsPermission()) {
                ContactsClient contactsClient = new ContactsClient(OneTouchApplication.getAppContext());

                contacts = contactsClient.getContactsWithEmailAddresses();
            } else {
                contacts = null;
            }

            return contacts;
        }

        @Override
        protected void onPostExecute(@Nullable Collection<AndroidContact> contacts) {
            // onPostExecute runs on the main thread, so the set is changed and observers are
            // notified there.
            super.onPostExecute(contacts);

            if (contacts != null) {
                for (AndroidContact contact : contacts) {
                    Drawable contactImage;
                    // The picture falls back in three steps: a rounded thumbnail photo, then a
                    // drawable with initials from a non-blank name, then the fallback drawable
                    // from MobileKeyUtil.
                    if (contact.getThumbnailPhotoData() != null) {
                        byte[] pictureData = contact.getThumbnailPhotoData();
                        Bitmap bitmap = BitmapFactory
                                .decodeByteArray(pictureData, 0, pictureData.length);
                        contactImage = RoundedBitmapDrawableUtil
                                .createRoundedBitmapDrawable(OneTouchApplication.getAppContext(), bitmap);
                    } else if (!StringUtil.isBlank(contact.getName())) {
                        contactImage = MobileKeyUtil
                                .createDrawableWithInitialsForName(OneTouchApplication.getAppContext(), contact.getName());
                    } else {
                        contactImage = MobileKeyUtil
                                .getFallbackDrawableForPermissions(OneTouchApplication.getAppContext());
                    }

                    String nameOrEmailAddress = null;
                    String emailAddress = null;

                    Collection<AndroidContact.Email> emailAddresses = contact.getEmailAddresses();
                    if (emailAddresses != null && !emailAddresses.isEmpty()) {
                        // Only the first email address of a contact is kept.
                        emailAddress = emailAddresses.iterator().next().getAddress();
                    }

                    // A contact with a blank name is shown by its email address.
                    if (!StringUtil.isBlank(contact.getName())) {
                        nameOrEmailAddress = contact.getName();
                    } else {
                        nameOrEmailAddress = emailAddress;
                    }

                    // Qualified explicitly because the parameter named contacts hides the field.
                    MobileKeyGrantOtherPermissionSelectContactViewModel.this.contacts
                            .add(new MobileKeyContact(nameOrEmailAddress, emailAddress, contactImage));
                }
            }

            // Runs whether or not anything was loaded, so the loading indicator always ends and
            // observers always rebuild.
            isLoadingContacts.set(false);
            notifyObserversViewModelChanged();
        }
    }
}
