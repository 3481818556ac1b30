/*
 * Reads an ICY radio stream over HTTP and strips out the interleaved metadata, so callers receive
 * only audio bytes. The first read opens the connection through openSource, which asks for
 * metadata, reports the icy-name and icy-description headers and records the icy-metaint interval
 * as the block size. read then caps each read so it never crosses a block boundary, counting audio
 * bytes in readFromBlock. When a block is full, parseIcyBlock consumes the metadata chunk that
 * follows and reports any StreamTitle. End of stream triggers a reconnect, and close shuts down
 * the source, the HTTP client and the completion handler.
 */
package de.ixmevex.streaming.source;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.BlockingResultCallback;
import de.ixmevex.asynckit.ResultCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.httpclient.ConnectorError;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.SourceHttpRequest;
import de.ixmevex.httpclient.SourceHttpResponse;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.logger.L;
import de.ixmevex.streaming.source.provider.IcySourceProvider;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.Normalizer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/**
 * <p>
 *     {@link IcySource} reading an radio ICY stream of a http source.
 * </p>
 */
@Deprecated
public class IcySource implements Source {

  private static final String HEADER_ICY_META_DATA = "Icy-MetaData";
  private static final String  HEADER_VALUE_ICY_META_DATA_ENABLED = "1";
  private static final String  HEADER_ICY_NAME = "icy-name";
  private static final String  HEADER_ICY_DESCRIPTION = "icy-description";
  private static final String  HEADER_ICY_METAINT = "icy-metaint";

  /**
   * Captures the text between StreamTitle=' and the next ';, so "StreamTitle='Song';StreamUrl='';"
   * yields Song; matches() requires the whole block to fit the pattern.
   */
  private static final Pattern STREAM_TITLE_PATTERN = Pattern.compile(".*?StreamTitle='(.*?)';.*?");

  @NonNull
  private final String url;

  @NonNull
  private final IcySourceProvider.MetadataCallback callback;

  @NonNull
  private final HttpClient httpClient;

  @NonNull
  private final ScheduledExecutorServiceCompletionHandler completionHandler;

  @Nullable
  private BufferedSource actualSource;

  /**
   * Audio bytes read since the last metadata chunk; blockSize is the icy-metaint interval, or 0
   * when the server sends none.
   */
  private long readFromBlock;
  private long blockSize;

  public IcySource(@NonNull final Context context, @NonNull final String url,
      @NonNull final IcySourceProvider.MetadataCallback callback) {
    this.url = url;
    this.callback = callback;
    final WebRequestManager requestManager = new WebRequestManager.Builder(context)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(0, TimeUnit.MILLISECONDS)
        .connectTimeout(0, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true)
        .build();
    // The client and completion handler belong to this instance and are stopped in close.
    httpClient = new HttpClient(requestManager);
    completionHandler = new ScheduledExecutorServiceCompletionHandler(1);
  }

  @Override
  public long read(@NonNull final Buffer sink, final long byteCount) throws IOException {
    // The HTTP request is made by the first read, on the reading thread, which blocks until a
    // response arrives.
    if (actualSource == null) {
      openSource();
    }

    final long readLength;
    // With metadata on, the read is capped at the bytes left in the block; for example, metaint
    // 16000, readFromBlock 12000 and byteCount 8192 give readLength 4000, so the metadata chunk is
    // never passed to sink.
    if (blockSize > 0) {
      readLength = Math.min(blockSize - readFromBlock, byteCount);
    } else {
      readLength = byteCount;
    }

    final long read;
    try {
      read = actualSource.read(sink, readLength);
    } catch (InterruptedIOException e) {
      // An interrupted read is logged and reported as 0 bytes read, leaving the counters
      // unchanged.
      L.e(e, "read(): InterruptedIOException");
      return 0;
    }
    // A -1 result is not counted; the reconnect below starts a fresh block.
    if (read > 0) {
      readFromBlock += read;
    }
    // The block is full exactly when the cap above was reached, so the next byte in the stream is
    // the metadata length byte.
    if (blockSize != 0 && readFromBlock == blockSize) {
      parseIcyBlock();
      readFromBlock = 0;
    }

    // End of stream opens a new connection, but the -1 is still returned to this caller.
    if (read == -1) {
      openSource();
    }
    return read;
  }

  @Override
  public Timeout timeout() {
    return actualSource != null ? actualSource.timeout() : Timeout.NONE;
  }

  @Override
  public void close() {
    if (actualSource != null) {
      try {
        actualSource.close();
      } catch (IOException ignored) {
      }
    }

    // An IOException from closing the source is ignored, so the client and handler are still
    // stopped.
    httpClient.stop(true);
    completionHandler.stop(true);
  }

  private void openSource() throws IOException {
    // A previous stream, such as one that just ended, is closed before the new request is sent.
    if (actualSource != null) {
      actualSource.close();
    }
    IcySourceRequest icySourceRequest =
        new IcySourceRequest();
    BlockingResultCallback<SourceHttpResponse, IcySourceException> resultCallback
        = new BlockingResultCallback<>();
    L.d("openSource(): Opening source with url = %s.", url);
    // The request runs on completionHandler while getResult blocks this thread until the callback
    // delivers a response or an error.
    httpClient.executeRequest(icySourceRequest, completionHandler, resultCallback);

    ResultCallback.Result<SourceHttpResponse, IcySourceException>
        response = resultCallback.getResult();

    if (response.wasSuccessful()) {
      SourceHttpResponse httpResponse = response.getResult();
      final List<String> icyMetaIntHeaders = httpResponse.getHeaders().get(HEADER_ICY_METAINT);

      final String interval = icyMetaIntHeaders != null && !icyMetaIntHeaders.isEmpty()
          ? icyMetaIntHeaders.get(0) : null;

      final long blockSize;

      if (interval != null) {
        // A non-numeric icy-metaint value makes Long.parseLong throw NumberFormatException out of
        // read.
        blockSize = Long.parseLong(interval);
        L.i("openSource(): Response contains icy-metaint header: %d", blockSize);
      } else {
        blockSize = 0;
        L.i("openSource(): Response does not contain icy-metaint header");
      }

      searchIcyHeaders(httpResponse);
      actualSource = Okio.buffer(httpResponse.getSource());
      // readFromBlock is reset here, so a reconnect starts counting from the new stream.
      readFromBlock = 0;
      this.blockSize = blockSize;
    } else {
      L.e(response.getError(), "openSource(): Failed to get icy stream from %s.", url);
      // A failed open leaves actualSource null and is reported to the reader as an IOException.
      actualSource = null;
      throw new IOException("Failed to open icy stream", response.getError());
    }
  }

  private void parseIcyBlock() throws IOException {
    if (actualSource != null) {
      // Length byte times 16. The byte is read as unsigned, so values above 127 stay positive.
      final int icyBlockLength = (actualSource.readByte() & 0xff) * 16;
      // readByteArray blocks until the full chunk arrives. A length byte of 0 gives an empty
      // string and no callback, while a length byte of 2 reads 32 bytes.
      final String icyBlock = new String(actualSource.readByteArray(icyBlockLength), "UTF-8");
      final String normalizedIcyBlock = Normalizer.normalize(icyBlock, Normalizer.Form.NFKC);
      Matcher matcher = STREAM_TITLE_PATTERN.matcher(normalizedIcyBlock);
      if (matcher.matches()) {
        final String streamTitle = matcher.group(1);
        callback.onStreamTitleUpdate(streamTitle);
      }
    }
  }

  /**
   * Only the first value of each header is used, and an absent or empty header list produces no
   * callback.
   */
  private void searchIcyHeaders(@NonNull SourceHttpResponse httpResponse) {
    final List<String> streamNames = httpResponse.getHeaders().get(HEADER_ICY_NAME);
    if (streamNames != null && !streamNames.isEmpty()) {
      final String currentStreamName = streamNames.get(0);
      final String normalizedCurrentStreamName =
          Normalizer.normalize(currentStreamName, Normalizer.Form.NFKC);

      callback.onStreamNameUpdate(normalizedCurrentStreamName);
    }

    final List<String> streamDescriptions =
        httpResponse.getHeaders().get(HEADER_ICY_DESCRIPTION);
    if (streamDescriptions != null && !streamDescriptions.isEmpty()) {
      final String currentStreamDescription = streamDescriptions.get(0);
      final String normalizedCurrentStreamDescription = Normalizer.normalize(currentStreamDescription,
          Normalizer.Form.NFKC);

      callback.onStreamDescriptionUpdate(normalizedCurrentStreamDescription);
    }
  }

  /**
   * Describes the single GET that openSource sends, with Icy-MetaData set to 1 so the server
   * interleaves metadata into the audio.
   */
  class IcySourceRequest
      extends Request<SourceHttpResponse, Void, IcySourceException> {
    @NonNull
    @Override
    protected Class<IcySourceException> getConnectorErrorClass() {
      return IcySourceException.class;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders)
        throws Exception {
      return new SourceHttpRequest.Builder("GET", Uri.parse(url))
          .header(HEADER_ICY_META_DATA, HEADER_VALUE_ICY_META_DATA_ENABLED)
          .build();
    }

    @Nullable
    @Override
    protected SourceHttpResponse createResult(@NonNull HttpResponse httpResponse)
        throws Exception {
      // Only responses that expose a body Source are accepted; any other type fails the request.
      if (httpResponse instanceof SourceHttpResponse) {
        return (SourceHttpResponse) httpResponse;
      } else {
        throw new HttpUnrecognizedResponseException(httpResponse);
      }
    }

    @NonNull
    @Override
    protected Void createError(@NonNull HttpResponse httpResponse) throws Exception {
      // No error body is built, since the error type is Void.
      return null;
    }

    @NonNull
    @Override
    protected IcySourceException getConnectorError(@NonNull HttpException exception) {
      // HTTP failures are wrapped so that BlockingResultCallback can report them as
      // IcySourceException.
      return new IcySourceException(exception);
    }
  }

  static class IcySourceException extends Exception implements ConnectorError {

    private static final long serialVersionUID = -8009422404672227402L;

    private IcySourceException(@NonNull HttpException exception) {
      super(exception);
    }

    @Override
    public synchronized HttpException getCause() {
      return (HttpException) super.getCause();
    }
  }
}
