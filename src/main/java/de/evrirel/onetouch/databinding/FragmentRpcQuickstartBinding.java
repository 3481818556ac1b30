/*
 * Binds the RPC quickstart fragment layout to four view models and keeps its views in step with
 * them. The constructor maps the inflated views, then a full invalidation schedules the first
 * pass. Setters and observable callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, reads only the expressions whose bits are set, and
 * pushes the results into the views and the included list-item binding. Bits 0x1, 0x2 and 0x4
 * track the observed fields; 0x20, 0x40 and 0x80 track the variables; 0x100 stands for a full
 * invalidation.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCQuickstartSettingsViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCQuickstartViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCStateViewModel;

public class FragmentRpcQuickstartBinding extends ViewDataBinding  {

    /**
     * Declares that slot 1 (the heater source container) holds an included layout_list_item whose
     * binding is stored in slot 4 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding expressions to fixed slots 5 to 7, so mapBindings
     * can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all, matching the count passed to mapBindings; slots 0 to 3 are views
        // tagged for binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_list_item"},
            new int[] {4},
            new int[] {R.layout.layout_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_rpc_quickstart_container, 5);
        sViewsWithIds.put(R.id.textView_rpc_quickstart_settings_headline, 6);
        sViewsWithIds.put(R.id.linearLayout_quickstart_settings_container, 7);
    }
    // views
    @NonNull
    public final Button buttonRpcQuickstartButton;
    @Nullable
    public final LayoutListItemBinding layoutRpcQuickstartHeaterSourceListItem;
    @NonNull
    public final FrameLayout linearLayoutQuickstartSettingsContainer;
    @NonNull
    public final LinearLayout linearLayoutRpcQuickstartContainer;
    @NonNull
    public final LinearLayout linearLayoutRpcQuickstartHeaterSourceContainer;
    @NonNull
    public final LinearLayout linearLayoutRpcQuickstartSettingsContainer;
    /**
     * The ScrollView at slot 0, the layout's root.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView textViewRpcQuickstartSettingsHeadline;
    // variables
    @Nullable
    private RDTHeaterSourceViewModel mHeaterSourceViewModel;
    @Nullable
    private RPCQuickstartSettingsViewModel mRpcSettingsViewModel;
    @Nullable
    private RPCQuickstartViewModel mRpcQuickstartViewModel;
    @Nullable
    private RPCStateViewModel mRpcStateViewModel;

    public FragmentRpcQuickstartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local observable fields, ids 0 to 3, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 4);
        // Walks the view tree once and fills an eight-slot array by binding tag, include and id,
        // using the two static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonRpcQuickstartButton = (Button) bindings[3];
        // Clears the binding tag on each bound view once it has been captured; unbound views such
        // as slots 5 to 7 keep their tags.
        this.buttonRpcQuickstartButton.setTag(null);
        this.layoutRpcQuickstartHeaterSourceListItem = (LayoutListItemBinding) bindings[4];
        // Registers the included binding as a child so its lifecycle and pending-binding checks
        // follow this one.
        setContainedBinding(this.layoutRpcQuickstartHeaterSourceListItem);
        this.linearLayoutQuickstartSettingsContainer = (FrameLayout) bindings[7];
        this.linearLayoutRpcQuickstartContainer = (LinearLayout) bindings[5];
        this.linearLayoutRpcQuickstartHeaterSourceContainer = (LinearLayout) bindings[1];
        this.linearLayoutRpcQuickstartHeaterSourceContainer.setTag(null);
        this.linearLayoutRpcQuickstartSettingsContainer = (LinearLayout) bindings[2];
        this.linearLayoutRpcQuickstartSettingsContainer.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewRpcQuickstartSettingsHeadline = (TextView) bindings[6];
        setRootTag(root);
        // Schedules the first bind, so views get their values even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. 0x100 falls inside every mask tested in
                // executeBindings (0x121, 0x144, 0x140, 0x182 and 0x100), so the next pass
                // recomputes everything.
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated too, so its constant properties are reapplied along
        // with this one.
        layoutRpcQuickstartHeaterSourceListItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters and executeBindings use, so a bit
            // set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included list item counts as pending work here.
        if (layoutRpcQuickstartHeaterSourceListItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.rpcQuickstartViewModel == variableId) {
            setRpcQuickstartViewModel((RPCQuickstartViewModel) variable);
        }
        else if (BR.rpcStateViewModel == variableId) {
            setRpcStateViewModel((RPCStateViewModel) variable);
        }
        else if (BR.heaterSourceViewModel == variableId) {
            setHeaterSourceViewModel((RDTHeaterSourceViewModel) variable);
        }
        else if (BR.rpcSettingsViewModel == variableId) {
            setRpcSettingsViewModel((RPCQuickstartSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRpcQuickstartViewModel(@Nullable RPCQuickstartViewModel RpcQuickstartViewModel) {
        this.mRpcQuickstartViewModel = RpcQuickstartViewModel;
    }
    @Nullable
    public RPCQuickstartViewModel getRpcQuickstartViewModel() {
        return mRpcQuickstartViewModel;
    }

    public void setRpcStateViewModel(@Nullable RPCStateViewModel RpcStateViewModel) {
        // Marks bit 0x20. That bit is only in mask 0x121, so the next pass recomputes the button's
        // enabled state alone.
        this.mRpcStateViewModel = RpcStateViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that the variable changed, then asks for a rebind on the
        // next frame.
        notifyPropertyChanged(BR.rpcStateViewModel);
        super.requestRebind();
    }
    @Nullable
    public RPCStateViewModel getRpcStateViewModel() {
        return mRpcStateViewModel;
    }

    public void setHeaterSourceViewModel(@Nullable RDTHeaterSourceViewModel HeaterSourceViewModel) {
        // Bit 0x40 lies in masks 0x144 and 0x140. Setting this model refreshes the list item's
        // icon and description, and also the heater source container's visibility.
        this.mHeaterSourceViewModel = HeaterSourceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.heaterSourceViewModel);
        super.requestRebind();
    }
    @Nullable
    public RDTHeaterSourceViewModel getHeaterSourceViewModel() {
        return mHeaterSourceViewModel;
    }

    public void setRpcSettingsViewModel(@Nullable RPCQuickstartSettingsViewModel RpcSettingsViewModel) {
        this.mRpcSettingsViewModel = RpcSettingsViewModel;
        synchronized(this) {
            // Bit 0x80 lies only in mask 0x182, so just the settings container's visibility is
            // rebound.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.rpcSettingsViewModel);
        super.requestRebind();
    }
    @Nullable
    public RPCQuickstartSettingsViewModel getRpcSettingsViewModel() {
        return mRpcSettingsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRpcStateViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRpcSettingsViewModelSettingsVisible((NotifyingObservableBoolean) object, fieldId);
            case 2 :
                return onChangeHeaterSourceViewModelHeaterSource((NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource>) object, fieldId);
            case 3 :
                return onChangeLayoutRpcQuickstartHeaterSourceListItem((LayoutListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRpcStateViewModelIsRefreshing(NotifyingObservableBoolean RpcStateViewModelIsRefreshing, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; changes reported under other
        // property ids are ignored and return false. Returning true lets the base class schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRpcSettingsViewModelSettingsVisible(NotifyingObservableBoolean RpcSettingsViewModelSettingsVisible, int fieldId) {
        // Same rule as above for the settings-visible observable, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaterSourceViewModelHeaterSource(NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource> HeaterSourceViewModelHeaterSource, int fieldId) {
        // Same rule for the heater source field, using bit 0x4, which lies in mask 0x144.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRpcQuickstartHeaterSourceListItem(LayoutListItemBinding LayoutRpcQuickstartHeaterSourceListItem, int fieldId) {
        // Same rule for the included list-item binding, using bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass sets fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String heaterSourceViewModelHeaterSourceGetGetLocalizedContext = null;
        NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource> heaterSourceViewModelHeaterSource = null;
        RDTHeaterSourceViewModel.RDTHeaterSource heaterSourceViewModelHeaterSourceGet = null;
        java.util.List<RDTHeaterSourceViewModel.RDTHeaterSource> heaterSourceViewModelAvailableHeaterSources = null;
        boolean rpcSettingsViewModelSettingsVisibleGet = false;
        android.graphics.drawable.Drawable heaterSourceViewModelHeaterSourceGetGetDrawableContext = null;
        // rpcStateViewModel.isRefreshing()
        NotifyingObservableBoolean rpcStateViewModelIsRefreshing = null;
        // rpcStateViewModel.isRefreshing().get()
        boolean rpcStateViewModelIsRefreshingGet = false;
        int heaterSourceViewModelAvailableHeaterSourcesSize = 0;
        // rpcStateViewModel
        RPCStateViewModel rpcStateViewModel = mRpcStateViewModel;
        // heaterSourceViewModel.getAvailableHeaterSources().size() > 1
        boolean heaterSourceViewModelAvailableHeaterSourcesSizeInt1 = false;
        boolean rpcStateViewModelIsRefreshingGetBooleanFalse = false;
        // heaterSourceViewModel
        RDTHeaterSourceViewModel heaterSourceViewModel = mHeaterSourceViewModel;
        // rpcSettingsViewModel.getSettingsVisible()
        NotifyingObservableBoolean rpcSettingsViewModelSettingsVisible = null;
        // rpcSettingsViewModel
        RPCQuickstartSettingsViewModel rpcSettingsViewModel = mRpcSettingsViewModel;

        // 0x121 covers a full invalidation, a new state view model or a change of its refreshing
        // flag.
        if ((dirtyFlags & 0x121L) != 0) {



                // Each step of the chain is null-guarded, so a missing view model leaves the
                // default false. For example, with rpcStateViewModel unset, refreshing reads as
                // false and the button ends up enabled.
                if (rpcStateViewModel != null) {
                    // read rpcStateViewModel.isRefreshing()
                    rpcStateViewModelIsRefreshing = rpcStateViewModel.getIsRefreshing();
                }
                // Moves the slot-0 listener to the current observable, or drops it when null, so
                // its later changes reach onFieldChange as id 0.
                updateRegistration(0, rpcStateViewModelIsRefreshing);


                if (rpcStateViewModelIsRefreshing != null) {
                    // read rpcStateViewModel.isRefreshing().get()
                    rpcStateViewModelIsRefreshingGet = rpcStateViewModelIsRefreshing.get();
                }


                // read !rpcStateViewModel.isRefreshing().get()
                rpcStateViewModelIsRefreshingGetBooleanFalse = !rpcStateViewModelIsRefreshingGet;
        }
        // 0x144 covers the heater source field itself (0x4); the nested 0x140 test skips the
        // source list when only that field changed.
        if ((dirtyFlags & 0x144L) != 0) {


                if ((dirtyFlags & 0x140L) != 0) {

                        if (heaterSourceViewModel != null) {
                            // read heaterSourceViewModel.getAvailableHeaterSources()
                            heaterSourceViewModelAvailableHeaterSources = heaterSourceViewModel.getAvailableHeaterSources();
                        }

                        if (heaterSourceViewModelAvailableHeaterSources != null) {
                            // read heaterSourceViewModel.getAvailableHeaterSources().size()
                            heaterSourceViewModelAvailableHeaterSourcesSize = heaterSourceViewModelAvailableHeaterSources.size();
                        }

                        // the heater source chooser is only shown when there is more than one source
                        heaterSourceViewModelAvailableHeaterSourcesSizeInt1 = heaterSourceViewModelAvailableHeaterSourcesSize > 1;
                }

                if (heaterSourceViewModel != null) {
                    // read heaterSourceViewModel.getHeaterSource()
                    heaterSourceViewModelHeaterSource = heaterSourceViewModel.getHeaterSource();
                }
                // Registers on the heater source field so that replacing the selected source
                // triggers a rebind through id 2.
                updateRegistration(2, heaterSourceViewModelHeaterSource);

                if (heaterSourceViewModelHeaterSource != null) {
                    // read heaterSourceViewModel.getHeaterSource().get()
                    heaterSourceViewModelHeaterSourceGet = heaterSourceViewModelHeaterSource.get();
                }

                // Both the label and the icon are built with the root view's context. If no source
                // is selected, both stay null and are passed to the list item as null.
                if (heaterSourceViewModelHeaterSourceGet != null) {
                    // read heaterSourceViewModel.getHeaterSource().get().getGetLocalizedContext()
                    heaterSourceViewModelHeaterSourceGetGetLocalizedContext = heaterSourceViewModelHeaterSourceGet.getLocalized(getRoot().getContext());
                    // read heaterSourceViewModel.getHeaterSource().get().getGetDrawableContext()
                    heaterSourceViewModelHeaterSourceGetGetDrawableContext = heaterSourceViewModelHeaterSourceGet.getDrawable(getRoot().getContext());
                }
        }
        // 0x182 covers a full invalidation, a new settings view model or a change of its
        // settings-visible flag.
        if ((dirtyFlags & 0x182L) != 0) {


                if (rpcSettingsViewModel != null) {
                    // read rpcSettingsViewModel.getSettingsVisible()
                    rpcSettingsViewModelSettingsVisible = rpcSettingsViewModel.getSettingsVisible();
                }
                // Registers slot 1 on the settings-visible observable, or unregisters it when the
                // model or the observable is null.
                updateRegistration(1, rpcSettingsViewModelSettingsVisible);


                if (rpcSettingsViewModelSettingsVisible != null) {
                    // read rpcSettingsViewModel.getSettingsVisible().get()
                    rpcSettingsViewModelSettingsVisibleGet = rpcSettingsViewModelSettingsVisible.get();
                }
        }

        if ((dirtyFlags & 0x121L) != 0) {
            // Enabled is the negation of refreshing, so the button is disabled while a refresh is
            // in progress.
            this.buttonRpcQuickstartButton.setEnabled(rpcStateViewModelIsRefreshingGetBooleanFalse);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.layoutRpcQuickstartHeaterSourceListItem.setIconDrawable(heaterSourceViewModelHeaterSourceGetGetDrawableContext);
            this.layoutRpcQuickstartHeaterSourceListItem.setItemDescription(heaterSourceViewModelHeaterSourceGetGetLocalizedContext);
        }
        // These values are constants taken from resources, so they are only applied after a full
        // invalidation, not on every change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.layoutRpcQuickstartHeaterSourceListItem.setIconTintColor(getColorFromResource(getRoot(), R.color.black));
            this.layoutRpcQuickstartHeaterSourceListItem.setIsListItemBottomDividerVisible(true);
            this.layoutRpcQuickstartHeaterSourceListItem.setIsListItemTopDividerVisible(true);
            this.layoutRpcQuickstartHeaterSourceListItem.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.layoutRpcQuickstartHeaterSourceListItem.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcQuickstartHeaterSourceListItem.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcQuickstartHeaterSourceListItem.setItemTitle(getRoot().getResources().getString(R.string.rpc_quickstart_heater_source_chooser_label_text));
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // The boolean computed above decides visibility through convertBooleanToVisibleOrGone.
            this.linearLayoutRpcQuickstartHeaterSourceContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(heaterSourceViewModelAvailableHeaterSourcesSizeInt1));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.linearLayoutRpcQuickstartSettingsContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rpcSettingsViewModelSettingsVisibleGet));
        }
        // Runs the included binding's pending work right after its variables are set, within this
        // same pass.
        executeBindingsOn(layoutRpcQuickstartHeaterSourceListItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentRpcQuickstartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRpcQuickstartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout under the given parent and create this binding
        // for it.
        return DataBindingUtil.<FragmentRpcQuickstartBinding>inflate(inflater, R.layout.fragment_rpc_quickstart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRpcQuickstartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRpcQuickstartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root through the
        // tag-checked bind.
        return bind(inflater.inflate(R.layout.fragment_rpc_quickstart, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRpcQuickstartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRpcQuickstartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view inflated from any other layout is
        // rejected with a RuntimeException before the constructor casts its views.
        if (!"layout/fragment_rpc_quickstart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRpcQuickstartBinding(bindingComponent, view);
    }
}
