/*
 * Binds an OperationListErrorViewModel to an error card: a description text, a container whose
 * visibility follows whether that description is non-null, a retry button and a progress bar.
 * Setting the view model, or a change to either of its two observed fields, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views that depend on them. The static inflate and bind methods build an instance over
 * the layout's views, and the constructor calls invalidateAll so the first pass refreshes every
 * view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.operationlist.OperationListErrorViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentOperationlistErrorCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title is found by its id and placed at index 4 of the bindings array. The views at
        // indices 0 to 3 are the ones whose tags the constructor clears.
        sViewsWithIds.put(R.id.headlineTextView_operationlist_error_title, 4);
    }
    // views
    @NonNull
    public final Button buttonOperationlistErrorRetryButton;
    @NonNull
    public final HeadlineTextView headlineTextViewOperationlistErrorTitle;
    @NonNull
    public final android.support.constraint.ConstraintLayout linearLayout;
    @NonNull
    public final ProgressBar progressBarRefreshableProgressCardProgress;
    @NonNull
    public final TextView textViewOperationlistErrorDescription;
    // variables
    @Nullable
    private OperationListErrorViewModel mOperationListErrorViewModel;

    public FragmentOperationlistErrorCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable fields this binding can listen to. Ids 0 and 1 are
        // used by onFieldChange and updateRegistration for formattedDescription and isLoading.
        super(bindingComponent, root, 2);
        // Collects 5 views from the root into an array. The index each view gets fixes the casts
        // below, and index 0 is the root container.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonOperationlistErrorRetryButton = (Button) bindings[2];
        this.buttonOperationlistErrorRetryButton.setTag(null);
        this.headlineTextViewOperationlistErrorTitle = (HeadlineTextView) bindings[4];
        this.linearLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.progressBarRefreshableProgressCardProgress = (ProgressBar) bindings[3];
        this.progressBarRefreshableProgressCardProgress.setTag(null);
        this.textViewOperationlistErrorDescription = (TextView) bindings[1];
        this.textViewOperationlistErrorDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x8. Both masks in executeBindings, 0xd and 0xe, include it, so
                // one rebind refreshes all four bound view properties.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since the layout has no included bindings
            // to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the operationListErrorViewModel id; any other id is ignored and
        // reported as not set. A value of another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.operationListErrorViewModel == variableId) {
            setOperationListErrorViewModel((OperationListErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOperationListErrorViewModel(@Nullable OperationListErrorViewModel OperationListErrorViewModel) {
        this.mOperationListErrorViewModel = OperationListErrorViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so swapping the view model re-reads both
            // observables and moves the listeners to the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.operationListErrorViewModel);
        super.requestRebind();
    }
    @Nullable
    public OperationListErrorViewModel getOperationListErrorViewModel() {
        return mOperationListErrorViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id matches the first argument of updateRegistration in executeBindings:
        // 0 is the description observable and 1 is the loading flag. Unknown ids return false,
        // which leaves the binding clean.
        switch (localFieldId) {
            case 0 :
                return onChangeOperationListErrorViewModelFormattedDescription((NotifyingObservableString) object, fieldId);
            case 1 :
                return onChangeOperationListErrorViewModelIsLoading((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOperationListErrorViewModelFormattedDescription(NotifyingObservableString OperationListErrorViewModelFormattedDescription, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. A notification for any other
        // property id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperationListErrorViewModelIsLoading(NotifyingObservableBoolean OperationListErrorViewModelIsLoading, int fieldId) {
        // Same rule as the description handler, but it marks bit 0x2, so only the button and
        // progress bar are rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while the views
        // update then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int operationListErrorViewModelIsLoadingViewsVISIBLEInvisible = 0;
        boolean AndroidBooleanTrueOperationListErrorViewModelIsLoading = false;
        boolean operationListErrorViewModelIsLoading = false;
        de.evrirel.onetouch.observables.NotifyingObservableString operationListErrorViewModelFormattedDescription = null;
        de.evrirel.onetouch.operationlist.OperationListErrorViewModel operationListErrorViewModel = mOperationListErrorViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean operationListErrorViewModelIsLoading1 = null;
        boolean OperationListErrorViewModelIsLoadingAndroidBooleanTrueBoolean02000 = false;
        java.lang.String operationListErrorViewModelFormattedDescriptionCharSequence = null;
        boolean operationListErrorViewModelFormattedDescriptionGetJavaLangObjectNull = false;

        // 0xf covers the four bits that can be set outside this method. If none of them is set,
        // nothing is read or written.
        if (((dirtyFlags & 0xfL) != 0)) {


            // 0xd combines the description (0x1), the view model (0x4) and the full refresh (0x8).
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (operationListErrorViewModel != null) {
                        // read operationListErrorViewModel.formattedDescription
                        operationListErrorViewModelFormattedDescription = operationListErrorViewModel.getFormattedDescription();
                    }
                    // Points local field 0 at the current description observable so that later
                    // changes to it reach onFieldChange. With no view model, this is called with
                    // null.
                    updateRegistration(0, operationListErrorViewModelFormattedDescription);


                    if (operationListErrorViewModelFormattedDescription != null) {
                        // read operationListErrorViewModel.formattedDescription.get()
                        operationListErrorViewModelFormattedDescriptionCharSequence = operationListErrorViewModelFormattedDescription.get();
                    }
                    // read (operationListErrorViewModel.formattedDescription.get() != null)
                    operationListErrorViewModelFormattedDescriptionGetJavaLangObjectNull = operationListErrorViewModelFormattedDescriptionCharSequence != null;
            }
            // 0xe combines loading (0x2), the view model (0x4) and the full refresh (0x8).
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (operationListErrorViewModel != null) {
                        // read operationListErrorViewModel.isLoading
                        operationListErrorViewModelIsLoading1 = operationListErrorViewModel.isLoading();
                    }
                    updateRegistration(1, operationListErrorViewModelIsLoading1);


                    // If the observable is missing, the flag stays false, which leaves the button
                    // enabled and the progress bar invisible.
                    if (operationListErrorViewModelIsLoading1 != null) {
                        // read operationListErrorViewModel.isLoading.get()
                        OperationListErrorViewModelIsLoadingAndroidBooleanTrueBoolean02000 = operationListErrorViewModelIsLoading1.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(OperationListErrorViewModelIsLoadingAndroidBooleanTrueBoolean02000) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read (operationListErrorViewModel.isLoading.get()) ? (View.VISIBLE) : (View.INVISIBLE)
                    operationListErrorViewModelIsLoadingViewsVISIBLEInvisible = ((OperationListErrorViewModelIsLoadingAndroidBooleanTrueBoolean02000) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    AndroidBooleanTrueOperationListErrorViewModelIsLoading = OperationListErrorViewModelIsLoadingAndroidBooleanTrueBoolean02000;
                    // read (operationListErrorViewModel.isLoading.get()) ? (false) : (true)
                    operationListErrorViewModelIsLoading = !AndroidBooleanTrueOperationListErrorViewModelIsLoading;
            }
        }
        // Example: when only isLoading changes, the flags are 0x2, which matches 0xe but not 0xd,
        // so only the button and progress bar are touched. Loading true gives a disabled button
        // and a VISIBLE bar. False gives an enabled button and an INVISIBLE bar that still takes
        // its space in the layout.
        if ((dirtyFlags & 0xeL) != 0) {

                this.buttonOperationlistErrorRetryButton.setEnabled(operationListErrorViewModelIsLoading);
                this.progressBarRefreshableProgressCardProgress.setVisibility(operationListErrorViewModelIsLoadingViewsVISIBLEInvisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // The container's visibility depends only on whether the description string is
                // non-null, so an empty but non-null string counts as present.
                this.linearLayout.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(operationListErrorViewModelFormattedDescriptionGetJavaLangObjectNull));
                // The observable itself, not its string, is passed to the converter, so null
                // handling is left to that method.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOperationlistErrorDescription, de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToCharSequence(operationListErrorViewModelFormattedDescription));
        }
    }

    @NonNull
    public static FragmentOperationlistErrorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationlistErrorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and creates the binding for it.
        return DataBindingUtil.<FragmentOperationlistErrorCardBinding>inflate(inflater, R.layout.fragment_operationlist_error_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOperationlistErrorCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationlistErrorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters are applied, and binds the
        // detached view.
        return bind(inflater.inflate(R.layout.fragment_operationlist_error_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOperationlistErrorCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationlistErrorCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout. Any other view, including one with no tag, raises
        // a RuntimeException instead of being bound.
        if (!"layout/fragment_operationlist_error_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOperationlistErrorCardBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operationListErrorViewModel.formattedDescription
        flag 1 (0x2L): operationListErrorViewModel.isLoading
        flag 2 (0x4L): operationListErrorViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): operationListErrorViewModel.isLoading.get() ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): operationListErrorViewModel.isLoading.get() ? false : true
    flag mapping end*/
}
