/*
 * Binds the search-news fragment layout. It exposes the root ConstraintLayout, five views found by
 * resource ID, and the binding of an included progress-overlay layout as fields. Creation goes
 * through bind or one of the inflate methods, which check the root's layout tag before the
 * constructor maps views into a seven-slot array. The overlay binding is the only observed field.
 * A whole-object change on it sets a dirty bit. Because the class holds no variables of its own,
 * executing bindings only forwards to the overlay.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import de.evrirel.onetouch.R;
import de.ixmevex.audiui.databinding.ProgressOverlayAllBinding;
import de.ixmevex.quartettuikit.widget.ClearableEditText;

public class FragmentSearchNewsBinding extends ViewDataBinding {
    /**
     * Records the include: the layout at slot 0 holds progress_overlay_all, and that layout's
     * binding goes into slot 1. Filled in the static block.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view resource IDs to slots 2 to 6 so mapBindings can place views that carry no layout
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonFragmentSearchNewsShowList;
    public final ClearableEditText editTextFragmentSearchNewsUrl;
    public final ImageView imageViewFragmentSearchNewsIcon;
    private final ConstraintLayout constraintLayoutRoot;
    /**
     * Comes from slot 1 of the mapped array. It is registered as a contained binding, so its
     * pending state and rebinds travel with this binding.
     */
    @Nullable
    public final ProgressOverlayAllBinding progressBarFragmentSearchNewsFeed;
    public final View viewFragmentSearchNewsDivider;
    public final WebView webViewFragmentSearchNews;
    /**
     * Bit 0 (value 1) means the overlay reported a change, and bit 1 (value 2) means full
     * invalidation. After the constructor, every access happens under synchronized(this).
     */
    private long mDirtyFlags;

    public FragmentSearchNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field observer, id 0, which onFieldChange maps to the overlay
        // binding.
        super(bindingComponent, root, 1);
        // Marks everything dirty until invalidateAll, called at the end of the constructor,
        // replaces it with the full-invalidation bit.
        this.mDirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonFragmentSearchNewsShowList = (Button) bindings[6];
        this.editTextFragmentSearchNewsUrl = (ClearableEditText) bindings[3];
        this.imageViewFragmentSearchNewsIcon = (ImageView) bindings[2];
        this.constraintLayoutRoot = (ConstraintLayout) bindings[0];
        // Clears the layout tag that bind checks, so a second bind on this same root fails that
        // check and throws.
        this.constraintLayoutRoot.setTag(null);
        this.progressBarFragmentSearchNewsFeed = (ProgressOverlayAllBinding) bindings[1];
        this.setContainedBinding(this.progressBarFragmentSearchNewsFeed);
        this.viewFragmentSearchNewsDivider = (View) bindings[4];
        this.webViewFragmentSearchNews = (WebView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidates the overlay as well, so both layouts are rebuilt on the next pass and not
        // just this one.
        this.progressBarFragmentSearchNewsFeed.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first. Only when they are all clear does the overlay binding
            // decide the answer.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.progressBarFragmentSearchNewsFeed.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean localFieldObserved = false;
        // Only local field 0 exists, so any other id returns false. Case 0 falls into default,
        // which returns the observed result.
        switch (localFieldId) {
            case 0:
                localFieldObserved = this.onChangeProgressBarFragmentSearchNewsFeed((ProgressOverlayAllBinding) object, fieldId);
            default:
                return localFieldObserved;
        }
    }

    private boolean onChangeProgressBarFragmentSearchNewsFeed(ProgressOverlayAllBinding progressBarFragmentSearchNewsFeed, int fieldId) {
        boolean changed;
        // Only a whole-object change (BR._all) is recorded. A change of any single property
        // returns false and leaves the flags untouched.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            changed = true;
        } else {
            changed = false;
        }

        return changed;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and cleared under the lock, so a bit set while the views are being
            // updated stays set for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs the overlay's pending bindings. This layout has no expressions of its own to apply.
        this.executeBindingsOn(this.progressBarFragmentSearchNewsFeed);
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and attaches the view to
        // root only when attachToRoot is true.
        return (FragmentSearchNewsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_search_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned view is detached and its tag is checked by
        // bind.
        return bind(inflater.inflate(R.layout.fragment_search_news, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSearchNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view, including one
        // already bound whose tag was cleared, throws.
        if (!"layout/fragment_search_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentSearchNewsBinding(bindingComponent, view);
        }
    }

    static {
        // Seven slots, matching the seven entries the constructor reads from the mapped array.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"progress_overlay_all"}, new int[]{1}, new int[]{R.layout.progress_overlay_all});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_fragment_search_news_icon, 2);
        sViewsWithIds.put(R.id.editText_fragment_search_news_url, 3);
        sViewsWithIds.put(R.id.view_fragment_search_news_divider, 4);
        sViewsWithIds.put(R.id.webView_fragment_search_news, 5);
        sViewsWithIds.put(R.id.button_fragment_search_news_show_list, 6);
    }
}
