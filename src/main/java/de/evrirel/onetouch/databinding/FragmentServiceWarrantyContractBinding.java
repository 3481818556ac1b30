/*
 * Binds the fragment_service_warranty_contract layout: a scroll view around a constraint layout
 * that holds a header image, a headline, a description text and an included list item binding. The
 * constructor maps the inflated views into six slots and then calls invalidateAll, which sets
 * dirty bit 0x4 and requests a rebind. On that rebind, executeBindings pushes a fixed title, icon,
 * margins, color and divider settings into the included item and then runs the include's own
 * bindings. A change reported by the include sets only bit 0x1, which reruns the include without
 * sending those fixed values again.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.service.ServiceWarrantyContractFragment;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentServiceWarrantyContractBinding extends ViewDataBinding {
    /**
     * There are six slots in all. The layout_list_item include goes in slot 2 and sits inside the
     * view in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views are found by resource id rather than by binding tag, and are mapped to slots 3
     * to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final HeadlineTextView headlineTextViewServiceWarrantyContractTitle;
    @NonNull
    public final ImageView imageViewHeaderBackground;
    @Nullable
    public final LayoutListItemBinding layoutFragmentServiceWarrantyContractContainer;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final TextView textViewServiceWarrantyContractDescription;
    // variables
    @Nullable
    private ServiceWarrantyContractFragment mServiceWarrantyContractFragment;
    /**
     * Bit 0x1 marks a change in the included binding and bit 0x4 marks a full reapply of the fixed
     * values. The field is read and written only under the object lock.
     */
    private long mDirtyFlags;


    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                1,
                new String[]{"layout_list_item"},
                new int[]{2},
                new int[]{R.layout.layout_list_item}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_header_background, 3);
        sViewsWithIds.put(R.id.headlineTextView_service_warranty_contract_title, 4);
        sViewsWithIds.put(R.id.textView_service_warranty_contract_description, 5);
    }


    public FragmentServiceWarrantyContractBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View _root) {
        // The 1 is the number of observed local fields. The only one is the include, which
        // onFieldChange handles as id 0.
        super(bindingComponent, _root, 1);

        // All bits are set while construction runs. invalidateAll below narrows this to 0x4.
        this.mDirtyFlags = -1;

        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, _root, 6, sIncludes, sViewsWithIds);

        this.headlineTextViewServiceWarrantyContractTitle = (HeadlineTextView) bindings[4];
        this.imageViewHeaderBackground = (ImageView) bindings[3];

        this.layoutFragmentServiceWarrantyContractContainer = (LayoutListItemBinding) bindings[2];
        // Ties the included binding to this one as its container.
        this.setContainedBinding(this.layoutFragmentServiceWarrantyContractContainer);

        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);

        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);

        this.textViewServiceWarrantyContractDescription = (TextView) bindings[5];

        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(_root);

        // Schedules the first bind. It comes last because executeBindings reads the include field,
        // which must be assigned first.
        this.invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are overwritten rather than ORed. Bit 0x4 alone is enough because
            // executeBindings runs the include on every pass.
            this.mDirtyFlags = 4;
        }

        // Also marks the include dirty, so its own values are rebound in the same pass.
        this.layoutFragmentServiceWarrantyContractContainer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the include counts as pending here too, because executeBindings runs it
        // through executeBindingsOn.
        if (this.layoutFragmentServiceWarrantyContractContainer.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 196 is accepted. Any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        switch (variableId) {
            case 196: {
                this.setServiceWarrantyContractFragment((ServiceWarrantyContractFragment) variable);
                return true;
            }
        }

        return false;
    }

    public void setServiceWarrantyContractFragment(@Nullable ServiceWarrantyContractFragment ServiceWarrantyContractFragment) {
        // Only stores the reference. No dirty bit is set, and executeBindings does not read this
        // field.
        this.mServiceWarrantyContractFragment = ServiceWarrantyContractFragment;
    }

    @Nullable
    public ServiceWarrantyContractFragment getServiceWarrantyContractFragment() {
        return this.mServiceWarrantyContractFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include registered in the constructor. Any other id returns false.
        switch (localFieldId) {
            case 0: {
                return this.onChangeLayoutFragmentServiceWarrantyContractContainer((LayoutListItemBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLayoutFragmentServiceWarrantyContractContainer(LayoutListItemBinding LayoutFragmentServiceWarrantyContractContainer, int fieldId) {
        // Only a whole-object change (BR._all) counts. Any other field id returns false and leaves
        // the flags unchanged.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Bit 0x4 is set only by invalidateAll. So these fixed values reach the include on the
        // first bind and after each full invalidation, but not when only bit 0x1 is set.
        if ((dirtyFlags & 0x4) != 0) {
            this.layoutFragmentServiceWarrantyContractContainer.setIsListItemBottomDividerVisible(true);
            this.layoutFragmentServiceWarrantyContractContainer.setIsListItemTopDividerVisible(true);
            this.layoutFragmentServiceWarrantyContractContainer.setIsSelected(true);
            this.layoutFragmentServiceWarrantyContractContainer.setItemDescriptionColor(this.getColorFromResource(this.getRoot(), R.color.grayDark));
            // Both margins use the same dimension resource, which getDimension returns in pixels.
            this.layoutFragmentServiceWarrantyContractContainer.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceWarrantyContractContainer.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceWarrantyContractContainer.setItemTitle(this.getRoot().getResources().getString(R.string.servicewarrantycontract_warranty_document_download_button_title));
            this.layoutFragmentServiceWarrantyContractContainer.setSelectedIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_share_small_24dp));
        }
        // Runs on every pass, whatever bits were set, so the include applies the values just given
        // along with its own pending changes.
        executeBindingsOn(this.layoutFragmentServiceWarrantyContractContainer);

    }


    @NonNull
    public static FragmentServiceWarrantyContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentServiceWarrantyContractBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceWarrantyContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentServiceWarrantyContractBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_service_warranty_contract, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentServiceWarrantyContractBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentServiceWarrantyContractBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceWarrantyContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return FragmentServiceWarrantyContractBinding.bind(inflater.inflate(R.layout.fragment_service_warranty_contract, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentServiceWarrantyContractBinding bind(@NonNull View view) {
        return FragmentServiceWarrantyContractBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceWarrantyContractBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. A view from any other layout fails here with
        // a RuntimeException that shows the tag found.
        if (!"layout/fragment_service_warranty_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentServiceWarrantyContractBinding(bindingComponent, view);
    }

    /* flag mapping
            flag 0 (0x1L): layoutFragmentServiceWarrantyContractContainer
            flag 2 (0x4L): null
        flag mapping end*/
}
