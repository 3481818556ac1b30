/*
 * Binds one alert-violation list row to an AlertViolationViewModel and an EditModeViewState: a
 * checkbox, a title text view and two more text views show the model's strings, its unread state
 * and the edit-mode selection. Setters and observable callbacks only set bits in the shared
 * mDirtyFlags mask and request a rebind. executeBindings later takes and clears that mask,
 * re-registers the observables it reads and updates just the views whose bits are set. The
 * checkbox is two-way: an inverse listener writes user toggles back into isSelected. Instances
 * come from the static inflate and bind factories, which end in the constructor.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alertservices.AlertViolationViewModel;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x20 mark the six watched observables by registration index 0
 * to 5, 0x40 the edit state variable, 0x80 the view model variable and 0x100 a full refresh. Every
 * mask tested in executeBindings contains 0x100.
 */
public class ListItemAlertViolationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        // Null means the layout has no included sub-layouts for mapBindings to resolve.
        sIncludes = null;

        // Null means no extra views are looked up by id alone.
        sViewsWithIds = null;

    }

    /**
     * Shown only while edit mode is enabled; its checked state mirrors
     * editModeViewState.isSelected in both directions.
     */
    @NonNull

    public final CheckBox checkBoxListItemAlertViolation;

    @NonNull

    private final LinearLayout mboundView0;

    @NonNull

    private final TextView mboundView3;

    @NonNull

    private final TextView mboundView4;

    /**
     * Shows the formatted violation type, in bold while the alert is unread and in normal style
     * otherwise.
     */
    @NonNull

    public final TextView textViewListItemAlertViolationTitle;

    /**
     * Both variables may stay null; executeBindings then treats every value read through them as
     * null or false.
     */
    @Nullable

    private AlertViolationViewModel mAlertViolationViewModel;
    @Nullable

    private EditModeViewState mEditModeViewState;
    /**
     * Runs when the user toggles the checkbox and pushes the new checked value into
     * editModeViewState.isSelected.
     */
    private InverseBindingListener checkBoxListItemAlertViolationandroidCheckedAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {

                    boolean checkBoxListItemAlertViolationandroidChecked = checkBoxListItemAlertViolation.isChecked();

                    EditModeViewState editModeViewState = mEditModeViewState;

                    boolean hasEditModeViewState = editModeViewState != null;
                    // With no edit state or no isSelected observable, the toggle is dropped and
                    // nothing is stored.
                    if (hasEditModeViewState) {

                        ObservableBoolean editModeViewStateIsSelected = editModeViewState.getIsSelected();

                        boolean hasIsSelected = editModeViewStateIsSelected != null;
                        if (hasIsSelected) {
                            // Setting the observable fires onChangeEditModeViewStateIsSelected,
                            // which marks 0x1; the rebind that follows writes the same value back
                            // to the checkbox.
                            editModeViewStateIsSelected.set(checkBoxListItemAlertViolationandroidChecked);
                        }
                    }
                }
            };

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with just
     * 0x100.
     */
    private long mDirtyFlags = -1;

    public ListItemAlertViolationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots, matching registration indices 0 to 5 used with
        // updateRegistration.
        super(bindingComponent, root, 6);
        // Collects the five bound views into an array indexed 0 to 4; the casts below depend on
        // that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkBoxListItemAlertViolation = (CheckBox) bindings[1];
        // Clearing the tags that were used to locate the views leaves each view's tag free for
        // other use.
        this.checkBoxListItemAlertViolation.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewListItemAlertViolationTitle = (TextView) bindings[2];
        this.textViewListItemAlertViolationTitle.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Forces the first executeBindings to fill every view and install the checkbox listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x100 is part of every mask, so any earlier bits are
            // already covered.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including before the first pass has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type fails with a ClassCastException at the cast.
        if (BR.editModeViewState == variableId) {
            setEditModeViewState((EditModeViewState) variable);
        } else if (BR.alertViolationViewModel == variableId) {
            setAlertViolationViewModel((AlertViolationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEditModeViewState(@Nullable EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized (this) {
            // Bit 0x40 makes the next pass reread both isSelected and isEditModeEnabled from the
            // new state.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.editModeViewState);
        // The view update is deferred: requestRebind schedules executeBindings rather than running
        // it here.
        super.requestRebind();
    }

    @Nullable
    public EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }

    public void setAlertViolationViewModel(@Nullable AlertViolationViewModel AlertViolationViewModel) {
        this.mAlertViolationViewModel = AlertViolationViewModel;
        synchronized (this) {
            // Bit 0x80 makes the next pass reread all four view-model observables.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.alertViolationViewModel);
        super.requestRebind();
    }

    @Nullable
    public AlertViolationViewModel getAlertViolationViewModel() {
        return mAlertViolationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings, so these cases
        // must stay in step with those calls; any other index reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeEditModeViewStateIsSelected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeAlertViolationViewModelFormattedViolationType((ObservableString) object, fieldId);
            case 2:
                return onChangeAlertViolationViewModelIsUnread((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeEditModeViewStateIsEditModeEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeAlertViolationViewModelFormattedOccurenceDate((ObservableString) object, fieldId);
            case 5:
                return onChangeAlertViolationViewModelDefinitionName((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditModeViewStateIsSelected(ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only a whole-object change notification (BR._all) marks the slot dirty; other field ids
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlertViolationViewModelFormattedViolationType(ObservableString AlertViolationViewModelFormattedViolationType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlertViolationViewModelIsUnread(ObservableBoolean AlertViolationViewModelIsUnread, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditModeViewStateIsEditModeEnabled(ObservableBoolean EditModeViewStateIsEditModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlertViolationViewModelFormattedOccurenceDate(ObservableString AlertViolationViewModelFormattedOccurenceDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlertViolationViewModelDefinitionName(ObservableString AlertViolationViewModelDefinitionName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the mask under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableString alertViolationViewModelFormattedViolationType = null;
        ObservableBoolean editModeViewStateIsSelected = null;
        boolean editModeViewStateIsSelectedGet = false;
        ObservableString alertViolationViewModelFormattedOccurenceDate = null;
        ObservableBoolean alertViolationViewModelIsUnread = null;
        ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        ObservableString alertViolationViewModelDefinitionName = null;
        int editModeViewStateIsEditModeEnabledViewVISIBLEViewGONE = 0;
        boolean editModeViewStateIsEditModeEnabledGet = false;
        int alertViolationViewModelIsUnreadTextViewListItemAlertViolationTitleAndroidTypefaceBoldTextViewListItemAlertViolationTitleAndroidTypefaceNORMAL = 0;
        boolean alertViolationViewModelIsUnreadGet = false;

        // Local copies keep this pass consistent if a setter replaces a variable meanwhile.
        EditModeViewState editModeViewState = mEditModeViewState;
        AlertViolationViewModel alertViolationViewModel = mAlertViolationViewModel;

        // 0x149 is the union of the isSelected mask 0x141 and the isEditModeEnabled mask 0x148.
        // For example, a change only to isEditModeEnabled gives 0x8: it enters here, skips the
        // isSelected read (0x141 & 0x8 is 0) and updates only the visibility.
        if ((dirtyFlags & 0x149L) != 0) {


            if ((dirtyFlags & 0x141L) != 0) {

                if (editModeViewState != null) {
                    // read editModeViewState.isSelected
                    editModeViewStateIsSelected = editModeViewState.getIsSelected();
                }
                // Registering null when the state is absent drops the listener on any earlier
                // isSelected observable, so a replaced state stops triggering rebinds.
                updateRegistration(0, editModeViewStateIsSelected);

                if (editModeViewStateIsSelected != null) {
                    // read editModeViewState.isSelected.get()
                    editModeViewStateIsSelectedGet = editModeViewStateIsSelected.get();
                }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                // A missing edit state or observable leaves the flag false, so the checkbox is
                // hidden with GONE and takes no space in the row.
                if (editModeViewState != null) {
                    // read editModeViewState.isEditModeEnabled
                    editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                }
                updateRegistration(3, editModeViewStateIsEditModeEnabled);

                if (editModeViewStateIsEditModeEnabled != null) {
                    // read editModeViewState.isEditModeEnabled.get()
                    editModeViewStateIsEditModeEnabledGet = editModeViewStateIsEditModeEnabled.get();
                }
                if ((dirtyFlags & 0x148L) != 0) {
                    if (editModeViewStateIsEditModeEnabledGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read editModeViewState.isEditModeEnabled.get() ? View.VISIBLE : View.GONE
                editModeViewStateIsEditModeEnabledViewVISIBLEViewGONE = (editModeViewStateIsEditModeEnabledGet) ? View.VISIBLE : View.GONE;
            }
        }
        // 0x1b6 joins the four view-model masks 0x182, 0x184, 0x190 and 0x1a0, so edit-state bits
        // alone never enter here.
        if ((dirtyFlags & 0x1b6L) != 0) {


            if ((dirtyFlags & 0x182L) != 0) {

                if (alertViolationViewModel != null) {
                    // read alertViolationViewModel.formattedViolationType
                    alertViolationViewModelFormattedViolationType = alertViolationViewModel.getFormattedViolationType();
                }
                updateRegistration(1, alertViolationViewModelFormattedViolationType);
            }
            // The title style becomes Typeface.BOLD when isUnread is true, and Typeface.NORMAL
            // when it is false or when the model or observable is null.
            if ((dirtyFlags & 0x184L) != 0) {

                if (alertViolationViewModel != null) {
                    // read alertViolationViewModel.isUnread
                    alertViolationViewModelIsUnread = alertViolationViewModel.getIsUnread();
                }
                updateRegistration(2, alertViolationViewModelIsUnread);

                if (alertViolationViewModelIsUnread != null) {
                    // read alertViolationViewModel.isUnread.get()
                    alertViolationViewModelIsUnreadGet = alertViolationViewModelIsUnread.get();
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    if (alertViolationViewModelIsUnreadGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read alertViolationViewModel.isUnread.get() ? Typeface.BOLD : Typeface.NORMAL
                alertViolationViewModelIsUnreadTextViewListItemAlertViolationTitleAndroidTypefaceBoldTextViewListItemAlertViolationTitleAndroidTypefaceNORMAL = (alertViolationViewModelIsUnreadGet) ? Typeface.BOLD : Typeface.NORMAL;
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (alertViolationViewModel != null) {
                    // read alertViolationViewModel.formattedOccurenceDate
                    alertViolationViewModelFormattedOccurenceDate = alertViolationViewModel.getFormattedOccurenceDate();
                }
                updateRegistration(4, alertViolationViewModelFormattedOccurenceDate);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (alertViolationViewModel != null) {
                    // read alertViolationViewModel.definitionName
                    alertViolationViewModelDefinitionName = alertViolationViewModel.getDefinitionName();
                }
                updateRegistration(5, alertViolationViewModelDefinitionName);
            }
        }
        // Views are written only after all reads, and each block reuses the mask of the read that
        // produced its value.
        if ((dirtyFlags & 0x141L) != 0) {

            // A null edit state or isSelected observable unchecks the box.
            CompoundButtonBindingAdapter.setChecked(this.checkBoxListItemAlertViolation, editModeViewStateIsSelectedGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.checkBoxListItemAlertViolation.setVisibility(editModeViewStateIsEditModeEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Only a full refresh (0x100) installs listeners: no plain change listener is set,
            // only the inverse listener that feeds toggles back to isSelected.
            CompoundButtonBindingAdapter.setListeners(this.checkBoxListItemAlertViolation, (CompoundButton.OnCheckedChangeListener) null, checkBoxListItemAlertViolationandroidCheckedAttrChanged);
        }
        // mboundView3 shows the definition name and mboundView4 the formatted occurrence date;
        // each is rewritten only when its own observable or the view model changed.
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, ObservableString.convertObservableStringToString(alertViolationViewModelDefinitionName));
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, ObservableString.convertObservableStringToString(alertViolationViewModelFormattedOccurenceDate));
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.textViewListItemAlertViolationTitle, ObservableString.convertObservableStringToString(alertViolationViewModelFormattedViolationType));
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The int from the isUnread read is passed to the app's own adapter to set the title's
            // text style.
            OneTouchDataBindingAdapters.setTextStyle(this.textViewListItemAlertViolationTitle, alertViolationViewModelIsUnreadTextViewListItemAlertViolationTitleAndroidTypefaceBoldTextViewListItemAlertViolationTitleAndroidTypefaceNORMAL);
        }
    }

    @NonNull

    public static ListItemAlertViolationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull

    public static ListItemAlertViolationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and binds it; when attachToRoot is true the view is
        // also added to root.
        return DataBindingUtil.<ListItemAlertViolationBinding>inflate(inflater, R.layout.list_item_alert_violation, root, attachToRoot, bindingComponent);
    }

    @NonNull

    public static ListItemAlertViolationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    public static ListItemAlertViolationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no parent layout params, then checks and
        // binds it.
        return bind(inflater.inflate(R.layout.list_item_alert_violation, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemAlertViolationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemAlertViolationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, including one with no tag, is
        // rejected with a RuntimeException before the constructor runs.
        if (!"layout/list_item_alert_violation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemAlertViolationBinding(bindingComponent, view);
    }

}
