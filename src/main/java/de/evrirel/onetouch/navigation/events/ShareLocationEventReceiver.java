/*
 * Handles shared-location intents that arrive as pending-intent events. When the navigation area
 * is enabled and the intent is either an ACTION_SEND text/plain share or an ACTION_VIEW geo link,
 * the event is claimed. A logged-in user gets the navigation companion fragment and a progress
 * screen, and the intent is handed to an asynchronous resolver. The resolver's callback turns the
 * result into a POI view model and shows a dialog. That dialog offers sending the POI to the
 * vehicle, saving it as a favorite, or both, depending on which managers are enabled. A logged-out
 * user only sees an informational dialog, and both callback paths hide the progress screen again.
 */
package de.evrirel.onetouch.navigation.events;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.navigation.NavCompanionViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.manager.NavResult;
import de.evrirel.onetouch.navigation.manager.NavSuccess;
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger;
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationNotificationHelper;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.root.RootFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;
import de.ixmevex.sharelocationresolver.ShareLocationObject;
import de.ixmevex.sharelocationresolver.ShareLocationObjectTask;
import de.ixmevex.utility.util.StringUtil;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.eclipse.jetty.http.MimeTypes;

public class ShareLocationEventReceiver extends NavCompEventReceiver {
    @Override
    public boolean handleEvent(@NonNull RootFragment rootFragment, @NonNull Event event) {
        // The result becomes true as soon as the intent matches either share form. The event
        // therefore counts as consumed even when the user is logged out, or when the companion
        // view model or show-fragment listener turns out null and nothing visible happens.
        boolean result = false;

        final Context context = rootFragment.getViewModel().getApplicationContext();

        // A disabled navigation area, or any event that is not a PendingIntentEvent, skips all
        // work and returns false.
        if (isNavigationAreaEnabled(context) && event instanceof PendingIntentEvent) {
            PendingIntentEvent intentEvent = (PendingIntentEvent) event;
            Intent intent = intentEvent.getIntent();

            if (isSendTextPlainIntent(intent) || isGeoIntent(intent)) {
                result = true;

                if (LoginManager.getInstance().isLoggedIn()) {
                    // If showNavCompFragment returns null, nothing further happens: no progress
                    // screen, no resolution, no dialog.
                    NavCompanionViewModel navCompanionViewModel = showNavCompFragment(rootFragment);
                    if (navCompanionViewModel != null) {
                        OneTouchShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
                        if (showFragmentListener != null) {
                            // This progress screen stays up until the callback's onError or
                            // onResult hides it. Without a listener, the resolution is never
                            // started.
                            showFragmentListener.showProgressScreen(context.getString(R.string.navigation_share_progress_loading_address));

                            // The callback keeps the root fragment and companion view model so it
                            // can later show the dialog and hide the progress screen.
                            ShareLocationCallback callback = new ShareLocationCallback(rootFragment, navCompanionViewModel);

                            // The task is built with the navigation context's address manager.
                            // resolveFromIntent reports back through the callback's onResult or
                            // onError.
                            ShareLocationObjectTask shareLocationObjectTask = new ShareLocationObjectTask(navCompanionViewModel.getNavigationContext().getAddressManager());
                            shareLocationObjectTask.resolveFromIntent(intent, callback);
                        }
                    }
                } else {
                    L.w("handleEvent: Cannot handle event, because user is not logged in");

                    // The dialog has only a cancel button, so it informs the user without offering
                    // any action such as logging in.
                    AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                            .title(context.getString(R.string.navigation_share_dialog_not_logged_in_title))
                            .message(context.getString(R.string.navigation_share_dialog_not_logged_in_message))

                            .negativeButtonTitle(context.getString(R.string.general_cancel_button_title))
                            .build();

                    DialogManager.getInstance().showDialog(alertDialogViewModel);
                }
            }
        }

        return result;
    }

    /**
     * Matches only ACTION_SEND with a type exactly equal to the plain-text MIME string.
     * Objects.equals makes a null type a non-match instead of a crash, and a type carrying
     * parameters, such as a charset suffix, also does not match.
     */
    private boolean isSendTextPlainIntent(@NonNull Intent intent) {
        return intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_SEND)
                && Objects.equals(intent.getType(), MimeTypes.Type.TEXT_PLAIN.asString());
    }

    /**
     * Matches ACTION_VIEW intents whose data URI uses the geo scheme, for example geo:52.5,13.4.
     */
    private boolean isGeoIntent(@NonNull Intent intent) {
        return
                intent.getAction() != null
                        && intent.getAction().equals(Intent.ACTION_VIEW)
                        && intent.getData() != null
                        && intent.getData().getScheme().equals("geo");
    }

    /**
     * Builds a POI of kind SHARE from provider EXTERNAL. The latitude and longitude are copied
     * into a Coordinate obtained from Coordinate.getCoordinate. A null title is replaced by
     * StringUtil's default string. The id is the coordinate's string form followed by the title,
     * so two shares of the same point with the same title get equal ids.
     */
    private static POIViewModel createPOIViewModel(@NonNull ShareLocationObject shareLocationObject, @NonNull NavigationContext navigationContext) {
        Coordinate poiCoordinate = shareLocationObject.getPoiCoordinate();

        Coordinate coordinate = Coordinate.getCoordinate(poiCoordinate.getLatitude(), poiCoordinate.getLongitude());
        String title = StringUtil.defaultString(shareLocationObject.getPoiTitle());
        String id = poiCoordinate.toString() + title;
        return new POIViewModel(POIViewModel.Kind.SHARE, id, POIProvider.EXTERNAL, title, coordinate, shareLocationObject.getAddress(), navigationContext);
    }

    /**
     * A null POI is only logged and shows nothing. If neither the favorites nor the
     * sent-destinations manager is enabled, the no-supported-vehicle dialog is shown instead of
     * the action dialog.
     */
    private void showDialog(@NonNull final NavCompanionViewModel navCompanionViewModel, @Nullable final POIViewModel poiViewModel) {
        if (poiViewModel != null) {
            SentDestinationsPOIManger sentDestinationsPOIManager = navCompanionViewModel.getNavigationContext().getSentDestinationsPOIManager();
            FavoritePOIManager favoritePOIManager = navCompanionViewModel.getNavigationContext().getFavoritePOIManager();
            Context context = navCompanionViewModel.getApplicationContext();

            // Example: with only favorites enabled, the dialog shows the favorite button in the
            // neutral slot plus cancel, and has no positive send button. With both enabled, all
            // three buttons appear.
            if (favoritePOIManager.isEnabled().get() || sentDestinationsPOIManager.isEnabled().get()) {
                String message = "";
                String title = poiViewModel.getTitle().get();
                // The title line is omitted when blank, so an untitled share shows only the
                // formatted address.
                if (!StringUtil.isBlank(title)) {
                    message += title + StringUtil.NEWLINE;
                }
                message += poiViewModel.getFormattedAddress().get();

                AlertDialogViewModel.Builder dialogViewModelBuilder = new AlertDialogViewModel.Builder();
                dialogViewModelBuilder.title(context.getString(R.string.navigation_share_dialog_title));
                dialogViewModelBuilder.message(message);

                // The send action occupies the positive button slot, and favorites use the neutral
                // slot, so both can appear together without clashing.
                if (sentDestinationsPOIManager.isEnabled().get()) {
                    dialogViewModelBuilder.positiveButtonTitle(context.getString(R.string.navigation_share_dialog_button_send));
                    dialogViewModelBuilder.positiveButtonOnClickListener(new AddToSentOnClickListener(sentDestinationsPOIManager, poiViewModel));
                }

                if (favoritePOIManager.isEnabled().get()) {
                    dialogViewModelBuilder.neutralButtonTitle(context.getString(R.string.navigation_share_dialog_button_favorite));
                    dialogViewModelBuilder.neutralButtonOnClickListener(new AddToFavoritesOnClickListener(favoritePOIManager, poiViewModel));
                }

                dialogViewModelBuilder.negativeButtonTitle(context.getString(R.string.general_cancel_button_title));

                AlertDialogViewModel alertDialogViewModel = dialogViewModelBuilder.build();

                DialogManager.getInstance().showDialog(alertDialogViewModel);

            } else {
                // Reached when no manager is enabled; this dialog likewise offers only cancel.
                AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                        .title(context.getString(R.string.navigation_share_dialog_no_supported_vehicle_title))
                        .message(context.getString(R.string.navigation_share_dialog_no_supported_vehicle_message))

                        .negativeButtonTitle(context.getString(R.string.general_cancel_button_title))
                        .build();

                DialogManager.getInstance().showDialog(alertDialogViewModel);
            }
        } else {
            L.w("showDialog: poiViewModel is null");
        }
    }

    /**
     * On click, saves the POI through the sent-destinations manager. Whatever result comes back is
     * passed to the destination notification helper, which decides what feedback the user sees.
     */
    private static class AddToSentOnClickListener implements View.OnClickListener {
        @NonNull
        private final SentDestinationsPOIManger poiManager;
        @NonNull
        private final POIViewModel poiViewModel;

        AddToSentOnClickListener(@NonNull SentDestinationsPOIManger poiManager, @NonNull POIViewModel poiViewModel) {
            this.poiManager = poiManager;
            this.poiViewModel = poiViewModel;
        }

        @Override
        public void onClick(@NonNull View v) {
            poiManager.save(poiViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                @Override
                public Unit invoke(@NonNull NavResult<? extends POIViewModel> results) {
                    MyAudiDestinationNotificationHelper.showAddNotification(poiViewModel.getApplicationContext(), results);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * On click, saves the POI as a favorite. A NavSuccess result shows a success feedback
     * notification, and any other result, including null, shows an error notification.
     */
    private static class AddToFavoritesOnClickListener implements View.OnClickListener {
        @NonNull
        private final FavoritePOIManager poiManager;
        @NonNull
        private final POIViewModel poiViewModel;

        AddToFavoritesOnClickListener(@NonNull FavoritePOIManager poiManager, @NonNull POIViewModel poiViewModel) {
            this.poiManager = poiManager;
            this.poiViewModel = poiViewModel;
        }

        @Override
        public void onClick(@NonNull View v) {
            // The application context is read before saving so the asynchronous callback can build
            // the success message from it.
            final Context context = poiViewModel.getApplicationContext();
            poiManager.save(poiViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                @Override
                public Unit invoke(@Nullable NavResult<? extends POIViewModel> result) {
                    if (result instanceof NavSuccess) {
                        InAppNotificationManager.getInstance().addNotification(
                                new FeedbackNotificationViewModel(context.getString(R.string.navigation_share_shared_successful)));
                    } else {
                        InAppNotificationManager.getInstance().addNotification(
                                new ErrorNotificationViewModel(
                                        poiViewModel.getString(R.string.general_unknown_error_title),
                                        poiViewModel.getString(R.string.navigation_share_shared_unsuccessful_title)));
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * A non-static inner class, because onResult calls the outer receiver's instance method
     * showDialog.
     */
    private class ShareLocationCallback implements ShareLocationObjectTask.ShareLocationCallback {
        @NonNull
        private final RootFragment rootFragment;
        @NonNull
        private final NavCompanionViewModel navCompanionViewModel;

        @NonNull
        private final Context context;

        private ShareLocationCallback(@NonNull RootFragment rootFragment, @NonNull NavCompanionViewModel navCompanionViewModel) {
            this.rootFragment = rootFragment;
            this.navCompanionViewModel = navCompanionViewModel;

            this.context = navCompanionViewModel.getApplicationContext();
        }

        @Override
        public void onError(int errorCode) {
            L.w("onError() called with: errorCode = [%s], shareString = [%s]", errorCode);

            // On failure the user gets an in-app error notification instead of a dialog, and then
            // the progress screen is hidden.
            InAppNotificationManager.getInstance().addNotification(
                    new ErrorNotificationViewModel(
                            context.getString(R.string.navigation_share_shared_unsuccessful_title),
                            context.getString(R.string.navigation_share_shared_unsuccessful_message)));

            OneTouchShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
            if (showFragmentListener != null) {
                showFragmentListener.hideProgressScreen(false);
            }
        }

        @Override
        public void onResult(@NonNull ShareLocationObject shareLocationObject) {
            // The dialog is queued before the progress screen is hidden. createPOIViewModel always
            // returns a new object, so showDialog's null branch is never reached from here.
            showDialog(navCompanionViewModel, createPOIViewModel(shareLocationObject, navCompanionViewModel.getNavigationContext()));

            OneTouchShowFragmentListener showFragmentListener = rootFragment.getShowFragmentListener();
            if (showFragmentListener != null) {
                showFragmentListener.hideProgressScreen(false);
            }
        }
    }
}
