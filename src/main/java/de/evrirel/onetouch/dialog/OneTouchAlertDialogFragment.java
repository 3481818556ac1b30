/*
 * Shows an alert dialog that fades in and out and takes part in the host activity's back-press
 * handling. While resumed, it registers itself with the activity as a back-press listener,
 * provided the activity is a MainActivity, and it unregisters on pause. A back press first goes to
 * the view model's viewPressedBack; only if that returns false and the model is dismissable does
 * the dialog close itself. The keyboard is hidden on every resume.
 */
package de.evrirel.onetouch.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.Fade;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.logger.L;

public class OneTouchAlertDialogFragment extends AlertDialogFragment implements OnBackPressedListener
{

    @NonNull public static OneTouchAlertDialogFragment newInstance(@NonNull AlertDialogViewModel alertDialogViewModel)
    {
        OneTouchAlertDialogFragment fragment = new OneTouchAlertDialogFragment();
        fragment.setViewModel(alertDialogViewModel);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Transitions are set in onCreate, before the fragment is shown, so the first enter
        // animation is a fade.
        setupFadeAnimations();
    }

    private void setupFadeAnimations()
    {
        setEnterTransition(new Fade(Fade.IN));
        setExitTransition(new Fade(Fade.OUT));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registering in onResume and removing in onPause keeps the listener active only while the
        // dialog is in the foreground.
        registerOnBackPressedListener();

        KeyboardUtil.hideKeyboard(this);
    }

    @Override public void onPause()
    {
        // Unregistering happens before super.onPause(), so no back press reaches this dialog once
        // pausing has begun.
        unregisterOnBackPressedListener();

        super.onPause();
    }

    private void registerOnBackPressedListener()
    {
        Activity activity = getActivity();
        // Any other host activity cannot receive the listener, so back presses then bypass this
        // dialog and only a warning is logged.
        if (activity != null && activity instanceof MainActivity)
        {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.addOnBackPressedListener(this);
        }
        else
        {
            L.w("registerOnBackPressedListener(): Either activity null or no instance of MainActivity!");
        }
    }

    public void unregisterOnBackPressedListener()
    {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity)
        {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.removeOnBackPressedListener(this);
        }
        else
        {
            L.w("unregisterOnBackPressedListener(): Either activity null or no instance of MainActivity!");
        }
    }

    @Override
    public boolean onHandleBackPress()
    {
        // The view model gets the first chance to react to the back press.
        boolean handledByAlertDialogLifecycleListener = getViewModel().viewPressedBack();

        if (!handledByAlertDialogLifecycleListener && getViewModel().isDismissable())
        {
            dismiss(DismissAction.BACKPRESS);
        }

        // The back press is always reported as consumed, even when the dialog stays open, so it
        // never falls through to the activity.
        return true;
    }

}
