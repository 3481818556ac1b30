/*
 * Binds a field-campaign list row to a FieldCampaignViewModel, showing its description in one
 * TextView and its id in another. Each observable has a dirty bit, set by onFieldChange or by
 * setViewModel. executeBindings copies and clears those bits, re-reads and re-registers only the
 * observables whose bits are set, and sets the matching text.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.service.FieldCampaignViewModel;

public class ListItemFieldcampaignBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private FieldCampaignViewModel mViewModel;
    /**
     * Bits: 0x1 id, 0x2 description, 0x4 the view model variable, 0x8 a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public ListItemFieldcampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observable slots (id and description) but three bound views (slots 0 to
        // 2).
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags were needed only by mapBindings to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed. 0x8 is part of masks 0xd and 0xe, so both texts
            // are set on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((FieldCampaignViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FieldCampaignViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 is part of both masks, so a new or null view model re-reads both id and
            // description. A null model makes both observables null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public FieldCampaignViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the id and slot 1 the description, matching the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelId((NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeViewModelDescription((NotifyingObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelId(NotifyingObservableString ViewModelId, int fieldId) {
        // Only a BR._all change sets the bit. Any other field id returns false and leaves the
        // flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(NotifyingObservableString ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        NotifyingObservableString viewModelId = null;
        NotifyingObservableString viewModelDescription = null;
        // The flags are taken and cleared under the lock, so changes that arrive during the pass
        // wait for the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FieldCampaignViewModel viewModel = mViewModel;

        // 0xf is the union of every bit, so any pending change reads the view model first.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers 0x8, 0x4 and 0x1. Example: a change in the id alone gives flags 0x1,
            // which matches 0xd but not 0xe, so only the id view is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.id
                        viewModelId = viewModel.getId();
                    }
                    // The listener in slot 0 moves to the current id observable, or is dropped
                    // when it is null.
                    updateRegistration(0, viewModelId);


            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(1, viewModelDescription);


            }
        }
        // 0xe covers 0x8, 0x4 and 0x2. The description goes to mboundView1, while the id goes to
        // mboundView2 below.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(viewModelDescription));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(viewModelId));
        }
    }

    @NonNull
    public static ListItemFieldcampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemFieldcampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns the binding that belongs to it.
        return DataBindingUtil.<ListItemFieldcampaignBinding>inflate(inflater, R.layout.list_item_fieldcampaign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemFieldcampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemFieldcampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated without a parent, then bound through the tag-checked bind method.
        return bind(inflater.inflate(R.layout.list_item_fieldcampaign, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemFieldcampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemFieldcampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's generated tag. Otherwise a RuntimeException is thrown
        // and no binding is created.
        if (!"layout/list_item_fieldcampaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemFieldcampaignBinding(bindingComponent, view);
    }
}
