/*
 * Binds one editable point-of-interest list row to two nullable variables, an edit-mode state and
 * a POI view model, and keeps the row's checkbox, title editor, icons, distance and address in
 * step with them. Setters and observable callbacks only set bits in a shared dirty mask under the
 * object lock and request a rebind. executeBindings later takes and clears that mask and refreshes
 * only the views whose bits are set. Each observable read during a bind is registered under a
 * fixed local id from 0 to 8, so its later change notifications come back through onFieldChange
 * under that id. The checkbox is two-way: user toggles are written back into the state's selection
 * flag, and every static inflate and bind factory ends in the constructor.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.InlineEditTextView;
import de.evrirel.onetouch.navigation.poiviewmodel.HerePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemPoiEditableBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the container's view id to slot 8 of the bindings array; the other views are found by
     * tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameLayout_list_item_poi_editable_distance_provider_container, 8);
    }

    /**
     * View references filled once in the constructor from the mapped bindings array; the slot
     * index of each is fixed by the layout and must match the casts below.
     */
    @NonNull
    public final CheckBox checkBoxListItemPoiEditable;
    @NonNull
    public final InlineEditTextView editTextListItemPoiEditableTitle;
    @NonNull
    public final FrameLayout frameLayoutListItemPoiEditableDistanceProviderContainer;
    @NonNull
    public final ImageButton imageButtonListItemPoiEditableDragGrab;
    @NonNull
    public final ImageView imageViewListItemPoiEditableIcon;
    @NonNull
    public final ImageView imageViewListItemPoiProviderIcon;
    @NonNull
    public final TextView textViewListItemPoiDistance;
    @NonNull
    public final TextView textViewListItemPoiEditableAddress;
    /**
     * Slot 0 of the bindings array, the row's root layout.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Either variable may be null; executeBindings then falls back to false, 0 or null for every
     * value read through it.
     */
    @Nullable
    private EditModeViewState mEditModeViewState;
    @Nullable
    private POIViewModel mPoiViewModel;
    /**
     * Runs when the user toggles the checkbox and copies the new checked state into
     * editModeViewState.isSelected. If the state or its flag is null, the toggle is dropped. The
     * write fires the flag's own notification, which comes back as local id 0, sets bit 0x1 and
     * re-applies the same checked value on the next bind.
     */
    private InverseBindingListener checkBoxListItemPoiEditableandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of editModeViewState.isSelected
            boolean isSelected = checkBoxListItemPoiEditable.isChecked();
            EditModeViewState editModeViewState = mEditModeViewState;
            boolean editModeViewStateJavaLangObjectNull = (editModeViewState) != (null);
            ObservableBoolean editModeViewStateIsSelected = null;
            boolean editModeViewStateIsSelectedJavaLangObjectNull = false;

            if (editModeViewStateJavaLangObjectNull) {
                editModeViewStateIsSelected = editModeViewState.getIsSelected();

                editModeViewStateIsSelectedJavaLangObjectNull = (editModeViewStateIsSelected) != (null);
                if (editModeViewStateIsSelectedJavaLangObjectNull) {
                    editModeViewStateIsSelected.set(isSelected);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 9 passed up and to mapBindings is the number of local observable ids used by
     * onFieldChange and updateRegistration (0 to 8), not the number of views.
     */
    public ListItemPoiEditableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        // Slot 0 is the root, slots 1 to 7 are tagged views and slot 8 is the container found by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkBoxListItemPoiEditable = (CheckBox) bindings[1];
        // Views located by their binding tag have that tag cleared once mapped; the container was
        // found by id, so it is left alone.
        this.checkBoxListItemPoiEditable.setTag(null);
        this.editTextListItemPoiEditableTitle = (InlineEditTextView) bindings[3];
        this.editTextListItemPoiEditableTitle.setTag(null);
        this.frameLayoutListItemPoiEditableDistanceProviderContainer = (FrameLayout) bindings[8];
        this.imageButtonListItemPoiEditableDragGrab = (ImageButton) bindings[7];
        this.imageButtonListItemPoiEditableDragGrab.setTag(null);
        this.imageViewListItemPoiEditableIcon = (ImageView) bindings[2];
        this.imageViewListItemPoiEditableIcon.setTag(null);
        this.imageViewListItemPoiProviderIcon = (ImageView) bindings[6];
        this.imageViewListItemPoiProviderIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewListItemPoiDistance = (TextView) bindings[5];
        this.textViewListItemPoiDistance.setTag(null);
        this.textViewListItemPoiEditableAddress = (TextView) bindings[4];
        this.textViewListItemPoiEditableAddress.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; without it no view would receive data until a variable
        // was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is the full-rebind bit. Every update mask in executeBindings includes it, so
            // each block runs, and it alone installs the checkbox listeners. Plain assignment
            // drops any other pending bits because they are all covered.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including one set by an observable change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.editModeViewState == variableId) {
            setEditModeViewState((EditModeViewState) variable);
        } else if (BR.poiViewModel == variableId) {
            setPoiViewModel((POIViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x200, which is part of every mask for values read from the edit-mode state, so
     * all of them are reread and re-registered against the new object on the next bind.
     */
    public void setEditModeViewState(@Nullable EditModeViewState editModeViewState) {
        this.mEditModeViewState = editModeViewState;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.editModeViewState);
        super.requestRebind();
    }

    @Nullable
    public EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }

    /**
     * Marks bit 0x400, which is part of every mask for values read from the POI view model; the
     * state-driven views are not touched.
     */
    public void setPoiViewModel(@Nullable POIViewModel poiViewModel) {
        this.mPoiViewModel = poiViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.poiViewModel);
        super.requestRebind();
    }

    @Nullable
    public POIViewModel getPoiViewModel() {
        return mPoiViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEditModeViewStateIsSelected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEditModeViewStateIsRenamingEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangePoiViewModelFormattedAddress((ObservableFormattedMapper<ResolvedAddress>) object, fieldId);
            case 3:
                return onChangePoiViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 4:
                return onChangePoiViewModelTitle((POIViewModel.ObservableTitle) object, fieldId);
            case 5:
                return onChangeEditModeViewStateRenamedText((ObservableString) object, fieldId);
            case 6:
                return onChangeEditModeViewStateIsDragEnabled((ObservableBoolean) object, fieldId);
            case 7:
                return onChangePoiViewModelDistance((ObservableDistance) object, fieldId);
            case 8:
                return onChangeEditModeViewStateIsEditModeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditModeViewStateIsSelected(ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only a whole-object notification (BR._all) marks the bit; a notification naming another
        // property id returns false and leaves the flags alone. The handlers below follow the same
        // rule with their own bits.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditModeViewStateIsRenamingEnabled(ObservableBoolean EditModeViewStateIsRenamingEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePoiViewModelFormattedAddress(ObservableFormattedMapper<ResolvedAddress> PoiViewModelFormattedAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePoiViewModelIcon(ObservableField<Drawable> PoiViewModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePoiViewModelTitle(POIViewModel.ObservableTitle PoiViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditModeViewStateRenamedText(ObservableString EditModeViewStateRenamedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditModeViewStateIsDragEnabled(ObservableBoolean EditModeViewStateIsDragEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePoiViewModelDistance(ObservableDistance PoiViewModelDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditModeViewStateIsEditModeEnabled(ObservableBoolean EditModeViewStateIsEditModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step, so a change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean editModeViewStateIsSelected = null;
        boolean isNotHerePOIViewModel = false;
        boolean isEditModeEnabled = false;
        EditModeViewState editModeViewState = mEditModeViewState;
        ObservableBoolean editModeViewStateIsRenamingEnabled = null;
        ObservableFormattedMapper<ResolvedAddress> poiViewModelFormattedAddress = null;
        POIViewModel poiViewModel = mPoiViewModel;
        int imageViewVisibility = 0;
        int checkBoxVisibility = 0;
        boolean isAddressAvailable = false;
        ObservableField<Drawable> poiViewModelIcon = null;
        POIViewModel.ObservableTitle poiViewModelTitle = null;
        ObservableString editModeViewStateRenamedText = null;
        int imageButtonVisibility = 0;
        boolean herePOIViewModelIsSet = false;
        boolean isRenamingEnabled = false;
        Drawable poiViewModelIconGet = null;
        ObservableBoolean editModeViewStateIsDragEnabled = null;
        POIProvider poiViewModelProvider = null;
        boolean isDragEnabled = false;
        boolean isSelected = false;
        HerePOIViewModel herePOIViewModel = null;
        ObservableDistance poiViewModelDistance = null;
        ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        int textViewVisibility = 0;
        String addressText = null;
        String poiViewModelFormattedAddressGet = null;
        int poiViewModelProviderIconRes = 0;

        // 0xb63 gathers every bit for values taken from the edit-mode state: the five state
        // observables, the state variable itself (0x200) and the full rebind (0x800).
        if ((dirtyFlags & 0xb63L) != 0) {
            if ((dirtyFlags & 0xa01L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.isSelected
                    editModeViewStateIsSelected = editModeViewState.getIsSelected();
                }
                // Moves listener id 0 to the current isSelected object; passing null drops the
                // previous registration, so swapping the state object stops updates from the old
                // one.
                updateRegistration(0, editModeViewStateIsSelected);

                if (editModeViewStateIsSelected != null) {
                    // read editModeViewState.isSelected.get()
                    isSelected = editModeViewStateIsSelected.get();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.isRenamingEnabled
                    editModeViewStateIsRenamingEnabled = editModeViewState.getIsRenamingEnabled();
                }
                updateRegistration(1, editModeViewStateIsRenamingEnabled);

                if (editModeViewStateIsRenamingEnabled != null) {
                    // read editModeViewState.isRenamingEnabled.get()
                    isRenamingEnabled = editModeViewStateIsRenamingEnabled.get();
                }
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.renamedText
                    editModeViewStateRenamedText = editModeViewState.getRenamedText();
                }
                updateRegistration(5, editModeViewStateRenamedText);
            }
            // isDragEnabled is also recomputed when edit mode changes (0x100), because the drag
            // handle depends on both flags.
            if ((dirtyFlags & 0xb40L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.isDragEnabled
                    editModeViewStateIsDragEnabled = editModeViewState.getIsDragEnabled();
                }
                updateRegistration(6, editModeViewStateIsDragEnabled);

                if (editModeViewStateIsDragEnabled != null) {
                    // read editModeViewState.isDragEnabled.get()
                    isDragEnabled = editModeViewStateIsDragEnabled.get();
                }
                // Records the drag branch as extra bits in the local copy; 0x2000000 (drag
                // enabled) later triggers the edit-mode read used for the drag handle.
                if ((dirtyFlags & 0xb40L) != 0) {
                    if (isDragEnabled) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }
            // Example: a null editModeViewState leaves isEditModeEnabled false, so the checkbox
            // becomes GONE.
            if ((dirtyFlags & 0xb00L) != 0) {
                if (editModeViewState != null) {
                    // read editModeViewState.isEditModeEnabled
                    editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                }
                updateRegistration(8, editModeViewStateIsEditModeEnabled);

                if (editModeViewStateIsEditModeEnabled != null) {
                    // read editModeViewState.isEditModeEnabled.get()
                    isEditModeEnabled = editModeViewStateIsEditModeEnabled.get();
                }
                if ((dirtyFlags & 0xb00L) != 0) {
                    if (isEditModeEnabled) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // read editModeViewState.isEditModeEnabled ? View.VISIBLE : View.GONE
                checkBoxVisibility = ((isEditModeEnabled) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0xc9c gathers every bit for values taken from the POI view model: its four observables,
        // the model variable itself (0x400) and the full rebind (0x800).
        if ((dirtyFlags & 0xc9cL) != 0) {
            if ((dirtyFlags & 0xc08L) != 0) {
                if (poiViewModel != null) {
                    // read poiViewModel.icon
                    poiViewModelIcon = poiViewModel.getIcon();
                }
                updateRegistration(3, poiViewModelIcon);

                if (poiViewModelIcon != null) {
                    // read poiViewModel.icon.get()
                    poiViewModelIconGet = poiViewModelIcon.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (poiViewModel != null) {
                    // read poiViewModel.title
                    poiViewModelTitle = poiViewModel.getTitle();
                }
                updateRegistration(4, poiViewModelTitle);
            }
            // The provider and its icon resource are read without registration, so only setting a
            // new view model or a full rebind refreshes them.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (poiViewModel != null) {
                    // read poiViewModel.provider
                    poiViewModelProvider = poiViewModel.getProvider();
                }

                if (poiViewModelProvider != null) {
                    // read poiViewModel.provider.iconRes
                    poiViewModelProviderIconRes = poiViewModelProvider.getIconRes();
                }

                // A provider icon replaces the distance text
                boolean hasProviderIcon = poiViewModelProviderIconRes != 0;
                // Example: a provider with a nonzero icon resource shows the provider icon and
                // hides the distance text; with no model, no provider or a resource of 0 the
                // distance text is shown instead.
                if ((dirtyFlags & 0xc00L) != 0) {
                    if (hasProviderIcon) {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x200000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x100000L;
                    }
                }

                // read (poiViewModel.provider.iconRes != 0) ? View.VISIBLE : View.GONE
                imageViewVisibility = ((hasProviderIcon) ? (View.VISIBLE) : (View.GONE));
                // read (poiViewModel.provider.iconRes != 0) ? View.GONE : View.VISIBLE
                textViewVisibility = ((hasProviderIcon) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (poiViewModel != null) {
                    // read poiViewModel.distance
                    poiViewModelDistance = poiViewModel.getDistance();
                }
                updateRegistration(7, poiViewModelDistance);
            }
            // Bit 0x4 (formatted address changed) also lands here, so an address change goes
            // through the availability check before the text is refreshed.
            if ((dirtyFlags & 0xc04L) != 0) {
                // read !(poiViewModel instanceof HerePOIViewModel)
                isNotHerePOIViewModel = !(poiViewModel instanceof HerePOIViewModel);
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (isNotHerePOIViewModel) {
                        // 0x10000 marks a HerePOIViewModel, whose isSet flag is read in the block
                        // that follows.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
        }

        // The cast cannot fail here, since the bit is only set when the instanceof test passed.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (poiViewModel != null) {
                // read poiViewModel as HerePOIViewModel
                herePOIViewModel = (HerePOIViewModel) poiViewModel;
            }

            if (herePOIViewModel != null) {
                // read (poiViewModel as HerePOIViewModel).isSet
                herePOIViewModelIsSet = herePOIViewModel.isSet();
            }
        }
        // Runs only when drag is enabled, giving the AND below its edit-mode operand; the flag is
        // registered under id 8 just as in the state block above.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (editModeViewState != null) {
                // read editModeViewState.isEditModeEnabled
                editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
            }
            updateRegistration(8, editModeViewStateIsEditModeEnabled);

            if (editModeViewStateIsEditModeEnabled != null) {
                // read editModeViewState.isEditModeEnabled.get()
                isEditModeEnabled = editModeViewStateIsEditModeEnabled.get();
            }
            if ((dirtyFlags & 0xb00L) != 0) {
                if (isEditModeEnabled) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // read !(poiViewModel instanceof HerePOIViewModel) || (poiViewModel as HerePOIViewModel).isSet
            isAddressAvailable = isNotHerePOIViewModel ? true : herePOIViewModelIsSet;
            if ((dirtyFlags & 0xc04L) != 0) {
                if (isAddressAvailable) {
                    // 0x800000 gates the formatted-address read below, so the address observable
                    // is only read and registered while an address is shown.
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        if ((dirtyFlags & 0xb40L) != 0) {
            // read editModeViewState.isDragEnabled && editModeViewState.isEditModeEnabled
            boolean isDragGrabShown = isDragEnabled ? isEditModeEnabled : false;
            if ((dirtyFlags & 0xb40L) != 0) {
                if (isDragGrabShown) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            imageButtonVisibility = ((isDragGrabShown) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            if (poiViewModel != null) {
                // read poiViewModel.formattedAddress
                poiViewModelFormattedAddress = poiViewModel.getFormattedAddress();
            }
            // Registers the address observable under id 2 so later changes set bit 0x4.
            updateRegistration(2, poiViewModelFormattedAddress);

            if (poiViewModelFormattedAddress != null) {
                // read poiViewModel.formattedAddress.get()
                poiViewModelFormattedAddressGet = poiViewModelFormattedAddress.get();
            }
        }
        // When the address is available but the model or its formatted address is null,
        // addressText stays null.
        if ((dirtyFlags & 0xc04L) != 0) {
            // An unset home/work entry shows a placeholder instead of the address
            if (isAddressAvailable) {
                addressText = poiViewModelFormattedAddressGet;
            } else {
                addressText = textViewListItemPoiEditableAddress.getResources()
                        .getString(R.string.navigationfavorites_home_work_not_set_label_text);
            }
        }

        // From here on, views are written only for the bits that are set, in the same groups used
        // to compute the values above.
        if ((dirtyFlags & 0xa01L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxListItemPoiEditable, isSelected);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            this.checkBoxListItemPoiEditable.setVisibility(checkBoxVisibility);
        }
        // Only a full rebind (0x800) installs the inverse listener, so it is attached once and not
        // re-added on each change.
        if ((dirtyFlags & 0x800L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBoxListItemPoiEditable,
                    (CompoundButton.OnCheckedChangeListener) null, checkBoxListItemPoiEditableandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // The title observable is registered under id 4, so title changes rerun this line.
            this.editTextListItemPoiEditableTitle.setText(ObservableString.convertObservableStringToString(poiViewModelTitle));
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            this.editTextListItemPoiEditableTitle.setEditable(isRenamingEnabled);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            // Connects the editor to the state's renamedText observable; a null state passes null
            // here.
            InlineEditTextView.bindObservableStringInlineEditText(this.editTextListItemPoiEditableTitle, editModeViewStateRenamedText);
        }
        if ((dirtyFlags & 0xb40L) != 0) {
            this.imageButtonListItemPoiEditableDragGrab.setVisibility(imageButtonVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewListItemPoiEditableIcon, poiViewModelIconGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // A resource of 0 is passed through unchanged when there is no provider.
            OneTouchDataBindingAdapters.setImageResource(this.imageViewListItemPoiProviderIcon, poiViewModelProviderIconRes);
            this.imageViewListItemPoiProviderIcon.setVisibility(imageViewVisibility);
            this.textViewListItemPoiDistance.setVisibility(textViewVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The distance observable is converted to display text here; it is registered under id
            // 7, so each change sets 0x80 and reruns this line.
            TextViewBindingAdapter.setText(this.textViewListItemPoiDistance,
                    ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(poiViewModelDistance));
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // Shows the formatted address or the not-set label chosen earlier.
            TextViewBindingAdapter.setText(this.textViewListItemPoiEditableAddress, addressText);
        }
    }

    @NonNull
    public static ListItemPoiEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPoiEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemPoiEditableBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_poi_editable, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemPoiEditableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPoiEditableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_poi_editable, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemPoiEditableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPoiEditableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/list_item_poi_editable_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemPoiEditableBinding(bindingComponent, view);
    }
}
