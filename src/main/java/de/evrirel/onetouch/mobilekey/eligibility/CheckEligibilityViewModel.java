/*
 * Drives a device eligibility check and the choice of a preferred secure element, exposing
 * observable flags and text for data binding. Secure elements are first loaded through the
 * MobileKeyManager singleton to learn whether any are available, then startEligibilityCheck asks
 * the manager to check eligibility and reports the outcome to Observer instances through the inner
 * callback. The user's SIM or embedded choice is kept locally until savePreferredSecureElement
 * writes it to the manager, which also holds the stored preference read at construction and attach
 * time. When built with a permission to accept, acceptPermission saves the choice first and then
 * reports success or an error dialog to a separate observer list.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.util.AcceptPermissionUtil;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.mobilekey.util.OnAcceptedPermissionObserver;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.mobilekey.util.MobileKeyHelper;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.CollectionUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

/**
 * Observer instances registered through the base class receive eligibility outcomes, while
 * accept-permission outcomes go to a separate observer list, so a view may listen to either or
 * both.
 */
public class CheckEligibilityViewModel extends DefaultObservableViewModel<CheckEligibilityViewModel.Observer> {
    /**
     * Holds the listeners for acceptPermission results; it is independent of the base class
     * observer list used for eligibility results.
     */
    @NonNull
    private final ObserverDelegate<OnAcceptedPermissionObserver> acceptedPermissionObserverObserverDelegate = new ObserverDelegate<>();

    /**
     * One instance is reused so that removeEligibilityCallback can unregister the same object that
     * startEligibilityCheck handed to the manager.
     */
    @NonNull
    private final CheckEligibilityCallback eligibilityCallback = new CheckEligibilityCallback();

    @NonNull
    private final ObservableBoolean requiredPermissionsBlocked = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean loadingSecureElements = new ObservableBoolean();
    /**
     * Set once from the constructor argument and only exposed for binding; this class never
     * changes it afterwards.
     */
    @NonNull
    private final ObservableBoolean shouldAcceptPermissionWhenSuccessful = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean embeddedSecureElementPreferred = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean simSecureElementPreferred = new ObservableBoolean();

    /**
     * Starts false and is true only while a secure element is chosen, so a null choice disables
     * the buttons.
     */
    @NonNull
    private final ObservableBoolean buttonsEnabled = new ObservableBoolean(false);
    @NonNull
    private final ObservableString connectKeyInstallationText = new ObservableString();
    @NonNull
    private final ObservableBoolean deviceEligible = new ObservableBoolean(false);

    @Nullable
    private final MobileKeyPermission permissionToAccept;

    /**
     * The local choice; the manager's stored preference only changes when
     * savePreferredSecureElement or updatePreferredSecureElement writes to it.
     */
    @Nullable
    private MobileKeySecureElement preferredSecureElement;

    /**
     * Stays false until a load attempt returns, and is reset to false when permissions are missing
     * so the load can be retried.
     */
    private boolean checkedSecureElements = false;
    /**
     * Starts true, so startEligibilityCheck proceeds even if no load was attempted; a load error
     * or missing permissions set it to false.
     */
    private boolean secureElementsAvailable = true;

    /**
     * Remains null without the read phone state permission and is passed to the check as it is.
     */
    @Nullable
    private String imei;
    /**
     * Null until setTelephoneNumber is called; it is passed to the check unchanged.
     */
    @Nullable
    private String telephoneNumber;

    /**
     * Phone data is read before the stored preference is applied, so the buttons and installation
     * text reflect a choice saved earlier.
     */
    public CheckEligibilityViewModel(boolean acceptPermissionWhenSuccessful, @Nullable MobileKeyPermission permissionToAccept) {
        shouldAcceptPermissionWhenSuccessful.set(acceptPermissionWhenSuccessful);
        this.permissionToAccept = permissionToAccept;

        readPhoneDataIfPermissionGranted();

        setPreferredSecureElement(MobileKeyManager.getInstance().getPreferredSecureElement());
    }

    @NonNull
    public ObservableBoolean getRequiredPermissionsBlocked() {
        return requiredPermissionsBlocked;
    }

    void setRequiredPermissionsBlocked(boolean areRequiredPermissionsBlocked) {
        requiredPermissionsBlocked.set(areRequiredPermissionsBlocked);
    }

    @NonNull
    public ObservableBoolean shouldAcceptPermissionWhenSuccessful() {
        return shouldAcceptPermissionWhenSuccessful;
    }

    @NonNull
    public ObservableString getConnectKeyInstallationText() {
        return connectKeyInstallationText;
    }

    @NonNull
    public ObservableBoolean getButtonsEnabled() {
        return buttonsEnabled;
    }

    @NonNull
    public ObservableBoolean getEmbeddedSecureElementPreferred() {
        return embeddedSecureElementPreferred;
    }

    @NonNull
    public ObservableBoolean getSimSecureElementPreferred() {
        return simSecureElementPreferred;
    }

    @NonNull
    public ObservableBoolean getDeviceEligible() {
        return deviceEligible;
    }

    /**
     * Recomputes eligibility from the manager each time a view attaches, then refreshes the
     * preference from the current eligible ids.
     */
    @Override
    public void viewAttached() {
        super.viewAttached();

        deviceEligible.set(MobileKeyManager.getInstance().isPreferredSecureElementSetAndAvailableOrAreEligibleIdsAvailable());
        updatePreferredSecureElement();
    }

    @SuppressLint("HardwareIds")
    void readPhoneDataIfPermissionGranted() {
        if (PermissionManager.hasReadPhoneStatePermission()) {
            Context applicationContext = getApplicationContext();

            imei = MobileKeyHelper.getIMEI(applicationContext);
        }
    }

    /**
     * Each call returns a new instance with no state shared with this view model.
     */
    @NonNull
    CheckEligibilityTelephonePermissionInfoViewModel getInfoViewModel() {
        return new CheckEligibilityTelephonePermissionInfoViewModel();
    }

    @NonNull
    CheckEligibilityEnterTelephoneNumberViewModel getEnterTelephoneNumberViewModel() {
        return new CheckEligibilityEnterTelephoneNumberViewModel();
    }

    @NonNull
    ObservableBoolean isLoadingSecureElements() {
        return loadingSecureElements;
    }

    void setTelephoneNumber(@NonNull String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * The stored preference is cleared first, so nothing stays stored unless a choice is saved
     * later. The check runs only when secure elements are available and the device is secured;
     * otherwise eligibility is set false and observers are told the check finished right away,
     * without the callback. A successful start reports its result later through
     * eligibilityCallback.
     */
    void startEligibilityCheck(@NonNull final OnNotificationFunctionLinkClickListener notificationFunctionLinkClickListener) {
        final MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();

        L.d("startEligibilityCheck(): Reset preferred secure element.");
        mobileKeyManager.resetPreferredSecureElement();

        if ((secureElementsAvailable) && (MobileKeyUtil.isDeviceSecured(getApplicationContext()))) {
            L.d("startEligibilityCheck(): Checking eligibility of secure elements.");
            mobileKeyManager.checkEligibilityOfSecureElements(imei, telephoneNumber, eligibilityCallback, new FunctionLink(getString(R.string.mobilekey_check_eligibility_finished_notification_link), notificationFunctionLinkClickListener));
        } else {
            if (!secureElementsAvailable) {
                L.d("startEligibilityCheck(): No secure elements available. -> Device is not eligible.");
            } else {
                L.d("startEligibilityCheck(): Device is not secured. -> Device is not eligible.");
            }
            deviceEligible.set(false);
            notifyObserverCheckFinished();
        }
    }

    /**
     * Unregisters the callback so a late result cannot change this view model, then clears the
     * local choice. A null preference is saved only if the manager holds none, so an earlier
     * stored choice is kept.
     */
    void userClosedEligibilityCheck() {
        final MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        mobileKeyManager.removeEligibilityCallback(eligibilityCallback);

        preferNone();
        if (mobileKeyManager.getPreferredSecureElement() == null) {
            savePreferredSecureElement();
        }
    }

    /**
     * True only while no load has returned and permissions are granted; after a success or an
     * error it stays false.
     */
    boolean canCheckIfLoadingSecureElementsIsRequired() {
        return !checkedSecureElements && MobileKeyManager.getInstance().hasRequiredPermissionsGranted();
    }

    void checkIfLoadingSecureElementsIsRequired() {
        // The loading flag is raised before the asynchronous load and cleared on each of the three
        // outcomes below.
        loadingSecureElements.set(true);

        final MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        if (mobileKeyManager.hasRequiredPermissionsGranted()) {
            mobileKeyManager.loadSecureElements(new MobileKeyManager.LoadSecureElementsCallback() {
                @Override
                public void onSecureElementsUpdated(@Nullable MobileKeySecureElement simSecureElement, @Nullable MobileKeySecureElement embeddedSecureElement) {
                    // The element values are not used here; a successful load only marks elements
                    // as available and checked.
                    secureElementsAvailable = true;
                    checkedSecureElements = true;
                    loadingSecureElements.set(false);
                }

                @Override
                public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
                    L.e(mobileKeySDKException, "checkIfLoadingSecureElementsIsRequired() failed with exception.");
                    secureElementsAvailable = false;
                    checkedSecureElements = true;
                    loadingSecureElements.set(false);
                }
            });
        } else {
            // Without permissions the elements count as unavailable but unchecked, so
            // canCheckIfLoadingSecureElementsIsRequired returns true again once permissions are
            // granted.
            checkedSecureElements = false;
            secureElementsAvailable = false;
            loadingSecureElements.set(false);
        }
    }

    boolean areSecureElementsAvailable() {
        return secureElementsAvailable;
    }

    boolean hasPermissionToAccept() {
        return permissionToAccept != null;
    }

    /**
     * The two preference flags are kept mutually exclusive; unlike setPreferredSecureElement this
     * leaves the installation text unchanged.
     */
    void preferEmbeddedSecureElement() {
        preferredSecureElement = MobileKeyManager.getInstance().getEmbeddedSecureElement();
        embeddedSecureElementPreferred.set(true);
        simSecureElementPreferred.set(false);
        buttonsEnabled.set(true);
    }

    void preferSimSecureElement() {
        preferredSecureElement = MobileKeyManager.getInstance().getSimSecureElement();
        simSecureElementPreferred.set(true);
        embeddedSecureElementPreferred.set(false);
        buttonsEnabled.set(true);
    }

    /**
     * Clears only the local choice and flags; the manager's stored preference is untouched until a
     * save.
     */
    void preferNone() {
        preferredSecureElement = null;
        embeddedSecureElementPreferred.set(false);
        simSecureElementPreferred.set(false);
        buttonsEnabled.set(false);
    }

    /**
     * Writes the local choice, which may be null, to the manager and unregisters the eligibility
     * callback.
     */
    void savePreferredSecureElement() {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        mobileKeyManager.setPreferredSecureElement(preferredSecureElement);
        mobileKeyManager.removeEligibilityCallback(eligibilityCallback);

        if (preferredSecureElement != null) {
            // Because && binds tighter than ||, every permission in state Accepted matches, while
            // a Used permission matches only when its installation state is blank; a Used
            // permission with a non-blank installation state is left out.
            List<MobileKeyPermission> filteredPermissions = MobileKeyPermissionManager.getInstance().getFilteredMobileKeyPermissions(new CollectionUtil.Predicate<MobileKeyPermission>() {
                @Override
                public boolean test(@NonNull MobileKeyPermission object) {
                    return "Accepted".equals(object.getState()) || "Used".equals(object.getState()) && StringUtil.isBlank(object.getInstallationState());
                }
            });

            // A status update is requested only when at least one matching permission exists.
            if (!filteredPermissions.isEmpty()) {
                L.d("savePreferredSecureElement(): Saved %s as preferred secure element and accepted or used without installation state permission is available. -> Update status information to trigger possible open installations.", preferredSecureElement.getUniqueId());
                mobileKeyManager.updateStatusInformation();
            }
        }
    }

    /**
     * The choice is saved before the permission is accepted. Without a permission to accept,
     * observers are told of success immediately.
     */
    void acceptPermission() {
        if (permissionToAccept != null) {
            savePreferredSecureElement();
            AcceptPermissionUtil.acceptPermissionAndInstallCardlet(getApplicationContext(), permissionToAccept, new AcceptPermissionUtil.AcceptPermissionFinishedCallback() {
                @Override
                public void onAcceptPermissionSuccessful() {
                    notifyOnAcceptedPermission();
                }

                @Override
                public void onAcceptPermissionFailed(@Nullable MBBException exception) {
                    notifyAcceptPermissionFailed(exception);
                }
            });
        } else {
            notifyOnAcceptedPermission();
        }
    }

    void addAcceptPermissionObserver(@NonNull OnAcceptedPermissionObserver observer) {
        acceptedPermissionObserverObserverDelegate.addObserver(observer);
    }

    void removeAcceptPermissionObserver(@NonNull OnAcceptedPermissionObserver observer) {
        acceptedPermissionObserverObserverDelegate.removeObserver(observer);
    }

    /**
     * The exception may be null; it is passed to observers unchanged.
     */
    private void notifyObserverEligibilityCheckFailed(@Nullable final MBBException exception) {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onEligibilityCheckFailed(exception);
            }
        });
    }

    private void notifyObserverCheckFinished() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onEligibilityFinished();
            }
        });
    }

    private void notifyOnAcceptedPermission() {
        acceptedPermissionObserverObserverDelegate.notifyObservers(new NotifyObserverDelegate<OnAcceptedPermissionObserver>() {
            @Override
            public void doNotifyObserver(@NonNull OnAcceptedPermissionObserver observer) {
                observer.onAcceptedPermission();
            }
        });
    }

    /**
     * Each observer receives its own dialog builder with only a dismiss button; the message is
     * derived from the exception, which may be null.
     */
    private void notifyAcceptPermissionFailed(@Nullable final MBBException exception) {
        acceptedPermissionObserverObserverDelegate.notifyObservers(new NotifyObserverDelegate<OnAcceptedPermissionObserver>() {
            @Override
            public void doNotifyObserver(@NonNull OnAcceptedPermissionObserver observer) {
                AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder()
                        .title(getString(R.string.mobilekey_all_accept_permission_error_title))
                        .message(AcceptPermissionUtil.getAcceptPermissionErrorMessage(getApplicationContext(), exception))
                        .negativeButtonTitle(getString(R.string.general_dismiss_button_title))
                        .hidePositiveButton(true)
                        .hideNeutralButton(true);

                observer.shouldShowAlertDialog(builder);
            }
        });
    }

    /**
     * With no eligible ids the manager's stored preference is kept; with exactly one, that element
     * is chosen and stored, e.g. ids [x] makes the element for x both shown and saved; with two or
     * more nothing is chosen, so the user must pick.
     */
    private void updatePreferredSecureElement() {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        @Nullable
        MobileKeySecureElement preferredElement;
        List<String> eligibleSecureElementIds = mobileKeyManager.getEligibleSecureElementIds();

        if (eligibleSecureElementIds.size() == 0) {
            preferredElement = mobileKeyManager.getPreferredSecureElement();
        } else if (eligibleSecureElementIds.size() == 1) {
            preferredElement = mobileKeyManager.getMobileKeySecureElementForId(eligibleSecureElementIds.get(0));
            mobileKeyManager.setPreferredSecureElement(preferredElement);
        } else {
            preferredElement = null;
        }

        setPreferredSecureElement(preferredElement);
    }

    /**
     * Updates the buttons and installation text together with the choice, so all three stay
     * consistent; a null element clears the text.
     */
    private void setPreferredSecureElement(@Nullable MobileKeySecureElement preferredSecureElement) {
        this.preferredSecureElement = preferredSecureElement;

        if (preferredSecureElement != null) {
            buttonsEnabled.set(true);

            // Type 1 is the SIM secure element.
            if (1 == preferredSecureElement.getType()) {
                connectKeyInstallationText.set(getString(R.string.mobilekey_all_eligibility_installation_sim_message));
            } else {
                connectKeyInstallationText.set(getString(R.string.mobilekey_all_eligibility_installation_embedded_message));
            }
        } else {
            buttonsEnabled.set(false);
            connectKeyInstallationText.set(null);
        }
    }

    /**
     * Both methods are marked as callable from any thread, and each sets eligibility before
     * notifying observers.
     */
    private class CheckEligibilityCallback implements MobileKeyManager.CheckEligibilityCallback {
        @AnyThread
        @Override
        public void onEligibleCheckSuccessful() {
            deviceEligible.set(true);
            updatePreferredSecureElement();
            notifyObserverCheckFinished();
        }

        @AnyThread
        @Override
        public void onEligibleCheckFailed(@Nullable MobileKeyManager.EligibilityError eligibilityError) {
            deviceEligible.set(false);

            // secureElementNotEligible is checked for null before it is unboxed. A not-eligible
            // verdict counts as a normal finish; any other error, or a null error, is reported as
            // a failure with its exception if one exists.
            if ((eligibilityError != null) && (eligibilityError.secureElementNotEligible() != null) && (eligibilityError.secureElementNotEligible())) {
                notifyObserverCheckFinished();
            } else {
                notifyObserverEligibilityCheckFailed(eligibilityError != null ? eligibilityError.getOccurredException() : null);
            }
        }
    }

    /**
     * Implementations must accept calls on any thread, since results arrive from the manager's
     * callback.
     */
    public interface Observer {
        @AnyThread
        void onEligibilityFinished();

        @AnyThread
        void onEligibilityCheckFailed(@Nullable MBBException exception);
    }
}
