/*
 * Keeps an online service appointment teaser in step with a view model: a title, a description,
 * two included list-item rows (setup and edit) and a popover icon. Setters and observable
 * callbacks only OR bits into mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits, then uses masks to recompute only the views
 * they affect. Whether activation is allowed picks which row and texts show; whether editing is
 * allowed sets the edit row's color and disabled state; the deactivation reason supplies the icon
 * image, popover text and visibility. The two child bindings are invalidated, checked for pending
 * work and executed together with this one.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentViewModel;
import de.evrirel.onetouch.ui.PopoverIcon;

public class LayoutIncludeOnlineserviceappointmentBinding extends ViewDataBinding {
    /**
     * Declares that the root view (index 0) holds two includes of layout_list_item, which land at
     * binding slots 4 and 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view is looked up by id alone; every bound view comes from the tag-based
     * mapping.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 activation observable, 2 editing observable, 4 and 8 the child bindings, 16
     * deactivation reason, 32 popover presenter, 128 view model, 256 full rebind. It starts as -1
     * (all bits set) until the constructor's invalidateAll replaces it with 256.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final LayoutListItemBinding listItemOnlineServiceAppointmentTeaserEditButton;
    @Nullable
    public final LayoutListItemBinding listItemOnlineServiceAppointmentTeaserSetupButton;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final PopoverIcon mboundView3;
    @NonNull
    public final TextView textViewOnlineServiceAppointmentEntryTeaserDescription;
    @NonNull
    public final TextView textViewOnlineServiceAppointmentEntryTeaserTitle;
    @Nullable
    private OnlineServiceAppointmentViewModel mOnlineServiceAppointmentViewModel;
    @Nullable
    private PopoverPresenter mPopoverPresenter;
    @Nullable
    private boolean mShowBottomDivider;

    static {
        // Six slots, matching the six views that mapBindings resolves in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_list_item", "layout_list_item"}, new int[]{4, 5}, new int[]{de.evrirel.onetouch.R.layout.layout_list_item, de.evrirel.onetouch.R.layout.layout_list_item});
        sViewsWithIds = null;
    }

    public LayoutIncludeOnlineserviceappointmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 reserves observable-field ids 0 to 4, the same ids that onFieldChange switches on
        // and updateRegistration uses.
        super(bindingComponent, root, 5);
        // Slot layout: 0 root, 1 title, 2 description, 3 popover icon, 4 setup row binding, 5 edit
        // row binding.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listItemOnlineServiceAppointmentTeaserEditButton = (LayoutListItemBinding) bindings[5];
        // Registers the child so that it follows this binding's lifecycle; the setup row gets the
        // same call below.
        setContainedBinding(this.listItemOnlineServiceAppointmentTeaserEditButton);
        this.listItemOnlineServiceAppointmentTeaserSetupButton = (LayoutListItemBinding) bindings[4];
        setContainedBinding(this.listItemOnlineServiceAppointmentTeaserSetupButton);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tag that the mapping used to find this view, so the tag is not left
        // on the view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (PopoverIcon) bindings[3];
        this.mboundView3.setTag(null);
        this.textViewOnlineServiceAppointmentEntryTeaserDescription = (TextView) bindings[2];
        this.textViewOnlineServiceAppointmentEntryTeaserDescription.setTag(null);
        this.textViewOnlineServiceAppointmentEntryTeaserTitle = (TextView) bindings[1];
        this.textViewOnlineServiceAppointmentEntryTeaserTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    /**
     * Forces a complete rebind of this layout and of both included rows.
     */
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough here, because bit 256 is part of every mask that
            // executeBindings tests.
            this.mDirtyFlags = 256;
        }
        // Children keep their own dirty state, so they must be invalidated separately.
        this.listItemOnlineServiceAppointmentTeaserSetupButton.invalidateAll();
        this.listItemOnlineServiceAppointmentTeaserEditButton.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or either child still has work that executeBindings has not applied.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.listItemOnlineServiceAppointmentTeaserSetupButton.hasPendingBindings()) {
            if(!this.listItemOnlineServiceAppointmentTeaserEditButton.hasPendingBindings()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Routes a generic variable id to its typed setter and returns false for ids this layout does
     * not declare.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.popoverPresenter == variableId) {
            setPopoverPresenter((PopoverPresenter) variable);
        } else if (BR.showBottomDivider == variableId) {
            // The cast unboxes to boolean, so a null value throws NullPointerException here.
            setShowBottomDivider((Boolean) variable);
        } else if (BR.onlineServiceAppointmentViewModel != variableId) {
            return false;
        } else {
            setOnlineServiceAppointmentViewModel((OnlineServiceAppointmentViewModel) variable);
        }
        return true;
    }

    /**
     * Bit 32 later lets the 288 mask (256 | 32) push the presenter into the icon view.
     */
    public void setPopoverPresenter(@Nullable PopoverPresenter PopoverPresenter) {
        this.mPopoverPresenter = PopoverPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.popoverPresenter);
        super.requestRebind();
    }

    @Nullable
    public PopoverPresenter getPopoverPresenter() {
        return this.mPopoverPresenter;
    }

    /**
     * Only stores the flag: unlike the other setters it sets no dirty bit, sends no notification
     * and requests no rebind.
     */
    public void setShowBottomDivider(boolean ShowBottomDivider) {
        this.mShowBottomDivider = ShowBottomDivider;
    }

    public boolean getShowBottomDivider() {
        return this.mShowBottomDivider;
    }

    /**
     * Bit 128 is in every view-model mask (385, 386, 400, 401, 403), so a new model recomputes all
     * model-driven views and re-registers all three observables.
     */
    public void setOnlineServiceAppointmentViewModel(@Nullable OnlineServiceAppointmentViewModel OnlineServiceAppointmentViewModel) {
        this.mOnlineServiceAppointmentViewModel = OnlineServiceAppointmentViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.onlineServiceAppointmentViewModel);
        super.requestRebind();
    }

    @Nullable
    public OnlineServiceAppointmentViewModel getOnlineServiceAppointmentViewModel() {
        return this.mOnlineServiceAppointmentViewModel;
    }

    /**
     * Dispatches a change callback by the registration id passed to updateRegistration or reserved
     * for the child bindings; unknown ids report no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppointmentsActivationAllowed((NotifyingObservableBoolean) object, fieldId);
            case 1:
                return onChangeAppointmentsEditingAllowed((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeListItemOnlineServiceAppointmentTeaserEditButton((LayoutListItemBinding) object, fieldId);
            case 3:
                return onChangeListItemOnlineServiceAppointmentTeaserSetupButton((LayoutListItemBinding) object, fieldId);
            case 4:
                return onChangeDeactivationReason((ObservableDeactivationReason) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler below sets its one dirty bit (1, 2, 4, 8 or 16) only for a BR._all
     * notification. Any other field id returns false, so no rebind follows.
     */
    private boolean onChangeAppointmentsActivationAllowed(NotifyingObservableBoolean AppointmentsActivationAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAppointmentsEditingAllowed(NotifyingObservableBoolean AppointmentsEditingAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListItemOnlineServiceAppointmentTeaserEditButton(LayoutListItemBinding ListItemOnlineServiceAppointmentTeaserEditButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListItemOnlineServiceAppointmentTeaserSetupButton(LayoutListItemBinding ListItemOnlineServiceAppointmentTeaserSetupButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeactivationReason(ObservableDeactivationReason DeactivationReason, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the dirty snapshot and applies only the view updates whose mask intersects it. Higher
     * bits (512 to 65536) are ORed into the local copy purely to record which branch was taken.
     * Example: if only the deactivation reason fires (bit 16), then 403 and 401 match and
     * activation is re-read. Because 385 and 386 miss, row visibility and edit styling are
     * skipped, while 400 refreshes the icon image and text.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PopoverPresenter popoverPresenter = this.mPopoverPresenter;
        Drawable deactivationReasonGetIconBoundViewMboundView3JavaLangObjectNull = null;
        String deactivationReasonGetLocalizedDescriptionBoundViewMboundView3JavaLangObjectNull = null;
        boolean deactivationReasonGetBoundViewMboundView3JavaLangObjectNull = false;
        boolean appointmentsActivationAllowedGet = false;
        int onlineServiceAppointmentViewModelAppointmentsEditingAllowedGetBoundViewListItemOnlineServiceAppointmentTeaserEditButtonGetItemEnabledIntMboundView1ColorGrayDarker = 0;
        int textViewOnlineServiceAppointmentEntryTeaserDescriptionAndroidVisibilityGone = 0;
        ObservableDeactivationReason onlineServiceAppointmentViewModelDeactivationReason = null;
        NotifyingObservableBoolean appointmentsActivationAllowed = null;
        OnlineServiceAppointmentViewModel onlineServiceAppointmentViewModel = this.mOnlineServiceAppointmentViewModel;
        NotifyingObservableBoolean appointmentsEditingAllowed = null;
        boolean appointmentsEditingAllowedGet = false;
        boolean appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull = false;
        boolean listItemOnlineServiceAppointmentTeaserEditButtonItemEnabled = false;
        String deactivationReasonGetBoundViewMboundView3JavaLangObjectDeactivationReasonGet = null;
        int appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull1ColorGrayDarker = 0;
        ObservableDeactivationReason deactivationReason = null;
        // 403 is 256 | 128 | 16 | 2 | 1, the union of every view-model-driven mask.
        if ((403 & dirtyFlags) != 0) {
            if ((401 & dirtyFlags) != 0) {
                if (onlineServiceAppointmentViewModel != null) {
                    appointmentsActivationAllowed = onlineServiceAppointmentViewModel.getAppointmentsActivationAllowed();
                }
                // Registering under id 0, even with null, replaces any listener on a previous
                // model's observable, so later changes to the current one call back into
                // onFieldChange.
                updateRegistration(0, appointmentsActivationAllowed);
                if (appointmentsActivationAllowed != null) {
                    appointmentsActivationAllowedGet = appointmentsActivationAllowed.get();
                }
                // These bits only affect the local copy; mDirtyFlags itself is untouched.
                if ((385 & dirtyFlags) != 0) {
                    if (appointmentsActivationAllowedGet) {
                        dirtyFlags |= 66560;
                    } else {
                        dirtyFlags |= 33280;
                    }
                }
                // With activation allowed, the edit row is GONE and the setup row, title and
                // description are VISIBLE; with it not allowed, the reverse.
                if ((385 & dirtyFlags) != 0) {
                    if (appointmentsActivationAllowedGet) {
                        textViewOnlineServiceAppointmentEntryTeaserDescriptionAndroidVisibilityGone = View.GONE;
                    } else {
                        textViewOnlineServiceAppointmentEntryTeaserDescriptionAndroidVisibilityGone = View.VISIBLE;
                    }
                    if (appointmentsActivationAllowedGet) {
                        appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull1ColorGrayDarker = View.VISIBLE;
                    } else {
                        appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull1ColorGrayDarker = View.GONE;
                    }
                }
                // The local appointmentsEditingAllowedGet is true exactly when activation is not
                // allowed. It is unrelated to the editing observable and only gates the
                // deactivation-reason check below.
                if (!appointmentsActivationAllowedGet) {
                    appointmentsEditingAllowedGet = true;
                }
                // Bit 16384 marks that the deactivation reason's value must be read further down.
                if ((401 & dirtyFlags) != 0) {
                    if (appointmentsEditingAllowedGet) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
            }
            // 386 is 256 | 128 | 2: a full rebind, a new model, or a change to the editing
            // observable.
            if ((386 & dirtyFlags) != 0) {
                if (onlineServiceAppointmentViewModel != null) {
                    appointmentsEditingAllowed = onlineServiceAppointmentViewModel.getAppointmentsEditingAllowed();
                }
                updateRegistration(1, appointmentsEditingAllowed);
                if (appointmentsEditingAllowed != null) {
                    appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull = appointmentsEditingAllowed.get();
                }
                if ((386 & dirtyFlags) != 0) {
                    if (appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // Editing allowed gives the edit row title grayDarker; otherwise grayMedium.
                if (appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull) {
                    onlineServiceAppointmentViewModelAppointmentsEditingAllowedGetBoundViewListItemOnlineServiceAppointmentTeaserEditButtonGetItemEnabledIntMboundView1ColorGrayDarker = getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayDarker);
                } else {
                    onlineServiceAppointmentViewModelAppointmentsEditingAllowedGetBoundViewListItemOnlineServiceAppointmentTeaserEditButtonGetItemEnabledIntMboundView1ColorGrayDarker = getColorFromResource(getRoot(), de.evrirel.onetouch.R.color.grayMedium);
                }
                // Disabled is the inverse of editing allowed, so the row is disabled only when
                // editing is not allowed.
                if (!appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull) {
                    listItemOnlineServiceAppointmentTeaserEditButtonItemEnabled = true;
                }
            }
            // 400 is 256 | 128 | 16, so the icon image and popover text are resolved only when the
            // reason or the model changed, or on a full rebind.
            if ((400 & dirtyFlags) != 0) {
                if (onlineServiceAppointmentViewModel != null) {
                    deactivationReason = onlineServiceAppointmentViewModel.getDeactivationReason();
                }
                // Both reason paths register under id 4, so whichever path runs, the listener
                // stays on the current model's reason.
                updateRegistration(4, deactivationReason);
                if (deactivationReason != null) {
                    deactivationReasonGetIconBoundViewMboundView3JavaLangObjectNull = deactivationReason.getIcon(getRoot().getContext());
                    deactivationReasonGetLocalizedDescriptionBoundViewMboundView3JavaLangObjectNull = deactivationReason.getLocalizedDescription(getRoot().getContext());
                }
            }
        }
        // Runs only when activation is not allowed. The icon is then marked for display if the
        // reason currently holds a non-null value.
        if ((16384 & dirtyFlags) != 0) {
            if (onlineServiceAppointmentViewModel != null) {
                onlineServiceAppointmentViewModelDeactivationReason = onlineServiceAppointmentViewModel.getDeactivationReason();
            }
            updateRegistration(4, onlineServiceAppointmentViewModelDeactivationReason);
            if (onlineServiceAppointmentViewModelDeactivationReason != null) {
                deactivationReasonGetBoundViewMboundView3JavaLangObjectDeactivationReasonGet = onlineServiceAppointmentViewModelDeactivationReason.get();
            }
            if (deactivationReasonGetBoundViewMboundView3JavaLangObjectDeactivationReasonGet != null) {
                deactivationReasonGetBoundViewMboundView3JavaLangObjectNull = true;
            } else {
                deactivationReasonGetBoundViewMboundView3JavaLangObjectNull = false;
            }
        }
        // Final icon visibility: false whenever activation is allowed. Otherwise it keeps the
        // non-null-reason result, so activation false with a null reason still hides the icon.
        if ((401 & dirtyFlags) != 0) {
            if (appointmentsEditingAllowedGet) {
                deactivationReasonGetBoundViewMboundView3JavaLangObjectNull = deactivationReasonGetBoundViewMboundView3JavaLangObjectNull ? true : false;
            } else {
                deactivationReasonGetBoundViewMboundView3JavaLangObjectNull = false;
            }
        }
        if ((385 & dirtyFlags) != 0) {
            // The edit row takes the inverse visibility of the setup row and both texts, so only
            // one row is shown at a time.
            this.listItemOnlineServiceAppointmentTeaserEditButton.getRoot().setVisibility(textViewOnlineServiceAppointmentEntryTeaserDescriptionAndroidVisibilityGone);
            this.listItemOnlineServiceAppointmentTeaserSetupButton.getRoot().setVisibility(appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull1ColorGrayDarker);
            this.textViewOnlineServiceAppointmentEntryTeaserDescription.setVisibility(appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull1ColorGrayDarker);
            this.textViewOnlineServiceAppointmentEntryTeaserTitle.setVisibility(appointmentsEditingAllowedGetListItemOnlineServiceAppointmentTeaserEditButtonBoundViewJavaLangObjectNull1ColorGrayDarker);
        }
        if ((386 & dirtyFlags) != 0) {
            this.listItemOnlineServiceAppointmentTeaserEditButton.setIsListItemDisabled(listItemOnlineServiceAppointmentTeaserEditButtonItemEnabled);
            this.listItemOnlineServiceAppointmentTeaserEditButton.setItemTitleColor(onlineServiceAppointmentViewModelAppointmentsEditingAllowedGetBoundViewListItemOnlineServiceAppointmentTeaserEditButtonGetItemEnabledIntMboundView1ColorGrayDarker);
        }
        // These values come from resources and never depend on the model, so they are written only
        // on a full rebind (bit 256).
        if ((256 & dirtyFlags) != 0) {
            this.listItemOnlineServiceAppointmentTeaserEditButton.setIsListItemBottomDividerVisible(false);
            this.listItemOnlineServiceAppointmentTeaserEditButton.setIsListItemTopDividerVisible(false);
            this.listItemOnlineServiceAppointmentTeaserEditButton.setItemEndMargin(getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.listItemOnlineServiceAppointmentTeaserEditButton.setItemStartMargin(getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.listItemOnlineServiceAppointmentTeaserEditButton.setItemTitle(getRoot().getResources().getString(de.evrirel.onetouch.R.string.onlineserviceappointment_service_edit_button_title));
            this.listItemOnlineServiceAppointmentTeaserSetupButton.setIsListItemBottomDividerVisible(false);
            // Only the setup row shows a top divider; both rows hide the bottom one.
            this.listItemOnlineServiceAppointmentTeaserSetupButton.setIsListItemTopDividerVisible(true);
            this.listItemOnlineServiceAppointmentTeaserSetupButton.setItemEndMargin(getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.listItemOnlineServiceAppointmentTeaserSetupButton.setItemStartMargin(getRoot().getResources().getDimension(de.evrirel.onetouch.R.dimen.layout_list_item_padding));
            this.listItemOnlineServiceAppointmentTeaserSetupButton.setItemTitle(getRoot().getResources().getString(de.evrirel.onetouch.R.string.onlineserviceappointment_service_setup_button_title));
        }
        // A null reason, or no model, clears the drawable and sets a null popover message.
        if ((400 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, deactivationReasonGetIconBoundViewMboundView3JavaLangObjectNull);
            this.mboundView3.setPopoverMessage(deactivationReasonGetLocalizedDescriptionBoundViewMboundView3JavaLangObjectNull);
        }
        // Uses the 401 mask because the result depends on both the activation flag and the reason
        // value.
        if ((401 & dirtyFlags) != 0) {
            this.mboundView3.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(deactivationReasonGetBoundViewMboundView3JavaLangObjectNull));
        }
        // 288 is 256 | 32, so the presenter is re-applied only on a full rebind or after
        // setPopoverPresenter.
        if ((288 & dirtyFlags) != 0) {
            this.mboundView3.setPopoverPresenter(popoverPresenter);
        }
        // The children run after this binding has pushed their variables, so they render the
        // values set above in the same pass.
        executeBindingsOn(this.listItemOnlineServiceAppointmentTeaserSetupButton);
        executeBindingsOn(this.listItemOnlineServiceAppointmentTeaserEditButton);
    }

    /**
     * Inflates with the app's default binding component; the four-argument overload does the work.
     */
    @NonNull
    public static LayoutIncludeOnlineserviceappointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIncludeOnlineserviceappointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate resolves the binding class from the layout id, which is why the
        // cast is needed.
        return (LayoutIncludeOnlineserviceappointmentBinding) DataBindingUtil.inflate(inflater, de.evrirel.onetouch.R.layout.layout_include_onlineserviceappointment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutIncludeOnlineserviceappointmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIncludeOnlineserviceappointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting view directly.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_include_onlineserviceappointment, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutIncludeOnlineserviceappointmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIncludeOnlineserviceappointmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted. Any other view, including
        // one with a null tag, throws a RuntimeException that includes the tag it found.
        if ("layout/layout_include_onlineserviceappointment_0".equals(view.getTag())) {
            return new LayoutIncludeOnlineserviceappointmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
