/*
 * A typed key naming which kind of value the JSON helpers read or write. Its type parameter fixes
 * the Java type on both sides, as in JSON.decode(Encodable.STRING, ...) yielding a String and
 * JSON.decode(Encodable.TIMESTAMP, ...) yielding a Timestamp.
 */
package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;

import de.ixmevex.utility.util.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Encodable<T>
{
	@NonNull
	private final Class<T> clazz;

	public static final Encodable<String> STRING = new Encodable<>(String.class);
	public static final Encodable<Integer> INTEGER = new Encodable<>(Integer.class);
	public static final Encodable<Double> DOUBLE = new Encodable<>(Double.class);
	public static final Encodable<Long> LONG = new Encodable<>(Long.class);
	public static final Encodable<Boolean> BOOLEAN = new Encodable<>(Boolean.class);
	public static final Encodable<Timestamp> TIMESTAMP = new Encodable<>(Timestamp.class);
	public static final Encodable<JSONSerializable> JSON_SERIALIZABLE = new Encodable<>(JSONSerializable.class);
	public static final Encodable<JSONObject> JSON_OBJECT = new Encodable<>(JSONObject.class);
	public static final Encodable<JSONArray> JSON_ARRAY = new Encodable<>(JSONArray.class);

	/**
	 * Because the constructor is private and the class is final, the nine constants above are the
	 * only instances, so the set of supported types is fixed here.
	 */
	private Encodable(@NonNull Class<T> clazz)
	{
		this.clazz = clazz;
	}

	@NonNull
	public Class<T> getClazz()
	{
		return clazz;
	}
}
