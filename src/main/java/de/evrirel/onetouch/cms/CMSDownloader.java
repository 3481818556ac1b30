/*
 * Runs a fixed list of CMS download actions, starts them all, waits on the calling thread until
 * each has reported back, and then sends one result to a ResultReceiver. The constructor builds
 * the list once, and every action shares one OkHttp client and the same language, country, backend
 * URL and force flag. execute walks the list, and each callback counts down a latch sized to the
 * list. Only items flagged mandatory affect the outcome; a failed non-mandatory item is only
 * logged. The result code is always RESULT_OK, and success or failure travels in the bundle.
 */
package de.evrirel.onetouch.cms;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.cms.downloadactions.CMSDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.CMSHelper;
import de.evrirel.onetouch.cms.downloadactions.clusterwarnings.ClusterWarningsStringsDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.clusterwarnings.CountrySpecificClusterWarningsStringsDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.consent.ConsentDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.customersupport.CustomerSupportDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.disclaimer.DisclaimerDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.imprint.ImprintDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.marketconfiguration.MarketConfigurationDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.policy.PolicyDownloadAction;
import de.evrirel.onetouch.cms.downloadactions.strings.StringsDownloadAction;
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentDownloadAction;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.httputility.client.HttpClientUtility;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

public class CMSDownloader {

    /**
     * Filled only in the constructor; its order is the order in which actions are started.
     */
    @NonNull
    private final List<DownloadItem> downloadItemsList;

    public CMSDownloader(@NonNull String languageCode, @NonNull String countryCode, @NonNull String backendUrl, boolean forceDownload) {
        downloadItemsList = new ArrayList<>();

        // One client is created here and handed to every action, so all downloads use the
        // configuration from CMSHelper.
        OkHttpClient httpClient = HttpClientUtility.createOkHttp3Client(OneTouchApplication.getAppContext(), new CMSHelper.CMSDownloadHttpClientConfig());

        // Only the strings and imprint downloads are mandatory (second argument true); the other
        // eight may fail without changing the reported status. Some actions take only the language
        // or only the country.
        downloadItemsList.add(new DownloadItem(new StringsDownloadAction(httpClient, languageCode, countryCode, backendUrl, forceDownload), true));
        downloadItemsList.add(new DownloadItem(new ClusterWarningsStringsDownloadAction(httpClient, languageCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new CountrySpecificClusterWarningsStringsDownloadAction(httpClient, languageCode, countryCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new ImprintDownloadAction(httpClient, languageCode, countryCode, backendUrl, forceDownload), true));
        downloadItemsList.add(new DownloadItem(new MarketConfigurationDownloadAction(httpClient, countryCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new CustomerSupportDownloadAction(httpClient, countryCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new DisclaimerDownloadAction(httpClient, languageCode, countryCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new PolicyDownloadAction(httpClient, languageCode, countryCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new ConsentDownloadAction(httpClient, languageCode, countryCode, backendUrl, forceDownload), false));
        downloadItemsList.add(new DownloadItem(new OnlineServiceAppointmentDownloadAction(httpClient, languageCode, backendUrl, forceDownload), false));
    }

    /**
     * Blocks the caller until every action has invoked onSuccess or onError once; an action that
     * never calls back keeps the latch above zero and the wait from ending.
     */
    public void execute(@NonNull ResultReceiver resultReceiver) {
        // The latch count equals the item count, which is 10 for the list built above; each
        // callback path counts down exactly once.
        final CountDownLatch countDownLatch = new CountDownLatch(downloadItemsList.size());
        // Holds each failed mandatory item together with its error, in the order the callbacks
        // arrive.
        final List<Pair<DownloadItem, Throwable>> failedMandatoryItems = new ArrayList<>();

        for (final DownloadItem item : downloadItemsList) {
            L.i("execute(): Executing DownloadAction with url " + item.getAction().getUrl());
            item.getAction().execute(new AsyncCallback<Void, Throwable>() {
                @Override
                public void onSuccess(@Nullable Void success) {
                    L.i("execute(): successfully downloaded item " + item.getAction().getUrl());
                    countDownLatch.countDown();
                }

                @Override
                public void onError(@NonNull Throwable error) {
                    // Both branches still count down, so a failure also lets the wait finish.
                    if(item.isMandatory()) {
                        L.e(error, "execute(): Failed to download mandatory item " + item.getAction().getUrl());
                        failedMandatoryItems.add(new Pair<>(item, error));
                    } else {
                        L.w(error, "execute(): Failed to download non-mandatory item " + item.getAction().getUrl());
                    }
                    countDownLatch.countDown();
                }
            });
        }

        // On interruption the wait ends early and the result is built from whatever failures have
        // been recorded by then.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            L.e(e, "executeIO(): Failed to wait for downloading data to finish");
        }

        Bundle bundle = new Bundle();
        // Status is true only if no mandatory item failed. For example, if strings and imprint
        // both fail, status is false, DOWNLOAD_ERROR carries the error of whichever reported
        // first, and both URLs are logged.
        if (failedMandatoryItems.isEmpty()) {
            bundle.putBoolean("DOWNLOAD_STATUS", true);
        } else {
            bundle.putBoolean("DOWNLOAD_STATUS", false);
            bundle.putSerializable("DOWNLOAD_ERROR", failedMandatoryItems.get(0).second);
            L.w("execute(): Failed to download the following mandatory items:");
            for (Pair<DownloadItem, Throwable> failedItem : failedMandatoryItems) {
                L.w("execute(): > %s", failedItem.first.action.getUrl());
            }
        }

        resultReceiver.send(Activity.RESULT_OK, bundle);
    }

    /**
     * Pairs an action with whether its failure marks the whole download as failed.
     */
    private static class DownloadItem {
        @NonNull
        final CMSDownloadAction action;
        final boolean isMandatory;

        DownloadItem(@NonNull CMSDownloadAction action, boolean isMandatory) {
            this.action = action;
            this.isMandatory = isMandatory;
        }

        @NonNull
        public CMSDownloadAction getAction() {
            return action;
        }

        boolean isMandatory() {
            return isMandatory;
        }
    }
}
