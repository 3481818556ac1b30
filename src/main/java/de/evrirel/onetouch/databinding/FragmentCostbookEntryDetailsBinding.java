/*
 * Binds the cost book entry details screen to a CostBookEntryDetailsViewModel and four initial
 * input strings, pushing values into seven included list-row bindings and a few plain views.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under a lock and reruns only the branches
 * whose masks they hit. The cost type decides whether the fuel-only rows are shown,
 * isCreatingNewEntry decides the delete button, and the note observable is tied to the note input.
 * Instances come from bind or inflate, and both paths check that the root view carries this
 * layout's tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.costbook.CostBookEntryDetailsViewModel;
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.costbook.ObservableCostType;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

/**
 * Every read or write of mDirtyFlags synchronizes on this instance, so setters and observable
 * callbacks on other threads can add bits while a pass is running without losing them.
 */
public class FragmentCostbookEntryDetailsBinding
  extends ViewDataBinding
{
  /**
   * Tells mapBindings which binding slots are filled by included layouts rather than plain views;
   * it is filled in the static block.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps resource ids to binding slots for views that are looked up by id rather than by tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final Button buttonCostbookEntryDetailsDelete;
  @NonNull
  public final ListItemDateTimeWheelPicker layoutCostbookDateWheelpicker;
  @Nullable
  public final LayoutListItemBinding layoutCostbookEntryDetailsCostType;
  @Nullable
  public final LayoutListItemInputBinding layoutCostbookEntryDetailsDrivenDistance;
  @Nullable
  public final LayoutListItemInputBinding layoutCostbookEntryDetailsMileage;
  @Nullable
  public final LayoutListItemInputBinding layoutCostbookEntryDetailsTotalPrice;
  @Nullable
  public final LayoutListItemInputBinding layoutCostbookEntryDetailsVolumeTanked;
  @NonNull
  public final LinearLayout linerLayoutCostbookEntryDetailsContainer;
  /**
   * Bit set of pending work: 0x1 note, 0x2 cost type, 0x8 isCreatingNewEntry, 0x10 consumption and
   * 0x80 average cost, one per observable slot; 0x4, 0x20, 0x40, 0x100 and 0x200 are set by the
   * included-row callbacks; 0x400 mileage, 0x800 total price, 0x1000 driven distance, 0x4000
   * volume tanked; 0x2000 the view model; 0x8000 full refresh. It starts as all ones until the
   * constructor's invalidateAll replaces it with 0x8000.
   */
  private long mDirtyFlags = -1L;
  /**
   * The four initial strings flow one way into their input rows. Each row gets its value only when
   * its own bit or the full-refresh bit is set, and nothing here reads user edits back into these
   * fields.
   */
  @Nullable
  private String mInitialDrivenDistance;
  @Nullable
  private String mInitialMileage;
  @Nullable
  private String mInitialTotalPrice;
  @Nullable
  private String mInitialVolumeTanked;
  /**
   * The consumption row, given its title and styling on a full refresh and its text from
   * formattedConsumption.
   */
  @Nullable
  private final LayoutListItemBinding mboundView10;
  /**
   * The cost-per-volume row, fed from formattedAverageCost and styled the same way as the
   * consumption row.
   */
  @Nullable
  private final LayoutListItemBinding mboundView11;
  @NonNull
  private final FitSystemWindowsScrollViewFrameLayout mboundView0;
  @Nullable
  private CostBookEntryDetailsViewModel mCostBookEntryDetailsViewModel;
  /**
   * Plain views at slots 2 to 4, shown or hidden together with the fuel-only rows.
   */
  @NonNull
  private final View mboundView2;
  @NonNull
  private final View mboundView3;
  @NonNull
  private final View mboundView4;
  /**
   * The container that hosts the four input rows at slots 12 to 15.
   */
  @NonNull
  private final LinearLayout mboundView5;
  @NonNull
  public final TextInputLayout textInputLayoutCostbookEntryDetailsNote;
  @NonNull
  public final TextView textViewCostbookEntryDetailsMandatoryFields;
  @NonNull
  public final TextView textViewCostbookEntryDetailsNoteCounter;
  
  static
  {
    // The 18 slots match the array size passed to mapBindings. Slot 5 hosts the input rows in the
    // order total price, volume, driven distance, mileage. Slot 1 hosts the cost type, consumption
    // and cost-per-volume rows.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(5, new String[] { "layout_list_item_input", "layout_list_item_input", "layout_list_item_input", "layout_list_item_input" }, new int[] { 12, 13, 14, 15 }, new int[] { R.layout.layout_list_item_input, R.layout.layout_list_item_input, R.layout.layout_list_item_input, R.layout.layout_list_item_input });
    sIncludes.setIncludes(1, new String[] { "layout_list_item", "layout_list_item", "layout_list_item" }, new int[] { 9, 10, 11 }, new int[] { R.layout.layout_list_item, R.layout.layout_list_item, R.layout.layout_list_item });
    // The note counter and mandatory-fields text views get slots 16 and 17 through their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView_costbook_entry_details_note_counter, 16);
    sViewsWithIds.put(R.id.textView_costbook_entry_details_mandatory_fields, 17);
  }
  
  public FragmentCostbookEntryDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    // The 10 passed to the base class is the number of observable listener slots, matching
    // localFieldId cases 0 to 9 in onFieldChange.
    super(bindingComponent, root, 10);
    // Walks the view tree once and returns each bound view or included binding at its slot index,
    // so the casts below depend on the slot numbers set up in the static block.
    Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.buttonCostbookEntryDetailsDelete = ((Button)bindings[8]);
    // Clears the marker tag now that the view has been mapped to its slot.
    this.buttonCostbookEntryDetailsDelete.setTag(null);
    this.layoutCostbookDateWheelpicker = ((ListItemDateTimeWheelPicker)bindings[6]);
    this.layoutCostbookDateWheelpicker.setTag(null);
    this.layoutCostbookEntryDetailsCostType = ((LayoutListItemBinding)bindings[9]);
    // Registers the included binding as a child, so this binding can drive its rebinds and
    // pending-state checks.
    setContainedBinding(this.layoutCostbookEntryDetailsCostType);
    this.layoutCostbookEntryDetailsDrivenDistance = ((LayoutListItemInputBinding)bindings[14]);
    setContainedBinding(this.layoutCostbookEntryDetailsDrivenDistance);
    this.layoutCostbookEntryDetailsMileage = ((LayoutListItemInputBinding)bindings[15]);
    setContainedBinding(this.layoutCostbookEntryDetailsMileage);
    this.layoutCostbookEntryDetailsTotalPrice = ((LayoutListItemInputBinding)bindings[12]);
    setContainedBinding(this.layoutCostbookEntryDetailsTotalPrice);
    this.layoutCostbookEntryDetailsVolumeTanked = ((LayoutListItemInputBinding)bindings[13]);
    setContainedBinding(this.layoutCostbookEntryDetailsVolumeTanked);
    this.linerLayoutCostbookEntryDetailsContainer = ((LinearLayout)bindings[1]);
    this.linerLayoutCostbookEntryDetailsContainer.setTag(null);
    this.mboundView0 = ((FitSystemWindowsScrollViewFrameLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.mboundView10 = ((LayoutListItemBinding)bindings[10]);
    setContainedBinding(this.mboundView10);
    this.mboundView11 = ((LayoutListItemBinding)bindings[11]);
    setContainedBinding(this.mboundView11);
    this.mboundView2 = ((View)bindings[2]);
    this.mboundView2.setTag(null);
    this.mboundView3 = ((View)bindings[3]);
    this.mboundView3.setTag(null);
    this.mboundView4 = ((View)bindings[4]);
    this.mboundView4.setTag(null);
    this.mboundView5 = ((LinearLayout)bindings[5]);
    this.mboundView5.setTag(null);
    this.textInputLayoutCostbookEntryDetailsNote = ((TextInputLayout)bindings[7]);
    this.textInputLayoutCostbookEntryDetailsNote.setTag(null);
    // The two id-mapped text views are found by resource id, not by tag index, so no tag is reset
    // for them.
    this.textViewCostbookEntryDetailsMandatoryFields = ((TextView)bindings[17]);
    this.textViewCostbookEntryDetailsNoteCounter = ((TextView)bindings[16]);
    setRootTag(root);
    // Schedules the first full pass so every view gets its titles, units and initial values even
    // before any variable is set.
    invalidateAll();
  }
  
  @NonNull
  public static FragmentCostbookEntryDetailsBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentCostbookEntryDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
  {
    // Refuses any view not inflated from this layout, for example a root from another fragment
    // layout, by throwing instead of casting slots to the wrong types.
    if (!"layout/fragment_costbook_entry_details_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCostbookEntryDetailsBinding(bindingComponent, view);
  }
  
  @NonNull
  public static FragmentCostbookEntryDetailsBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentCostbookEntryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
  {
    // Inflates with no parent and without attaching, then goes through the tag check in bind.
    return bind(inflater.inflate(R.layout.fragment_costbook_entry_details, null, false), bindingComponent);
  }
  
  @NonNull
  public static FragmentCostbookEntryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentCostbookEntryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
  {
    // Lets DataBindingUtil inflate the layout and build the binding, which allows the view to be
    // attached to root right away.
    return (FragmentCostbookEntryDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_costbook_entry_details, root, attachToRoot, bindingComponent);
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Taking and clearing the flags in one locked step means a change that arrives during this
      // pass sets fresh bits and causes another pass rather than being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Variables are read once into locals so the whole pass works on one consistent snapshot.
    String initialMileage = this.mInitialMileage;
    String initialTotalPrice = this.mInitialTotalPrice;
    String initialDrivenDistance = this.mInitialDrivenDistance;
    CostBookEntryDetailsViewModel viewModel = this.mCostBookEntryDetailsViewModel;
    String initialVolumeTanked = this.mInitialVolumeTanked;
    boolean isCreatingNewEntryValue = false;
    boolean deleteButtonVisible = false;
    boolean isFuel = false;
    NotifyingObservableString note = null;
    ObservableBoolean isCreatingNewEntry = null;
    ObservableCostType costType = null;
    NotifyingObservableString formattedConsumption = null;
    NotifyingObservableString formattedAverageCost = null;
    String costTypeItem = null;
    String costTypeLabel = null;
    String distanceUnit = null;
    String volumeUnit = null;
    String costUnit = null;
    // View.VISIBLE for fuel entries, View.GONE otherwise
    int fuelViewsVisibility = 0;
    // The unit strings come from static getters and are fetched only on a full refresh, so a later
    // change to the view model alone does not re-read them.
    if ((0x8000L & dirtyFlags) != 0L)
    {
      costUnit = CostBookViewModel.getCostUnitString();
      volumeUnit = CostBookViewModel.getVolumeUnitString();
      distanceUnit = CostBookViewModel.getDistanceUnitString();
    }
    // 0xA09B is the union of the view-model bit, the full-refresh bit and the five observable
    // bits. For example, when only the note fires, flags are 0x1, which matches this mask and
    // 0xA001 but no other inner mask, so only the note is re-read.
    if ((dirtyFlags & 0xA09BL) != 0L)
    {
      if ((dirtyFlags & 0xA001L) != 0L)
      {
        if (viewModel != null) {
          note = viewModel.getNote();
        }
        // Points listener slot 0 at the current note observable, so a later change to it reaches
        // onFieldChange with localFieldId 0.
        updateRegistration(0, note);
      }
      if ((dirtyFlags & 0xA002L) != 0L)
      {
        if (viewModel != null) {
          costType = viewModel.getCostType();
        }
        updateRegistration(1, costType);
        // A null view model or cost type leaves costTypeItem null, so isFuel stays false and the
        // fuel rows become GONE.
        if (costType != null)
        {
          costTypeItem = costType.getItem();
          costTypeLabel = costType.getLabel();
        }
        if (costTypeItem != null) {
          // Only the exact item string "FUEL" counts. With that item the two fuel inputs, both
          // computed rows and views 2 to 4 become VISIBLE, and with any other item they become
          // GONE.
          isFuel = costTypeItem.equals("FUEL");
        }
        if ((dirtyFlags & 0xA002L) != 0L)
        {
          if (isFuel) {
            dirtyFlags |= 0x20000L;
          } else {
            dirtyFlags |= 0x10000L;
          }
        }
        if (isFuel) {
          fuelViewsVisibility = View.VISIBLE;
        } else {
          fuelViewsVisibility = View.GONE;
        }
      }
      if ((dirtyFlags & 0xA008L) != 0L)
      {
        if (viewModel != null) {
          isCreatingNewEntry = viewModel.getIsCreatingNewEntry();
        }
        updateRegistration(3, isCreatingNewEntry);
        // With no observable, the value stays false, so the delete button is treated as visible.
        if (isCreatingNewEntry != null) {
          isCreatingNewEntryValue = isCreatingNewEntry.get();
        }
        deleteButtonVisible = !isCreatingNewEntryValue;
      }
      if ((dirtyFlags & 0xA010L) != 0L)
      {
        if (viewModel != null) {
          formattedConsumption = viewModel.getFormattedConsumption();
        }
        updateRegistration(4, formattedConsumption);
      }
      if ((dirtyFlags & 0xA080L) != 0L)
      {
        if (viewModel != null) {
          formattedAverageCost = viewModel.getFormattedAverageCost();
        }
        updateRegistration(7, formattedAverageCost);
      }
    }
    // The same mask that recomputed deleteButtonVisible guards the write, so the value is never
    // pushed from its default without being computed.
    if ((dirtyFlags & 0xA008L) != 0L) {
      this.buttonCostbookEntryDetailsDelete.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(deleteButtonVisible));
    }
    // Titles, dimensions, colours and units do not depend on any variable, so they are applied
    // only on a full refresh.
    if ((dirtyFlags & 0x8000L) != 0L)
    {
      this.layoutCostbookDateWheelpicker.setItemTitle(this.layoutCostbookDateWheelpicker.getResources().getString(R.string.costbook_detail_row_date_title));
      // The cost type row is the only row styled with both dividers and the smaller grayDark
      // description, while the two computed rows below use the medium size and grayDarker.
      this.layoutCostbookEntryDetailsCostType.setIsListItemBottomDividerVisible(true);
      this.layoutCostbookEntryDetailsCostType.setIsListItemTopDividerVisible(true);
      this.layoutCostbookEntryDetailsCostType.setItemDescriptionSize(getRoot().getResources().getDimension(R.dimen.font_size_small_12sp));
      this.layoutCostbookEntryDetailsCostType.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
      this.layoutCostbookEntryDetailsCostType.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutCostbookEntryDetailsCostType.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutCostbookEntryDetailsCostType.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_category_title));
      this.layoutCostbookEntryDetailsDrivenDistance.setItemInputUnit(distanceUnit);
      this.layoutCostbookEntryDetailsDrivenDistance.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_distance_travelled_title));
      this.layoutCostbookEntryDetailsMileage.setItemInputUnit(distanceUnit);
      this.layoutCostbookEntryDetailsMileage.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_odometer_title));
      this.layoutCostbookEntryDetailsTotalPrice.setItemInputUnit(costUnit);
      this.layoutCostbookEntryDetailsTotalPrice.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_cost_title));
      this.layoutCostbookEntryDetailsVolumeTanked.setItemInputUnit(volumeUnit);
      this.layoutCostbookEntryDetailsVolumeTanked.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_fueled_up_volume_title));
      this.mboundView10.setItemDescriptionSize(getRoot().getResources().getDimension(R.dimen.font_size_medium_15sp));
      this.mboundView10.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDarker));
      this.mboundView10.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.mboundView10.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.mboundView10.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_consumption_title));
      this.mboundView11.setItemDescriptionSize(getRoot().getResources().getDimension(R.dimen.font_size_medium_15sp));
      this.mboundView11.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDarker));
      this.mboundView11.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.mboundView11.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.mboundView11.setItemTitle(getRoot().getResources().getString(R.string.costbook_detail_row_cost_per_volume_title));
    }
    // Both the cost type label and the shared visibility are pushed together because both come
    // from the cost type branch above.
    if ((dirtyFlags & 0xA002L) != 0L)
    {
      this.layoutCostbookEntryDetailsCostType.setItemDescription(costTypeLabel);
      this.layoutCostbookEntryDetailsDrivenDistance.getRoot().setVisibility(fuelViewsVisibility);
      this.layoutCostbookEntryDetailsVolumeTanked.getRoot().setVisibility(fuelViewsVisibility);
      this.mboundView10.getRoot().setVisibility(fuelViewsVisibility);
      this.mboundView11.getRoot().setVisibility(fuelViewsVisibility);
      this.mboundView2.setVisibility(fuelViewsVisibility);
      this.mboundView3.setVisibility(fuelViewsVisibility);
      this.mboundView4.setVisibility(fuelViewsVisibility);
    }
    // 0x9000 is the driven distance bit plus the full-refresh bit. Setting only initialMileage
    // gives 0x400, which matches 0x8400 alone, so only the mileage row's value is rewritten.
    if ((dirtyFlags & 0x9000L) != 0L) {
      this.layoutCostbookEntryDetailsDrivenDistance.setItemInputValue(initialDrivenDistance);
    }
    if ((dirtyFlags & 0x8400L) != 0L) {
      this.layoutCostbookEntryDetailsMileage.setItemInputValue(initialMileage);
    }
    if ((dirtyFlags & 0x8800L) != 0L) {
      this.layoutCostbookEntryDetailsTotalPrice.setItemInputValue(initialTotalPrice);
    }
    if ((dirtyFlags & 0xC000L) != 0L) {
      this.layoutCostbookEntryDetailsVolumeTanked.setItemInputValue(initialVolumeTanked);
    }
    if ((dirtyFlags & 0xA010L) != 0L) {
      // The observable is converted to plain text before it is handed to the row, so a null
      // observable goes through the converter rather than to the row directly.
      this.mboundView10.setItemDescription(NotifyingObservableString.convertNotifyingObservableStringToString(formattedConsumption));
    }
    if ((dirtyFlags & 0xA080L) != 0L) {
      this.mboundView11.setItemDescription(NotifyingObservableString.convertNotifyingObservableStringToString(formattedAverageCost));
    }
    if ((dirtyFlags & 0xA001L) != 0L) {
      // Connects the note input layout to the note observable. This is rerun whenever the view
      // model or the note object changes.
      NotifyingObservableString.bindObservableStringToTextInputLayout(this.textInputLayoutCostbookEntryDetailsNote, note);
    }
    // Child bindings run their own pending work right after this pass has pushed values into them,
    // so the included rows update in the same pass instead of on a later frame.
    executeBindingsOn(this.layoutCostbookEntryDetailsCostType);
    executeBindingsOn(this.mboundView10);
    executeBindingsOn(this.mboundView11);
    executeBindingsOn(this.layoutCostbookEntryDetailsTotalPrice);
    executeBindingsOn(this.layoutCostbookEntryDetailsVolumeTanked);
    executeBindingsOn(this.layoutCostbookEntryDetailsDrivenDistance);
    executeBindingsOn(this.layoutCostbookEntryDetailsMileage);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // Only the read of this binding's own flags needs the lock. The children's checks run outside
    // it.
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    // Reports pending work if any of the seven included rows still has some, since this binding's
    // flags alone would miss edits made inside a row.
    return (this.layoutCostbookEntryDetailsCostType.hasPendingBindings()) || (this.mboundView10.hasPendingBindings()) || (this.mboundView11.hasPendingBindings()) || (this.layoutCostbookEntryDetailsTotalPrice.hasPendingBindings()) || (this.layoutCostbookEntryDetailsVolumeTanked.hasPendingBindings()) || (this.layoutCostbookEntryDetailsDrivenDistance.hasPendingBindings()) || (this.layoutCostbookEntryDetailsMileage.hasPendingBindings());
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigning 0x8000 instead of OR-ing is enough, because every mask in executeBindings
      // contains 0x8000, so every branch runs on the next pass.
      this.mDirtyFlags = 32768L;
    }
    // Each child is invalidated as well, so it also redraws everything on its next pass.
    this.layoutCostbookEntryDetailsCostType.invalidateAll();
    this.mboundView10.invalidateAll();
    this.mboundView11.invalidateAll();
    this.layoutCostbookEntryDetailsTotalPrice.invalidateAll();
    this.layoutCostbookEntryDetailsVolumeTanked.invalidateAll();
    this.layoutCostbookEntryDetailsDrivenDistance.invalidateAll();
    this.layoutCostbookEntryDetailsMileage.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Routes a change from a registered listener slot to its handler. An unknown slot returns
    // false, which tells the base class that no rebind is needed.
    switch (localFieldId)
    {
    default: 
      return false;
    case 0: 
      return onChangeCostBookEntryDetailsViewModelNote((NotifyingObservableString)object, fieldId);
    case 1: 
      return onChangeCostBookEntryDetailsViewModelCostType((ObservableCostType)object, fieldId);
    case 2: 
      return onChangeLayoutCostbookEntryDetailsMileage((LayoutListItemInputBinding)object, fieldId);
    case 3: 
      return onChangeCostBookEntryDetailsViewModelIsCreatingNewEntry((ObservableBoolean)object, fieldId);
    case 4: 
      return onChangeCostBookEntryDetailsViewModelFormattedConsumption((NotifyingObservableString)object, fieldId);
    case 5: 
      return onChangeLayoutCostbookEntryDetailsCostType((LayoutListItemBinding)object, fieldId);
    case 6: 
      return onChangeLayoutCostbookEntryDetailsDrivenDistance((LayoutListItemInputBinding)object, fieldId);
    case 7: 
      return onChangeCostBookEntryDetailsViewModelFormattedAverageCost((NotifyingObservableString)object, fieldId);
    case 8: 
      return onChangeLayoutCostbookEntryDetailsTotalPrice((LayoutListItemInputBinding)object, fieldId);
    case 9: 
      return onChangeLayoutCostbookEntryDetailsVolumeTanked((LayoutListItemInputBinding)object, fieldId);
    }
  }
  
  private boolean onChangeCostBookEntryDetailsViewModelNote(NotifyingObservableString costBookEntryDetailsViewModelNote, int fieldId)
  {
    // Only a whole-object change (BR._all) marks the note dirty and returns true to ask for a
    // rebind. Any other field id returns false.
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeCostBookEntryDetailsViewModelCostType(ObservableCostType costBookEntryDetailsViewModelCostType, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        // Sets the bit that drives the cost type label and the fuel-only visibility on the next
        // pass.
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeLayoutCostbookEntryDetailsMileage(LayoutListItemInputBinding layoutCostbookEntryDetailsMileage, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeCostBookEntryDetailsViewModelIsCreatingNewEntry(ObservableBoolean costBookEntryDetailsViewModelIsCreatingNewEntry, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        // Sets the bit that recomputes the delete button's visibility.
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeCostBookEntryDetailsViewModelFormattedConsumption(NotifyingObservableString costBookEntryDetailsViewModelFormattedConsumption, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        // Sets the bit that refreshes the consumption row's description.
        this.mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeLayoutCostbookEntryDetailsCostType(LayoutListItemBinding layoutCostbookEntryDetailsCostType, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeLayoutCostbookEntryDetailsDrivenDistance(LayoutListItemInputBinding layoutCostbookEntryDetailsDrivenDistance, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeCostBookEntryDetailsViewModelFormattedAverageCost(NotifyingObservableString costBookEntryDetailsViewModelFormattedAverageCost, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        // Sets the bit that refreshes the cost-per-volume row's description.
        this.mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeLayoutCostbookEntryDetailsTotalPrice(LayoutListItemInputBinding layoutCostbookEntryDetailsTotalPrice, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeLayoutCostbookEntryDetailsVolumeTanked(LayoutListItemInputBinding layoutCostbookEntryDetailsVolumeTanked, int fieldId)
  {
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Returns false for ids this layout does not declare, so a caller can tell the variable was
    // ignored. A value of the wrong type fails at the cast with a ClassCastException.
    boolean variableSet = true;
    if (BR.initialMileage == variableId) {
      setInitialMileage((String)variable);
    } else if (BR.initialTotalPrice == variableId) {
      setInitialTotalPrice((String)variable);
    } else if (BR.initialDrivenDistance == variableId) {
      setInitialDrivenDistance((String)variable);
    } else if (BR.costBookEntryDetailsViewModel == variableId) {
      setCostBookEntryDetailsViewModel((CostBookEntryDetailsViewModel)variable);
    } else if (BR.initialVolumeTanked == variableId) {
      setInitialVolumeTanked((String)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setCostBookEntryDetailsViewModel(@Nullable CostBookEntryDetailsViewModel costBookEntryDetailsViewModel)
  {
    // The field is assigned before the bit is set, so the pass that sees 0x2000 reads the new view
    // model.
    this.mCostBookEntryDetailsViewModel = costBookEntryDetailsViewModel;
    synchronized (this)
    {
      // 0x2000 is in 0xA09B and in every inner view-model mask, so replacing the view model
      // re-reads and re-registers all five of its observables at once.
      this.mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(BR.costBookEntryDetailsViewModel);
    // Asks the base class to schedule executeBindings after the property-change notification has
    // gone out.
    super.requestRebind();
  }
  
  @Nullable
  public CostBookEntryDetailsViewModel getCostBookEntryDetailsViewModel()
  {
    return this.mCostBookEntryDetailsViewModel;
  }
  
  public void setInitialDrivenDistance(@Nullable String initialDrivenDistance)
  {
    this.mInitialDrivenDistance = initialDrivenDistance;
    synchronized (this)
    {
      // Matches only the 0x9000 mask, so this rewrites just the driven distance input.
      this.mDirtyFlags |= 0x1000L;
    }
    notifyPropertyChanged(BR.initialDrivenDistance);
    super.requestRebind();
  }
  
  @Nullable
  public String getInitialDrivenDistance()
  {
    return this.mInitialDrivenDistance;
  }
  
  public void setInitialMileage(@Nullable String initialMileage)
  {
    this.mInitialMileage = initialMileage;
    synchronized (this)
    {
      // Matches only the 0x8400 mask, so this rewrites just the mileage input.
      this.mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.initialMileage);
    super.requestRebind();
  }
  
  @Nullable
  public String getInitialMileage()
  {
    return this.mInitialMileage;
  }
  
  public void setInitialTotalPrice(@Nullable String initialTotalPrice)
  {
    this.mInitialTotalPrice = initialTotalPrice;
    synchronized (this)
    {
      // Matches only the 0x8800 mask, so this rewrites just the total price input.
      this.mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BR.initialTotalPrice);
    super.requestRebind();
  }
  
  @Nullable
  public String getInitialTotalPrice()
  {
    return this.mInitialTotalPrice;
  }
  
  public void setInitialVolumeTanked(@Nullable String initialVolumeTanked)
  {
    this.mInitialVolumeTanked = initialVolumeTanked;
    synchronized (this)
    {
      // Matches only the 0xC000 mask, so this rewrites just the volume tanked input.
      this.mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(BR.initialVolumeTanked);
    super.requestRebind();
  }
  
  @Nullable
  public String getInitialVolumeTanked()
  {
    return this.mInitialVolumeTanked;
  }
}
