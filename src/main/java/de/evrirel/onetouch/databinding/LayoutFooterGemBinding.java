/*
 * Binds a footer of four text views to a GemViewModel and shows its version, app, build and CMS
 * strings. Setting the model, or a change in any of its four observable strings, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose bits are set. Each observable string is registered under
 * a fixed slot from 0 to 3, so a change reported through onFieldChange maps back to its own bit.
 * Instances come from the static inflate and bind methods, which need the root view to carry this
 * layout's tag.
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
import de.evrirel.onetouch.gem.GemViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds the footer views that mapBindings finds, plus the current model; the public view fields
 * are set once in the constructor and never reassigned.
 */
public class LayoutFooterGemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout linearLayoutGemFooterContainer;
    @NonNull
    public final TextView textViewGemFooterAppInfo;
    @NonNull
    public final TextView textViewGemFooterBuildInfo;
    @NonNull
    public final TextView textViewGemFooterCmsVersion;
    @NonNull
    public final TextView textViewGemFooterVersionInfo;
    @Nullable
    private GemViewModel mGemViewModel;
    /**
     * Bit set of pending work: 1 version info, 2 app info, 4 CMS version, 8 build info, 16 model
     * replaced, 32 full refresh. It is guarded by this object's lock, and executeBindings reads it
     * and resets it to 0.
     */
    private long mDirtyFlags = -1;

    public LayoutFooterGemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observed slots, one for each observable string handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // mapBindings walks the tree and puts the five tagged views into an array by tag index.
        // The version view is at index 3 and the CMS view at index 4, so the fields below are not
        // assigned in array order.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.linearLayoutGemFooterContainer = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been captured into its field.
        this.linearLayoutGemFooterContainer.setTag(null);
        this.textViewGemFooterAppInfo = (TextView) bindings[1];
        this.textViewGemFooterAppInfo.setTag(null);
        this.textViewGemFooterBuildInfo = (TextView) bindings[2];
        this.textViewGemFooterBuildInfo.setTag(null);
        this.textViewGemFooterCmsVersion = (TextView) bindings[4];
        this.textViewGemFooterCmsVersion.setTag(null);
        this.textViewGemFooterVersionInfo = (TextView) bindings[3];
        this.textViewGemFooterVersionInfo.setTag(null);
        // setRootTag links the root view to this binding, and the invalidateAll that follows
        // queues a first full pass, so the views are filled even before any model is set.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is enough, because every mask tested in executeBindings includes 32, so
            // all four views get refreshed.
            this.mDirtyFlags = 32L;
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
        boolean variableSet = true;
        // Only the gemViewModel id is handled, and a value of another type fails the cast; any
        // other id returns false to tell the caller the variable was not taken.
        if (BR.gemViewModel == variableId) {
            setGemViewModel((GemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGemViewModel(@Nullable GemViewModel GemViewModel) {
        this.mGemViewModel = GemViewModel;
        synchronized (this) {
            // Bit 16 makes executeBindings re-read all four strings from the new model,
            // re-register their listeners and rewrite every text, because 49, 50, 52 and 56 all
            // contain 16.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.gemViewModel);
        super.requestRebind();
    }

    @Nullable
    public GemViewModel getGemViewModel() {
        return this.mGemViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 version info, 1 app info, 2 CMS
        // version, 3 build info. Any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeGemViewModelVersionInfo((ObservableString) object, fieldId);
            case 1:
                return onChangeGemViewModelAppInfo((ObservableString) object, fieldId);
            case 2:
                return onChangeGemViewModelCmsVersion((ObservableString) object, fieldId);
            case 3:
                return onChangeGemViewModelBuildInfo((ObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGemViewModelVersionInfo(ObservableString GemViewModelVersionInfo, int fieldId) {
        // Only a notification whose fieldId equals BR._all sets bit 1 and returns true, which lets
        // the base class schedule a rebind; any other field id changes nothing.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeGemViewModelAppInfo(ObservableString GemViewModelAppInfo, int fieldId) {
        // Same rule as the version-info handler, marking bit 2 for the app-info view.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeGemViewModelCmsVersion(ObservableString GemViewModelCmsVersion, int fieldId) {
        // Same rule, marking bit 4 for the CMS-version view.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeGemViewModelBuildInfo(ObservableString GemViewModelBuildInfo, int fieldId) {
        // Same rule, marking bit 8 for the build-info view.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock. Changes that arrive while the views are
        // being updated then set fresh bits and schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GemViewModel gemViewModel = this.mGemViewModel;
        ObservableString gemViewModelVersionInfo = null;
        ObservableString gemViewModelAppInfo = null;
        ObservableString gemViewModelCmsVersion = null;
        ObservableString gemViewModelBuildInfo = null;
        // 63 covers all six bits; when none is set, nothing is read from the model.
        if ((63 & dirtyFlags) != 0) {
            // 49 is 32|16|1, so the version string is re-read on a full refresh, on a new model,
            // or on a change to that string. With a null model the local stays null, and
            // updateRegistration(0, null) drops the listener on the old string.
            if ((49 & dirtyFlags) != 0) {
                if (gemViewModel != null) {
                    gemViewModelVersionInfo = gemViewModel.getVersionInfo();
                }
                updateRegistration(0, gemViewModelVersionInfo);
            }
            // 50, 52 and 56 follow the same pattern with bits 2, 4 and 8 for app info, CMS version
            // and build info.
            if ((50 & dirtyFlags) != 0) {
                if (gemViewModel != null) {
                    gemViewModelAppInfo = gemViewModel.getAppInfo();
                }
                updateRegistration(1, gemViewModelAppInfo);
            }
            if ((52 & dirtyFlags) != 0) {
                if (gemViewModel != null) {
                    gemViewModelCmsVersion = gemViewModel.getCmsVersion();
                }
                updateRegistration(2, gemViewModelCmsVersion);
            }
            if ((56 & dirtyFlags) != 0) {
                if (gemViewModel != null) {
                    gemViewModelBuildInfo = gemViewModel.getBuildInfo();
                }
                updateRegistration(3, gemViewModelBuildInfo);
            }
        }
        // The text writes use the same masks as the reads above, so a view is set only in a pass
        // where its local was just loaded. For example, a lone app-info change (flags 2) passes
        // only the 50 test and leaves the other three views untouched.
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewGemFooterAppInfo, ObservableString.convertObservableStringToString(gemViewModelAppInfo));
        }
        if ((56 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewGemFooterBuildInfo, ObservableString.convertObservableStringToString(gemViewModelBuildInfo));
        }
        if ((52 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewGemFooterCmsVersion, ObservableString.convertObservableStringToString(gemViewModelCmsVersion));
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewGemFooterVersionInfo, ObservableString.convertObservableStringToString(gemViewModelVersionInfo));
        }
    }

    @NonNull
    public static LayoutFooterGemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterGemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutFooterGemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_footer_gem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFooterGemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterGemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_footer_gem, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFooterGemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterGemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this exact string. A view from another layout, or
        // one with no tag, fails with a RuntimeException that names the tag it had.
        if ("layout/layout_footer_gem_0".equals(view.getTag())) {
            return new LayoutFooterGemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
