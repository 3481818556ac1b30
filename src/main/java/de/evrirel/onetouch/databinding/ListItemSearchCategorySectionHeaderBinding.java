/*
 * Binds a SearchCategoryViewModel to a section-header row made of a title, a provider icon, a
 * progress bar, a retry button and a more/less label. Setting the view model, or a change in one
 * of its four observables (hasError, searchMode, requesting, canShowMoreItems), sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits, reads only
 * the values the bits call for, and pushes the results to the views. The static inflate and bind
 * methods build an instance from the layout or from an already inflated view, and the constructor
 * maps the six views and schedules a full first pass.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.search.SearchCategoryViewModel;

/**
 * Meaning of the mDirtyFlags bits: 0x1 is hasError, 0x2 is searchMode, 0x4 is requesting, 0x8 is
 * canShowMoreItems, 0x10 is the view model itself and 0x20 is a full invalidation. Bits from 0x40
 * up are set only inside executeBindings, to record which way a derived value went.
 */
public class ListItemSearchCategorySectionHeaderBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both of these stay null and are used only as arguments to mapBindings, so the six views are
     * found by their binding tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.ImageButton imageButtonListItemCategorySectionHeaderRetry;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.ImageView imageViewListItemSearchCategorySectionHeaderProviderIcon;
    @NonNull
    public final android.widget.TextView textViewListItemSearchCategorySectionHeaderMoreInfo;
    /**
     * This may be null. executeBindings then falls back to defaults: no title, the provider icon,
     * progress bar and retry button all GONE, and the more label VISIBLE with the show-more text,
     * since the search mode reads as 0.
     */
    @Nullable
    private SearchCategoryViewModel mSearchCategorySectionHeader;

    public ListItemSearchCategorySectionHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching local field ids 0 to 3 in
        // onFieldChange. The 6 is the number of views mapBindings returns, indexed 0 to 5 below.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageButtonListItemCategorySectionHeaderRetry = (android.widget.ImageButton) bindings[4];
        // Each view's tag is cleared once the view is stored in its field, since the mapping that
        // used it is done.
        this.imageButtonListItemCategorySectionHeaderRetry.setTag(null);
        this.imageViewListItemSearchCategorySectionHeaderProviderIcon = (android.widget.ImageView) bindings[2];
        this.imageViewListItemSearchCategorySectionHeaderProviderIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.textViewListItemSearchCategorySectionHeaderMoreInfo = (android.widget.TextView) bindings[5];
        this.textViewListItemSearchCategorySectionHeaderMoreInfo.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from that view,
        // and invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 lies inside every mask that executeBindings
                // uses to set a view, so this single bit is enough to recompute every bound view.
                mDirtyFlags = 0x20l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from field changes that have not yet
            // been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the view model variable is handled here. For any other id nothing is stored and
            // false is returned. A value of another type fails the cast with ClassCastException.
            if (BR.searchCategorySectionHeader == variableId) {
                setSearchCategorySectionHeader((SearchCategoryViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setSearchCategorySectionHeader(@Nullable SearchCategoryViewModel SearchCategorySectionHeader) {
        this.mSearchCategorySectionHeader = SearchCategorySectionHeader;
        synchronized(this) {
            // 0x10 falls inside every view-setting mask in executeBindings, so replacing the view
            // model, with null or not, refreshes all bound views on the next pass.
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(BR.searchCategorySectionHeader);
        super.requestRebind();
    }
    @Nullable
    public SearchCategoryViewModel getSearchCategorySectionHeader() {
        return mSearchCategorySectionHeader;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls in executeBindings: 0 is hasError, 1 is
        // searchMode, 2 is requesting and 3 is canShowMoreItems. Any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchCategorySectionHeaderHasError((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSearchCategorySectionHeaderSearchMode((ObservableInt) object, fieldId);
            case 2 :
                return onChangeSearchCategorySectionHeaderRequesting((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSearchCategorySectionHeaderCanShowMoreItems((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchCategorySectionHeaderHasError(ObservableBoolean SearchCategorySectionHeaderHasError, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit, and returning true reports that a
        // rebind is needed. Any other field id returns false and leaves mDirtyFlags unchanged. The
        // three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchCategorySectionHeaderSearchMode(ObservableInt SearchCategorySectionHeaderSearchMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchCategorySectionHeaderRequesting(ObservableBoolean SearchCategorySectionHeaderRequesting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchCategorySectionHeaderCanShowMoreItems(ObservableBoolean SearchCategorySectionHeaderCanShowMoreItems, int fieldId) {
        // canShowMoreItems is registered only while the mode is limited, so this bit is raised
        // only after such a pass has run.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being set therefore raises fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean requestingVar = false;
        boolean hasErrorRequesting = false;
        SearchCategoryViewModel searchCategorySectionHeader = mSearchCategorySectionHeader;
        int imageButtonListItemCategorySectionHeaderRetryVisibilityInt = 0;
        android.databinding.ObservableBoolean hasError = null;
        int textViewListItemSearchCategorySectionHeaderMoreInfoVisibilityInt = 0;
        boolean canShowMoreItemsGet = false;
        int searchCategorySectionHeaderPoiProviderVisible = 0;
        android.databinding.ObservableInt searchMode = null;
        boolean notCanShowMoreItems = false;
        int searchModeGetValue = 0;
        java.lang.String textViewListItemSearchCategorySectionHeaderMoreInfoMoreLabel = null;
        boolean hasErrorGet = false;
        int imageViewListItemSearchCategorySectionHeaderProviderIconGetIconRes = 0;
        android.databinding.ObservableBoolean requesting = null;
        int mboundView3VisibilityInt = 0;
        java.lang.String searchCategorySectionHeaderSectionTitle = null;
        android.databinding.ObservableBoolean canShowMoreItems = null;
        boolean searchModeLimitedNotCanShowMoreItems = false;
        POIProvider searchCategorySectionHeaderPoiProvider = null;
        boolean searchModeGetValueSearchModeLimited = false;
        boolean notRequesting = false;

        // 0x3f covers every input bit, so this block runs on any pass that has work to do.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The label text depends only on searchMode, the view model and a full invalidation.
            if ((dirtyFlags & 0x32L) != 0) {
                if (searchCategorySectionHeader != null) {
                    searchMode = searchCategorySectionHeader.getSearchMode();
                }
                // updateRegistration ties local field 1 to this observable, so its later changes
                // reach onFieldChange as id 1.
                updateRegistration(1, searchMode);
                if (searchMode != null) {
                    searchModeGetValue = searchMode.get();
                }
                // search mode 2 is FULL
                boolean searchModeGetValueSearchModeFull = searchModeGetValue == 2;
                // Bits 0x4000 and 0x8000 record which label was chosen on this pass.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (searchModeGetValueSearchModeFull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Mode 2 gives the show-less label. Every other value, including 0 when there is
                // no view model, gives show-more.
                if (searchModeGetValueSearchModeFull) {
                    textViewListItemSearchCategorySectionHeaderMoreInfoMoreLabel = textViewListItemSearchCategorySectionHeaderMoreInfo.getResources().getString(R.string.navigationsearch_section_show_less_label);
                }
                else {
                    textViewListItemSearchCategorySectionHeaderMoreInfoMoreLabel = textViewListItemSearchCategorySectionHeaderMoreInfo.getResources().getString(R.string.navigationsearch_section_show_more_label);
                }
            }

                // requesting is read on every pass, because the progress bar, the retry button and
                // the more label all depend on it.
                if (searchCategorySectionHeader != null) {
                    // read searchCategorySectionHeader.isRequesting()
                    requesting = searchCategorySectionHeader.isRequesting();
                }
                updateRegistration(2, requesting);


                if (requesting != null) {
                    // read searchCategorySectionHeader.isRequesting().get()
                    requestingVar = requesting.get();
                }
                // 0x40 marks not requesting. It is one of the two bits in the 0x20040 mask that
                // lets hasError be read below.
                if((dirtyFlags & 0x3fL) != 0) {
                    if(requestingVar) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(requestingVar) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // For example, requesting true makes the progress bar VISIBLE and false makes it
                // GONE.
                if((dirtyFlags & 0x34L) != 0) {
                    if(requestingVar) {
                            mboundView3VisibilityInt = View.VISIBLE;
                    }
                    else {
                            mboundView3VisibilityInt = View.GONE;
                    }
                }
                // 0x20000 marks not requesting on a pass that touches the retry inputs. It is the
                // other bit that opens the hasError read below.
                if((dirtyFlags & 0x35L) != 0) {
                    notRequesting = !requestingVar;
                    if((dirtyFlags & 0x35L) != 0) {
                        if(notRequesting) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
            // The title and provider are plain getters, not observables, so they are read again
            // only when the view model changes or on a full invalidation.
            if ((dirtyFlags & 0x30L) != 0) {
                if (searchCategorySectionHeader != null) {
                    // read searchCategorySectionHeader.sectionTitle
                    searchCategorySectionHeaderSectionTitle = searchCategorySectionHeader.getSectionTitle();
                    // read searchCategorySectionHeader.poiProvider
                    searchCategorySectionHeaderPoiProvider = searchCategorySectionHeader.getPoiProvider();
                }
                // Without a provider the icon resource stays 0 and the icon is set to GONE.
                if (searchCategorySectionHeaderPoiProvider != null) {
                    // read searchCategorySectionHeader.getPoiProvider().getIconRes()
                    imageViewListItemSearchCategorySectionHeaderProviderIconGetIconRes = searchCategorySectionHeaderPoiProvider.getIconRes();
                }
                // read searchCategorySectionHeader.poiProvider != null
                boolean searchCategorySectionHeaderPoiProviderJavaLangObjectNull = (searchCategorySectionHeaderPoiProvider) != (null);
                if((dirtyFlags & 0x30L) != 0) {
                    if(searchCategorySectionHeaderPoiProviderJavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                searchCategorySectionHeaderPoiProviderVisible = (searchCategorySectionHeaderPoiProviderJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE);
            }
        }

        // hasError is read only when requesting is false. While requesting, hasErrorGet stays
        // false, and neither the retry button nor the more label needs it, because requesting
        // already decides both.
        if ((dirtyFlags & 0x20040L) != 0) {
            if (searchCategorySectionHeader != null) {
                // read searchCategorySectionHeader.hasError
                hasError = searchCategorySectionHeader.getHasError();
            }
            updateRegistration(0, hasError);


            if (hasError != null) {
                // read searchCategorySectionHeader.hasError.get()
                hasErrorGet = hasError.get();
            }
        }
        // hasErrorRequesting is true when requesting or in error. It decides whether the search
        // mode has to be checked for the more label.
        if ((dirtyFlags & 0x3fL) != 0) {


                // read searchCategorySectionHeader.isRequesting().get() ? true : searchCategorySectionHeader.hasError.get()
                hasErrorRequesting = (requestingVar) ? (true) : (hasErrorGet);
            if((dirtyFlags & 0x3fL) != 0) {
                if(hasErrorRequesting) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        // 0x100000 means no request and no error. It is the only case in which the
                        // limited-mode check below runs.
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // retry is shown only for an error while not requesting
            boolean hasErrorRequestingHasError = (notRequesting) ? (hasErrorGet) : (false);
            if ((dirtyFlags & 0x35L) != 0) {
                if(hasErrorRequestingHasError) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // For example, requesting false with hasError true gives VISIBLE, while requesting
            // true gives GONE whatever hasError holds.
            imageButtonListItemCategorySectionHeaderRetryVisibilityInt = (hasErrorRequestingHasError) ? (View.VISIBLE) : (View.GONE);
        }

        // searchMode is read again here because this block can run when the label block above did
        // not, for example on a pass raised only by requesting (0x4), where 0x4 & 0x32 is 0.
        if ((dirtyFlags & 0x100000L) != 0) {
                if (searchCategorySectionHeader != null) {
                    searchMode = searchCategorySectionHeader.getSearchMode();
                }
                updateRegistration(1, searchMode);
                if (searchMode != null) {
                    // read searchCategorySectionHeader.searchMode.get()
                    searchModeGetValue = searchMode.get();
                }
                // search mode 1 is LIMITED
                searchModeGetValueSearchModeLimited = searchModeGetValue == 1;
            if((dirtyFlags & 0x100000L) != 0) {
                if(searchModeGetValueSearchModeLimited) {
                        // 0x800000 marks limited mode and is the only route to reading
                        // canShowMoreItems.
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // canShowMoreItems is read and registered only in limited mode. In other modes it keeps
        // its default of false.
        if ((dirtyFlags & 0x800000L) != 0) {
                if (searchCategorySectionHeader != null) {
                    canShowMoreItems = searchCategorySectionHeader.getCanShowMoreItems();
                }
                updateRegistration(3, canShowMoreItems);
                if (canShowMoreItems != null) {
                    // read searchCategorySectionHeader.getCanShowMoreItems().get()
                    canShowMoreItemsGet = canShowMoreItems.get();
                }
                notCanShowMoreItems = !canShowMoreItemsGet;
        }
        // In any mode other than limited, this rule never hides the more label.
        if ((dirtyFlags & 0x100000L) != 0) {
            if(searchModeGetValueSearchModeLimited) {
                searchModeLimitedNotCanShowMoreItems = notCanShowMoreItems;
            }
            else {
                searchModeLimitedNotCanShowMoreItems = false;
            }
        }
        // For example, not requesting, no error, mode 1 and canShowMoreItems false give
        // hideMoreInfo true and the label GONE. The same state with canShowMoreItems true, or with
        // mode 2, leaves it VISIBLE.
        if ((dirtyFlags & 0x3fL) != 0) {
            // "more" is hidden while requesting, on error, or when a limited list has nothing more to show
            boolean hideMoreInfo = (hasErrorRequesting) ? (true) : (searchModeLimitedNotCanShowMoreItems);
            if ((dirtyFlags & 0x3fL) != 0) {
                if (hideMoreInfo) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            textViewListItemSearchCategorySectionHeaderMoreInfoVisibilityInt = (hideMoreInfo) ? (View.GONE) : (View.VISIBLE);
        }
        // Each view is set only when a bit its value depends on was dirty, using the same masks as
        // the computations above. A view whose inputs did not change keeps its old state.
        if ((dirtyFlags & 0x35L) != 0) {
            this.imageButtonListItemCategorySectionHeaderRetry.setVisibility(imageButtonListItemCategorySectionHeaderRetryVisibilityInt);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // setImageResource receives 0 when there is no provider, alongside the GONE visibility
            // set next.
            OneTouchDataBindingAdapters.setImageResource(this.imageViewListItemSearchCategorySectionHeaderProviderIcon, imageViewListItemSearchCategorySectionHeaderProviderIconGetIconRes);
            this.imageViewListItemSearchCategorySectionHeaderProviderIcon.setVisibility(searchCategorySectionHeaderPoiProviderVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, searchCategorySectionHeaderSectionTitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // mboundView3 is the progress bar, shown only while requesting.
            this.mboundView3.setVisibility(mboundView3VisibilityInt);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewListItemSearchCategorySectionHeaderMoreInfo, textViewListItemSearchCategorySectionHeaderMoreInfoMoreLabel);
        }
        if ((dirtyFlags & 0x3fL) != 0) {
            this.textViewListItemSearchCategorySectionHeaderMoreInfo.setVisibility(textViewListItemSearchCategorySectionHeaderMoreInfoVisibilityInt);
        }
    }

    /**
     * This overload and the other overloads without a component use the default binding component
     * from DataBindingUtil.
     */
    @NonNull
    public static ListItemSearchCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, and attachToRoot decides
        // whether the result is added to that parent.
        return (ListItemSearchCategorySectionHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_search_category_section_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSearchCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchCategorySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and without attaching, then checks and wraps the view
        // through bind.
        return bind(inflater.inflate(R.layout.list_item_search_category_section_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSearchCategorySectionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchCategorySectionHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must be this layout's binding tag. A view from another layout, or
        // one without that tag, throws a RuntimeException naming the tag that was found.
        if (!"layout/list_item_search_category_section_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSearchCategorySectionHeaderBinding(bindingComponent, view);
    }

    /**
     * Every bit is set here as the starting value. The constructor's invalidateAll replaces it
     * with 0x20 before the first pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
