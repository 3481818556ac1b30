/*
 * Pairs a required string value with the timestamp it was produced at, and converts it to and from
 * a JSON object holding the keys "value" and "date". serialize and the static deserialize use the
 * same keys, so an object written by one can be read back by the other.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.LoadableResult;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class StringJSONLoadableResult extends LoadableResult<String> implements JSONSerializable
{
	private static final long serialVersionUID = 5002946916409407765L;

	/**
	 * Shared by serialize and deserialize; renaming either key makes objects written earlier fail
	 * to deserialize, which then returns null.
	 */
	private static final String SERIALIZED_VALUE = "value";
	private static final String SERIALIZED_DATE = "date";

	public StringJSONLoadableResult(@NonNull String value, @NonNull Timestamp date)
	{
		super(value, date);
	}

	@Nullable
	public static StringJSONLoadableResult deserialize(@NonNull JSONObject serialized)
	{
		StringJSONLoadableResult result = null;
		// A missing or mistyped field surfaces as JSONException, which is logged as a warning;
		// null is returned instead of the exception being thrown.
		try
		{
			result = new StringJSONLoadableResult(
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_VALUE),
					JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_DATE)
			);
		}
		catch (JSONException e)
		{
			L.w(e, "deserialize(): Unable to deserialize string json loadable result from %s.", serialized);
		}
		return result;
	}

	@Override
	@NonNull
	public JSONObject serialize()
	{
		// The three-argument encode returns a new object holding the value, and the date is then
		// added into that same object.
		JSONObject serialized = JSON.encode(Encodable.STRING, getValue(), SERIALIZED_VALUE);
		JSON.encode(Encodable.TIMESTAMP, serialized, getDate(), SERIALIZED_DATE);
		return serialized;
	}
}
