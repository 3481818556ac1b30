/*
 * Same JSON round trip as the required-string result, except that the string may be null. The
 * value is read with decodeOptional, so an absent value still yields a result. A missing or bad
 * date makes deserialize log a warning and return null.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.OptionalLoadableResult;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class StringJSONOptionalLoadableResult extends OptionalLoadableResult<String> implements JSONSerializable
{
	private static final long serialVersionUID = -3272950697385846746L;

	private static final String SERIALIZED_VALUE = "value";
	private static final String SERIALIZED_DATE = "date";

	public StringJSONOptionalLoadableResult(@Nullable String value, @NonNull Timestamp date)
	{
		super(value, date);
	}

	@Nullable
	public static StringJSONOptionalLoadableResult deserialize(@NonNull JSONObject serialized)
	{
		StringJSONOptionalLoadableResult result = null;
		try
		{
			result = new StringJSONOptionalLoadableResult(
					JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_VALUE),
					JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_DATE)
			);
		}
		catch (JSONException e)
		{
			L.w(e, "deserialize(): Unable to deserialize string json optional loadable result from %s.", serialized);
		}
		return result;
	}

	@Override
	@NonNull
	public JSONObject serialize()
	{
		// getValue may return null here; it goes through the same encode call as in the required
		// variant, and the date is then added to the object that call returns.
		JSONObject serialized = JSON.encode(Encodable.STRING, getValue(), SERIALIZED_VALUE);
		JSON.encode(Encodable.TIMESTAMP, serialized, getDate(), SERIALIZED_DATE);
		return serialized;
	}

	/**
	 * Re-declared only to mark the inherited value as nullable for callers, since the constructor
	 * accepts a null string.
	 */
	@Override
	@Nullable
	public String getValue()
	{
		return super.getValue();
	}
}
