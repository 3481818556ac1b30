/*
 * Binds a remote-auxiliary-heating timers screen to two view models: it tints the Heat and Defrost
 * mode icons and labels to show the current heater mode, and it sets whether the send-timers
 * button is shown and enabled. Setting a view model, or a change in one of four observables
 * registered under local ids 0–3, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later reads that bit set and refreshes only the views that depend on the changed
 * inputs. The static inflate and bind factories create instances, and bind rejects any view whose
 * root tag does not match this layout.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHTimersViewModel;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel;

public class FragmentRahTimersBinding extends ViewDataBinding {
    /**
     * Always null, because this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three layout containers that have ids but no bound expressions to slots 6–8 of the
     * bindings array built in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonRahSendtimersButton;
    @NonNull
    public final ImageButton imageButtonRahTimerButtonIconDefrost;
    @NonNull
    public final ImageButton imageButtonRahTimerButtonIconHeat;
    @NonNull
    public final LinearLayout linearLayoutRahTimerButtonDefrost;
    @NonNull
    public final LinearLayout linearLayoutRahTimerButtonHeat;
    @NonNull
    public final LinearLayout linearLayoutRahTimersContainer;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Bits 1, 2, 4 and 8 mark the observables under local ids 0–3 as changed. Bits 16 and 32 mark
     * the timers and RAH view models as set, and 64 forces a full rebind. Bits 128 and above are
     * only set locally inside executeBindings, to record which branch it took.
     */
    private long mDirtyFlags;
    @Nullable
    private RAHTimersViewModel mRahTimersViewModel;
    @Nullable
    private RAHViewModel mRahViewModel;
    @NonNull
    public final TextView textViewRahTimerButtonLabelDefrost;
    @NonNull
    public final TextView textViewRahTimerButtonLabelHeat;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_rah_timer_button_defrost, 6);
        sViewsWithIds.put(R.id.linearLayout_rah_timer_button_heat, 7);
        sViewsWithIds.put(R.id.linearLayout_rah_timers_container, 8);
    }

    public FragmentRahTimersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 reserves the four observable slots that onFieldChange switches on.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1L;
        // Nine slots: 0–5 are views with bound expressions, located by the tags the layout puts on
        // them, and 6–8 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        buttonRahSendtimersButton = (Button) bindings[5];
        // Clears the data-binding tag once the view is captured, so the tag no longer marks the
        // view for mapping.
        buttonRahSendtimersButton.setTag(null);
        imageButtonRahTimerButtonIconDefrost = (ImageButton) bindings[1];
        imageButtonRahTimerButtonIconDefrost.setTag(null);
        imageButtonRahTimerButtonIconHeat = (ImageButton) bindings[3];
        imageButtonRahTimerButtonIconHeat.setTag(null);
        linearLayoutRahTimerButtonDefrost = (LinearLayout) bindings[6];
        linearLayoutRahTimerButtonHeat = (LinearLayout) bindings[7];
        linearLayoutRahTimersContainer = (LinearLayout) bindings[8];
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        textViewRahTimerButtonLabelDefrost = (TextView) bindings[2];
        textViewRahTimerButtonLabelDefrost.setTag(null);
        textViewRahTimerButtonLabelHeat = (TextView) bindings[4];
        textViewRahTimerButtonLabelHeat.setTag(null);
        setRootTag(root);
        // Replaces the -1 written above with bit 64, which every mask in executeBindings includes,
        // so the first pass computes every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 64 already covers every pending change.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id other than the two view-model ids. Passing an object of the wrong
     * type for a known id fails with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.rahTimersViewModel == variableId) {
            setRahTimersViewModel((RAHTimersViewModel) variable);
        } else if (BR.rahViewModel != variableId) {
            variableSet = false;
        } else {
            setRahViewModel((RAHViewModel) variable);
        }
        return variableSet;
    }

    public void setRahTimersViewModel(@Nullable RAHTimersViewModel rahTimersViewModel) {
        mRahTimersViewModel = rahTimersViewModel;
        // Only the flag update is locked. A rebind may pick up either this view model or a later
        // one.
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.rahTimersViewModel);
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // are handled by one pass.
        super.requestRebind();
    }

    @Nullable
    public RAHTimersViewModel getRahTimersViewModel() {
        return mRahTimersViewModel;
    }

    public void setRahViewModel(@Nullable RAHViewModel rahViewModel) {
        mRahViewModel = rahViewModel;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(BR.rahViewModel);
        super.requestRebind();
    }

    @Nullable
    public RAHViewModel getRahViewModel() {
        return mRahViewModel;
    }

    /**
     * The ids match the updateRegistration calls in executeBindings. A true return tells the base
     * class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRahViewModelIsSendTimersAllowed((NotifyingObservableBoolean) object, fieldId);
            case 1:
                return onChangeRahTimersViewModelSendTimersEnabled((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeRahTimersViewModelHeaterMode((NotifyingObservableField) object, fieldId);
            case 3:
                return onChangeRahViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRahViewModelIsSendTimersAllowed(NotifyingObservableBoolean isSendTimersAllowed, int fieldId) {
        // Only a change to the whole value (BR._all) is treated as relevant. Any other property id
        // returns false and does not trigger a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRahTimersViewModelSendTimersEnabled(NotifyingObservableBoolean sendTimersEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRahTimersViewModelHeaterMode(NotifyingObservableField<RAHTimersViewModel.RAHHeaterMode> heaterMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRahViewModelIsRefreshing(NotifyingObservableBoolean isRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. A change that arrives
            // while this pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NotifyingObservableBoolean rahViewModelIsSendTimersAllowed = null;
        boolean rahViewModelIsNotRefreshing = false;
        boolean sendTimersButtonEnabled = false;
        RAHTimersViewModel rahTimersViewModel = this.mRahTimersViewModel;
        int rahTimerButtonLabelHeatGetColorBlack = 0;
        int rahTimerButtonIconDefrostGetColorBlack = 0;
        RAHTimersViewModel.RAHHeaterMode heaterModeGet = null;
        boolean rahViewModelIsSendTimersAllowedGet = false;
        boolean rahTimersViewModelSendTimersEnabledGet = false;
        int rahTimerButtonLabelDefrostGetColorBlack = 0;
        RAHViewModel rahViewModel = this.mRahViewModel;
        NotifyingObservableBoolean rahTimersViewModelSendTimersEnabled = null;
        boolean rahViewModelIsRefreshingGet = false;
        NotifyingObservableField<RAHTimersViewModel.RAHHeaterMode> heaterMode = null;
        NotifyingObservableBoolean rahViewModelIsRefreshing = null;
        int rahTimerButtonIconHeatGetColorBlack = 0;
        // 84 = 64 | 16 | 4. The mode colors are recomputed on a full rebind, a new timers view
        // model, or a heater-mode change.
        if ((dirtyFlags & 84) != 0) {
            if (rahTimersViewModel != null) {
                heaterMode = rahTimersViewModel.getHeaterMode();
            }
            // Moves the listener in slot 2 onto the current heaterMode observable, so its later
            // changes reach onChangeRahTimersViewModelHeaterMode. With no view model, the slot
            // gets null.
            updateRegistration(2, heaterMode);
            if (heaterMode != null) {
                heaterModeGet = heaterMode.get();
            }
            boolean heaterModeDefrost;
            // A null mode, for example when no timers view model is set, matches neither Defrost
            // nor Heat, so all four views get grayMedium.
            if (heaterModeGet == RAHTimersViewModel.RAHHeaterMode.Defrost) {
                heaterModeDefrost = true;
            } else {
                heaterModeDefrost = false;
            }
            boolean heaterModeHeat;
            if (heaterModeGet == RAHTimersViewModel.RAHHeaterMode.Heat) {
                heaterModeHeat = true;
            } else {
                heaterModeHeat = false;
            }
            if ((dirtyFlags & 84) != 0) {
                // Bits 2048–65536 only record the color branch chosen for each view. No later test
                // in this method reads them.
                if (heaterModeDefrost) {
                    dirtyFlags = dirtyFlags | 4096 | 16384;
                } else {
                    dirtyFlags = dirtyFlags | 2048 | 8192;
                }
            }
            if ((dirtyFlags & 84) != 0) {
                if (heaterModeHeat) {
                    dirtyFlags = dirtyFlags | 1024 | 65536;
                } else {
                    dirtyFlags = dirtyFlags | 512 | 32768;
                }
            }
            // Example: in Defrost mode the Defrost icon and label are black and the Heat pair is
            // grayMedium. Heat mode gives the reverse.
            if (heaterModeDefrost) {
                rahTimerButtonIconDefrostGetColorBlack = getColorFromResource(this.imageButtonRahTimerButtonIconDefrost, R.color.black);
            } else {
                rahTimerButtonIconDefrostGetColorBlack = getColorFromResource(this.imageButtonRahTimerButtonIconDefrost, R.color.grayMedium);
            }
            if (heaterModeDefrost) {
                rahTimerButtonLabelDefrostGetColorBlack = getColorFromResource(this.textViewRahTimerButtonLabelDefrost, R.color.black);
            } else {
                rahTimerButtonLabelDefrostGetColorBlack = getColorFromResource(this.textViewRahTimerButtonLabelDefrost, R.color.grayMedium);
            }
            if (heaterModeHeat) {
                rahTimerButtonLabelHeatGetColorBlack = getColorFromResource(this.textViewRahTimerButtonLabelHeat, R.color.black);
            } else {
                rahTimerButtonLabelHeatGetColorBlack = getColorFromResource(this.textViewRahTimerButtonLabelHeat, R.color.grayMedium);
            }
            if (heaterModeHeat) {
                rahTimerButtonIconHeatGetColorBlack = getColorFromResource(this.imageButtonRahTimerButtonIconHeat, R.color.black);
            } else {
                rahTimerButtonIconHeatGetColorBlack = getColorFromResource(this.imageButtonRahTimerButtonIconHeat, R.color.grayMedium);
            }
        }
        // 123 is the union of 97 and 122, so this block runs whenever either the visibility inputs
        // or the enabled-state inputs changed.
        if ((dirtyFlags & 123) != 0) {
            // 97 = 64 | 32 | 1. The allowed flag is reread only when it changed, the RAH view
            // model was replaced, or on a full rebind.
            if ((dirtyFlags & 97) != 0) {
                if (rahViewModel != null) {
                    rahViewModelIsSendTimersAllowed = rahViewModel.getIsSendTimersAllowed();
                }
                updateRegistration(0, rahViewModelIsSendTimersAllowed);
                if (rahViewModelIsSendTimersAllowed != null) {
                    rahViewModelIsSendTimersAllowedGet = rahViewModelIsSendTimersAllowed.get();
                }
            }
            // 122 = 64 | 32 | 16 | 8 | 2. This mask includes bit 2, so a change in the timers
            // model's send-enabled flag also rereads refreshing, because the enabled state depends
            // on both.
            if ((dirtyFlags & 122) != 0) {
                if (rahViewModel != null) {
                    rahViewModelIsRefreshing = rahViewModel.getIsRefreshing();
                }
                // A missing RAH view model leaves the refreshing value false, so the button counts
                // as not refreshing.
                updateRegistration(3, rahViewModelIsRefreshing);
                if (rahViewModelIsRefreshing != null) {
                    rahViewModelIsRefreshingGet = rahViewModelIsRefreshing.get();
                }
                if (!rahViewModelIsRefreshingGet) {
                    rahViewModelIsNotRefreshing = true;
                } else {
                    rahViewModelIsNotRefreshing = false;
                }
                // bit 256: the send-timers flag is only read while not refreshing
                if ((dirtyFlags & 122) != 0) {
                    if (rahViewModelIsNotRefreshing) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
            }
        }
        // When refreshing (bit 128 instead), this block is skipped. In that case slot 1 keeps
        // whatever registration it had from an earlier pass.
        if ((dirtyFlags & 256) != 0) {
            if (rahTimersViewModel != null) {
                rahTimersViewModelSendTimersEnabled = rahTimersViewModel.getSendTimersEnabled();
            }
            updateRegistration(1, rahTimersViewModelSendTimersEnabled);
            if (rahTimersViewModelSendTimersEnabled != null) {
                rahTimersViewModelSendTimersEnabledGet = rahTimersViewModelSendTimersEnabled.get();
            }
        }
        // Worked example: not refreshing and send-enabled true gives an enabled button. If
        // refreshing is true, the button is disabled whatever the timers model says.
        if ((dirtyFlags & 122) != 0) {
            if (rahViewModelIsNotRefreshing) {
                sendTimersButtonEnabled = rahTimersViewModelSendTimersEnabledGet;
            } else {
                sendTimersButtonEnabled = false;
            }
        }
        if ((dirtyFlags & 122) != 0) {
            this.buttonRahSendtimersButton.setEnabled(sendTimersButtonEnabled);
        }
        if ((dirtyFlags & 97) != 0) {
            // Visibility follows only the allowed flag, independently of the enabled state set
            // above.
            this.buttonRahSendtimersButton.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rahViewModelIsSendTimersAllowedGet));
        }
        if ((dirtyFlags & 84) != 0) {
            // setImageTintList exists only from API 21. On older builds the icons keep their own
            // colors, while the labels below are still recolored.
            if (getBuildSdkInt() >= 21) {
                this.imageButtonRahTimerButtonIconDefrost.setImageTintList(Converters.convertColorToColorStateList(rahTimerButtonIconDefrostGetColorBlack));
                this.imageButtonRahTimerButtonIconHeat.setImageTintList(Converters.convertColorToColorStateList(rahTimerButtonIconHeatGetColorBlack));
            }
            this.textViewRahTimerButtonLabelDefrost.setTextColor(rahTimerButtonLabelDefrostGetColorBlack);
            this.textViewRahTimerButtonLabelHeat.setTextColor(rahTimerButtonLabelHeatGetColorBlack);
        }
    }

    @NonNull
    public static FragmentRahTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRahTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id. The cast holds because that
        // id is this class's layout.
        return (FragmentRahTimersBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rah_timers, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRahTimersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRahTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the detached root.
        return bind(inflater.inflate(R.layout.fragment_rah_timers, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRahTimersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRahTimersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from a different layout has some other tag, and this throws with that
        // tag in the message instead of binding the wrong views.
        if ("layout/fragment_rah_timers_0".equals(view.getTag())) {
            return new FragmentRahTimersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
