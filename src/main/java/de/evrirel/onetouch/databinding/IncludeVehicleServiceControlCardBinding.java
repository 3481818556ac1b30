/*
 * Binds a vehicle service card layout to a VSRServiceControlViewModel: three included tiles show
 * the inspection, oil change and adblue status, and eight bar views show the oil level as colored
 * segments. A model arrives through setVsrServiceControlViewModel or setVariable, which marks
 * every model-driven group dirty and asks for a rebind. Later changes to any of the model's nine
 * observables come back through onFieldChange, which sets one bit each in mDirtyFlags.
 * executeBindings takes and clears those bits under the object's lock, rereads only the
 * observables whose group is dirty, re-registers listeners on them, and pushes the values into the
 * views and tiles before running the tiles' own bindings. The static tables and the constructor
 * fix which view or tile sits in which binding slot, and later code relies on those slot numbers.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableDouble;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehiclestatusreport.VSRServiceControlViewModel;

/**
 * Instances come only from bind or inflate, and the constructor ends with invalidateAll, so the
 * first executeBindings pass fills every view and tile.
 */
public class IncludeVehicleServiceControlCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 16 is the total number of binding slots, the same count the constructor passes to
        // mapBindings; slots 0 to 11 are plain views, 12 to 14 are tiles, 15 is the icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The container in slot 1 holds two tile layouts, placed in slots 12 and 13; the container
        // in slot 2 holds one tile, placed in slot 14.
        sIncludes.setIncludes(1, new String[] {"layout_vsr_service_control_tile", "layout_vsr_service_control_tile"},
                new int[] {12, 13}, new int[] {R.layout.layout_vsr_service_control_tile, R.layout.layout_vsr_service_control_tile});
        sIncludes.setIncludes(2, new String[] {"layout_vsr_service_control_tile"},
                new int[] {14}, new int[] {R.layout.layout_vsr_service_control_tile});
        // Only the oil level icon is located by its view id, into slot 15; it is stored in a
        // public field but never changed by executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_vehicle_service_control_oil_level_icon, 15);
    }

    /**
     * Bits 0x1 to 0x100 stand for the nine model observables in onFieldChange order, 0x200 for a
     * newly set view model, 0x400 for a full refresh. Every access is inside synchronized(this).
     * The -1 start value is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final ImageView imageViewVehicleServiceControlOilLevelIcon;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final LinearLayout mboundView1;

    @NonNull
    private final View mboundView10;

    @NonNull
    private final View mboundView11;

    /**
     * Tile titled from R.string.vsr_service_inspection; executeBindings feeds it serviceInfoText
     * and serviceIsOverdue.
     */
    @Nullable
    private final LayoutVsrServiceControlTileBinding mboundView12;

    /**
     * Tile titled from R.string.vsr_service_oilchange; it gets oilServiceInfoText and
     * oilServiceIsOverdue, and its root is hidden together with mboundView3 when oilInfoSupported
     * is false.
     */
    @Nullable
    private final LayoutVsrServiceControlTileBinding mboundView13;

    @NonNull
    private final LinearLayout mboundView2;

    /**
     * Tile titled from R.string.vsr_service_adblue, taken from slot 14 even though the name ends
     * in 21; its root is shown only while hasAdblue is true.
     */
    @Nullable
    private final LayoutVsrServiceControlTileBinding mboundView21;

    /**
     * Shown or hidden with the same visibility as the oil change tile.
     */
    @NonNull
    private final LinearLayout mboundView3;

    /**
     * mboundView4 to mboundView11 are the oil level segments for the thresholds 100, 87.5, 75,
     * 62.5, 50, 37.5, 25 and 12.5 percent, in that order; only their background color is ever
     * changed.
     */
    @NonNull
    private final View mboundView4;

    @NonNull
    private final View mboundView5;

    @NonNull
    private final View mboundView6;

    @NonNull
    private final View mboundView7;

    @NonNull
    private final View mboundView8;

    @NonNull
    private final View mboundView9;

    /**
     * Can stay null; a pass with no model reads no observables and applies the defaults, so both
     * gated tiles are GONE and all segments are grayMedium.
     */
    @Nullable
    private VSRServiceControlViewModel mVsrServiceControlViewModel;

    public IncludeVehicleServiceControlCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the number of observable slots used with updateRegistration, matching local ids
        // 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9);
        // The index each field reads below must match the slot numbers given in sIncludes and
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imageViewVehicleServiceControlOilLevelIcon = (ImageView) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        // The tile fields are annotated nullable, yet invalidateAll, hasPendingBindings and
        // executeBindings call them without checks, so the layout must always contain all three
        // included tiles.
        this.mboundView12 = (LayoutVsrServiceControlTileBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (LayoutVsrServiceControlTileBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Slot 14 is the single tile inside the container at slot 2.
        this.mboundView21 = (LayoutVsrServiceControlTileBinding) bindings[14];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Runs last because it uses all three tile fields, which must already be assigned, and it
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every group mask in executeBindings includes 0x400, so
                // this one bit already forces a reread of every group and any other pending bit
                // adds nothing.
                mDirtyFlags = 0x400L;
        }
        // The tiles keep their own dirty state, so a full refresh must reach each of them
        // separately.
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any pending source makes the answer true: this object's own bits, checked under the
        // lock, or pending work in any of the three tiles.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the one variable id is known; any other id leaves all state untouched and returns
        // false so the caller can tell the layout has no such variable.
        if (BR.vsrServiceControlViewModel == variableId) {
            setVsrServiceControlViewModel((VSRServiceControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVsrServiceControlViewModel(@Nullable VSRServiceControlViewModel vsrServiceControlViewModel) {
        this.mVsrServiceControlViewModel = vsrServiceControlViewModel;
        synchronized(this) {
            // Sets 0x200, which every read group in executeBindings includes, so all nine
            // observables are reread and re-registered from the new model on the next pass; a null
            // model clears each of them to its default.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vsrServiceControlViewModel);
        // Only schedules executeBindings, so the views change on that pass and not inside this
        // setter.
        super.requestRebind();
    }
    @Nullable
    public VSRServiceControlViewModel getVsrServiceControlViewModel() {
        return mVsrServiceControlViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; slot n maps to
        // bit 1 << n, from 0 giving 0x1 to 8 giving 0x100. Unknown slots return false and mark
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVsrServiceControlViewModelServiceIsOverdue((NotifyingObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVsrServiceControlViewModelHasAdblue((NotifyingObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVsrServiceControlViewModelAdblueInfoText((NotifyingObservableString) object, fieldId);
            case 3 :
                return onChangeVsrServiceControlViewModelOilServiceInfoText((NotifyingObservableString) object, fieldId);
            case 4 :
                return onChangeVsrServiceControlViewModelOilLevelPercentage((NotifyingObservableDouble) object, fieldId);
            case 5 :
                return onChangeVsrServiceControlViewModelOilServiceIsOverdue((NotifyingObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVsrServiceControlViewModelAdblueIsOverdue((NotifyingObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVsrServiceControlViewModelOilInfoSupported((NotifyingObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVsrServiceControlViewModelServiceInfoText((NotifyingObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers marks its bit only when the change is reported with BR._all; any
     * other fieldId returns false and leaves mDirtyFlags unchanged, so no rebind follows from it.
     */
    private boolean onChangeVsrServiceControlViewModelServiceIsOverdue(NotifyingObservableBoolean VsrServiceControlViewModelServiceIsOverdue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelHasAdblue(NotifyingObservableBoolean VsrServiceControlViewModelHasAdblue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 reruns the hasAdblue group (mask 0x602), which recomputes the adblue
                    // tile's visibility as well as its registration.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelAdblueInfoText(NotifyingObservableString VsrServiceControlViewModelAdblueInfoText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 rereads adblueInfoText and resets the adblue tile's info text in the
                    // same pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelOilServiceInfoText(NotifyingObservableString VsrServiceControlViewModelOilServiceInfoText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelOilLevelPercentage(NotifyingObservableDouble VsrServiceControlViewModelOilLevelPercentage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x10 reruns all eight threshold comparisons and repaints every segment, even
                    // when only one segment's color actually changes.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelOilServiceIsOverdue(NotifyingObservableBoolean VsrServiceControlViewModelOilServiceIsOverdue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelAdblueIsOverdue(NotifyingObservableBoolean VsrServiceControlViewModelAdblueIsOverdue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelOilInfoSupported(NotifyingObservableBoolean VsrServiceControlViewModelOilInfoSupported, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x80 recomputes one visibility that is applied to both the oil change tile
                    // and mboundView3.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVsrServiceControlViewModelServiceInfoText(NotifyingObservableString VsrServiceControlViewModelServiceInfoText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits in one locked step means a change that arrives while the
        // views are being updated sets a fresh bit and gets its own later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from a single model even if the setter
        // runs again meanwhile.
        VSRServiceControlViewModel vsrServiceControlViewModel = mVsrServiceControlViewModel;
        // These starting values are what the views receive when the model or an observable is
        // null: null observables, false flags, GONE visibility and an oil level of 0.
        NotifyingObservableBoolean serviceIsOverdue = null;
        NotifyingObservableBoolean hasAdblue = null;
        boolean hasAdblueGet = false;
        int hasAdblueVisibility = 0;
        NotifyingObservableString adblueInfoText = null;
        NotifyingObservableString oilServiceInfoText = null;
        NotifyingObservableDouble oilLevelPercentage = null;
        double oilLevelPercentageGet = 0;
        int colorOilLevel1000 = 0;
        int colorOilLevel875 = 0;
        int colorOilLevel750 = 0;
        int colorOilLevel625 = 0;
        int colorOilLevel500 = 0;
        int colorOilLevel375 = 0;
        int colorOilLevel250 = 0;
        int colorOilLevel125 = 0;
        NotifyingObservableBoolean oilServiceIsOverdue = null;
        NotifyingObservableBoolean adblueIsOverdue = null;
        NotifyingObservableBoolean oilInfoSupported = null;
        boolean oilInfoSupportedGet = false;
        int oilInfoSupportedVisibility = 0;
        NotifyingObservableString serviceInfoText = null;

        // 0x7ff covers every bit that onFieldChange, the setter and invalidateAll can set, so with
        // none of them set no observable is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // Each group mask is that observable's own bit plus 0x200 and 0x400, so a new
                // model or a full refresh rereads every group, while a single observable change
                // rereads only its own.
                if ((dirtyFlags & 0x601L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.serviceIsOverdue
                            serviceIsOverdue = vsrServiceControlViewModel.getServiceIsOverdue();
                        }
                        // Registers the current observable under slot 0 so its next change comes
                        // back as onFieldChange case 0; after a new model is set, the registration
                        // moves to that model's observable.
                        updateRegistration(0, serviceIsOverdue);
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.hasAdblue
                            hasAdblue = vsrServiceControlViewModel.getHasAdblue();
                        }
                        updateRegistration(1, hasAdblue);
                        // A missing observable leaves hasAdblueGet false, which maps to GONE
                        // below.
                        if (hasAdblue != null) {
                            hasAdblueGet = hasAdblue.get();
                        }
                    // These higher branch bits are set only on the local copy; mDirtyFlags is not
                    // changed by them, and the visibility is derived directly from hasAdblueGet.
                    if((dirtyFlags & 0x602L) != 0) {
                        if(hasAdblueGet) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }


                        // read vsrServiceControlViewModel.hasAdblue ? View.VISIBLE : View.GONE
                        hasAdblueVisibility = hasAdblueGet ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.adblueInfoText
                            adblueInfoText = vsrServiceControlViewModel.getAdblueInfoText();
                        }
                        updateRegistration(2, adblueInfoText);
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.oilServiceInfoText
                            oilServiceInfoText = vsrServiceControlViewModel.getOilServiceInfoText();
                        }
                        updateRegistration(3, oilServiceInfoText);
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.oilLevelPercentage
                            oilLevelPercentage = vsrServiceControlViewModel.getOilLevelPercentage();
                        }
                        updateRegistration(4, oilLevelPercentage);
                        // With no model or no observable the level stays 0, below every threshold,
                        // so all eight segments end up grayMedium.
                        if (oilLevelPercentage != null) {
                            oilLevelPercentageGet = oilLevelPercentage.get();
                        }



                        // read vsrServiceControlViewModel.oilLevelPercentage >= 37.5
                        boolean oilLevelPercentageGte375 = oilLevelPercentageGet >= 37.5;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 25
                        boolean oilLevelPercentageGte25 = oilLevelPercentageGet >= 25.0;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 75
                        boolean oilLevelPercentageGte75 = oilLevelPercentageGet >= 75.0;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 87.5
                        boolean oilLevelPercentageGte875 = oilLevelPercentageGet >= 87.5;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 12.5
                        boolean oilLevelPercentageGte125 = oilLevelPercentageGet >= 12.5;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 62.5
                        boolean oilLevelPercentageGte625 = oilLevelPercentageGet >= 62.5;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 50
                        boolean oilLevelPercentageGte50 = oilLevelPercentageGet >= 50.0;
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 100
                        boolean oilLevelPercentageGte100 = oilLevelPercentageGet >= 100.0;
                    // Worked example: a level of 60 passes 12.5, 25, 37.5 and 50, so mboundView11,
                    // 10, 9 and 8 get grayDarker while mboundView7 to 4 stay grayMedium. The
                    // comparisons are inclusive, so exactly 62.5 would also darken mboundView7,
                    // any value of 100 or more darkens all eight, and a negative value darkens
                    // none.
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte375) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte25) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte75) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte875) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte125) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte625) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte50) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    if((dirtyFlags & 0x610L) != 0) {
                        if(oilLevelPercentageGte100) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read vsrServiceControlViewModel.oilLevelPercentage >= 37.5 ? grayDarker : grayMedium
                        colorOilLevel375 = oilLevelPercentageGte375 ? getColorFromResource(this.mboundView9, R.color.grayDarker) : getColorFromResource(this.mboundView9, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 25 ? grayDarker : grayMedium
                        colorOilLevel250 = oilLevelPercentageGte25 ? getColorFromResource(this.mboundView10, R.color.grayDarker) : getColorFromResource(this.mboundView10, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 75 ? grayDarker : grayMedium
                        colorOilLevel750 = oilLevelPercentageGte75 ? getColorFromResource(this.mboundView6, R.color.grayDarker) : getColorFromResource(this.mboundView6, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 87.5 ? grayDarker : grayMedium
                        colorOilLevel875 = oilLevelPercentageGte875 ? getColorFromResource(this.mboundView5, R.color.grayDarker) : getColorFromResource(this.mboundView5, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 12.5 ? grayDarker : grayMedium
                        colorOilLevel125 = oilLevelPercentageGte125 ? getColorFromResource(this.mboundView11, R.color.grayDarker) : getColorFromResource(this.mboundView11, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 62.5 ? grayDarker : grayMedium
                        colorOilLevel625 = oilLevelPercentageGte625 ? getColorFromResource(this.mboundView7, R.color.grayDarker) : getColorFromResource(this.mboundView7, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 50 ? grayDarker : grayMedium
                        colorOilLevel500 = oilLevelPercentageGte50 ? getColorFromResource(this.mboundView8, R.color.grayDarker) : getColorFromResource(this.mboundView8, R.color.grayMedium);
                        // read vsrServiceControlViewModel.oilLevelPercentage >= 100 ? grayDarker : grayMedium
                        colorOilLevel1000 = oilLevelPercentageGte100 ? getColorFromResource(this.mboundView4, R.color.grayDarker) : getColorFromResource(this.mboundView4, R.color.grayMedium);
                }

                // The overdue flags are only fetched and registered in the read phase; the tile
                // setters convert them to a boolean further down.
                if ((dirtyFlags & 0x620L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.oilServiceIsOverdue
                            oilServiceIsOverdue = vsrServiceControlViewModel.getOilServiceIsOverdue();
                        }
                        updateRegistration(5, oilServiceIsOverdue);
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.adblueIsOverdue
                            adblueIsOverdue = vsrServiceControlViewModel.getAdblueIsOverdue();
                        }
                        updateRegistration(6, adblueIsOverdue);
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.oilInfoSupported
                            oilInfoSupported = vsrServiceControlViewModel.getOilInfoSupported();
                        }
                        updateRegistration(7, oilInfoSupported);
                        // A missing observable leaves oilInfoSupportedGet false, which hides both
                        // the oil change tile and mboundView3.
                        if (oilInfoSupported != null) {
                            oilInfoSupportedGet = oilInfoSupported.get();
                        }
                    if((dirtyFlags & 0x680L) != 0) {
                        if(oilInfoSupportedGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read vsrServiceControlViewModel.oilInfoSupported ? View.VISIBLE : View.GONE
                        oilInfoSupportedVisibility = oilInfoSupportedGet ? View.VISIBLE : View.GONE;
                }
                // 0x100 shares its group with nothing else, so a serviceInfoText change touches
                // only the inspection tile's info text.
                if ((dirtyFlags & 0x700L) != 0) {
                        if (vsrServiceControlViewModel != null) {
                            // read vsrServiceControlViewModel.serviceInfoText
                            serviceInfoText = vsrServiceControlViewModel.getServiceInfoText();
                        }
                        updateRegistration(8, serviceInfoText);
                }
        }
        // Backgrounds are applied under the same mask that computed the colors, so the 0 defaults
        // of the color locals are never written to a segment.
        if ((dirtyFlags & 0x610L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView10, Converters.convertColorToDrawable(colorOilLevel250));
            ViewBindingAdapter.setBackground(this.mboundView11, Converters.convertColorToDrawable(colorOilLevel125));
            ViewBindingAdapter.setBackground(this.mboundView4, Converters.convertColorToDrawable(colorOilLevel1000));
            ViewBindingAdapter.setBackground(this.mboundView5, Converters.convertColorToDrawable(colorOilLevel875));
            ViewBindingAdapter.setBackground(this.mboundView6, Converters.convertColorToDrawable(colorOilLevel750));
            ViewBindingAdapter.setBackground(this.mboundView7, Converters.convertColorToDrawable(colorOilLevel625));
            ViewBindingAdapter.setBackground(this.mboundView8, Converters.convertColorToDrawable(colorOilLevel500));
            ViewBindingAdapter.setBackground(this.mboundView9, Converters.convertColorToDrawable(colorOilLevel375));
        }
        // Icons and titles come from fixed resources and depend on no observable, so they are set
        // only on a full refresh, which the constructor triggers once.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView12.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_all_vehicle_service_48dp));
            this.mboundView12.setTitleText(getRoot().getResources().getString(R.string.vsr_service_inspection));
            this.mboundView13.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_all_oil_change_48dp));
            this.mboundView13.setTitleText(getRoot().getResources().getString(R.string.vsr_service_oilchange));
            this.mboundView21.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_all_adblue_48dp));
            this.mboundView21.setTitleText(getRoot().getResources().getString(R.string.vsr_service_adblue));
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Each tile setter below uses the same mask as the read that produced its value, so a
            // value is pushed only in a pass where it was reread.
            this.mboundView12.setInfoText(NotifyingObservableString.convertNotifyingObservableStringToString(serviceInfoText));
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.mboundView12.setIsOverdue(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(serviceIsOverdue));
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // Both views share one visibility value, so the oil change tile and mboundView3 always
            // appear or vanish together.
            this.mboundView13.getRoot().setVisibility(oilInfoSupportedVisibility);
            this.mboundView3.setVisibility(oilInfoSupportedVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.mboundView13.setInfoText(NotifyingObservableString.convertNotifyingObservableStringToString(oilServiceInfoText));
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.mboundView13.setIsOverdue(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(oilServiceIsOverdue));
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // Only the adblue tile's root is hidden; the container mboundView2 keeps its own
            // visibility.
            this.mboundView21.getRoot().setVisibility(hasAdblueVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.mboundView21.setInfoText(NotifyingObservableString.convertNotifyingObservableStringToString(adblueInfoText));
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.mboundView21.setIsOverdue(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(adblueIsOverdue));
        }
        // The three tiles' bindings run at the end, after all of their inputs for this pass have
        // been set above.
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView21);
    }

    @NonNull
    public static IncludeVehicleServiceControlCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeVehicleServiceControlCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while R.layout.include_vehicle_service_control_card resolves to this
        // binding class.
        return (IncludeVehicleServiceControlCardBinding) DataBindingUtil.inflate(inflater,
                R.layout.include_vehicle_service_control_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeVehicleServiceControlCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeVehicleServiceControlCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so nothing is attached, then goes through bind and its tag
        // check like a view inflated elsewhere.
        return bind(inflater.inflate(R.layout.include_vehicle_service_control_card, null, false), bindingComponent);
    }

    @NonNull
    public static IncludeVehicleServiceControlCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeVehicleServiceControlCardBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout gives its outermost view; any other view,
        // including one with no tag, throws before a binding is created.
        if (!"layout/include_vehicle_service_control_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeVehicleServiceControlCardBinding(bindingComponent, view);
    }
}
