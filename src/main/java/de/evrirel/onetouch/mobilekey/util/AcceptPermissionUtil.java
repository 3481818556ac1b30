/*
 * Accepts a granted mobile key permission and then starts the next step toward a key on the
 * preferred secure element. acceptPermissionAndInstallCardlet looks the permission up again by id
 * and branches on its state. "Confirmed" sends an accept request, and the request's callback
 * continues the work. "Accepted" moves straight to cardlet installation, cardlet personalization
 * or key installation. Each branch of the shown code ends in one call to the caller's callback,
 * either directly or from the request callback. getAcceptPermissionErrorMessage turns the reported
 * exception into user-facing text.
 */
package de.evrirel.onetouch.mobilekey.util;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyUserService;
import de.ixmevex.mbb.mobilekey.exceptions.MBBMobileKeyAlreadyExistingOnDeviceException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoUnusedPermissionAvailableException;
import de.ixmevex.mobilekey.MobileKeySecureElement;

public class AcceptPermissionUtil
{
    /**
     * onAcceptPermissionFailed gets null when the failure is detected locally and no backend
     * exception exists.
     */
    public interface AcceptPermissionFinishedCallback
    {
        void onAcceptPermissionSuccessful();

        void onAcceptPermissionFailed(@Nullable MBBException exception);
    }

    public static void acceptPermissionAndInstallCardlet(@NonNull Context context, @NonNull MobileKeyPermission mobileKeyPermission, @NonNull AcceptPermissionFinishedCallback finishedCallback)
    {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        MobileKeySecureElement eligibleSecureElement = mobileKeyManager.getPreferredSecureElement();
        // Without a preferred secure element the service is never contacted, and the caller gets a
        // failure with null.
        if (eligibleSecureElement != null)
        {
            MobileKeyUserService mobileKeyUserService = MobileKeyPermissionManager.getInstance().getMobileKeyUserService();
            // The state is checked on the object the user service returns for this id, not on the
            // argument. A permission the service no longer knows fails with null.
            MobileKeyPermission updatedGrantedMobileKeyPermission = mobileKeyUserService.getMobileKeyPermissionWithId(mobileKeyPermission.getId());
            if (updatedGrantedMobileKeyPermission != null)
            {
                // Only "Confirmed" and "Accepted" are handled. Any other state is logged and
                // reported as a failure with null.
                if ("Confirmed".equals(updatedGrantedMobileKeyPermission.getState()))
                {
                    // Permission not accepted yet -> Accept permission.

                    L.d("acceptPermissionAndInstallCardlet(): Permission has not been accepted yet. -> Accept it first and install cardlet afterwards.");

                    // Start permission acceptance request.
                    mobileKeyUserService.acceptPermission(updatedGrantedMobileKeyPermission, eligibleSecureElement.getUniqueId(), new AcceptPermissionRequestFinishedCallback(context, mobileKeyPermission, finishedCallback));
                }
                else if ("Accepted".equals(updatedGrantedMobileKeyPermission.getState()))
                {
                    // Permission already accepted.

                    if (!MobileKeyManager.getInstance().isPersonalizedPreferredSecureElementAvailable())
                    {
                        // Cardlet installation or personalization is only started here. Success is
                        // reported right after starting it, without waiting for it to finish.
                        L.d("acceptPermissionAndInstallCardlet(): Permission already accepted. -> Trigger cardlet installation or personalization.");
                        triggerCardletInstallationOrPersonalization();
                    }
                    else
                    {
                        L.d("acceptPermissionAndInstallCardlet(): Permission already accepted and cardlet personalized. -> Install mobile key.");

                        // If no personalized element is recorded yet, the preferred element is
                        // recorded as the personalized one before the key is installed.
                        if (!mobileKeyManager.hasPersonalizedMobileKeySecureElementSet())
                            mobileKeyManager.setPersonalizedMobileKeySecureElement(mobileKeyManager.getPreferredSecureElement(), false);

                        // Install mobile key.
                        MobileKeyPermissionManager.getInstance().installMobileKey(updatedGrantedMobileKeyPermission);
                    }

                    // This line is reached from both sub-branches of the "Accepted" case.
                    finishedCallback.onAcceptPermissionSuccessful();
                }
                else
                {
                    L.w("acceptPermissionAndInstallCardlet(): Granted permission has wrong state = %s. -> Ignore.", updatedGrantedMobileKeyPermission.getState());
                    finishedCallback.onAcceptPermissionFailed(null);
                }
            }
            else
            {
                L.w("acceptPermissionAndInstallCardlet(): The permission with id %s is no longer available. -> Ignore.", mobileKeyPermission.getId());
                finishedCallback.onAcceptPermissionFailed(null);
            }
        }
        else
        {
            L.w("acceptPermissionAndInstallCardlet(): No permission or eligible secure element available. -> Ignore.");
            finishedCallback.onAcceptPermissionFailed(null);
        }
    }

    @NonNull
    public static String getAcceptPermissionErrorMessage(@NonNull Context context, @Nullable MBBException mbbException)
    {
        // The two known exception types get their own messages. Anything else, including null
        // (instanceof is false for null), falls through to BackendExceptionUtil.
        if (mbbException instanceof MBBMobileKeyAlreadyExistingOnDeviceException)
            return context.getString(R.string.mobilekey_all_accept_permission_error_already_installed_message);

        if (mbbException instanceof MBBNoUnusedPermissionAvailableException)
            return context.getString(R.string.mobilekey_all_accept_permission_error_no_used_permission_message);

        return BackendExceptionUtil.getErrorMessage(mbbException).getDescription(context);
    }

    private static void triggerCardletInstallationOrPersonalization()
    {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        // Checks run in order: no cardlet means install; a cardlet that is not personalized means
        // personalize; otherwise nothing happens. Both callers call this only after the
        // personalization check returned false, so the last branch runs only if that check now
        // returns true.
        if (!mobileKeyManager.isPreferredSecureElementWithCardletAvailable())
        {
            L.d("triggerCardletInstallationOrPersonalization() No cardlet available. -> Trigger cardlet installation.");
            mobileKeyManager.installCardlet();
        }
        else if (!mobileKeyManager.isPersonalizedPreferredSecureElementAvailable())
        {
            L.d("triggerCardletInstallationOrPersonalization() Cardlet available. -> Trigger cardlet personalization.");
            mobileKeyManager.personalizeCardlet();
        }
        else
        {
            L.d("triggerCardletInstallationOrPersonalization() Cardlet already personalized. -> Ignore.");
        }
    }

    /**
     * Keeps the caller's permission and callback so the work can continue once the asynchronous
     * accept request completes.
     */
    private static class AcceptPermissionRequestFinishedCallback extends OneTouchMbbWithoutResultFinishedCallback
    {
        @NonNull
        private final MobileKeyPermission permission;

        @NonNull
        private final AcceptPermissionFinishedCallback finishedCallback;

        private AcceptPermissionRequestFinishedCallback(@NonNull Context context, @NonNull MobileKeyPermission permission, @NonNull AcceptPermissionFinishedCallback finishedCallback)
        {
            super(context);
            this.permission = permission;
            this.finishedCallback = finishedCallback;
        }

        @AnyThread
        @Override
        public void requestFinished(@Nullable MBBException mbbException)
        {
            if (mbbException != null)
            {
                // On failure the backend exception is passed on unchanged, and no cardlet step is
                // started.
                L.e(mbbException, "acceptPermissionAndInstallCardlet() failed for permission with id = %s. -> Notify and ignore cardlet installation.", permission.getId());
                finishedCallback.onAcceptPermissionFailed(mbbException);
            }
            else
            {
                MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
                // After a successful accept, this mirrors the "Accepted" branch. The key is
                // installed with the permission originally passed in, not with the re-fetched one.
                if (!mobileKeyManager.isPersonalizedPreferredSecureElementAvailable())
                {
                    L.d("acceptPermissionAndInstallCardlet(): Successful. -> Cardlet not installed or personalized. -> Trigger cardlet installation or personalization.");
                    triggerCardletInstallationOrPersonalization();
                    finishedCallback.onAcceptPermissionSuccessful();
                }
                else
                {
                    L.d("acceptPermissionAndInstallCardlet(): Successful. -> Cardlet already personalized. -> Install mobile key.");

                    if (!mobileKeyManager.hasPersonalizedMobileKeySecureElementSet())
                        mobileKeyManager.setPersonalizedMobileKeySecureElement(mobileKeyManager.getPreferredSecureElement(), false);

                    // Install mobile key.
                    MobileKeyPermissionManager.getInstance().installMobileKey(permission);
                    finishedCallback.onAcceptPermissionSuccessful();
                }
            }
        }
    }
}
