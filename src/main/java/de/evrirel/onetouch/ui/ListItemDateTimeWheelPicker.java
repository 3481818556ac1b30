/*
 * List item that shows a title and a formatted date over an expandable DateTimeWheelPicker.
 * initView inflates the data-bound layout, attaches it, wires taps on the text row to toggle the
 * ViewState's expanded flag, and registers an internal listener on the picker. Each date the
 * picker reports through that listener is stored and written into the description text. The public
 * setters forward to the picker and do nothing if it is absent. getSelectedDate returns a copy of
 * the last date the picker reported.
 */
package de.evrirel.onetouch.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.ListItemDateTimeWheelPickerBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.util.OneTouchDateUtils;

import java.util.Date;

public class ListItemDateTimeWheelPicker extends FrameLayout {

    @Nullable
    private Date selectedDate;
    @Nullable
    private ListItemDateTimeWheelPickerBinding binding;
    @NonNull
    private final ViewState viewState = new ViewState();
    @NonNull
    private final DateTimeWheelPicker.DateSelectedListener dateSelectedListener = new DateSelectedListener();
    @Nullable
    private DateTimeWheelPicker dateTimeWheelPicker;

    public ListItemDateTimeWheelPicker(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ListItemDateTimeWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ListItemDateTimeWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ListItemDateTimeWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    protected void initView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false, so the root is added explicitly with addView below.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_date_time_wheel_picker, this, false);

        binding.setViewState(viewState);

        binding.linearLayoutTextContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Flips the observable flag that the bound layout reads, expanding or collapsing
                // the picker.
                viewState.getIsExpanded().toggle();
            }
        });

        View rootView = binding.getRoot();

        addView(rootView);

        // The picker comes from the binding; the null checks in the setters cover the case where
        // it isn't set.
        dateTimeWheelPicker = binding.timeWheelPickerWheelPicker;

        dateTimeWheelPicker.addDateSelectedListener(dateSelectedListener);
    }

    public void setItemTitle(@Nullable String itemTitle) {
        if (binding != null) {
            binding.setItemTitle(itemTitle);
        }
    }

    /**
     * External listeners go straight to the picker; removing them does not affect the internal
     * listener.
     */
    public void addDateSelectedListener(@NonNull DateTimeWheelPicker.DateSelectedListener dateSelectedListener) {
        if (dateTimeWheelPicker != null) {
            dateTimeWheelPicker.addDateSelectedListener(dateSelectedListener);
        }
    }

    public void removeDateSelectedListener(@NonNull DateTimeWheelPicker.DateSelectedListener dateSelectedListener) {
        if (dateTimeWheelPicker != null) {
            dateTimeWheelPicker.removeDateSelectedListener(dateSelectedListener);
        }
    }

    public void setShowDayComponent(boolean showDayComponent) {
        if (dateTimeWheelPicker != null) {
            dateTimeWheelPicker.setShowDayComponent(showDayComponent);
        }
    }

    public void setShowTimeComponent(boolean showTimeComponent) {
        if (dateTimeWheelPicker != null) {
            dateTimeWheelPicker.setShowTimeComponent(showTimeComponent);
        }
    }

    /**
     * A null date is ignored, leaving the picker's current selection unchanged.
     */
    public void setSelectedDate(@Nullable Date newSelectedDate) {
        if (dateTimeWheelPicker != null && newSelectedDate != null) {
            dateTimeWheelPicker.setSelectedDate(newSelectedDate);
        }
    }

    /**
     * The bounds are forwarded as given; this class does not check that the minimum lies before
     * the maximum.
     */
    public void setMinimumDate(@NonNull Date minimumDate) {
        if (dateTimeWheelPicker != null) {
            dateTimeWheelPicker.setMinimumDate(minimumDate);
        }
    }

    public void setMaximumDate(@NonNull Date maximumDate) {
        if (dateTimeWheelPicker != null) {
            dateTimeWheelPicker.setMaximumDate(maximumDate);
        }
    }

    @Nullable
    public Date getSelectedDate() {
        Date result;
        if (selectedDate != null) {
            // Returns a new Date, so callers who change the result don't alter the stored
            // selection.
            result = new Date(selectedDate.getTime());
        } else {
            result = null;
        }
        return result;
    }

    public static class ViewState {

        @NonNull
        private final NotifyingObservableBoolean isExpanded = new NotifyingObservableBoolean();

        @NonNull
        public NotifyingObservableBoolean getIsExpanded() {
            return isExpanded;
        }
    }

    private class DateSelectedListener implements DateTimeWheelPicker.DateSelectedListener {
        @Override
        public void dateSelected(@NonNull Date newSelectedDate) {
            // The date is stored by reference, but getSelectedDate only ever hands out copies.
            selectedDate = newSelectedDate;
            updateFormattedDateTimeToItemDescription(newSelectedDate);
        }

        private void updateFormattedDateTimeToItemDescription(@Nullable Date newSelectedDate) {
            if (binding != null) {
                TextView descriptionTextView = binding.textViewDescription;

                if (dateTimeWheelPicker != null && newSelectedDate != null) {
                    Context context = getContext();
                    // The description follows the picker's current day and time visibility, so it
                    // mirrors what the wheels show.
                    boolean showDayComponent = dateTimeWheelPicker.getShowDayComponent();
                    boolean showTimeComponent = dateTimeWheelPicker.getShowTimeComponent();
                    String formattedDateTime = OneTouchDateUtils.getFormattedDateTime(context, newSelectedDate, showDayComponent, showTimeComponent, OneTouchDateUtils.TimeFormat.SHORT_DATE_WITH_WEEKDAY);
                    descriptionTextView.setText(formattedDateTime);
                } else {
                    // Reached only when the picker is missing, since dateSelected always passes a
                    // non-null date; the text is then cleared.
                    descriptionTextView.setText("");
                }
            }
        }
    }
}
