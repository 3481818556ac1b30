/*
 * Custom FrameLayout that inflates the timer layout with data binding and ties it to an
 * RPCTimerViewModel. Clicks on the switch toggle the programmed flag. Taps on the row programme
 * the timer and open or close the date picker. Date picker selections are written into the view
 * model's departure date. Property callbacks on the programmed flag and the departure date update
 * observables owned by the view: the two expanded flags and the formatted date text. The layout
 * shows no timer data until setViewModel is called, and that method also moves the callbacks from
 * the old view model to the new one.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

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
import de.evrirel.onetouch.databinding.LayoutRpcTimerBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;

public class RPCTimerView extends FrameLayout {

    /**
     * Assigned in initializeView, which every constructor calls, so it is set once construction
     * finishes.
     */
    @Nullable
    private LayoutRpcTimerBinding binding;
    @Nullable
    private RPCTimerViewModel viewModel;

    /**
     * These listener instances are kept as fields so that setViewModel can remove exactly these
     * instances from the previous view model.
     */
    @NonNull private final DateTimeWheelPicker.DateSelectedListener dateTimeWheelPickerObserver = new DateTimeWheelPickerObserver();
    @NonNull private final Observable.OnPropertyChangedCallback isProgrammedChangedCallback = new IsProgrammedChangedCallback();
    @NonNull private final Observable.OnPropertyChangedCallback departureDateChangedCallback = new DepartureDateChangedCallback();

    /**
     * View-owned state bound into the layout. It is not stored in the view model, so it belongs to
     * this view instance.
     */
    @NonNull
    private final NotifyingObservableString formattedDepartureDate = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableBoolean datePickerExpanded = new NotifyingObservableBoolean();
    @NonNull
    private final NotifyingObservableBoolean heaterSourceExpanded = new NotifyingObservableBoolean();

    /**
     * Optional external handler for the heater source row. A tap does nothing while it is null.
     */
    @Nullable
    private View.OnClickListener heaterSourceSettingsClickedListener;

    public RPCTimerView(@NonNull final Context context) {
        super(context);

        initializeView(context);
    }

    public RPCTimerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        initializeView(context);
    }

    public RPCTimerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeView(context);
    }

    public RPCTimerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initializeView(context);
    }

    private void initializeView(@NonNull final Context context) {
        // Inflated with attachToParent false and added explicitly through addView at the end of
        // this method.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_rpc_timer, this, false);

        // binding.setTimerViewModel is called in setViewModel.

        binding.setDatePickerExpanded(datePickerExpanded);
        binding.setHeaterSourceExpanded(heaterSourceExpanded);

        // Taps made before setViewModel are ignored, because there is no programmed flag to toggle
        // yet.
        binding.layoutRpcTimerItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                if (viewModel != null) {
                    viewModel.isProgrammed().toggle();
                }
            }
        });

        binding.layoutRpcTimerItemSwitch.setLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                if (viewModel != null) {
                    // A tap on an unprogrammed, collapsed timer programs it and opens the picker.
                    // Setting the flag also fires IsProgrammedChangedCallback, which expands the
                    // heater source section. A tap on a programmed timer only toggles the picker.
                    if (!viewModel.isProgrammed().get()) {
                        viewModel.isProgrammed().set(true);
                    }

                    datePickerExpanded.toggle();
                }
            }
        });

        binding.layoutRpcTimerHeaterSourceListItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                if (heaterSourceSettingsClickedListener != null) {
                    heaterSourceSettingsClickedListener.onClick(v);
                }
            }
        });

        final View view = binding.getRoot();
        addView(view);
    }

    public void setViewModel(@NonNull final RPCTimerViewModel viewModel) {
        final RPCTimerViewModel oldViewModel = this.viewModel;

        // Removes the callbacks first, so a replaced view model can no longer write into this
        // view's observables.
        if (oldViewModel != null) {
            oldViewModel.isProgrammed().removeOnPropertyChangedCallback(isProgrammedChangedCallback);
            oldViewModel.getDepartureDate().removeOnPropertyChangedCallback(departureDateChangedCallback);
        }

        this.viewModel = viewModel;

        this.viewModel.isProgrammed().addOnPropertyChangedCallback(isProgrammedChangedCallback, true);
        this.viewModel.getDepartureDate().addOnPropertyChangedCallback(departureDateChangedCallback, true);

        // Bindings for the view model, the heater source view model and the formatted date are set
        // here rather than at inflation, because they need the view model.
        if (binding != null) {
            binding.setTimerViewModel(viewModel);
            binding.setTimerHeaterSourceViewModel(viewModel.getTimerHeaterSourceViewModel());
            binding.setFormattedDepartureDate(formattedDepartureDate);

            // Must run after the view model is assigned, because the picker's bounds and initial
            // selection are read from it.
            setupDepartureDateTimeWheelpicker();
        }
    }

    /**
     * Assumes that both binding and viewModel are non-null. Its only caller, setViewModel, ensures
     * this.
     */
    private void setupDepartureDateTimeWheelpicker() {
        final DateTimeWheelPicker departureDateTimeWheelpicker = binding.dateTimeWheelPickerRpcTimerDeparturedateWheelpicker;
        departureDateTimeWheelpicker.setShowDayComponent(true);
        departureDateTimeWheelpicker.setShowTimeComponent(true);

        final Date minimumDate = viewModel.getMinimumDepartureDate().getDate();
        final Date maximumDate = viewModel.getMaximumDepartureDate().getDate();
        departureDateTimeWheelpicker.setMinimumDate(minimumDate);
        departureDateTimeWheelpicker.setMaximumDate(maximumDate);

        final Date selectedDate;
        final Timestamp selectedDateTimestamp = viewModel.getDepartureDate().get();
        // When the departure date is null, the picker keeps whatever selection it already shows.
        if (selectedDateTimestamp != null) {
            selectedDate = selectedDateTimestamp.getDate();
            departureDateTimeWheelpicker.setSelectedDate(selectedDate);
        } else {
            selectedDate = null;
        }

        L.d("setupDepartureDateTimeWheelpicker(): minimumDate = %s; maximumDate = %s; selectedDate = %s",
                minimumDate, maximumDate, selectedDate);

        departureDateTimeWheelpicker.addDateSelectedListener(dateTimeWheelPickerObserver);
    }

    public void setHeaterSourceSettingsClickedListener(@Nullable final OnClickListener heaterSourceSettingsClickedListener) {
        this.heaterSourceSettingsClickedListener = heaterSourceSettingsClickedListener;
    }

    private class DateTimeWheelPickerObserver implements DateTimeWheelPicker.DateSelectedListener {

        @Override
        public void dateSelected(@NonNull final Date date) {
            if (viewModel != null) {
                L.d("dateSelected(): Selected date '%s'", date);

                // Converts the picked Date through its epoch milliseconds, so the view model
                // receives the exact instant that was picked.
                final Timestamp selectedDate = Timestamp.from(date.getTime());
                viewModel.getDepartureDate().set(selectedDate);
            }
        }
    }

    private class IsProgrammedChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
            if (viewModel != null) {
                final boolean isProgrammed = viewModel.isProgrammed().get();

                // The heater source section is expanded exactly while the timer is programmed.
                // Unprogramming also collapses the date picker, but programming does not open it.
                heaterSourceExpanded.set(isProgrammed);

                if (!isProgrammed) {
                    datePickerExpanded.set(false);
                }
            }
        }
    }

    private class DepartureDateChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
            if (viewModel != null) {
                final Context context = getContext();
                // Formatting is delegated to the shared helper in RDTTimerViewModel, which is
                // given the view's context and the current view model.
                final String formattedDepartureDate = RDTTimerViewModel.formatDepartureTimerDate(context, viewModel);

                RPCTimerView.this.formattedDepartureDate.set(formattedDepartureDate);
            }
        }
    }
}
