/*
 * Binds the route-edit screen layout to a RouteEditViewModel. The constructor maps the inflated
 * views, and executeBindings copies view-model state into them. Changes arrive through
 * setViewModel, invalidateAll and four observable registrations handled by onFieldChange. Each of
 * these sets a bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears the
 * bits and refreshes only the views whose bits are set. Clicks on the origin, vehicle and
 * destination rows go through one shared callback method to the view model's change methods.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.route.Origin;
import de.evrirel.onetouch.navigation.route.edit.RouteEditViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Implementing the listener interface lets the three row callbacks created in the constructor
 * report clicks back here, each tagged with its numeric source id.
 */
public class FragmentNavigationRouteEditBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts to resolve, so mapBindings receives null here.
        sIncludes = null;
        // These views are located by resource id rather than by binding tag and land in slots 8 to
        // 12 of the bindings array; executeBindings never updates them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_route_edit_label_origin, 8);
        sViewsWithIds.put(R.id.textView_route_edit_label_via, 9);
        sViewsWithIds.put(R.id.textView_route_edit_via, 10);
        sViewsWithIds.put(R.id.textView_route_edit_label_destination, 11);
        sViewsWithIds.put(R.id.linearLayout_route_edit_add_via_point, 12);
    }

    @NonNull
    public final LinearLayout linearLayoutRouteEditAddViaPoint;
    @NonNull
    public final RecyclerView recyclerViewRouteEditViaPoints;
    @NonNull
    public final TextView textViewRouteEditDestination;
    @NonNull
    public final TextView textViewRouteEditLabelDestination;
    @NonNull
    public final TextView textViewRouteEditLabelOrigin;
    @NonNull
    public final TextView textViewRouteEditLabelVia;
    @NonNull
    public final TextView textViewRouteEditOrigin;
    @NonNull
    public final TextView textViewRouteEditVia;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TableRow rowOrigin;
    @NonNull
    private final TableRow rowVehicle;
    @NonNull
    private final TableRow rowDestination;
    @NonNull
    private final View viaPointsDivider;
    /**
     * Each callback wraps this binding with a source id (origin 1, vehicle 2, destination 3) that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallbackDestination;
    @Nullable
    private final View.OnClickListener mCallbackOrigin;
    @Nullable
    private final View.OnClickListener mCallbackVehicle;
    @Nullable
    private RouteEditViewModel mViewModel;
    /**
     * Bit layout: 1 last via point title, 2 formatted origin, 4 via-point list, 8 origin field, 16
     * view model replaced, 32 full invalidation. Reads and writes happen under synchronized(this);
     * the initial -1 is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentNavigationRouteEditBinding(@NonNull
                                                      DataBindingComponent bindingComponent, @NonNull
                                                      View root) {
        // 4 is the number of observable registration slots, 0 to 3, that executeBindings fills
        // through updateRegistration.
        super(bindingComponent, root, 4);
        // 13 is the total number of mapped views; slots 0 to 7 come from binding tags in the
        // layout and slots 8 to 12 from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.linearLayoutRouteEditAddViaPoint = (LinearLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the binding tag after mapping leaves each view's tag free for other use.
        this.rootLayout.setTag(null);
        this.rowOrigin = (TableRow) bindings[1];
        this.rowOrigin.setTag(null);
        this.rowVehicle = (TableRow) bindings[3];
        this.rowVehicle.setTag(null);
        this.rowDestination = (TableRow) bindings[4];
        this.rowDestination.setTag(null);
        this.viaPointsDivider = (View) bindings[7];
        this.viaPointsDivider.setTag(null);
        this.recyclerViewRouteEditViaPoints = (RecyclerView) bindings[6];
        this.recyclerViewRouteEditViaPoints.setTag(null);
        this.textViewRouteEditDestination = (TextView) bindings[5];
        this.textViewRouteEditDestination.setTag(null);
        this.textViewRouteEditLabelDestination = (TextView) bindings[11];
        this.textViewRouteEditLabelOrigin = (TextView) bindings[8];
        this.textViewRouteEditLabelVia = (TextView) bindings[9];
        this.textViewRouteEditOrigin = (TextView) bindings[2];
        this.textViewRouteEditOrigin.setTag(null);
        this.textViewRouteEditVia = (TextView) bindings[10];
        setRootTag(root);
        // listeners
        mCallbackDestination = new OnClickListener(this, 3);
        mCallbackOrigin = new OnClickListener(this, 1);
        mCallbackVehicle = new OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings pass sets all texts and visibilities
        // and attaches the click listeners.
        invalidateAll();
    }

    @NonNull
    public static FragmentNavigationRouteEditBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentNavigationRouteEditBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationRouteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, and bind then checks its root tag before wrapping
        // it.
        return bind(inflater.inflate(R.layout.fragment_navigation_route_edit, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNavigationRouteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentNavigationRouteEditBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationRouteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNavigationRouteEditBinding>inflate(inflater, R.layout.fragment_navigation_route_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNavigationRouteEditBinding bind(@NonNull View view) {
        return FragmentNavigationRouteEditBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationRouteEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view inflated from this exact layout carries this tag; any other view is
        // rejected with an exception instead of being cast into the wrong slots.
        if (!"layout/fragment_navigation_route_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNavigationRouteEditBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 replaces any pending bits. Every mask in executeBindings includes 32,
            // so the next pass recomputes all views and reattaches the listeners.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // This is the only variable id this layout accepts; any other id returns false so the
            // caller can tell the variable is not supported.
            case 236:
                setViewModel((RouteEditViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable RouteEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 is part of every value mask (52, 53, 58), so swapping the view model
            // refreshes every bound text and visibility but not the click listeners.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RouteEditViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration slots in executeBindings: 0 last via point title, 1
        // formatted origin, 2 via-point list, 3 origin field.
        switch (localFieldId) {
            case 0:
                return onChangeViaPointsTitle((POIViewModel.ObservableTitle) object, fieldId);
            case 1:
                return onChangeOriginFormatted((ObservableString) object, fieldId);
            case 2:
                return onChangeViaPoints((ObservableList<POIViewModel>) object, fieldId);
            case 3:
                return onChangeOrigin((NotifyingObservableField<Origin>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViaPointsTitle(POIViewModel.ObservableTitle ViaPointsTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks the title dirty; returning true lets the base
        // class schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOriginFormatted(ObservableString originFormatted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * For lists, any change notification reaches here as BR._all, so additions, removals and
     * replacements all set bit 4.
     */
    private boolean onChangeViaPoints(ObservableList<POIViewModel> viaPoints, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrigin(NotifyingObservableField<Origin> origin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        POIViewModel.ObservableTitle viewModelViaPointsGet1Title = null;
        ObservableString viewModelOriginFormattedGet = null;
        int rowDestinationVisibility = 0;
        Origin viewModelOriginGet = null;
        ObservableList<POIViewModel> viewModelViaPoints = null;
        POIViewModel lastViaPoint = null;
        int viewModelViaPointsSize = 0;
        NotifyingObservableField<Origin> viewModelOrigin = null;
        int viaPointsVisibility = 0;
        RouteEditViewModel viewModel = mViewModel;

        // 63 covers all six dirty bits; with none set, only the view updates below are checked,
        // and they are skipped too.
        if ((dirtyFlags & 63L) != 0) {


            // 53 = 32|16|4|1: the via-point list, its size and the last entry's title must be
            // recomputed when the model, the list or that title changed.
            if ((dirtyFlags & 53L) != 0) {

                if (viewModel != null) {
                    // read viewModel.viaPoints
                    viewModelViaPoints = viewModel.getViaPoints();
                }
                // Registering on every pass points slot 2 at the current list, so notifications
                // from a list instance that has been replaced stop triggering rebinds.
                updateRegistration(2, viewModelViaPoints);


                if (viewModelViaPoints != null) {
                    // read viewModel.viaPoints.size()
                    viewModelViaPointsSize = viewModelViaPoints.size();
                }


                // 52 omits bit 1 because a title change alone cannot alter the list size, so
                // visibilities are only recomputed for list or model changes.
                if ((dirtyFlags & 52L) != 0) {

                    // read viewModel.viaPoints.size() <= 1
                    boolean viaPointsSizeAtMostOne = viewModelViaPointsSize <= 1;

                    // read viewModel.viaPoints.size() > 1
                    boolean viaPointsSizeAboveOne = viewModelViaPointsSize > 1;
                    if ((dirtyFlags & 52L) != 0) {
                        if (viaPointsSizeAtMostOne) {
                            dirtyFlags |= 128L;
                        } else {
                            dirtyFlags |= 64L;
                        }
                    }
                    if ((dirtyFlags & 52L) != 0) {
                        if (viaPointsSizeAboveOne) {
                            dirtyFlags |= 512L;
                        } else {
                            dirtyFlags |= 256L;
                        }
                    }


                    // read viewModel.viaPoints.size() <= 1 ? View.VISIBLE : View.GONE
                    rowDestinationVisibility = viaPointsSizeAtMostOne ? View.VISIBLE : View.GONE;
                    // read viewModel.viaPoints.size() > 1 ? View.VISIBLE : View.GONE
                    viaPointsVisibility = viaPointsSizeAboveOne ? View.VISIBLE : View.GONE;
                }

                // read viewModel.viaPoints.size() - 1
                int lastViaPointIndex = viewModelViaPointsSize - 1;

                // With 3 via points the index is 2, so the destination text comes from the third
                // entry, the last one in the list.
                if (viewModelViaPoints != null && lastViaPointIndex >= 0) {
                    // read viewModel.viaPoints.get(viewModel.viaPoints.size() - 1)
                    lastViaPoint = viewModelViaPoints.get(lastViaPointIndex);
                }


                if (lastViaPoint != null) {
                    // read viewModel.viaPoints.get(viewModel.viaPoints.size() - 1).title
                    viewModelViaPointsGet1Title = lastViaPoint.getTitle();
                }
                // Watching the last entry's title means renaming that point updates the
                // destination text without any change to the list itself.
                updateRegistration(0, viewModelViaPointsGet1Title);

            }

            // 58 = 32|16|8|2: the origin chain (field, current value, formatted string) is
            // recomputed when the model, the origin field or the formatted string changed.
            if ((dirtyFlags & 58L) != 0) {


                if (viewModel != null) {
                    // read viewModel.origin
                    viewModelOrigin = viewModel.getOrigin();
                }
                // Slot 3 watches the origin field itself, so assigning a new Origin sets bit 8 and
                // re-runs this block.
                updateRegistration(3, viewModelOrigin);


                if (viewModelOrigin != null) {
                    // read viewModel.origin.get()
                    viewModelOriginGet = viewModelOrigin.get();
                }


                if (viewModelOriginGet != null) {
                    // read viewModel.origin.get().formatOrigin(context)
                    viewModelOriginFormattedGet = viewModelOriginGet.formatOrigin(getRoot().getContext());
                }
                // Slot 1 watches the formatted string, so the origin text updates when that string
                // changes even though the Origin object stays the same.
                updateRegistration(1, viewModelOriginFormattedGet);

            }
        }

        // Listeners never change after construction, so they are attached only on a full
        // invalidation, which the constructor guarantees.
        if ((dirtyFlags & 32L) != 0) {
            this.rowOrigin.setOnClickListener(mCallbackOrigin);
            this.rowVehicle.setOnClickListener(mCallbackVehicle);
            this.rowDestination.setOnClickListener(mCallbackDestination);
        }

        // The destination row and the via-point divider and list are toggled together, so exactly
        // one of the destination row or the via-point list is visible.
        if ((dirtyFlags & 52L) != 0) {
            this.rowDestination.setVisibility(rowDestinationVisibility);
            this.viaPointsDivider.setVisibility(viaPointsVisibility);
            this.recyclerViewRouteEditViaPoints.setVisibility(viaPointsVisibility);
        }
        if ((dirtyFlags & 53L) != 0) {
            // The destination text is refreshed with the via-point block's mask, because it
            // depends on the list and on the last entry's title.
            TextViewBindingAdapter.setText(this.textViewRouteEditDestination,
                    ObservableString.convertObservableStringToString(viewModelViaPointsGet1Title));
        }
        if ((dirtyFlags & 58L) != 0) {
            // The origin text is refreshed with the origin block's mask, taking the formatted
            // string computed above.
            TextViewBindingAdapter.setText(this.textViewRouteEditOrigin,
                    ObservableString.convertObservableStringToString(viewModelOriginFormattedGet));
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids come from the constructor: 1 origin row, 2 vehicle row, 3 destination row.
        switch (sourceId) {
            case 1: {
                RouteEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelNotNull = false;


                viewModelNotNull = (viewModel) != (null);
                // The view model is read once into a local and checked, so a click before any view
                // model is set does nothing.
                if (viewModelNotNull) {


                    viewModel.changeOrigin();
                }


                break;
            }
            case 2: {

                RouteEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelNotNull = false;


                viewModelNotNull = (viewModel) != (null);
                // The same null check applies to the vehicle row: a click without a view model is
                // ignored.
                if (viewModelNotNull) {


                    viewModel.changeVehicle();
                }

                break;
            }
            case 3: {

                RouteEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelNotNull = false;


                viewModelNotNull = (viewModel) != (null);
                // The destination row follows the same pattern and forwards to changeDestination
                // only when a view model is present.
                if (viewModelNotNull) {


                    viewModel.changeDestination();
                }

                break;
            }
        }
    }
}
