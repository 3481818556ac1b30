/*
 * Binds a `POIViewModel.Photo` onto a layout made of a root `LinearLayout`, an `ImageView` and a
 * link-styled text view. `setPhoto` stores the photo, sets dirty bit 0x1 and requests a rebind.
 * `executeBindings` later takes and clears the dirty bits under the lock, then reads the photo's
 * image and HTML attributions. It pushes the drawable, the parsed attributions and a visibility
 * onto the views. The static `inflate`/`bind` factories either inflate `layout_poi_photo` or wrap
 * an existing view whose tag they check.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;

public class LayoutPoiPhotoBinding extends ViewDataBinding {
    /**
     * Both are null because this layout has no included layouts and no views that are looked up by
     * id alone, so `mapBindings` finds all three views through their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView imageViewViewpagerElementPoiDetailsImage;
    @NonNull
    private final android.widget.LinearLayout linearLayoutPoiPhotoRoot;
    @NonNull
    private final de.ixmevex.audiui.widget.LinkNoUnderlineTextView linkNoUnderlineTextViewPoiPhotoDetails;
    // variables
    @Nullable
    private POIViewModel.Photo mPhoto;

    /**
     * The 0 passed to super means no observable fields are registered, so `onFieldChange` has
     * nothing to route and changes only come through `setPhoto`.
     */
    public LayoutPoiPhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // `mapBindings` fills 3 slots from the view tree: slot 0 is the root `LinearLayout`, slot
        // 1 the image and slot 2 the attribution text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageViewViewpagerElementPoiDetailsImage = (android.widget.ImageView) bindings[1];
        // The tag is cleared once the view is mapped, so it no longer carries the binding marker.
        this.imageViewViewpagerElementPoiDetailsImage.setTag(null);
        this.linearLayoutPoiPhotoRoot = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutPoiPhotoRoot.setTag(null);
        this.linkNoUnderlineTextViewPoiPhotoDetails = (de.ixmevex.audiui.widget.LinkNoUnderlineTextView) bindings[2];
        this.linkNoUnderlineTextViewPoiPhotoDetails.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the current (initially null) photo
        // state before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind flag and is assigned rather than OR-ed, since a full pass
            // already covers every narrower bit. It satisfies the `(dirtyFlags & 0x3L)` tests in
            // `executeBindings`.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero bits mean a setter or `invalidateAll` ran since the last `executeBindings`
            // cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only `BR.photo` is handled; any other id returns false so the caller knows the variable
        // does not belong to this layout. A value of the wrong type fails the cast with a
        // `ClassCastException`.
        if (BR.photo == variableId) {
            setPhoto((POIViewModel.Photo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written outside the lock, but the dirty bit is set inside it, so the next
     * `executeBindings` sees bit 0x1 and reads the new photo.
     */
    public void setPhoto(@Nullable POIViewModel.Photo Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.photo);
        super.requestRebind();
    }
    @Nullable
    public POIViewModel.Photo getPhoto() {
        return mPhoto;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable is ever registered on this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed atomically, so a setter that runs during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Photo photo = mPhoto;
        // values
        java.lang.String photoHtmlAttributions = null;
        android.text.Spanned photoHtmlAttributionsJavaLangObjectNullHtmlFromHtml = null;
        android.graphics.drawable.Drawable photoImage = null;
        int photoHtmlAttributionsJavaLangObjectNullViewVISIBLEViewGONE = 0;
        boolean photoHtmlAttributionsJavaLangObjectNull = false;
        android.text.Spanned htmlFromHtmlPhotoHtmlAttributions = null;

        // 0x3 covers both "photo changed" (0x1) and "full rebind" (0x2); either one recomputes
        // every derived value.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null photo, both the attributions and the image stay null, which later
                // hides the text and clears the image.
                if (photo != null) {
                    // read photo.htmlAttributions
                    photoHtmlAttributions = photo.getHtmlAttributions();
                    // read photo.image
                    photoImage = photo.getImage();
                }


                // read photo.htmlAttributions != null
                photoHtmlAttributionsJavaLangObjectNull = photoHtmlAttributions != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(photoHtmlAttributionsJavaLangObjectNull) {
                        // Bits 0x8/0x20 record the non-null branch and 0x4/0x10 the null branch,
                        // so `Html.fromHtml` runs only when there is text. Example: dirty 0x1 with
                        // attributions present becomes 0x29, and 0x20 triggers parsing.
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read photo.htmlAttributions != null ? View.VISIBLE : View.GONE
                photoHtmlAttributionsJavaLangObjectNullViewVISIBLEViewGONE = photoHtmlAttributionsJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Entered only when the non-null branch set 0x20, so `fromHtml` is never handed a null
        // string here.
        if ((dirtyFlags & 0x20L) != 0) {

                // read android.text.Html.fromHtml(photo.htmlAttributions)
                htmlFromHtmlPhotoHtmlAttributions = android.text.Html.fromHtml(photoHtmlAttributions);
        }

        // Picks the parsed text when attributions exist and null otherwise, matching the `GONE`
        // visibility computed above.
        if ((dirtyFlags & 0x3L) != 0) {

                // read photo.htmlAttributions != null ? Html.fromHtml(photo.htmlAttributions) : null
                photoHtmlAttributionsJavaLangObjectNullHtmlFromHtml = photoHtmlAttributionsJavaLangObjectNull ? htmlFromHtmlPhotoHtmlAttributions : null;
        }
        // All three view updates share the same mask, so the image, the text and its visibility
        // always change together for one photo.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewViewpagerElementPoiDetailsImage, photoImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.linkNoUnderlineTextViewPoiPhotoDetails, photoHtmlAttributionsJavaLangObjectNullHtmlFromHtml);
            this.linkNoUnderlineTextViewPoiPhotoDetails.setVisibility(photoHtmlAttributionsJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): photo
        flag 1 (0x2L): null
        flag 2 (0x4L): photo.htmlAttributions != null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): photo.htmlAttributions != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): photo.htmlAttributions != null ? Html.fromHtml(photo.htmlAttributions) : null
        flag 5 (0x20L): photo.htmlAttributions != null ? Html.fromHtml(photo.htmlAttributions) : null
    flag mapping end*/
    @NonNull
    public static LayoutPoiPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPoiPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses `DataBindingUtil`, which inflates `layout_poi_photo` into the optional parent and
        // builds the binding for its root.
        return android.databinding.DataBindingUtil.<LayoutPoiPhotoBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_poi_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutPoiPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPoiPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through `bind`, so the root tag is checked as in
        // any other `bind` call.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_poi_photo, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutPoiPhotoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutPoiPhotoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag; any other view, including
        // one with a null tag, raises a `RuntimeException` instead of being mis-cast.
        if (!"layout/layout_poi_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPoiPhotoBinding(bindingComponent, view);
    }
}
