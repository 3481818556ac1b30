/*
 * Screen for creating or editing one drivers log entry: it binds a details view model to the
 * layout, opens sub-screens for category, origin and destination, and keeps two date-time pickers
 * and two odometer fields consistent with each other. All edits go into the view model's modified
 * entry, and an observer on that entry recomputes whether saving is allowed each time it changes.
 * Saving hands the result to the shared DriversLogViewModel, either replacing the original entry
 * or, for a new entry, only inserting. Both view models must be supplied through newInstance
 * before the fragment is created, because onCreate already registers the observer.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDriverslogCreateEntryBinding;
import de.evrirel.onetouch.fragment.SimpleEditFragment;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchFragment;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.MenuItemUtility;
import de.evrirel.onetouch.util.SimpleTextWatcher;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain;
import de.ixmevex.utility.util.Timestamp;

import java.util.Collections;
import java.util.Date;

/**
 * Generic argument ties getViewModel() to DriversLogEntryDetailsViewModel, which holds both the
 * original and the modified entry.
 */
public class DriversLogEntryDetailsFragment extends SimpleEditFragment<DriversLogEntryDetailsViewModel> {

    /**
     * Holds the last result of updateMenuIconEnabled, so the base class's accept control and the
     * toolbar save item always agree.
     */
    @NonNull
    private final ObservableBoolean isAcceptEnabledObservable = new ObservableBoolean();

    /**
     * List-level view model that receives deletions and insertions when the user saves or deletes.
     */
    @Retain
    @NonNull
    private DriversLogViewModel driversLogViewModel;

    /**
     * Set in onCreateContentView and read by EndDateSelectedListener to pull the start back when
     * needed; null before the view exists.
     */
    @Nullable
    private ListItemDateTimeWheelPicker startDateWheelpicker;

    @Nullable
    private ListItemDateTimeWheelPicker endDateWheelpicker;

    /**
     * One instance is reused so the same object can be registered in onCreate and removed in
     * onDestroy.
     */
    @NonNull
    private final DriversLogEntryViewModel.Observer modifiedEntryViewModelObserver = new ModifiedEntryViewModelObserver();
    /**
     * Created once per fragment and added to the start picker in setupStartDateWheelpicker.
     */
    @NonNull
    private final DateTimeWheelPicker.DateSelectedListener startDateSelectedListener = new StartDateSelectedListener();
    @NonNull
    private final DateTimeWheelPicker.DateSelectedListener endDateSelectedListener = new EndDateSelectedListener();

    /**
     * The {@link MenuItem} of the save item in the toolbar.
     */
    @Nullable
    private MenuItem saveItem;

    /**
     * Instantiates a new {@link DriversLogEntryDetailsFragment} using the provided view model.
     *
     * @param viewModel The view model to use for a newly created instance.
     * @return A new {@link DriversLogEntryDetailsFragment} instance.
     */
    @NonNull
    static DriversLogEntryDetailsFragment newInstance(@NonNull DriversLogEntryDetailsViewModel viewModel,
                                                      @NonNull DriversLogViewModel driversLogViewModel) {
        // Both view models are assigned directly to the new instance, so the caller must use this
        // factory rather than the bare constructor.
        DriversLogEntryDetailsFragment driversLogEntryDetailsFragment = new DriversLogEntryDetailsFragment();
        driversLogEntryDetailsFragment.setViewModel(viewModel);
        driversLogEntryDetailsFragment.driversLogViewModel = driversLogViewModel;

        return driversLogEntryDetailsFragment;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        // Stays null while a new entry is being created, so only existing entries get a title.
        String resTitle = null;
        // For an existing entry the destination's formatted name is preferred, and the formatted
        // address is used only when the name is null.
        if (!getViewModel().getIsCreatingNewEntry().get()) {
            // Trying to use the name of the destination, otherwise the formatted address
            String nameFormatted = getViewModel().getDestination().getFormattedName();
            if (nameFormatted != null) {
                resTitle = getString(R.string.driverslog_detail_record_navbar_title,
                        nameFormatted);
            } else {
                final String formattedAddress = getViewModel().getDestination().getFormattedAddress();
                resTitle = getString(R.string.driverslog_detail_record_navbar_title,
                        formattedAddress);
            }
        }

        return resTitle;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // Returning false marks this screen as pushed on top of another, not as the root of its
        // back stack.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the observer lives exactly as long as the
        // fragment instance.
        getViewModel().getModifiedEntryViewModel().addObserver(modifiedEntryViewModelObserver);
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the base class places the returned root view
        // itself.
        FragmentDriverslogCreateEntryBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_create_entry, container, false);

        // Gives the layout's data-binding expressions their view model; the click listeners below
        // assume this is done first.
        binding.setDriversLogEntryDetailsViewModel(getViewModel());

        binding.layoutDriverslogCreateEntryCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The category screen receives the same details view model, so a category picked
                // there lands directly in the modified entry.
                final DriversLogCategoryFragment categoryFragment = DriversLogCategoryFragment.newInstance(getViewModel());
                showFragment(categoryFragment);
            }
        });

        binding.buttonDriverslogCreateEntryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Deleting removes the original entry, not the modified copy, from the list view
                // model, then leaves the screen.
                driversLogViewModel.itemsDeleted(Collections.singleton(getViewModel().getOriginalEntryViewModel()));
                onNavigationIconClicked();
            }
        });

        binding.layoutDriverslogCreateEntryTraceStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Origin and destination use separate search view models built by the details view
                // model, so each search writes back to its own end of the trip.
                showFragment(EasySearchFragment.newInstance(getViewModel().createOriginSearchViewModel()));
            }
        });

        binding.layoutDriverslogCreateEntryTraceEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                showFragment(EasySearchFragment.newInstance(getViewModel().createDestinationSearchViewModel()));
            }
        });

        // Pickers and distance fields are set up after the bindings above; they store references
        // used later by the listeners and by updateMenuIconEnabled.
        setupStartDateWheelpicker(binding);
        setupEndDateWheelpicker(binding);
        setupDistanceInputs(binding);


        return binding.getRoot();
    }

    private void setupStartDateWheelpicker(@NonNull final FragmentDriverslogCreateEntryBinding binding) {
        // Stored as a member so EndDateSelectedListener can read and correct the start selection.
        startDateWheelpicker = binding.layoutDriverslogStartDateWheelpicker;

        startDateWheelpicker.setShowDayComponent(true);
        startDateWheelpicker.setShowTimeComponent(true);

        // Both pickers share the same range, from the minimum start date to the maximum end date,
        // so either can reach any valid time.
        Date minimumDate = getViewModel().getMinimumStartDate();
        Date maximumDate = getViewModel().getMaximumEndDate();
        startDateWheelpicker.setMinimumDate(minimumDate);
        startDateWheelpicker.setMaximumDate(maximumDate);

        // The picker starts on the modified entry's start time; a null start time is only logged
        // and the picker keeps its own default.
        final Timestamp startDateTimestamp = getViewModel().getModifiedEntryViewModel().getStartTime().get();
        if (startDateTimestamp != null) {
            final Date selectedDate = startDateTimestamp.getDate();
            startDateWheelpicker.setSelectedDate(selectedDate);
        } else {
            L.e("setupStartDateWheelpicker(): The start time is not set - at this point, the start time is expected to be set!");
        }

        // Listener is added last, after the initial selection has been applied.
        startDateWheelpicker.addDateSelectedListener(startDateSelectedListener);
    }

    private void setupEndDateWheelpicker(@NonNull final FragmentDriverslogCreateEntryBinding binding) {
        // Stored as a member so StartDateSelectedListener can read and push the end selection
        // forward.
        endDateWheelpicker = binding.layoutDriverslogEndDateWheelpicker;

        endDateWheelpicker.setShowDayComponent(true);
        endDateWheelpicker.setShowTimeComponent(true);

        // Same range as the start picker; ordering between start and end is enforced by the
        // listeners, not by the range.
        Date minimumDate = getViewModel().getMinimumStartDate();
        Date maximumDate = getViewModel().getMaximumEndDate();
        endDateWheelpicker.setMinimumDate(minimumDate);
        endDateWheelpicker.setMaximumDate(maximumDate);

        // Preselects the modified entry's end time; a null end time is logged as an error and
        // otherwise ignored.
        final Timestamp endDateTimestamp = getViewModel().getModifiedEntryViewModel().getEndTime().get();
        if (endDateTimestamp != null) {
            final Date selectedDate = endDateTimestamp.getDate();
            endDateWheelpicker.setSelectedDate(selectedDate);
        } else {
            L.e("setupEndDateWheelpicker(): The end time is not set - at this point, the end time is expected to be set!");
        }

        // From now on every user change flows through EndDateSelectedListener into the modified
        // entry.
        endDateWheelpicker.addDateSelectedListener(endDateSelectedListener);
    }

    // Kept as members so that 'updateMenuIconEnabled()' can read the entered distances
    @Nullable
    private EditText distanceStartEditTextView;

    /**
     * Counterpart of the start field, used by the start field's focus listener and by
     * updateMenuIconEnabled.
     */
    @Nullable
    private EditText distanceEndEditTextView;

    private void setupDistanceInputs(@NonNull final FragmentDriverslogCreateEntryBinding binding) {
        setupStartDistance(binding);
        setupEndDistance(binding);
    }

    private void setupStartDistance(@NonNull final FragmentDriverslogCreateEntryBinding binding) {
        // Local final copy so the anonymous listeners can capture it; the member is assigned only
        // at the end of this method.
        final EditText distanceStartEditTextView = binding.layoutDriverslogCreateEntryDistanceStart.editTextListItemInputValue;

        // Tapping anywhere on the list row focuses the field and opens the keyboard, not only taps
        // on the text itself.
        binding.layoutDriverslogCreateEntryDistanceStart.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceStartEditTextView.requestFocus();
                KeyboardUtil.showKeyboard(distanceStartEditTextView);
            }
        });
        // Select-all on focus lets a new reading replace the old one; numeric input and the Next
        // action move the user on to the end field.
        distanceStartEditTextView.setBackground(null);
        distanceStartEditTextView.setSelectAllOnFocus(true);
        distanceStartEditTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        distanceStartEditTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        distanceStartEditTextView.setSaveEnabled(false); // prevent saving via Android InstanceState
        // Each keystroke is parsed and written to the start distance value, so the view model
        // always holds what is currently typed.
        distanceStartEditTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull final Editable s) {
                String newValueAsString = s.toString();
                final double newValue = DriversLogEntryDetailsViewModel.parseDoubleString(newValueAsString);
                getViewModel().getStartDistanceValue().set(newValue);
            }
        });
        distanceStartEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // On leaving the field the start value is checked against the end value and
                // reformatted; on gaining focus only the keyboard is shown.
                if (!hasFocus) {
                    final double startDistanceValue = getViewModel().getStartDistanceValue().get();
                    final double endDistanceValue = getViewModel().getEndDistanceValue().get();
                    // if start distance is not below the end distance
                    // set end distance to one more than the start distance.
                    if (startDistanceValue >= endDistanceValue) {
                        // Example: start 120 and end 100 gives end text 121; setting that text
                        // fires the end field's watcher, which stores 121 in the view model.
                        final String formattedValue = DriversLogEntryDetailsViewModel.formatDoubleValue(startDistanceValue + 1.0);
                        if (null != distanceEndEditTextView) {
                            distanceEndEditTextView.setText(formattedValue);
                        }
                    }
                    // Rewrites the field with the formatted form of the parsed value, which in
                    // turn updates the view model again through the watcher.
                    final String formattedValue = DriversLogEntryDetailsViewModel.formatDoubleValue(startDistanceValue);
                    distanceStartEditTextView.setText(formattedValue);
                } else {
                    // Focus arriving by the keyboard's Next action also opens the keyboard, not
                    // only row taps.
                    KeyboardUtil.showKeyboard(distanceStartEditTextView);
                }
            }
        });

        // Published only now, after all listeners are attached, so updateMenuIconEnabled sees
        // either null or a fully set up field.
        this.distanceStartEditTextView = distanceStartEditTextView;
    }

    private void setupEndDistance(@NonNull final FragmentDriverslogCreateEntryBinding binding) {
        // Local final copy for the anonymous listeners, mirroring setupStartDistance.
        final EditText distanceEndEditTextView = binding.layoutDriverslogCreateEntryDistanceEnd.editTextListItemInputValue;

        binding.layoutDriverslogCreateEntryDistanceEnd.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceEndEditTextView.requestFocus();
                KeyboardUtil.showKeyboard(distanceEndEditTextView);
            }
        });
        distanceEndEditTextView.setBackground(null);
        distanceEndEditTextView.setSelectAllOnFocus(true);
        distanceEndEditTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        distanceEndEditTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        distanceEndEditTextView.setSaveEnabled(false); // prevent saving via Android InstanceState
        // Typing writes the parsed end reading into the view model on every change.
        distanceEndEditTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull final Editable s) {
                String newValueAsString = s.toString();
                final double newValue = DriversLogEntryDetailsViewModel.parseDoubleString(newValueAsString);
                getViewModel().getEndDistanceValue().set(newValue);
            }
        });
        distanceEndEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // When focus leaves the end field an end value not above the start pulls the start
                // down, and the end text is reformatted.
                if (!hasFocus) {
                    final double startDistanceValue = getViewModel().getStartDistanceValue().get();
                    final double endDistanceValue = getViewModel().getEndDistanceValue().get();
                    // if end distance is not above the start distance
                    // set start distance to one less than the end distance, but not below zero.
                    if (endDistanceValue <= startDistanceValue) {
                        // Start becomes end minus one, clamped at zero: end 10 and start 12 give
                        // start 9, while end 0.5 and start 3 give -0.5, which is not above zero,
                        // so start 0.
                        String formattedValue = endDistanceValue - 1.0 <= 0 ?
                                DriversLogEntryDetailsViewModel.formatDoubleValue(0.0) : DriversLogEntryDetailsViewModel.formatDoubleValue(endDistanceValue - 1.0);

                        if (null != distanceStartEditTextView) {
                            distanceStartEditTextView.setText(formattedValue);
                        }
                    }
                    // Uses the value read before the start field was rewritten, so the end text is
                    // never changed by the correction above.
                    final String formattedValue = DriversLogEntryDetailsViewModel.formatDoubleValue(endDistanceValue);
                    distanceEndEditTextView.setText(formattedValue);
                } else {
                    KeyboardUtil.showKeyboard(distanceEndEditTextView);
                }
            }
        });

        // Assigned after setup so both member fields are non-null once onCreateContentView has
        // run.
        this.distanceEndEditTextView = distanceEndEditTextView;
    }

    @Override
    protected void onToolbarCreated(@NonNull Toolbar toolbar) {
        // Toolbar gets a save menu whose done item is the only one handled below.
        toolbar.inflateMenu(R.menu.menu_all_save);

        // Item is kept so updateMenuIconEnabled can grey it out; the call right after sets its
        // initial state.
        saveItem = toolbar.getMenu().findItem(R.id.menuItem_all_done);
        updateMenuIconEnabled();

        // Unknown items return false so other handling is not blocked.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem menuItem) {
                boolean handled;

                if (menuItem.getItemId() == R.id.menuItem_all_done) {
                    onSaveClicked();

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            }
        });
    }

    private void updateMenuIconEnabled() {
        // Saving needs four things at once: a change against the original, origin and destination
        // set, end reading above start reading, and end time after start time.
        final boolean entryModified = isEntryModified();
        final boolean originAndDestinationSet = getViewModel().getModifiedEntryViewModel().areOriginAndDestinationSet();
        boolean endDistanceAfterStartDistance = false;
        // Distances are read from the text fields rather than the view model; before the view
        // exists both references are null and the check stays false.
        if (null != distanceStartEditTextView && null != distanceEndEditTextView) {
            try {
                final double startDistance = DriversLogEntryDetailsViewModel.parseDoubleString(distanceStartEditTextView.getText().toString());
                final double endDistance = DriversLogEntryDetailsViewModel.parseDoubleString(distanceEndEditTextView.getText().toString());
                endDistanceAfterStartDistance = endDistance > startDistance;
            }
            catch (final NumberFormatException e) {
                // on exception validation is false to prevent the save button
            }
        }

        // Example: start 10:00 and end 10:00 gives false because after() is strict, so equal times
        // block saving.
        boolean endTimeAfterStartTime = false;
        final Timestamp startTime = getViewModel().getModifiedEntryViewModel().getStartTime().get();
        final Timestamp endTime = getViewModel().getModifiedEntryViewModel().getEndTime().get();
        // If either time is missing the check stays false.
        if (null != startTime && null != endTime)
            endTimeAfterStartTime = endTime.getDate().after(startTime.getDate());


        // Example: modified, places set, readings 100 and 150, times 10:00 and 10:30 gives true;
        // readings 100 and 100 alone make it false.
        final boolean enabled = entryModified && originAndDestinationSet && endDistanceAfterStartDistance && endTimeAfterStartTime;

        // Before onToolbarCreated the save item is null and only the observable below is updated.
        if (saveItem != null) {
            final Context context = getViewModel().getApplicationContext();
            MenuItemUtility.setMenuItemEnabled(context, saveItem, enabled);
        }

        // Updated even without a toolbar item, since the base class reads it through
        // getIsAcceptEnabledObservable.
        isAcceptEnabledObservable.set(enabled);
    }

    private void onSaveClicked() {
        // Navigation runs first, then the original entry is removed and the modified entry
        // inserted in its place.
        onNavigationIconClicked();

        driversLogViewModel.itemsDeleted(Collections.singleton(getViewModel().getOriginalEntryViewModel()));
        driversLogViewModel.itemInserted(getViewModel().getModifiedEntryViewModel());
    }

    @Override
    public void onDestroy() {

        // Pairs with the registration in onCreate so the modified entry no longer calls back into
        // this fragment.
        getViewModel().getModifiedEntryViewModel().removeObserver(modifiedEntryViewModelObserver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Hides any keyboard opened by the distance fields before the view hierarchy is torn down.
        KeyboardUtil.hideKeyboard(this);
        super.onDestroyView();
    }

    @Override
    protected boolean autoStartSimpleEditMode() {
        // New entries open directly in edit mode; existing ones open in the normal details view.
        return getViewModel().getIsCreatingNewEntry().get();
    }

    @Override
    protected void onAcceptClicked() {

        // Accept only inserts the modified entry, with no deletion, unlike onSaveClicked.
        final DriversLogEntryViewModel createdEntry = getViewModel().getModifiedEntryViewModel();
        driversLogViewModel.itemInserted(createdEntry);
    }

    private boolean isEntryModified() {
        final DriversLogEntryViewModel originalEntryViewModel = getViewModel().getOriginalEntryViewModel();
        final DriversLogEntryViewModel modifiedEntryViewModel = getViewModel().getModifiedEntryViewModel();

        // Without an original entry, as when creating, the entry counts as modified by default.
        boolean isEntryModified = true;
        if (originalEntryViewModel != null) {
            // Delegates the comparison of all fields to the original entry's isModified.
            isEntryModified = originalEntryViewModel.isModified(modifiedEntryViewModel);
        }
        return isEntryModified;
    }

    @Override
    @NonNull
    protected ObservableBoolean getIsAcceptEnabledObservable() {
        return isAcceptEnabledObservable;
    }

    /**
     * Called on every change of the modified entry; it flags the entry as unsynced when it differs
     * from the original and refreshes the save state.
     */
    private class ModifiedEntryViewModelObserver implements DriversLogEntryViewModel.Observer {
        @Override
        public void onEntryChanged() {
            // isNotSynced becomes false again if the user restores every field to the original
            // values.
            final boolean isEntryModified = isEntryModified();
            getViewModel().getModifiedEntryViewModel().getIsNotSynced().set(isEntryModified);

            updateMenuIconEnabled();
        }
    }

    private class StartDateSelectedListener implements DateTimeWheelPicker.DateSelectedListener {
        @Override
        public void dateSelected(@NonNull final Date newSelectedDate) {
            L.d("StartDateSelectedListener: dateSelected(): Selected date '%s'", newSelectedDate);
            // The picked start is stored in the modified entry first, before the end picker is
            // checked.
            final Timestamp newSelectedDateTimestamp = Timestamp.from(newSelectedDate.getTime());
            getViewModel().getModifiedEntryViewModel().getStartTime().set(newSelectedDateTimestamp);

            // Verify that the end date is after the start date
            if (endDateWheelpicker != null) {
                Date endDateWheelpickerSelectedDate = endDateWheelpicker.getSelectedDate();
                // Example: start moved to 10:05 while end shows 10:00 gives end 10:06, because
                // 60000 ms is one minute.
                if (newSelectedDate.after(endDateWheelpickerSelectedDate)) {
                    // The selected start date is after the current end date
                    // -> set the end date to one minute after the start date.
                    Date newEndSelectedDate = new Date(newSelectedDate.getTime() + 60000); // +1 minute
                    // Only the end picker is moved here; the modified entry's end time is not set
                    // by this method.
                    endDateWheelpicker.setSelectedDate(newEndSelectedDate);
                }
            }
        }
    }

    private class EndDateSelectedListener implements DateTimeWheelPicker.DateSelectedListener {
        @Override
        public void dateSelected(@NonNull final Date newSelectedDate) {
            L.d("EndDateSelectedListener: dateSelected(): Selected date '%s'", newSelectedDate);
            // The picked end is written to the modified entry before the start picker is compared.
            final Timestamp dateAsTimestamp = Timestamp.from(newSelectedDate.getTime());
            getViewModel().getModifiedEntryViewModel().getEndTime().set(dateAsTimestamp);

            // Verify that the start date is before the end date
            if (startDateWheelpicker != null) {
                Date startDateWheelpickerSelectedDate = startDateWheelpicker.getSelectedDate();
                // Example: end set to 9:00 while start shows 9:30 moves the start to 8:59.
                if (newSelectedDate.before(startDateWheelpickerSelectedDate)) {
                    // The selected end date is before the current start date
                    // -> set the start date to one minute before the end date.
                    Date newStartSelectedDate = new Date(newSelectedDate.getTime() - 60000); // -1 minute
                    // Only the start picker is changed here; this method does not write the
                    // modified entry's start time.
                    startDateWheelpicker.setSelectedDate(newStartSelectedDate);
                }
            }
        }
    }
}
