/*
 * Binds the driver's log empty screen: a ScrollView root holding a header image, headline,
 * description, add-record button and footnote, each exposed as a final field for other code to
 * use. The layout has no variables or expressions, so the binding's work is mapping the views once
 * in the constructor. Flags are only set by invalidateAll and cleared by executeBindings, which
 * touches no view. Instances come from the static inflate and bind methods, which check the root's
 * layout tag before constructing.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentDriverslogOverviewEmptyScreenBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonDriverslogAddRecordButton;
    @NonNull
    public final HeadlineTextView headlineTextViewDriverslogTitle;
    @NonNull
    public final ImageView imageViewHeaderBackground;
    private long mDirtyFlags;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView textViewDriverslogDescription;
    @NonNull
    public final TextView textviewDriverslogOverviewEmptyFootnote;

    static {
        sIncludes = null;
        // No includes; all five child views are found by id, at binding indexes 1 to 5 in layout
        // order.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.imageView_header_background, 1);
        sViewsWithIds.put(R.id.headlineTextView_driverslog_title, 2);
        sViewsWithIds.put(R.id.textView_driverslog_description, 3);
        sViewsWithIds.put(R.id.button_driverslog_add_record_button, 4);
        sViewsWithIds.put(R.id.textview_driverslog_overview_empty_footnote, 5);
    }

    public FragmentDriverslogOverviewEmptyScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, so nothing ever calls back into onFieldChange with work to do.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: 0 the ScrollView root, then the five id-mapped views; the casts below rely on
        // this order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonDriverslogAddRecordButton = (Button) bindings[4];
        this.headlineTextViewDriverslogTitle = (HeadlineTextView) bindings[2];
        this.imageViewHeaderBackground = (ImageView) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag that bind matched, once mapBindings has read it.
        this.mboundView0.setTag(null);
        this.textViewDriverslogDescription = (TextView) bindings[3];
        this.textviewDriverslogOverviewEmptyFootnote = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the single full-refresh flag; it only keeps hasPendingBindings true until
            // the next pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, yet every id is reported as set and nothing is stored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The pass consists of clearing the flags under the lock; no view is written.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDriverslogOverviewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogOverviewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDriverslogOverviewEmptyScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_driverslog_overview_empty_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogOverviewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogOverviewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_driverslog_overview_empty_screen, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDriverslogOverviewEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDriverslogOverviewEmptyScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout carries a different tag and makes this throw.
        if ("layout/fragment_driverslog_overview_empty_screen_0".equals(view.getTag())) {
            return new FragmentDriverslogOverviewEmptyScreenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
