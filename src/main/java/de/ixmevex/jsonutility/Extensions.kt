/*
 * Adds extension functions on org.json's JSONObject and JSONArray that forward to the JSON and
 * JSONUtil helpers, passing the receiver as the object to read or write. The encode functions
 * return whatever the JSON helper returns, which lets calls be chained. The decode functions pass
 * the key path through as varargs and may throw JSONException. The Encodable and JSONInstantiator
 * overloads differ only in which converter is handed on.
 */
package de.ixmevex.jsonutility

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * isEqualTo below compares two objects through these maps instead of by reference.
 */
fun JSONObject.asMap(): Map<String, Any> = JSONUtil.asMap(this)
fun JSONArray.asList(): List<Any> = JSONUtil.asList(this)

/**
 * Compares by content: true for the same reference, false for null or a different runtime class,
 * and otherwise the asMap results are compared with ==, so the order of keys does not affect the
 * result.
 */
fun JSONObject.isEqualTo(o: Any?): Boolean = if (this === o) {
    true
} else if (o == null || javaClass != o.javaClass) {
    false
} else {
    asMap() == (o as JSONObject).asMap()
}

/**
 * The first key is required and further keys follow as varargs, so at least one key is always
 * passed. All keys are spread into JSON.encode unchanged.
 */
fun <T> JSONObject.encode(encodable: Encodable<T>, elementToEncode: T?,
    requiredKey: String, vararg keys: String): JSONObject =
    JSON.encode(encodable, this, elementToEncode, requiredKey, *keys)

/**
 * Forwards to JSON.encodeNonNull instead of JSON.encode, which decides how a null element is
 * handled.
 */
fun <T> JSONObject.encodeNonNull(encodable: Encodable<T>, elementToEncode: T?,
    requiredKey: String, vararg keys: String): JSONObject =
    JSON.encodeNonNull(encodable, this, elementToEncode, requiredKey, *keys)

fun <T> JSONObject.encodeCollection(encodable: Encodable<T>, collection: Collection<T?>?,
    requiredKey: String, vararg keys: String): JSONObject =
    JSON.encodeCollection(encodable, this, collection, requiredKey, *keys)

fun <T> JSONObject.encodeCollectionNonNull(encodable: Encodable<T>, collection: Collection<T?>?,
    requiredKey: String, vararg keys: String): JSONObject =
    JSON.encodeCollectionNonNull(encodable, this, collection, requiredKey, *keys)

fun <T> JSONObject.encodeMap(encodable: Encodable<T>, map: Map<String, T>?,
    requiredKey: String, vararg keys: String): JSONObject =
    JSON.encodeMap(encodable, this, map, requiredKey, *keys)

fun <T> JSONObject.encodeMapNonNull(encodable: Encodable<T>, map: Map<String, T>?,
    requiredKey: String, vararg keys: String): JSONObject =
    JSON.encodeMapNonNull(encodable, this, map, requiredKey, *keys)

/**
 * The keys are spread with * so that JSON.decode receives them as its own vararg array. When no
 * keys are given, an empty array is passed.
 */
@Throws(JSONException::class)
fun <T> JSONObject.decode(encodable: Encodable<T>, vararg keys: String): T =
    JSON.decode(encodable, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decode(instantiator: JSONInstantiator<T>, vararg keys: String): T =
    JSON.decode(instantiator, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeOptional(encodable: Encodable<T>, vararg keys: String): T? =
    JSON.decodeOptional(encodable, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeOptional(instantiator: JSONInstantiator<T>, vararg keys: String): T? =
    JSON.decodeOptional(instantiator, this, *keys)

/**
 * JSON.decodeDefault takes defaultValue before the object, so the argument order differs from the
 * other forwarding functions.
 */
@Throws(JSONException::class)
fun <T> JSONObject.decodeDefault(encodable: Encodable<T>, defaultValue: T, vararg keys: String): T =
    JSON.decodeDefault(encodable, defaultValue, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeList(encodable: Encodable<T>, vararg keys: String): List<T> =
    JSON.decodeList(encodable, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeList(instantiator: JSONInstantiator<T>, vararg keys: String): List<T> =
    JSON.decodeList(instantiator, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeListOptional(encodable: Encodable<T>, vararg keys: String): List<T>? =
    JSON.decodeListOptional(encodable, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeListOptional(instantiator: JSONInstantiator<T>, vararg keys: String): List<T>? =
    JSON.decodeListOptional(instantiator, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeMap(encodable: Encodable<T>, vararg keys: String): Map<String, T> =
    JSON.decodeMap(encodable, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeMap(instantiator: JSONInstantiator<T>, vararg keys: String): Map<String, T> =
    JSON.decodeMap(instantiator, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeMapOptional(encodable: Encodable<T>, vararg keys: String): Map<String, T>? =
    JSON.decodeMapOptional(encodable, this, *keys)

@Throws(JSONException::class)
fun <T> JSONObject.decodeMapOptional(instantiator: JSONInstantiator<T>, vararg keys: String): Map<String, T>? =
    JSON.decodeMapOptional(instantiator, this, *keys)

/**
 * The JSONArray overloads take no keys, because the whole array is handed to JSON.decodeList as
 * the source.
 */
@Throws(JSONException::class)
fun <T> JSONArray.decodeList(instantiator: JSONInstantiator<T>): List<T> =
    JSON.decodeList(instantiator, this)

@Throws(JSONException::class)
fun <T> JSONArray.decodeListOptional(instantiator: JSONInstantiator<T>): List<T>? =
    JSON.decodeListOptional(instantiator, this)
