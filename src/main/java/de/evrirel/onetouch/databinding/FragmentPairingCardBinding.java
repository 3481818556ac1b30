/*
 * Keeps the views of the pairing-card layout in step with a pairing view model and a vehicle view
 * model. Setters and observable change callbacks only set bits in a shared dirty mask under the
 * object lock and request a rebind. executeBindings later takes and clears that mask, re-reads
 * only the inputs whose bits are set, re-registers the observables it read and pushes text and
 * visibility onto the views. The pairing code is shown as text, and code support switches between
 * the code with its prompt and a notice. The root layout is visible only while unpaired and
 * connect-capable. Instances come from the inflate or bind factories, which require the layout's
 * root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.rolesandrights.PairingCodeViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentPairingCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Found by id only; executeBindings never writes to it.
     */
    @NonNull
    public final HeadlineTextView headlineTextViewPairingCardTitle;
    @NonNull
    public final HeadlineTextView headlineTextViewPairingCode;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final TextView textViewPairingCardEnterPinPrompt;
    @NonNull
    public final TextView textViewPairingCardMip2PairingNotice;
    @Nullable
    private PairingCodeViewModel mPairingViewModel;
    /**
     * Bits 0x1 to 0x40 mark pending inputs as in the flag map further down. Starting at -1 marks
     * every bit, though the constructor's invalidateAll then replaces it with 0x40.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private VehicleViewModel mVehicleViewModel;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0 isPaired, 1
        // code support, 2 pairing code, 3 connect capability. Any other id returns false, so no
        // rebind is scheduled.
        switch (localFieldId) {
            case 0: {
                return onChangePairingViewModelIsPaired((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeVehicleViewModelIsPairingCodeSupported((NotifyingObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangePairingViewModelPairingCode((ObservableString) object, fieldId);
            }
            case 3: {
                return onChangeVehicleViewModelConnectCapable((NotifyingObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangePairingViewModelIsPaired(ObservableBoolean PairingViewModelIsPaired, int fieldId) {
        // Only a whole-object change (BR._all) sets the isPaired bit and returns true. Any other
        // field id is ignored. The three handlers below follow the same pattern with bits 0x2, 0x4
        // and 0x8.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVehicleViewModelIsPairingCodeSupported(NotifyingObservableBoolean VehicleViewModelIsPairingCodeSupported, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePairingViewModelPairingCode(ObservableString PairingViewModelPairingCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVehicleViewModelConnectCapable(NotifyingObservableBoolean VehicleViewModelConnectCapable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask inside the lock means a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean pairingViewModelIsPaired = null;
        boolean vehicleViewModelIsPairingCodeSupportedGet = false;
        ObservableString pairingViewModelPairingCode = null;
        boolean pairingViewModelIsPairedBooleanFalse = false;
        NotifyingObservableBoolean vehicleViewModelIsPairingCodeSupported = null;
        NotifyingObservableBoolean vehicleViewModelConnectCapable = null;
        int vehicleViewModelIsPairingCodeSupportedGetViewGONEViewVISIBLE = 0;
        int vehicleViewModelIsPairingCodeSupportedGetViewVISIBLEViewGONE = 0;
        VehicleViewModel vehicleViewModel = mVehicleViewModel;
        int pairingViewModelIsPairedBooleanFalseVehicleViewModelConnectCapableGetBooleanFalseViewVISIBLEViewGONE = 0;
        PairingCodeViewModel pairingViewModel = mPairingViewModel;
        boolean pairingViewModelIsPairedGet = false;
        boolean vehicleViewModelConnectCapableGet = false;

        // 0x52 is invalidate-all, a new vehicle view model or a code-support change. With a null
        // view model or null observable the flag stays false, so the code and prompt hide and the
        // notice shows.
        if ((dirtyFlags & 0x52L) != 0) {
            if (vehicleViewModel != null) {
                vehicleViewModelIsPairingCodeSupported = vehicleViewModel.getIsPairingCodeSupported();
            }
            // Re-registering slot 1 moves the listener to the observable just read, or drops it
            // when that is null.
            updateRegistration(1, vehicleViewModelIsPairingCodeSupported);


            if (vehicleViewModelIsPairingCodeSupported != null) {
                vehicleViewModelIsPairingCodeSupportedGet = vehicleViewModelIsPairingCodeSupported.get();
            }
            if ((dirtyFlags & 0x52L) != 0) {
                // These high bits only record which branch was taken; the view updates below test
                // the low masks.
                if (vehicleViewModelIsPairingCodeSupportedGet) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                }
            }


            // read !VehicleViewModel.isPairingCodeSupported.get() ? View.VISIBLE : View.GONE
            vehicleViewModelIsPairingCodeSupportedGetViewGONEViewVISIBLE = (vehicleViewModelIsPairingCodeSupportedGet) ? View.GONE : View.VISIBLE;
            // read !VehicleViewModel.isPairingCodeSupported.get() ? View.GONE : View.VISIBLE
            vehicleViewModelIsPairingCodeSupportedGetViewVISIBLEViewGONE = (vehicleViewModelIsPairingCodeSupportedGet) ? View.VISIBLE : View.GONE;
        }
        // 0x7d is the union of the two pairing masks 0x79 and 0x64, so this outer test skips both
        // when neither is dirty.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x79 also includes the vehicle model and connect-capability bits, because the root
            // visibility depends on isPaired and connectCapable together.
            if ((dirtyFlags & 0x79L) != 0) {
                if (pairingViewModel != null) {
                    pairingViewModelIsPaired = pairingViewModel.getIsPaired();
                }
                updateRegistration(0, pairingViewModelIsPaired);


                if (pairingViewModelIsPaired != null) {
                    pairingViewModelIsPairedGet = pairingViewModelIsPaired.get();
                }

                //noinspection PointlessBooleanExpression
                pairingViewModelIsPairedBooleanFalse = !pairingViewModelIsPairedGet;
                if ((dirtyFlags & 0x79L) != 0) {
                    if (pairingViewModelIsPairedBooleanFalse) {
                        // Bit 0x100 is the only gate for reading connectCapable below, so that
                        // value is read and registered only while not paired.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }


            // 0x64 is invalidate-all, a new pairing model or a pairing-code change. A new vehicle
            // model alone does not rewrite the text.
            if ((dirtyFlags & 0x64L) != 0) {
                if (pairingViewModel != null) {
                    pairingViewModelPairingCode = pairingViewModel.getPairingCode();
                }
                updateRegistration(2, pairingViewModelPairingCode);

            }
        }
        // Example: with isPaired false, 0x100 is set and connectCapable is read and registered.
        // With isPaired true, this block is skipped, connectCapable stays false, and slot 3 keeps
        // its previous registration.
        if ((dirtyFlags & 0x100L) != 0) {


            if (vehicleViewModel != null) {
                vehicleViewModelConnectCapable = vehicleViewModel.getConnectCapable();
            }
            updateRegistration(3, vehicleViewModelConnectCapable);


            if (vehicleViewModelConnectCapable != null) {
                vehicleViewModelConnectCapableGet = vehicleViewModelConnectCapable.get();
            }
        }
        if ((dirtyFlags & 0x79L) != 0) {

            // Example: unpaired and connect-capable gives true, so VISIBLE. Paired gives false, so
            // GONE, whatever connectCapable holds.
            final boolean pairingViewModelIsPairedBooleanFalseVehicleViewModelConnectCapableGetBooleanFalse = (pairingViewModelIsPairedBooleanFalse) ? vehicleViewModelConnectCapableGet : false;
            if ((dirtyFlags & 0x79L) != 0) {
                if (pairingViewModelIsPairedBooleanFalseVehicleViewModelConnectCapableGetBooleanFalse) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // read (!PairingViewModel.isPaired.get()) && VehicleViewModel.connectCapable.get() ? View.VISIBLE : View.GONE
            pairingViewModelIsPairedBooleanFalseVehicleViewModelConnectCapableGetBooleanFalseViewVISIBLEViewGONE = (pairingViewModelIsPairedBooleanFalseVehicleViewModelConnectCapableGetBooleanFalse) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x64L) != 0) {

            // When no pairing model is set, the converter receives null.
            TextViewBindingAdapter.setText(this.headlineTextViewPairingCode, ObservableString.convertObservableStringToString(pairingViewModelPairingCode));
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Example: with code support true, the code and prompt are VISIBLE and the notice is
            // GONE. With false, or no vehicle model, this reverses.
            this.headlineTextViewPairingCode.setVisibility(vehicleViewModelIsPairingCodeSupportedGetViewVISIBLEViewGONE);
            this.textViewPairingCardEnterPinPrompt.setVisibility(vehicleViewModelIsPairingCodeSupportedGetViewVISIBLEViewGONE);
            this.textViewPairingCardMip2PairingNotice.setVisibility(vehicleViewModelIsPairingCodeSupportedGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x79L) != 0) {

            // linearLayout is the root view (bindings[0]), so this shows or hides the whole card.
            this.linearLayout.setVisibility(pairingViewModelIsPairedBooleanFalseVehicleViewModelConnectCapableGetBooleanFalseViewVISIBLEViewGONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 is in every mask executeBindings tests, so every block
            // reruns on the next pass, although connectCapable is still read only when unpaired.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a setter or observable, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and changes nothing. A known id with an object of the wrong
        // type fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.vehicleViewModel == variableId) {
            setVehicleViewModel((VehicleViewModel) variable);
        } else if (BR.pairingViewModel == variableId) {
            setPairingViewModel((PairingCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVehicleViewModel(@Nullable VehicleViewModel VehicleViewModel) {
        this.mVehicleViewModel = VehicleViewModel;
        synchronized (this) {
            // 0x10 reaches the 0x52 and 0x79 blocks but not 0x64, so the code text is left alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vehicleViewModel);
        super.requestRebind();
    }

    @Nullable
    public VehicleViewModel getVehicleViewModel() {
        return mVehicleViewModel;
    }

    public void setPairingViewModel(@Nullable PairingCodeViewModel PairingViewModel) {
        this.mPairingViewModel = PairingViewModel;
        synchronized (this) {
            // 0x20 reaches the 0x79 and 0x64 blocks but not 0x52, so code-support visibility is
            // left alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.pairingViewModel);
        super.requestRebind();
    }

    @Nullable
    public PairingCodeViewModel getPairingViewModel() {
        return mPairingViewModel;
    }

    @NonNull
    public static FragmentPairingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout against the given parent and returns the binding it
        // creates for it.
        return DataBindingUtil.<FragmentPairingCardBinding>inflate(inflater, R.layout.fragment_pairing_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPairingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root through the
        // tag check below.
        return bind(inflater.inflate(R.layout.fragment_pairing_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPairingCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other view, including one with no tag, is rejected with a RuntimeException that
        // reports the tag found.
        if (!"layout/fragment_pairing_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPairingCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): pairingViewModel.isPaired
        flag 1 (0x2L): vehicleViewModel.isPairingCodeSupported
        flag 2 (0x4L): pairingViewModel.pairingCode
        flag 3 (0x8L): vehicleViewModel.connectCapable
        flag 4 (0x10L): vehicleViewModel
        flag 5 (0x20L): pairingViewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): !pairingViewModel.isPaired.get() ? vehicleViewModel.connectCapable.get() : false
        flag 8 (0x100L): !pairingViewModel.isPaired.get() ? vehicleViewModel.connectCapable.get() : false
        flag 9 (0x200L): !vehicleViewModel.isPairingCodeSupported.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): !vehicleViewModel.isPairingCodeSupported.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): (!pairingViewModel.isPaired.get()) && vehicleViewModel.connectCapable.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): (!pairingViewModel.isPaired.get()) && vehicleViewModel.connectCapable.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): !vehicleViewModel.isPairingCodeSupported.get() ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): !vehicleViewModel.isPairingCodeSupported.get() ? View.GONE : View.VISIBLE
    flag mapping end*/

    static {
        // Only the title is looked up by id, into slot 4. The other four views are found by their
        // binding tags into slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headlineTextView_pairing_card_title, 4);
    }

    public FragmentPairingCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observable registration slots, matching indices 0 to 3 used by
        // updateRegistration.
        super(bindingComponent, root, 4);
        // Five slots: the four tagged views plus the title mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headlineTextViewPairingCardTitle = (HeadlineTextView) bindings[4];
        this.headlineTextViewPairingCode = (HeadlineTextView) bindings[2];
        // Each bound view's binding tag is cleared once mapped; only the root keeps a tag, set by
        // setRootTag.
        this.headlineTextViewPairingCode.setTag(null);
        this.linearLayout = (ConstraintLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.textViewPairingCardEnterPinPrompt = (TextView) bindings[1];
        this.textViewPairingCardEnterPinPrompt.setTag(null);
        this.textViewPairingCardMip2PairingNotice = (TextView) bindings[3];
        this.textViewPairingCardMip2PairingNotice.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view from the current,
        // possibly null, view models.
        invalidateAll();
    }

}
