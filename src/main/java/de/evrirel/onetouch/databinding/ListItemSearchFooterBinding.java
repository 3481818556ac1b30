/*
 * Binds the search results footer row, where a view model supplies two titles and two observable
 * category strings that this class writes into four text views. Setting the model through
 * setVariable or setFooterViewModel sets a bit in mDirtyFlags and requests a rebind. A
 * whole-object change on either observable does the same. executeBindings later takes and clears
 * those bits and refreshes only the views whose bits are set. Each category string also decides
 * visibility: when it equals the empty string, its title and its text view are hidden together.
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
import de.evrirel.onetouch.navigation.search.SearchResultFooterViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

import java.util.Objects;

public class ListItemSearchFooterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private SearchResultFooterViewModel mFooterViewModel;
    @NonNull
    public final TextView textViewListItemSearchFooterNoPermissionsTitle;
    @NonNull
    public final TextView textViewListItemSearchFooterNoResultTitle;
    @NonNull
    public final TextView textViewListItemSearchFooterPermission;
    @NonNull
    public final TextView textViewListItemSearchFooterText;

    /**
     * Dirty bits: 0x1 means the permissions categories changed, 0x2 the no-result categories
     * changed, 0x4 the view model was replaced and 0x8 means full invalidation. The field starts
     * with all bits set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ListItemSearchFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves listener slots 0 and 1, which updateRegistration uses for the two
        // observable category strings.
        super(bindingComponent, root, 2);
        // Collects the 5 bound views into an array whose index for each view is fixed by the
        // layout mapping; for example, the permission text is read from index 4 and the no-result
        // title from index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        mboundView0 = (LinearLayout) bindings[0];
        // The tag used to locate a bound view is cleared once that view has been captured.
        mboundView0.setTag(null);
        textViewListItemSearchFooterNoPermissionsTitle = (TextView) bindings[3];
        textViewListItemSearchFooterNoPermissionsTitle.setTag(null);
        textViewListItemSearchFooterNoResultTitle = (TextView) bindings[1];
        textViewListItemSearchFooterNoResultTitle.setTag(null);
        textViewListItemSearchFooterPermission = (TextView) bindings[4];
        textViewListItemSearchFooterPermission.setTag(null);
        textViewListItemSearchFooterText = (TextView) bindings[2];
        textViewListItemSearchFooterText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first bind pass writes all four views even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only footerViewModel is accepted; any other id returns false, so the caller learns that
        // the variable does not belong to this layout.
        if (BR.footerViewModel == variableId) {
            setFooterViewModel((SearchResultFooterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFooterViewModel(@Nullable SearchResultFooterViewModel FooterViewModel) {
        this.mFooterViewModel = FooterViewModel;
        synchronized (this) {
            // Bit 0x4 is part of masks 0xc, 0xd and 0xe, so a new model refreshes the titles, both
            // category texts and all visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.footerViewModel);
        super.requestRebind();
    }

    @Nullable
    public SearchResultFooterViewModel getFooterViewModel() {
        return mFooterViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is the permissions
        // categories string and 1 is the no-result categories string.
        switch (localFieldId) {
            case 0:
                return onChangeFooterViewModelPermissionsCategories((ObservableString) object, fieldId);
            case 1:
                return onChangeFooterViewModelNoResultCategories((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFooterViewModelPermissionsCategories(ObservableString FooterViewModelPermissionsCategories, int fieldId) {
        // Only a BR._all notification marks the field dirty; any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterViewModelNoResultCategories(ObservableString FooterViewModelNoResultCategories, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchResultFooterViewModel footerViewModel = mFooterViewModel;
        String footerViewModelNoPermissionsTitle = null;
        ObservableString footerViewModelPermissionsCategories = null;
        int footerViewModelNoResultVisibility = 0;
        String footerViewModelNoResultsTitle = null;
        int footerViewModelPermissionsVisibility = 0;
        String footerViewModelNoResultCategoriesGet = null;
        String footerViewModelPermissionsCategoriesGet = null;
        ObservableString footerViewModelNoResultCategories = null;

        // 0xf covers all four input bits; with none set, nothing is read from the model and no
        // view is touched.
        if ((dirtyFlags & 0xfL) != 0) {

                // Titles depend only on the model reference, so they are read only for bit 0x4 or
                // 0x8.
                if ((dirtyFlags & 0xcL) != 0) {
                        if (footerViewModel != null) {
                            // read footerViewModel.noPermissionsTitle
                            footerViewModelNoPermissionsTitle = footerViewModel.getNoPermissionsTitle();
                            // read footerViewModel.noResultsTitle
                            footerViewModelNoResultsTitle = footerViewModel.getNoResultsTitle();
                        }
                }
                // 0xd is the permissions bit plus the model and full-invalidation bits. Example:
                // if get() returns "", the title and permission text become GONE. A non-empty
                // value, a null value or a null model all give VISIBLE, because
                // Objects.equals(null, "") is false.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (footerViewModel != null) {
                            // read footerViewModel.permissionsCategories
                            footerViewModelPermissionsCategories = footerViewModel.getPermissionsCategories();
                        }
                        // Registers the current observable in slot 0 so its later changes reach
                        // onFieldChange case 0; running this on every pass keeps the listener on
                        // whichever instance the model returns now.
                        updateRegistration(0, footerViewModelPermissionsCategories);


                        if (footerViewModelPermissionsCategories != null) {
                            // read footerViewModel.permissionsCategories.get()
                            footerViewModelPermissionsCategoriesGet = footerViewModelPermissionsCategories.get();
                        }


                        // read Objects.equals(footerViewModel.permissionsCategories.get(), "")
                        boolean footerViewModelPermissionsCategoriesEmpty = Objects.equals(footerViewModelPermissionsCategoriesGet, "");
                    if((dirtyFlags & 0xdL) != 0) {
                        if(footerViewModelPermissionsCategoriesEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read Objects.equals(footerViewModel.permissionsCategories.get(), "") ? View.GONE : View.VISIBLE
                        footerViewModelPermissionsVisibility = footerViewModelPermissionsCategoriesEmpty ? View.GONE : View.VISIBLE;
                }
                // Mirrors the permissions branch for the no-result categories, using mask 0xe and
                // slot 1.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (footerViewModel != null) {
                            // read footerViewModel.noResultCategories
                            footerViewModelNoResultCategories = footerViewModel.getNoResultCategories();
                        }
                        updateRegistration(1, footerViewModelNoResultCategories);


                        if (footerViewModelNoResultCategories != null) {
                            // read footerViewModel.noResultCategories.get()
                            footerViewModelNoResultCategoriesGet = footerViewModelNoResultCategories.get();
                        }


                        // read Objects.equals(footerViewModel.noResultCategories.get(), "")
                        boolean footerViewModelNoResultCategoriesEmpty = Objects.equals(footerViewModelNoResultCategoriesGet, "");
                    if((dirtyFlags & 0xeL) != 0) {
                        if(footerViewModelNoResultCategoriesEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read Objects.equals(footerViewModel.noResultCategories.get(), "") ? View.GONE : View.VISIBLE
                        footerViewModelNoResultVisibility = footerViewModelNoResultCategoriesEmpty ? View.GONE : View.VISIBLE;
                }
        }
        // Views are written only under the same masks used to compute their values, so a change to
        // one category string leaves the titles' text and the other group untouched.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.textViewListItemSearchFooterNoPermissionsTitle, footerViewModelNoPermissionsTitle);
            TextViewBindingAdapter.setText(this.textViewListItemSearchFooterNoResultTitle, footerViewModelNoResultsTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.textViewListItemSearchFooterNoPermissionsTitle.setVisibility(footerViewModelPermissionsVisibility);
            TextViewBindingAdapter.setText(this.textViewListItemSearchFooterPermission, ObservableString.convertObservableStringToString(footerViewModelPermissionsCategories));
            this.textViewListItemSearchFooterPermission.setVisibility(footerViewModelPermissionsVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.textViewListItemSearchFooterNoResultTitle.setVisibility(footerViewModelNoResultVisibility);
            TextViewBindingAdapter.setText(this.textViewListItemSearchFooterText, ObservableString.convertObservableStringToString(footerViewModelNoResultCategories));
            this.textViewListItemSearchFooterText.setVisibility(footerViewModelNoResultVisibility);
        }
    }

    /**
     * Overloads without a component fill in the default one; the four-argument form lets
     * DataBindingUtil inflate the layout and create this binding.
     */
    @NonNull
    public static ListItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemSearchFooterBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_search_footer, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.list_item_search_footer, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSearchFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout; a view from any other layout fails
        // here with a RuntimeException before the constructor reads its children.
        if (!"layout/list_item_search_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSearchFooterBinding(bindingComponent, view);
    }
}
