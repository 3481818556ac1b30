/*
 * Binds one news-header title string to the TextView that forms the whole inflated layout. Setting
 * the title stores it, marks a dirty bit and asks for a rebind. executeBindings later clears the
 * bits under the lock and writes the text to the view only when the title bit or the
 * full-invalidation bit is set. The static inflate and bind helpers build the binding from the
 * list_item_news_header layout, and bind refuses any view whose tag does not name that layout.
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
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class ListItemNewsHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a changed title and bit 2 a full invalidation. Starting at -1 sets every bit
     * until the constructor's invalidateAll narrows the value to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView listItemNewsHeaderTitle;
    @Nullable
    private String mTitle;

    public ListItemNewsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There is one view slot and there are no included layouts or id-only views. Slot 0 is the
        // root view itself, which is the title TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.listItemNewsHeaderTitle = (TextView) bindings[0];
        // Clears the layout's binding tag once the view has been mapped.
        this.listItemNewsHeaderTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 2 alone already forces the text write in
            // executeBindings, so earlier bits need not be kept.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for any id other than BR.title. A value that is not a String makes the cast
     * throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            this.setTitle((String)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * No observable fields are registered, since the constructor passes 0 to super, so there is
     * never anything to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setTitle that races with this pass
            // sets a fresh bit and requests another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String title = this.mTitle;
        // Mask 3 is title bit 1 or invalidation bit 2. After only setTitle the flags are 1 and the
        // text is written; with flags 0 the view is left untouched.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.listItemNewsHeaderTitle, title);
        }

    }

    @NonNull
    public static ListItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemNewsHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_news_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_news_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemNewsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemNewsHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag. Any other view, including
        // one with no tag, raises RuntimeException.
        if (!"layout/list_item_news_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ListItemNewsHeaderBinding(bindingComponent, view);
        }
    }
}
