package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.MainThreadCompletionHandler;
import de.ixmevex.imagecache.ImageClient;
import de.ixmevex.imagecache.ImageClientException;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.ImageClientApplication;

/**
 * Image view that shows the image for a key (its URL) through the application's
 * {@link ImageClient}, which serves it from its memory or disk cache before downloading it.
 */
public class CachedImageView extends AppCompatImageView {
    /**
     * Holds the most recently requested key. A finished load compares its own key against it.
     */
    @Nullable
    private String imageKey;

    public CachedImageView(@NonNull Context context) {
        super(context);
    }

    public CachedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CachedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageKey(@NonNull final String imageKey) {
        // The key is stored before the client check, so an earlier load finishing later cannot
        // overwrite this request.
        this.imageKey = imageKey;
        Context applicationContext = getContext().getApplicationContext();
        // Only an application implementing ImageClientApplication provides a client. Otherwise
        // nothing loads and the view keeps its current image.
        ImageClient imageClient = applicationContext instanceof ImageClientApplication
                ? ((ImageClientApplication) applicationContext).getImageClient() : null;
        if (imageClient == null) {
            return;
        }
        // Callbacks arrive on the main thread, where setImageBitmap must run.
        imageClient.loadImage(imageKey, null, new MainThreadCompletionHandler(), new AsyncCallback<ImageClient.Image, ImageClientException>() {
            @Override
            public void onSuccess(@Nullable ImageClient.Image image) {
                // A later key replaces this one; its image must not be covered by an older load.
                if (image != null && imageKey.equals(CachedImageView.this.imageKey)) {
                    setImageBitmap(image.getBitmap());
                }
            }

            @Override
            public void onError(@NonNull ImageClientException e) {
                // On failure the view keeps whatever image it showed before.
                L.w(e, "failed to load image %s", imageKey);
            }
        });
    }
}
