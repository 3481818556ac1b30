/*
 * Binds a screen of seven buttons inside a ScrollView to an RHFSubscreenViewModel, tinting the
 * three action buttons and the three duration buttons so the one matching the model's current
 * action or duration shows black and the rest grayMedium. The setter and the two observable-field
 * callbacks only OR bits into the shared mDirtyFlags under a lock. executeBindings later snapshots
 * those bits, re-reads the model's currentAction and currentDuration fields, re-subscribes to them
 * and applies tints. The static inflate and bind methods build an instance from the
 * fragment_rhf_subscreen layout; bind rejects a view whose tag does not match that layout.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotehockandflash.RHFSubscreenViewModel;

public class FragmentRhfSubscreenBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing to descend into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to binding-array slots for views that are located by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The send-signal button has no bound expression, so it is found by its id and lands in
        // slot 7 of the bindings array.
        sViewsWithIds.put(R.id.button_remote_honk_and_flash_send_signal, 7);
    }
    // views
    @NonNull
    public final Button buttonRemoteHonkAndFlashSendSignal;
    @NonNull
    public final ImageButton buttonRhfSubscreenFlashAction;
    @NonNull
    public final ImageButton buttonRhfSubscreenHonkAction;
    @NonNull
    public final ImageButton buttonRhfSubscreenHonkAndFlashAction;
    @NonNull
    public final ImageButton buttonRhfSubscreenLongDuration;
    @NonNull
    public final ImageButton buttonRhfSubscreenMiddleDuration;
    @NonNull
    public final ImageButton buttonRhfSubscreenShortDuration;
    @NonNull
    private final ScrollView mboundView0;
    // variables
    @Nullable
    private RHFSubscreenViewModel mRhfSubscreenViewModel;
    /**
     * Dirty bits: 0x1 currentAction field changed, 0x2 currentDuration field changed, 0x4 view
     * model replaced, 0x8 full invalidation; -1 marks everything dirty until the constructor's
     * invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;

    public FragmentRhfSubscreenBinding(@NonNull final DataBindingComponent bindingComponent,
                                       @NonNull final View root) {
        // The 2 reserves two observable-field listener slots, matching localFieldId 0
        // (currentAction) and 1 (currentDuration) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree once and fills an 8-slot array; slots 0 to 6 come from binding tags,
        // slot 7 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The send-signal Button keeps its tag because it was found by id, not by a binding tag.
        this.buttonRemoteHonkAndFlashSendSignal = (Button) bindings[7];
        this.buttonRhfSubscreenFlashAction = (ImageButton) bindings[2];
        // Clearing the binding tag after lookup leaves the tag free for app use; each bound view
        // below gets the same treatment.
        this.buttonRhfSubscreenFlashAction.setTag(null);
        this.buttonRhfSubscreenHonkAction = (ImageButton) bindings[1];
        this.buttonRhfSubscreenHonkAction.setTag(null);
        this.buttonRhfSubscreenHonkAndFlashAction = (ImageButton) bindings[3];
        this.buttonRhfSubscreenHonkAndFlashAction.setTag(null);
        this.buttonRhfSubscreenLongDuration = (ImageButton) bindings[6];
        this.buttonRhfSubscreenLongDuration.setTag(null);
        this.buttonRhfSubscreenMiddleDuration = (ImageButton) bindings[5];
        this.buttonRhfSubscreenMiddleDuration.setTag(null);
        this.buttonRhfSubscreenShortDuration = (ImageButton) bindings[4];
        this.buttonRhfSubscreenShortDuration.setTag(null);
        // Slot 0 is the layout root, the ScrollView itself.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        // Forces a first full binding pass so every tint is set even before a view model is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing replaces any earlier bits; 0x8 is included in both the
            // 0xd and 0xe masks, so both halves of executeBindings run.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a field change not yet executed, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only the view model variable is known here; any other id is rejected without touching
        // state.
        if (BR.rhfSubscreenViewModel == variableId) {
            setRhfSubscreenViewModel((RHFSubscreenViewModel) variable);
        } else {
            // Returning false lets callers detect that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static FragmentRhfSubscreenBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRhfSubscreenBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach flag and lets DataBindingUtil create and
        // return the binding.
        return DataBindingUtil.<FragmentRhfSubscreenBinding>inflate(inflater, R.layout.fragment_rhf_subscreen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRhfSubscreenBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRhfSubscreenBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches, then validates and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_rhf_subscreen, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRhfSubscreenBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRhfSubscreenBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root's tag must name this layout; a view from another layout, or one whose tag was
        // already consumed, fails here.
        if (!"layout/fragment_rhf_subscreen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRhfSubscreenBinding(bindingComponent, view);
    }

    @Nullable
    public RHFSubscreenViewModel getRhfSubscreenViewModel() {
        return mRhfSubscreenViewModel;
    }

    /**
     * Passing null is allowed; the next pass then reads no fields and every button falls back to
     * grayMedium.
     */
    public void setRhfSubscreenViewModel(@Nullable final RHFSubscreenViewModel RhfSubscreenViewModel) {
        this.mRhfSubscreenViewModel = RhfSubscreenViewModel;
        synchronized (this) {
            // Bit 0x4 falls in both 0xd and 0xe, so a new model refreshes both the action and the
            // duration tints.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rhfSubscreenViewModel);
        // Schedules executeBindings rather than running it now, so several setter calls coalesce
        // into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for currentAction, 1 for
        // currentDuration; other ids are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeRhfSubscreenViewModelCurrentAction((NotifyingObservableField<RHFSubscreenViewModel.Action>) object, fieldId);
            case 1:
                return onChangeRhfSubscreenViewModelCurrentDuration((NotifyingObservableField<RHFSubscreenViewModel.Duration>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRhfSubscreenViewModelCurrentAction(final NotifyingObservableField<RHFSubscreenViewModel.Action> RhfSubscreenViewModelCurrentAction, final int fieldId) {
        // Only whole-object notifications (BR._all) mark the field dirty; a notification for a
        // narrower property id is not treated as a change.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Returning true after setting 0x1 tells the base class the change affects bindings,
            // so a rebind is requested and only the action tints are recomputed.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeRhfSubscreenViewModelCurrentDuration(final NotifyingObservableField<RHFSubscreenViewModel.Duration> RhfSubscreenViewModelCurrentDuration, final int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 limits the next pass to the duration tints, since it is in 0xe but not 0xd.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the same lock the setters use, so a change arriving while
        // bindings run sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotifyingObservableField<RHFSubscreenViewModel.Action> rhfSubscreenViewModelCurrentAction = null;
        RHFSubscreenViewModel.Action rhfSubscreenViewModelCurrentActionGet = null;
        boolean rhfSubscreenViewModelCurrentActionHONKHONK = false;
        boolean rhfSubscreenViewModelCurrentActionHONKAndFlashHONKAndFlash = false;
        NotifyingObservableField<RHFSubscreenViewModel.Duration> rhfSubscreenViewModelCurrentDuration = null;
        RHFSubscreenViewModel.Duration rhfSubscreenViewModelCurrentDurationGet = null;
        boolean rhfSubscreenViewModelCurrentActionFLASHFLASH = false;
        int rhfSubscreenViewModelCurrentActionColorsGrayMedium = 0;
        boolean rhfSubscreenViewModelCurrentDurationLONGLONG = false;
        int rhfSubscreenViewModelCurrentDurationColorsGrayMedium = 0;
        int rhfSubscreenViewModelCurrentDurationColorsBlack1 = 0;
        boolean rhfSubscreenViewModelCurrentDurationSHORTSHORT = false;
        boolean rhfSubscreenViewModelCurrentDurationMIDDLEMIDDLE = false;
        int rhfSubscreenViewModelCurrentDurationColorsBlack2 = 0;
        int rhfSubscreenViewModelCurrentActionColorsGrayMedium1 = 0;
        // Reads the model once into a local so both halves of the pass see the same instance even
        // if the setter runs concurrently.
        RHFSubscreenViewModel rhfSubscreenVM = mRhfSubscreenViewModel;
        int rhfSubscreenViewModelCurrentActionColorsBlack1 = 0;

        // 0xf is the union of all four low bits; with none set there is nothing to compute or
        // apply.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = field-action change, model change or invalidateAll; a pure duration change
            // (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (rhfSubscreenVM != null) {
                        // read rhfSubscreenViewModel.currentAction
                        rhfSubscreenViewModelCurrentAction = rhfSubscreenVM.getCurrentAction();
                    }
                // Re-registers listener slot 0 on the current field object, moving the
                // subscription when the model or its field changed; a null field leaves the slot
                // with nothing to observe.
                updateRegistration(0, rhfSubscreenViewModelCurrentAction);


                    // With no field the value stays null, so all three comparisons below are false
                    // and all action buttons go gray.
                    if (rhfSubscreenViewModelCurrentAction != null) {
                        // read rhfSubscreenViewModel.currentAction.get()
                        rhfSubscreenViewModelCurrentActionGet = rhfSubscreenViewModelCurrentAction.get();
                    }


                // read (rhfSubscreenViewModel.currentAction.get()) == (RHFSubscreenViewModel.Action.HONK)
                rhfSubscreenViewModelCurrentActionHONKHONK = (rhfSubscreenViewModelCurrentActionGet) == (RHFSubscreenViewModel.Action.HONK);
                // read (rhfSubscreenViewModel.currentAction.get()) == (RHFSubscreenViewModel.Action.HONK_AND_FLASH)
                rhfSubscreenViewModelCurrentActionHONKAndFlashHONKAndFlash = (rhfSubscreenViewModelCurrentActionGet) == (RHFSubscreenViewModel.Action.HONK_AND_FLASH);
                // read (rhfSubscreenViewModel.currentAction.get()) == (RHFSubscreenViewModel.Action.FLASH)
                rhfSubscreenViewModelCurrentActionFLASHFLASH = (rhfSubscreenViewModelCurrentActionGet) == (RHFSubscreenViewModel.Action.FLASH);
            // These three branches mark which side of each comparison was taken, only in the local
            // copy; the tint values are picked directly from the booleans. Example: value FLASH
            // gives HONK false (0x1000), HONK_AND_FLASH false (0x10) and FLASH true (0x80), so
            // only the flash button resolves to black.
            if((dirtyFlags & 0xdL) != 0) {
                if(rhfSubscreenViewModelCurrentActionHONKHONK) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(rhfSubscreenViewModelCurrentActionHONKAndFlashHONKAndFlash) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(rhfSubscreenViewModelCurrentActionFLASHFLASH) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read rhfSubscreenViewModel.currentAction.get() == RHFSubscreenViewModel.Action.HONK ? @color/black : @color/grayMedium
                rhfSubscreenViewModelCurrentActionColorsGrayMedium = rhfSubscreenViewModelCurrentActionHONKHONK ? getColorFromResource(buttonRhfSubscreenHonkAction, R.color.black) : getColorFromResource(buttonRhfSubscreenHonkAction, R.color.grayMedium);
                // read rhfSubscreenViewModel.currentAction.get() == RHFSubscreenViewModel.Action.HONK_AND_FLASH ? @color/black : @color/grayMedium
                rhfSubscreenViewModelCurrentActionColorsBlack1 = rhfSubscreenViewModelCurrentActionHONKAndFlashHONKAndFlash ? getColorFromResource(buttonRhfSubscreenHonkAndFlashAction, R.color.black) : getColorFromResource(buttonRhfSubscreenHonkAndFlashAction, R.color.grayMedium);
                // read rhfSubscreenViewModel.currentAction.get() == RHFSubscreenViewModel.Action.FLASH ? @color/black : @color/grayMedium
                rhfSubscreenViewModelCurrentActionColorsGrayMedium1 = rhfSubscreenViewModelCurrentActionFLASHFLASH ? getColorFromResource(buttonRhfSubscreenFlashAction, R.color.black) : getColorFromResource(buttonRhfSubscreenFlashAction, R.color.grayMedium);
            }
            // 0xe = field-duration change, model change or invalidateAll; a pure action change
            // (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (rhfSubscreenVM != null) {
                        // read rhfSubscreenViewModel.currentDuration
                        rhfSubscreenViewModelCurrentDuration = rhfSubscreenVM.getCurrentDuration();
                    }
                // Same subscription step as for the action field, using listener slot 1 so
                // onFieldChange routes its events to the duration handler.
                updateRegistration(1, rhfSubscreenViewModelCurrentDuration);


                    if (rhfSubscreenViewModelCurrentDuration != null) {
                        // read rhfSubscreenViewModel.currentDuration.get()
                        rhfSubscreenViewModelCurrentDurationGet = rhfSubscreenViewModelCurrentDuration.get();
                    }


                // read (rhfSubscreenViewModel.currentDuration.get()) == (RHFSubscreenViewModel.Duration.LONG)
                rhfSubscreenViewModelCurrentDurationLONGLONG = (rhfSubscreenViewModelCurrentDurationGet) == (RHFSubscreenViewModel.Duration.LONG);
                // read (rhfSubscreenViewModel.currentDuration.get()) == (RHFSubscreenViewModel.Duration.SHORT)
                rhfSubscreenViewModelCurrentDurationSHORTSHORT = (rhfSubscreenViewModelCurrentDurationGet) == (RHFSubscreenViewModel.Duration.SHORT);
                // read (rhfSubscreenViewModel.currentDuration.get()) == (RHFSubscreenViewModel.Duration.MIDDLE)
                rhfSubscreenViewModelCurrentDurationMIDDLEMIDDLE = (rhfSubscreenViewModelCurrentDurationGet) == (RHFSubscreenViewModel.Duration.MIDDLE);
            // Mirrors the action branches. Example: value MIDDLE sets 0x100 (not LONG), 0x400 (not
            // SHORT) and 0x8000 (MIDDLE), so the middle-duration button is tinted black and the
            // short and long buttons grayMedium.
            if((dirtyFlags & 0xeL) != 0) {
                if(rhfSubscreenViewModelCurrentDurationLONGLONG) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(rhfSubscreenViewModelCurrentDurationSHORTSHORT) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(rhfSubscreenViewModelCurrentDurationMIDDLEMIDDLE) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read rhfSubscreenViewModel.currentDuration.get() == RHFSubscreenViewModel.Duration.LONG ? @color/black : @color/grayMedium
                rhfSubscreenViewModelCurrentDurationColorsGrayMedium = rhfSubscreenViewModelCurrentDurationLONGLONG ? getColorFromResource(buttonRhfSubscreenLongDuration, R.color.black) : getColorFromResource(buttonRhfSubscreenLongDuration, R.color.grayMedium);
                // read rhfSubscreenViewModel.currentDuration.get() == RHFSubscreenViewModel.Duration.SHORT ? @color/black : @color/grayMedium
                rhfSubscreenViewModelCurrentDurationColorsBlack1 = rhfSubscreenViewModelCurrentDurationSHORTSHORT ? getColorFromResource(buttonRhfSubscreenShortDuration, R.color.black) : getColorFromResource(buttonRhfSubscreenShortDuration, R.color.grayMedium);
                // read rhfSubscreenViewModel.currentDuration.get() == RHFSubscreenViewModel.Duration.MIDDLE ? @color/black : @color/grayMedium
                rhfSubscreenViewModelCurrentDurationColorsBlack2 = rhfSubscreenViewModelCurrentDurationMIDDLEMIDDLE ? getColorFromResource(buttonRhfSubscreenMiddleDuration, R.color.black) : getColorFromResource(buttonRhfSubscreenMiddleDuration, R.color.grayMedium);
            }
        }

        // Applies action tints only when they were recomputed above; otherwise the locals still
        // hold 0 and must not be written.
        if ((dirtyFlags & 0xdL) != 0) {

                // image tint lists need API 21
                if (getBuildSdkInt() >= 21) {

                    // Each resolved color becomes a single-color ColorStateList, so the tint does
                    // not vary with pressed or focused state.
                    this.buttonRhfSubscreenFlashAction.setImageTintList(Converters.convertColorToColorStateList(rhfSubscreenViewModelCurrentActionColorsGrayMedium1));
                    this.buttonRhfSubscreenHonkAction.setImageTintList(Converters.convertColorToColorStateList(rhfSubscreenViewModelCurrentActionColorsGrayMedium));
                    this.buttonRhfSubscreenHonkAndFlashAction.setImageTintList(Converters.convertColorToColorStateList(rhfSubscreenViewModelCurrentActionColorsBlack1));
                }
        }
        // Duration tints are applied under the same mask that computed them, keeping the two
        // groups independent.
        if ((dirtyFlags & 0xeL) != 0) {

                // image tint lists need API 21
                if (getBuildSdkInt() >= 21) {

                    // On devices below API 21 none of these calls run, so the duration buttons
                    // keep their layout-defined image colors.
                    this.buttonRhfSubscreenLongDuration.setImageTintList(Converters.convertColorToColorStateList(rhfSubscreenViewModelCurrentDurationColorsGrayMedium));
                    this.buttonRhfSubscreenMiddleDuration.setImageTintList(Converters.convertColorToColorStateList(rhfSubscreenViewModelCurrentDurationColorsBlack2));
                    this.buttonRhfSubscreenShortDuration.setImageTintList(Converters.convertColorToColorStateList(rhfSubscreenViewModelCurrentDurationColorsBlack1));
                }
        }
    }
}
