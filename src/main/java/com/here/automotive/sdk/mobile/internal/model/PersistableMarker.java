package com.here.automotive.sdk.mobile.internal.model;

/**
 * Marker interface without members.
 */
public interface PersistableMarker {
}
