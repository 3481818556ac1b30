package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutRbcTimerBinding;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;

/**
 * Timer row for battery charging: an on/off switch whose subtitle shows the departure date, and a
 * settings entry, shown while the timer is programmed, driven by an RBCTimerViewModel.
 */
public class RBCTimerView extends FrameLayout {

    /**
     * Set by initializeView, which every constructor calls, so it is non-null once construction
     * ends.
     */
    @Nullable
    private LayoutRbcTimerBinding binding;
    @Nullable
    private RBCTimerViewModel viewModel;

    /**
     * One callback instance for the view's lifetime, so the object added to a model is the same
     * one later removed from it.
     */
    @NonNull private final Observable.OnPropertyChangedCallback departureDateChangedCallback = new DepartureDateChangedCallback();

    /**
     * Bound to the layout once in initializeView; setting it updates the subtitle without
     * rebinding.
     */
    @NonNull
    private final NotifyingObservableString timerSubtitle = new NotifyingObservableString();

    @Nullable
    private View.OnClickListener timerSettingsClickedListener;

    public RBCTimerView(@NonNull final Context context) {
        super(context);

        initializeView(context);
    }

    public RBCTimerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        initializeView(context);
    }

    public RBCTimerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeView(context);
    }

    public RBCTimerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initializeView(context);
    }

    private void initializeView(@NonNull final Context context) {
        // The layout is inflated without attaching so the root can be added explicitly below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_rbc_timer, this, false);

        // binding.setTimerViewModel is called in setViewModel.

        binding.setTimerSubtitle(timerSubtitle);

        // The switch only flips the programmed state; it never opens the settings.
        binding.layoutRbcTimerItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                // Clicks before setViewModel are ignored.
                if (viewModel != null) {
                    viewModel.isProgrammed().toggle();
                }
            }
        });

        binding.layoutRbcTimerItemSwitch.setLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                if (viewModel != null) {
                    // Tapping the row turns the timer on before its settings open, so the settings
                    // are never edited for an unprogrammed timer.
                    if (!viewModel.isProgrammed().get()) {
                        viewModel.isProgrammed().set(true);
                    }

                    notifyTimerSettingsClicked(v);
                }
            }
        });

        // The settings entry forwards the click without touching the view model or its programmed
        // state.
        binding.textViewRbcTimerSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                notifyTimerSettingsClicked(v);
            }
        });

        final View view = binding.getRoot();
        addView(view);
    }

    /**
     * May be called again with another model; passing the current model again removes and re-adds
     * the same callback.
     */
    public void setViewModel(@NonNull final RBCTimerViewModel viewModel) {
        // The callback on a previous view model is removed first so that the old model can no
        // longer update this view.
        final RBCTimerViewModel oldViewModel = this.viewModel;

        if (oldViewModel != null) {
            oldViewModel.getDepartureDate().removeOnPropertyChangedCallback(departureDateChangedCallback);
        }

        this.viewModel = viewModel;

        // The true flag fires the callback immediately, so the subtitle matches the new model at
        // once.
        this.viewModel.getDepartureDate().addOnPropertyChangedCallback(departureDateChangedCallback, true);

        if (binding != null) {
            binding.setTimerViewModel(viewModel);
        }
    }

    public void setTimerSettingsClickedListener(@Nullable final OnClickListener timerSettingsClickedListener) {
        this.timerSettingsClickedListener = timerSettingsClickedListener;
    }

    private void notifyTimerSettingsClicked(@NonNull final View v) {
        // Forwarded to whoever registered; with no listener the click does nothing.
        if (timerSettingsClickedListener != null) {
            timerSettingsClickedListener.onClick(v);
        }
    }

    /**
     * Formats from the view's current view model, not from the observable passed in, so the
     * subtitle follows the model set last.
     */
    private class DepartureDateChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
            if (viewModel != null) {
                final Context context = getContext();
                // Reformatted on every departure date change so the row subtitle follows the
                // settings screen.
                final String formattedDepartureDate = RDTTimerViewModel.formatDepartureTimerDate(context, viewModel);

                timerSubtitle.set(formattedDepartureDate);
            }
        }
    }
}
