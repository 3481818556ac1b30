/*
 * Manages a vehicle's news/Twitter backend service: it refreshes whether stored Twitter
 * credentials are valid, stores or deletes OAuth credentials, and runs the two-step OAuth token
 * exchange. Each operation builds a request object and passes it to performRequest with a
 * completion handler, mostly adapting the request's typed result to the caller's callback. The
 * only state is twitterCredentialsValid, written by a successful refresh and carried through
 * serialize and deserialize. requestAccessToken needs the RequestTokenResult from an earlier
 * requestRequestToken, and its OAuthCredentials fit setCredentials.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.mbb.MBBRefreshableVehicleService
import de.ixmevex.mbb.Vehicle
import de.ixmevex.mbb.exceptions.MBBException
import org.json.JSONException
import org.json.JSONObject

class TwitterService internal constructor(vehicle: Vehicle) : MBBRefreshableVehicleService("carapp_news", vehicle), JSONSerializable {
    /**
     * Stays null until a refresh succeeds or deserialize restores it.
     */
    var twitterCredentialsValid: Boolean? = null

    override val isRefreshAllowed: Boolean
        get() = isEnabled()
    /**
     * True if any one of the three service ids is enabled on the vehicle, and refreshing is
     * allowed exactly when this is true.
     */
    override fun isEnabled(): Boolean =
        (vehicle.isServiceEnabled("carapp_news") ||
                vehicle.isServiceEnabled("twitter_v1") ||
                vehicle.isServiceEnabled("twitter_v3"))

    override fun serialize(): JSONObject =
            JSON.encodeNonNull(Encodable.BOOLEAN, twitterCredentialsValid, "twitterCredentialsValid")

    override fun performRefresh(
            completionHandler: CompletionHandler,
            asyncCallback: AsyncCallback<Void, MBBException>
    ) {
        performRequest(
                GetCredentialsRequest(mbbConnector, scope, vehicle.vin),
                completionHandler,
                object : AsyncCallback<Boolean, MBBException> {
                    override fun onError(e: MBBException) {
                        asyncCallback.onError(e)
                    }

                    // A null result is stored as is, which resets a known validity back to
                    // unknown, while the caller still gets a success.
                    override fun onSuccess(result: Boolean?) {
                        twitterCredentialsValid = result
                        asyncCallback.onSuccess(null)
                    }
                }
        )
    }

    @JvmOverloads
    fun deleteCredentials(
            completionHandler: CompletionHandler? = defaultCompletionHandler,
            asyncCallback: AsyncCallback<Void, MBBException>
    ) {
        performRequest(
                DeleteCredentialsRequest(mbbConnector, scope, vehicle.vin),
                completionHandler,
                object : AsyncCallback<Void, MBBException> {
                    override fun onSuccess(result: Void?) {
                        asyncCallback.onSuccess(null)
                    }

                    override fun onError(e: MBBException) {
                        asyncCallback.onError(e)
                    }
                }
        )
    }

    @JvmOverloads
    fun setCredentials(
            oAuthCredentials: OAuthCredentials,
            completionHandler: CompletionHandler? = defaultCompletionHandler,
            asyncCallback: AsyncCallback<Void, MBBException>
    ) {
        performRequest(
                SetCredentialsRequest(mbbConnector, scope, vehicle.vin, oAuthCredentials),
                completionHandler,
                object : AsyncCallback<EmptyResult, MBBException> {
                    override fun onError(mbbException: MBBException) {
                        asyncCallback.onError(mbbException)
                    }

                    // The empty HTTP result is dropped, so callers learn only whether the store
                    // succeeded.
                    override fun onSuccess(httpResult: EmptyResult?) {
                        asyncCallback.onSuccess(null)
                    }
                }
        )
    }

    @JvmOverloads
    fun requestRequestToken(
            configuration: Configuration,
            completionHandler: CompletionHandler? = defaultCompletionHandler,
            asyncCallback: AsyncCallback<RequestTokenResult, TwitterException>
    ) {

        // Unlike the other requests, this one is built only from the configuration, without the
        // connector, scope or VIN, and TwitterException errors reach the caller unchanged.
        performRequest(
                RequestTokenRequest(configuration),
                completionHandler,
                asyncCallback
        )
    }

    /**
     * Here completionHandler comes first, so Kotlin callers who skip it must name the later
     * arguments, and the Java overload simply leaves it out.
     */
    @JvmOverloads
    fun requestAccessToken(
            completionHandler: CompletionHandler? = defaultCompletionHandler,
            configuration: Configuration,
            requestTokenResult: RequestTokenResult,
            verifier: String,
            asyncCallback: AsyncCallback<OAuthCredentials, TwitterException>
    ) {

        performRequest(
                AccessTokenRequest(configuration, requestTokenResult, verifier),
                completionHandler,
                asyncCallback
        )
    }

    companion object {
        @Throws(JSONException::class)
        fun deserialize(vehicle: Vehicle, serialized: JSONObject?): TwitterService =
                TwitterService(vehicle).also {
                    // A null object leaves the flag null, and a key that is absent is decoded as
                    // optional rather than throwing.
                    serialized?.run {
                        it.twitterCredentialsValid = JSON.decodeOptional(Encodable.BOOLEAN, this, "twitterCredentialsValid")
                    }
                }
    }
}
