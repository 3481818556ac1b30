package de.ixmevex.mobilekey;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calnelio.tsm.secureElementLayer.manager.SEConnectionManager;
import com.calnelio.tsm.secureElementLayer.manager.SESession;
import com.calnelio.tsm.secureElementLayer.manager.SEUtils;
import com.calnelio.tsm.secureElementLayer.protocol.ISECheckEligibilityListener;
import com.calnelio.tsm.secureElementLayer.protocol.ISEServiceListener;
import com.calnelio.tsm.secureElementLayer.protocol.SEConcurrentException;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionException;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionTimeoutException;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;
import com.calnelio.tsm.secureElementLayer.protocol.SESecurityException;

import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionThreadPoolExecutor;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.mobilekey.exceptions.RequiredPermissionsMissingException;
import de.ixmevex.mobilekey.exceptions.SEExceptionOccurredException;
import de.ixmevex.mobilekey.exceptions.SecureElementAcquireSessionException;
import de.ixmevex.mobilekey.exceptions.SecureElementOpenConnectionException;
import de.ixmevex.mobilekey.exceptions.UnableToLoadSecureElementsException;
import de.ixmevex.mobilekey.util.MobileKeyHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manager providing access to the {@link MobileKeySecureElement} to interact with the secure element and the cardlet.
 */
public class MobileKeySecureElementsManager {

    /**
     * The AID of the mobile key cardlet.
     */
    public static final String CARDLET_AID = "A00000070200000000000001000001";
    /**
     * The maximal retry count, used when request the SE Connection service.
     */
    private static final int MAX_RETRY_COUNT = 3;

    @NonNull
    private final PrintOnExceptionThreadPoolExecutor threadPoolExecutor = new PrintOnExceptionThreadPoolExecutor(1);

    /**
     * Release the SE Service.
     */
    public static void releaseService() {
        // Static and not tied to this manager: it releases the process-wide SEConnectionManager
        // singleton, so it also affects loads started by other manager instances.
        L.d("releaseService()");
        SEConnectionManager.getInstance().releaseService();
    }

    /**
     * Shutdown the used executor, no further jobs can be scheduled by SDK.
     *
     * @param shutdownNow When <code>true</code> {@link ExecutorService#shutdownNow()} is called, otherwise {@link ExecutorService#shutdown()} is called.
     */
    public void shutdown(final boolean shutdownNow) {
        // After either call, schedule() no longer uses the executor and runs each later job on its
        // own new thread, so work is never dropped, only unordered.
        if (shutdownNow)
            threadPoolExecutor.shutdownNow();
        else
            threadPoolExecutor.shutdown();
    }

    /**
     * Loads the available secure elements.
     * <p/>
     * <i>This convenience method releases the SE Service after the found elements are reported to {@code callback}.</i>
     *
     * @param context  The context.
     * @param callback The callback to notify as soon as the found {@link MobileKeySecureElement}s are wrapped and are available.
     * @see {@link #releaseService()}
     */
    public void loadSecureElements(@NonNull final Context context, @NonNull final SecureElementsFetchedCallback callback) {
        // Passes true, so the SE Service is released once the callback has been told of success or
        // failure.
        loadSecureElements(context, true, callback);
    }

    /**
     * Loads the available secure elements.
     *
     * @param context           The context.
     * @param releaseServiceSafe When <code>true</code> {@link #releaseService()} is called to allow SE Service to release service.
     * @param callback          The callback to notify as soon as the found {@link MobileKeySecureElement}s are wrapped and are available.
     * @see {@link #releaseService()}
     */
    public void loadSecureElements(@NonNull final Context context, final boolean releaseServiceSafe, @NonNull final SecureElementsFetchedCallback callback) {
        schedule(new Runnable() {
            @Override
            public void run() {
                // Checked on the worker thread before any service request; when a permission is
                // missing the service is never requested and so there is nothing to release.
                if (!MobileKeyHelper.hasReadPhoneStatePermission(context) || !MobileKeyHelper.hasSmartcardPermissions(context)) {
                    L.w("loadSecureElements(): Missing read phone state or smartcard permission. -> Notify missing rights.");
                    callback.onError(new RequiredPermissionsMissingException());
                    return;
                }

                final SEConnectionManager seConnectionManager = SEConnectionManager.getInstance();
                try {
                    L.d("loadSecureElements(): Loading secure elements");
                    // Starts a retry chain at count 0; the listener re-requests the service up to
                    // MAX_RETRY_COUNT times while no secure element types are reported.
                    seConnectionManager.requestService(context, new GetSecureElementsServiceListener(context, 0, callback, releaseServiceSafe));
                } catch (final SEException e) {
                    L.e(e, "loadSecureElements(): SEException while requesting the service occurred.");
                    // The release happens before onError, so the callback may already request the
                    // service again without it being released afterwards.
                    if (releaseServiceSafe) {
                        releaseService();
                    }
                    callback.onError(new SEExceptionOccurredException(e));
                }
            }
        });
    }

    /**
     * Check the present state of the cardlet on the provided secure element.
     *
     * @param context               The context.
     * @param mobileKeySecureElement The secure element on which the check should be performed.
     * @param callback              The callback to notify of the result.
     */
    public void updateCardletPresentState(@NonNull final Context context, @NonNull final MobileKeySecureElement mobileKeySecureElement, @NonNull final SecureElementCardletPresentUpdateCallback callback) {
        schedule(new Runnable() {
            @Override
            public void run() {
                L.d("updateCardletPresentState(): Mobile key secure element with unique id = %s.", mobileKeySecureElement.getUniqueId());
                // The session acquired here must be released again;
                // UpdateCardletPresentSessionAcquiringCallback and
                // SecureElementOpenConnectionCallback take over that duty.
                mobileKeySecureElement.acquireSecureElementSession(context, new UpdateCardletPresentSessionAcquiringCallback(mobileKeySecureElement, callback));
            }
        });
    }

    /**
     * Checks if the cardlet is currently present on the SE. Assumes that the session is established and locked!
     * You <b>must acquire a lock</b> on the session before calling this method and release it afterwards.
     *
     * @param secureElementSession The currently established secure element session on which a check should be performed.
     * @param cardletAid           The cardlet Aid.
     * @return True if the cardlet is present on the SE, false otherwise or if an error has occurred.
     */
    private boolean hasCardlet(@NonNull final SESession secureElementSession, @NonNull final String cardletAid) {
        L.d("hasCardlet(): Cardlet aid = %s", cardletAid);
        try {
            // Selecting the AID is the presence test: a non-null response with a success status
            // word means the cardlet exists.
            final byte[] result = secureElementSession.select(cardletAid);
            return result != null && SEUtils.isSuccess(result);
        } catch (final SESecurityException e) {
            L.e(e, "SESecurityException occurred while trying to select the cardlet aid = %s.", cardletAid);
        } catch (final SEConcurrentException e) {
            L.e(e, "SEConcurrentException occurred while trying to select the cardlet aid = %s.", cardletAid);
        } catch (final SEConnectionTimeoutException e) {
            L.e(e, "SEConnectionTimeoutException occurred while trying to select the cardlet aid = %s.", cardletAid);
        } catch (final SEException e) {
            L.e(e, "SEException occurred while trying to select the cardlet aid =  %s.", cardletAid);
        }
        // Every SE failure collapses to false, so callers cannot tell "absent" from "select
        // failed".
        return false;
    }

    /**
     * Close the connection to the secure element and then release session's lock. It's important that you first close the connection and then release the lock!
     *
     * @param secureElementType    The type of the secure element to which we want to close the connection.
     * @param secureElementSession The session of the secure element to which we want to close the connection. Ignored when <code>null</code>.
     */
    private void releaseSessionLockAndCloseConnection(final int secureElementType, @Nullable final SESession secureElementSession) {
        if (secureElementSession != null) {
            try {
                L.d("releaseSessionLockAndCloseConnection()");
                // Close before releasing the lock, so no other holder can obtain the lock while
                // this connection is still open.
                secureElementSession.closeConnection();
                // If closeConnection throws, releaseLock is skipped and only a log entry remains.
                secureElementSession.releaseLock();
            } catch (final SEException e) {
                L.e(e, "SEException occurred trying to clean up the session for secure element of type %s.", secureElementType);
            }
        }
    }

    /**
     * If the mobile key sdk thread pool executor is shutdown or rejects the {@code runnable}, it is executed on a new thread ({@code new Thread(runnable)}).
     *
     * @param runnable The runnable to schedule.
     */
    private void schedule(@NonNull final Runnable runnable) {
        if (!this.threadPoolExecutor.isShutdown()) {
            try {
                // submit wraps the runnable in a Future that is not kept, so exceptions thrown by
                // the runnable do not reach the caller.
                this.threadPoolExecutor.submit(runnable);
            } catch (RejectedExecutionException e) {
                L.e(e, "schedule(): Failed to schedule runnable. -> Execute it on own thread.");
                // Also covers the race where the executor shuts down between isShutdown() and
                // submit().
                new Thread(runnable).start();
            }
        } else {
            L.w("schedule(): Executor is shutdown. -> Execute runnable on own thread.");
            new Thread(runnable).start();
        }
    }

    /**
     * Service listener checking every available secure element type. When all secure elements were checked it notifies the callback provided on {@link GetSecureElementsServiceListener}.
     */
    private class GetSecureElementsServiceListener implements ISEServiceListener {

        /**
         * Counts finished eligibility checks (eligible or not) across all types; compared against
         * secureElementToTestCount to know when to report.
         */
        @NonNull
        private final AtomicInteger testedSecureElementsCount = new AtomicInteger(0);
        /**
         * Not volatile; it is written on the worker thread before any checkEligibility call, and
         * every completion reads it after that.
         */
        private int secureElementToTestCount;

        @NonNull
        private final CopyOnWriteArrayList<MobileKeySecureElement> mobileKeySecureElements = new CopyOnWriteArrayList<>();

        @NonNull
        private final Context context;
        @NonNull
        private final SecureElementsFetchedCallback callback;
        private final int retryCount;
        /**
         * Passed on to every retry listener and eligibility callback so the release rule holds
         * through the whole chain.
         */
        private final boolean releaseService;

        /**
         * Instantiates a new get secure elements service listener.
         *
         * @param context        The context.
         * @param retryCount     the retry count
         * @param callback       The callback will be fired as soon as all secure elements are checked.
         * @param releaseService the release service
         */
        private GetSecureElementsServiceListener(@NonNull final Context context, final int retryCount, @NonNull final SecureElementsFetchedCallback callback, final boolean releaseService) {
            super();

            this.context = context;
            this.callback = callback;
            this.retryCount = retryCount;
            this.releaseService = releaseService;
        }

        @Override
        public void notifyServiceReady(@NonNull final int[] availableSecureElementTypes) {
            L.d("notifyServiceReady(): availableSecureElementsTypes = %s.", Arrays.toString(availableSecureElementTypes));

            // The SE Service calls back on its own thread; the work is moved to the single-thread
            // executor.
            schedule(new Runnable() {
                @Override
                public void run() {
                    final SEConnectionManager seConnectionManager = SEConnectionManager.getInstance();
                    if (availableSecureElementTypes.length == 0) {
                        // There are no available secure elements. Try connecting again.
                        if (retryCount < MAX_RETRY_COUNT) {
                            L.d("notifyServiceReady(): Fetched no available secure element type. Current retry count is %d. Try to start service again.", retryCount);
                            // Permissions are checked again before each retry, since they can be
                            // revoked between attempts.
                            if (!MobileKeyHelper.hasReadPhoneStatePermission(context) || !MobileKeyHelper.hasSmartcardPermissions(context)) {
                                if (releaseService) {
                                    releaseService();
                                }
                                L.w("notifyServiceReady(): Missing read phone state or smartcard permission. -> Notify missing rights.");
                                callback.onError(new RequiredPermissionsMissingException());
                                return;
                            }

                            try {
                                seConnectionManager.requestService(context, new GetSecureElementsServiceListener(context, retryCount + 1, callback, releaseService));
                            } catch (final SEException e) {
                                L.e(e, "notifyServiceReady(): SEException while requesting the service occurred.");
                                if (releaseService) {
                                    releaseService();
                                }
                                callback.onError(new SEExceptionOccurredException(e));
                            }
                        } else {
                            L.w("notifyServiceReady(): No no available secure element types found and maximal retry count reached.");
                            if (releaseService) {
                                releaseService();
                            }
                            // The message reports retryCount, which is 3 at this point even though
                            // four requests were made.
                            callback.onError(new UnableToLoadSecureElementsException("Can not bind SE Service. Tried it " + retryCount + " times."));
                        }
                    } else {
                        // Must be set before the first checkEligibility call; a callback that
                        // arrives earlier would compare against a stale count and could report too
                        // soon.
                        secureElementToTestCount = availableSecureElementTypes.length;
                        for (final int availableSecureElementType : availableSecureElementTypes) {
                            // 1: secure element on the sim, 2: embedded secure element
                            if (availableSecureElementType == MobileKeySecureElement.SecureElementType.TYPE_SIM) {
                                L.i("notifyServiceReady(): Found an available secure element on the sim.");
                            } else if (availableSecureElementType == MobileKeySecureElement.SecureElementType.TYPE_EMBEDDED) {
                                L.i("notifyServiceReady(): Found an available embedded secure element.");
                            } else {
                                L.w("notifyServiceReady(): Found unknown secure element type %d.", availableSecureElementType);
                            }
                            // Each type gets its own EligibleSecureElementFoundCallback, so the
                            // synchronized methods lock different objects; the shared
                            // AtomicInteger and CopyOnWriteArrayList are what keep concurrent
                            // completions consistent.
                            seConnectionManager.checkEligibility(availableSecureElementType, new CheckEligibilityListener(new EligibleSecureElementFoundCallback(releaseService)));
                        }
                    }
                }
            });
        }

        /**
         * The listener to be notified as soon as eligible {@link MobileKeySecureElement} is found.
         */
        private class EligibleSecureElementFoundCallback {
            private final boolean releaseService;

            /**
             * Instantiates a new eligible secure element found callback.
             *
             * @param releaseService the release service
             */
            private EligibleSecureElementFoundCallback(final boolean releaseService) {
                super();

                this.releaseService = releaseService;
            }

            /**
             * The element is added before the count is increased, so it is present in the reported
             * collection.
             */
            private synchronized void onEligibleSecureElementFound(@NonNull final MobileKeySecureElement mobileKeySecureElement) {
                L.d("onEligibleSecureElementFound(): Found mobile key secure element with unique id = %s.", mobileKeySecureElement.getUniqueId());
                mobileKeySecureElements.add(mobileKeySecureElement);
                increaseFetchedCountAndInformCallbackWhenAllItemsChecked();
            }

            private synchronized void onNonEligibleSecureElementFound() {
                L.d("onNonEligibleSecureElementFound()");
                increaseFetchedCountAndInformCallbackWhenAllItemsChecked();
            }

            private void increaseFetchedCountAndInformCallbackWhenAllItemsChecked() {
                // When every type has finished, the callback gets the collected elements once.
                // Example: with two types, the second completion brings the count to 2 and
                // triggers the report.
                if (testedSecureElementsCount.incrementAndGet() >= secureElementToTestCount) {
                    // The count is reset so a listener that gets notifyServiceReady again starts
                    // from zero; the list is not cleared, so earlier elements stay in it.
                    testedSecureElementsCount.set(0);
                    L.d("increaseFetchedCountAndInformCallbackWhenAllItemsChecked(): Found %d secure elements.", mobileKeySecureElements.size());
                    // A read-only view over the live list; later additions on this listener would
                    // show up in it.
                    callback.onSecureElementsFetched(Collections.unmodifiableCollection(mobileKeySecureElements));
                    if (releaseService) {
                        releaseService();
                    }
                }
            }
        }

        /**
         * The listener to be notified as soon as eligibility check finished. If the {@link MobileKeySecureElement} is eligible it will try to fetch it's unique id and notify the given callback.
         */
        private class CheckEligibilityListener implements ISECheckEligibilityListener  {

            private static final String SIM_CARD_TYPE_STRING = "secure element on the sim";
            private static final String EMBEDDED_TYPE_STRING = "embedded secure element";

            @NonNull
            private final MobileKeySecureElementsManager.GetSecureElementsServiceListener.EligibleSecureElementFoundCallback eligibleSecureElementFoundCallback;

            /**
             * Instantiates a new check eligibility listener.
             *
             * @param eligibleSecureElementFoundCallback When an eligible SE is found, it notifies the listener.
             */
            private CheckEligibilityListener(@NonNull final MobileKeySecureElementsManager.GetSecureElementsServiceListener.EligibleSecureElementFoundCallback eligibleSecureElementFoundCallback) {
                super();

                this.eligibleSecureElementFoundCallback = eligibleSecureElementFoundCallback;
            }

            @Override
            public void onFinished(final int secureElementType, final int isEligible) {
                final String readableTypeName = getReadableTypeName(secureElementType);

                L.d("onFinished(): type = %s, response = %d.", readableTypeName, isEligible);
                // 1: eligible, 0: not eligible, anything else is an incorrect state
                switch (isEligible) {
                    case 1:
                        L.i("onFinished(): The %s is eligible.", readableTypeName);
                        connectToSecureElementAndFetchUniqueIdAndInformCallback(secureElementType);
                        break;
                    case 0:
                        L.w("onFinished(): The %s is not eligible.", readableTypeName);
                        eligibleSecureElementFoundCallback.onNonEligibleSecureElementFound();
                        break;
                    default:
                        L.w("onFinished(): The %s has incorrect state = %d.", readableTypeName, isEligible);
                        eligibleSecureElementFoundCallback.onNonEligibleSecureElementFound();
                        break;
                }
            }

            private void connectToSecureElementAndFetchUniqueIdAndInformCallback(final int secureElementType) {
                final String readableTypeName = getReadableTypeName(secureElementType);
                L.d("connectToSecureElementAndFetchUniqueIdAndInformCallback(): Try to connect to %s.", readableTypeName);
                final SEConfiguration secureElementConfiguration = new SEConfiguration();
                secureElementConfiguration.setType(secureElementType);

                final SEConnectionManager seConnectionManager = SEConnectionManager.getInstance();
                L.i("connectToSecureElementAndFetchUniqueIdAndInformCallback(): Connections = %s", Arrays.toString(seConnectionManager.getAllConnections()));
                try {
                    // The reader name returned here identifies the session for this type and is
                    // stored in the MobileKeySecureElement.
                    final String readerName = seConnectionManager.addSEConnection(secureElementConfiguration);
                    fetchUniqueIdAndInformCallback(secureElementType, readerName);
                } catch (final SEException e) {
                    L.e(e, "connectToSecureElementAndFetchUniqueIdAndInformCallback(): SEException occurred while trying to add connection to the %s.", readableTypeName);
                    if (releaseService) {
                        releaseService();
                    }
                    // This type then never reaches the counter, so onSecureElementsFetched is not
                    // called for this listener and the error is the only result.
                    callback.onError(new SEExceptionOccurredException(e));
                }
            }

            private void fetchUniqueIdAndInformCallback(final int secureElementType, @NonNull final String readerName) throws SEException {
                final String readableTypeName = getReadableTypeName(secureElementType);
                final SEConnectionManager seConnectionManager = SEConnectionManager.getInstance();
                L.i("fetchUniqueIdAndInformCallback(): Got reader name = %s.", readerName);
                final SESession secureElementSession = seConnectionManager.getSESession(readerName);
                try {
                    // Lock before open and, in releaseSessionLockAndCloseConnection, close before
                    // unlock: the two steps run in reverse order.
                    secureElementSession.acquireLock();
                    secureElementSession.openConnection();

                    final String uniqueId = secureElementSession.getUniqueId();
                    L.i("fetchUniqueIdAndInformCallback(): The %s has the unique id = %s.", readableTypeName, uniqueId);
                    // Runs while the lock is held, as hasCardlet requires.
                    final boolean hasCardlet = hasCardlet(secureElementSession, CARDLET_AID);
                    L.i("fetchUniqueIdAndInformCallback(): The %s has the cardlet = %b.", readableTypeName, hasCardlet);

                    // Released before the element is reported, so the callback receives an element
                    // with no connection left open.
                    releaseSessionLockAndCloseConnection(secureElementType, secureElementSession);
                    eligibleSecureElementFoundCallback.onEligibleSecureElementFound(new MobileKeySecureElement(uniqueId, secureElementType, readerName, hasCardlet));
                } catch (final SEConcurrentException e) {
                    L.e(e, "fetchUniqueIdAndInformCallback(): SEConcurrentException occurred while trying to access the created session to the %s.", readableTypeName);
                    releaseSessionLockAndCloseConnection(secureElementType, secureElementSession);
                    callback.onError(new SEExceptionOccurredException(e));
                } catch (final SEConnectionException e) {
                    L.e(e, "fetchUniqueIdAndInformCallback(): SEConnectionException occurred while trying to access the created session to the %s.", readableTypeName);
                    releaseSessionLockAndCloseConnection(secureElementType, secureElementSession);
                    callback.onError(new SEExceptionOccurredException(e));
                }
            }

            @NonNull
            private String getReadableTypeName(final int secureElementType) {
                // Any type other than 1, including unknown ones, is named as embedded.
                return secureElementType == MobileKeySecureElement.SecureElementType.TYPE_SIM ? SIM_CARD_TYPE_STRING : EMBEDDED_TYPE_STRING;
            }
        }
    }

    /**
     * The callback to be notified as soon as the cardlet present state was checked.
     */
    private class UpdateCardletPresentSessionAcquiringCallback implements SessionAcquiringCallback {

        @NonNull
        private final MobileKeySecureElement mobileKeySecureElement;
        @NonNull
        private final SecureElementCardletPresentUpdateCallback callback;

        /**
         * Instantiates a new update cardlet present session acquiring callback.
         *
         * @param mobileKeySecureElement The secure element on which we acquired the session.
         * @param callback               the callback
         */
        private UpdateCardletPresentSessionAcquiringCallback(@NonNull final MobileKeySecureElement mobileKeySecureElement, @NonNull final SecureElementCardletPresentUpdateCallback callback) {
            super();

            this.mobileKeySecureElement = mobileKeySecureElement;
            this.callback = callback;
        }

        @Override
        public void onSessionAcquiringSuccessful() {
            L.d("onSessionAcquiringSuccessful()");
            mobileKeySecureElement.openConnection(new SecureElementOpenConnectionCallback(mobileKeySecureElement, callback));
        }

        @Override
        public void onSessionAcquiringFailed() {
            L.d("onSessionAcquiringFailed()");
            callback.onError(new SecureElementAcquireSessionException(mobileKeySecureElement.getUniqueId(), mobileKeySecureElement.getType()));
        }

        @Override
        public void onError(@NonNull final MobileKeySDKException mobileKeySDKException) {
            callback.onError(mobileKeySDKException);
        }
    }

    /**
     * The callback to be notified as soon as the connection was opened.
     */
    private class SecureElementOpenConnectionCallback implements OpenConnectionCallback {

        @NonNull
        private final MobileKeySecureElement mobileKeySecureElement;
        @NonNull
        private final SecureElementCardletPresentUpdateCallback callback;

        /**
         * Instantiates a new create secure element open connection callback.
         *
         * @param secureElement the secure element
         * @param callback      the callback
         */
        private SecureElementOpenConnectionCallback(@NonNull final MobileKeySecureElement secureElement, @NonNull final SecureElementCardletPresentUpdateCallback callback) {
            super();

            this.mobileKeySecureElement = secureElement;
            this.callback = callback;
        }

        @Override
        public void onConnectionOpenedSuccess() {
            L.d("onConnectionOpenedSuccess()");
            // The cardlet is checked before the session is released, because hasCardlet needs the
            // session open and locked.
            updateCardletPresent();
            mobileKeySecureElement.releaseSecureElementSession();
            callback.onSecureElementCardletPresentUpdated(mobileKeySecureElement);
        }

        @Override
        public void onConnectionOpeningFailed(@ConnectionFailure final int connectionFailure) {
            L.e("onConnectionOpeningFailed(): Failure = %d.", connectionFailure);
            // Failure 2 leads to a cardlet check and a success report without releasing the
            // session here.
            if (connectionFailure == ConnectionFailure.CONNECTION_ALREADY_OPENED) {
                updateCardletPresent();
                callback.onSecureElementCardletPresentUpdated(mobileKeySecureElement);
            } else {
                L.e("onConnectionOpeningFailed(): Session should be acquired here. -> Please fill in a report.");
                callback.onError(new SecureElementOpenConnectionException(mobileKeySecureElement.getUniqueId(), mobileKeySecureElement.getType()));
            }
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            callback.onError(mobileKeySDKException);
        }

        /**
         * Checks if the cardlet is currently present on the SE. If it's not same as present state of secure element set it to present state of secure element.
         */
        private void updateCardletPresent() {
            // The session must still be open and locked at this point.
            final boolean isCardletPresent = hasCardlet(mobileKeySecureElement.getSession(), CARDLET_AID);
            if (mobileKeySecureElement.isCardletPresent() != isCardletPresent) {
                mobileKeySecureElement.setCardletPresent(isCardletPresent);
            }
        }
    }
}
