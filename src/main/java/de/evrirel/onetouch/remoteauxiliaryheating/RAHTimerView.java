package de.evrirel.onetouch.remoteauxiliaryheating;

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
import de.evrirel.onetouch.databinding.LayoutRahTimerBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;

/**
 * View for customizing the remote heating departure timer.
 */
public class RAHTimerView extends FrameLayout {
    // region Fields
    @Nullable
    private LayoutRahTimerBinding binding;

    /**
     * The {@link RAHTimerViewModel} used in conjunction with the {@link DateTimeWheelPicker}
     * contained withing this view.
     */
    @Nullable
    private RAHTimerViewModel viewModel;

    /**
     * The {@link DateTimeWheelPicker.DateSelectedListener} to use to observe for changes
     * in the embedded {@link DateTimeWheelPicker} to be able to update {@link #viewModel} accordingly.
     */
    @NonNull
    private final DateTimeWheelPicker.DateSelectedListener dateTimeWheelPickerObserver =
            new DateTimeWheelPickerObserver();

    /**
     * The {@link Observable.OnPropertyChangedCallback} for changes in {@link RAHTimerViewModel#isProgrammed()}.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback isProgrammedOnChangedCallback =
            new IsProgrammedOnChangedCallback();

    /**
     * The {@link Observable.OnPropertyChangedCallback} for changes in {@link RAHTimerViewModel#getDepartureDate()}.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback departureDateChangedCallback =
            new DepartureDateChangedCallback();

    /**
     * The formatted departure date to display on the timer view.
     *
     * @see #departureDateChangedCallback
     * @see LayoutRahTimerBinding#setFormattedDepartureDate(NotifyingObservableString)
     */
    @NonNull
    private final NotifyingObservableString formattedDepartureDate =
            new NotifyingObservableString();

    /**
     * Observable backing whether the date picker is expanded or not.
     *
     * @see LayoutRahTimerBinding#setDatePickerExpanded(NotifyingObservableBoolean)
     */
    @NonNull
    private final NotifyingObservableBoolean datePickerExpanded =
            new NotifyingObservableBoolean();
    // endregion Fields

    // region Construction

    public RAHTimerView(@NonNull Context context) {
        super(context);
        initializeView(context);
    }

    public RAHTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public RAHTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    public RAHTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeView(context);
    }

    /**
     * This is shared by all four constructors, so the binding exists before any setViewModel call.
     */
    private void initializeView(@NonNull Context context) {
        // inflate binding
        binding = DataBindingUtil.inflate(LayoutInflater
                        .from(context),
                R.layout.layout_rah_timer,
                this,
                false);

        // The expanded state belongs to the view, not the view model, so it is reset whenever the
        // view is recreated.
        binding.setDatePickerExpanded(datePickerExpanded);

        // bind to our click listeners
        binding.layoutRahTimerItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(@NonNull View v) {
                                                                          // Clicks before setViewModel are ignored.
                                                                          if (viewModel != null) {
                                                                              viewModel.isProgrammed().toggle();
                                                                          }
                                                                      }
                                                                  }

        );
        binding.layoutRahTimerItemSwitch.setLayoutOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(@NonNull View v) {
                                                                          if (viewModel != null) {
                                                                              // Tapping the row of a timer that is switched off
                                                                              // turns it on first, so the picker never opens for a
                                                                              // disabled timer.
                                                                              if (!viewModel.isProgrammed().get()) {
                                                                                  viewModel.isProgrammed().set(true);
                                                                              }
                                                                              // The picker is toggled on every row tap. Turning
                                                                              // the timer off collapses it through
                                                                              // IsProgrammedOnChangedCallback.
                                                                              datePickerExpanded.toggle();
                                                                          }
                                                                      }
                                                                  }

        );

        // The layout was inflated without attaching, so it is added here as the only child of this
        // FrameLayout.
        View rootView = binding.getRoot();
        addView(rootView);
    }
    // endregion Construction

    // region Public

    public void setViewModel(@NonNull RAHTimerViewModel viewModel) {
        // Callbacks on the previous view model are removed first, so only the current one drives
        // this view.
        if (this.viewModel != null) {
            // unregister observers
            this.viewModel.isProgrammed().removeOnPropertyChangedCallback(isProgrammedOnChangedCallback);
            this.viewModel.getDepartureDate().removeOnPropertyChangedCallback(departureDateChangedCallback);
        }
        this.viewModel = viewModel;

        viewModel.isProgrammed().addOnPropertyChangedCallback(isProgrammedOnChangedCallback, true);
        viewModel.getDepartureDate().addOnPropertyChangedCallback(departureDateChangedCallback, true);

        // The binding is set in every constructor, so this check only guards against a view model
        // arriving before inflation.
        if (binding != null) {
            binding.setTimerViewModel(viewModel);
            binding.setFormattedDepartureDate(formattedDepartureDate);

            setupDepartureDateTimeWheelpicker();
        }
    }
    // endregion Public


    // region Utility

    private void setupDepartureDateTimeWheelpicker() {
        // viewModel is non-null here because this is called only from setViewModel after it has
        // been assigned.
        DateTimeWheelPicker departureDateTimeWheelpicker = binding.dateTimeWheelPickerRahTimerDeparturedateWheelpicker;
        // We do want day and time, not only time
        departureDateTimeWheelpicker.setShowDayComponent(true);
        departureDateTimeWheelpicker.setShowTimeComponent(true);

        Date minimumDate = viewModel.getMinimumDepartureDate().getDate();
        Date maximumDate = viewModel.getMaximumDepartureDate().getDate();
        Date selectedDate = null;

        // The picker bounds come from the view model. They are applied before the selected date.
        departureDateTimeWheelpicker.setMinimumDate(minimumDate);
        departureDateTimeWheelpicker.setMaximumDate(maximumDate);

        // With no departure date set, the picker keeps its own default selection. The log then
        // shows null.
        Timestamp departureDateTimestamp = viewModel.getDepartureDate().get();
        if (departureDateTimestamp != null) {
            selectedDate = departureDateTimestamp.getDate();
            departureDateTimeWheelpicker.setSelectedDate(selectedDate);
        }

        L.d("setupDepartureDateTimeWheelpicker(): minimumDate = %s; maximumDate = %s; selectedDate = %s",
                minimumDate,
                maximumDate,
                selectedDate);

        // Picker changes are pushed into the view model. That fires DepartureDateChangedCallback,
        // which refreshes the formatted text.
        departureDateTimeWheelpicker.addDateSelectedListener(dateTimeWheelPickerObserver);
    }
    // endregion Utility

    // region Inner Classes

    private class DateTimeWheelPickerObserver implements DateTimeWheelPicker.DateSelectedListener {
        @Override
        public void dateSelected(@NonNull Date date) {
            if (viewModel != null) {
                // The observable that is observed for changes has been changed from our DateTimeWheelPicker,
                // so we need to update the view model accordingly.
                L.d("dateSelected(): Selected date '%s'", date);
                // The Date is converted through its epoch milliseconds. For example, 1,000 ms
                // after the epoch becomes Timestamp.from(1000).
                Timestamp dateAsTimestamp = Timestamp.from(date.getTime());
                viewModel.getDepartureDate().set(dateAsTimestamp);
            }
        }
    }

    // Called if the departure date of the remote heating timer is changed
    private class DepartureDateChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            if (viewModel != null) {
                Context context = getContext();
                // The text is rebuilt from the whole view model, not just the sender, because
                // formatting uses the view model's own state.
                String formattedDepartureDate = RAHTimerViewModel.formatDepartureTimerDate(context, viewModel);
                RAHTimerView.this.formattedDepartureDate.set(formattedDepartureDate);
            }
        }
    }

    // Called if the switch of the remote heating timer is enabled/disabled.
    private class IsProgrammedOnChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            if (viewModel != null) {
                boolean timerIsProgrammed = viewModel.isProgrammed().get();
                // If 'isProgrammed' becomes false, then hide the embedded DateTimePicker for the departure date.
                if (!timerIsProgrammed) {
                    // Only the false case acts here; turning the timer on does not open the
                    // picker.
                    datePickerExpanded.set(false);
                }
            }
        }
    }
    // endregion Inner Classes
}
