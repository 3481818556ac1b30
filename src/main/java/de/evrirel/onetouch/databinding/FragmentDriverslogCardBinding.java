/*
 * Binds a driver's log card layout to a DriversLogViewModel and fills an included two-line card
 * item with a title and a description. Which texts appear depends on whether the log has entries.
 * Observable callbacks and the model setter set bits in mDirtyFlags. A later executeBindings pass
 * clears those bits, re-reads only the observables they make relevant and pushes the texts into
 * the included binding. The static inflate and bind methods create instances, and the constructor
 * calls invalidateAll so that the first pass applies the fixed styling and both texts.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.driverslog.DriversLogViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentDriverslogCardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include inside the frame container at slot 1 places layout_card_item_two_lines as a
        // binding at slot 2, so mapBindings puts a LayoutCardItemTwoLinesBinding there instead of
        // a view.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"layout_card_item_two_lines"}, new int[]{2}, new int[]{R.layout.layout_card_item_two_lines});
        sViewsWithIds = new SparseIntArray();
        // The headline and the button are found by id and stored at slots 3 and 4.
        sViewsWithIds.put(R.id.headlineTextView_driverslog_title, 3);
        sViewsWithIds.put(R.id.button_driverslog_add_entry, 4);
    }

    @NonNull
    public final Button buttonDriverslogAddEntry;
    @NonNull
    public final FrameLayout frameLayoutDriversLogCardContainer;
    @NonNull
    public final HeadlineTextView headlineTextViewDriverslogTitle;
    /**
     * Bits: 1 filter text changed, 2 has-entries changed, 4 distance text changed, 8 view model
     * replaced, 16 full invalidation. Bits 32 to 256 are only ever added to the local copy inside
     * executeBindings. The field starts at -1, with every bit set, until the constructor's
     * invalidateAll replaces it with 16.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private DriversLogViewModel mDriversLogViewModel;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final LayoutCardItemTwoLinesBinding mboundView1;

    public FragmentDriverslogCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves observable slots 0 to 2, which updateRegistration fills and onFieldChange
        // dispatches back.
        super(bindingComponent, root, 3);
        // Five slots: 0 root, 1 frame, 2 included binding, 3 headline, 4 button.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonDriverslogAddEntry = (Button) bindings[4];
        this.frameLayoutDriversLogCardContainer = (FrameLayout) bindings[1];
        this.frameLayoutDriversLogCardContainer.setTag(null);
        this.headlineTextViewDriverslogTitle = (HeadlineTextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LayoutCardItemTwoLinesBinding) bindings[2];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDriverslogCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDriverslogCardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent goes through bind, which checks the tag on the layout root.
        return bind(inflater.inflate(R.layout.fragment_driverslog_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's generated tag is accepted; any other view, or
        // one with no tag, raises a RuntimeException.
        if ("layout/fragment_driverslog_card_0".equals(view.getTag())) {
            return new FragmentDriverslogCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 instead of OR-ing is enough, because 16 falls in all three masks (31,
            // 27 and 30), so the next pass recomputes both texts and reapplies the static styling.
            this.mDirtyFlags = 16;
        }
        // The included binding is invalidated as well, because its own state is not covered by
        // this class's flags.
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false; a matching id with an object of another
        // type fails the cast with a ClassCastException.
        if (BR.driversLogViewModel != variableId) {
            return false;
        }
        setDriversLogViewModel((DriversLogViewModel) variable);
        return true;
    }

    public void setDriversLogViewModel(@Nullable DriversLogViewModel DriversLogViewModel) {
        this.mDriversLogViewModel = DriversLogViewModel;
        synchronized (this) {
            // Bit 8 falls in masks 31, 27 and 30, so a new model makes the next pass re-read
            // has-entries and both texts. With a null model hasEntries stays false and the
            // no-entries texts are shown.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.driversLogViewModel);
        super.requestRebind();
    }

    @Nullable
    public DriversLogViewModel getDriversLogViewModel() {
        return this.mDriversLogViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateRegistration calls in executeBindings: 0 filter, 1
        // has-entries, 2 distance.
        switch (localFieldId) {
            case 0:
                return onChangeDriversLogViewModelFormattedFilter((NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeDriversLogViewModelHasEntries((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeDriversLogViewModelFormattedTotalDistanceShort((NotifyingObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDriversLogViewModelFormattedFilter(NotifyingObservableString DriversLogViewModelFormattedFilter, int fieldId) {
        // Only a whole-value change (BR._all) marks the text dirty; any other property id returns
        // false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDriversLogViewModelHasEntries(NotifyingObservableBoolean DriversLogViewModelHasEntries, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDriversLogViewModelFormattedTotalDistanceShort(NotifyingObservableString DriversLogViewModelFormattedTotalDistanceShort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under the lock, so bits set by a change arriving
            // during this pass stay in the field for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String driversLogViewModelFormattedTotalDistanceShortGet = null;
        NotifyingObservableString driversLogViewModelFormattedFilter = null;
        String descriptionText = null;
        String driversLogViewModelFormattedFilterGet = null;
        String titleText = null;
        DriversLogViewModel driversLogViewModel = this.mDriversLogViewModel;
        boolean driversLogViewModelHasEntriesGet = false;
        NotifyingObservableBoolean driversLogViewModelHasEntries = null;
        NotifyingObservableString driversLogViewModelFormattedTotalDistanceShort = null;
        // Mask 31 covers bits 1 to 16. Both text branches depend on has-entries, so any of these
        // bits requires reading it and registering it in slot 1.
        if ((31 & dirtyFlags) != 0) {
            if (driversLogViewModel != null) {
                driversLogViewModelHasEntries = driversLogViewModel.getHasEntries();
            }
            updateRegistration(1, driversLogViewModelHasEntries);
            if (driversLogViewModelHasEntries != null) {
                driversLogViewModelHasEntriesGet = driversLogViewModelHasEntries.get();
            }
            // Bits 32..256 record which branch of the description / title is needed
            if ((27 & dirtyFlags) != 0) {
                if (driversLogViewModelHasEntriesGet) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((30 & dirtyFlags) != 0) {
                if (driversLogViewModelHasEntriesGet) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        }
        // The filter observable is read and registered only when the description needs it (bit
        // 64). With no entries it is neither read nor re-registered on this pass.
        if ((64 & dirtyFlags) != 0) {
            if (driversLogViewModel != null) {
                driversLogViewModelFormattedFilter = driversLogViewModel.getFormattedFilter();
            }
            updateRegistration(0, driversLogViewModelFormattedFilter);
            if (driversLogViewModelFormattedFilter != null) {
                driversLogViewModelFormattedFilterGet = driversLogViewModelFormattedFilter.get();
            }
        }
        // In the same way, the distance observable is read and registered only under bit 256, that
        // is, when the title shows the distance.
        if ((256 & dirtyFlags) != 0) {
            if (driversLogViewModel != null) {
                driversLogViewModelFormattedTotalDistanceShort = driversLogViewModel.getFormattedTotalDistanceShort();
            }
            updateRegistration(2, driversLogViewModelFormattedTotalDistanceShort);
            if (driversLogViewModelFormattedTotalDistanceShort != null) {
                driversLogViewModelFormattedTotalDistanceShortGet = driversLogViewModelFormattedTotalDistanceShort.get();
            }
        }
        // Without entries the card shows the fixed "no entries" texts
        if ((27 & dirtyFlags) != 0) {
            if (driversLogViewModelHasEntriesGet) {
                // With entries present the description is the filter text, which stays null if the
                // model or its observable is null.
                descriptionText = driversLogViewModelFormattedFilterGet;
            } else {
                descriptionText = getRoot().getResources().getString(R.string.driverslog_dashboard_detail_button_no_entries_subtitle);
            }
        }
        if ((30 & dirtyFlags) != 0) {
            if (driversLogViewModelHasEntriesGet) {
                titleText = driversLogViewModelFormattedTotalDistanceShortGet;
            } else {
                titleText = getRoot().getResources().getString(R.string.driverslog_dashboard_detail_button_no_entries_title);
            }
        }
        // Only invalidateAll sets bit 16, so the fixed colors, sizes, icon and hidden count of the
        // included item are applied once per full invalidation, not on each data change.
        if ((16 & dirtyFlags) != 0) {
            this.mboundView1.setBackgroundColor(getColorFromResource(getRoot(), R.color.white));
            this.mboundView1.setDescriptionColor(getColorFromResource(getRoot(), R.color.grayMedium));
            this.mboundView1.setDescriptionSize(getRoot().getResources().getDimension(R.dimen.font_size_small_12sp));
            this.mboundView1.setDescriptionSuccessfulIconVisible(false);
            this.mboundView1.setDescriptionVisible(true);
            this.mboundView1.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_logbook_icon_48dp));
            this.mboundView1.setIconTintColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView1.setInformationCountText(String.valueOf(0));
            this.mboundView1.setIsInformationCountVisible(false);
            this.mboundView1.setTitleColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView1.setTitleSize(getRoot().getResources().getDimension(R.dimen.font_size_large_20sp));
        }
        if ((27 & dirtyFlags) != 0) {
            this.mboundView1.setDescription(descriptionText);
        }
        if ((30 & dirtyFlags) != 0) {
            this.mboundView1.setTitle(titleText);
        }
        // Runs the included binding's pending bindings now, so the values set above reach its
        // views in this same pass.
        executeBindingsOn(this.mboundView1);
    }
}
