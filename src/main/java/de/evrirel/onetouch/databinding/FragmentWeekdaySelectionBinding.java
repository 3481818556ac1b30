/*
 * Connects the weekday selection screen's views to a WeekdaySelectionViewModel through eight
 * clickable rows: one for every day and one for each day from Monday to Sunday, each wrapping an
 * included ListItemAllSelectionBinding. Setting the view model, or receiving a whole-object change
 * from its weekdays observable, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * later reads those bits once and pushes the selection flags into the child bindings; on a full
 * invalidation it also installs click listeners, titles and dividers. Clicks come back through
 * _internalCallbackOnClick, which forwards them to the weekdays observable, so any change it then
 * reports with BR._all leads to the next rebind. The static inflate and bind methods create
 * instances.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;
import de.ixmevex.audiui.databinding.ListItemAllSelectionBinding;

public class FragmentWeekdaySelectionBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Describes, for the 18 binding slots, which slots hold an included list_item_all_selection
     * layout; it is filled in the static block and read by mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the expandable card root's view id to slot 17, for the one view located by id instead
     * of by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionDaily;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionFriday;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionMonday;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionSaturday;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionSunday;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionThursday;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionTuesday;
    @NonNull
    public final FrameLayout layoutWeekdaySelectionWednesday;
    @NonNull
    public final LinearLayout linearLayoutExpandableCardRoot;
    /**
     * Click listeners carrying source ids 1 to 8, each routing back to _internalCallbackOnClick
     * with its id: mCallback23 (id 1) goes on the every-day row and mCallback24 to mCallback30
     * (ids 2 to 8) go on Monday through Sunday.
     */
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback28;
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback30;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Child bindings of the included rows: mboundView1 is the every-day row and mboundView2 to
     * mboundView8 are Monday to Sunday, matching binding slots 9 to 16.
     */
    @Nullable
    private final ListItemAllSelectionBinding mboundView1;
    @Nullable
    private final ListItemAllSelectionBinding mboundView2;
    @Nullable
    private final ListItemAllSelectionBinding mboundView3;
    @Nullable
    private final ListItemAllSelectionBinding mboundView4;
    @Nullable
    private final ListItemAllSelectionBinding mboundView5;
    @Nullable
    private final ListItemAllSelectionBinding mboundView6;
    @Nullable
    private final ListItemAllSelectionBinding mboundView7;
    @Nullable
    private final ListItemAllSelectionBinding mboundView8;
    /**
     * Bit set of pending work: 1 means the weekdays observable reported a whole change, 2 means a
     * view model was set, and 4 means a full invalidation that also reapplies listeners, titles
     * and dividers. It is only touched under synchronized (this) and is cleared by
     * executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private WeekdaySelectionFragment.WeekdaySelectionViewModel mWeekdaySelectionViewModel;

    public FragmentWeekdaySelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, localFieldId 0, which holds the view model's
        // weekdays observable.
        super(bindingComponent, root, 1);

        // Sets every bit until invalidateAll below replaces the value with the full-invalidation
        // bit 4.
        this.mDirtyFlags = -1L;

        // Walks the view tree once and returns 18 slots: 0 is the root ScrollView, 1 to 8 are the
        // row FrameLayouts, 9 to 16 are the included row bindings and 17 is the card root found by
        // id.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);

        this.layoutWeekdaySelectionDaily = (FrameLayout) bindings[1];
        // Clearing the tag after lookup leaves it free for other uses of the view; the card root
        // at slot 17 is found by id, so it has no tag to clear here.
        this.layoutWeekdaySelectionDaily.setTag(null);
        this.layoutWeekdaySelectionFriday = (FrameLayout) bindings[6];
        this.layoutWeekdaySelectionFriday.setTag(null);
        this.layoutWeekdaySelectionMonday = (FrameLayout) bindings[2];
        this.layoutWeekdaySelectionMonday.setTag(null);
        this.layoutWeekdaySelectionSaturday = (FrameLayout) bindings[7];
        this.layoutWeekdaySelectionSaturday.setTag(null);
        this.layoutWeekdaySelectionSunday = (FrameLayout) bindings[8];
        this.layoutWeekdaySelectionSunday.setTag(null);
        this.layoutWeekdaySelectionThursday = (FrameLayout) bindings[5];
        this.layoutWeekdaySelectionThursday.setTag(null);
        this.layoutWeekdaySelectionTuesday = (FrameLayout) bindings[3];
        this.layoutWeekdaySelectionTuesday.setTag(null);
        this.layoutWeekdaySelectionWednesday = (FrameLayout) bindings[4];
        this.layoutWeekdaySelectionWednesday.setTag(null);
        this.linearLayoutExpandableCardRoot = (LinearLayout) bindings[17];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each included row's binding as contained in this one, and it is assigned
        // before invalidateAll, which calls into every child.
        this.mboundView1 = (ListItemAllSelectionBinding) bindings[9];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ListItemAllSelectionBinding) bindings[10];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (ListItemAllSelectionBinding) bindings[11];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (ListItemAllSelectionBinding) bindings[12];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (ListItemAllSelectionBinding) bindings[13];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (ListItemAllSelectionBinding) bindings[14];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (ListItemAllSelectionBinding) bindings[15];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (ListItemAllSelectionBinding) bindings[16];
        setContainedBinding(this.mboundView8);
        // Links the root view to this binding.
        setRootTag(root);
        // The order of construction does not matter; only the id passed in decides which case of
        // _internalCallbackOnClick runs for a listener.
        this.mCallback27 = new OnClickListener(this, 5);
        this.mCallback30 = new OnClickListener(this, 8);
        this.mCallback28 = new OnClickListener(this, 6);
        this.mCallback25 = new OnClickListener(this, 3);
        this.mCallback26 = new OnClickListener(this, 4);
        this.mCallback23 = new OnClickListener(this, 1);
        this.mCallback24 = new OnClickListener(this, 2);
        this.mCallback29 = new OnClickListener(this, 7);
        // Runs last because it touches every child binding, so all of them must already be
        // assigned.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 4 rather than adding to them. Bit 4 alone is enough, because
     * executeBindings tests both 0x7 and 0x4, so the selection flags are reread and the static
     * setup is reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Children are invalidated too, so their own views are refreshed when executeBindingsOn
        // runs them.
        this.mboundView1.invalidateAll();
        this.mboundView2.invalidateAll();
        this.mboundView3.invalidateAll();
        this.mboundView4.invalidateAll();
        this.mboundView5.invalidateAll();
        this.mboundView6.invalidateAll();
        this.mboundView7.invalidateAll();
        this.mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if ((this.mboundView1.hasPendingBindings()) || (this.mboundView2.hasPendingBindings()) || (this.mboundView3.hasPendingBindings()) || (this.mboundView4.hasPendingBindings()) || (this.mboundView5.hasPendingBindings()) || (this.mboundView6.hasPendingBindings()) || (this.mboundView7.hasPendingBindings()) || (this.mboundView8.hasPendingBindings()))
            return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.weekdaySelectionViewModel == variableId) {
            setWeekdaySelectionViewModel((WeekdaySelectionFragment.WeekdaySelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWeekdaySelectionViewModel(@Nullable WeekdaySelectionFragment.WeekdaySelectionViewModel WeekdaySelectionViewModel) {
        // The field is written outside the lock and only bit 2 is set under it; executeBindings
        // reads the field after taking its snapshot of the flags.
        this.mWeekdaySelectionViewModel = WeekdaySelectionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // notifyPropertyChanged informs listeners on this binding that the variable changed, and
        // requestRebind schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.weekdaySelectionViewModel);
        super.requestRebind();
    }

    @Nullable
    public WeekdaySelectionFragment.WeekdaySelectionViewModel getWeekdaySelectionViewModel() {
        return this.mWeekdaySelectionViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeWeekdaySelectionViewModelWeekdays((WeekdaySelectionFragment.WeekdaysObservable) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all counts: a notification for a single property id returns false and leaves the
     * flags untouched, so no rebind follows from it.
     */
    private boolean onChangeWeekdaySelectionViewModelWeekdays(WeekdaySelectionFragment.WeekdaysObservable WeekdaySelectionViewModelWeekdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // All flags default to false, so with no view model or no weekdays object every row is
        // shown as not selected.
        boolean weekdaySelectionViewModelWeekdaysIsTuesdaySelected = false;
        WeekdaySelectionFragment.WeekdaysObservable weekdaySelectionViewModelWeekdays = null;
        boolean weekdaySelectionViewModelWeekdaysIsMondaySelected = false;
        boolean weekdaySelectionViewModelWeekdaysIsWednesdaySelected = false;
        boolean weekdaySelectionViewModelWeekdaysAreAllDaysSelected = false;
        boolean weekdaySelectionViewModelWeekdaysIsFridaySelected = false;
        boolean weekdaySelectionViewModelWeekdaysIsSaturdaySelected = false;
        WeekdaySelectionFragment.WeekdaySelectionViewModel weekdaySelectionViewModel = this.mWeekdaySelectionViewModel;
        boolean weekdaySelectionViewModelWeekdaysIsThursdaySelected = false;
        boolean weekdaySelectionViewModelWeekdaysIsSundaySelected = false;
        if ((dirtyFlags & 0x7L) != 0L) {
            if (weekdaySelectionViewModel != null) {
                weekdaySelectionViewModelWeekdays = weekdaySelectionViewModel.getWeekdays();
            }
            // Runs even when the value is null, which drops the listener from any previously
            // registered weekdays object; a new object gets the listener, so its changes reach
            // onFieldChange.
            updateRegistration(0, weekdaySelectionViewModelWeekdays);
            if (weekdaySelectionViewModelWeekdays != null) {
                weekdaySelectionViewModelWeekdaysIsTuesdaySelected = weekdaySelectionViewModelWeekdays.isTuesdaySelected();
                weekdaySelectionViewModelWeekdaysIsMondaySelected = weekdaySelectionViewModelWeekdays.isMondaySelected();
                weekdaySelectionViewModelWeekdaysIsWednesdaySelected = weekdaySelectionViewModelWeekdays.isWednesdaySelected();
                weekdaySelectionViewModelWeekdaysAreAllDaysSelected = weekdaySelectionViewModelWeekdays.areAllDaysSelected();
                weekdaySelectionViewModelWeekdaysIsFridaySelected = weekdaySelectionViewModelWeekdays.isFridaySelected();
                weekdaySelectionViewModelWeekdaysIsSaturdaySelected = weekdaySelectionViewModelWeekdays.isSaturdaySelected();
                weekdaySelectionViewModelWeekdaysIsThursdaySelected = weekdaySelectionViewModelWeekdays.isThursdaySelected();
                weekdaySelectionViewModelWeekdaysIsSundaySelected = weekdaySelectionViewModelWeekdays.isSundaySelected();
            }
        }
        // Runs only on full setup, since none of these values depend on the view model.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.layoutWeekdaySelectionDaily.setOnClickListener(this.mCallback23);
            this.layoutWeekdaySelectionFriday.setOnClickListener(this.mCallback28);
            this.layoutWeekdaySelectionMonday.setOnClickListener(this.mCallback24);
            this.layoutWeekdaySelectionSaturday.setOnClickListener(this.mCallback29);
            this.layoutWeekdaySelectionSunday.setOnClickListener(this.mCallback30);
            this.layoutWeekdaySelectionThursday.setOnClickListener(this.mCallback27);
            this.layoutWeekdaySelectionTuesday.setOnClickListener(this.mCallback25);
            this.layoutWeekdaySelectionWednesday.setOnClickListener(this.mCallback26);

            // Divider pattern: the every-day row stands alone with both list dividers, and Monday
            // opens the second list with a list top divider. Tuesday to Sunday each show an item
            // top divider, and Sunday closes the list with a bottom divider.
            this.mboundView1.setIsItemTopDividerVisible(false);
            this.mboundView1.setIsListBottomDividerVisible(true);
            this.mboundView1.setIsListTopDividerVisible(true);
            // Titles come from string resources through the root view's Resources, so they reflect
            // the configuration in effect at the time of the full setup.
            this.mboundView1.setTitle(getRoot().getResources().getString(R.string.general_every_day));

            this.mboundView2.setIsItemTopDividerVisible(false);
            this.mboundView2.setIsListBottomDividerVisible(false);
            this.mboundView2.setIsListTopDividerVisible(true);
            this.mboundView2.setTitle(getRoot().getResources().getString(R.string.general_week_days_monday));

            this.mboundView3.setIsItemTopDividerVisible(true);
            this.mboundView3.setIsListBottomDividerVisible(false);
            this.mboundView3.setIsListTopDividerVisible(false);
            this.mboundView3.setTitle(getRoot().getResources().getString(R.string.general_week_days_tuesday));

            this.mboundView4.setIsItemTopDividerVisible(true);
            this.mboundView4.setIsListBottomDividerVisible(false);
            this.mboundView4.setIsListTopDividerVisible(false);
            this.mboundView4.setTitle(getRoot().getResources().getString(R.string.general_week_days_wednesday));

            this.mboundView5.setIsItemTopDividerVisible(true);
            this.mboundView5.setIsListBottomDividerVisible(false);
            this.mboundView5.setIsListTopDividerVisible(false);
            this.mboundView5.setTitle(getRoot().getResources().getString(R.string.general_week_days_thursday));

            this.mboundView6.setIsItemTopDividerVisible(true);
            this.mboundView6.setIsListBottomDividerVisible(false);
            this.mboundView6.setIsListTopDividerVisible(false);
            this.mboundView6.setTitle(getRoot().getResources().getString(R.string.general_week_days_friday));

            this.mboundView7.setIsItemTopDividerVisible(true);
            this.mboundView7.setIsListBottomDividerVisible(false);
            this.mboundView7.setIsListTopDividerVisible(false);
            this.mboundView7.setTitle(getRoot().getResources().getString(R.string.general_week_days_saturday));

            this.mboundView8.setIsItemTopDividerVisible(true);
            this.mboundView8.setIsListBottomDividerVisible(true);
            this.mboundView8.setIsListTopDividerVisible(false);
            this.mboundView8.setTitle(getRoot().getResources().getString(R.string.general_week_days_sunday));
        }
        // Uses the same mask as the read step, so states are applied exactly when they were read;
        // the every-day row shows areAllDaysSelected rather than a single day.
        if ((dirtyFlags & 0x7L) != 0L) {
            this.mboundView1.setSelected(weekdaySelectionViewModelWeekdaysAreAllDaysSelected);
            this.mboundView2.setSelected(weekdaySelectionViewModelWeekdaysIsMondaySelected);
            this.mboundView3.setSelected(weekdaySelectionViewModelWeekdaysIsTuesdaySelected);
            this.mboundView4.setSelected(weekdaySelectionViewModelWeekdaysIsWednesdaySelected);
            this.mboundView5.setSelected(weekdaySelectionViewModelWeekdaysIsThursdaySelected);
            this.mboundView6.setSelected(weekdaySelectionViewModelWeekdaysIsFridaySelected);
            this.mboundView7.setSelected(weekdaySelectionViewModelWeekdaysIsSaturdaySelected);
            this.mboundView8.setSelected(weekdaySelectionViewModelWeekdaysIsSundaySelected);
        }
        // Runs each child row's pending bindings now, so the selection flags, titles and dividers
        // just set reach the child views in this same pass.
        executeBindingsOn(this.mboundView1);
        executeBindingsOn(this.mboundView2);
        executeBindingsOn(this.mboundView3);
        executeBindingsOn(this.mboundView4);
        executeBindingsOn(this.mboundView5);
        executeBindingsOn(this.mboundView6);
        executeBindingsOn(this.mboundView7);
        executeBindingsOn(this.mboundView8);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            default:
                break;
            case 1: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDaily();
                }
                break;
            }
            case 2: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(64);
                }
                break;
            }
            case 3: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(32);
                }
                break;
            }
            case 4: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(16);
                }
                break;
            }
            case 5: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(8);
                }
                break;
            }
            case 6: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(4);
                }
                break;
            }
            case 7: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(2);
                }
                break;
            }
            case 8: {
                WeekdaySelectionFragment.WeekdaySelectionViewModel viewModel = this.mWeekdaySelectionViewModel;

                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    WeekdaySelectionFragment.WeekdaysObservable weekdays = viewModel.getWeekdays();

                    boolean weekdaysNotNull = weekdays != null;
                    if (weekdaysNotNull)
                        weekdays.toggleDay(1);
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentWeekdaySelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWeekdaySelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate attaches the view to root only when attachToRoot is true, and
        // returns the binding for this layout.
        return (FragmentWeekdaySelectionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_weekday_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentWeekdaySelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWeekdaySelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container's layout params are applied, and then binds
        // the resulting view.
        return bind(inflater.inflate(R.layout.fragment_weekday_selection, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWeekdaySelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWeekdaySelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this exact root tag is accepted; any other view, including one with
        // no tag, throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_weekday_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWeekdaySelectionBinding(bindingComponent, view);
    }

    static {
        // Slots 1 to 8 each contain one included list_item_all_selection layout whose binding
        // lands in slot 8 + n; for example, slot 3 (Tuesday's frame) maps to slot 11, which
        // becomes mboundView3.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(3, new String[]{"list_item_all_selection"}, new int[]{11}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(2, new String[]{"list_item_all_selection"}, new int[]{10}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(8, new String[]{"list_item_all_selection"}, new int[]{16}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(1, new String[]{"list_item_all_selection"}, new int[]{9}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(6, new String[]{"list_item_all_selection"}, new int[]{14}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(4, new String[]{"list_item_all_selection"}, new int[]{12}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(5, new String[]{"list_item_all_selection"}, new int[]{13}, new int[]{R.layout.list_item_all_selection});

        sIncludes.setIncludes(7, new String[]{"list_item_all_selection"}, new int[]{15}, new int[]{R.layout.list_item_all_selection});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_expandable_card_root, 17);
    }
}
