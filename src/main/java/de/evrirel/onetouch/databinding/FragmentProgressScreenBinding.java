/*
 * Binds the progress-screen layout to one view model and shows its progress text in the subtitle
 * view. A setter call or a change in the registered progress-text observable sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits under the
 * lock and rereads the text. Every flag leads to the same single update, so each mask here is 0x7.
 * The static inflate and bind factories create instances after checking the root's layout tag.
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

public class FragmentProgressScreenBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the progress bar is found by id; it takes slot 2, after the bound container and
     * subtitle in slots 0 and 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar_progress_overlay, 2);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutProgressOverlayContainer;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBarProgressOverlay;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewProgressOverlaySubTitle;
    // variables
    @Nullable
    private de.evrirel.onetouch.progress.ProgressScreenViewModel mProgressScreenViewModel;
    /**
     * Starts with all bits set until invalidateAll in the constructor narrows it to 0x4; later
     * accesses all take the object's lock.
     */
    private long mDirtyFlags = -1;

    public FragmentProgressScreenBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observable slot, id 0, for the progress text.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linearLayoutProgressOverlayContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutProgressOverlayContainer.setTag(null);
        // Found only by id, so its tag is not cleared, unlike the container and subtitle.
        this.progressBarProgressOverlay = (android.widget.ProgressBar) bindings[2];
        this.textViewProgressOverlaySubTitle = (android.widget.TextView) bindings[1];
        this.textViewProgressOverlaySubTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes the subtitle even with no view model; the converter then
        // receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 alone falls inside 0x7, the only mask checked in executeBindings, so a full
                // invalidation rereads the text.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.progressScreenViewModel == variableId) {
            // Any other id returns false and changes nothing; a value of the wrong type fails the
            // cast.
            setProgressScreenViewModel((de.evrirel.onetouch.progress.ProgressScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgressScreenViewModel(@Nullable de.evrirel.onetouch.progress.ProgressScreenViewModel ProgressScreenViewModel) {
        // Bit 0x2 makes the next pass reread progressText from the new model and re-register slot
        // 0.
        this.mProgressScreenViewModel = ProgressScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.progressScreenViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.progress.ProgressScreenViewModel getProgressScreenViewModel() {
        return mProgressScreenViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressScreenViewModelProgressText((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressScreenViewModelProgressText(de.ixmevex.quartettappkit.databinding.ObservableString ProgressScreenViewModelProgressText, int fieldId) {
        // Only a BR._all notification marks the text dirty; other fieldIds return false.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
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
            // Clearing under the lock means a change arriving mid-pass sets a fresh bit, which the
            // next rebind handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.ixmevex.quartettappkit.databinding.ObservableString progressScreenViewModelProgressText = null;
        de.evrirel.onetouch.progress.ProgressScreenViewModel progressScreenViewModel = mProgressScreenViewModel;
        java.lang.String progressScreenViewModelProgressTextConvertObservableStringToString = null;

        // Both checks use 0x7, which covers all three flags, so any pending change rereads and
        // rewrites the text; once the outer check passes, the inner one always does.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (progressScreenViewModel != null) {
                        // read progressScreenViewModel.progressText
                        progressScreenViewModelProgressText = progressScreenViewModel.getProgressText();
                    }
                    // A null observable, as when no model is set, drops the listener from any
                    // earlier progressText observable.
                    updateRegistration(0, progressScreenViewModelProgressText);


                    // read ObservableString.convertObservableStringToString(progressScreenViewModel.progressText)
                    progressScreenViewModelProgressTextConvertObservableStringToString = de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(progressScreenViewModelProgressText);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewProgressOverlaySubTitle, progressScreenViewModelProgressTextConvertObservableStringToString);
        }
    }
    @NonNull
    public static FragmentProgressScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProgressScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProgressScreenBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_progress_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProgressScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds that root directly.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_progress_screen, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProgressScreenBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProgressScreenBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag string; any other tag, including null,
        // throws RuntimeException.
        if (!"layout/fragment_progress_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProgressScreenBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): progressScreenViewModel.progressText
        flag 1 (0x2L): progressScreenViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
