/*
 * This binding serves the license fragment, with a WebView and a progress bar, and drives the
 * WebView from the url ObservableString of a LicenseViewModel. Setting the view model, or a change
 * the url observable reports, sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * reads the url, hides the WebView when its value is null, and hands the observable to
 * DataBindingAdapters to load it. The url is registered again on every pass, so when the view
 * model exposes a new observable the listener moves to that object.
 */
package de.ixmevex.quartettuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.license.LicenseViewModel;

public class FragmentLicenseBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the progress bar is found by id; the WebView, slot 1, is found through its binding
        // tag.
        sViewsWithIds.put(R.id.progressbar_licenses, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressbarLicenses;
    @NonNull
    public final android.webkit.WebView webviewLicenses;
    // variables
    @Nullable
    private LicenseViewModel mViewModel;

    /**
     * Bits: 0x1 means the url value changed, 0x2 the view model was replaced, 0x4 a full
     * invalidation; starting at all ones keeps a bind pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentLicenseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field is tracked: the url, under local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Binding tags are cleared once the views have been collected; setRootTag then links the
        // root to this binding.
        this.mboundView0.setTag(null);
        this.progressbarLicenses = (android.widget.ProgressBar) bindings[2];
        // The WebView sits in slot 1 and the progress bar in slot 2, matching the id map above.
        this.webviewLicenses = (android.webkit.WebView) bindings[1];
        this.webviewLicenses.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask checked in executeBindings, so a full invalidation
                // evaluates everything again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (236 == variableId) {
                setViewModel((LicenseViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable LicenseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view model as replaced, then notifies listeners on this binding for id 236
            // and schedules a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(236);
        super.requestRebind();
    }
    @Nullable
    public LicenseViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the url observable registered in executeBindings.
            case 0 :
                return onChangeViewModelUrl((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUrl(ObservableString ViewModelUrl, int fieldId) {
        // Only fieldId 0, meaning the whole observable changed, dirties the url; other field ids
        // return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so changes that arrive during this pass
            // trigger another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUrlGet = null;
        de.ixmevex.quartettappkit.databinding.ObservableString viewModelUrl = null;
        int webviewLicensesViewModelUrlNullViewGONEViewVISIBLE = 0;
        de.ixmevex.quartettuikit.license.LicenseViewModel viewModel = mViewModel;
        boolean viewModelUrlNull = false;

        // Any of the three bits makes the url be read again; for example, a url change alone gives
        // 0x1, which still passes the 0x7 mask.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                }
                // Registering null, when there is no view model, drops the listener on any earlier
                // url observable.
                updateRegistration(0, viewModelUrl);


                if (viewModelUrl != null) {
                    // read viewModel.url.get()
                    viewModelUrlGet = viewModelUrl.get();
                }


                // read viewModel.url == null
                viewModelUrlNull = (viewModelUrlGet) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelUrlNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.url == null ? View.GONE : View.VISIBLE
                webviewLicensesViewModelUrlNullViewGONEViewVISIBLE = ((viewModelUrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // A null url value, or no view model at all, gives GONE; any non-null value gives
            // VISIBLE, even one the adapter treats as blank and does not load.
            this.webviewLicenses.setVisibility(webviewLicensesViewModelUrlNullViewGONEViewVISIBLE);
            // The observable itself is passed, so the adapter reads its current value again.
            de.ixmevex.quartettuikit.databinding.DataBindingAdapters.bindObservableStringToWebView(this.webviewLicenses, viewModelUrl);
        }
    }

    @NonNull
    public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates, optionally attaches to root, and builds the binding.
        return DataBindingUtil.<FragmentLicenseBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_license,
                                 root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds right away, so the root is left unattached.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_license, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLicenseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLicenseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout tag is accepted; any other view throws instead of
        // being cast wrongly.
        if (!"layout/fragment_license_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLicenseBinding(bindingComponent, view);
    }
}
