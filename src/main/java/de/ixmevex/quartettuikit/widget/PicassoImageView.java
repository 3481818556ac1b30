/*
 * Shows a URL-bound image through Picasso using data binding, with optional placeholder and error
 * drawables read from XML attributes. The binding adapter first tries Picasso's cache only. On
 * failure it retries with a normal request that uses those drawables. A blank URL cancels any
 * pending load and clears the image.
 */
package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.utility.util.StringUtil;

/**
 * @deprecated Only works with Picasso library in combination with data binding.
 */
@Deprecated
public class PicassoImageView extends AppCompatImageView {
    /**
     * Zero means no placeholder was given, and the retry request then skips setting one.
     */
    @DrawableRes
    private final int placeHolderImageRes;

    @DrawableRes
    private final int errorImageRes;

    // Constructors

    public PicassoImageView(@NonNull Context context) {
        this(context, null);
    }

    public PicassoImageView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PicassoImageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Both resource ids fall back to 0 when the attribute is absent, which is the value the
        // binding adapter treats as "not set".
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PicassoImageView, defStyleAttr, 0);
        placeHolderImageRes = typedArray.getResourceId(R.styleable.PicassoImageView_placeHolderImage, 0);
        errorImageRes = typedArray.getResourceId(R.styleable.PicassoImageView_errorImage, 0);
        typedArray.recycle();
    }

    // Binding

    @BindingAdapter("imageUrl")
    public static void loadImageWithPicasso(final @NonNull PicassoImageView picassoImageView, final @Nullable String imageUrl) {
        if (!StringUtil.isBlank(imageUrl)) {
            // NetworkPolicy.OFFLINE restricts this first attempt to the cache, and no placeholder
            // is set, so nothing flickers when the image is already cached.
            Picasso.with(picassoImageView.getContext()).load(imageUrl)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .into(picassoImageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // The retry has no network policy, so it may fetch from the network,
                            // and only this request applies the placeholder and error drawables.
                            RequestCreator requestCreator = Picasso.with(picassoImageView.getContext()).load(imageUrl);
                            if (picassoImageView.getPlaceHolderImageRes() != 0) {
                                requestCreator.placeholder(picassoImageView.getPlaceHolderImageRes());
                            }
                            if (picassoImageView.getErrorImageRes() != 0) {
                                requestCreator.error(picassoImageView.getErrorImageRes());
                            }

                            requestCreator.into(picassoImageView, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    // Reached only when both the cache-only attempt and the normal
                                    // request have failed.
                                    L.w("Picasso", "Could not fetch image");
                                }
                            });
                        }
                    });
        } else {
            // Cancelling stops an earlier in-flight load from setting its image after the view has
            // been cleared for a blank URL.
            Picasso.with(picassoImageView.getContext()).cancelRequest(picassoImageView);
            picassoImageView.setImageDrawable(null);
            L.w("No app:imageUrl given via XML");
        }
    }

    // Public getters

    @DrawableRes
    public int getPlaceHolderImageRes() {
        return placeHolderImageRes;
    }

    @DrawableRes
    public int getErrorImageRes() {
        return errorImageRes;
    }
}
