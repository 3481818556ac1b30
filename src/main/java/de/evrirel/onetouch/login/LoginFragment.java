/*
 * Runs a login screen that swaps between an onboarding panel and a login form, both in one
 * inflated binding, and fades between them with alpha animations. onCreateView inflates and binds
 * the layout, reserves space in the password field for the forgotten-password button, and creates
 * and registers a verification handler. onViewCreated then adds the view model observer and wires
 * every button. The view model reports back through LoginViewModelObserver, whose callbacks switch
 * panels, open the registration or password-reset fragments, and commit autofill after a
 * successful login. onDestroyView undoes both registrations, and the stored market configuration
 * decides whether the registration and introduction buttons appear.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.autofill.AutofillManager;
import android.widget.EditText;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentLoginOneTouchBinding;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.introduction.IntroductionPageFragment;
import de.evrirel.onetouch.introduction.IntroductionPageViewModel;
import de.evrirel.onetouch.market.MarketConfiguration;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.registration.RegistrationFragment;
import de.evrirel.onetouch.registration.RegistrationViewModel;
import de.evrirel.onetouch.util.GatedShowFragmentClickListener;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.AnimationUtil;
import de.ixmevex.quartettuikit.util.SimpleAnimationListener;

public class LoginFragment extends OneTouchViewModelFragment<LoginViewModel> {
	/**
	 * Kept as one instance so the exact object passed to addObserver in onViewCreated can be
	 * removed again in onDestroyView.
	 */
	@NonNull
	private final LoginViewModel.Observer loginViewModelObserver = new LoginViewModelObserver();
	/**
	 * Assigned in onCreateView and only non-null from then on; every setup method, animation and
	 * observer callback reads views through it.
	 */
	@NonNull
	private FragmentLoginOneTouchBinding fragmentLoginOneTouchBinding;
	/**
	 * Created for each new view in onCreateView and registered there; onDestroyView must
	 * unregister it, so the two calls stay paired per view lifetime.
	 */
	@NonNull
	private LoginViewModel.SendVerificationLinkRequestSendingViewHandler sendVerificationLinkRequestSendingViewHandler;

	/**
	 * Hands the view model to the fragment before it is shown; onCreateView then binds it to the
	 * layout through this.viewModel.
	 */
	@NonNull
	public static LoginFragment newInstance(@NonNull LoginViewModel viewModel) {
		LoginFragment viewModelFragment = new LoginFragment();

		viewModelFragment.setViewModel(viewModel);

		return viewModelFragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned root view to the
		// container itself.
		this.fragmentLoginOneTouchBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_one_touch, container, false);

		this.fragmentLoginOneTouchBinding.setLoginViewModel(this.viewModel);

		// The listener stays registered, so the password field's end padding is recomputed
		// whenever the button is laid out again, for example when its text width changes.
		this.fragmentLoginOneTouchBinding.buttonLoginPasswordForgotten.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(@NonNull View passwordForgottenView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Before the first measure the width is 0; skipping that pass avoids setting the
				// end padding to a negative or meaningless value.
				if (passwordForgottenView.getWidth() > 0) {
                    EditText passwordInputEditText = LoginFragment.this.fragmentLoginOneTouchBinding.textInputLayoutLoginPassword.getEditText();

                    if (passwordInputEditText != null) {
                        // Start, top and bottom paddings are copied unchanged, so only the end
                        // padding is replaced.
                        int textInputLayoutPaddingStart = passwordInputEditText.getPaddingStart();
                        int textInputLayoutPaddingTop = passwordInputEditText.getPaddingTop();
                        int textInputLayoutPaddingBottom = passwordInputEditText.getPaddingBottom();
                        // The end padding is the button width minus the button's own end padding:
                        // a 120 px wide button with 16 px end padding gives the field 104 px of
                        // end padding.
                        int forgottenButtonWidth = passwordForgottenView.getWidth() - passwordForgottenView.getPaddingEnd();


                        passwordInputEditText.setPaddingRelative(textInputLayoutPaddingStart, textInputLayoutPaddingTop, forgottenButtonWidth, textInputLayoutPaddingBottom);
                    }
				}
			}
		});

		// The handler comes from the view model and is replaced each time the view is recreated.
		this.sendVerificationLinkRequestSendingViewHandler = this.getViewModel().createNewVerificationHandler();
		this.sendVerificationLinkRequestSendingViewHandler.registerObservers();

		return this.fragmentLoginOneTouchBinding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Added only after onCreateView has filled the binding, because the observer callbacks
		// touch views through it.
		this.addLoginViewModelObserver();

		this.setupPasswordForgottenButton();
		this.setupIntroductionButton();
		this.setupLoginButton();
		this.setupRegisterButton();
		this.setupLoginBackButton();
		this.setupChangeLanguageButton();
		this.setupScrollViewTopScrolling();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Balances registerObservers from onCreateView, so a destroyed view gets no further
		// verification callbacks.
		this.sendVerificationLinkRequestSendingViewHandler.unregisterObservers();

		this.removeLoginViewModelObserver();
	}

	private void setupIntroductionButton() {
		Context context = this.getViewModel().getApplicationContext();
		MarketConfiguration marketConfiguration = MarketManager.getInstance().getStoredMarketConfiguration(context);
		// GONE removes the introduction button from the layout when the market has no onboarding
		// introduction; its click listener is still attached either way.
		boolean marketSupportOnboarding = marketConfiguration.getMarketSupportsOnboardingIntroduction();
		this.fragmentLoginOneTouchBinding.imageViewButtonOnboardingIntroduction.setVisibility(marketSupportOnboarding ? View.VISIBLE : View.GONE);

		this.fragmentLoginOneTouchBinding.imageViewButtonOnboardingIntroduction.setOnClickListener(new LoginFragment.ShowIntroductionFragmentClickListener(this.getShowFragmentListener()));
	}

	private void setupPasswordForgottenButton() {
		this.fragmentLoginOneTouchBinding.buttonLoginPasswordForgotten.setOnClickListener(new LoginFragment.PasswordForgottenButtonOnClickListener());
	}

	private void setupLoginButton() {
		this.fragmentLoginOneTouchBinding.buttonOnboardingLogin.setOnClickListener(new LoginFragment.LoginButtonOnClickListener());
	}

	private void setupChangeLanguageButton() {
		this.fragmentLoginOneTouchBinding.buttonOnboardingAllLanguages.setOnClickListener(new MarketChooserButtonOnClickListener());
	}

	private void setupRegisterButton() {
		this.fragmentLoginOneTouchBinding.buttonOnboardingRegister.setOnClickListener(new LoginFragment.RegisterButtonOnClickListener());
		// INVISIBLE rather than GONE keeps the button's space, so the neighbouring onboarding
		// buttons keep their positions.
		if (!this.marketSupportsRegistration()) {
			this.fragmentLoginOneTouchBinding.buttonOnboardingRegister.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Read fresh from the stored configuration on each call; the setup and both animated
	 * transitions rely on it agreeing with the register button's visibility.
	 */
	private boolean marketSupportsRegistration() {
		return MarketManager.getInstance().getStoredMarketConfiguration(this.getApplicationContext()).getMarketSupportsUserRegistration();
	}

	private void setupLoginBackButton() {
		this.fragmentLoginOneTouchBinding.onboardingButtonBack.setOnClickListener(new LoginFragment.LoginBackButtonOnClickListener());
	}

	private void setupScrollViewTopScrolling() {
		this.fragmentLoginOneTouchBinding.scrollViewLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// This runs only on the first global layout pass, so the scroll view starts at the
				// top and later layout changes, for example when the keyboard opens, keep the
				// current scroll position.
				LoginFragment.this.fragmentLoginOneTouchBinding.scrollViewLogin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				LoginFragment.this.fragmentLoginOneTouchBinding.scrollViewLogin.smoothScrollTo(0, 0);
			}
		});
	}

	/**
	 * Switches panels instantly without animation; posting through runOnUiThread lets view model
	 * callbacks call it from any thread.
	 */
	@AnyThread
	protected void showLoginScreen() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginFragment.this.fragmentLoginOneTouchBinding.layoutOnboarding.setVisibility(View.GONE);
				LoginFragment.this.fragmentLoginOneTouchBinding.layoutLogin.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The login form fades out and is hidden at the end, while the onboarding panel is made
	 * visible at once and its buttons fade in. The register button is faded only when the market
	 * supports registration, matching setupRegisterButton. resetInput then clears what was typed.
	 */
	protected void showOnboardingScreenAnimated() {
		this.animateOut(fragmentLoginOneTouchBinding.layoutLogin, this.fragmentLoginOneTouchBinding.layoutLogin);
		if (this.marketSupportsRegistration()) {
			this.animateIn(fragmentLoginOneTouchBinding.layoutOnboarding, this.fragmentLoginOneTouchBinding.buttonOnboardingRegister, this.fragmentLoginOneTouchBinding.buttonOnboardingAllLanguages, this.fragmentLoginOneTouchBinding.buttonOnboardingDemoMode);
		} else {
            this.animateIn(fragmentLoginOneTouchBinding.layoutOnboarding, this.fragmentLoginOneTouchBinding.buttonOnboardingAllLanguages, this.fragmentLoginOneTouchBinding.buttonOnboardingDemoMode);
		}

		this.viewModel.resetInput();
	}

	/**
	 * Reverse of showOnboardingScreenAnimated, except that input is not reset here.
	 */
	protected void showLoginScreenAnimated() {
		if (this.marketSupportsRegistration()) {
			this.animateOut(fragmentLoginOneTouchBinding.layoutOnboarding, this.fragmentLoginOneTouchBinding.buttonOnboardingRegister, this.fragmentLoginOneTouchBinding.buttonOnboardingAllLanguages, this.fragmentLoginOneTouchBinding.buttonOnboardingDemoMode);
		} else {
            this.animateOut(fragmentLoginOneTouchBinding.layoutOnboarding, this.fragmentLoginOneTouchBinding.buttonOnboardingAllLanguages, this.fragmentLoginOneTouchBinding.buttonOnboardingDemoMode);
		}
		this.animateIn(fragmentLoginOneTouchBinding.layoutLogin, this.fragmentLoginOneTouchBinding.layoutLogin);
	}

	/**
	 * The panel switch happens first, then the verification success message is queued with
	 * InAppNotificationManager on the UI thread.
	 */
	protected void showLoginScreenWithSuccessfulVerificationNotification() {
		this.showLoginScreen();

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context context = LoginFragment.this.getViewModel().getApplicationContext();
				InAppNotificationManager.getInstance().addNotification(new InformationNotificationViewModel(context.getString(R.string.onboarding_registration_verification_successful_notification_title), context.getString(R.string.onboarding_registration_verification_successful_notification_message)));
			}
		});
	}

	protected void showRegisterScreen() {
		this.showFragment(RegistrationFragment.newInstance(new RegistrationViewModel()));
	}

	/**
	 * Consumes the back press only while the login form is showing, returning to onboarding;
	 * otherwise it returns false so the caller handles it. isAdded guards against reading the
	 * binding when the fragment is detached.
	 */
	@Override
	public boolean onHandleBackPress() {
		if (this.isAdded() && this.fragmentLoginOneTouchBinding.layoutLogin.getVisibility() == View.VISIBLE) {
			this.showOnboardingScreenAnimated();
			return true;
		}
		return false;
	}

	/**
	 * The back button serves as the view whose window token is used to hide the keyboard.
	 */
	public View getViewToHideKeyboard() {
		return this.fragmentLoginOneTouchBinding.onboardingButtonBack;
	}

	/**
	 * Makes viewToShowImmediately visible, then starts one shared 0-to-1 AlphaAnimation on every
	 * view in viewsToAnimate. The base duration comes from a resource and is scaled through
	 * AnimationUtil. The shown view may also be the only animated one, as in
	 * showLoginScreenAnimated.
	 */
	@AnyThread
	protected final void animateIn(@Nullable final View viewToShowImmediately, @Nullable final View... viewsToAnimate) {
		// A null view is only logged, with no visibility change and no animation.
		if (viewToShowImmediately != null) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					viewToShowImmediately.setVisibility(View.VISIBLE);

					AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
					int baseDuration = viewToShowImmediately.getContext().getResources().getInteger(R.integer.onboarding_transition_animation_duration_millis);
					alphaAnimation.setDuration(AnimationUtil.getScaledAnimationDuration(getApplicationContext(), baseDuration));

					// viewsToAnimate is null only when a caller passes an explicit null; an empty
					// varargs call gives an empty array, and the loop does nothing.
					if (viewsToAnimate != null) {
						for (View view : viewsToAnimate) {
							view.startAnimation(alphaAnimation);
						}
					} else {
						L.e("animateIn(): The given views to animate are null! This should never happen!");
					}
				}
			});
		} else {
			L.e("animateIn(): The given view to show is null! This should never happen!");
		}
	}

	@AnyThread
	protected final void animateOut(@Nullable final View viewToHideOnAnimationEnd, @Nullable final View... viewsToAnimate) {
		// As in animateIn, a null view to hide only logs and does nothing.
		if (viewToHideOnAnimationEnd != null) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
					int baseDuration = viewToHideOnAnimationEnd.getContext().getResources().getInteger(R.integer.onboarding_transition_animation_duration_millis);
					alphaAnimation.setDuration(AnimationUtil.getScaledAnimationDuration(getApplicationContext(), baseDuration));
					alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							viewToHideOnAnimationEnd.setVisibility(View.GONE);
						}
					});

					if (viewsToAnimate != null) {
						for (View view : viewsToAnimate) {
							view.startAnimation(alphaAnimation);
						}
					} else {
						L.e("animateOut(): The given views to animate are null! This should never happen!");
					}
				}
			});
		} else {
			L.e("animateOut(): The given view to hide is null! This should never happen!");
		}
	}

	private void addLoginViewModelObserver() {
		LoginViewModel loginViewModel = this.viewModel;
		loginViewModel.addObserver(this.loginViewModelObserver, true);
	}

	private void removeLoginViewModelObserver() {
		LoginViewModel loginViewModel = this.viewModel;
		loginViewModel.removeObserver(this.loginViewModelObserver);
	}

	/**
	 * AutofillManager exists only from API 26 on, hence the version check. commit ends the
	 * autofill session so the autofill service can offer to save the entered credentials. Without
	 * an activity, for example after detaching, nothing happens.
	 */
	private void submitAutofillSucceeded() {
		FragmentActivity activity = this.getActivity();
		if (activity != null) {
			if (Build.VERSION.SDK_INT >= 26) {
				AutofillManager autofillManager = activity.getSystemService(AutofillManager.class);
				if (autofillManager != null) {
					autofillManager.commit();
				}
			}
		}
	}

	/**
	 * Hides the keyboard before switching, so it does not stay open over the onboarding panel.
	 */
	public class LoginBackButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(@NonNull View view) {
			KeyboardUtil.hideKeyboard(getViewToHideKeyboard());
			LoginFragment.this.showOnboardingScreenAnimated();
		}
	}

	/**
	 * Only forwards the press to the view model, which decides how the market chooser is shown.
	 */
	public class MarketChooserButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(@NonNull View view) {

			LoginFragment.this.getViewModel().userPressedMarketChooserButton();
		}
	}

	/**
	 * Used on the onboarding panel's login button to fade over to the login form.
	 */
	public class LoginButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(@NonNull View view) {
			LoginFragment.this.showLoginScreenAnimated();
		}
	}

	/**
	 * Each press opens the password-reset screen with a new ForgotPasswordViewModel.
	 */
	public class PasswordForgottenButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(@NonNull View view) {
			LoginFragment.this.showFragment(ForgotPasswordFragment.newInstance(new ForgotPasswordViewModel()));
		}
	}

	private class RegisterButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(@NonNull View view) {
			LoginFragment.this.showRegisterScreen();
		}
	}

	/**
	 * Turns view model events into fragment actions; it is attached only between onViewCreated and
	 * onDestroyView.
	 */
	private class LoginViewModelObserver implements LoginViewModel.Observer {
		@Override
		public void hideKeyboard() {
			KeyboardUtil.hideKeyboard(LoginFragment.this);
		}

		@Override
		public void loginFailed() {
			LoginFragment.this.showLoginScreen();
		}

		@Override
		public void loginSuccessful() {
			// Autofill is committed before resetInput, so the session ends while the fields still
			// hold the entered values.
			LoginFragment.this.submitAutofillSucceeded();
			LoginFragment.this.getViewModel().resetInput();
		}

		@Override
		public void showLoginScreen() {
			LoginFragment.this.showLoginScreen();
		}

		@Override
		public void showPasswordResetScreen() {
			// Opens the same fragment type as the forgotten-password button, each time with a new
			// view model.
			LoginFragment.this.showFragment(ForgotPasswordFragment.newInstance(new ForgotPasswordViewModel()));
		}

		@Override
		public void showRegisterScreen() {
			LoginFragment.this.showRegisterScreen();
		}

		@Override
		public void showLoginScreenWithSuccessfulVerificationNotification() {
			LoginFragment.this.showLoginScreenWithSuccessfulVerificationNotification();
		}
	}

	/**
	 * The gating and the flag passed to the super constructor are handled by
	 * GatedShowFragmentClickListener.
	 */
	private class ShowIntroductionFragmentClickListener extends GatedShowFragmentClickListener {

		ShowIntroductionFragmentClickListener(@Nullable OneTouchShowFragmentListener showFragmentListener) {
			super(showFragmentListener, false);
		}

		@Override
		@NonNull
		public Fragment getFragmentToShow() {
			// A new introduction view model is built on each click, linked to the login view
			// model's root view model.
			IntroductionPageViewModel introductionViewModel = new IntroductionPageViewModel(LoginFragment.this.getViewModel().getRootViewModel(), false, false);

			return IntroductionPageFragment.newInstance(introductionViewModel);
		}
	}

}
