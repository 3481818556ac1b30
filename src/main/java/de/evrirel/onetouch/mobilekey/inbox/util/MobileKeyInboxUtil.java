/*
 * Turns mobile key permissions, blacklist entries and device-level states into
 * MobileKeyInboxMessage objects. It also supplies the text and name helpers those messages call
 * when they rebuild their text. For a permission, the logged-in user's portal ID decides whether
 * they are on the Nutzer or the Verwalter side. That role, the permission state, the ending
 * reason, how near the expiry is and whether the current secure element matches then pick a
 * MessageState or none. The state selects string resources for title and text, filled with the
 * other side's username and a vehicle model name looked up by VIN.
 */
package de.evrirel.onetouch.mobilekey.inbox.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.inbox.MobileKeyInboxMessage;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

public class MobileKeyInboxUtil {

    /**
     * Private, as the class holds only static helpers.
     */
    private MobileKeyInboxUtil() {

    }

    /**
     * try to find a MobileKeyInboxMessage for a given MobileKeyPermission.
     * <ul>
     * <li>If the currently logged in user can not be found ("" or null) <b>null</b> is returned</li>
     * <li>If the permission does not have a valid state <b>null</b> is returned</li>
     * </ul>
     *
     * @param mobileKeyPermission the permission to create the {@link MobileKeyInboxMessage} object from
     * @return the new created {@link MobileKeyInboxMessage} object or null
     */
    @Nullable
    public static MobileKeyInboxMessage createInboxMessageForPermission(@NonNull MobileKeyPermission mobileKeyPermission, @Nullable MobileKeySecureElement currentSecureElement) {
        MobileKeyInboxMessage inboxMessage = null;

        String portalId = null;

        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        if (userAccount != null) {
            portalId = userAccount.getUserId();
        }

        // A blank portal ID ends here with a warning and a null result.
        if (!StringUtil.isBlank(portalId)) {
            // A user matching both portal IDs counts only as Nutzer, because isMkManager requires
            // !isMkUser. A user matching neither has both flags false.
            boolean isMkUser = mobileKeyPermission.getNutzerPortalId().equals(portalId);
            boolean isMkManager = !isMkUser && mobileKeyPermission.getVerwalterPortalId().equals(portalId);

            // False whenever there is no current secure element, which rules out ENDING, ENDED and
            // DETRACTED for the Nutzer.
            boolean permissionMatchesCurrentSecureElement = (currentSecureElement != null && currentSecureElement.getUniqueId().equals(mobileKeyPermission.getSecureElementId()));

            // check if the end date is close
            boolean expiresSoon = false;

            // A missing expiration time leaves expiresSoon false, so ENDING cannot result.
            Timestamp expirationTime = mobileKeyPermission.getExpirationTime();

            if (expirationTime != null) {
                // Only a remainder from 0 up to, but excluding, 604800000 (7 × 24 × 3600 × 1000)
                // counts. An expiry 3 days ahead leaves 259200000 and is soon. An expiry already
                // past is negative and exactly 7 days ahead is too late, so neither is soon.
                long expirationTimeTill = expirationTime.getMillis() - System.currentTimeMillis();

                if ((expirationTimeTill >= 0) && (expirationTimeTill < 604800000L)) { // one week
                    expiresSoon = true;
                }
            }

            Integer messageState;

            // Any permission state other than these four yields no message.
            switch (mobileKeyPermission.getState()) {
                case "Confirmed":
                    // The user flag is passed, so a user matching neither ID gets no OPEN message.
                    messageState = getMessageStateForConfirmedPermission(isMkUser);
                    break;
                case "Accepted":
                case "Used":
                    messageState = getMessageStateForAcceptedUsedPermission(isMkManager, expiresSoon, permissionMatchesCurrentSecureElement);
                    break;
                case "Ended":
                    messageState = getMessageStateForEndedPermissions(mobileKeyPermission, isMkManager, permissionMatchesCurrentSecureElement);
                    break;
                default:
                    messageState = null;
                    break;
            }

            // A null state means this user sees nothing for this permission, so null is returned.
            if (messageState != null) {

                int messageType;

                // The type follows the role only: anyone not recognised as manager, including a
                // user matching neither ID, gets PERMISSION_USER.
                if (isMkManager) {
                    messageType = MobileKeyInboxMessage.MessageType.PERMISSION_MANAGER;
                } else {
                    messageType = MobileKeyInboxMessage.MessageType.PERMISSION_USER;
                }

                String title = getTitle(messageState);

                // The username goes in first; a contact name can only replace it later, inside the
                // message itself.
                String usernameForMessage = getUsernameForMessage(mobileKeyPermission, messageType);

                String message = getMessage(mobileKeyPermission, usernameForMessage, messageState, messageType);

                // The creation time is when the permission's state last changed, not now.
                // Permission messages store no secure element ID.
                inboxMessage = new MobileKeyInboxMessage(title, message, messageType, messageState, mobileKeyPermission, null, mobileKeyPermission.getTimestampStateChanged().getMillis());
            }
        } else {
            L.w("createInboxMessageForPermission(): No portal id found!");
        }

        return inboxMessage;
    }

    @NonNull
    public static MobileKeyInboxMessage createInboxMessageForBlacklistEntry(@NonNull MobileKeyManager.BlacklistEntry blacklistEntry,
                                                                            @Nullable MobileKeyPermission mobileKeyPermission) {
        String title;
        String message;
        int messageState;

        Context context = OneTouchApplication.getAppContext();

        // Reason 1 selects the preparation-failed texts and reason 3 the cardlet-full texts. Every
        // other reason value falls into the general installation-failed texts.
        switch (blacklistEntry.getReason()) {
            case 1:
                title = context.getString(R.string.mobilekeyinbox_message_key_preparation_failed_title);
                message = context.getString(R.string.mobilekeyinbox_message_key_preparation_failed_message);
                messageState = MobileKeyInboxMessage.MessageState.KEY_PREPARATION_FAILED;
                break;
            case 3:
                title = context.getString(R.string.mobilekeyinbox_message_cardlet_full_title_text);
                // Both failure texts take the model name as their argument; the preparation-failed
                // text takes none.
                message = context.getString(R.string.mobilekeyinbox_message_cardlet_full_message_text,
                        MobileKeyInboxUtil.getModelNameFromVehicles(mobileKeyPermission != null ? mobileKeyPermission.getVIN() : null));
                messageState = MobileKeyInboxMessage.MessageState.KEY_INSTALLATION_FAILED_CARDLET_FULL;
                break;
            default:
                title = context.getString(R.string.mobilekeyinbox_message_key_installation_failed_title);
                message = context.getString(R.string.mobilekeyinbox_message_key_installation_failed_message,
                        MobileKeyInboxUtil.getModelNameFromVehicles(mobileKeyPermission != null ? mobileKeyPermission.getVIN() : null));
                messageState = MobileKeyInboxMessage.MessageState.KEY_INSTALLATION_FAILED_GENERAL;
                break;
        }

        // These texts survive the constructor's updateMessage because all three states are
        // excluded from rebuilding.
        return new MobileKeyInboxMessage(title, message, MobileKeyInboxMessage.MessageType.INSTALLATION, messageState, mobileKeyPermission, blacklistEntry.getSecureElementId(), System.currentTimeMillis());
    }

    @Nullable
    public static MobileKeyInboxMessage createSpecialInboxMessageForMessageState(int messageState) {
        MobileKeyInboxMessage inboxMessage = null;

        Context context = OneTouchApplication.getAppContext();

        if (messageState == MobileKeyInboxMessage.MessageState.POSSIBLE_PERMISSION_FOR_DEVICE_FOUND) {
            String message = context.getString(R.string.mobilekeyinbox_message_key_possible_permission_for_device_found_message);
            String title = context.getString(R.string.mobilekeyinbox_message_key_possible_permission_for_device_found_title);
            inboxMessage = new MobileKeyInboxMessage(title, message, MobileKeyInboxMessage.MessageType.SPECIAL, messageState, null, null, System.currentTimeMillis());
        } else if (messageState == MobileKeyInboxMessage.MessageState.SIM_ABSENT) {
            String title = context.getString(R.string.mobilekeyinbox_message_sim_absent_title);
            String message = context.getString(R.string.mobilekeyinbox_message_sim_absent_message);
            inboxMessage = new MobileKeyInboxMessage(title, message, MobileKeyInboxMessage.MessageType.SPECIAL, messageState, null, null, System.currentTimeMillis());
        }

        return inboxMessage;
    }

    @NonNull
    public static String getMessage(@NonNull MobileKeyPermission mobileKeyPermission, @NonNull String contactNameOrUsername, int messageState, int messageType) {
        String message = "";

        Context context = OneTouchApplication.getAppContext();
        // Resolved for every state, even those whose text does not use it; it is never null.
        String modelName = getModelNameFromVehicles(mobileKeyPermission.getVIN());

        switch (messageState) {
            case MobileKeyInboxMessage.MessageState.OPEN:
                UserAccount userAccount = LoginManager.getInstance().getUserAccount();
                // A VIN not among the account's vehicles selects an open text without a model
                // name.
                Vehicle vehicleForVin = userAccount.getVehicleManager().getVehicleForVin(mobileKeyPermission.getVIN());
                if (vehicleForVin == null) {
                    message = context.getString(R.string.mobilekeyinbox_message_open_vehicle_not_found_message_text, contactNameOrUsername);
                } else {
                    message = context.getString(R.string.mobilekeyinbox_message_open_message_text, contactNameOrUsername, modelName);
                }
                break;
            case MobileKeyInboxMessage.MessageState.ACCEPTED:
                message = context.getString(R.string.mobilekeyinbox_message_accepted_message_text, contactNameOrUsername, modelName);
                break;
            case MobileKeyInboxMessage.MessageState.DECLINED:
                message = context.getString(R.string.mobilekeyinbox_message_declined_message_text, contactNameOrUsername, modelName);
                break;
            case MobileKeyInboxMessage.MessageState.RETURNED:
                message = context.getString(R.string.mobilekeyinbox_message_returned_message_text, contactNameOrUsername, modelName);
                break;
            case MobileKeyInboxMessage.MessageState.REVOKED:
                message = context.getString(R.string.mobilekeyinbox_message_revoked_message_text, contactNameOrUsername, modelName);
                break;
            case MobileKeyInboxMessage.MessageState.DETRACTED:
                message = context.getString(R.string.mobilekeyinbox_message_detracted_message_text, contactNameOrUsername, modelName);
                break;
            case MobileKeyInboxMessage.MessageState.ENDING:
                message = context.getString(R.string.mobilekeyinbox_message_ending_message_text, contactNameOrUsername, modelName);
                break;
            case MobileKeyInboxMessage.MessageState.ENDED:
                message = context.getString(R.string.mobilekeyinbox_message_ended_message_text, contactNameOrUsername, modelName);
                break;
            // For these three states only a manager message names the other side; the user text
            // carries just the model name.
            case MobileKeyInboxMessage.MessageState.MAIN_USER_CHANGED:
                if (messageType == MobileKeyInboxMessage.MessageType.PERMISSION_MANAGER) {
                    message = context.getString(R.string.mobilekeyinbox_message_main_user_changed_manager_message_text, contactNameOrUsername, modelName);
                } else {
                    message = context.getString(R.string.mobilekeyinbox_message_main_user_changed_user_message_text, modelName);
                }
                break;
            case MobileKeyInboxMessage.MessageState.COMPONENT_CHANGED:
                if (messageType == MobileKeyInboxMessage.MessageType.PERMISSION_MANAGER) {
                    message = context.getString(R.string.mobilekeyinbox_message_component_changed_manager_message_text, contactNameOrUsername, modelName);
                } else {
                    message = context.getString(R.string.mobilekeyinbox_message_component_changed_user_message_text, modelName);
                }
                break;
            case MobileKeyInboxMessage.MessageState.INSTALLATION_FAILED:
                if (messageType == MobileKeyInboxMessage.MessageType.PERMISSION_MANAGER) {
                    message = context.getString(R.string.mobilekeyinbox_message_installation_failed_manager_message_text, contactNameOrUsername, modelName);
                } else {
                    message = context.getString(R.string.mobilekeyinbox_message_installation_failed_user_message_text, modelName);
                }
                break;
            default:
                break;
        }

        return message;
    }

    @NonNull
    public static String getUsernameForMessage(@NonNull MobileKeyPermission mobileKeyPermission, int messageType) {
        String username;

        if (MobileKeyInboxMessage.MessageType.PERMISSION_MANAGER == messageType) {
            username = mobileKeyPermission.getNutzerUserName();
        } else {
            username = mobileKeyPermission.getVerwalterUserName();
        }

        return username;
    }

    @Nullable
    private static Integer getMessageStateForConfirmedPermission(boolean isMkUser) {
        Integer messageState;

        if (isMkUser) {
            messageState = MobileKeyInboxMessage.MessageState.OPEN;
        } else {
            messageState = null;
        }

        return messageState;
    }

    @Nullable
    private static Integer getMessageStateForEndedPermissions(@NonNull MobileKeyPermission mobileKeyPermission,
                                                              boolean isMkManager,
                                                              boolean permissionMatchesCurrentSecureElement) {
        Integer messageState;

        String endingReason = mobileKeyPermission.getEndingReason();

        if (!StringUtil.isBlank(endingReason)) {
            switch (endingReason) {
                case "Returned":
                    messageState = getMessageStateForReturnedPermission(isMkManager);
                    break;
                case "Declined":
                    messageState = getMessageStateForDeclinedPermission(isMkManager);
                    break;
                case "Expired":
                    messageState = getMessageStateForExpiredPermission(isMkManager, permissionMatchesCurrentSecureElement);
                    break;
                case "Revoked":
                    // A Revoked reason maps to DETRACTED, not to the REVOKED state.
                    messageState = getMessageStateForRevokedPermission(isMkManager, permissionMatchesCurrentSecureElement);
                    break;
                case "SwitchedPU":
                    messageState = MobileKeyInboxMessage.MessageState.MAIN_USER_CHANGED;
                    break;
                case "IdentityChanged":
                    messageState = MobileKeyInboxMessage.MessageState.COMPONENT_CHANGED;
                    break;
                case "InstallationFailed":
                    messageState = MobileKeyInboxMessage.MessageState.INSTALLATION_FAILED;
                    break;
                default:
                    messageState = null;
                    break;
            }
        } else {
            messageState = null;
        }

        return messageState;
    }

    @Nullable
    private static Integer getMessageStateForReturnedPermission(boolean isMkManager) {
        Integer messageState;
        if (isMkManager) {
            messageState = MobileKeyInboxMessage.MessageState.RETURNED;
        } else {
            messageState = null;
        }

        return messageState;
    }

    @Nullable
    private static Integer getMessageStateForRevokedPermission(boolean isMkManager,
                                                               boolean permissionMatchesCurrentSecureElement) {
        Integer messageState;
        // Both conditions must hold: a manager gets nothing, and a Nutzer is told only when the
        // permission belongs to the secure element in use.
        if (!isMkManager) {
            if (permissionMatchesCurrentSecureElement) {
                messageState = MobileKeyInboxMessage.MessageState.DETRACTED;
            } else {
                messageState = null;
            }
        } else {
            messageState = null;
        }

        return messageState;
    }

    @Nullable
    private static Integer getMessageStateForExpiredPermission(boolean isMkManager,
                                                               boolean permissionMatchesCurrentSecureElement) {
        Integer messageState;
        if (!isMkManager) {
            if (permissionMatchesCurrentSecureElement) {
                messageState = MobileKeyInboxMessage.MessageState.ENDED;
            } else {
                messageState = null;
            }
        } else {
            messageState = null;
        }

        return messageState;
    }

    @Nullable
    private static Integer getMessageStateForAcceptedUsedPermission(boolean isMkManager,
                                                                    boolean expiresSoon,
                                                                    boolean permissionMatchesCurrentSecureElement) {
        Integer messageState;

        if (isMkManager) {
            messageState = MobileKeyInboxMessage.MessageState.ACCEPTED;
        } else {
            if (expiresSoon) {
                if (permissionMatchesCurrentSecureElement) {
                    messageState = MobileKeyInboxMessage.MessageState.ENDING;
                } else {
                    messageState = null;
                }
            } else {
                messageState = null;
            }
        }

        return messageState;
    }

    @Nullable
    private static Integer getMessageStateForDeclinedPermission(boolean isMkManager) {
        Integer messageState;
        if (isMkManager) {
            messageState = MobileKeyInboxMessage.MessageState.DECLINED;
        } else {
            messageState = null;
        }

        return messageState;
    }

    @NonNull
    private static String getTitle(int messageState) {
        String title = "";

        Context context = OneTouchApplication.getAppContext();

        switch (messageState) {
            case MobileKeyInboxMessage.MessageState.OPEN:
                title = context.getString(R.string.mobilekeyinbox_message_open_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.ACCEPTED:
                title = context.getString(R.string.mobilekeyinbox_message_accepted_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.DECLINED:
                title = context.getString(R.string.mobilekeyinbox_message_declined_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.RETURNED:
                title = context.getString(R.string.mobilekeyinbox_message_returned_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.REVOKED:
                title = context.getString(R.string.mobilekeyinbox_message_revoked_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.DETRACTED:
                title = context.getString(R.string.mobilekeyinbox_message_detracted_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.ENDING:
                title = context.getString(R.string.mobilekeyinbox_message_ending_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.ENDED:
                title = context.getString(R.string.mobilekeyinbox_message_ended_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.MAIN_USER_CHANGED:
                title = context.getString(R.string.mobilekeyinbox_message_main_user_changed_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.COMPONENT_CHANGED:
                title = context.getString(R.string.mobilekeyinbox_message_component_changed_title_text);
                break;
            case MobileKeyInboxMessage.MessageState.INSTALLATION_FAILED:
                title = context.getString(R.string.mobilekeyinbox_message_installation_failed_title_text);
                break;
            default:
                break;
        }

        return title;
    }

    @NonNull
    private static String getModelNameFromVehicles(@Nullable String vin) {
        String modelName = null;

        if (!StringUtil.isBlank(vin)) {
            UserAccount userAccount = LoginManager.getInstance().getUserAccount();

            Vehicle vehicleForVin = userAccount.getVehicleManager().getVehicleForVin(vin);
            if (vehicleForVin != null) {
                de.ixmevex.audiconnector.Vehicle audiConnectorVehicle = vehicleForVin.getAudiVehicle();
                if (!StringUtil.isBlank(audiConnectorVehicle.getModel())) {
                    modelName = audiConnectorVehicle.getModel();
                } else if (!StringUtil.isBlank(audiConnectorVehicle.getShortModelName())) {
                    modelName = audiConnectorVehicle.getShortModelName();
                }
            }
        }

        if (StringUtil.isBlank(modelName)) {
            modelName = OneTouchApplication.getAppContext().getString(R.string.mobilekeyinbox_message_placeholder_unknown_car);
        }

        return modelName;
    }

}
