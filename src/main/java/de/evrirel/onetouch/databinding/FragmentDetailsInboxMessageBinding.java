/*
 * Connects the inbox message details layout to two view models. One supplies the title, the
 * message text and a contact-rights flag. The other supplies button titles, button visibility and
 * enabled flags, a hint message and a requesting flag. Every setter and every observable change
 * only ORs a bit into one shared long of dirty flags under the object lock and asks for a rebind.
 * executeBindings later takes and clears that long, re-reads only the observables whose bits are
 * set, re-registers listeners on them and writes to the views. An included hint layout has its own
 * binding, which is invalidated, polled and executed together with this one.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inbox.view.InboxMessageViewModel;
import de.evrirel.onetouch.inbox.view.details.InboxMessageDetailsViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds the views of one inflated layout as public final fields, plus the two bound view models.
 * Instances come from the static inflate and bind methods, which check the root tag before the
 * constructor runs.
 */
public class FragmentDetailsInboxMessageBinding extends ViewDataBinding {
    /**
     * Describes the single include: the view at binding index 7 contains the hint layout, whose
     * binding is stored at index 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the container's view id to binding index 9, so that view is found by its id rather than
     * by a binding tag; it receives no bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonInboxDetailsMessageNegativeButton;
    @NonNull
    public final Button buttonInboxDetailsMessagePositiveButton;
    /**
     * Either bound view model may be null; then its observables stay null, and the booleans read
     * from them count as false.
     */
    @Nullable
    private InboxMessageDetailsViewModel mInboxMessageDetailsViewModel;
    @Nullable
    private InboxMessageViewModel mInboxMessageViewModel;
    @NonNull
    public final LinearLayout linearLayoutInboxDetailsMessageContactRightsDeactivated;
    @NonNull
    public final LinearLayout linearLayoutInboxDetailsMessageContainer;
    @NonNull
    public final ProgressBar progressBarInboxDetailsMessage;
    @NonNull
    public final ScrollView scrollViewInboxDetailsMessageContainer;
    @NonNull
    public final TextView textViewInboxDetailsMessageHintMessage;
    @NonNull
    public final TextView textViewInboxDetailsMessageMessage;
    @NonNull
    public final HeadlineTextView textViewInboxDetailsMessageTitle;
    /**
     * Binding of the included hint layout; its state is folded into invalidateAll,
     * hasPendingBindings and executeBindings of this binding.
     */
    @Nullable
    private final LayoutAllHintRightsDeactivatedBinding mboundView7;
    /**
     * Bit map of what must be rebound. Bits 1 to 2048 are the twelve observable fields in the
     * order of onFieldChange ids 0 to 11. Bits 4096 and 8192 are the two view model setters, and
     * 16384 means everything. Higher bits, up to 67108864, are set only on the local copy inside
     * executeBindings to record which branch of a boolean was taken. Always read and written under
     * synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // Ten binding slots, indices 0 to 9, the same count that the constructor passes to
        // mapBindings.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(7, new String[]{"layout_all_hint_rights_deactivated"}, new int[]{8}, new int[]{R.layout.layout_all_hint_rights_deactivated});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_inbox_details_message_container, 9);
    }

    /**
     * Expects the root view of the fragment_details_inbox_message layout; bind checks that tag
     * before calling this.
     */
    public FragmentDetailsInboxMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the number of local observable field ids, matching cases 0 to 11 in
        // onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 12);
        // Marks every bit dirty until invalidateAll below narrows it to the full-rebind bit 16384.
        this.mDirtyFlags = -1;
        // Locates the views by binding tag or id. Each index read below must agree with the layout
        // resource and with sIncludes and sViewsWithIds, or the casts fail.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonInboxDetailsMessageNegativeButton = (Button) bindings[6];
        // Each looked-up view has its binding tag cleared once it is held in a field; the root
        // gets this binding as its tag through setRootTag.
        this.buttonInboxDetailsMessageNegativeButton.setTag(null);
        this.buttonInboxDetailsMessagePositiveButton = (Button) bindings[5];
        this.buttonInboxDetailsMessagePositiveButton.setTag(null);
        this.linearLayoutInboxDetailsMessageContactRightsDeactivated = (LinearLayout) bindings[7];
        this.linearLayoutInboxDetailsMessageContactRightsDeactivated.setTag(null);
        // No setTag call here, because this view was located through sViewsWithIds by id and has
        // no bound values.
        this.linearLayoutInboxDetailsMessageContainer = (LinearLayout) bindings[9];
        this.mboundView7 = (LayoutAllHintRightsDeactivatedBinding) bindings[8];
        // Attaches the included binding as a child of this one.
        setContainedBinding(this.mboundView7);
        this.progressBarInboxDetailsMessage = (ProgressBar) bindings[1];
        this.progressBarInboxDetailsMessage.setTag(null);
        // Index 0 is the root of the layout, the same view passed in as root.
        this.scrollViewInboxDetailsMessageContainer = (ScrollView) bindings[0];
        this.scrollViewInboxDetailsMessageContainer.setTag(null);
        this.textViewInboxDetailsMessageHintMessage = (TextView) bindings[4];
        this.textViewInboxDetailsMessageHintMessage.setTag(null);
        this.textViewInboxDetailsMessageMessage = (TextView) bindings[3];
        this.textViewInboxDetailsMessageMessage.setTag(null);
        this.textViewInboxDetailsMessageTitle = (HeadlineTextView) bindings[2];
        this.textViewInboxDetailsMessageTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full binding, so every view gets its initial value.
        invalidateAll();
    }

    /**
     * Sets only bit 16384, which every mask in executeBindings contains, so the next pass re-reads
     * every observable and writes every view. The included binding is invalidated as well, then a
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384;
        }
        this.mboundView7.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any dirty bit is set here or when the included binding has its
     * own. The lock covers only the read of this object's flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a generic variable id to the matching typed setter. Ids this layout does not declare
     * return false and change nothing. A value of the wrong type for a known id fails with a
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.inboxMessageViewModel == variableId) {
            setInboxMessageViewModel((InboxMessageViewModel) variable);
        } else if (BR.inboxMessageDetailsViewModel == variableId) {
            setInboxMessageDetailsViewModel((InboxMessageDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model first, then marks bit 4096 under the lock, so a pass that sees the bit also
     * sees the new object. Bit 4096 is in every message mask, so the title, the message and the
     * contact-rights flag are all re-read, and their listeners move to the new model's
     * observables. With null, those observables become null on the next pass.
     */
    public void setInboxMessageViewModel(@Nullable InboxMessageViewModel InboxMessageViewModel) {
        this.mInboxMessageViewModel = InboxMessageViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(BR.inboxMessageViewModel);
        super.requestRebind();
    }

    @Nullable
    public InboxMessageViewModel getInboxMessageViewModel() {
        return this.mInboxMessageViewModel;
    }

    /**
     * Same pattern with bit 8192, which is part of every details mask, so all nine details
     * observables are re-read and re-registered on the next pass.
     */
    public void setInboxMessageDetailsViewModel(@Nullable InboxMessageDetailsViewModel InboxMessageDetailsViewModel) {
        this.mInboxMessageDetailsViewModel = InboxMessageDetailsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(BR.inboxMessageDetailsViewModel);
        super.requestRebind();
    }

    @Nullable
    public InboxMessageDetailsViewModel getInboxMessageDetailsViewModel() {
        return this.mInboxMessageDetailsViewModel;
    }

    /**
     * Called when a registered observable fires. localFieldId is the id given to
     * updateRegistration in executeBindings, so each case must stay in step with those calls and
     * with the bit its handler sets. Returning true tells the caller a rebind is needed; unknown
     * ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInboxMessageDetailsViewModelNegativeButtonVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeInboxMessageViewModelMessage((ObservableString) object, fieldId);
            case 2:
                return onChangeInboxMessageViewModelContactRightsDeactivated((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeInboxMessageDetailsViewModelPositiveButtonEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeInboxMessageViewModelTitle((ObservableString) object, fieldId);
            case 5:
                return onChangeInboxMessageDetailsViewModelRequesting((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeInboxMessageDetailsViewModelHintMessage((ObservableString) object, fieldId);
            case 7:
                return onChangeInboxMessageDetailsViewModelHintMessageVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeInboxMessageDetailsViewModelNegativeButtonTitle((ObservableString) object, fieldId);
            case 9:
                return onChangeInboxMessageDetailsViewModelNegativeButtonEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeInboxMessageDetailsViewModelPositiveButtonVisible((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeInboxMessageDetailsViewModelPositiveButtonTitle((ObservableString) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-value change (BR._all) marks bit 1; any other property id returns false and
     * leaves the flags alone. The eleven handlers below share this shape, with the bit doubling
     * from 2 to 2048 in case order.
     */
    private boolean onChangeInboxMessageDetailsViewModelNegativeButtonVisible(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageViewModelMessage(ObservableString fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 drives both the clickable state of the rights container and the visibility flag passed
     * to the included hint binding.
     */
    private boolean onChangeInboxMessageViewModelContactRightsDeactivated(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageDetailsViewModelPositiveButtonEnabled(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageViewModelTitle(ObservableString fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32 lies in the progress bar mask and also in both enabled masks, 24616 and 25120. A
     * change of the requesting flag therefore re-evaluates whether either button may be pressed.
     */
    private boolean onChangeInboxMessageDetailsViewModelRequesting(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageDetailsViewModelHintMessage(ObservableString fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageDetailsViewModelHintMessageVisible(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageDetailsViewModelNegativeButtonTitle(ObservableString fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageDetailsViewModelNegativeButtonEnabled(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInboxMessageDetailsViewModelPositiveButtonVisible(ObservableBoolean fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2048 is the last observable bit; the next one, 4096, belongs to the message view model
     * setter.
     */
    private boolean onChangeInboxMessageDetailsViewModelPositiveButtonTitle(ObservableString fieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so a change that arrives
     * during the pass sets fresh bits and triggers another rebind instead of being lost. Each
     * block below tests a mask built from the field's own bit, its view model's bit and 16384.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean inboxMessageDetailsViewModelNegativeButtonVisible = null;
        boolean inboxMessageDetailsViewModelNegativeButtonVisibleGet = false;
        boolean inboxMessageDetailsViewModelNegativeButtonEnabledGet = false;
        boolean inboxMessageViewModelContactRightsDeactivatedGet = false;
        ObservableString inboxMessageViewModelMessage = null;
        InboxMessageViewModel inboxMessageViewModel = this.mInboxMessageViewModel;
        ObservableBoolean inboxMessageViewModelContactRightsDeactivated = null;
        ObservableBoolean inboxMessageDetailsViewModelPositiveButtonEnabled = null;
        ObservableString inboxMessageViewModelTitle = null;
        boolean inboxMessageDetailsViewModelPositiveButtonEnabledInboxMessageDetailsViewModelRequestingBooleanFalse = false;
        int inboxMessageDetailsViewModelPositiveButtonVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean inboxMessageDetailsViewModelRequesting = null;
        ObservableString inboxMessageDetailsViewModelHintMessage = null;
        ObservableBoolean inboxMessageDetailsViewModelHintMessageVisible = null;
        boolean inboxMessageDetailsViewModelPositiveButtonVisibleGet = false;
        boolean inboxMessageDetailsViewModelRequestingGet = false;
        int inboxMessageDetailsViewModelRequestingViewVISIBLEViewINVISIBLE = 0;
        boolean inboxMessageDetailsViewModelNegativeButtonEnabledInboxMessageDetailsViewModelRequestingBooleanFalse = false;
        boolean notInboxMessageDetailsViewModelRequestingGet = false;
        InboxMessageDetailsViewModel inboxMessageDetailsViewModel = this.mInboxMessageDetailsViewModel;
        boolean inboxMessageDetailsViewModelPositiveButtonEnabledGet = false;
        ObservableString inboxMessageDetailsViewModelNegativeButtonTitle = null;
        boolean inboxMessageDetailsViewModelHintMessageVisibleGet = false;
        ObservableBoolean inboxMessageDetailsViewModelNegativeButtonEnabled = null;
        int inboxMessageDetailsViewModelHintMessageVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean inboxMessageDetailsViewModelPositiveButtonVisible = null;
        int inboxMessageDetailsViewModelNegativeButtonVisibleViewVISIBLEViewGONE = 0;
        ObservableString inboxMessageDetailsViewModelPositiveButtonTitle = null;
        // Properties of the inbox message view model
        if ((20502 & dirtyFlags) != 0) {
            // Example: a new message text fires id 1 and sets bit 2. The mask 20482 (16384 + 4096
            // + 2) matches, while 20484 and 20496 do not, so only the message observable is
            // re-read.
            if ((20482 & dirtyFlags) != 0) {
                if (inboxMessageViewModel != null) {
                    inboxMessageViewModelMessage = inboxMessageViewModel.getMessage();
                }
                // Re-registers listener id 1 on the current observable, which moves it off an
                // observable from a replaced view model; the text is read later, when the view is
                // written.
                updateRegistration(1, inboxMessageViewModelMessage);
            }
            if ((20484 & dirtyFlags) != 0) {
                if (inboxMessageViewModel != null) {
                    inboxMessageViewModelContactRightsDeactivated = inboxMessageViewModel.getContactRightsDeactivated();
                }
                updateRegistration(2, inboxMessageViewModelContactRightsDeactivated);
                // A null model or observable leaves the flag false, so the container is not
                // clickable and the hint is hidden.
                if (inboxMessageViewModelContactRightsDeactivated != null) {
                    inboxMessageViewModelContactRightsDeactivatedGet = inboxMessageViewModelContactRightsDeactivated.get();
                }
            }
            if ((20496 & dirtyFlags) != 0) {
                if (inboxMessageViewModel != null) {
                    inboxMessageViewModelTitle = inboxMessageViewModel.getTitle();
                }
                updateRegistration(4, inboxMessageViewModelTitle);
            }
        }
        // Properties of the details view model
        if ((28649 & dirtyFlags) != 0) {
            // The negative button's visibility maps true to View.VISIBLE, and false or a null
            // observable to View.GONE.
            if ((24577 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelNegativeButtonVisible = inboxMessageDetailsViewModel.getNegativeButtonVisible();
                }
                updateRegistration(0, inboxMessageDetailsViewModelNegativeButtonVisible);
                if (inboxMessageDetailsViewModelNegativeButtonVisible != null) {
                    inboxMessageDetailsViewModelNegativeButtonVisibleGet = inboxMessageDetailsViewModelNegativeButtonVisible.get();
                }
                if ((24577 & dirtyFlags) != 0) {
                    if (inboxMessageDetailsViewModelNegativeButtonVisibleGet) {
                        dirtyFlags |= 67108864;
                    } else {
                        dirtyFlags |= 33554432;
                    }
                }
                inboxMessageDetailsViewModelNegativeButtonVisibleViewVISIBLEViewGONE = inboxMessageDetailsViewModelNegativeButtonVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Reads the positive enabled flag and records 65536 for true or 32768 for false in the
            // local copy. 65536 is one of the two bits the requesting block further down tests.
            if ((24616 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelPositiveButtonEnabled = inboxMessageDetailsViewModel.getPositiveButtonEnabled();
                }
                updateRegistration(3, inboxMessageDetailsViewModelPositiveButtonEnabled);
                if (inboxMessageDetailsViewModelPositiveButtonEnabled != null) {
                    inboxMessageDetailsViewModelPositiveButtonEnabledGet = inboxMessageDetailsViewModelPositiveButtonEnabled.get();
                }
                if ((24616 & dirtyFlags) != 0) {
                    if (inboxMessageDetailsViewModelPositiveButtonEnabledGet) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
            }
            // When requesting is true the progress bar is VISIBLE. When false it is INVISIBLE, so
            // it keeps its space in the layout, unlike the GONE used for the other views.
            if ((24608 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelRequesting = inboxMessageDetailsViewModel.getRequesting();
                }
                updateRegistration(5, inboxMessageDetailsViewModelRequesting);
                if (inboxMessageDetailsViewModelRequesting != null) {
                    inboxMessageDetailsViewModelRequestingGet = inboxMessageDetailsViewModelRequesting.get();
                }
                if ((24608 & dirtyFlags) != 0) {
                    if (inboxMessageDetailsViewModelRequestingGet) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
                inboxMessageDetailsViewModelRequestingViewVISIBLEViewINVISIBLE = inboxMessageDetailsViewModelRequestingGet ? View.VISIBLE : View.INVISIBLE;
            }
            // The hint text is only fetched and registered here; it is converted to a String when
            // the TextView is written.
            if ((24640 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelHintMessage = inboxMessageDetailsViewModel.getHintMessage();
                }
                updateRegistration(6, inboxMessageDetailsViewModelHintMessage);
            }
            // Hint visibility: true gives View.VISIBLE, false or null gives View.GONE, and the
            // branch bits are 16777216 and 8388608.
            if ((24704 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelHintMessageVisible = inboxMessageDetailsViewModel.getHintMessageVisible();
                }
                updateRegistration(7, inboxMessageDetailsViewModelHintMessageVisible);
                if (inboxMessageDetailsViewModelHintMessageVisible != null) {
                    inboxMessageDetailsViewModelHintMessageVisibleGet = inboxMessageDetailsViewModelHintMessageVisible.get();
                }
                if ((24704 & dirtyFlags) != 0) {
                    if (inboxMessageDetailsViewModelHintMessageVisibleGet) {
                        dirtyFlags |= 16777216;
                    } else {
                        dirtyFlags |= 8388608;
                    }
                }
                inboxMessageDetailsViewModelHintMessageVisibleViewVISIBLEViewGONE = inboxMessageDetailsViewModelHintMessageVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((24832 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelNegativeButtonTitle = inboxMessageDetailsViewModel.getNegativeButtonTitle();
                }
                updateRegistration(8, inboxMessageDetailsViewModelNegativeButtonTitle);
            }
            // The mask 25120 includes the requesting bit 32, so this flag is re-read whenever
            // requesting changes. Its true branch sets 4194304, which the requesting block below
            // tests.
            if ((25120 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelNegativeButtonEnabled = inboxMessageDetailsViewModel.getNegativeButtonEnabled();
                }
                updateRegistration(9, inboxMessageDetailsViewModelNegativeButtonEnabled);
                if (inboxMessageDetailsViewModelNegativeButtonEnabled != null) {
                    inboxMessageDetailsViewModelNegativeButtonEnabledGet = inboxMessageDetailsViewModelNegativeButtonEnabled.get();
                }
                if ((25120 & dirtyFlags) != 0) {
                    if (inboxMessageDetailsViewModelNegativeButtonEnabledGet) {
                        dirtyFlags |= 4194304;
                    } else {
                        dirtyFlags |= 2097152;
                    }
                }
            }
            // Positive button visibility follows the same VISIBLE or GONE rule as the negative
            // one, with branch bits 262144 and 131072.
            if ((25600 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelPositiveButtonVisible = inboxMessageDetailsViewModel.getPositiveButtonVisible();
                }
                updateRegistration(10, inboxMessageDetailsViewModelPositiveButtonVisible);
                if (inboxMessageDetailsViewModelPositiveButtonVisible != null) {
                    inboxMessageDetailsViewModelPositiveButtonVisibleGet = inboxMessageDetailsViewModelPositiveButtonVisible.get();
                }
                if ((25600 & dirtyFlags) != 0) {
                    if (inboxMessageDetailsViewModelPositiveButtonVisibleGet) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                inboxMessageDetailsViewModelPositiveButtonVisibleViewVISIBLEViewGONE = inboxMessageDetailsViewModelPositiveButtonVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Only the positive title observable is fetched here; mask 26624 is 16384 + 8192 +
            // 2048.
            if ((26624 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModel != null) {
                    inboxMessageDetailsViewModelPositiveButtonTitle = inboxMessageDetailsViewModel.getPositiveButtonTitle();
                }
                updateRegistration(11, inboxMessageDetailsViewModelPositiveButtonTitle);
            }
        }
        // The requesting state is only needed when one of the buttons is enabled
        if ((4259840 & dirtyFlags) != 0) {
            if (inboxMessageDetailsViewModel != null) {
                inboxMessageDetailsViewModelRequesting = inboxMessageDetailsViewModel.getRequesting();
            }
            // Needed even when the earlier requesting block ran. If only bit 8 changed, mask 24608
            // lacks it and that block is skipped, so this is where the current requesting value is
            // read and its listener kept.
            updateRegistration(5, inboxMessageDetailsViewModelRequesting);
            if (inboxMessageDetailsViewModelRequesting != null) {
                inboxMessageDetailsViewModelRequestingGet = inboxMessageDetailsViewModelRequesting.get();
            }
            if ((24608 & dirtyFlags) != 0) {
                if (inboxMessageDetailsViewModelRequestingGet) {
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 524288;
                }
            }
            // Holds whether no request is running; it is combined with each button's own enabled
            // flag below.
            notInboxMessageDetailsViewModelRequestingGet = !inboxMessageDetailsViewModelRequestingGet;
        }
        if ((24616 & dirtyFlags) != 0) {
            // Worked case: enabled true and requesting true sets 65536, the block above reads
            // requesting as true, and its negation is false, so the button is disabled while a
            // request runs. Enabled false yields false without consulting requesting.
            inboxMessageDetailsViewModelPositiveButtonEnabledInboxMessageDetailsViewModelRequestingBooleanFalse = inboxMessageDetailsViewModelPositiveButtonEnabledGet ? notInboxMessageDetailsViewModelRequestingGet : false;
        }
        if ((25120 & dirtyFlags) != 0) {
            // Same rule for the negative button: enabled only when its flag is true and requesting
            // is false.
            inboxMessageDetailsViewModelNegativeButtonEnabledInboxMessageDetailsViewModelRequestingBooleanFalse = inboxMessageDetailsViewModelNegativeButtonEnabledGet ? notInboxMessageDetailsViewModelRequestingGet : false;
        }
        if ((25120 & dirtyFlags) != 0) {
            // From here on, each view is written only when its mask matched, so views whose inputs
            // did not change are left untouched.
            this.buttonInboxDetailsMessageNegativeButton.setEnabled(inboxMessageDetailsViewModelNegativeButtonEnabledInboxMessageDetailsViewModelRequestingBooleanFalse);
        }
        if ((24832 & dirtyFlags) != 0) {
            // Button titles come from ObservableString fields and are converted to a String before
            // being set.
            TextViewBindingAdapter.setText(this.buttonInboxDetailsMessageNegativeButton, ObservableString.convertObservableStringToString(inboxMessageDetailsViewModelNegativeButtonTitle));
        }
        if ((24577 & dirtyFlags) != 0) {
            this.buttonInboxDetailsMessageNegativeButton.setVisibility(inboxMessageDetailsViewModelNegativeButtonVisibleViewVISIBLEViewGONE);
        }
        if ((24616 & dirtyFlags) != 0) {
            this.buttonInboxDetailsMessagePositiveButton.setEnabled(inboxMessageDetailsViewModelPositiveButtonEnabledInboxMessageDetailsViewModelRequestingBooleanFalse);
        }
        if ((26624 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.buttonInboxDetailsMessagePositiveButton, ObservableString.convertObservableStringToString(inboxMessageDetailsViewModelPositiveButtonTitle));
        }
        if ((25600 & dirtyFlags) != 0) {
            this.buttonInboxDetailsMessagePositiveButton.setVisibility(inboxMessageDetailsViewModelPositiveButtonVisibleViewVISIBLEViewGONE);
        }
        if ((20484 & dirtyFlags) != 0) {
            // The contact-rights flag makes the container clickable and is passed to the included
            // binding as its visibility flag, so both change together.
            this.linearLayoutInboxDetailsMessageContactRightsDeactivated.setClickable(inboxMessageViewModelContactRightsDeactivatedGet);
            this.mboundView7.setIsVisible(inboxMessageViewModelContactRightsDeactivatedGet);
        }
        if ((16384 & dirtyFlags) != 0) {
            // The hint text is a fixed string resource, so it is set only on a full invalidation,
            // bit 16384, and not on later partial rebinds.
            this.mboundView7.setRightsDeactivatedMessage(getRoot().getResources().getString(R.string.mobilekey_contact_rights_deactivated_hint_message));
        }
        if ((24608 & dirtyFlags) != 0) {
            // The progress bar follows the requesting flag directly, not the buttons' combined
            // enabled values.
            this.progressBarInboxDetailsMessage.setVisibility(inboxMessageDetailsViewModelRequestingViewVISIBLEViewINVISIBLE);
        }
        if ((24640 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewInboxDetailsMessageHintMessage, ObservableString.convertObservableStringToString(inboxMessageDetailsViewModelHintMessage));
        }
        if ((24704 & dirtyFlags) != 0) {
            this.textViewInboxDetailsMessageHintMessage.setVisibility(inboxMessageDetailsViewModelHintMessageVisibleViewVISIBLEViewGONE);
        }
        if ((20482 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewInboxDetailsMessageMessage, ObservableString.convertObservableStringToString(inboxMessageViewModelMessage));
        }
        if ((20496 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewInboxDetailsMessageTitle, ObservableString.convertObservableStringToString(inboxMessageViewModelTitle));
        }
        // Runs the included binding's pending work after the values above have been passed to it,
        // so its views show the new visibility and message in the same pass.
        executeBindingsOn(this.mboundView7);
    }

    /**
     * Uses the default binding component and otherwise behaves like the four-argument overload.
     */
    @NonNull
    public static FragmentDetailsInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil with this layout's id; root and attachToRoot carry their usual
     * LayoutInflater meaning.
     */
    @NonNull
    public static FragmentDetailsInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDetailsInboxMessageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_details_inbox_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailsInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then binds the resulting root, so the tag
     * check in bind applies.
     */
    @NonNull
    public static FragmentDetailsInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_details_inbox_message, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDetailsInboxMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag marks it as the root of this layout. Any other view, including
     * one with no tag, throws a RuntimeException naming the tag found.
     */
    @NonNull
    public static FragmentDetailsInboxMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_details_inbox_message_0".equals(view.getTag())) {
            return new FragmentDetailsInboxMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
