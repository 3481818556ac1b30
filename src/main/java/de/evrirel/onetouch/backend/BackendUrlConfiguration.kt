/*
 * Defines the endpoints each backend configuration exposes; extending Serializable lets
 * implementations be serialized.
 */
package de.evrirel.onetouch.backend

import android.net.Uri

import java.io.Serializable

/**
 * Provides the backend URLs used by the app.
 */
interface BackendUrlConfiguration : Serializable {

    val baseUrl: Uri

    val mbbBaseUrl: Uri

    val mbbOAuthUrl: Uri

    val audiIDAuthUrl: Uri

    val marketsUrl: Uri

    val wegaFormsBaseUrl: String

    val gemaltoPushUrl: Uri

    val mediaServiceUrl: Uri

    val dealerSearchUrl: Uri
}
