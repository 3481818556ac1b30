/*
 * Binds a static introduction screen: a scroll-view root holding a header image, four text views
 * and a button, with no variables, expressions or included layouts. The constructor maps the views
 * into public fields and then marks the binding dirty. The binding pass only clears that mark.
 * Callers get an instance through the inflate or bind factories, and bind accepts only a view
 * tagged for this layout.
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.R;

public class FragmentOnlineserviceappointmentIntroductionBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included layouts to place in slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the six ID'd views in slots 1–6; with the root in slot 0, that makes the 7 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button buttonOnlineserviceappointmentIntroductionButton;
    public final ImageView imageViewOnlineserviceappointmentIntroductionHeaderImage;
    /**
     * Only bit 1 is ever used; -1 keeps it nonzero until the constructor's invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView mboundView0;
    public final TextView textViewOnlineserviceappointmentIntroductionAdvantagesDescription;
    public final TextView textViewOnlineserviceappointmentIntroductionAdvantagesTitle;
    public final TextView textViewOnlineserviceappointmentIntroductionDescription;
    public final TextView textViewOnlineserviceappointmentIntroductionTitle;

    static {
        sViewsWithIds.put(R.id.imageView_onlineserviceappointment_introduction_header_image, 1);
        sViewsWithIds.put(R.id.textView_onlineserviceappointment_introduction_title, 2);
        sViewsWithIds.put(R.id.textView_onlineserviceappointment_introduction_description, 3);
        sViewsWithIds.put(R.id.textView_onlineserviceappointment_introduction_advantages_title, 4);
        sViewsWithIds.put(R.id.textView_onlineserviceappointment_introduction_advantages_description, 5);
        sViewsWithIds.put(R.id.button_onlineserviceappointment_introduction_button, 6);
    }

    public FragmentOnlineserviceappointmentIntroductionBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so nothing can report a change to onFieldChange.
        super(bindingComponent, root, 0);
        // Fills a 7-slot array from the view tree; each cast below reads the slot assigned in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonOnlineserviceappointmentIntroductionButton = (Button) bindings[6];
        this.imageViewOnlineserviceappointmentIntroductionHeaderImage = (ImageView) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag bind() matched on the root, before setRootTag records this
        // binding.
        this.mboundView0.setTag(null);
        this.textViewOnlineserviceappointmentIntroductionAdvantagesDescription = (TextView) bindings[5];
        this.textViewOnlineserviceappointmentIntroductionAdvantagesTitle = (TextView) bindings[4];
        this.textViewOnlineserviceappointmentIntroductionDescription = (TextView) bindings[3];
        this.textViewOnlineserviceappointmentIntroductionTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because there is nothing finer-grained to track; it only marks
            // a pass as pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included bindings, pending work depends on this flag alone.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, yet any id and value are accepted, ignored, and reported as
        // handled.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every notification returns false and schedules no rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data here, so the pass only resets the pending flag to 0.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOnlineserviceappointmentIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnlineserviceappointmentIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under root, attaching it if asked, and returns the binding DataBindingUtil
        // creates for this layout.
        return (FragmentOnlineserviceappointmentIntroductionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onlineserviceappointment_introduction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOnlineserviceappointmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnlineserviceappointmentIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and wraps the view
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_onlineserviceappointment_introduction, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOnlineserviceappointmentIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnlineserviceappointmentIntroductionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag for this layout passes; a null or foreign tag throws, and the message
        // shows the tag found.
        if ("layout/fragment_onlineserviceappointment_introduction_0".equals(view.getTag())) {
            return new FragmentOnlineserviceappointmentIntroductionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
