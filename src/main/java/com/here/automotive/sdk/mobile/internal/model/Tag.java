package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcelable;

/**
 * Tag interface for persistables, such as route tags.
 *
 * @param <T> identifier type of the tag, such as the route tag identifier.
 */
public interface Tag<T extends PersistableMarker> extends Parcelable {
}
