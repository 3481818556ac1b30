package de.ixmevex.httpclient;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.exceptions.HttpAuthorizationException;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.httpclient.exceptions.HttpExecutionException;
import de.ixmevex.httpclient.exceptions.HttpRequestSerializationException;
import de.ixmevex.httpclient.exceptions.HttpResponseDeserializationException;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.httpclient.requestmanager.RequestManager;
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * This version of the HttpClient has no mechanism for tagging requests. Its recommended to keep references to requests
 * as long as your are not finished handling the result.
 * <p>
 * Usage:
 * <pre>
 *     HttpClient httpClient = new HttpClient(requestManager);
 *     httpClient.executeRequest(yourRequest, new CompletionHandler() {
 *         &#064;Override
 *         public void queue(@NonNull Runnable command) {
 *             runOnWorkerThread
 *         }

 *         &#064;Override
 *         public void dequeue(@NonNull Runnable command) {
 *             abort your worker thread here
 *         }
 *     }, new AsyncCallback&lt;List&lt;String&gt;, ConnectorErrorImplementation&gt;() {
 *         &#064;Override
 *         public void onSuccess(&#064;Nullable List&lt;String&gt; result) {
 *             yourStuff
 *         }
 *
 *         &#064;Override
 *         public void onError(&#064;NonNull ConnectorErrorImplementation error) {
 *             yourErrorHandlingStuff
 *         }
 *     }
 * );
 * </pre>
 */
public final class HttpClient {
    /**
     * Used by the single-argument constructor, so that client runs at most 20 requests at once.
     */
    private static final int DEFAULT_THREAD_COUNT = 20;

    @NonNull
    private final RequestManager requestManager;

    @NonNull
    private final ExecutorService executorService;

    @NonNull
    private final ObserverDelegate<ErrorObserver> errorObserverDelegate = new ObserverDelegate<>();

    /**
     * Creates a new {@link HttpClient} with a threadPoolCount as the second parameter. So that this
     * instance will only perform given amount of requests with connections.
     * @param requestManager which handles the HTTP requests
     * @param threadPoolCount how many parallel request the http client should be able to handle at a time.
     */
    public HttpClient(@NonNull RequestManager requestManager, int threadPoolCount) {
        this.requestManager = requestManager;
        // The pool size caps how many submitted requests run in parallel; extra submissions wait
        // in the executor queue.
        executorService = new PrintOnExceptionScheduledThreadPoolExecutor(threadPoolCount);
    }

    /**
     * Creates a new {@link HttpClient}. An instance for this client will be created with the {@link #DEFAULT_THREAD_COUNT}
     * value as the thread pool count.
     * It will only perform 20 Requests in parallel.
     * @param requestManager which handles the HTTP requests
     */
    public HttpClient(@NonNull RequestManager requestManager) {
        this(requestManager, DEFAULT_THREAD_COUNT);
    }

    /**
     * Use this method for performing a Http request asynchronously onto a worker Thread.
     * @param <Result>         this type of object will be returned on success
     * @param <E>
     * @param <C>              must be a {@link ConnectorError} instance. All
     *                         implementations are parent of {@link Exception}
     * @param request          to perform
     * @param finishedCallback with the result on success or C Exception on error. If you RequestType
     *                         will be {@link VoidHttpRequestType} onSuccess will return null. (Because void has no
     *                         representation)
     */
    public <Result, E, C extends Exception & ConnectorError> void executeRequest(@NonNull final Request<Result, E, C> request, @NonNull final AsyncCallback<Result, C> finishedCallback) {
        executeRequest(request, null, finishedCallback);
    }

    /**
     * Use this method for performing a Http request asynchronously onto a worker Thread.
     * @param <Result>            this type of object will be returned on success
     * @param <E>
     * @param <C>                 must be a {@link ConnectorError} instance. All
     *                            implementations are parent of {@link Exception}
     * @param request             to perform
     * @param completionHandler   to handle new work you are allowed to execute
     * @param finishedCallback        with the result on success or C Exception on error. If you RequestType
     *                                will be {@link VoidHttpRequestType} onSuccess will return null. (Because void has no
     *                                representation)
     */
    public <Result, E, C extends Exception & ConnectorError> void executeRequest(@NonNull final Request<Result, E, C> request, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Result, C> finishedCallback) {
        // The request is handed to performRequest below, so it runs on the executor and stop and
        // the thread pool limit apply to this path.
        performRequest(request, completionHandler, finishedCallback);
    }

    /**
     * Use this method for performing a Http request from a worker Thread.
     * @param <Result>         this type of object will be returned on success
     * @param <E>
     * @param <C>              must be a {@link ConnectorError} instance. All
     *                         implementations are parent of {@link Exception}
     * @param request          to perform
     * @param finishedCallback with the result on success or C Exception on error. If you RequestType
     *                         will be {@link de.ixmevex.httpclient.requesttype.VoidHttpRequestType} onSuccess will return null. (Because void has no
     *                         representation)
     */
    public <Result, E, C extends Exception & ConnectorError> void performRequest(@NonNull final Request<Result, E, C> request, @NonNull final AsyncCallback<Result, C> finishedCallback) {
        performRequest(request, null, finishedCallback);
    }

    /**
     * Use this method for performing a Http request asynchronously onto a worker Thread.
     * @param <Result>            this type of object will be returned on success
     * @param <E>
     * @param <C>                 must be a {@link ConnectorError} instance. All
     *                            implementations are parent of {@link Exception}
     * @param request             to perform
     * @param completionHandler   to handle new work you are allowed to execute
     * @param finishedCallback        with the result on success or C Exception on error. If you RequestType
     *                                will be {@link VoidHttpRequestType} onSuccess will return null. (Because void has no
     *                                representation)
     */
    public <Result, E, C extends Exception & ConnectorError> void performRequest(@NonNull final Request<Result, E, C> request, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Result, C> finishedCallback) {
        // The Thread is used only as a Runnable for the executor; it is never started, so the
        // uncaught exception handler below is never invoked for it.
        final Thread requestTask = new Thread(new Runnable() {
            @Override
            public void run() {
                AuthorizationHeaderProvider authorizationHeaderProvider = request.getAuthorizationHeaderProvider();
                if (authorizationHeaderProvider != null) {
                    authorizationHeaderProvider.authorizationHeader(new AuthorizationHeaderProviderResult() {
                        @WorkerThread
                        @Override
                        public void authorized(@NonNull Map<String, String> headers) {
                            HttpClient.this.performAuthorizedRequest(request, headers, completionHandler, finishedCallback);
                        }

                        @WorkerThread
                        @Override
                        public void error(@NonNull Exception exception) {
                            HttpClient.this.completeWithError(exception, new HttpAuthorizationException(exception), request, completionHandler, finishedCallback);
                        }
                    });
                } else {
                    HttpClient.this.performAuthorizedRequest(request, null, completionHandler, finishedCallback);
                }
            }
        });

        requestTask.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                HttpClient.this.completeWithError(e, new HttpExecutionException(e), request, completionHandler, finishedCallback);
            }
        });

        // Once stopped, requests fail at once with an error rather than being dropped without a
        // callback.
        if (!executorService.isShutdown()) {
            try {
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            requestTask.run();
                        } catch (RuntimeException e) {
                            HttpClient.this.completeWithError(e, new HttpExecutionException(e), request, completionHandler, finishedCallback);
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
                // Rejection can still happen between the shutdown check and submit, or when the
                // executor refuses work; null lets the generic HttpException be mapped.
                HttpClient.this.completeWithError(null, new HttpExecutionException(e), request, completionHandler, finishedCallback);
            }
        } else {
            HttpClient.this.completeWithError(null, new HttpExecutionException("Client has been stopped."), request, completionHandler, finishedCallback);
        }
    }


    /**
     * Stops HTTP client and its child components.
     * @param immediately if true, the executor is shut down immediately, otherwise already submitted requests are
     *                    still executed.
     */
    public void stop(boolean immediately) {
        // shutdownNow interrupts running requests and discards queued ones; shutdown lets
        // submitted requests finish.
        if (immediately) {
            executorService.shutdownNow();
        } else {
            executorService.shutdown();
        }
        // Observers are removed here, so errors from requests still finishing after a graceful
        // stop reach only their own callbacks.
        errorObserverDelegate.removeAllObservers();
        requestManager.shutdown();
    }

    /**
     * This method adds an error observer which will be notified if any {@link ConnectorError} is returned
     * @param errorObserver to add
     */
    public void addErrorObserver(@NonNull ErrorObserver errorObserver) {
        errorObserverDelegate.addObserver(errorObserver);
    }

    /**
     * This method removes a previously added error observer
     * @param errorObserver to remove
     */
    public void removeErrorObserver(@NonNull ErrorObserver errorObserver) {
        errorObserverDelegate.removeObserver(errorObserver);
    }

    /**
     * Implementation of the errorObservation. Will be called once error thrown.
     */
    public interface ErrorObserver {
        /**
         * This method will be called on any occurring errors when performing requests
         * @param exception error which occurred
         */
        void onError(@NonNull Exception exception);
    }

    /**
     * Performs a pre authorized and by {@link ExecutorService} made thread.
     * @param completionHandler   to handle new work you are allowed to execute
     * @param request to be performed
     * @param authorizationHeaders returned from the
     *                             {@link de.ixmevex.httpclient.AuthorizationHeaderProvider#authorizationHeader(AuthorizationHeaderProviderResult)}
     *                             method.
     * @param finishedCallback already defined finished callback
     * @param <Result> type for successful method execution
     * @param <E> type of the JSON error object
     * @param <C> type for failed method execution
     */
    <Result, E, C extends Exception & ConnectorError> void performAuthorizedRequest(@NonNull final Request<Result, E, C> request, @Nullable Map<String, String> authorizationHeaders, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Result, C> finishedCallback) {
        // Any exception while building the HttpRequest is reported as a serialization error.
        try {
            HttpRequest httpRequest = request.request(authorizationHeaders);
            requestManager.performRequest(httpRequest, completionHandler, new AsyncCallback<HttpResponse, HttpException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable HttpResponse result) {
                    // Request performed. Check statusCode.
                    if (ArrayUtil.contains(request.getAcceptedHttpStatus(), result.getStatus())) {
                        // Only status codes listed by the request count as success; every other
                        // status is decoded as an error body.
                        try {
                            AsyncCallbackUtil.postResult(request.createResult(result), completionHandler, finishedCallback);
                        } catch (Exception e) {
                            // A failure while parsing an accepted response becomes a
                            // deserialization error, not an unrecognized-response error.
                            HttpClient.this.completeWithError(e, new HttpResponseDeserializationException(e), request, completionHandler, finishedCallback);
                        }
                    } else {
                        try {
                            notifyErrorForResponse(result);
                        } catch (Exception e) {
                            // If the error body cannot be decoded or mapped, the generic
                            // unrecognized-response error is reported instead.
                            HttpClient.this.completeWithError(e, new HttpUnrecognizedResponseException(result), request, completionHandler, finishedCallback);
                        }
                    }
                }

                // Decodes the error body and maps it to the request's connector error, which
                // completeWithError then passes on unchanged because it already has type C.
                private void notifyErrorForResponse(@NonNull HttpResponse result) throws Exception {
                    E errorData = request.createError(result);
                    C errorEntity = request.getConnectorError(errorData);

                    HttpClient.this.completeWithError(errorEntity, new HttpUnrecognizedResponseException(result), request, completionHandler, finishedCallback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull HttpException exception) {
                    // Transport errors carry no custom connector, so the request maps the
                    // HttpException itself.
                    HttpClient.this.completeWithError(null, exception, request, completionHandler, finishedCallback);
                }
            });
        } catch (Exception e) {
            HttpClient.this.completeWithError(e, new HttpRequestSerializationException(e), request, completionHandler, finishedCallback);
        }
    }

    /**
     * The cast is checked at runtime via getConnectorErrorClass, so the conversion to C
     * cannot produce a mismatched type.
     */
    <Result, E, C extends Exception & ConnectorError> void completeWithError(@Nullable Throwable customConnector, @NonNull HttpException exception, @NonNull Request<Result, E, C> request, @Nullable final CompletionHandler completionHandler, @NonNull AsyncCallback<Result, C> finishedCallback) {

        // A thrown value that already is the request's connector error type is passed on as is;
        // anything else, or null, is mapped from the HttpException.
        C connectorError = null;
        if (customConnector != null) {
            try {
                connectorError = request.getConnectorErrorClass().cast(customConnector);
            } catch (ClassCastException e) {
                connectorError = request.getConnectorError(exception);
            }
        } else {
            connectorError = request.getConnectorError(exception);
        }

        // Observers are told before the callback is posted, for every failure path of both execute
        // and perform.
        notifyErrorObservers(connectorError);
        AsyncCallbackUtil.postError(connectorError, completionHandler, finishedCallback);
    }

    /**
     * Observers get the exception on the thread that finished the request, not through the
     * CompletionHandler.
     */
    private void notifyErrorObservers(@NonNull final Exception error) {
        this.errorObserverDelegate.notifyObservers(new NotifyObserverDelegate<ErrorObserver>() {
            @Override
            public void doNotifyObserver(@NonNull ErrorObserver observer) {
                observer.onError(error);
            }
        });
    }
}
