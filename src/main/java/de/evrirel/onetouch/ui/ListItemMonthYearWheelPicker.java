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
import de.evrirel.onetouch.databinding.ListItemMonthYearWheelPickerBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;

/**
 * ListItemMonthYearWheelPicker
 * 
 * View which shows a MonthYearWheelPicker in a list inside a cell with title text field.
 */

public class ListItemMonthYearWheelPicker extends FrameLayout {

    @Nullable
    private ListItemMonthYearWheelPickerBinding binding;
    @NonNull
    private final ViewState viewState = new ViewState();
    @Nullable
    private MonthYearWheelPicker monthYearWheelPicker;
    @NonNull
    private final MonthYearWheelPicker.DateSelectedListener dateSelectedListener = new DateSelectedListener();

    /**
     * Built in code, this view inflates its own layout; every constructor funnels into initView so
     * binding and picker are set before any setter runs.
     */
    public ListItemMonthYearWheelPicker(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ListItemMonthYearWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ListItemMonthYearWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ListItemMonthYearWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Initializes the layout and required logic.
     *
     * @param context
     *                   The application's environment.
     * @param attributeSet
     *                   The attributes of the XML tag that was inflated as this view.
     */
    protected void initView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the binding's root can be added explicitly below; inflating
        // with true as well would attach it a second time.
        binding = DataBindingUtil.inflate(inflater, R.layout.list_item_month_year_wheel_picker, this, false);
        binding.setViewState(viewState);
        binding.linearLayoutTextContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Tapping the title row flips the expanded flag, and the layout reads it through
                // the bound ViewState.
                viewState.getIsExpanded().toggle();
            }
        });
        View rootView = binding.getRoot();
        addView(rootView);
        monthYearWheelPicker = binding.monthYearWheelPickerWheelPicker;
        // The internal listener is registered before any caller listener, so the description text
        // is already updated when caller listeners run for the same change.
        monthYearWheelPicker.addDateSelectedListener(dateSelectedListener);
    }

    /**
     * Sets the item title value.
     *
     * @param descriptionText
     *                   The text to show.
     */
    public void setItemTitle(@Nullable String descriptionText) {
        // Null only if initView has not yet run, for example when a superclass constructor calls
        // an overridable method; the title is dropped then.
        if (null != binding) {
            binding.setItemTitle(descriptionText);
        }
    }

    /**
     * Adds date selected listener.
     *
     * @param dateSelectedListener
     *                   The dateSelectedListener to add.
     */
    public void addDateSelectedListener(@NonNull MonthYearWheelPicker.DateSelectedListener dateSelectedListener) {
        if (null != monthYearWheelPicker) {
            monthYearWheelPicker.addDateSelectedListener(dateSelectedListener);
        }
    }

    /**
     * Sets the selected date.
     * 
     * @param date
     *                  The selected date
     */
    public void setSelectedDate(@Nullable Date date) {
        // A null date is ignored and leaves the current selection unchanged rather than clearing
        // it.
        if (null != monthYearWheelPicker && null != date) {
            monthYearWheelPicker.setSelectedDate(date);
        }
    }

    /**
     * Gets selected date.
     * 
     * @return
     *                  The selected date
     */
    @Nullable
    public Date getSelectedDate() {
        // Stays null until the wheel picker exists; once it does, the picker always returns a
        // non-null date.
        Date selectedDate = null;
        if (null != monthYearWheelPicker) {
            selectedDate = monthYearWheelPicker.getSelectedDate();
        }
        return selectedDate;
    }

    /**
     * Sets the minimum date.
     *
     * @param date
     *                  The minimum date
     */
    public void setMinimumDate(@NonNull Date date) {
        if (null != monthYearWheelPicker) {
            monthYearWheelPicker.setMinimumDate(date);
        }
    }

    /**
     * Sets the maximum date.
     *
     * @param date
     *                  The maximum date
     */
    public void setMaximumDate(@NonNull Date date) {
        if (null != monthYearWheelPicker) {
            monthYearWheelPicker.setMaximumDate(date);
        }
    }

    /**
     * ViewState, used for data binding.
     */
    public static class ViewState {
        
        @NonNull
        private final NotifyingObservableBoolean isExpanded = new NotifyingObservableBoolean();

        @NonNull
        public NotifyingObservableBoolean getIsExpanded() {
            return isExpanded;
        }
    }

    /**
     * DateSelectedListener which updates the TextView displaying the selected date.
     */
    private class DateSelectedListener implements MonthYearWheelPicker.DateSelectedListener {

        @Override
        public void dateSelected(@NonNull Date date) {
            updateFormattedMonthAndYearToItemDescription(date);
        }

        /**
         * A null date clears the description to an empty string instead of keeping the old text.
         */
        private void updateFormattedMonthAndYearToItemDescription(@Nullable Date date) {
            if (null != binding) {
                TextView itemDescriptionView = binding.textViewDescription;
                // updating month and year description of the given date
                if (null != date) {
                    // Converts the date through its epoch milliseconds, so the shown month and
                    // year follow the date's instant as formatted by the utility.
                    Timestamp currentDateTimestamp = Timestamp.from(date.getTime());
                    String formattedMonthAndYear = OneTouchDateUtils.monthNameAndYearFromTimestamp
                            (currentDateTimestamp);
                    itemDescriptionView.setText(formattedMonthAndYear);
                } else {
                    itemDescriptionView.setText("");
                }
            }
        }
    }
}
