/*
 * Holds the OAuth consumer settings; Java callers may omit baseUri through the generated
 * overloads.
 */
package de.ixmevex.mbb.twitter

import android.net.Uri

data class Configuration @JvmOverloads constructor(
    val baseUri: Uri = Uri.parse("https://api.twitter.com"),
    val callbackUrl: Uri,
    val consumerKey: String,
    val consumerSecret: String
)
