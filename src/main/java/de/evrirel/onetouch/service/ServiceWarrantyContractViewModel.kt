package de.evrirel.onetouch.service

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.util.StringUtil
import java.net.URI

/** Shows the Service and Warranty terms and Conditions document for the current market or language */
open class ServiceWarrantyContractViewModel : DefaultViewModel() {

    /** Builder to create the head uri for the service and warranty contract file. */
    var serviceWarrantyContractHeadUri = Uri.Builder()

    /** Name of the service and warranty contract file for the current market. e.g. warranty_de_DE.pdf */
    var serviceWarrantyContractDocumentMarketLanguageFileName: String = ""

    /**
     * Name of the service and warranty contract file for the current language.
     * E.g. warranty_de.pdf
     */
    var serviceWarrantyContractDocumentLanguageFileName: String = ""

    /** HttpClient from Backendmanager for the headrequest */
    private val httpClient: HttpClient = BackendManager.getInstance().httpClient

    /** Include localized service and warranty contract document url into PDF loading process. */
    fun showServiceWarrantyContractPdf() {
        // The CMS base URL is expected to end with a slash, because "legal/warranty" is appended
        // directly with no separator.
        val cmsUrl = BackendManager.getInstance().cmsUrl + "legal/warranty"

        val countryCode = MarketManager.getInstance().getStoredLanguageCode(applicationContext)

        // The builder is a property and is never reset, so a second call overwrites path, scheme
        // and authority again, but any path segment appended on an earlier success stays in its
        // state.
        serviceWarrantyContractHeadUri.path(URI.create(cmsUrl).path).scheme(URI.create(cmsUrl).scheme).authority(
            URI.create(cmsUrl).authority
        )

        // If no language code is stored, the null is passed on to concatStrings, so how the file
        // name looks in that case depends on that utility.
        val serviceWarrantyContractDocumentFileNameBase = StringUtil.concatStrings("warranty_", countryCode?.toLowerCase())

        //Create marketLanguageFileName and the languageFileName
        serviceWarrantyContractDocumentMarketLanguageFileName =
            StringUtil.concatStrings(serviceWarrantyContractDocumentFileNameBase, "_", countryCode?.toUpperCase(), ".pdf")
        // For the code "de" the two names are warranty_de_DE.pdf and warranty_de.pdf; the
        // market-specific one is tried first.
        serviceWarrantyContractDocumentLanguageFileName =
            StringUtil.concatStrings(serviceWarrantyContractDocumentFileNameBase, ".pdf")

        //start the process
        checkIfServiceWarrantyContractMarketLanguageFileAvailable()
    }

    /**
     * Check if for the given market and the detected Language a service and warranty condition
     * document is available. This file is market specific and uses the stored language code
     * in lower and upper case.
     */
    private fun checkIfServiceWarrantyContractMarketLanguageFileAvailable() {
        val httpFileHeadRequest = ServiceWarrantyContractHttpHeadRequest(
            serviceWarrantyContractHeadUri.build(), serviceWarrantyContractDocumentMarketLanguageFileName
        )

        // This is a HEAD probe only, to find out whether the file exists before a viewer is
        // opened; nothing is downloaded here.
        httpClient.performRequest(httpFileHeadRequest, object : AsyncCallback<EmptyResult, ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException> {
            override fun onSuccess(result: EmptyResult?) {
                ProgressManager.getInstance().hideProgressImmediately()
                // appendPath changes the shared builder, so from here on
                // serviceWarrantyContractHeadUri holds the file name as well.
                showContract(serviceWarrantyContractHeadUri.appendPath(serviceWarrantyContractDocumentMarketLanguageFileName).build())
            }

            override fun onError(exception: ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException) {
                // A failed market-language check is not reported; it falls back to the
                // language-only file, and only that step shows an error.
                checkIfServiceWarrantyContractLanguageFileAvailable()
            }
        })
    }

    /**
     * Check if for the given language a service and warranty condition
     * document is available. This file is language specific and uses
     * only the LanguageCode.
     */
    private fun checkIfServiceWarrantyContractLanguageFileAvailable() {
        val httpFileHeadRequest = ServiceWarrantyContractHttpHeadRequest(
            serviceWarrantyContractHeadUri.build(), serviceWarrantyContractDocumentLanguageFileName
        )

        httpClient.performRequest(httpFileHeadRequest, object : AsyncCallback<EmptyResult, ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException> {
            override fun onSuccess(result: EmptyResult?) {
                ProgressManager.getInstance().hideProgressImmediately()
                showContract(serviceWarrantyContractHeadUri.appendPath(serviceWarrantyContractDocumentLanguageFileName).build())
            }

            override fun onError(exception: ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException) {
                // Progress is hidden on both final outcomes so the indicator does not stay up when
                // neither file exists.
                ProgressManager.getInstance().hideProgressImmediately()
                showOpenPdfFailedNotification(BackendExceptionUtil.getErrorMessage(exception).getDescription(applicationContext))
            }
        })
    }

    /**
     * Shows the service and warranty condition-PDF if available. In case of an error a notification is shown.
     *
     * @param documentUri The service and warranty condition document uri
     */
    private fun showContract(documentUri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(documentUri, "application/pdf")
            // The activity is started from the application context, not an Activity, so the
            // new-task flag is required.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles application/pdf; the user sees the same
            // notification as for a missing file.
            showOpenPdfFailedNotification(BackendExceptionUtil.getErrorMessage(e).getDescription(applicationContext))
        }
    }

    /**
     * Shows a notification if not able to open Pdf.
     *
     * @param errorString The localized error description.
     */
    fun showOpenPdfFailedNotification(errorString: String) {
        InAppNotificationManager.getInstance().addNotification(
            ErrorNotificationViewModel(
                getString(R.string.servicewarrantycontract_warranty_document_download_error_title), errorString
            )
        )
    }
}
