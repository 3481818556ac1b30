/*
 * Binds a layout holding a WebView to an ObservableBoolean page-loading flag, showing the inner
 * FrameLayout while the flag is true and setting it to GONE otherwise. The flag is both the
 * binding's variable and its only observed field. setPageIsLoading registers it as local field 0,
 * and later changes to it arrive through onFieldChange. Both paths set bit 0x1 in mDirtyFlags and
 * request a rebind, and executeBindings then reads the flag once and applies the visibility. The
 * WebView is only exposed as a field and receives no bound values here.
 */
package de.evrirel.onetouch.databinding;

import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class FragmentWegaformBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The WebView has an id but no binding expression, so it is found at slot 2 by that id and
        // its tag is not cleared.
        sViewsWithIds.put(R.id.webView_wegaform, 2);
    }
    // views
    @android.support.annotation.NonNull
    private final de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView1;
    @android.support.annotation.NonNull
    public final android.webkit.WebView webViewWegaform;
    // variables
    @android.support.annotation.Nullable
    private android.databinding.ObservableBoolean mPageIsLoading;

    /**
     * Bits: 0x1 means the loading flag was replaced or changed, and 0x2 marks a full invalidation;
     * -1 starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    public FragmentWegaformBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observable local field, id 0, is used for the loading flag.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.webViewWegaform = (android.webkit.WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in the 0x3 mask used by executeBindings, so a full invalidation always
                // reapplies the visibility.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Any id other than pageIsLoading is rejected by returning false.
        boolean variableSet = true;
        if (BR.pageIsLoading == variableId) {
            setPageIsLoading((android.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPageIsLoading(@android.support.annotation.Nullable android.databinding.ObservableBoolean pageIsLoading) {
        // Registering before storing moves the listener from the old flag to the new one. A null
        // argument leaves slot 0 without an observable, and the FrameLayout then ends up GONE.
        updateRegistration(0, pageIsLoading);
        this.mPageIsLoading = pageIsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageIsLoading);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public android.databinding.ObservableBoolean getPageIsLoading() {
        return mPageIsLoading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePageIsLoading((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageIsLoading(android.databinding.ObservableBoolean pageIsLoading, int fieldId) {
        // Only BR._all notifications, which ObservableBoolean sends from set, mark the flag dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock keeps a change made during this pass for a
        // later one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageIsLoadingViewVISIBLEViewGONE = 0;
        boolean pageIsLoadingGet = false;
        android.databinding.ObservableBoolean pageIsLoading = mPageIsLoading;

        // For example, with bits 0x1 and the flag true the result is VISIBLE. With no flag set,
        // get is skipped, pageIsLoadingGet stays false and the result is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (pageIsLoading != null) {
                    // read pageIsLoading.get()
                    pageIsLoadingGet = pageIsLoading.get();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(pageIsLoadingGet) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read pageIsLoading.get() ? View.VISIBLE : View.GONE
                pageIsLoadingViewVISIBLEViewGONE = ((pageIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the visibility computed above; the same 0x3 mask guarantees it was computed
            // in this pass.
            this.mboundView1.setVisibility(pageIsLoadingViewVISIBLEViewGONE);
        }
    }

    public static FragmentWegaformBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWegaformBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through its mapping for the
        // layout id.
        return android.databinding.DataBindingUtil.<FragmentWegaformBinding>inflate(inflater, R.layout.fragment_wegaform, root, attachToRoot, bindingComponent);
    }
    public static FragmentWegaformBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWegaformBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and leaves the tag check to bind.
        return bind(inflater.inflate(R.layout.fragment_wegaform, null, false), bindingComponent);
    }
    public static FragmentWegaformBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWegaformBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged for another layout is refused, since the slot casts in the constructor
        // assume this layout's view order.
        if (!"layout/fragment_wegaform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWegaformBinding(bindingComponent, view);
    }
}
