/*
 * Gives read access to the files of one bundle, addressed by a base Uri, and turns them into
 * RHMIResponse objects for a client. Every read goes through stream(), which adds the relative
 * path to the bundle Uri and opens it through IOUtils; checksum, translate, serve and the image
 * methods all build on it. A translation exists from the constructor on, but info starts out null,
 * so serve only recognises the start site after setInfo has been called, as RhmiBundleBuilder
 * does. Open and read failures are wrapped in BundleAccessFailedException, except in serve, which
 * answers 404 instead.
 */
package de.ixmevex.rhmi.bundle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import de.ixmevex.drawableutility.BitmapHelper;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.util.IOUtils;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.hash.Hash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

public class RhmiBundle {
    private static final String CONTENT_TYPE_APPLICATION_ZIP = "application/zip";
    private static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain";
    private static final String CONTENT_TYPE_TEXT_XML = "text/xml";
    private static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

    @NonNull
    private final Context context;
    @NonNull
    private final Uri bundleUri;
    @Nullable
    private final Bundle extras;

    /**
     * Not final because setTranslation replaces it. It also takes part in equals and hashCode, so
     * replacing it changes the bundle's identity in hashed collections.
     */
    @NonNull
    private RhmiTranslation translation;
    @Nullable
    private RhmiInfo info;

    RhmiBundle(@NonNull Context context, @NonNull final Uri bundleUri, @Nullable final Bundle applicationConfigExtras) {
        this.context = context;
        this.bundleUri = bundleUri;
        this.extras = applicationConfigExtras;

        // Built with a null second argument so that translate() and getTranslation() never see
        // null before the builder installs the real translation.
        this.translation = RhmiTranslationBuilder.build(this, null);
    }

    @Nullable
    public RhmiInfo getInfo() {
        return info;
    }

    void setInfo(@Nullable RhmiInfo info) {
        this.info = info;
    }

    /**
     * Hashes the whole file with SHA-1 through Hash.sha1. The stream is closed by
     * try-with-resources, and an IOException from reading or closing is wrapped.
     */
    @NonNull
    public String checksum(@NonNull String relativePath) throws BundleAccessFailedException {
        try (InputStream stream = stream(relativePath)) {
            return Hash.sha1(stream);
        } catch (IOException e) {
            throw new BundleAccessFailedException(e);
        }
    }

    @NonNull
    public InputStream stream(@NonNull String relativePath) throws BundleAccessFailedException {
        try {
            // The returned stream is owned by the caller, who must close it. Every caller in this
            // class uses try-with-resources.
            return IOUtils.openStreamFromUri(this.context, this.buildAbsoluteUri(relativePath));
        } catch (IOUtils.OpenUriFailedException e) {
            throw new BundleAccessFailedException(e);
        }
    }

    @NonNull
    String translate(@NonNull String relativePath) throws BundleAccessFailedException {
        try (InputStream stream = this.stream(relativePath)) {
            String content = IOUtils.convertStreamToString(stream);
            // Reads the whole file into one String before translating it, so the file must fit in
            // memory.
            return this.translation.translateContent(content, true);
        } catch (IOException | BundleAccessFailedException e) {
            throw new BundleAccessFailedException(e);
        }
    }

    @NonNull
    public RHMIResponse serve(@NonNull String relativePath) {
        RHMIResponse response;
        try (InputStream stream = this.stream(relativePath)) {
            // The start site is recognised only by exact string equality with info's start site,
            // and only when info is set. For example, "main.zip" is sent unchanged as
            // application/zip, while "main.xml" is translated and sent as UTF-8 text/xml.
            if (this.info != null && relativePath.equals(this.info.getStartSite())) {
                L.d("serve(): SCXML (StartSite) requested");

                final boolean isZip = this.info.getStartSite().endsWith(".zip");
                final String contentType = isZip ? CONTENT_TYPE_APPLICATION_ZIP : CONTENT_TYPE_TEXT_XML;
                final byte[] bytes = isZip ? IOUtils.convertStreamToByteArray(stream) : this.translate(relativePath).getBytes(Charsets.UTF_8);

                response = new RHMIResponse(HttpURLConnection.HTTP_OK, contentType, bytes);
            } else {
                // Any other file is sent byte for byte, with a content type guessed from its
                // extension.
                response = new RHMIResponse(HttpURLConnection.HTTP_OK, this.guessMimeType(relativePath), IOUtils.convertStreamToByteArray(stream));
            }
        } catch (BundleAccessFailedException | IOException e) {
            L.w(e, "serve(): Could not serve file from bundle path: %s", relativePath);

            // Every failure, including a failed translation, becomes a 404 with an empty
            // text/plain body, so serve never throws these checked exceptions.
            response = new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, CONTENT_TYPE_TEXT_PLAIN, new byte[0]);
        }

        return response;
    }

    @NonNull
    public RhmiTranslation getTranslation() {
        return this.translation;
    }

    void setTranslation(@NonNull RhmiTranslation translation) {
        this.translation = translation;
    }

    @NonNull
    private Uri buildAbsoluteUri(@NonNull String relativePath) {
        // appendPath encodes relativePath and adds it to the bundle Uri's existing path.
        Uri.Builder builder = this.bundleUri.buildUpon();
        return builder.appendPath(relativePath).build();
    }

    @NonNull
    private String guessMimeType(@NonNull String relativePath) {
        // The extension is taken after the last dot. For example, "icon.png" gives "png" and then
        // "image/png", while a missing or unknown extension yields null and falls back to
        // application/octet-stream.
        String extension = MimeTypeMap.getFileExtensionFromUrl(relativePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeType == null) {
            mimeType = CONTENT_TYPE_OCTET_STREAM;
        }

        L.v("guessMimeType(): Mime type = %s", mimeType);

        return mimeType;
    }

    @NonNull
    public RHMIResponse serveTinted(@NonNull String relativePath, @NonNull String hexColor) throws BundleAccessFailedException {
        L.v("serveTinted(): Image path = %s, hexColor = %s", relativePath, hexColor);

        // Adds the missing '#' and upper-cases the value, so "ff8800" becomes "#FF8800". A value
        // that already starts with '#' is passed on unchanged. Color.parseColor throws an
        // unchecked IllegalArgumentException for formats it cannot parse, and this is not wrapped.
        if (!hexColor.startsWith("#")) {
            hexColor = String.format(Locale.US, "#%s", hexColor.toUpperCase(Locale.US));
        }

        int color = Color.parseColor(hexColor);

        return this.serveTinted(relativePath, color);
    }

    @NonNull
    public RHMIResponse serveTinted(@NonNull String relativePath, @ColorInt int color) throws BundleAccessFailedException {
        L.v("serveTinted(): Image path = %s, color = %d", relativePath, color);

        Bitmap bitmap = this.loadImage(relativePath);
        Bitmap tintedBitmap = BitmapHelper.tintImage(bitmap, color);
        // Recycles the loaded bitmap right after tinting. The tinted bitmap is recycled later by
        // createBitmapRhmiResponse after compression.
        bitmap.recycle();

        return this.createBitmapRhmiResponse(tintedBitmap);
    }

    @NonNull
    public RHMIResponse serveImage(@NonNull String relativePath) throws BundleAccessFailedException {
        L.v("serveImage(): Image path = %s", relativePath);

        Bitmap bitmap = this.loadImage(relativePath);

        return this.createBitmapRhmiResponse(bitmap);
    }

    @NonNull
    public RHMIResponse serveImageResized(@NonNull String relativePath, int width, int height) throws BundleAccessFailedException {
        L.v("serveImageResized(): Image path = %s, width = %d, height = %d", relativePath, width, height);

        Bitmap bitmap = this.loadImage(relativePath);
        // With filter false, scaling uses no bilinear filtering. The output is exactly width by
        // height, whatever the source's aspect ratio.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        bitmap.recycle();

        return this.createBitmapRhmiResponse(resizedBitmap);
    }

    @NonNull
    private Bitmap loadImage(@NonNull String relativePath) throws BundleAccessFailedException {
        try (InputStream stream = this.stream(relativePath)) {
            // decodeStream returns null when the data is not a decodable image. That case is
            // reported as a bundle access failure.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Could not decode image: " + relativePath);
            }
            return bitmap;
        } catch (IOException e) {
            throw new BundleAccessFailedException(e);
        }
    }

    @NonNull
    private RHMIResponse createBitmapRhmiResponse(@NonNull Bitmap bitmap) throws BundleAccessFailedException {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 70 is ignored. The bitmap is recycled right
            // after compression, so callers must not use it after passing it in.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream);
            bitmap.recycle();

            return new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            throw new BundleAccessFailedException(e);
        }
    }

    @Nullable
    public Bundle getApplicationConfigExtras() {
        return this.extras;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RhmiBundle that = (RhmiBundle) o;

        // The Context is left out, so two bundles with the same Uri, extras, info and translation
        // are equal.
        return this.bundleUri.equals(that.bundleUri) && (this.extras != null ? this.extras.equals(that.extras) : that.extras == null) && (this.info != null ? this.info.equals(that.info) : that.info == null) && this.translation.equals(that.translation);

    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using the usual 31 multiplier, which
        // keeps it consistent with equals.
        int result = this.bundleUri.hashCode();
        result = 31 * result + (this.extras != null ? this.extras.hashCode() : 0);
        result = 31 * result + (this.info != null ? this.info.hashCode() : 0);
        result = 31 * result + this.translation.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RhmiBundle{" + "bundleUri=" + this.bundleUri + ", extras=" + this.extras + ", info=" + this.info + ", translation=" + this.translation + '}';
    }

    /**
     * Carries the underlying cause of a failed open, read, decode or compress.
     */
    public static class BundleAccessFailedException extends Exception {
        private static final long serialVersionUID = -6977698941838690296L;

        BundleAccessFailedException(@NonNull Throwable cause) {
            super(cause);
        }
    }
}
