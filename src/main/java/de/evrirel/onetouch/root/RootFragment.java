/*
 * Hosts the app's top-level screens and its overlay layers as child fragments, and sends most
 * screen changes through a small set of perform helpers. The view model's observer callbacks
 * (progress, dialogs, market chooser, onboarding, login, app content) and the listener handed to
 * shown child fragments both end in performShowFragment or performRemoveFragment. These build
 * child fragment transactions with default transitions, drop a repeated transaction id, and fall
 * back to commitAllowingStateLoss when the app is in the background. The observer and the progress
 * callback live from onAttach to onDetach, the review and session-expired signals from
 * onCreateView to onDestroyView, and the event queue registration from onCreate to onDestroy.
 * Popovers go to a popup layout in the root view, and the progress-shown flag switches the
 * activity's gem gesture off and on.
 */
package de.evrirel.onetouch.root;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRootBinding;
import de.evrirel.onetouch.dialog.OneTouchAlertDialogFragment;
import de.evrirel.onetouch.event.AppEventQueues;
import de.evrirel.onetouch.event.Event;
import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.event.PendingIntentEvent;
import de.evrirel.onetouch.fragment.AnimatedFragment;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.fragment.ZTransition;
import de.evrirel.onetouch.gem.GemFragment;
import de.evrirel.onetouch.gem.GemViewModel;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.NotificationOverlayFragment;
import de.evrirel.onetouch.inappnotification.NotificationOverlayViewModel;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.introduction.IntroductionPageFragment;
import de.evrirel.onetouch.login.LoginFragment;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.LoginViewModel;
import de.evrirel.onetouch.login.SessionExpiredManager;
import de.evrirel.onetouch.market.MarketChooserFragment;
import de.evrirel.onetouch.market.MarketChooserViewModel;
import de.evrirel.onetouch.onboarding.PermissionsFragment;
import de.evrirel.onetouch.onboarding.PermissionsViewModel;
import de.evrirel.onetouch.progress.ProgressScreenFragment;
import de.evrirel.onetouch.progress.ProgressScreenViewModel;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.tabs.TabBarFragment;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.userfeedback.PlaystoreUtil;
import de.evrirel.onetouch.userfeedback.UserFeedbackManager;
import de.evrirel.onetouch.util.AppForegroundUtil;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotification;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotificationLayout;

import java.util.List;
import java.util.Objects;

/**
 * Root fragment of the app. Contains the app content as well as the overlay layers
 * (e.g. progress, notifications, popovers).
 */
public class RootFragment extends OneTouchViewModelFragment<RootViewModel> {

    /**
     * Argument key under which a fragment to show may carry a transaction id. performShowFragment
     * compares this id with lastTransactionUuid to drop a second show of the same transaction.
     */
    public static final String KEY_TRANSACTION_ID = "TRANSACTION_ID";

    /**
     * Created on the first login request and reused by every later one, so the same LoginFragment
     * instance is shown each time.
     */
    @Nullable
    private LoginFragment loginFragment;

    /**
     * Transaction id of the most recent performShowFragment call, or null if that fragment carried
     * none. popBackStack clears it so that a transaction can be repeated after navigating back.
     */
    @Nullable
    private String lastTransactionUuid = null;

    /**
     * Receives the view model's screen requests. It is registered in onAttach and removed in
     * onDetach.
     */
    @NonNull
    private final RootViewModelObserver rootViewModelObserver = new RootViewModelObserver();
    /**
     * Set on this fragment and on every OneTouchViewModelFragment it shows, so navigation requests
     * from child screens come back to this fragment's child fragment manager.
     */
    @NonNull
    private final RootShowFragmentListener rootShowFragmentListener =
            new RootShowFragmentListener();
    /**
     * Shared with shown view model fragments in the same way, so their popovers end up in this
     * fragment's popup layer.
     */
    @NonNull
    private final PopoverPresenter rootPopoverPresenter = new RootPopoverPresenter();
    /**
     * Mirrors the view model's progress-shown flag onto the activity's gem gesture.
     */
    @NonNull
    private final ProgressScreenShownOnPropertyChangedCallback progressScreenShownOnPropertyChangedCallback =
            new ProgressScreenShownOnPropertyChangedCallback();
    /**
     * The signal objects are held in fields so that onDestroyView removes the same instances that
     * onCreateView added.
     */
    @NonNull
    private Signal requestReviewSignal = new RequestReviewSignal();
    @NonNull
    private Signal sessionExpiredSignal = new SessionExpiredSignal();

    /**
     * Sets the view model right after construction. onAttach and the observer callbacks rely on
     * getViewModel() returning it.
     */
    @NonNull
    public static RootFragment newInstance(@NonNull RootViewModel viewModel) {
        RootFragment viewModelFragment = new RootFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    //region Lifecycle of fragment

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the root's own presenter and listener on itself before registering with the
        // event queues. The queues can reach this fragment until onDestroy unregisters it.
        setPopoverPresenter(rootPopoverPresenter);
        setShowFragmentListener(rootShowFragmentListener);

        AppEventQueues.INSTANCE.registerRootFragment(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The fragment containers and the popup layer used later are looked up by id in the view
        // inflated here.
        FragmentRootBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_root,
                container, false);
        binding.setRootViewModel(getViewModel());

        // Both signals are attached once per created view, and onDestroyView detaches them again.
        UserFeedbackManager.INSTANCE.addRequestReviewSignal(requestReviewSignal);
        SessionExpiredManager.INSTANCE.getSessionExpiredSignal().addSignal(sessionExpiredSignal);

        // Runs on every view creation. It places a new notification overlay fragment into its own
        // container.
        setupNotificationOverlayFragment();

        return binding.getRoot();
    }


    /**
     * Handles a pending VIEW or SEND intent by posting it as an event to the app event queues.
     *
     * @param pendingIntent the intent to handle
     * @return true, if the pending intent could be understood and handled
     */
    public boolean handlePendingIntent(@NonNull Intent pendingIntent) {

        // Only VIEW and SEND actions are forwarded. Any other action, including a null one,
        // returns false and posts nothing. For VIEW and SEND the result is whatever performEvent
        // reports.
        boolean handled = false;

        if (Intent.ACTION_VIEW.equals(pendingIntent.getAction()) ||
                Intent.ACTION_SEND.equals(pendingIntent.getAction())) {

            handled = AppEventQueues.INSTANCE.performEvent(new PendingIntentEvent(pendingIntent));
        }

        return handled;
    }

    @Override
    public boolean onHandleBackPress() {

        // Consumes the back press only when the child fragment manager holds back stack entries.
        // With none, it returns false so the caller handles the press.
        boolean backPressHandled = false;

        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            backPressHandled = true;
            popBackStack();
        }

        return backPressHandled;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Nothing is registered without an activity. The observer is registered before
        // rootScreenWasShown, so callbacks that this call triggers already reach it.
        Activity activity = getActivity();
        if (activity != null) {
            registerRootViewModelObserver();
            registerProgressScreenOnPropertyChangedCallback();
            getViewModel().rootScreenWasShown();
        } else {
            L.w("onAttachWithActivity(): The activity was not found! " +
                    "Could not attach RootFragment to it!");
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors the additions made in onCreateView.
        UserFeedbackManager.INSTANCE.removeRequestReviewSignal(requestReviewSignal);
        SessionExpiredManager.INSTANCE.getSessionExpiredSignal().removeSignal(sessionExpiredSignal);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        AppEventQueues.INSTANCE.unregisterRootFragment();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Undoes the two registrations made in onAttach.
        unregisterProgressScreenOnPropertyChangedCallback();
        unregisterRootViewModelObserver();
        super.onDetach();
    }
    //endregion


    //region Lifecycle related helpers

    private void setupNotificationOverlayFragment() {

        NotificationOverlayViewModel notificationOverlayViewModel = new NotificationOverlayViewModel();
        NotificationOverlayFragment notificationOverlayFragment = NotificationOverlayFragment.newInstance(notificationOverlayViewModel);

        // Goes to the notification overlay container, replacing whatever is there. It is kept off
        // the back stack, so back presses never pop it.
        performShowFragment(notificationOverlayFragment, false, true, R.id.frameLayout_fragment_notification_overlay);
    }

    /**
     * Looks the fragment up by the tag that FragmentTagProvider derives from the class. It counts
     * as shown only if it exists and is visible, so a fragment that is added but hidden, or has no
     * view, gives false.
     */
    private boolean performIsFragmentShown(@NonNull Class<? extends Fragment> fragmentClass) {

        String fragmentTag = FragmentTagProvider.getFragmentTag(fragmentClass);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);

        return fragment != null && fragment.isVisible();
    }

    private void registerRootViewModelObserver() {
        getViewModel().addObserver(rootViewModelObserver, true);
    }

    protected void unregisterRootViewModelObserver() {
        getViewModel().removeObserver(rootViewModelObserver);
    }

    private void registerProgressScreenOnPropertyChangedCallback() {
        getViewModel().getProgressScreenShown().addOnPropertyChangedCallback(progressScreenShownOnPropertyChangedCallback);
    }

    private void unregisterProgressScreenOnPropertyChangedCallback() {
        getViewModel().getProgressScreenShown().removeOnPropertyChangedCallback(progressScreenShownOnPropertyChangedCallback);
    }

    /**
     * Logs and does nothing when the activity is missing or finishing. In the foreground it
     * commits normally. In the background it uses commitAllowingStateLoss, because a plain commit
     * after the state is saved throws IllegalStateException.
     */
    private void performRemoveFragment(@NonNull Fragment fragment) {

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);

            if (AppForegroundUtil.isAppInForeground()) {
                fragmentTransaction.commit();
            } else {
                L.w("performRemoveFragment(): The fragment '%s' was removed while the app" +
                        " was in background (the fragment state is lost). This should not happen!", fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

        } else {
            L.e("performRemoveFragment(): Trying to add a fragment to a finishing" +
                    " or null activity! Ignoring!");
        }
    }

    /**
     * The fragment replaces the container's content by default.
     */
    private void performShowFragment(@NonNull Fragment fragmentToShow,
                                     boolean addToBackStack) {
        performShowFragment(fragmentToShow, addToBackStack, true);
    }

    private void performShowFragment(@NonNull Fragment fragmentToShow,
                                     boolean addToBackStack,
                                     boolean replaceFragment) {
        // Targets the main content container.
        performShowFragment(fragmentToShow, addToBackStack, replaceFragment, R.id.frameLayout_fragment_container);
    }

    private void performShowFragment(@NonNull Fragment fragmentToShow,
                                     boolean addToBackStack,
                                     boolean replaceFragment,
                                     @IdRes int layoutResourceId) {
        // Pending transactions are not forced to run at once.
        performShowFragment(fragmentToShow, addToBackStack, replaceFragment, layoutResourceId, false);
    }

    private void performShowFragment(@NonNull Fragment fragmentToShow,
                                     boolean addToBackStack,
                                     boolean replaceFragment,
                                     @IdRes int layoutResourceId,
                                     boolean executePendingActions) {

        Activity activity = getActivity();

        // The transaction id is read from the fragment's arguments. A fragment without arguments
        // or without the key has a null id and is never treated as a duplicate.
        Bundle arguments = fragmentToShow.getArguments();
        String transactionUuid = null;
        if (arguments != null) {
            transactionUuid = arguments.getString(KEY_TRANSACTION_ID);
        }

        if (activity != null && !activity.isFinishing()) {

            // Example: two quick clicks each show a fragment with id "a". The first commits and
            // stores "a"; the second finds the same id and is dropped with a warning.
            if (transactionUuid != null &&
                    Objects.equals(transactionUuid, lastTransactionUuid)) {

                // Ignore a repeated transaction (e.g. caused by a double click)
                String message = "performShowFragment(): Trying to perform the same transaction twice. " +
                        "This is not seen as intended.";
                L.w(message);

            } else if (fragmentToShow.isVisible()) {
                L.w("performShowFragment(): The fragment to add is still already! " +
                        "Nothing to to anymore.");

            } else {

                // Defaults are chosen before the transaction, so the modal check compares against
                // the fragment that currently occupies the target container.
                addDefaultTransitionsIfNotSet(fragmentToShow, layoutResourceId);

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // Lets the fragment manager reorder and merge the operations of this transaction
                // with other pending ones.
                fragmentTransaction.setReorderingAllowed(true);

                // When the back stack is popped, this fragment's return transition may run at the
                // same time as the others instead of after them.
                fragmentToShow.setAllowReturnTransitionOverlap(true);

                // A hidden fragment is already added, so it is only made visible again. The
                // tagging, listener, container and back stack steps below are skipped for it.
                if (fragmentToShow.isHidden()) {
                    L.d("performShowFragment(): The fragment to show is just hidden. " +
                            "Show fragment.");
                    fragmentTransaction.show(fragmentToShow);

                } else {

                    String fragmentTag;
                    // View model fragments supply their own tag and receive the root's show
                    // listener and popover presenter, so their navigation calls come back here.
                    // Other fragments get a tag derived by FragmentTagProvider.
                    if (fragmentToShow instanceof OneTouchViewModelFragment<?>) {
                        OneTouchViewModelFragment<?> viewModelFragment = (OneTouchViewModelFragment<?>) fragmentToShow;
                        fragmentTag = viewModelFragment.getFragmentTag();
                        viewModelFragment.setShowFragmentListener(rootShowFragmentListener);
                        viewModelFragment.setPopoverPresenter(rootPopoverPresenter);
                    } else {
                        fragmentTag = FragmentTagProvider.getFragmentTag(fragmentToShow);
                    }

                    // Replace removes the fragments currently in the container. Add places the new
                    // fragment on top, as the dialog and gem paths use it, so the screen below
                    // stays.
                    if (replaceFragment) {
                        fragmentTransaction.replace(layoutResourceId, fragmentToShow, fragmentTag);
                    } else {
                        fragmentTransaction.add(layoutResourceId, fragmentToShow, fragmentTag);
                    }

                    // The back stack entry is named after the fragment tag, which
                    // clearBackStack(tag) can later pop to.
                    if (addToBackStack) {
                        fragmentTransaction.addToBackStack(fragmentTag);
                    }

                    // Same foreground and background split as in performRemoveFragment.
                    if (AppForegroundUtil.isAppInForeground()) {
                        fragmentTransaction.commit();
                    } else {
                        L.w("performShowFragment(): The fragment '%s' was shown while the " +
                                "app was in background (the fragment state is lost). " +
                                "This should not happen!", fragmentToShow);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }

        } else {
            L.e("performShowFragment(): FAILED to show fragment! " +

                    "\n Performing show fragment while activity is finishing. " +

                    "\nPlease check for an illegal second instance of activity or async callbacks " +
                    "after onDestroyView of RootFragment!" +
                    "\nThis is an indicator of an activity leak.");
        }

        // Runs the commit immediately when asked, so a tag lookup made right after finds the
        // fragment. If the manager is already executing transactions, the IllegalStateException is
        // only logged.
        if (executePendingActions) {
            try {
                getChildFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                L.d("performShowFragment(): Cannot execute pending transaction, is already executing transactions");
            }
        }

        // Stored on every call, so a fragment without an id clears the previous one. Example:
        // showing "a", then a fragment with no id, then "a" again runs all three.
        lastTransactionUuid = transactionUuid;
    }


    /**
     * Adds default transitions, which will be used if no transitions have been set to the fragment
     * yet.
     *
     * @param fragmentToShow the fragment which receives the default transitions
     * @param layoutId       the container id of the fragment currently shown
     */
    private void addDefaultTransitionsIfNotSet(@NonNull Fragment fragmentToShow, int layoutId) {

        // Transitions already set on the fragment are kept, for example the fades that
        // performShowProgress sets on the progress screen.
        if (fragmentToShow.getEnterTransition() == null) {

            // The fragment now in the target container, before this transaction runs. It is null
            // for an empty container, which then counts as non-modal.
            Fragment lastFragment = getChildFragmentManager().findFragmentById(layoutId);

            boolean newFragmentIsModal = (fragmentToShow instanceof AnimatedFragment
                    && ((AnimatedFragment) fragmentToShow).isModal());
            boolean oldFragmentIsModal = (lastFragment instanceof AnimatedFragment
                    && ((AnimatedFragment) lastFragment).isModal());
            boolean shouldSlideIn = (fragmentToShow instanceof AnimatedFragment
                    && ((AnimatedFragment) fragmentToShow).shouldSlideIn());

            Transition fragmentEnterTransition;

            // Checked in order. A modal opening over a non-modal screen slides up from the bottom.
            // Otherwise a fragment that asks to slide in gets ZTransition plus a slide from the
            // end edge. Everything else fades. Example: a modal over a modal with shouldSlideIn
            // false gets the fade.
            if (newFragmentIsModal && !oldFragmentIsModal) {
                fragmentEnterTransition = getDefaultModalFragmentEnterTransition();
            } else if (shouldSlideIn) {
                fragmentEnterTransition = getDefaultSlideInFragmentEnterTransition();
            } else {
                fragmentEnterTransition = getDefaultFragmentEnterTransition();
            }

            fragmentToShow.setEnterTransition(fragmentEnterTransition);
        }

        // The exit transition is chosen independently of the enter transition and is always the
        // fade pair when none is set.
        if (fragmentToShow.getExitTransition() == null) {
            Transition fragmentExitTransition = getDefaultFragmentExitTransition();
            fragmentToShow.setExitTransition(fragmentExitTransition);
        }
    }

    @NonNull
    private Transition getDefaultModalFragmentEnterTransition() {

        TransitionSet transitionSet = new TransitionSet();
        // A single slide from the bottom edge, used when a modal screen opens over a non-modal
        // one.
        transitionSet.addTransition(new Slide(Gravity.BOTTOM));
        return transitionSet;
    }

    @NonNull
    private Transition getDefaultSlideInFragmentEnterTransition() {
        TransitionSet transitionSet = new TransitionSet();
        // Combines ZTransition with a slide from the end edge, which is the right side in
        // left-to-right layouts.
        transitionSet.addTransition(new ZTransition());
        transitionSet.addTransition(new Slide(Gravity.END));
        return transitionSet;
    }

    @NonNull
    private Transition getDefaultFragmentEnterTransition() {

        TransitionSet transitionSet = new TransitionSet();
        // Fade OUT acts only on disappearing views and Fade IN only on appearing ones, so the set
        // fades views out and in together.
        transitionSet.addTransition(new Fade(Fade.OUT));
        transitionSet.addTransition(new Fade(Fade.IN));
        return transitionSet;
    }

    @NonNull
    private Transition getDefaultFragmentExitTransition() {

        // The same fade pair as the default enter transition.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Fade(Fade.OUT));
        transitionSet.addTransition(new Fade(Fade.IN));
        return transitionSet;
    }


    /**
     * Builds a new dialog fragment on each call but shows it only if no visible fragment already
     * holds the dialog tag. While a dialog is visible, the new view model is dropped. The dialog
     * is added over the content container rather than replacing it, and pending transactions run
     * immediately.
     */
    private void performShowDialog(@NonNull AlertDialogViewModel dialogViewModel) {

        OneTouchAlertDialogFragment alertDialogFragment =
                OneTouchAlertDialogFragment.newInstance(dialogViewModel);

        String alertDialogFragmentTag = FragmentTagProvider.getFragmentTag(alertDialogFragment);
        Fragment fragmentManageralertDialogFragment =
                getChildFragmentManager().findFragmentByTag(alertDialogFragmentTag);

        if (fragmentManageralertDialogFragment == null || !fragmentManageralertDialogFragment.isVisible()) {
            performShowFragment(alertDialogFragment, false, false,
                    R.id.frameLayout_fragment_container, true);
        }
    }

    /**
     * Looks the dialog up by its class tag and removes it. Does nothing when no dialog fragment is
     * present.
     */
    private void performDismissDialog() {

        String alertDialogFragmentTag =
                FragmentTagProvider.getFragmentTag(OneTouchAlertDialogFragment.class);
        Fragment alertDialogFragment =
                getChildFragmentManager().findFragmentByTag(alertDialogFragmentTag);

        if (alertDialogFragment != null) {
            performRemoveFragment(alertDialogFragment);
        }
    }

    /**
     * If a progress screen is already visible, only its text is updated and no second screen is
     * stacked. Example: showing "Loading" and then "Saving" leaves one screen whose text changes.
     */
    private void performShowProgress(@NonNull String progressScreenText) {

        String progressScreenFragmentTag =
                FragmentTagProvider.getFragmentTag(ProgressScreenFragment.class);
        Fragment progressScreenFragment =
                getChildFragmentManager().findFragmentByTag(progressScreenFragmentTag);

        if (progressScreenFragment != null && progressScreenFragment.isVisible()) {

            // The casts rely on the fragment under the progress tag being a view model fragment
            // whose view model is a ProgressScreenViewModel.
            ViewModelFragment viewModelFragment = (ViewModelFragment) progressScreenFragment;
            ProgressScreenViewModel progressScreenFragmentViewModel =
                    (ProgressScreenViewModel) viewModelFragment.getViewModel();

            progressScreenFragmentViewModel.setProgressText(progressScreenText);

        } else {

            ProgressScreenViewModel newProgressScreenViewModel =
                    new ProgressScreenViewModel(progressScreenText);
            ProgressScreenFragment newProgressScreenFragment =
                    ProgressScreenFragment.newInstance(newProgressScreenViewModel);

            // Disable slide animation when showing progress screen
            newProgressScreenFragment.setEnterTransition(new Fade(Fade.IN));
            newProgressScreenFragment.setExitTransition(new Fade(Fade.OUT));

            // Goes into the separate progress layer, stays off the back stack, and runs at once so
            // that the next call finds it by tag and updates it in place.
            performShowFragment(newProgressScreenFragment, false, true,
                    R.id.frameLayout_fragment_progress_layer, true);
        }
    }

    /**
     * Removes the progress fragment whether or not it is visible. Does nothing when none exists.
     */
    private void performHideProgress() {

        String progressScreenFragmentTag =
                FragmentTagProvider.getFragmentTag(ProgressScreenFragment.class);
        Fragment progressScreenFragment =
                getChildFragmentManager().findFragmentByTag(progressScreenFragmentTag);

        if (progressScreenFragment != null) {
            performRemoveFragment(progressScreenFragment);

        }
    }

    /**
     * Only a MainActivity host has a background image to release; with any other host this does
     * nothing.
     */
    private void clearSplashScreenBackground() {
        Activity activity = getActivity();

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).releaseBackgroundImage();
        }
    }

    //endregion


    //region Callbacks for fragment interaction

    @Nullable
    @Override
    public OneTouchShowFragmentListener getShowFragmentListener() {
        return super.getShowFragmentListener();
    }

    @NonNull
    public RootShowGemFragmentListener getRootShowGemFragmentListener() {
        // Returns a new listener object on every call, and each one acts on this fragment.
        return new RootShowGemFragmentListener();
    }

    /**
     * Adds the gem screen on top of the current content and puts it on the back stack, so a back
     * press closes it. A gem screen that is already visible is not shown a second time.
     */
    public class RootShowGemFragmentListener implements MainActivity.OnShowGemFragmentListener {

        @Override
        public void onShowGemFragment() {

            boolean isGemFragmentShown = performIsFragmentShown(GemFragment.class);

            if (!isGemFragmentShown) {
                GemViewModel gemViewModel = getViewModel().getGemViewModel();
                GemFragment gemFragment = GemFragment.newInstance(gemViewModel);

                performShowFragment(gemFragment, true, false);
            } else {
                L.d("onShowGemFragment(): GEM already is already shown. Nothing to do.");
            }
        }
    }

    /**
     * Turns view model requests into child fragment changes. The display methods replace the
     * content container without a back stack entry and then release the splash background.
     */
    private class RootViewModelObserver implements RootViewModel.Observer {

        @Override
        public void showProgressScreen(@NonNull String progressScreenText) {
            // The progress screen is put in place before the splash background is released.
            performShowProgress(progressScreenText);
            clearSplashScreenBackground();
        }

        @Override
        public void hideProgressScreen() {
            performHideProgress();
        }

        @Override
        public void displayMarketChooserScreen(@NonNull MarketChooserViewModel marketChooserViewModel) {

            MarketChooserFragment marketChooserFragment =
                    MarketChooserFragment.newInstance(marketChooserViewModel);

            performShowFragment(marketChooserFragment, false, true);
            clearSplashScreenBackground();
        }

        @Override
        public void displayOnboardingPage() {

            IntroductionPageFragment onboardingPageFragment =
                    IntroductionPageFragment.newInstance(getViewModel().getIntroductionViewModel());

            performShowFragment(onboardingPageFragment, false, true);
            clearSplashScreenBackground();
        }

        /**
         * Only the first call's loginViewModel creates the fragment. Later calls reuse that
         * instance and do not use their argument.
         */
        @Override
        final public void displayLoginScreen(@NonNull LoginViewModel loginViewModel) {

            if (loginFragment == null) {
                loginFragment = LoginFragment.newInstance(loginViewModel);
            }

            performShowFragment(loginFragment, false, true);
            clearSplashScreenBackground();
        }

        @Override
        public void displayAppContentScreen() {

            // Null when the view model has no logged-in view model. In that case nothing is shown,
            // the splash background stays, and an error is logged.
            OneTouchViewModelFragment<?> loggedInFragment = instantiateLoggedInFragment();

            if (loggedInFragment != null) {

                performShowFragment(loggedInFragment, false, true);
                clearSplashScreenBackground();
            } else {
                L.e("displayAppContentScreen(): The loggedInFragment is null - this " +
                        "should never happen here!");
            }
        }

        @Nullable
        private OneTouchViewModelFragment<?> instantiateLoggedInFragment() {

            // The content screen is the tab bar, built around the logged-in account's view model.
            UserAccountViewModel loggedInViewModel = getViewModel().getLoggedInViewModel();
            TabBarFragment loggedInFragment = null;

            if (loggedInViewModel != null) {
                loggedInFragment = TabBarFragment.newInstance(loggedInViewModel);
            }

            return loggedInFragment;
        }

        @Override
        public void requestPermissions() {

            // Uses the show listener with replaceFragment set to false, so the permissions screen
            // is added over the current content and goes onto the back stack.
            PermissionsViewModel permissionsViewModel = getViewModel().getPermissionsViewModel();
            rootShowFragmentListener.showFragment(RootFragment.this,
                    PermissionsFragment.newInstance(permissionsViewModel), false);
        }

        @Override
        public void showDialog(@NonNull AlertDialogViewModel dialogViewModel) {
            performShowDialog(dialogViewModel);
        }

        @Override
        public void dismissDialog() {
            performDismissDialog();
        }

        /**
         * Unlike the display methods, this one puts the fragment on the back stack.
         */
        @Override
        public void showFragment(@NonNull ViewModelFragment<?> fragment) {
            performShowFragment(fragment, true, true);
        }
    }

    /**
     * Handles navigation requests from child fragments. The showing fragment passed to the show
     * methods is not used; each request acts on the root's child fragment manager.
     */
    private class RootShowFragmentListener implements OneTouchShowFragmentListener {

        @Override
        public void showFragment(@NonNull ViewModelFragment<?> viewModelFragmentShowing,
                                 @NonNull Fragment fragmentToShow) {
            // Defaults to a back stack entry and replacement of the content container.
            performShowFragment(fragmentToShow, true);
        }

        @Override
        public void showFragment(@NonNull ViewModelFragment<?> viewModelFragmentShowing,
                                 @NonNull Fragment fragmentToShow,
                                 boolean replaceFragment) {
            performShowFragment(fragmentToShow, true, replaceFragment);
        }

        @Override
        public void showFragmentWithoutAddingToBackStack(@NonNull ViewModelFragment<?> viewModelFragmentShowing,
                                                         @NonNull Fragment fragmentToShow) {
            // Replaces the content container but leaves no back stack entry.
            performShowFragment(fragmentToShow, false);
        }

        @Override
        public void showFragmentWithSharedElementTransition(@NonNull ViewModelFragment<?> viewModelFragment,
                                                            @NonNull Fragment fragmentToShow,
                                                            @NonNull List<View> sharedElementViews) {

            throw new RuntimeException("Not Implemented yet");
        }

        @Override
        public boolean isFragmentShown(@NonNull Class<? extends Fragment> fragmentClass) {
            return performIsFragmentShown(fragmentClass);
        }

        @Override
        public void removeFragment(@NonNull Fragment fragment) {
            performRemoveFragment(fragment);
        }

        @Override
        public void popBackStack() {

            // Clearing the stored id lets the screen just left be shown again with the same
            // transaction id.
            lastTransactionUuid = null;

            Activity activity = getActivity();
            // Skipped once the state is saved, because popping after onSaveInstanceState throws
            // IllegalStateException.
            if (activity != null && !activity.isFinishing() && !isStateSaved()) {
                getChildFragmentManager().popBackStack();
            } else {
                L.e("popBackStack(): Attempting to pop backstack while the state is saved. " +
                        "Ignoring call.");
            }
        }

        @Override
        public void clearBackStack() {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, going back to the state
            // before anything was added to the back stack.
            clearBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        @Override
        public void clearBackStack(@Nullable String clearUntilFragmentWithTag) {
            // Flag 0 pops the entries above the named one and keeps it. Example: with stack A, B,
            // C and tag A, only A remains. An unknown tag pops nothing, and a null tag pops only
            // the top entry.
            clearBackStack(clearUntilFragmentWithTag, 0);
        }

        private void clearBackStack(@Nullable String clearUntilFragmentWithTag, int popFragmentFlags) {

            Activity activity = getActivity();

            if (activity != null && !activity.isFinishing()) {
                getChildFragmentManager().popBackStack(clearUntilFragmentWithTag, popFragmentFlags);
            }
        }

        @Override
        public void showProgressScreen(@NonNull String progressText) {
            // Passed to the view model instead of calling performShowProgress directly.
            getViewModel().requestShowProgressScreen(progressText);
        }

        @Override
        public void hideProgressScreen(boolean hideImmediately) {
            getViewModel().requestHideProgressScreen(hideImmediately);
        }

        @Override
        public void postEvent(@NonNull Event event) {
            // The boolean returned by performEvent is not passed on.
            AppEventQueues.INSTANCE.performEvent(event);
        }
    }

    /**
     * Shows and dismisses popups in the popup layout inside the root view. Both calls do nothing
     * while the view does not exist, for example before onCreateView or after onDestroyView.
     */
    private class RootPopoverPresenter implements PopoverPresenter {

        @Override
        public void showPopover(@NonNull PopupNotification popupNotification) {

            View rootView = getView();

            if (rootView != null) {
                PopupNotificationLayout popupNotificationLayout =
                        rootView.findViewById(R.id.popupNotificationLayout_layer);
                popupNotification.show(popupNotificationLayout);
            }
        }

        @Override
        public void hidePopover(@NonNull PopupNotification popupNotification) {

            View rootView = getView();

            if (rootView != null) {
                PopupNotificationLayout popupNotificationLayout =
                        rootView.findViewById(R.id.popupNotificationLayout_layer);
                popupNotification.dismiss(popupNotificationLayout);
            }
        }
    }

    /**
     * Any property change makes it read the flag again rather than inspecting propertyId. The work
     * is posted to the UI thread because the change may come from another thread. The gem gesture
     * is disabled while progress is shown and enabled again afterwards.
     */
    private class ProgressScreenShownOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {

            final Activity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity captured when the change arrived is used, even if the
                        // fragment has been detached by the time the runnable runs.
                        MainActivity mainActivity = (MainActivity) activity;
                        boolean isProgressScreenShown = getViewModel().getProgressScreenShown().get();
                        if (isProgressScreenShown) {
                            mainActivity.disableGemGesture();
                        } else {
                            mainActivity.enableGemGesture();
                        }
                    }
                });
            }
        }
    }

    //region Signals
    private class RequestReviewSignal implements Signal {

        @Override
        public void emit() {
            // The banner's link records the rating intention first and then starts the app rating
            // flow with the application context.
            FunctionLink functionLink = new FunctionLink(getString(R.string.general_userfeedback_banner_button_title), new OnNotificationFunctionLinkClickListener() {

                @Override
                public void onClicked(@Nullable EventHandler eventHandler) {
                    UserFeedbackManager.INSTANCE.registerRatingIntention();
                    PlaystoreUtil.requestAppRating(getApplicationContext());
                }
            });

            InformationNotificationViewModel requestReviewNotification =
                    new InformationNotificationViewModel(getString(R.string.general_userfeedback_banner_title),
                            getString(R.string.general_userfeedback_banner_description),
                            functionLink);

            // The banner is queued with the in-app notification manager, not shown directly by
            // this fragment.
            InAppNotificationManager.getInstance().addNotification(requestReviewNotification);
        }
    }

    private class SessionExpiredSignal implements Signal {

        @Override
        public void emit() {
            // The back stack is cleared before logout starts.
            clearBackStack();

            LoginManager.getInstance().logout(new LoginManager.LogoutFinishedCallback() {
                @Override
                public void logoutFinished() {

                    // The dialog is built and shown only once logout has finished. Its positive
                    // button removes it again through performDismissDialog.
                    AlertDialogViewModel alertDialogViewModel =
                            new AlertDialogViewModel.Builder()
                                    .title(getString(R.string.onboarding_login_token_expired_error_alert_title))
                                    .message(getString(R.string.onboarding_login_token_expired_error_alert_message))
                                    .positiveButtonTitle(getString(R.string.onboarding_login_token_expired_error_alert_dismiss_button_title))
                                    .positiveButtonOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull View v) {
                                            performDismissDialog();
                                        }
                                    }).build();

                    performShowDialog(alertDialogViewModel);

                }
            });

        }
    }
    //endregion
    //endregion
}
