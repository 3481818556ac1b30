/*
 * Holds direct references to the views of a date entry list row, found by id, so callers set the
 * title, description, date text, icon and divider themselves. There are no variables and no
 * observed fields, so the dirty flag only marks the initial pass, and executeBindings merely
 * clears it.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;

public class ListItemDateEntryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array returned by mapBindings; slot 0 is the root,
        // so these start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_list_item_entry_divider, 1);
        sViewsWithIds.put(R.id.list_item_entry_icon, 2);
        sViewsWithIds.put(R.id.list_item_entry_date, 3);
        sViewsWithIds.put(R.id.list_item_date_title, 4);
        sViewsWithIds.put(R.id.list_item_date_description, 5);
    }

    public final TextView listItemDateDescription;
    public final TextView listItemDateTitle;
    public final TextView listItemEntryDate;
    public final ImageView listItemEntryIcon;
    private final LinearLayout mboundView0;
    public final View viewListItemEntryDivider;

    private long mDirtyFlags = -1L;

    public ListItemDateEntryBinding(
            @NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Zero observable slots: nothing is registered, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listItemDateDescription = (TextView) bindings[5];
        this.listItemDateTitle = (TextView) bindings[4];
        this.listItemEntryDate = (TextView) bindings[3];
        this.listItemEntryIcon = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is only needed for mapping and is cleared once the view is held.
        this.mboundView0.setTag(null);
        this.viewListItemEntryDivider = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit in use; it keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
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
        // Accepts any id and stores nothing, since this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag is the whole pass; no view is updated here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListItemDateEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDateEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemDateEntryBinding>inflate(inflater, R.layout.list_item_date_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemDateEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDateEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_date_entry, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemDateEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDateEntryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view whose tag is not this layout's, instead of mapping
        // the wrong views.
        if (!"layout/list_item_date_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemDateEntryBinding(bindingComponent, view);
    }
}
