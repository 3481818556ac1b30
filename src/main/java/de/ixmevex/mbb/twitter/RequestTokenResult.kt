/*
 * Bundles module-internal OAuth credentials with the authentication URL as one result.
 */
package de.ixmevex.mbb.twitter

import android.net.Uri

data class RequestTokenResult(
    internal val credentials: OAuthCredentials,
    val authenticationURL: Uri
)
