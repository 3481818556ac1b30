/*
 * Binds a POIProvider to a header view: an ImageView shows the provider's icon resource and is
 * visible only while a provider is set. The FrameLayout container and the arrow ImageButton are
 * exposed as fields but have no bound values. setPoiProvider or invalidateAll sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads and clears the flags and updates
 * the icon view.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;

public class LayoutViewpagerElementPoiHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means a new provider and bit 2 a full refresh. Mask 3 in executeBindings covers both.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private POIProvider mPoiProvider;
    @NonNull
    public final FrameLayout frameLayoutViewpagerElementPoiHeaderContainer;
    @NonNull
    public final ImageButton imageButtonViewpagerElementPoiDetailArrow;
    @NonNull
    private final ImageView mboundView1;

    static {
        sViewsWithIds.put(R.id.imageButton_viewpager_element_poi_detail_arrow, 2);
    }

    public LayoutViewpagerElementPoiHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing is registered, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Three views: 0 is the container, 1 the icon ImageView and 2 the arrow button.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayoutViewpagerElementPoiHeaderContainer = (FrameLayout)bindings[0];
        this.frameLayoutViewpagerElementPoiHeaderContainer.setTag(null);
        this.imageButtonViewpagerElementPoiDetailArrow = (ImageButton)bindings[2];
        this.mboundView1 = (ImageView)bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.poiProvider == variableId) {
            this.setPoiProvider((POIProvider)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setPoiProvider(@Nullable POIProvider poiProvider) {
        this.mPoiProvider = poiProvider;
        synchronized(this) {
            // 1 & 3 is not 0, so the next pass recomputes the icon and its visibility. Setting the
            // same provider again still triggers that pass.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.poiProvider);
        super.requestRebind();
    }

    @Nullable
    public POIProvider getPoiProvider() {
        return this.mPoiProvider;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        boolean poiProviderJavaLangObjectNull;
        int poiProviderJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int poiProviderGetIconRes = 0;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so a provider set during the pass
            // triggers another one.
            this.mDirtyFlags = 0L;
        }

        POIProvider poiProvider = this.mPoiProvider;
        if ((dirtyFlags & 3L) != 0L) {
            // Example: with a null provider, the icon resource stays 0 and the view becomes GONE.
            // With a provider, getIconRes supplies the resource and the view becomes VISIBLE.
            poiProviderJavaLangObjectNull = poiProvider != null;
            if ((dirtyFlags & 3L) != 0L) {
                if (poiProviderJavaLangObjectNull) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if (poiProvider != null) {
                poiProviderGetIconRes = poiProvider.getIconRes();
            }

            if (poiProviderJavaLangObjectNull) {
                poiProviderJavaLangObjectNullViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                poiProviderJavaLangObjectNullViewVISIBLEViewGONE = View.GONE;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The adapter receives 0 when there is no provider; the view is hidden in that case.
            OneTouchDataBindingAdapters.setImageResource(this.mboundView1, poiProviderGetIconRes);
            this.mboundView1.setVisibility(poiProviderJavaLangObjectNullViewVISIBLEViewGONE);
        }

    }

    @NonNull
    public static LayoutViewpagerElementPoiHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutViewpagerElementPoiHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.layout_viewpager_element_poi_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementPoiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag.
        return bind(inflater.inflate(R.layout.layout_viewpager_element_poi_header, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementPoiHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; otherwise a RuntimeException reports the
        // tag it found.
        if (!"layout/layout_viewpager_element_poi_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayoutViewpagerElementPoiHeaderBinding(bindingComponent, view);
        }
    }
}
