/*
 * Binds a not-eligible section: a container with three text views and four included item layouts,
 * each one an item binding. This class fills each item binding's message with a fixed hint string
 * from resources. There are no variables or observables, and the only dirty bit is set by
 * invalidateAll, which also invalidates the four child bindings. When executeBindings sees that
 * bit it pushes the four strings into the children, then runs each child's pending bindings so
 * their text updates in the same pass. hasPendingBindings reports work if this binding or any
 * child has some.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

public class LayoutEligibilityNotEligibleBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots in all. The four includes all sit inside view 0 and take
        // slots 1 to 4. Each uses the same item layout, so mapBindings creates four separate item
        // bindings there.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"layout_eligibility_info_item", "layout_eligibility_info_item", "layout_eligibility_info_item", "layout_eligibility_info_item"},
            new int[] {1,2,3,4},
            new int[] {R.layout.layout_eligibility_info_item,R.layout.layout_eligibility_info_item,R.layout.layout_eligibility_info_item,R.layout.layout_eligibility_info_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Three text views are found by id at slots 5 to 7. This class writes no data to them.
        sViewsWithIds.put(R.id.textView_eligibility_not_eligible_message, 5);
        sViewsWithIds.put(R.id.textView_eligibility_not_eligible_hint, 6);
        sViewsWithIds.put(R.id.textView_eligibility_not_eligible_note, 7);
    }
    @NonNull
    public final android.widget.LinearLayout linearLayoutEligibilityContainer;
    @Nullable
    private final LayoutEligibilityInfoItemBinding mboundView0;
    @Nullable
    private final LayoutEligibilityInfoItemBinding mboundView01;
    @Nullable
    private final LayoutEligibilityInfoItemBinding mboundView02;
    @Nullable
    private final LayoutEligibilityInfoItemBinding mboundView03;
    @NonNull
    public final android.widget.TextView textViewEligibilityNotEligibleHint;
    @NonNull
    public final android.widget.TextView textViewEligibilityNotEligibleMessage;
    @NonNull
    public final android.widget.TextView textViewEligibilityNotEligibleNote;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private long mDirtyFlags = -1;

    public LayoutEligibilityNotEligibleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linearLayoutEligibilityContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutEligibilityContainer.setTag(null);
        this.mboundView0 = (LayoutEligibilityInfoItemBinding) bindings[1];
        // Registers the child as contained in this binding, so a rebind the child requests is
        // carried out within this binding's pass.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LayoutEligibilityInfoItemBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (LayoutEligibilityInfoItemBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (LayoutEligibilityInfoItemBinding) bindings[4];
        setContainedBinding(this.mboundView03);
        this.textViewEligibilityNotEligibleHint = (android.widget.TextView) bindings[6];
        this.textViewEligibilityNotEligibleMessage = (android.widget.TextView) bindings[5];
        this.textViewEligibilityNotEligibleNote = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses. Invalidating the children as well makes
                // each child redraw its own views on the next pass.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own bits. Any child with a pending message or refresh makes
        // the whole section report pending work.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The messages are set only on a full refresh. The strings are read through the root
        // view's resources at that moment, so they match the configuration current then.
        if ((dirtyFlags & 0x1L) != 0) {

            // Child order maps to hints: mboundView0 gets NFC deactivated, mboundView01 incorrect
            // number, mboundView02 device not secured, and mboundView03 wallet missing.
            this.mboundView0.setMessage(getRoot().getResources().getString(R.string.mobilekey_eligibility_not_eligible_hint_nfc_deactivated));
            this.mboundView01.setMessage(getRoot().getResources().getString(R.string.mobilekey_eligibility_not_eligible_hint_incorrect_number));
            this.mboundView02.setMessage(getRoot().getResources().getString(R.string.mobilekey_eligibility_not_eligible_hint_device_not_secured));
            this.mboundView03.setMessage(getRoot().getResources().getString(R.string.mobilekey_eligibility_not_eligible_hint_vodafone_wallet_missing));
        }
        // This runs after the setMessage calls so each child shows its new text in this pass. Run
        // first, a child would keep its previous text until a later pass. It runs even when bit
        // 0x1 is clear, so pending work belonging only to a child is still carried out.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
    }
    @NonNull
    public static LayoutEligibilityNotEligibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutEligibilityNotEligibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutEligibilityNotEligibleBinding>inflate(inflater, R.layout.layout_eligibility_not_eligible, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutEligibilityNotEligibleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutEligibilityNotEligibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, and then the
        // view is tag-checked in bind.
        return bind(inflater.inflate(R.layout.layout_eligibility_not_eligible, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutEligibilityNotEligibleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutEligibilityNotEligibleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or a null tag, throws instead of
        // mapping the eight slots onto the wrong views.
        if (!"layout/layout_eligibility_not_eligible_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEligibilityNotEligibleBinding(bindingComponent, view);
    }

}
