package de.evrirel.onetouch.cms.downloadactions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one CMS file into the app's cache folder and hands it to the subclass. Unless the
 * download is forced, the locally stored Last-Modified value goes out as If-Modified-Since, and a
 * "304 Not Modified" answer ends the action successfully without a download. The new Last-Modified
 * value is stored only after the subclass reported success for the downloaded file.
 */
public abstract class CMSDownloadAction {

    @NonNull
    private final OkHttpClient okHttp3Client;
    @NonNull
    private final String url;
    private final boolean forceDownload;

    protected CMSDownloadAction(@NonNull final OkHttpClient okHttp3Client, @NonNull final String fileUrl,
                                final boolean forceDownload) {
        this.okHttp3Client = okHttp3Client;
        this.url = fileUrl;
        this.forceDownload = forceDownload;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Starts the download; the result receiver is called once, on an okhttp thread.
     */
    public void execute(@NonNull final AsyncCallback<Void, Throwable> resultReceiver) {
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        // A forced download sends no If-Modified-Since, so the server answers with the full file
        // instead of 304.
        final String lastModified = forceDownload ? null : getLastModifiedDate();
        if (lastModified != null) {
            requestBuilder.header("If-Modified-Since", lastModified);
        }
        okHttp3Client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures go through downloadFailed too, so a subclass override sees both
                // kinds of failure.
                downloadFailed(resultReceiver, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                handleResponse(response, resultReceiver);
            }
        });
    }

    private void handleResponse(@NonNull Response response, @NonNull final AsyncCallback<Void, Throwable> resultReceiver) {
        final File localStorageFile;
        // The body is closed on every path, including the 304 and error returns.
        try (ResponseBody body = response.body()) {
            // A 304 leaves both the cached file and the stored Last-Modified value untouched.
            if (response.code() == 304) {
                L.d("handleResponse(): %s not modified", url);
                resultReceiver.onSuccess(null);
                return;
            }
            // Any other non-2xx code, e.g. 404 or 500, fails here.
            if (!response.isSuccessful() || body == null) {
                downloadFailed(resultReceiver, new IOException("Download of " + url + " failed with HTTP " + response.code()));
                return;
            }
            // The file is truncated and rewritten. If the copy fails midway, a partial file stays
            // behind and the subclass is not called.
            localStorageFile = new File(AbstractQuartettApplication.getAppContext().getCacheDir(), getDownloadDestinationFilename());
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(localStorageFile)) {
                final byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            downloadFailed(resultReceiver, e);
            return;
        }

        // This is null when the server sends no Last-Modified header, and the null is then stored
        // as the new value.
        final String newLastModified = response.header("Last-Modified");
        // Runs after the body and the file stream are closed, so the file is complete when the
        // subclass reads it.
        downloadSucceeded(newLastModified, localStorageFile, new AsyncCallback<Void, Throwable>() {
            @Override
            public void onSuccess(@Nullable Void result) {
                // Stored only on success, so a failed handling leads to a full download next time.
                setLocallyStoredLastModifiedValue(newLastModified);
                resultReceiver.onSuccess(null);
            }

            @Override
            public void onError(@NonNull Throwable error) {
                resultReceiver.onError(error);
            }
        });
    }

    /**
     * Called with the downloaded file; reports to the request callback when the file is handled.
     */
    protected abstract void downloadSucceeded(@Nullable String newLastModified, @NonNull File localStorageXmlFile,
                                              @NonNull AsyncCallback<Void, Throwable> requestCallback);

    /**
     * Called when the file could not be downloaded; reports the error by default.
     */
    protected void downloadFailed(@NonNull AsyncCallback<Void, Throwable> resultReceiver, @NonNull Exception error) {
        // An override must still report to the receiver once, or execute never delivers a result.
        resultReceiver.onError(error);
    }

    /**
     * Name of the file in the cache folder the download is written to.
     */
    @NonNull
    protected abstract String getDownloadDestinationFilename();

    /**
     * The Last-Modified value of the locally stored content, or null if there is none.
     */
    @Nullable
    protected abstract String getLastModifiedDate();

    /**
     * Receives null when the response had no Last-Modified header.
     */
    protected abstract void setLocallyStoredLastModifiedValue(@Nullable String lastModified);
}
