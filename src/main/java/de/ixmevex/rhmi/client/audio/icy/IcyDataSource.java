/*
 * Streams web-radio audio over HTTP and asks the server, through a request header set at
 * construction, to interleave metadata. open runs the normal HTTP open and passes the name and
 * description headers to the metadata callback. When the response also gives a metadata interval,
 * open wraps the parent's own read in an IcyFilterInputStream, and every later read goes through
 * that filter, which reports stream titles back through the same callback. setMetadataCallback
 * must be called before open, because open captures the callback it finds at that moment.
 */
package de.ixmevex.rhmi.client.audio.icy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Predicate;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.sink.provider.StreamingMediaExtractorSinkProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * HTTP data source for web radio (ICY) streams: asks the server for in-stream metadata, reports the
 * station name and description from the response headers and strips the metadata blocks from the
 * audio, reporting each stream title.
 */
public class IcyDataSource extends DefaultHttpDataSource {
    private static final String HEADER_ICY_META_DATA = "Icy-MetaData";
    private static final String HEADER_ICY_NAME = "icy-name";
    private static final String HEADER_ICY_DESCRIPTION = "icy-description";
    private static final String HEADER_ICY_METAINT = "icy-metaint";

    @Nullable
    private StreamingMediaExtractorSinkProvider.MetadataCallback metadataCallback;

    /**
     * Set by open when the server sends metadata blocks; reads then go through it.
     */
    @Nullable
    private InputStream icyStream;

    public IcyDataSource(@NonNull String userAgent, @Nullable Predicate<String> contentTypePredicate, @Nullable TransferListener<? super DefaultHttpDataSource> listener) {
        super(userAgent, contentTypePredicate, listener);
        // Requests interleaved metadata; the icy-metaint header that open checks is the server's
        // answer to this request.
        setRequestProperty(HEADER_ICY_META_DATA, "1");
    }

    public void setMetadataCallback(@Nullable StreamingMediaExtractorSinkProvider.MetadataCallback metadataCallback) {
        this.metadataCallback = metadataCallback;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Cleared before the parent opens, so a reopen never reads through the previous
        // connection's filter and an open that throws leaves reads unfiltered.
        icyStream = null;
        long length = super.open(dataSpec);

        // Captured once, so the filter created below keeps reporting to the callback that was set
        // when open ran, even if the callback is replaced later.
        final StreamingMediaExtractorSinkProvider.MetadataCallback callback = metadataCallback;
        String name = getHeader(HEADER_ICY_NAME);
        String description = getHeader(HEADER_ICY_DESCRIPTION);
        String metaInterval = getHeader(HEADER_ICY_METAINT);
        if (callback != null && name != null) {
            callback.onStreamNameUpdate(name);
        }
        if (callback != null && description != null) {
            callback.onStreamDescriptionUpdate(description);
        }
        if (metaInterval != null) {
            try {
                // Trimmed before parsing, so a value like " 16000" gives 16000; a value that is
                // not a number falls to the catch below.
                int interval = Integer.parseInt(metaInterval.trim());
                L.i("open(): Stream has metadata every %d bytes.", interval);
                icyStream = new IcyFilterInputStream(new InputStream() {
                    @Override
                    public int read() throws IOException {
                        byte[] single = new byte[1];
                        // Reads from the parent directly so the byte is not filtered a second
                        // time, and masks the signed byte into 0 to 255 so it cannot be mistaken
                        // for -1, the end of the stream.
                        return IcyDataSource.super.read(single, 0, 1) == 1 ? single[0] & 0xff : -1;
                    }

                    @Override
                    public int read(@NonNull byte[] buffer, int offset, int count) throws IOException {
                        // IcyDataSource.super bypasses the overridden read below, which would
                        // route back into this filter and recurse.
                        return IcyDataSource.super.read(buffer, offset, count);
                    }
                }, interval, new IcyFilterInputStream.IcyMetaDataCallback() {
                    @Override
                    public void onStreamTitleUpdate(@NonNull String streamTitle) {
                        if (callback != null) {
                            callback.onStreamTitleUpdate(streamTitle);
                        }
                    }
                });
            } catch (NumberFormatException e) {
                // A malformed interval leaves icyStream null, so the audio is then read
                // unfiltered.
                L.w(e, "open(): Invalid %s header %s. -> Read without metadata.", HEADER_ICY_METAINT, metaInterval);
            }
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // While a filter exists every read passes through it; otherwise the bytes come straight
        // from the HTTP connection.
        return icyStream != null ? icyStream.read(buffer, offset, readLength) : super.read(buffer, offset, readLength);
    }

    @Nullable
    private String getHeader(@NonNull String name) {
        Map<String, List<String>> headers = getResponseHeaders();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // The first value of the first key that matches, ignoring case, wins; keys with an
                // empty value list are skipped, and a null header map gives null.
                if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                    return header.getValue().get(0);
                }
            }
        }
        return null;
    }
}
