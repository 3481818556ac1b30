/*
 * Turns an implementing value into a JSONObject for JSON's encoders.
 */
package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

public interface JSONSerializable extends Serializable {
	@NonNull
	JSONObject serialize();
}
