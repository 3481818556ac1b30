/*
 * Binds the market chooser layout's views to a fragment, a view model and two expansion flags, and
 * pushes their values into the views when they change. Each setter stores its variable, sets a bit
 * in mDirtyFlags and requests a rebind. Observables the binding listens to report through
 * onFieldChange, which sets their own bit. executeBindings later takes and clears the bits under
 * the object's lock and recomputes only the expressions whose mask includes a set bit, with 0x100
 * standing for a full refresh. The static inflate and bind methods create an instance, either from
 * the layout or from an already inflated view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.market.MarketChooserFragment;
import de.evrirel.onetouch.market.MarketChooserViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.ui.DropdownArrowIcon;
import de.ixmevex.quartettappkit.databinding.ObservableString;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FragmentMarketChooserBinding extends ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here and resolves views only by
     * binding tag and by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 12 to 18 of the bindings array; these views are found by id
        // rather than by binding tag, which is why the constructor never clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_market_chooser_select_country_wheel_picker_container, 12);
        sViewsWithIds.put(R.id.wheelPicker_market_chooser_select_country, 13);
        sViewsWithIds.put(R.id.view_market_chooser_select_market_wheel_picker_divider, 14);
        sViewsWithIds.put(R.id.linearLayout_market_chooser_select_language_wheel_picker_container, 15);
        sViewsWithIds.put(R.id.wheelPicker_market_chooser_select_language, 16);
        sViewsWithIds.put(R.id.view_market_chooser_select_language_wheel_picker_divider, 17);
        sViewsWithIds.put(R.id.button_market_chooser_accept, 18);
    }
    // views
    @NonNull
    public final android.widget.Button buttonMarketChooserAccept;
    @NonNull
    public final android.widget.Button buttonMarketChooserCancel;
    @NonNull
    public final DropdownArrowIcon dropdowniconMarketChooserCountries;
    @NonNull
    public final DropdownArrowIcon dropdowniconMarketChooserLanguages;
    @NonNull
    public final ExpandableLayout expandableLayoutMarketChooserCountries;
    @NonNull
    public final ExpandableLayout expandableLayoutMarketChooserLanguage;
    @NonNull
    public final LinearLayout linearLayoutMarketChooserSelectCountryInputContainer;
    @NonNull
    public final LinearLayout linearLayoutMarketChooserSelectCountryWheelPickerContainer;
    @NonNull
    public final LinearLayout linearLayoutMarketChooserSelectLanguageInputContainer;
    @NonNull
    public final LinearLayout linearLayoutMarketChooserSelectLanguageWheelPickerContainer;
    @NonNull
    public final android.widget.ScrollView scrollviewMarketChooser;
    @NonNull
    public final android.widget.TextView textViewMarketChooserSelectCountry;
    @NonNull
    public final android.widget.TextView textViewMarketChooserSelectLanguage;
    @NonNull
    public final View viewMarketChooserSelectLanguageWheelPickerDivider;
    @NonNull
    public final View viewMarketChooserSelectMarketWheelPickerDivider;
    @NonNull
    public final WheelPicker wheelPickerMarketChooserSelectCountry;
    @NonNull
    public final WheelPicker wheelPickerMarketChooserSelectLanguage;
    /**
     * Held privately; only executeBindings touches these two views, setting their enabled state.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private MarketChooserFragment mMarketChooserFragment;
    @Nullable
    private NotifyingObservableBoolean mLanguagesExpanded;
    @Nullable
    private NotifyingObservableBoolean mCountriesExpanded;
    @Nullable
    private MarketChooserViewModel mMarketChooserViewModel;
    /**
     * One bit per source, as listed in the flag mapping at the end of the class. Starting at -1
     * makes hasPendingBindings true even before the constructor's invalidateAll narrows the value
     * to 0x100.
     */
    private long mDirtyFlags = -1L;

    public FragmentMarketChooserBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable listener slots, matching the local field ids 0 to 5
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // mapBindings walks root and fills a 19-slot array: slots 0 to 11 come from the layout's
        // binding tags, and 12 to 18 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.buttonMarketChooserAccept = (android.widget.Button) bindings[18];
        this.buttonMarketChooserCancel = (android.widget.Button) bindings[11];
        // Each view found by tag has its binding tag cleared once it is mapped; the id-found views
        // are left as they are.
        this.buttonMarketChooserCancel.setTag(null);
        this.dropdowniconMarketChooserCountries = (DropdownArrowIcon) bindings[4];
        this.dropdowniconMarketChooserCountries.setTag(null);
        this.dropdowniconMarketChooserLanguages = (DropdownArrowIcon) bindings[9];
        this.dropdowniconMarketChooserLanguages.setTag(null);
        this.expandableLayoutMarketChooserCountries = (ExpandableLayout) bindings[5];
        this.expandableLayoutMarketChooserCountries.setTag(null);
        this.expandableLayoutMarketChooserLanguage = (ExpandableLayout) bindings[10];
        this.expandableLayoutMarketChooserLanguage.setTag(null);
        this.linearLayoutMarketChooserSelectCountryInputContainer = (LinearLayout) bindings[2];
        this.linearLayoutMarketChooserSelectCountryInputContainer.setTag(null);
        this.linearLayoutMarketChooserSelectCountryWheelPickerContainer = (LinearLayout) bindings[12];
        this.linearLayoutMarketChooserSelectLanguageInputContainer = (LinearLayout) bindings[7];
        this.linearLayoutMarketChooserSelectLanguageInputContainer.setTag(null);
        this.linearLayoutMarketChooserSelectLanguageWheelPickerContainer = (LinearLayout) bindings[15];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.scrollviewMarketChooser = (android.widget.ScrollView) bindings[0];
        this.scrollviewMarketChooser.setTag(null);
        this.textViewMarketChooserSelectCountry = (android.widget.TextView) bindings[3];
        this.textViewMarketChooserSelectCountry.setTag(null);
        this.textViewMarketChooserSelectLanguage = (android.widget.TextView) bindings[8];
        this.textViewMarketChooserSelectLanguage.setTag(null);
        this.viewMarketChooserSelectLanguageWheelPickerDivider = (View) bindings[17];
        this.viewMarketChooserSelectMarketWheelPickerDivider = (View) bindings[14];
        this.wheelPickerMarketChooserSelectCountry = (WheelPicker) bindings[13];
        this.wheelPickerMarketChooserSelectLanguage = (WheelPicker) bindings[16];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full pass so every bound view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because every mask in executeBindings
                // includes 0x100, so a full refresh reruns all blocks and any narrower bits add
                // nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the -1 start value, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to its typed setter. An object of the wrong type throws
        // ClassCastException from the cast, and an id this layout does not declare changes nothing
        // and returns false.
        boolean variableSet = true;
        if (BR.marketChooserFragment == variableId) {
            setMarketChooserFragment((MarketChooserFragment) variable);
        }
        else if (BR.languagesExpanded == variableId) {
            setLanguagesExpanded((NotifyingObservableBoolean) variable);
        }
        else if (BR.countriesExpanded == variableId) {
            setCountriesExpanded((NotifyingObservableBoolean) variable);
        }
        else if (BR.marketChooserViewModel == variableId) {
            setMarketChooserViewModel((MarketChooserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The fragment itself is not observed; only the two expandable observables it returns are,
     * once executeBindings registers them.
     */
    public void setMarketChooserFragment(@Nullable MarketChooserFragment MarketChooserFragment) {
        this.mMarketChooserFragment = MarketChooserFragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // notifyPropertyChanged informs listeners on this binding. requestRebind then schedules
        // executeBindings instead of running it now, so several setters called in a row share one
        // pass.
        notifyPropertyChanged(BR.marketChooserFragment);
        super.requestRebind();
    }
    @Nullable
    public MarketChooserFragment getMarketChooserFragment() {
        return mMarketChooserFragment;
    }
    public void setLanguagesExpanded(@Nullable NotifyingObservableBoolean LanguagesExpanded) {
        // Swapping the slot-1 registration first moves the change listener from the old observable
        // to the new one, so the old object's later changes no longer reach onFieldChange; passing
        // null just drops the listener.
        updateRegistration(1, LanguagesExpanded);
        this.mLanguagesExpanded = LanguagesExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.languagesExpanded);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableBoolean getLanguagesExpanded() {
        return mLanguagesExpanded;
    }
    public void setCountriesExpanded(@Nullable NotifyingObservableBoolean CountriesExpanded) {
        // Same order as for the languages flag, on slot 3 with bit 0x8.
        updateRegistration(3, CountriesExpanded);
        this.mCountriesExpanded = CountriesExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.countriesExpanded);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableBoolean getCountriesExpanded() {
        return mCountriesExpanded;
    }
    public void setMarketChooserViewModel(@Nullable MarketChooserViewModel MarketChooserViewModel) {
        // isMarketStored is read only when this bit or a full refresh is pending. It is not
        // registered, so later changes to it reach the cancel button only after the view model is
        // set again or invalidateAll runs.
        this.mMarketChooserViewModel = MarketChooserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.marketChooserViewModel);
        super.requestRebind();
    }
    @Nullable
    public MarketChooserViewModel getMarketChooserViewModel() {
        return mMarketChooserViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMarketChooserFragmentLanguageChooserExpandable((NotifyingObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLanguagesExpanded((NotifyingObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMarketChooserFragmentCountryChooserExpandable((NotifyingObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCountriesExpanded((NotifyingObservableBoolean) object, fieldId);
            case 4 :
                return onChangeMarketChooserViewModelSelectedCountryName((ObservableString) object, fieldId);
            case 5 :
                return onChangeMarketChooserViewModelSelectedLanguageName((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMarketChooserFragmentLanguageChooserExpandable(NotifyingObservableBoolean MarketChooserFragmentLanguageChooserExpandable, int fieldId) {
        // Only a whole-object change notice, BR._all, marks the value dirty; notices for a
        // specific field id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLanguagesExpanded(NotifyingObservableBoolean LanguagesExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the observable returned by the fragment's getCountryChooserExpandable, so its
     * changes set 0x4 and not the fragment bit 0x40.
     */
    private boolean onChangeMarketChooserFragmentCountryChooserExpandable(NotifyingObservableBoolean MarketChooserFragmentCountryChooserExpandable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountriesExpanded(NotifyingObservableBoolean CountriesExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slots 4 and 5 follow the view model's two name strings. A text change sets only its own bit,
     * so executeBindings re-reads just that name and resets just that text.
     */
    private boolean onChangeMarketChooserViewModelSelectedCountryName(ObservableString MarketChooserViewModelSelectedCountryName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMarketChooserViewModelSelectedLanguageName(ObservableString MarketChooserViewModelSelectedLanguageName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a snapshot: the bits are copied and cleared under the lock, so a change that
        // arrives while views are updated sets fresh bits and is handled in the next pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean marketChooserViewModelIsMarketStored = false;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean marketChooserFragmentLanguageChooserExpandable = null;
        // Variables are copied to locals once, so every block of this pass sees the same objects
        // even if a setter runs meanwhile.
        de.evrirel.onetouch.market.MarketChooserFragment marketChooserFragment = mMarketChooserFragment;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean languagesExpanded = mLanguagesExpanded;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean marketChooserFragmentCountryChooserExpandable = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean countriesExpanded = mCountriesExpanded;
        de.ixmevex.quartettappkit.databinding.ObservableString marketChooserViewModelSelectedCountryName = null;
        de.evrirel.onetouch.market.MarketChooserViewModel marketChooserViewModel = mMarketChooserViewModel;
        de.ixmevex.quartettappkit.databinding.ObservableString marketChooserViewModelSelectedLanguageName = null;

        // 0x145 joins the full refresh 0x100, the fragment bit 0x40 and the expandable bits 0x4
        // and 0x1; any of them means a fragment-derived value must be read.
        if ((dirtyFlags & 0x145L) != 0) {


                if ((dirtyFlags & 0x141L) != 0) {
                        if (marketChooserFragment != null) {
                            // read marketChooserFragment.languageChooserExpandable
                            marketChooserFragmentLanguageChooserExpandable = marketChooserFragment.getLanguageChooserExpandable();
                        }
                        // Re-registering slot 0 makes the listener follow whatever observable the
                        // fragment returns now; with a null fragment the local stays null and the
                        // slot is emptied.
                        updateRegistration(0, marketChooserFragmentLanguageChooserExpandable);
                }
                if ((dirtyFlags & 0x144L) != 0) {
                        if (marketChooserFragment != null) {
                            // read marketChooserFragment.countryChooserExpandable
                            marketChooserFragmentCountryChooserExpandable = marketChooserFragment.getCountryChooserExpandable();
                        }
                        updateRegistration(2, marketChooserFragmentCountryChooserExpandable);
                }
        }
        // 0x1b0 is 0x100 | 0x80 | 0x20 | 0x10: a full refresh, the view model, or either of its
        // two names.
        if ((dirtyFlags & 0x1b0L) != 0) {


                // With no view model, marketChooserViewModelIsMarketStored keeps its false
                // default, and that value feeds the cancel button's visibility below.
                if ((dirtyFlags & 0x180L) != 0) {
                        if (marketChooserViewModel != null) {
                            // read marketChooserViewModel.isMarketStored
                            marketChooserViewModelIsMarketStored = marketChooserViewModel.isMarketStored();
                        }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        if (marketChooserViewModel != null) {
                            // read marketChooserViewModel.selectedCountryName
                            marketChooserViewModelSelectedCountryName = marketChooserViewModel.getSelectedCountryName();
                        }
                        // Re-reading through the getter on 0x10 keeps slot 4 on the current string
                        // object, even if the view model now returns a different one.
                        updateRegistration(4, marketChooserViewModelSelectedCountryName);
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (marketChooserViewModel != null) {
                            // read marketChooserViewModel.selectedLanguageName
                            marketChooserViewModelSelectedLanguageName = marketChooserViewModel.getSelectedLanguageName();
                        }
                        updateRegistration(5, marketChooserViewModelSelectedLanguageName);
                }
        }
        // Example: setMarketChooserViewModel sets 0x80. That bit matches 0x1b0, 0x180, 0x190 and
        // 0x1a0, so the store flag and both names are read, slots 4 and 5 are re-registered, and
        // the cancel button and both texts are updated. The expand blocks, masked 0x108 and 0x102,
        // are skipped.
        if ((dirtyFlags & 0x180L) != 0) {

            this.buttonMarketChooserCancel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(marketChooserViewModelIsMarketStored));
        }
        // Example: setCountriesExpanded sets only 0x8, which misses 0x145 and 0x1b0, so nothing is
        // read and only this block runs, giving the arrow icon and the expandable layout the same
        // expanded state.
        if ((dirtyFlags & 0x108L) != 0) {

            this.dropdowniconMarketChooserCountries.setExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(countriesExpanded));
            this.expandableLayoutMarketChooserCountries.setExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(countriesExpanded));
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.dropdowniconMarketChooserLanguages.setExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(languagesExpanded));
            this.expandableLayoutMarketChooserLanguage.setExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(languagesExpanded));
        }
        // The country container, the view at slot 1 and the selected-country text share one
        // enabled state from the fragment's country observable; the container also gets it as its
        // clickable state.
        if ((dirtyFlags & 0x144L) != 0) {

            this.linearLayoutMarketChooserSelectCountryInputContainer.setEnabled(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentCountryChooserExpandable));
            this.linearLayoutMarketChooserSelectCountryInputContainer.setClickable(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentCountryChooserExpandable));
            this.mboundView1.setEnabled(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentCountryChooserExpandable));
            this.textViewMarketChooserSelectCountry.setEnabled(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentCountryChooserExpandable));
        }
        // Mirrors the country block for the language row, using the slot-0 observable and the view
        // at slot 6.
        if ((dirtyFlags & 0x141L) != 0) {

            this.linearLayoutMarketChooserSelectLanguageInputContainer.setClickable(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentLanguageChooserExpandable));
            this.linearLayoutMarketChooserSelectLanguageInputContainer.setEnabled(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentLanguageChooserExpandable));
            this.mboundView6.setEnabled(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentLanguageChooserExpandable));
            this.textViewMarketChooserSelectLanguage.setEnabled(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(marketChooserFragmentLanguageChooserExpandable));
        }
        // Runs on a view model change, a country-name change or a full refresh, so the shown text
        // follows the current string object.
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMarketChooserSelectCountry, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(marketChooserViewModelSelectedCountryName));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMarketChooserSelectLanguage, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(marketChooserViewModelSelectedLanguageName));
        }
    }

    @NonNull
    public static FragmentMarketChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, DataBindingUtil's default one is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMarketChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil with the parent lets it build this binding for the
        // inflated layout; root and attachToRoot have their usual LayoutInflater meaning.
        return DataBindingUtil.<FragmentMarketChooserBinding>inflate(inflater, R.layout.fragment_market_chooser, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMarketChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMarketChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and binds the result through bind.
        return bind(inflater.inflate(R.layout.fragment_market_chooser, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMarketChooserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMarketChooserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must match this layout's root tag; any other view is rejected with a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_market_chooser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, whose constructor maps the views and schedules a full
        // refresh.
        return new FragmentMarketChooserBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): marketChooserFragment.languageChooserExpandable
        flag 1 (0x2L): languagesExpanded
        flag 2 (0x4L): marketChooserFragment.countryChooserExpandable
        flag 3 (0x8L): countriesExpanded
        flag 4 (0x10L): marketChooserViewModel.selectedCountryName
        flag 5 (0x20L): marketChooserViewModel.selectedLanguageName
        flag 6 (0x40L): marketChooserFragment
        flag 7 (0x80L): marketChooserViewModel
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
