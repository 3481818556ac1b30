/*
 * Binds the cost book card layout to a CostBookViewModel. The constructor maps the inflated views,
 * then calls invalidateAll to schedule a first full pass. Setting the view model, or a change in
 * one of its four observed fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits, recomputes only the values whose inputs
 * changed, and pushes title, description and subtitle into the included two-line card binding. The
 * included binding shares this cycle: invalidateAll and hasPendingBindings also reach it, and
 * executeBindings ends by running its bindings.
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
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentCostbookCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonCostbookAddEntry;
    /**
     * Binding of the included two-line card layout. Every value shown on the card is written
     * through its setters in executeBindings, never to its views directly.
     */
    @Nullable
    private final LayoutCardItemTwoLinesBinding cardItemTwoLines;
    @NonNull
    public final FrameLayout frameLayoutCostbookCardContainer;
    @NonNull
    public final HeadlineTextView headlineTextViewCostbookTitle;
    @NonNull
    private final LinearLayout linearLayoutRoot;
    @Nullable
    private de.evrirel.onetouch.costbook.CostBookViewModel mCostBookViewModel;
    /**
     * Bit set of pending work: 1 filter text, 2 short total price, 4 hasEntries, 8 average
     * consumption, 16 view model replaced, 32 full invalidation. Bits 64 to 512 are only added to
     * the local copy inside executeBindings, to record which hasEntries branch each text needs.
     */
    private long mDirtyFlags;

    /**
     * Stores the model, marks bit 16 so every model-derived value is recomputed on the next pass,
     * and schedules that pass. The views do not change until executeBindings runs. A null model is
     * accepted and makes the card show its no-entries texts.
     */
    public void setCostBookViewModel(@Nullable de.evrirel.onetouch.costbook.CostBookViewModel CostBookViewModel) {
        this.mCostBookViewModel = CostBookViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.costBookViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.costbook.CostBookViewModel getCostBookViewModel() {
        return this.mCostBookViewModel;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 discards the other pending bits, which is harmless because 32 is inside
            // every mask tested in executeBindings. The next pass therefore recomputes all values
            // and also reapplies the fixed styling.
            this.mDirtyFlags = 32;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        this.cardItemTwoLines.invalidateAll();
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, because this binding runs it at the
        // end of each pass.
        if (this.cardItemTwoLines.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Any id other than the view model's returns false and leaves the variable unset.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.costBookViewModel == variableId) {
            setCostBookViewModel((CostBookViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * The index is the slot number that executeBindings passes to updateRegistration for each
     * observable. The constructor reserves four slots, matching cases 0 to 3.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCostBookViewModelFormattedFilter((NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeCostBookViewModelFormattedTotalPriceShort((NotifyingObservableString) object, fieldId);
            case 2:
                return onChangeCostBookViewModelHasEntries((NotifyingObservableBoolean) object, fieldId);
            case 3:
                return onChangeCostBookViewModelFormattedDashboardAverageConsumption((NotifyingObservableString) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeCostBookViewModelFormattedFilter(NotifyingObservableString CostBookViewModelFormattedFilter, int fieldId) {
        // Only a notification for the whole object marks the bit. Any other field id returns
        // false, and no rebind is requested; the three handlers below follow the same rule with
        // bits 2, 4 and 8.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookViewModelFormattedTotalPriceShort(NotifyingObservableString CostBookViewModelFormattedTotalPriceShort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookViewModelHasEntries(NotifyingObservableBoolean CostBookViewModelHasEntries, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCostBookViewModelFormattedDashboardAverageConsumption(NotifyingObservableString CostBookViewModelFormattedDashboardAverageConsumption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
    protected void executeBindings() {
        long dirtyFlags;
        boolean CostBookViewModelHasEntriesGet = false;
        String cardItemTwoLinesDescriptionJavaLangString;
        String cardItemTwoLinesTitleJavaLangString;
        NotifyingObservableBoolean CostBookViewModelHasEntries;
        NotifyingObservableString CostBookViewModelFormattedDashboardAverageConsumption = null;
        String CostBookViewModelFormattedFilterGet = null;
        NotifyingObservableString CostBookViewModelFormattedFilter = null;
        NotifyingObservableString CostBookViewModelFormattedTotalPriceShort;
        String CostBookViewModelFormattedTotalPriceShortGet = null;
        // The bits are copied and cleared under the lock. A change that arrives while this pass
        // runs therefore sets fresh bits and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CostBookViewModel CostBookViewModel = this.mCostBookViewModel;
        // 63 covers bits 1 to 32, meaning any pending input. Each output has its own mask: 54 (32,
        // 16, 4, 2) for the title, 53 (32, 16, 4, 1) for the description and 56 (32, 16, 8) for
        // the subtitle. 55 is the title and description masks combined.
        if ((63 & dirtyFlags) != 0) {
            if ((55 & dirtyFlags) != 0) {
                if (CostBookViewModel != null) {
                    CostBookViewModelHasEntries = CostBookViewModel.getHasEntries();
                } else {
                    CostBookViewModelHasEntries = null;
                }
                // Re-registers slot 2 on the current observable, so a newly set model's hasEntries
                // is watched instead of the old one's. A null model yields false, which selects
                // the no-entries texts.
                updateRegistration(2, CostBookViewModelHasEntries);
                if (CostBookViewModelHasEntries != null) {
                    CostBookViewModelHasEntriesGet = CostBookViewModelHasEntries.get();
                } else {
                    CostBookViewModelHasEntriesGet = false;
                }
                // Records which source the title needs: 128 means the price string must be read,
                // 64 means the placeholder resource is used. Example: hasEntries turns true (bit
                // 4); 54&4 is nonzero, so 128 is added and the price is fetched below.
                if ((54 & dirtyFlags) != 0) {
                    if (CostBookViewModelHasEntriesGet) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // Makes the same choice for the description: 512 requests the filter string, 256
                // the placeholder. Example: only the filter changes (bit 1). 54&1 is zero, so the
                // title is skipped; 53&1 is nonzero, so with entries present 512 leads to reading
                // and rebinding only the filter.
                if ((53 & dirtyFlags) != 0) {
                    if (CostBookViewModelHasEntriesGet) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
            }
            if ((56 & dirtyFlags) != 0) {
                if (CostBookViewModel != null) {
                    CostBookViewModelFormattedDashboardAverageConsumption = CostBookViewModel.getFormattedDashboardAverageConsumption();
                } else {
                    CostBookViewModelFormattedDashboardAverageConsumption = null;
                }
                updateRegistration(3, CostBookViewModelFormattedDashboardAverageConsumption);
            }
        }
        // The filter observable is looked up and registered in slot 0 only when bit 512 was set
        // above. Otherwise that slot keeps whatever registration it had before.
        if ((512 & dirtyFlags) != 0) {
            if (CostBookViewModel != null) {
                CostBookViewModelFormattedFilter = CostBookViewModel.getFormattedFilter();
            }
            updateRegistration(0, CostBookViewModelFormattedFilter);
            if (CostBookViewModelFormattedFilter != null) {
                CostBookViewModelFormattedFilterGet = CostBookViewModelFormattedFilter.get();
            }
        }
        if ((128 & dirtyFlags) != 0) {
            if (CostBookViewModel != null) {
                CostBookViewModelFormattedTotalPriceShort = CostBookViewModel.getFormattedTotalPriceShort();
            } else {
                CostBookViewModelFormattedTotalPriceShort = null;
            }
            updateRegistration(1, CostBookViewModelFormattedTotalPriceShort);
            if (CostBookViewModelFormattedTotalPriceShort != null) {
                CostBookViewModelFormattedTotalPriceShortGet = CostBookViewModelFormattedTotalPriceShort.get();
            }
        }
        if ((54 & dirtyFlags) != 0) {
            if (CostBookViewModelHasEntriesGet) {
                cardItemTwoLinesTitleJavaLangString = CostBookViewModelFormattedTotalPriceShortGet;
            } else {
                // With no entries, the title ignores the price and shows a fixed string resource.
                cardItemTwoLinesTitleJavaLangString = getRoot().getResources().getString(R.string.costbook_dashboard_detail_button_no_entries_title);
            }
        } else {
            cardItemTwoLinesTitleJavaLangString = null;
        }
        if ((53 & dirtyFlags) != 0) {
            if (CostBookViewModelHasEntriesGet) {
                cardItemTwoLinesDescriptionJavaLangString = CostBookViewModelFormattedFilterGet;
            } else {
                cardItemTwoLinesDescriptionJavaLangString = getRoot().getResources().getString(R.string.costbook_dashboard_detail_button_no_entries_subtitle);
            }
        } else {
            cardItemTwoLinesDescriptionJavaLangString = null;
        }
        // The card's fixed styling is applied only on a full invalidation (bit 32). Replacing the
        // view model alone (bit 16) does not reapply it.
        if ((32 & dirtyFlags) != 0) {
            this.cardItemTwoLines.setBackgroundColor(getColorFromResource(getRoot(), R.color.white));
            this.cardItemTwoLines.setDescriptionColor(getColorFromResource(getRoot(), R.color.grayMedium));
            this.cardItemTwoLines.setDescriptionSize(getRoot().getResources().getDimension(R.dimen.font_size_small_12sp));
            this.cardItemTwoLines.setDescriptionSuccessfulIconVisible(false);
            this.cardItemTwoLines.setDescriptionVisible(true);
            this.cardItemTwoLines.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_kostenbuch_large_48dp));
            this.cardItemTwoLines.setIconTintColor(getColorFromResource(getRoot(), R.color.black));
            this.cardItemTwoLines.setInformationCountText(String.valueOf(0));
            this.cardItemTwoLines.setIsInformationCountVisible(false);
            this.cardItemTwoLines.setTitleColor(getColorFromResource(getRoot(), R.color.black));
            this.cardItemTwoLines.setTitleSize(getRoot().getResources().getDimension(R.dimen.font_size_large_20sp));
        }
        if ((53 & dirtyFlags) != 0) {
            this.cardItemTwoLines.setDescription(cardItemTwoLinesDescriptionJavaLangString);
        }
        if ((54 & dirtyFlags) != 0) {
            this.cardItemTwoLines.setTitle(cardItemTwoLinesTitleJavaLangString);
        }
        if ((56 & dirtyFlags) != 0) {
            // The observable itself, which is null when there is no model, is handed to the helper
            // that converts it to the string the card takes.
            this.cardItemTwoLines.setSubtitle(NotifyingObservableString.convertNotifyingObservableStringToString(CostBookViewModelFormattedDashboardAverageConsumption));
        }
        // Runs the included binding's pending work now, so the values just set on it are applied
        // in this same pass instead of waiting for a separate one.
        executeBindingsOn(this.cardItemTwoLines);
    }
    @NonNull
    public static FragmentCostbookCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout against root and creates the
        // binding for it.
        return DataBindingUtil.<FragmentCostbookCardBinding>inflate(inflater, R.layout.fragment_costbook_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCostbookCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then binds the detached view.
        return bind(inflater.inflate(R.layout.fragment_costbook_card, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCostbookCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCostbookCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted. Any other tag, including a
        // missing one, throws.
        if ("layout/fragment_costbook_card_0".equals(view.getTag())) {
            return new FragmentCostbookCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    static {
        // There are five slots in all. The include named here sits inside slot 1 (the frame
        // container) and is bound into slot 2, while the two id-mapped views take slots 3 and 4.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_card_item_two_lines"}, new int[]{2}, new int[]{R.layout.layout_card_item_two_lines});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headlineTextView_costbook_title, 3);
        sViewsWithIds.put(R.id.button_costbook_add_entry, 4);
    }
    public FragmentCostbookCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves four observable slots, matching cases 0 to 3 of
        // onFieldChange.
        super(bindingComponent, root, 4);
        // All bits are set here until invalidateAll below overwrites them with 32.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonCostbookAddEntry = (Button) bindings[4];
        this.frameLayoutCostbookCardContainer = (FrameLayout) bindings[1];
        // Views found by their tag have that tag cleared once they are mapped.
        this.frameLayoutCostbookCardContainer.setTag(null);
        this.headlineTextViewCostbookTitle = (HeadlineTextView) bindings[3];
        this.linearLayoutRoot = (LinearLayout) bindings[0];
        this.linearLayoutRoot.setTag(null);
        this.cardItemTwoLines = (LayoutCardItemTwoLinesBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.cardItemTwoLines);
        setRootTag(root);
        // This call must come after cardItemTwoLines is assigned, because invalidateAll calls into
        // it. It schedules the first full bind.
        invalidateAll();
    }
}
