package de.ixmevex.mbb.mobilekey;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.PendingStatus;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException;
import de.ixmevex.mbb.mobiledevicemanagment.RegisterGemaltoPushNotificationRequest;
import de.ixmevex.mbb.mobiledevicemanagment.SecureElementType;
import de.ixmevex.mbb.mobilekey.exceptions.MBBPermissionInsteadOfMobileKeyNeedToBeReturnedException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a vehicle service implementation for the 'Mobile Key' shared with user.
 *
 */
@SuppressWarnings({"PMD.TooManyMethods", "PMD.CouplingBetweenObjects"})
public class MobileKeyVehicleService extends MBBPendingActionRefreshableVehicleService<MobileKeyReturnAction> {

    private static final long serialVersionUID = 7442645180799728295L;

    private static final String SERIALIZED_SERVICE_STATUS = "serviceStatus";

    // Transient: observers are not serialized and must be added again on every instance.
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate;

    @NonNull
    private final transient PushNotificationListener pushNotificationListener;

    @Nullable
    private MobileKeyServiceStatus mobileKeyServiceStatus;

    // Transient and not serialized. After deserialize it stays null until setMobileKeyUserService
    // is called, and until then every user-service update in this class is skipped.
    @Nullable
    private transient MobileKeyUserService mobileKeyUserService;

    /////////////////////////////////////////// MobileKeyVehicleService Constructor
    //--------------------------------------------------------------------------

    /**
     * Instantiates a new Mobile key vehicle service.
     *
     * @param vehicle the vehicle
     */
    public MobileKeyVehicleService(@NonNull final Vehicle vehicle) {
        // This service id is also passed literally to the secure PIN authorization, so the two
        // must stay the same.
        super("mobilekey_sales_v1", vehicle);

        this.observerDelegate = new ServiceObserverDelegate();
        this.pushNotificationListener = new PushNotificationListener();

        // Every instance registers its listener at construction, including instances created by
        // deserialize.
        addPushNotificationListener(this.pushNotificationListener);
    }

    /////////////////////////////////////////// MobileKeyVehicleService Listener
    //--------------------------------------------------------------------------

    public interface Observer {
        /**
         * On mobile key vehicle service changed.
         *
         * @param mobileKeyVehicleService the mobilekey vehicle service
         */
        @AnyThread
        void onMobileKeyVehicleServiceChanged(@NonNull MobileKeyVehicleService mobileKeyVehicleService);
    }

    /////////////////////////////////////////// MobileKeyVehicleService Serialization
    //--------------------------------------------------------------------------

    /**
     * Deserialize.
     *
     * @param vehicle    the vehicle
     * @param serialized the json
     *
     * @return the mobilekey vehicle service
     */
    @NonNull
    public static MobileKeyVehicleService deserialize(@NonNull final Vehicle vehicle,
                                               @Nullable final JSONObject serialized) {
        // Going through the constructor recreates the transient observer delegate and push
        // listener, which deserialization would otherwise leave unset.
        final MobileKeyVehicleService service = new MobileKeyVehicleService(vehicle);

        // With no serialized data, the result is a fresh service with a null status and no
        // pending-action coordinator started.
        if (serialized != null) {
            try {
                // A missing status key or a malformed status only leaves the status null. The
                // pending action is still restored below.
                service.mobileKeyServiceStatus = MobileKeyServiceStatus.deserialize(
                        JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_SERVICE_STATUS));
            } catch (final JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize mobile key vehicle service from %s.", serialized);
            }

            // The pending action is restored independently of the status, even when status parsing
            // failed.
            service.startPendingActionCoordinator(
                    MobileKeyReturnAction.deserialize(getSerializedPendingAction(serialized)));
        }

        return service;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        final JSONObject serialized = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.mobileKeyServiceStatus, SERIALIZED_SERVICE_STATUS);

        return serialized;
    }

    //--------------------------------------------------------------------------

    /**
     * Adds an observer on this MobileKeyVehicleService object. The observer will
     * not be notified immediately.
     *
     * @param observer the observer that shall be added.
     */
    public void addObserver(@NonNull final Observer observer) {
        addObserver(observer, false);
    }

    /**
     * Adds an observer on this MobileKeyVehicleService object.
     *
     * @param observer the observer that shall be added.
     * @param notifyImmediately set to {@code true} if the observer should be notified immediately about the
     *                          current state, otherwise {@code false}
     */
    public void addObserver(@NonNull final Observer observer, final boolean notifyImmediately) {
        this.observerDelegate.addObserver(observer, notifyImmediately);
    }

    /**
     * Removes an observer from this MobileKeyVehicleService object.
     *
     * @param observer the observer that shall be removed.
     */
    public void removeObserver(@NonNull final Observer observer) {
        this.observerDelegate.removeObserver(observer);
    }

    //--------------------------------------------------------------------------

    /**
     * Gets the {@link MobileKeyServiceStatus} object that is associated with this
     * MobileKeyVehicleService object.
     *
     * @return the mobile key service status
     */
    @Nullable
    public MobileKeyServiceStatus getMobileKeyServiceStatus() {

        return this.mobileKeyServiceStatus;
    }

    /**
     * Sets the {@link MobileKeyUserService} object that is associated with this
     * MobileKeyVehicleService object.
     *
     * @param mobileKeyUserService the mobile key user service
     */
    public void setMobileKeyUserService(@Nullable final MobileKeyUserService mobileKeyUserService) {

        this.mobileKeyUserService = mobileKeyUserService;
    }

    //--------------------------------------------------------------------------
    // Refresh

    @Override
    public boolean isRefreshAllowed() {
        // Refresh is only allowed when the "G_SERVICESTATUSVIEW" operation is permitted.
        return isOperationAllowed("G_SERVICESTATUSVIEW");
    }

    //--------------------------------------------------------------------------
    // Permission Operations

    /**
     * @return True - if {@link #grantPermissionStartCurrentUser} can be called, False otherwise
     */
    public boolean isGrantPermissionAllowed() {
        return isOperationAllowed("P_PERMISSION");
    }

    /**
     * Checks if the secure pin is required for the
     * {@link #grantPermissionStartCurrentUser} or {@link #grantPermissionStartOtherUser} operation
     *
     * @return True - if secure pin is required, False otherwise
     * @throws MBBInsufficientPermissionsException if permission can't be granted by authorized user
     */
    public boolean grantPermissionRequiresSecurePIN() throws MBBInsufficientPermissionsException {
        return requiresSecurePIN("P_PERMISSION");
    }

    /**
     * @return True - if {@link #confirmPermissionWithVTAN} can be called, False otherwise
     */
    public boolean isConfirmPermissionAllowed() {
        return isOperationAllowed("P_VTAN");
    }

    /**
     * @return True - if {@link #returnPermission} can be called, False otherwise
     */
    public boolean isReturnPermissionAllowed() {
        return isOperationAllowed("D_PERMISSION_NUTZER");
    }

    /**
     * @return True - if {@link #revokePermission} can be called, False otherwise
     */
    public boolean isRevokePermissionAllowed() {
        return isOperationAllowed("D_PERMISSION");
    }

    /**
     * @return True - if {@link #updatePermissionFrontendAlias} can be called, False otherwise
     */
    public boolean isUpdatePermissionFrontendAliasAllowed() {
        return isOperationAllowed("PU_PERMISSION");
    }

    //--------------------------------------------------------------------------
    // MobileKey Operations

    /**
     * @return True - if {@link #createMobileKey} can be called, False otherwise
     */
    public boolean isCreateMobileKeyAllowed() {
        return isOperationAllowed("P_MKCREATE");
    }

    /**
     * @return True - if {@link #confirmMobileKeyCreation} can be called, False otherwise
     */
    public boolean isConfirmMobileKeyAllowed() {
        return isOperationAllowed("PU_MKCONFIRM");
    }

    /**
     * @return True - if {@link #returnMobileKey} can be called, False otherwise
     */
    public boolean isReturnMobileKeyAllowed() {
        return isOperationAllowed("D_MOBILEKEY");
    }

    /**
     * @return TRUE - if the status of a pending mobile key return action may be requested
     */
    public boolean isGetReturnMobileKeyActionStatusAllowed() {
        // Reported separately. The pending-action status poll itself checks
        // isReturnMobileKeyAllowed.
        return isOperationAllowed("G_MOBILEKEYS");
    }

    //--------------------------------------------------------------------------
    // Implementation of operations
    // Permission Operations

    /**
     * Gets the {@link PortalUserId} object
     *
     * @param userEmailAddress  user's email address
     * @param callback          the callback
     */
    public void getPortalUserId(@NonNull final String userEmailAddress,
                                @NonNull final AsyncCallback<PortalUserId, MBBException> callback) {

        getPortalUserId(userEmailAddress, getDefaultCompletionHandler(), callback);
    }

    public void getPortalUserId(@NonNull final String userEmailAddress,
                                @Nullable final CompletionHandler handler,
                                @NonNull final AsyncCallback<PortalUserId, MBBException> callback) {

        final PortalUserIdRequest request = new PortalUserIdRequest(getScope(), getVehicle(), userEmailAddress);

        performRequest(request, handler, callback);
    }

    /**
     * Grants the mobile key permission by the current user(share).
     * If the security PIN protection is needed and no PIN is passed,
     * then {@link MBBSecurePinRequiredException} is posted in callback
     *
     * @param securePIN             User can decide to send the security PIN he chose during purchase
     *                              if Secure PIN protection is required for current vehicle model
     * @param currentUserEmail      current user's email address
     * @param currentUserPortalId   current user's PortalID, can be obtained by {@link #getPortalUserId}
     * @param frontEndAlias         current device's identifer
     * @param callback              the callback
     */
    public void grantPermissionStartCurrentUser(@Nullable final String securePIN,
                                                @NonNull final String currentUserEmail,
                                                @NonNull final String currentUserPortalId,
                                                @Nullable final String frontEndAlias,
                                                @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {

        grantPermissionStartCurrentUser(securePIN, currentUserEmail, currentUserPortalId,
                frontEndAlias, getDefaultCompletionHandler(), callback);
    }

    /**
     * Grants the mobile key permission by the current user(share).
     * If the security PIN protection is needed and no PIN is passed,
     * then {@link MBBSecurePinRequiredException} is posted in callback
     *
     * @param securePIN             User can decide to send the security PIN he chose during purchase
     *                              if Secure PIN protection is required for current vehicle model
     * @param currentUserEmail      current user's email address
     * @param currentUserPortalId   current user's PortalID, can be obtained by {@link #getPortalUserId}
     * @param frontEndAlias         current device's identifer
     * @param handler               the completion handler
     * @param callback              the callback
     */
    public void grantPermissionStartCurrentUser(@Nullable final String securePIN,
                                                @NonNull final String currentUserEmail,
                                                @NonNull final String currentUserPortalId,
                                                @Nullable final String frontEndAlias,
                                                @Nullable final CompletionHandler handler,
                                                @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {

        // The current user is granted by wrapping their own portal id and email into a
        // PortalUserId, so both grant variants share one code path and one set of checks.
        grantPermissionStartOtherUser(securePIN, currentUserEmail,
                new PortalUserId(currentUserPortalId, currentUserEmail), frontEndAlias, handler, callback);
    }

    /**
     * Grants the mobile key permission by the current user(share) on behalf of someone else.
     * The current user has to provide the portalUserId, which can be obtained by {@link #getPortalUserId}.
     *
     * @param securePIN             User can decide to send the security PIN he chose during
     *                              purchase if Secure PIN protection is required for current vehicle model
     * @param managerEmail          email address of current user
     * @param portalUserIdToGrant   the PortalID object that shall be granted the mobile key permission
     * @param frontEndAlias        current device's identifer
     * @param callback              the callback
     */
    public void grantPermissionStartOtherUser(@Nullable final String securePIN,
                                                  @NonNull final String managerEmail,
                                                  @NonNull final PortalUserId portalUserIdToGrant,
                                                  @Nullable final String frontEndAlias,
                                                  @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {

        grantPermissionStartOtherUser(securePIN, managerEmail, portalUserIdToGrant,
                frontEndAlias, getDefaultCompletionHandler(), callback);
    }

    /**
     * Grants the mobile key permission by the current user(share) on behalf of someone else.
     * The current user has to provide the portalUserId, which can be obtained by {@link #getPortalUserId}.
     *
     * @param securePIN             User can decide to send the security PIN he chose during
     *                              purchase if Secure PIN protection is required for current vehicle model
     * @param managerEmail          email address of current user
     * @param portalUserIdToGrant   the PortalID object that shall be granted the mobile key permission
     * @param frontEndAlias        current device's identifer
     * @param handler               the completion handler
     * @param callback              the callback
     */
    public void grantPermissionStartOtherUser(@Nullable final String securePIN,
                                                  @NonNull final String managerEmail,
                                                  @NonNull final PortalUserId portalUserIdToGrant,
                                                  @Nullable final String frontEndAlias,
                                                  @Nullable final CompletionHandler handler,
                                                  @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {

        if (!isGrantPermissionAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            try {
                // requiresSecurePIN may throw even though isGrantPermissionAllowed passed above.
                // The catch below turns that into the same insufficient-permissions error.
                if (!grantPermissionRequiresSecurePIN()) {
                    grantPermission(null, managerEmail, portalUserIdToGrant, frontEndAlias, handler, callback);
                } else {
                    // A null, empty or whitespace-only PIN is rejected before any network call
                    // when a PIN is required.
                    if (StringUtil.isBlank(securePIN)) {
                        AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), handler, callback);
                    } else {
                        // The service id and operation passed here must match those used for the
                        // permission checks ("mobilekey_sales_v1", "P_PERMISSION"). Otherwise the
                        // PIN authorizes a different operation than the one performed.
                        performSecurePINAuthorization(getVehicle().getVIN(), securePIN,
                            "mobilekey_sales_v1", "P_PERMISSION",
                                new AsyncCallback<String, MBBException>() {
                                    @Override
                                    @AnyThread
                                    public void onSuccess(@Nullable final String securityToken) {
                                        // The security token from PIN authorization is forwarded
                                        // as is. The no-PIN path passes null instead.
                                        grantPermission(securityToken, managerEmail,
                                                portalUserIdToGrant, frontEndAlias, handler, callback);
                                    }

                                    @Override
                                    @AnyThread
                                    public void onError(@NonNull final MBBException error) {
                                        // In case of error in secure pin verification. An error will be propagated
                                        AsyncCallbackUtil.postError(error, handler, callback);
                                    }
                                });
                    }
                }
            } catch (final MBBInsufficientPermissionsException e) {
                // A new exception is posted rather than the caught one, so the caller always gets
                // a plain insufficient-permissions error from this path.
                AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
            }
        }
    }

    /**
     * At this point the mobile key permission is not yet confirmed.
     * With {@link #confirmPermissionWithVTAN} the vTAN can be sent to confirm the permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be confirmed
     * @param vTan                the authenticated vTAN from current user
     * @param callback            the callback
     * @see MobileKeyVehicleService#confirmPermissionWithVTAN(MobileKeyPermission, String, CompletionHandler, AsyncCallback)
     */
    public void confirmPermissionWithVTAN(@NonNull final MobileKeyPermission mobileKeyPermission,
                                          @NonNull final String vTan,
                                          @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {
        confirmPermissionWithVTAN(mobileKeyPermission, vTan, getDefaultCompletionHandler(), callback);
    }

    /**
     * At this point the mobile key permission is not yet confirmed.
     * With {@link #confirmPermissionWithVTAN} the vTAN can be sent to confirm the permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be confirmed
     * @param vTan                the authenticated vTAN from current user
     * @param handler             the completion handler
     * @param callback            the callback
     * @see MobileKeyVehicleService#confirmPermissionWithVTAN(MobileKeyPermission, String, AsyncCallback)
     */
    public void confirmPermissionWithVTAN(@NonNull final MobileKeyPermission mobileKeyPermission,
                                          @NonNull final String vTan,
                                          @Nullable final CompletionHandler handler,
                                          @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {
        confirmPermission(mobileKeyPermission, vTan, null, handler, callback);
    }

    /**
     * Confirms and accepts the mobile key permission object and associates it with an already registered
     * secure element.
     *
     * @param mobileKeyPermission   the mobilekey permission that shall be confirmed
     * @param vTan                  the authenticated vTAN from current user
     * @param secureElementId       the internal id of the secure element
     * @param callback              the callback
     * @see MobileKeyVehicleService#confirmAndAcceptPermissionWithVTAN(MobileKeyPermission, String,
     *                                                                 String, CompletionHandler, AsyncCallback)
     */
    public void confirmAndAcceptPermissionWithVTAN(@NonNull final MobileKeyPermission mobileKeyPermission,
                                                   @NonNull final String vTan,
                                                   @NonNull final String secureElementId,
                                                   @NonNull final AsyncCallback<MobileKeyPermission, MBBException>
                                                           callback) {
        confirmAndAcceptPermissionWithVTAN(mobileKeyPermission, vTan, secureElementId,
                getDefaultCompletionHandler(), callback);
    }

    /**
     * Confirms and accepts the mobile key permission object and associates it with an already registered
     * secure element.
     *
     * @param mobileKeyPermission   the mobilekey permission that shall be confirmed
     * @param vTan                  the authenticated vTAN from current user
     * @param secureElementId       the internal id of the secure element
     * @param handler               the completion handler
     * @param callback              the callback

     * @see MobileKeyVehicleService#confirmAndAcceptPermissionWithVTAN(MobileKeyPermission, String,
     *                                                                 String, AsyncCallback)
     */
    public void confirmAndAcceptPermissionWithVTAN(@NonNull final MobileKeyPermission mobileKeyPermission,
                                                   @NonNull final String vTan,
                                                   @NonNull final String secureElementId,
                                                   @Nullable final CompletionHandler handler,
                                                   @NonNull final AsyncCallback<MobileKeyPermission, MBBException>
                                                           callback) {
        confirmPermission(mobileKeyPermission, vTan, secureElementId, handler, callback);
    }

    /**
     * Returns the mobile key permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be returned
     * @param callback            the callback
     */
    public void returnPermission(@NonNull final MobileKeyPermission mobileKeyPermission,
                                 @NonNull final AsyncCallback<Void, MBBException> callback) {

        returnPermission(mobileKeyPermission, getDefaultCompletionHandler(), callback);
    }

    /**
     * Returns the mobile key permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be returned
     * @param handler             the completion handler
     * @param callback            the callback
     */
    public void returnPermission(@NonNull final MobileKeyPermission mobileKeyPermission,
                                 @Nullable final CompletionHandler handler,
                                 @NonNull final AsyncCallback<Void, MBBException> callback) {
        if (!isReturnPermissionAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            revokeOrReturnPermission(mobileKeyPermission, handler, callback);
        }
    }

    /**
     * Revokes the mobile key permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be revoked
     * @param callback            the callback
     */
    public void revokePermission(@NonNull final MobileKeyPermission mobileKeyPermission,
                                 @NonNull final AsyncCallback<Void, MBBException> callback) {

        revokePermission(mobileKeyPermission, getDefaultCompletionHandler(), callback);
    }

    /**
     * Revokes the mobile key permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be revoked
     * @param handler             the completion handler
     * @param callback            the callback
     */
    public void revokePermission(@NonNull final MobileKeyPermission mobileKeyPermission,
                                 @Nullable final CompletionHandler handler,
                                 @NonNull final AsyncCallback<Void, MBBException> callback) {
        if (!isRevokePermissionAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            revokeOrReturnPermission(mobileKeyPermission, handler, callback);
        }
    }

    /**
     * Removes all permissions for current VIN, including own permission if keepOwnPermission is FALSE
     *
     * @param keepOwnPermission TRUE - remove all permissions except for current user,
     *                          FALSE - remove all permissions
     * @param callback          the callback
     */
    public void revokeAllPermissions(final boolean keepOwnPermission,
                                     @NonNull final AsyncCallback<Void, MBBException> callback) {

        revokeAllPermissions(keepOwnPermission, getDefaultCompletionHandler(), callback);
    }

    /**
     * Removes all permissions for current VIN, including own permission if keepOwnPermission is FALSE
     *
     * @param keepOwnPermission TRUE - remove all permissions except for current user,
     *                          FALSE - remove all permissions
     * @param handler           the completion handler
     * @param callback          the callback
     */
    public void revokeAllPermissions(final boolean keepOwnPermission,
                                     @Nullable final CompletionHandler handler,
                                     @NonNull final AsyncCallback<Void, MBBException> callback) {
        if (!isRevokePermissionAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            final RevokeAllPermissionsRequest request =
                    new RevokeAllPermissionsRequest(getScope(), getVehicle(), keepOwnPermission);

            performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable final EmptyResult result) {
                    // All permissions for this VIN are dropped locally before the refresh. The
                    // user service does not keep stale entries until the refresh completes.
                    if (mobileKeyUserService != null) {
                        mobileKeyUserService.removePermissionsWithVin(getVehicle().getVIN());
                        mobileKeyUserService.refresh();
                    }
                    // Update states for own mobile keys
                    refresh();

                    AsyncCallbackUtil.postResult(null, handler, callback);
                }

                @Override
                @AnyThread
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, handler, callback);
                }
            });
        }
    }

    /**
     * Updates an existing permission with a new front end alias.
     *
     * @param updatedFrontEndAlias  the new front end alias
     * @param mobileKeyPermission   the mobilekey permission object to update
     * @param callback              the callback
     */
    public void updatePermissionFrontendAlias(@NonNull final String updatedFrontEndAlias,
                                              @NonNull final MobileKeyPermission mobileKeyPermission,
                                              @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {

        updatePermissionFrontendAlias(updatedFrontEndAlias, mobileKeyPermission, getDefaultCompletionHandler(),
                callback);
    }

    /**
     * Updates an existing permission with a new front end alias.
     *
     * @param updatedFrontEndAlias  the new front end alias
     * @param mobileKeyPermission   the mobilekey permission object to update
     * @param handler               the completion handler
     * @param callback              the callback
     */
    public void updatePermissionFrontendAlias(@NonNull final String updatedFrontEndAlias,
                                              @NonNull final MobileKeyPermission mobileKeyPermission,
                                              @Nullable final CompletionHandler handler,
                                              @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {
        if (!isUpdatePermissionFrontendAliasAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            final UpdateFrontendAliasRequest request =
                    new UpdateFrontendAliasRequest(getScope(), getVehicle(), mobileKeyPermission, updatedFrontEndAlias);

            performScheduledRequest(request, new AsyncCallback<MobileKeyPermission, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable final MobileKeyPermission result) {
                    if (mobileKeyUserService != null) {
                        // The updated permission from the server replaces the local one. Unlike
                        // grant and confirm, no service-status refresh follows.
                        mobileKeyUserService.addPermission(result);
                    }

                    AsyncCallbackUtil.postResult(result, handler, callback);
                }

                @Override
                @AnyThread
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, handler, callback);
                }
            });
        }
    }

    //--------------------------------------------------------------------------
    // Mobile Key Operations

    /**
     * Initialize mobile key creation.
     *
     * @param secureElementType the secure element type
     * @param gemaltoAppId      the gemalto app id
     * @param taskWrite         the task write
     * @param callback          the callback
     */
    public void createMobileKey(@SecureElementType @NonNull final String secureElementType,
                                @NonNull final String gemaltoAppId,
                                @NonNull final TaskData taskWrite,
                                @NonNull final AsyncCallback<TaskData, MBBException> callback) {

        createMobileKey(secureElementType, gemaltoAppId, taskWrite, getDefaultCompletionHandler(), callback);
    }

    /**
     * Initialize mobile key creation. For an embedded secure element the push notification
     * registration is performed first.
     *
     * @param secureElementType the secure element type
     * @param gemaltoAppId      the gemalto app id
     * @param taskData          the task data
     * @param handler           the handler
     * @param callback          the callback
     */
    public void createMobileKey(@SecureElementType @NonNull final String secureElementType,
                                @NonNull final String gemaltoAppId,
                                @NonNull final TaskData taskData,
                                @Nullable final CompletionHandler handler,
                                @NonNull final AsyncCallback<TaskData, MBBException> callback) {

        if (!isCreateMobileKeyAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            // Only the exact string "EMBEDDED" triggers push registration. Every other secure
            // element type goes straight to key creation.
            if (secureElementType.equals("EMBEDDED")) {
                // Registration uses the secure element id from the task data and the connector's
                // current push token. Key creation only starts after registration succeeds, and a
                // registration error ends the flow without creating a key.
                final RegisterGemaltoPushNotificationRequest request =
                        new RegisterGemaltoPushNotificationRequest(getMbbConnector(),
                                taskData.getSecureElementId(),
                                gemaltoAppId,
                                getMbbConnector().getPushNotificationToken()
                        );

                performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable final EmptyResult value) {
                        // Calls the private overload, which skips the permission check already
                        // done above.
                        createMobileKey(taskData, handler, callback);
                    }

                    @Override
                    public void onError(@NonNull final MBBException error) {
                        AsyncCallbackUtil.postError(error, handler, callback);
                    }
                });
            } else {
                createMobileKey(taskData, handler, callback);
            }
        }
    }

    /**
     * Confirm mobile key creation.
     *
     * @param mobileKeyTaskData the mobilekey task data
     * @param callback          the callback
     */
    public void confirmMobileKeyCreation(@NonNull final TaskData mobileKeyTaskData,
                                         @NonNull final AsyncCallback<Void, MBBException> callback) {

        confirmMobileKeyCreation(mobileKeyTaskData, getDefaultCompletionHandler(), callback);
    }

    /**
     * Confirm mobile key creation.
     *
     * @param mobileKeyTaskData the mobilekey task data
     * @param handler           the completion handler
     * @param callback          the callback
     */
    public void confirmMobileKeyCreation(@NonNull final TaskData mobileKeyTaskData,
                                         @Nullable final CompletionHandler handler,
                                         @NonNull final AsyncCallback<Void, MBBException> callback) {
        if (!isConfirmMobileKeyAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            final ConfirmMobileKeyCreationRequest request =
                    new ConfirmMobileKeyCreationRequest(getScope(), getVehicle(), mobileKeyTaskData);

            performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable final EmptyResult result) {
                    if (mobileKeyUserService != null) {
                        // Only the user service is refreshed after confirming creation. This
                        // service's own status is not refreshed here.
                        mobileKeyUserService.refresh();
                    }

                    AsyncCallbackUtil.postResult(null, handler, callback);
                }

                @Override
                @AnyThread
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, handler, callback);
                }
            });
        }
    }

    /**
     * Removes the mobile key related to the passed {@link MobileKeyPermission} instance and a pending action is created.
     * Receiver must subscribe for pending action updates to track when it finished.
     * If the permission has no secure element id, the permission has to be returned instead.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be returned
     * @param callback            the callback
     */
    public void returnMobileKey(@NonNull final MobileKeyPermission mobileKeyPermission,
                                @NonNull final AsyncCallback<Void, MBBException> callback) {

        returnMobileKey(mobileKeyPermission, getDefaultCompletionHandler(), callback);
    }

    /**
     * Removes the mobile key related to the passed {@link MobileKeyPermission} instance and a pending action is created.
     * Receiver must subscribe for pending action updates to track when it finished.
     * If the permission has no secure element id, the permission has to be returned instead.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be returned
     * @param handler             the completion handler
     * @param callback            the callback
     */
    public void returnMobileKey(@NonNull final MobileKeyPermission mobileKeyPermission,
                                @Nullable final CompletionHandler handler,
                                @NonNull final AsyncCallback<Void, MBBException> callback) {
        // Captured once so the check and the later pending action use the same value, even if the
        // permission object changes while the request runs.
        final String secureElementId = mobileKeyPermission.getSecureElementId();
        // The secure element id is checked before the operation permission. A permission without a
        // mobile key is reported as "return the permission instead" even when the user also lacks
        // the return right.
        if (StringUtil.isBlank(secureElementId)) {
            AsyncCallbackUtil.postError(new MBBPermissionInsteadOfMobileKeyNeedToBeReturnedException(),
                    handler, callback);
        } else if (!isReturnMobileKeyAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            final ReturnMobileKeyRequest request =
                    new ReturnMobileKeyRequest(getScope(), getVehicle(), mobileKeyPermission);

            performScheduledRequest(request, new AsyncCallback<MobileKeyPermission, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable final MobileKeyPermission result) {
                    // The action is built from the secure element id and permission captured
                    // before the request, not from the server's result. A null result therefore
                    // still starts tracking.
                    final MobileKeyReturnAction mobileKeyReturnAction =
                            new MobileKeyReturnAction(secureElementId, mobileKeyPermission);

                    // The coordinator is started and the caller is notified of success in every
                    // case. Only the extra step below depends on the server returning a
                    // permission.
                    startPendingActionCoordinator(mobileKeyReturnAction);

                    AsyncCallbackUtil.postResult(null, handler, callback);

                    if (result != null) {
                        fullFillWithPendingAction(PendingStatus.FINISHED, mobileKeyReturnAction);
                    }
                }

                @Override
                @AnyThread
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, handler, callback);
                }
            });
        }
    }

    //--------------------------------------------------------------------------
    // Other common methods

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final MobileKeyVehicleService that = (MobileKeyVehicleService) o;

        // Equality and hashCode include the service status, so an instance's hash changes after
        // each refresh. Do not keep one as a key in a hash-based collection across refreshes.
        return mobileKeyServiceStatus != null ? mobileKeyServiceStatus.equals(that.mobileKeyServiceStatus) : that
                .mobileKeyServiceStatus == null;
    }

    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    public int hashCode() {
        int result = super.hashCode();
        // Standard 31-multiplier combination. A null status contributes 0.
        result = 31 * result + (mobileKeyServiceStatus != null ? mobileKeyServiceStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MobileKeyVehicleService{"
                + "serviceId='" + getServiceId() + '\''
                + ", vehicle=" + getVehicle().getVIN()
                + ", mobileKeyServiceStatus=" + mobileKeyServiceStatus
                + '}';
    }

    /////////////////////////////////////////// MBBPendingActionRefreshableVehicleService Methods
    //--------------------------------------------------------------------------

    /**
     * Performs the refresh of the Mobile Key Service Status
     *
     * @param handler  completion handler the request is executed on
     * @param callback the callback
     */
    @Override
    protected void performRefresh(@NonNull final CompletionHandler handler,
                                  @NonNull final AsyncCallback<Void, MBBException> callback) {
        final MobileKeyServiceStatusRequest request = new MobileKeyServiceStatusRequest(getScope(), getVehicle());

        performRequest(request, handler, new AsyncCallback<MobileKeyServiceStatus, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable final MobileKeyServiceStatus result) {
                // The status is replaced by whatever the server returned, including null.
                // Observers are notified before the refresh callback completes.
                mobileKeyServiceStatus = result;

                notifyObservers();

                callback.onSuccess(null);

                // Vehicle-level listeners are told last, after both the observers and the refresh
                // callback.
                getVehicle().notifyUnderlyingDataChanged();
            }

            @Override
            @AnyThread
            public void onError(@NonNull final MBBException error) {
                // On error the previous status is kept and observers are not notified.
                callback.onError(error);
            }
        });
    }

    /////////////////////////////////////////// MBBPendingActionRefreshableVehicleService Methods
    //--------------------------------------------------------------------------

    /**
     * Hook for subclasses to implement.
     * <p>
     * Implementations must return a {@code PendingActionCoordinator.Delegate}.
     *
     * @return the pending action coordinator delegate
     */
    @Override
    @NonNull
    protected PendingActionCoordinator.Delegate<MobileKeyReturnAction> createPendingActionCoordinatorDelegate() {
        return new MobileKeyPendingActionDelegate();
    }

    /////////////////////////////////////////// MobileKeyVehicleService Methods
    //--------------------------------------------------------------------------

    /**
     * Performs the request to grant a new permission.
     *
     * @param securityToken           the security token
     * @param managerEmail            the manager email
     * @param portalUserIdToGrant     the portal user id to grant
     * @param frontEndAlias          the device identifer
     * @param handler                 the handler
     * @param callback                the callback
     */
    private void grantPermission(@Nullable final String securityToken,
                                 @NonNull final String managerEmail,
                                 @NonNull final PortalUserId portalUserIdToGrant,
                                 @Nullable final String frontEndAlias,
                                 @Nullable final CompletionHandler handler,
                                 @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {
        final GrantPermissionRequest request =
                new GrantPermissionRequest(getScope(), getVehicle(), securityToken, managerEmail,
                        portalUserIdToGrant, frontEndAlias);

        performScheduledRequest(request, new AsyncCallback<MobileKeyPermission, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable final MobileKeyPermission result) {
                addPermissionAndTriggerRefresh(result);

                AsyncCallbackUtil.postResult(result, handler, callback);
            }

            @Override
            @AnyThread
            public void onError(@NonNull final MBBException error) {
                AsyncCallbackUtil.postError(error, handler, callback);
            }
        });
    }

    /**
     * Performs the request to confirm a previously granted permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be confirmed
     * @param vTan                the operation vTAN
     * @param secureElementId     the secure element id to bind the permission to, may be {@code null}
     * @param handler             the handler
     * @param callback            the callback
     */
    private void confirmPermission(@NonNull final MobileKeyPermission mobileKeyPermission,
                                   @NonNull final String vTan,
                                   @Nullable final String secureElementId,
                                   @Nullable final CompletionHandler handler,
                                   @NonNull final AsyncCallback<MobileKeyPermission, MBBException> callback) {
        if (!isConfirmPermissionAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), handler, callback);
        } else {
            final ConfirmPermissionWithVTANRequest request =
                    new ConfirmPermissionWithVTANRequest(getScope(), getVehicle(),
                            mobileKeyPermission, vTan, secureElementId);

            performScheduledRequest(request, new AsyncCallback<MobileKeyPermission, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable final MobileKeyPermission result) {
                    addPermissionAndTriggerRefresh(result);

                    AsyncCallbackUtil.postResult(result, handler, callback);
                }

                @Override
                @AnyThread
                public void onError(@NonNull final MBBException error) {
                    AsyncCallbackUtil.postError(error, handler, callback);
                }
            });
        }
    }

    /**
     * Performs the request to revoke or return the permission.
     *
     * @param mobileKeyPermission the mobilekey permission that shall be revoked or returned
     * @param handler             the handler
     * @param callback            the callback
     */
    private void revokeOrReturnPermission(@NonNull final MobileKeyPermission mobileKeyPermission,
                                          @Nullable final CompletionHandler handler,
                                          @NonNull final AsyncCallback<Void, MBBException> callback) {
        final RevokeOrReturnPermissionRequest request =
                new RevokeOrReturnPermissionRequest(getScope(), getVehicle(), mobileKeyPermission);

        performScheduledRequest(request, new AsyncCallback<MobileKeyPermission, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable final MobileKeyPermission result) {
                if (mobileKeyUserService != null) {
                    // The local permission is removed only when the server returns one. The user
                    // service is refreshed in either case so it can pick up the server state.
                    if (result != null) {
                        // Remove the deleted permission
                        mobileKeyUserService.removePermission(mobileKeyPermission);
                    }

                    // Runs whether or not a permission was removed locally.
                    mobileKeyUserService.refresh();
                }

                // Update states for own mobile keys
                refresh();

                // The caller gets null on success. The permission returned by the server is only
                // used to decide whether to remove the local copy.
                AsyncCallbackUtil.postResult(null, handler, callback);
            }

            @Override
            @AnyThread
            public void onError(@NonNull final MBBException error) {
                AsyncCallbackUtil.postError(error, handler, callback);
            }
        });
    }

    /**
     * Performs the request to create a new mobile key.
     *
     * @param taskData  the task data
     * @param handler   the handler
     * @param callback  the callback
     */
    private void createMobileKey(@NonNull final TaskData taskData,
                                 @Nullable final CompletionHandler handler,
                                 @NonNull final AsyncCallback<TaskData, MBBException> callback) {
        final CreateMobileKeyRequest request = new CreateMobileKeyRequest(getScope(), getVehicle(), taskData);

        // Unlike the other write operations, this goes through performRequest with the caller's
        // handler and callback directly. No user-service update or refresh follows.
        performRequest(request, handler, callback);
    }

    /**
     * Adds an processed instance of {@link MobileKeyPermission} to the {@link MobileKeyUserService} and starts
     * the status refresh process in {@link MobileKeyVehicleService}
     *
     * @param mobileKeyPermission the mobile key permission
     */
    private void addPermissionAndTriggerRefresh(@Nullable final MobileKeyPermission mobileKeyPermission) {
        if (mobileKeyUserService != null) {
            mobileKeyUserService.addPermission(mobileKeyPermission);
        }

        // The status refresh runs even when no user service is attached.
        refresh();
    }

    /**
     * Notifies the observers
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.onMobileKeyVehicleServiceChanged(MobileKeyVehicleService.this);
            }
        });
    }

    /////////////////////////////////////////// Observer Delegate
    //--------------------------------------------------------------------------

    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull final Observer observer) {
            observer.onMobileKeyVehicleServiceChanged(MobileKeyVehicleService.this);
        }
    }

    /////////////////////////////////////////// Mobile Key Push Notification Listener
    //--------------------------------------------------------------------------

    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener  {

        @Override
        @NonNull
        public String getServiceId() {
            return MobileKeyVehicleService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            // The listener is tied to this vehicle's VIN and this service's id.
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull final MBBPushNotification mbbPushNotification) {

            // Notifications of any other type are logged and ignored.
            if (!(mbbPushNotification instanceof MobileKeyPushNotification)) {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
                return;
            }

            final MobileKeyPushNotification pushNotification = (MobileKeyPushNotification) mbbPushNotification;

            // Only the tasks in the first group trigger a service-status refresh. The second group
            // and unknown tasks are deliberately ignored.
            switch (pushNotification.getTask()) {
                // Notifications that change the service status
                case "permissionReceived":
                case "permissionGranted":
                case "permissionRevokedVerwalter":
                case "permissionAndMkRevokedVerwalter":
                case "mkReturned":
                case "permissionDeclined":
                case "permissionReturned":
                case "permissionExpired":
                case "permissionAndMkExpired":
                case "mkRemovalSucceededVerwalter":
                case "permissionRemoved_IdChg":
                case "permissionAndMkRemoved_IdChg":
                case "permissionRemoved_PuChanged":
                case "permissionAndMkRemoved_PuChanged":
                case "mobileKeyActivationStateChanged":
                    refresh();
                    break;

                // No action Required
                case "permissionVTanRejected":
                case "permissionRevoked":
                case "permissionAndMkRevoked":
                case "mkInstalled":
                case "permissionExpiredNutzer":
                case "mkExpired":
                case "permissionExpiresSoon":
                case "permissionExpiresSoonNutzer":
                case "permissionAndMkExpiresSoon":
                case "mkExpiresSoon":
                case "mkRemovalSucceeded":
                case "mkRemovalFailed":
                case "mkRemovalFailedVerwalter":
                case "smartCardActivationStateChanged":
                    break;
                default:
                    // Unknown notification;
                    break;
            }
        }
    }

    private class MobileKeyPendingActionDelegate implements PendingActionCoordinator.Delegate<MobileKeyReturnAction> {

        //////////////////////////////////////// Delegate Methods
        //------------------------------------------------------------------------

        @Override
        @NonNull
        public String getName() {
            // The coordinator is named after this service's id.
            return MobileKeyVehicleService.this.getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull final MobileKeyReturnAction pendingAction,
                                           @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<MobileKeyReturnAction>,
                                                   MBBException> callback) {
            // Polling the return status is gated by the same operation check as starting a return.
            // If that right is lost, each refresh of the pending action fails with an
            // insufficient-permissions error.
            if (isReturnMobileKeyAllowed()) {
                final MobileKeyReturnActionStatusRequest statusRequest =
                        new MobileKeyReturnActionStatusRequest(getScope(), getVehicle(), pendingAction);

                performScheduledRequest(statusRequest, new AsyncCallback<MobileKeyReturnAction, MBBException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable final MobileKeyReturnAction result) {
                        final int refreshStatus;
                        final Integer finishedStatus;
                        final MobileKeyReturnAction nextPendingAction;

                        // A null status response yields a result with no next action and no
                        // finished status, using refresh status 1. A non-null response always uses
                        // refresh status 2 and carries the returned action forward.
                        if (result == null) {
                            refreshStatus = 1;

                            finishedStatus = null;
                            nextPendingAction = null;
                        } else {
                            refreshStatus = 2;
                            nextPendingAction = result;

                            final String removalState = result.getMobileKeyPermission().getRemovalState();

                            switch (removalState) {
                                case "Removed":
                                    finishedStatus = 3;
                                    break;
                                case "RemovalFailed":
                                    finishedStatus = 2;
                                    break;
                                case "InRemoval":
                                // Any removal state that is not listed is treated the same as
                                // "InRemoval". The action then stays pending and is polled again
                                // instead of being reported as finished.
                                default:
                                    finishedStatus = 1;
                            }
                        }

                        // The coordinator gets the refresh result before the user service is
                        // updated. Its observers may therefore see the new pending-action state
                        // while the user service still holds the old permission.
                        callback.onSuccess(
                                new PendingActionCoordinator.PendingActionRefreshResult<>(
                                        refreshStatus, nextPendingAction, finishedStatus));

                        // A finished removal updates the permission in the user service
                        if (finishedStatus != null
                                && finishedStatus.intValue() != 1
                                && mobileKeyUserService != null) {
                            // Only reached when finishedStatus is non-null, and that only happens
                            // in the branch where result is non-null, so result cannot be null
                            // here. A removal still "InRemoval" (status 1) or in an unknown state
                            // does not touch the user service. Only the other two final states
                            // update it.
                            mobileKeyUserService.addPermission(result.getMobileKeyPermission());
                        }
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull final MBBException error) {
                        callback.onError(error);
                    }
                });
            } else {
                // Reported through the callback rather than thrown, so the coordinator handles it
                // like any other refresh error.
                callback.onError(new MBBInsufficientPermissionsException());
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Update states for own mobile keys
            if (mobileKeyUserService != null) {
                mobileKeyUserService.refresh();
            }

            // A full service-status refresh runs only once no pending action remains. While a
            // return is still in progress, only the user service is refreshed.
            if (getPendingActionCoordinator().getPendingAction() == null) {
                refresh();
            }

            // Runs on every pending-action change, even when no refresh was triggered above.
            getVehicle().notifyUnderlyingDataChanged();
        }

    }

}
