/*
 * Binds one point-of-interest list row: a view model supplies an icon, title, formatted address,
 * distance and provider, and a separate showProvider flag decides whether the provider icon or the
 * distance text is shown. Setters and observable-change callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings snapshots and clears those bits, re-registers listeners on
 * the view model's observables, then evaluates each view expression only when a bit it depends on
 * is set. Four observables are tracked under local ids 0 to 3, and the static helpers create the
 * binding from the list_item_poi layout after checking the root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemPoiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 address, 2 icon, 4 title, 8 distance (observable changes), 16 showProvider, 32
     * poiViewModel, 64 full invalidation. Higher bits are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout frameLayoutDistanceProviderContainer;
    @NonNull
    public final ImageView iamgeViewListItemPoiProviderIcon;
    @NonNull
    public final ImageView imageViewListItemSearchResultIcon;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView textViewListItemPoiAddress;
    @NonNull
    public final TextView textViewListItemPoiDistance;
    @NonNull
    public final TextView textViewListItemPoiTitle;
    @Nullable
    private Boolean mShowProvider;
    @Nullable
    private POIViewModel mPoiViewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_distance_provider_container, 6);
    }

    public ListItemPoiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable fields this binding can listen to, matching local ids
        // 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Seven slots: 0 is the root, 1 to 5 are the bound views and 6 is the id-only container.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.frameLayoutDistanceProviderContainer = (FrameLayout) bindings[6];
        this.iamgeViewListItemPoiProviderIcon = (ImageView) bindings[5];
        // Each bound view has its layout binding tag cleared once mapped. The container in slot 6
        // was found by id and is left alone.
        this.iamgeViewListItemPoiProviderIcon.setTag(null);
        this.imageViewListItemSearchResultIcon = (ImageView) bindings[1];
        this.imageViewListItemSearchResultIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewListItemPoiAddress = (TextView) bindings[3];
        this.textViewListItemPoiAddress.setTag(null);
        this.textViewListItemPoiDistance = (TextView) bindings[4];
        this.textViewListItemPoiDistance.setTag(null);
        this.textViewListItemPoiTitle = (TextView) bindings[2];
        this.textViewListItemPoiTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone satisfies every mask checked in executeBindings, so assigning instead
            // of ORing still rebinds everything.
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Ids are matched against BR, and unknown ids return false. A value of the wrong type for a
     * known id throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.showProvider == variableId) {
            this.setShowProvider((Boolean) variable);
        } else if (BR.poiViewModel == variableId) {
            this.setPoiViewModel((POIViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only bit 16 is set. The four texts and the provider image use masks without it, so toggling
     * the flag reaches just the two visibility calls.
     */
    public void setShowProvider(@Nullable Boolean ShowProvider) {
        this.mShowProvider = ShowProvider;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.showProvider);
        super.requestRebind();
    }

    @Nullable
    public Boolean getShowProvider() {
        return this.mShowProvider;
    }

    /**
     * Bit 32 is part of every view-model mask (96 to 111), so a new view model rebinds every bound
     * view and moves the listeners to its observables.
     */
    public void setPoiViewModel(@Nullable POIViewModel PoiViewModel) {
        this.mPoiViewModel = PoiViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.poiViewModel);
        super.requestRebind();
    }

    @Nullable
    public POIViewModel getPoiViewModel() {
        return this.mPoiViewModel;
    }

    /**
     * Dispatches by the local id that executeBindings passed to updateRegistration for each
     * observable.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangePoiViewModelFormattedAddress((ObservableFormattedMapper) object, fieldId);
            case 1:
                return this.onChangePoiViewModelIcon((ObservableField) object, fieldId);
            case 2:
                return this.onChangePoiViewModelTitle((POIViewModel.ObservableTitle) object, fieldId);
            case 3:
                return this.onChangePoiViewModelDistance((ObservableDistance) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePoiViewModelFormattedAddress(ObservableFormattedMapper<ResolvedAddress> PoiViewModelFormattedAddress, int fieldId) {
        // Only a whole-object change (BR._all) marks the address dirty. A notification for a
        // single property id is ignored and returns false, so no rebind is requested for it.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            // Returning true tells the base class that a rebind is needed.
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePoiViewModelIcon(ObservableField<Drawable> PoiViewModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePoiViewModelTitle(POIViewModel.ObservableTitle PoiViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePoiViewModelDistance(ObservableDistance PoiViewModelDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a change arriving during this pass sets
            // a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableFormattedMapper<ResolvedAddress> poiViewModelFormattedAddress = null;
        Boolean showProvider = this.mShowProvider;
        POIViewModel poiViewModel = this.mPoiViewModel;
        int providerIcon = 0;
        ObservableDistance poiViewModelDistance = null;
        boolean showProviderIsNull = false;
        int showDistance = 0;
        boolean iconResZero = false;
        boolean showProviderUnboxed = false;
        POIProvider poiViewModelGetProvider = null;
        ObservableField<Drawable> poiViewModelIcon = null;
        Drawable poiViewModelIconGet = null;
        boolean iconResNotZero = false;
        POIViewModel.ObservableTitle poiViewModelTitle = null;
        boolean showProviderNotNull = false;
        int showProviderAndIconVisibility = 0;
        // 112 is 64, 32 and 16 combined: visibility depends on invalidation, the view model and
        // showProvider. The bits 2048 to 16384 set here record, on the local copy only, which side
        // of the null checks was taken, so that later steps compute just the sub-expressions that
        // side needs.
        if ((dirtyFlags & 112L) != 0L) {
            showProviderNotNull = showProvider != null;
            showProviderIsNull = showProvider == null;
            if ((dirtyFlags & 112L) != 0L) {
                if (showProviderNotNull) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }

            if ((dirtyFlags & 112L) != 0L) {
                if (showProviderIsNull) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
        }

        // 111 covers every view-model-derived bit. Each block below pairs 64 and 32 with its own
        // observable bit, e.g. 97 = 64 + 32 + 1 for the address.
        if ((dirtyFlags & 111L) != 0L) {
            if ((dirtyFlags & 97L) != 0L) {
                if (poiViewModel != null) {
                    poiViewModelFormattedAddress = poiViewModel.getFormattedAddress();
                }

                // Registering id 0 replaces any listener on the previous address observable; with
                // no view model, null is passed and the listener is dropped.
                this.updateRegistration(0, poiViewModelFormattedAddress);
            }

            if ((dirtyFlags & 98L) != 0L) {
                if (poiViewModel != null) {
                    poiViewModelIcon = poiViewModel.getIcon();
                }

                this.updateRegistration(1, poiViewModelIcon);
                if (poiViewModelIcon != null) {
                    // The drawable is read here, so a later whole-object change to the field
                    // arrives through onChangePoiViewModelIcon (bit 2) and is read again.
                    poiViewModelIconGet = poiViewModelIcon.get();
                }
            }

            if ((dirtyFlags & 100L) != 0L) {
                if (poiViewModel != null) {
                    poiViewModelTitle = poiViewModel.getTitle();
                }

                this.updateRegistration(2, poiViewModelTitle);
            }

            // The provider is not observable, so its icon is refreshed here only when the view
            // model is replaced or everything is invalidated (mask 96). A missing view model or
            // provider leaves the icon at 0.
            if ((dirtyFlags & 96L) != 0L) {
                if (poiViewModel != null) {
                    poiViewModelGetProvider = poiViewModel.getProvider();
                }

                if (poiViewModelGetProvider != null) {
                    providerIcon = poiViewModelGetProvider.getIconRes();
                }
            }

            if ((dirtyFlags & 104L) != 0L) {
                if (poiViewModel != null) {
                    poiViewModelDistance = poiViewModel.getDistance();
                }

                this.updateRegistration(3, poiViewModelDistance);
            }
        }

        boolean showProviderNotBool = false;
        if ((dirtyFlags & 2048L) != 0L) {
            // Reached only when showProvider is non-null (bit 2048), so this negation never sees a
            // null.
            showProviderNotBool = !DynamicUtil.safeUnbox(showProvider);
        }

        boolean showDistanceAndProvider = false;
        if ((dirtyFlags & 112L) != 0L) {
            // A null showProvider counts as false. A true result sets bit 262144, meaning the
            // provider icon may be shown and its resource must be checked against 0.
            showProviderUnboxed = DynamicUtil.safeUnbox(showProviderNotNull ? showProvider : false);
            if ((dirtyFlags & 112L) != 0L) {
                if (showProviderUnboxed) {
                    dirtyFlags |= 262144L;
                } else {
                    dirtyFlags |= 131072L;
                }
            }
        }

        if ((dirtyFlags & 112L) != 0L) {
            // True when showProvider is null or false, so the distance is shown whenever the
            // provider is not asked for. False sets bit 128, meaning the distance still depends on
            // whether the provider has an icon.
            showDistanceAndProvider = showProviderIsNull ? true : showProviderNotBool;
            if ((dirtyFlags & 112L) != 0L) {
                if (showDistanceAndProvider) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
        }

        // 262272 is 262144 plus 128, so the icon resource is read whenever either branch above
        // depends on it. It is read again here because a showProvider-only change (flags 16) skips
        // the mask-96 block and would otherwise leave providerIcon at 0.
        if ((dirtyFlags & 262272L) != 0L) {
            if (poiViewModel != null) {
                poiViewModelGetProvider = poiViewModel.getProvider();
            }

            if (poiViewModelGetProvider != null) {
                providerIcon = poiViewModelGetProvider.getIconRes();
            }

            if ((dirtyFlags & 262144L) != 0L) {
                iconResNotZero = providerIcon != 0;
            }

            if ((dirtyFlags & 128L) != 0L) {
                iconResZero = providerIcon == 0;
            }
        }

        if ((dirtyFlags & 112L) != 0L) {
            // Worked cases: showProvider true with a non-zero icon resource gives distance GONE
            // and provider icon VISIBLE. True with icon 0 gives distance VISIBLE and icon GONE,
            // and null or false gives distance VISIBLE and icon GONE, so exactly one of the two is
            // visible.
            showDistanceAndProvider = showDistanceAndProvider ? true : iconResZero;
            boolean showProviderAndIconBool = showProviderUnboxed ? iconResNotZero : false;
            if ((dirtyFlags & 112L) != 0L) {
                if (showDistanceAndProvider) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }

            if ((dirtyFlags & 112L) != 0L) {
                if (showProviderAndIconBool) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            showDistance = showDistanceAndProvider ? View.VISIBLE : View.GONE;
            showProviderAndIconVisibility = showProviderAndIconBool ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 96L) != 0L) {
            // The provider image is set even when it is about to be hidden. It is skipped on a
            // showProvider-only change, because its resource cannot change then.
            OneTouchDataBindingAdapters.setImageResource(this.iamgeViewListItemPoiProviderIcon, providerIcon);
        }

        if ((dirtyFlags & 112L) != 0L) {
            this.iamgeViewListItemPoiProviderIcon.setVisibility(showProviderAndIconVisibility);
            this.textViewListItemPoiDistance.setVisibility(showDistance);
        }

        if ((dirtyFlags & 98L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewListItemSearchResultIcon, poiViewModelIconGet);
        }

        if ((dirtyFlags & 97L) != 0L) {
            // Each of the address, distance and title texts is rewritten only when its observable
            // fired or the view-model or invalidation bit is set.
            TextViewBindingAdapter.setText(this.textViewListItemPoiAddress, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(poiViewModelFormattedAddress));
        }

        if ((dirtyFlags & 104L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewListItemPoiDistance, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(poiViewModelDistance));
        }

        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewListItemPoiTitle, ObservableString.convertObservableStringToString(poiViewModelTitle));
        }

    }

    @NonNull
    public static ListItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemPoiBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_poi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.list_item_poi, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemPoiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPoiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag. Any other view, including
        // one with no tag, raises RuntimeException.
        if (!"layout/list_item_poi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ListItemPoiBinding(bindingComponent, view);
        }
    }
}
