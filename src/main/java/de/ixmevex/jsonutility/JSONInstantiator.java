/*
 * Builds a T from a JSONObject for JSON's instantiator-based decode methods.
 */
package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONInstantiator<T> {
	@NonNull
	T instantiate(@NonNull JSONObject jsonObject) throws JSONException;
}
