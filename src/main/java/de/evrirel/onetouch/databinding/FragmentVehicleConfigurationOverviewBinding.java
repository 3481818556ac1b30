/*
 * Binds the vehicle configuration overview layout to two sources: a fragment that supplies the
 * header subtitle and interior color, and a view model that supplies exterior color, VIN, PIN and
 * three equipment element models. Setters and observable change callbacks only set bits in a
 * shared dirty mask under the instance lock and request a rebind. executeBindings later takes and
 * clears that mask, re-reads just the sources whose bits are set, re-registers listeners on the
 * current observable strings, and pushes text and visibility into the views. Three included list
 * item bindings are configured after a full invalidation, shown or hidden per element model, and
 * flushed at the end of each pass.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationElementViewModel;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationOverviewFragment;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.utility.util.StringUtil;

/**
 * Holds direct references to the layout's views, filled once per inflated root by the
 * constructor's mapping step.
 */
public class FragmentVehicleConfigurationOverviewBinding extends ViewDataBinding
{
  /**
   * Describes the three list item layouts included inside the view at binding slot 1, telling
   * mapBindings to place their bindings in slots 12, 13 and 14.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views located by resource id rather than by binding tag, mapped to slots 15 to 17; the
   * constructor never clears tags on these.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final ConstraintLayout constraintLayoutRoot;
  @NonNull
  public final TextView headlineTextViewHeaderSubtitle;
  @NonNull
  public final HeadlineTextView headlineTextViewHeaderTitle;
  @NonNull
  public final ImageView imageViewHeader;
  /**
   * Included list item bindings; the root of each is shown only when the matching element model on
   * the view model is non-null.
   */
  @Nullable
  public final LayoutListItemBinding layoutListItemSpecialEquipmentElement;
  @Nullable
  public final LayoutListItemBinding layoutListItemStandardEquipmentElement;
  @Nullable
  public final LayoutListItemBinding layoutListItemTechnicalSpecificationElement;
  /**
   * Outer scroll view at slot 0, kept so its tag can be cleared.
   */
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  public final TextView textViewExteriorColor;
  @NonNull
  public final TextView textViewExteriorColorLabel;
  @NonNull
  public final TextView textViewInteriorColor;
  @NonNull
  public final TextView textViewInteriorColorLabel;
  @NonNull
  public final TextView textViewMyaudiPin;
  @NonNull
  public final TextView textViewMyaudiPinLabel;
  @NonNull
  public final TextView textViewVin;
  @NonNull
  public final TextView textViewVinLabel;
  @NonNull
  public final View viewEquipmentListBottomLineWithSpacing;
  @NonNull
  public final View viewEquipmentListTopSpacer;
  /**
   * Pending work as bits: 1 exterior color, 2 special equipment include, 4 VIN, 8 subtitle, 16
   * PIN, 32 interior color, 64 technical specification include, 128 standard equipment include,
   * 256 fragment replaced, 512 view model replaced, 1024 full refresh. Starts at -1 so every bit
   * reads as pending until the constructor's invalidateAll sets it to 1024; read and written under
   * the instance lock.
   */
  private long mDirtyFlags = -1L;
  /**
   * Source of the subtitle and interior color observables; when null, both texts are treated as
   * missing and their views hidden.
   */
  @Nullable
  private VehicleConfigurationOverviewFragment mVehicleConfigurationOverviewFragment;
  /**
   * Source of the other three strings and the element models; when null, all three list items are
   * hidden.
   */
  @Nullable
  private VehicleConfigurationViewModel mVehicleConfigurationViewModel;

  static
  {
    sViewsWithIds = new SparseIntArray();
    // The size 18 matches the slot count passed to mapBindings, slots 0 through 17.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(1, new String[] { "layout_list_item", "layout_list_item", "layout_list_item" }, new int[] { 12, 13, 14 }, new int[] { R.layout.layout_list_item, R.layout.layout_list_item, R.layout.layout_list_item });
    sViewsWithIds.put(R.id.imageView_header, 15);
    sViewsWithIds.put(R.id.headlineTextView_header_title, 16);
    sViewsWithIds.put(R.id.view_equipment_list_top_spacer, 17);
  }

  public FragmentVehicleConfigurationOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    // The 8 reserves local observable slots 0 to 7, the same ids onFieldChange dispatches on.
    super(bindingComponent, root, 8);
    // mapBindings walks the view tree once, filling each slot from a view's binding tag, from
    // sViewsWithIds, or with an include binding as described by sIncludes.
    Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.constraintLayoutRoot = ((ConstraintLayout)bindings[1]);
    // Once a tagged view sits in its slot, its binding tag is no longer needed and is cleared;
    // each tagged view below gets the same treatment.
    this.constraintLayoutRoot.setTag(null);
    this.headlineTextViewHeaderSubtitle = ((TextView)bindings[2]);
    this.headlineTextViewHeaderSubtitle.setTag(null);
    this.headlineTextViewHeaderTitle = ((HeadlineTextView)bindings[16]);
    this.imageViewHeader = ((ImageView)bindings[15]);
    this.layoutListItemSpecialEquipmentElement = ((LayoutListItemBinding)bindings[13]);
    // Links the include to this binding as its container; the same is done for the other two
    // includes.
    setContainedBinding(this.layoutListItemSpecialEquipmentElement);
    this.layoutListItemStandardEquipmentElement = ((LayoutListItemBinding)bindings[12]);
    setContainedBinding(this.layoutListItemStandardEquipmentElement);
    this.layoutListItemTechnicalSpecificationElement = ((LayoutListItemBinding)bindings[14]);
    setContainedBinding(this.layoutListItemTechnicalSpecificationElement);
    this.mboundView0 = ((ScrollView)bindings[0]);
    this.mboundView0.setTag(null);
    this.textViewExteriorColor = ((TextView)bindings[8]);
    this.textViewExteriorColor.setTag(null);
    this.textViewExteriorColorLabel = ((TextView)bindings[7]);
    this.textViewExteriorColorLabel.setTag(null);
    this.textViewInteriorColor = ((TextView)bindings[10]);
    this.textViewInteriorColor.setTag(null);
    this.textViewInteriorColorLabel = ((TextView)bindings[9]);
    this.textViewInteriorColorLabel.setTag(null);
    this.textViewMyaudiPin = ((TextView)bindings[6]);
    this.textViewMyaudiPin.setTag(null);
    this.textViewMyaudiPinLabel = ((TextView)bindings[5]);
    this.textViewMyaudiPinLabel.setTag(null);
    this.textViewVin = ((TextView)bindings[4]);
    this.textViewVin.setTag(null);
    this.textViewVinLabel = ((TextView)bindings[3]);
    this.textViewVinLabel.setTag(null);
    this.viewEquipmentListBottomLineWithSpacing = ((View)bindings[11]);
    this.viewEquipmentListBottomLineWithSpacing.setTag(null);
    this.viewEquipmentListTopSpacer = ((View)bindings[17]);
    // Stores this binding on the root view so it can later be looked up from the view.
    setRootTag(root);
    // Sets the full refresh bit and schedules the first pass, so the static list item setup runs
    // even if no variable is ever set.
    invalidateAll();
  }

  @NonNull
  public static FragmentVehicleConfigurationOverviewBinding bind(@NonNull View view)
  {
    // Falls back to the app-wide default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleConfigurationOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
  {
    // Rejects views not inflated from this layout; a missing tag also fails, since equals(null) is
    // false, and the exception is thrown before mapBindings could fail on a cast.
    if (!"layout/fragment_vehicle_configuration_overview_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new FragmentVehicleConfigurationOverviewBinding(bindingComponent, view);
  }

  @NonNull
  public static FragmentVehicleConfigurationOverviewBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleConfigurationOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
  {
    // Inflates with no parent, so layout params on the layout's root element are not applied here.
    return bind(inflater.inflate(R.layout.fragment_vehicle_configuration_overview, null, false), bindingComponent);
  }

  @NonNull
  public static FragmentVehicleConfigurationOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVehicleConfigurationOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
  {
    // Unlike the two-argument form, this can attach the inflated view to root and lets root supply
    // its layout params.
    return (FragmentVehicleConfigurationOverviewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_configuration_overview, root, attachToRoot, bindingComponent);
  }

  /**
   * Acts only on whole-object notifications (BR._all); any specific property id returns false and
   * leaves the mask alone. A true result lets the base class request a rebind.
   */
  private boolean onChangeLayoutListItemSpecialEquipmentElement(LayoutListItemBinding listItemBinding, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 2L;
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Same pattern as the special equipment handler, recording bit 128.
   */
  private boolean onChangeLayoutListItemStandardEquipmentElement(LayoutListItemBinding listItemBinding, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 128L;
        changed = true;
      }
    }
    return changed;
  }

  private boolean onChangeLayoutListItemTechnicalSpecificationElement(LayoutListItemBinding listItemBinding, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 64L;
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Example: the interior color string notifies with BR._all, bit 32 is set, and on the next pass
   * only 0x520 matches among the fragment masks, so the interior text and its label are rewritten
   * while the subtitle is left as it is.
   */
  private boolean onChangeVehicleConfigurationOverviewFragmentInteriorColor(NotifyingObservableString observableString, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 32L;
        changed = true;
      }
    }
    return changed;
  }

  private boolean onChangeVehicleConfigurationOverviewFragmentSubtitle(NotifyingObservableString observableString, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 8L;
        changed = true;
      }
    }
    return changed;
  }

  private boolean onChangeVehicleConfigurationViewModelExteriorColor(NotifyingObservableString observableString, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Same pattern, recording bit 16, which selects the PIN block via mask 0x610.
   */
  private boolean onChangeVehicleConfigurationViewModelMyAudiPIN(NotifyingObservableString observableString, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 16L;
        changed = true;
      }
    }
    return changed;
  }

  private boolean onChangeVehicleConfigurationViewModelVin(NotifyingObservableString observableString, int fieldId)
  {
    boolean changed = false;
    if (fieldId == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 4L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Snapshot and clear under the lock: a change arriving while the views are being updated
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Each local keeps its default of null, false or 0 unless the block that computes it runs for
    // the current mask; every view write below tests that same mask, so defaults never reach a
    // view.
    boolean vinVisible = false;
    String myAudiPinText = null;
    NotifyingObservableString exteriorColor = null;
    String vinText = null;
    VehicleConfigurationElementViewModel technicalSpecificationsElementViewModel = null;
    boolean subtitleVisible = false;
    String exteriorColorText = null;
    int equipmentListBottomLineVisibility = 0;
    NotifyingObservableString vin = null;
    int standardEquipmentVisibility = 0;
    VehicleConfigurationElementViewModel standardEquipmentElementViewModel = null;
    boolean hasSpecialEquipment = false;
    int specialEquipmentVisibility = 0;
    NotifyingObservableString subtitle = null;
    boolean myAudiPinVisible = false;
    boolean hasTechnicalSpecifications = false;
    NotifyingObservableString myAudiPin = null;
    NotifyingObservableString interiorColor = null;
    VehicleConfigurationElementViewModel specialEquipmentElementViewModel = null;
    boolean hasStandardOrSpecialEquipment = false;
    int technicalSpecificationsVisibility = 0;
    boolean hasStandardEquipment = false;
    // Both sources are read once, so the whole pass uses one fragment and one view model even if a
    // setter runs meanwhile.
    VehicleConfigurationOverviewFragment fragment = this.mVehicleConfigurationOverviewFragment;
    String interiorColorText = null;
    String subtitleText = null;
    boolean exteriorColorVisible = false;
    boolean interiorColorVisible = false;
    VehicleConfigurationViewModel viewModel = this.mVehicleConfigurationViewModel;
    // 0x528 is full refresh (1024), fragment replaced (256), interior color (32) and subtitle (8).
    // Example: after setVehicleConfigurationViewModel the mask is 512, 512 & 0x528 is 0, so
    // neither fragment value is touched.
    if ((0x528 & dirtyFlags) != 0L)
    {
      if ((0x508 & dirtyFlags) != 0L)
      {
        if (fragment != null)
          subtitle = fragment.getSubtitle();
        // Points local slot 3 at the current subtitle observable, dropping the listener on any
        // previous one; with no fragment or a null subtitle the slot is emptied.
        updateRegistration(3, subtitle);
        if (subtitle != null)
          subtitleText = subtitle.get();
        // Missing or blank text hides the subtitle.
        subtitleVisible = !StringUtil.isBlank(subtitleText);
      }
      if ((0x520 & dirtyFlags) != 0L)
      {
        if (fragment != null)
          interiorColor = fragment.getInteriorColor();
        updateRegistration(5, interiorColor);
        if (interiorColor != null)
          interiorColorText = interiorColor.get();
        interiorColorVisible = !StringUtil.isBlank(interiorColorText);
      }
    }
    // 0x615 is full refresh, view model replaced, PIN, VIN and exterior color; 0x601 narrows it to
    // the exterior color inputs.
    if ((0x615 & dirtyFlags) != 0L)
    {
      if ((0x601 & dirtyFlags) != 0L)
      {
        if (viewModel != null)
          exteriorColor = viewModel.getExteriorColor();
        updateRegistration(0, exteriorColor);
        if (exteriorColor != null)
          exteriorColorText = exteriorColor.get();
        exteriorColorVisible = !StringUtil.isBlank(exteriorColorText);
      }
      // The element models are not observed, so they are re-read only when the view model is set
      // again or everything is invalidated.
      if ((0x600 & dirtyFlags) != 0L)
      {
        if (viewModel != null)
        {
          technicalSpecificationsElementViewModel = viewModel.getTechnicalSpecificationsElementViewModel();
          standardEquipmentElementViewModel = viewModel.getStandardEquipmentElementViewModel();
          specialEquipmentElementViewModel = viewModel.getSpecialEquipmentElementViewModel();
        }
        hasTechnicalSpecifications = technicalSpecificationsElementViewModel != null;
        hasStandardEquipment = standardEquipmentElementViewModel != null;
        hasSpecialEquipment = specialEquipmentElementViewModel != null;
        if ((0x600 & dirtyFlags) != 0L)
        {
          if (hasTechnicalSpecifications)
            dirtyFlags |= 4194304L;
          else
            dirtyFlags |= 2097152L;
        }
        if ((0x600 & dirtyFlags) != 0L)
        {
          if (hasStandardEquipment)
            dirtyFlags = dirtyFlags | 16384L | 1048576L;
          else
            dirtyFlags = dirtyFlags | 8192L | 524288L;
        }
        if ((0x600 & dirtyFlags) != 0L)
        {
          if (hasSpecialEquipment)
            dirtyFlags |= 65536L;
          else
            dirtyFlags |= 32768L;
        }
        // A present element model shows its list item, a null one makes it GONE.
        technicalSpecificationsVisibility = hasTechnicalSpecifications ? View.VISIBLE : View.GONE;
        standardEquipmentVisibility = hasStandardEquipment ? View.VISIBLE : View.GONE;
        specialEquipmentVisibility = hasSpecialEquipment ? View.VISIBLE : View.GONE;
      }
      if ((0x604 & dirtyFlags) != 0L)
      {
        if (viewModel != null)
          vin = viewModel.getVin();
        // Slot 2 follows the current VIN observable, so VIN changes arrive through onFieldChange
        // case 2.
        updateRegistration(2, vin);
        if (vin != null)
          vinText = vin.get();
        vinVisible = !StringUtil.isBlank(vinText);
      }
      if ((0x610 & dirtyFlags) != 0L)
      {
        if (viewModel != null)
          myAudiPin = viewModel.getMyAudiPIN();
        updateRegistration(4, myAudiPin);
        if (myAudiPin != null)
          myAudiPinText = myAudiPin.get();
        myAudiPinVisible = !StringUtil.isBlank(myAudiPinText);
      }
    }
    // True when either equipment model exists; example: standard null and special present gives
    // hasSpecialEquipment, true.
    if ((0x600 & dirtyFlags) != 0L)
    {
      if (hasStandardEquipment)
        hasStandardOrSpecialEquipment = true;
      else
        hasStandardOrSpecialEquipment = hasSpecialEquipment;
      if ((0x600 & dirtyFlags) != 0L)
      {
        if (hasStandardOrSpecialEquipment)
          dirtyFlags |= 262144L;
        else
          dirtyFlags |= 131072L;
      }
    }
    // Example: only technical specifications present, so hasStandardOrSpecialEquipment is false,
    // hasAnyElement takes hasTechnicalSpecifications, true, and the bottom line stays visible;
    // with all three models null it is GONE.
    if ((0x600 & dirtyFlags) != 0L)
    {
      boolean hasAnyElement;
      if (hasStandardOrSpecialEquipment)
        hasAnyElement = true;
      else
        hasAnyElement = hasTechnicalSpecifications;
      if ((0x600 & dirtyFlags) != 0L)
      {
        if (hasAnyElement)
          dirtyFlags |= 4096L;
        else
          dirtyFlags |= 2048L;
      }
      equipmentListBottomLineVisibility = hasAnyElement ? View.VISIBLE : View.GONE;
    }
    if ((0x508 & dirtyFlags) != 0L)
    {
      // The text comes from the observable through the conversion helper, while visibility uses
      // the string read above.
      TextViewBindingAdapter.setText(this.headlineTextViewHeaderSubtitle, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(subtitle));
      this.headlineTextViewHeaderSubtitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(subtitleVisible));
    }
    if ((0x600 & dirtyFlags) != 0L)
    {
      // Only the include roots are hidden; their bindings keep their state and are still flushed
      // at the end.
      this.layoutListItemSpecialEquipmentElement.getRoot().setVisibility(specialEquipmentVisibility);
      this.layoutListItemStandardEquipmentElement.getRoot().setVisibility(standardEquipmentVisibility);
      this.layoutListItemTechnicalSpecificationElement.getRoot().setVisibility(technicalSpecificationsVisibility);
      this.viewEquipmentListBottomLineWithSpacing.setVisibility(equipmentListBottomLineVisibility);
    }
    // Bit 1024 alone, so only after invalidateAll: background, dividers (top shown, bottom
    // hidden), start and end margins from the list item padding dimension, and titles from string
    // resources, all resolved through the root view's resources and independent of either source.
    if ((0x400 & dirtyFlags) != 0L)
    {
      this.layoutListItemSpecialEquipmentElement.setBackground(getDrawableFromResource(getRoot(), R.drawable.ui_list_item_background_dashboard));
      this.layoutListItemSpecialEquipmentElement.setIsListItemBottomDividerVisible(false);
      this.layoutListItemSpecialEquipmentElement.setIsListItemTopDividerVisible(true);
      this.layoutListItemSpecialEquipmentElement.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutListItemSpecialEquipmentElement.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutListItemSpecialEquipmentElement.setItemTitle(getRoot().getResources().getString(R.string.vehicleconfiguration_detail_list_entry_special_equipment));
      this.layoutListItemStandardEquipmentElement.setBackground(getDrawableFromResource(getRoot(), R.drawable.ui_list_item_background_dashboard));
      this.layoutListItemStandardEquipmentElement.setIsListItemBottomDividerVisible(false);
      this.layoutListItemStandardEquipmentElement.setIsListItemTopDividerVisible(true);
      this.layoutListItemStandardEquipmentElement.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutListItemStandardEquipmentElement.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutListItemStandardEquipmentElement.setItemTitle(getRoot().getResources().getString(R.string.vehicleconfiguration_detail_list_entry_standard_equipment));
      this.layoutListItemTechnicalSpecificationElement.setBackground(getDrawableFromResource(getRoot(), R.drawable.ui_list_item_background_dashboard));
      this.layoutListItemTechnicalSpecificationElement.setIsListItemBottomDividerVisible(false);
      this.layoutListItemTechnicalSpecificationElement.setIsListItemTopDividerVisible(true);
      this.layoutListItemTechnicalSpecificationElement.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutListItemTechnicalSpecificationElement.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
      this.layoutListItemTechnicalSpecificationElement.setItemTitle(getRoot().getResources().getString(R.string.vehicleconfiguration_detail_list_entry_tech_spec));
    }
    if ((dirtyFlags & 0x601) != 0L)
    {
      // Value and label share one flag, so the label never shows without a value.
      TextViewBindingAdapter.setText(this.textViewExteriorColor, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(exteriorColor));
      this.textViewExteriorColor.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(exteriorColorVisible));
      this.textViewExteriorColorLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(exteriorColorVisible));
    }
    if ((dirtyFlags & 0x520) != 0L)
    {
      TextViewBindingAdapter.setText(this.textViewInteriorColor, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(interiorColor));
      this.textViewInteriorColor.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(interiorColorVisible));
      this.textViewInteriorColorLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(interiorColorVisible));
    }
    if ((dirtyFlags & 0x610) != 0L)
    {
      TextViewBindingAdapter.setText(this.textViewMyaudiPin, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(myAudiPin));
      this.textViewMyaudiPin.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(myAudiPinVisible));
      this.textViewMyaudiPinLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(myAudiPinVisible));
    }
    if ((dirtyFlags & 0x604) != 0L)
    {
      TextViewBindingAdapter.setText(this.textViewVin, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(vin));
      this.textViewVin.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vinVisible));
      this.textViewVinLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(vinVisible));
    }
    // Includes are flushed last so properties set on them above, such as titles, reach their views
    // in this same pass.
    executeBindingsOn(this.layoutListItemStandardEquipmentElement);
    executeBindingsOn(this.layoutListItemSpecialEquipmentElement);
    executeBindingsOn(this.layoutListItemTechnicalSpecificationElement);
  }

  @Nullable
  public VehicleConfigurationOverviewFragment getVehicleConfigurationOverviewFragment()
  {
    return this.mVehicleConfigurationOverviewFragment;
  }

  @Nullable
  public VehicleConfigurationViewModel getVehicleConfigurationViewModel()
  {
    return this.mVehicleConfigurationViewModel;
  }

  @Override
  public boolean hasPendingBindings()
  {
    // Returns true if this binding's own mask has any bit set; otherwise true only while one of
    // the includes still has pending work.
    boolean pending = true;
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L)
        return pending;
    }
    if (!this.layoutListItemStandardEquipmentElement.hasPendingBindings()
        && !this.layoutListItemSpecialEquipmentElement.hasPendingBindings()
        && !this.layoutListItemTechnicalSpecificationElement.hasPendingBindings())
      pending = false;
    return pending;
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Overwrites rather than ORs: 1024 alone suffices because every mask tested in
      // executeBindings contains it.
      this.mDirtyFlags = 1024L;
    }
    // Cascades so each include also refreshes fully on the next pass.
    this.layoutListItemStandardEquipmentElement.invalidateAll();
    this.layoutListItemSpecialEquipmentElement.invalidateAll();
    this.layoutListItemTechnicalSpecificationElement.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Maps the local slot ids used in updateRegistration to their handlers; unknown ids return
    // false so no rebind is requested. Slot 7 drops out of the switch into the standard equipment
    // handler.
    switch (localFieldId)
    {
    default:
      return false;
    case 0:
      return onChangeVehicleConfigurationViewModelExteriorColor((NotifyingObservableString)object, fieldId);
    case 1:
      return onChangeLayoutListItemSpecialEquipmentElement((LayoutListItemBinding)object, fieldId);
    case 2:
      return onChangeVehicleConfigurationViewModelVin((NotifyingObservableString)object, fieldId);
    case 3:
      return onChangeVehicleConfigurationOverviewFragmentSubtitle((NotifyingObservableString)object, fieldId);
    case 4:
      return onChangeVehicleConfigurationViewModelMyAudiPIN((NotifyingObservableString)object, fieldId);
    case 5:
      return onChangeVehicleConfigurationOverviewFragmentInteriorColor((NotifyingObservableString)object, fieldId);
    case 6:
      return onChangeLayoutListItemTechnicalSpecificationElement((LayoutListItemBinding)object, fieldId);
    case 7:
    }
    return onChangeLayoutListItemStandardEquipmentElement((LayoutListItemBinding)object, fieldId);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Returns false for any other id so callers can tell the variable was not applied; a value of
    // the wrong type fails with ClassCastException in the cast.
    boolean variableSet = true;
    switch (variableId)
    {
    case 232:
      setVehicleConfigurationOverviewFragment((VehicleConfigurationOverviewFragment)variable);
      break;
    case 233:
      setVehicleConfigurationViewModel((VehicleConfigurationViewModel)variable);
      break;
    default:
      variableSet = false;
    }
    return variableSet;
  }

  public void setVehicleConfigurationOverviewFragment(@Nullable VehicleConfigurationOverviewFragment fragment)
  {
    this.mVehicleConfigurationOverviewFragment = fragment;
    synchronized (this)
    {
      // Bit 256 matches masks 0x508 and 0x520, so the next pass re-reads subtitle and interior
      // color from the new fragment and moves slots 3 and 5 to its observables.
      this.mDirtyFlags |= 256L;
    }
    // Lets any observers of this binding see that the variable changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.vehicleConfigurationOverviewFragment);
    super.requestRebind();
  }

  public void setVehicleConfigurationViewModel(@Nullable VehicleConfigurationViewModel viewModel)
  {
    this.mVehicleConfigurationViewModel = viewModel;
    synchronized (this)
    {
      // Bit 512 matches every view model mask (0x601, 0x600, 0x604, 0x610), so all view model
      // values and the list item visibilities are recomputed.
      this.mDirtyFlags |= 512L;
    }
    notifyPropertyChanged(BR.vehicleConfigurationViewModel);
    super.requestRebind();
  }
}
