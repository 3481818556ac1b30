/*
 * Shows the Amazon Music service details and drives sign-in and sign-out through the view model.
 * When the content view is created, it builds an AmazonLogin helper from the hosting activity,
 * wiring in the view model's login callback and scopes. It binds the login and logout buttons to
 * the view model and registers two listeners. One watches the login status and offers a retry
 * dialog when that status is unknown. The other reacts to view model events with a failure dialog
 * or a success banner. Both listeners are removed again in onDestroyView, so creating and
 * destroying views must stay paired.
 */
package de.evrirel.onetouch.profile.settings.services.amazon;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsAmazonMusicBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.ixmevex.amazonlogin.AmazonLogin;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;

public class AmazonSettingDetailsFragment extends ToolBarViewModelFragment<AmazonSettingDetailsViewModel> {

    /**
     * Kept as a field so that the exact instance added in onCreateContentView can be removed in
     * onDestroyView.
     */
    @NonNull
    private final AmazonSettingDetailsViewModel.Observer amazonSettingDetailsViewModelObserver = new AmazonSettingDetailsViewModelObserver();

    /**
     * Stays null when no activity was attached at view creation, and login, logout and resume all
     * quietly do nothing in that case.
     */
    @Nullable
    private AmazonLogin amazonLogin;

    @NonNull
    private LoginStatusChangedCallback loginStatusChangedCallback = new LoginStatusChangedCallback();

    /**
     * The view model has to be set here, before the fragment is shown, because view creation and
     * every callback read it through getViewModel.
     */
    @NonNull
    public static AmazonSettingDetailsFragment newInstance(@NonNull AmazonSettingDetailsViewModel viewModel) {
        AmazonSettingDetailsFragment viewModelFragment = new AmazonSettingDetailsFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.settings_services_title_amazon_music);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentSettingsServiceDetailsAmazonMusicBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_settings_service_details_amazon_music, container, false);
        binding.setAmazonSettingDetailsViewModel(getViewModel());

        Activity activity = getActivity();
        // Without an activity no RequestContext can be built, so the buttons stay wired but have
        // no effect.
        if (activity != null) {
            RequestContext requestContext = RequestContext.create(activity);
            Context context = requestContext.getContext();
            // The helper reports its results to the view model's callback rather than to this
            // fragment, and the fragment only hears about them through the observer.
            amazonLogin = new AmazonLogin(requestContext, context, getViewModel().getAmazonLoginAndRefreshCallback(), getViewModel().getScopes());
        }

        // Added on every view creation and matched by a removal in onDestroyView, which keeps the
        // view model from holding more than one copy for a recreated view.
        getViewModel().addObserver(amazonSettingDetailsViewModelObserver);

        binding.imageButtonAmazonMusicLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                loginClicked();
            }
        });

        binding.buttonAmazonMusicLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                logoutClicked();
            }
        });

        getViewModel().getLoginStatus().addOnPropertyChangedCallback(loginStatusChangedCallback, true);

        return binding.getRoot();
    }

    /**
     * Also used by the retry button of the login-failed dialog, so a retry follows the same null
     * check as a tap on the login button.
     */
    private void loginClicked() {
        if (amazonLogin != null) {
            getViewModel().login(amazonLogin);
        }
    }

    private void logoutClicked() {
        if (amazonLogin != null) {
            getViewModel().logout(amazonLogin);
        }
    }

    /**
     * Runs on every return to the foreground, not only the first one, and passes that resume on to
     * the login helper when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (amazonLogin != null) {
            amazonLogin.resume();

        }
    }

    /**
     * Both listeners are detached before the view goes away. Otherwise a later status change or
     * login event would still reach this fragment and show dialogs for a view that no longer
     * exists.
     */
    @Override
    public void onDestroyView() {

        getViewModel().getLoginStatus().removeOnPropertyChangedCallback(loginStatusChangedCallback);
        getViewModel().removeObserver(amazonSettingDetailsViewModelObserver);
        super.onDestroyView();
    }


    /**
     * Ignores its arguments and rereads the current status. Only UNKNOWN shows a dialog: retry
     * asks the view model to refresh the auth token, while cancel has no listener and just closes
     * it.
     */
    private class LoginStatusChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            AmazonSettingDetailsViewModel.LoginStatus loginStatus = getViewModel().getLoginStatus().get();
            if (loginStatus == AmazonSettingDetailsViewModel.LoginStatus.UNKNOWN) {
                AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder()
                        .title(getString(R.string.settings_services_detail_screen_amazon_music_unknown_status_popup_title))
                        .message(getString(R.string.settings_services_detail_screen_amazon_music_unknown_status_popup_message))
                        .positiveButtonTitle(getApplicationContext().getString(R.string.general_retry_button_title))
                        .positiveButtonOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(@NonNull View v) {
                                getViewModel().refreshAuthToken();
                            }
                        })
                        .negativeButtonTitle(getApplicationContext().getString(R.string.general_cancel_button_title));

                DialogManager.getInstance().showDialog(builder.build());
            }
        }
    }

    /**
     * Both callbacks move their UI work onto the UI thread with runOnUiThread, so the view model
     * may call them from any thread.
     */
    private class AmazonSettingDetailsViewModelObserver implements AmazonSettingDetailsViewModel.Observer {

        @Override
        public void loginFailed() {
            L.d("loginFailed(): The Amazon Music login failed!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog strings come from the view model's application context, which
                    // does not depend on this fragment being attached.
                    Context context = getViewModel().getApplicationContext();
                    AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder()
                            .title(context.getString(R.string.settings_services_detail_screen_amazon_music_login_failed_popup_title))
                            .message(context.getString(R.string.settings_services_detail_screen_amazon_music_login_failed_popup_message))
                            .positiveButtonTitle(context.getString(R.string.general_retry_button_title))
                            .negativeButtonTitle(context.getString(R.string.general_cancel_button_title))
                            .positiveButtonOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    loginClicked();
                                }
                            });

                    AlertDialogViewModel alertDialogViewModel = builder.build();
                    DialogManager.getInstance().showDialog(alertDialogViewModel);
                }
            });
        }

        @Override
        public void loginSuccessful() {
            L.d("loginSuccessful(): The Amazon Music login was successful!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FeedbackNotificationViewModel notificationViewModel = new FeedbackNotificationViewModel(getString(R.string.settings_services_detail_screen_amazon_music_banner_message_successful_login));
                    InAppNotificationManager.getInstance().addNotification(notificationViewModel);
                }
            });
        }
    }
}
