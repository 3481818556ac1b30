/*
 * Holds typed references to the nine views of a map-button layout: five ImageButtons, three
 * LinearLayouts and a RelativeLayout root. There are no variables and no observed fields, so a
 * rebind only clears the dirty flag, and the class works as a view holder. The static block maps
 * each view id to a slot, and the constructor casts each slot to its field. The inflate and bind
 * helpers check the root tag before building an instance.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.evrirel.onetouch.R;

public class LayoutMapButtonsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton imageButtonMapFragmentLayerPublicTransport;
    @NonNull
    public final ImageButton imageButtonMapFragmentLayerSatellite;
    @NonNull
    public final ImageButton imageButtonMapFragmentLayerTraffic;
    @NonNull
    public final ImageButton imageButtonMapFragmentLayersButton;
    @NonNull
    public final ImageButton imageButtonMapFragmentMyLocation;
    @NonNull
    public final LinearLayout linearLayoutFragmentMapViewButtonContainer;
    @NonNull
    public final LinearLayout linearLayoutFragmentMapViewLayersButtonContainer;
    @NonNull
    public final LinearLayout linearLayoutFragmentMapViewLayersMenu;
    @NonNull
    public final RelativeLayout relativeLayoutMapFragmentViewElementsContainer;
    /**
     * Only bit 1 is used, and it stands for a full rebind. The start value -1 is replaced by 1 in
     * the constructor.
     */
    private long mDirtyFlags = -1;

    public LayoutMapButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With 0 observed fields, nothing here can mark the binding dirty after construction.
        super(bindingComponent, root, 0);
        // There are nine slots. Slot 0 is the root, found by its tag, which is then cleared; slots
        // 1 to 8 come from the id table in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // These indexes must match the static block. For example, slot 5 holds the view with the
        // public-transport button id and slot 8 the one with the layers-button id.
        this.imageButtonMapFragmentLayerPublicTransport = (ImageButton)bindings[5];
        this.imageButtonMapFragmentLayerSatellite = (ImageButton)bindings[7];
        this.imageButtonMapFragmentLayerTraffic = (ImageButton)bindings[6];
        this.imageButtonMapFragmentLayersButton = (ImageButton)bindings[8];
        this.imageButtonMapFragmentMyLocation = (ImageButton)bindings[2];
        this.linearLayoutFragmentMapViewButtonContainer = (LinearLayout)bindings[1];
        this.linearLayoutFragmentMapViewLayersButtonContainer = (LinearLayout)bindings[3];
        this.linearLayoutFragmentMapViewLayersMenu = (LinearLayout)bindings[4];
        this.relativeLayoutMapFragmentViewElementsContainer = (RelativeLayout)bindings[0];
        this.relativeLayoutMapFragmentViewElementsContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because nothing is bound that could be partly dirty.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, so callers are never told that a variable is
        // unknown.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are only read and reset, because there are no expressions and nothing is
            // pushed to the views.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static LayoutMapButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMapButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns the
        // binding for that layout.
        return (LayoutMapButtonsBinding)DataBindingUtil.inflate(inflater, R.layout.layout_map_buttons, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMapButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMapButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_map_buttons, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMapButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMapButtonsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so an untagged view or a view from any other
        // layout throws.
        if(!"layout/layout_map_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LayoutMapButtonsBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slot indexes in the array that mapBindings returns.
        // Adding a view means a new entry here, a larger slot count in the constructor and a new
        // cast.
        sViewsWithIds.put(R.id.linearLayout_fragment_map_view_buttonContainer, 1);
        sViewsWithIds.put(R.id.imageButton_map_fragment_my_location, 2);
        sViewsWithIds.put(R.id.linearLayout_fragment_map_view_layersButtonContainer, 3);
        sViewsWithIds.put(R.id.linearLayout_fragment_map_view_layers_menu, 4);
        sViewsWithIds.put(R.id.imageButton_map_fragment_layer_public_transport, 5);
        sViewsWithIds.put(R.id.imageButton_map_fragment_layer_traffic, 6);
        sViewsWithIds.put(R.id.imageButton_map_fragment_layer_satellite, 7);
        sViewsWithIds.put(R.id.imageButton_map_fragment_layersButton, 8);
    }
}
