/*
 * Fills the empty-state screen of a POI list with a title and an explanation, choosing each text
 * from string resources by the view model's service and error counts. No observable is registered,
 * so only setViewModel and invalidateAll mark the binding dirty. executeBindings then reads both
 * counts, picks the strings and writes them into the two text views. The static inflate and bind
 * methods create the instance, and the constructor maps the three views and requests a full first
 * pass.
 */
package de.evrirel.onetouch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id; all three are located through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearLayoutFragmentMyAudiDestinationsEmptyScreen;
    @NonNull
    private final de.ixmevex.audiui.widget.HeadlineTextView titleTextView;
    @NonNull
    private final android.widget.TextView explanationTextView;
    // variables
    @Nullable
    private de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observer slots: nothing inside the view model is watched, so a change to its counts
        // appears only after setViewModel or invalidateAll.
        super(bindingComponent, root, 0);
        // Three slots hold the root layout and the two text views, in the order they are cast
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linearLayoutFragmentMyAudiDestinationsEmptyScreen = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutFragmentMyAudiDestinationsEmptyScreen.setTag(null);
        this.titleTextView = (de.ixmevex.audiui.widget.HeadlineTextView) bindings[1];
        this.titleTextView.setTag(null);
        this.explanationTextView = (android.widget.TextView) bindings[2];
        this.explanationTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 masks in executeBindings, so both texts are recomputed.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted. Other ids return false, and a value of another type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel ViewModel) {
        // Stored without any listener registration; the 0x1 bit makes the next pass read the
        // counts again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a setViewModel call during
            // this pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int Viewmodel_ServiceCount = 0;
        int Viewmodel_ErrorCount = 0;
        // variables
        de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel viewModel = mViewModel;
        // Other variables
        boolean viewModelErrorCountViewModelServiceCount = false;
        java.lang.String viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenNotYetLoadedTitleLabelTextViewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText = null;
        java.lang.String viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelText = null;
        boolean viewModelServiceCountInt1 = false;
        java.lang.String viewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null view model leaves both counts at 0, so serviceCount > 1 is false and 0 == 0
            // is true: the title becomes the not-yet-loaded text and the explanation the
            // single-vehicle text.
            if (viewModel != null) {
                // read viewModel.serviceCount
                Viewmodel_ServiceCount = viewModel.getServiceCount();
                // read viewModel.errorCount
                Viewmodel_ErrorCount = viewModel.getErrorCount();
            }


            // read viewModel.serviceCount > 1
            viewModelServiceCountInt1 = (Viewmodel_ServiceCount) > (1);
            // read viewModel.errorCount == viewModel.serviceCount
            viewModelErrorCountViewModelServiceCount = (Viewmodel_ErrorCount) == (Viewmodel_ServiceCount);
            // Records the serviceCount > 1 outcome in the local copy only, as 0x20 when true and
            // 0x10 when false.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelServiceCountInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x4L) != 0) {
                if(viewModelServiceCountInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // In the local copy, sets 0x8 when errorCount equals serviceCount and 0x4 otherwise;
            // the title lookup below tests 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelErrorCountViewModelServiceCount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // The explanation depends only on serviceCount > 1. More than one service picks
                // the multiple-vehicles text and otherwise the single text, whatever the error
                // count.
                if (viewModelServiceCountInt1) {
                        viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelText = this.explanationTextView.getResources().getString(R.string.navigation_my_audi_destinations_empty_explanation_label_text_multiple_vehicles);
                    }
                    else {
                        viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelText = this.explanationTextView.getResources().getString(R.string.navigation_my_audi_destinations_empty_explanation_label_text);
                    }
            // Runs after the 0x4 bit is set above, so the count-based title is looked up only when
            // errorCount differs from serviceCount.
            if ((dirtyFlags & 0x4L) != 0) {

                    if (viewModelServiceCountInt1) {
                            viewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText = this.titleTextView.getResources().getString(R.string.navigation_my_audi_destinations_empty_title_label_text_multiple_vehicles);
                    }
                    else {
                            viewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText = this.titleTextView.getResources().getString(R.string.navigation_my_audi_destinations_empty_title_label_text);
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    // Example: serviceCount 2 and errorCount 2 give the not-yet-loaded title.
                    // serviceCount 3 and errorCount 1 take the else branch and reuse the
                    // multiple-vehicles title computed above, alongside the multiple-vehicles
                    // explanation.
                    if (viewModelErrorCountViewModelServiceCount) {
                            viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenNotYetLoadedTitleLabelTextViewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText = this.titleTextView.getResources().getString(R.string.navigation_my_audi_destinations_empty_screen_not_yet_loaded_title_label_text);
                    }
                    else {
                            viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenNotYetLoadedTitleLabelTextViewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText = viewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText;
                    }
            }
        }
        // Both texts are written together, on a view model change or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenNotYetLoadedTitleLabelTextViewDestinationNameTitleNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenTitleLabelText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.explanationTextView, viewDestinationNameExplanationNullNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelTextMultipleVehiclesNaviResourcesResourcesGetStringMyAudiDestinationsEmptyScreenExplanationLabelText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.errorCount != viewModel.serviceCount
        flag 3 (0x8L): viewModel.errorCount == viewModel.serviceCount
    flag mapping end*/
    @NonNull
    public static LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent and an attach flag, DataBindingUtil inflates this layout resource and
        // creates the binding for it.
        return android.databinding.DataBindingUtil.<LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_my_audi_destinations_poi_list_fragment_empty_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the root through the tag check
        // below.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_my_audi_destinations_poi_list_fragment_empty_screen, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view is rejected with a
        // RuntimeException naming the tag it found.
        if (!"layout/layout_my_audi_destinations_poi_list_fragment_empty_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding(bindingComponent, view);
    }
}
