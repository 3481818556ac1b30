/*
 * Binds a license view model to a frame that holds a web view. The web view receives the view
 * model's URL observable through a shared adapter and is GONE while that URL's value is null.
 * setViewModel and the URL observable's callback only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock; when any bit is set, it
 * re-reads the URL, re-registers its listener and updates the web view. The progress bar is
 * exposed as a field and is not driven by any binding here.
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.databinding.DataBindingAdapters;
import de.ixmevex.quartettuikit.license.LicenseViewModel;

public class FragmentCopyrightDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar progressbarLicensesOneTouch;
    @NonNull
    public final WebView webviewLicensesOneTouch;
    @NonNull
    private final FrameLayout boundView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by its id and stored at bindings index 2; the other views are
        // found by tag.
        sViewsWithIds.put(R.id.progressbar_licenses_one_touch, 2);
    }

    /**
     * Bits: 1 URL observable changed, 2 view model replaced, 4 full refresh. Every bound output
     * uses mask 7, so any single bit redoes all the work.
     */
    private long mDirtyFlags;
    @Nullable
    private LicenseViewModel mViewModel;

    public FragmentCopyrightDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the URL.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three views: index 0 is the root frame, 1 the web view and 2 the progress bar.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.boundView = (FrameLayout) bindings[0];
        this.boundView.setTag(null);
        this.progressbarLicensesOneTouch = (ProgressBar) bindings[2];
        this.webviewLicensesOneTouch = (WebView) bindings[1];
        // Clears the tag that located the web view; the progress bar was found by id, so its tag
        // is left alone.
        this.webviewLicensesOneTouch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; bit 4 alone still satisfies mask 7.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's own flags matter.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LicenseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LicenseViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 lies in mask 7, so a new model re-reads the URL and moves the listener to the
            // new model's observable.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LicenseViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUrl((ObservableString) object, fieldId);
            default:
                return changed;
        }
    }

    private boolean onChangeViewModelUrl(ObservableString viewModelUrl, int fieldId) {
        // Only whole-object notifications (BR._all) mark the URL dirty; any other field id is
        // ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        int viewModelUrlNullViewModelViewmodelVisibility;
        int viewModelUrlNullViewModelViewmodelVisibility2 = 0;
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and reset under the lock, so changes during this pass set new bits instead of
            // being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableString viewModelUrl = null;
        LicenseViewModel viewModel = this.mViewModel;
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelUrl = viewModel.getUrl();
            }
            // Moves slot 0's listener to the current URL observable, so later URL changes arrive
            // as onFieldChange case 0.
            updateRegistration(0, viewModelUrl);
            // A null model, null observable or null value all give null. Example:
            // setViewModel(null) sets bit 2, 2 & 7 is not 0, the value is null and the web view
            // becomes GONE.
            String viewModelUrlGet = viewModelUrl != null ? viewModelUrl.get() : null;
            boolean viewModelUrlNull = viewModelUrlGet == null;
            if ((7 & dirtyFlags) != 0) {
                if (viewModelUrlNull) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (!viewModelUrlNull) {
                viewModelUrlNullViewModelViewmodelVisibility = View.VISIBLE;
            } else {
                viewModelUrlNullViewModelViewmodelVisibility = View.GONE;
            }
            viewModelUrlNullViewModelViewmodelVisibility2 = viewModelUrlNullViewModelViewmodelVisibility;
        }
        if ((7 & dirtyFlags) != 0) {
            this.webviewLicensesOneTouch.setVisibility(viewModelUrlNullViewModelViewmodelVisibility2);
            // Receives the observable itself, which is null when there is no view model; what the
            // web view does with it is up to the adapter.
            DataBindingAdapters.bindObservableStringToWebView(this.webviewLicensesOneTouch, viewModelUrl);
        }
    }

    @NonNull
    public static FragmentCopyrightDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCopyrightDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCopyrightDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_copyright_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCopyrightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCopyrightDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_copyright_details, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCopyrightDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCopyrightDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, fails with a
        // RuntimeException.
        if ("layout/fragment_copyright_details_0".equals(view.getTag())) {
            return new FragmentCopyrightDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
