package com.here.automotive.sdk.mobile.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Wrapper around a {@link Map} with limitation on its access methods: the possible
 * modifications are limited to {@link #put(Object, Object)} and {@link #remove(Object)}.
 * {@link #equals(Object)} method is designed to compare the content of the map.
 */
public class RestrictedMap<K, V> {

    private final Map<K, V> backingMap;

    public RestrictedMap(@NonNull Map<K, V> backingMap) {
        // The map is used directly and not copied, so any change made through the caller's
        // reference shows up here.
        this.backingMap = backingMap;
    }

    public void put(K key, V value) {
        backingMap.put(key, value);
    }

    public Set<K> keySet() {
        // The returned view is live: removing through it changes the backing map, despite the
        // class limiting changes to put and remove.
        return backingMap.keySet();
    }

    @Nullable
    public V get(K key) { return backingMap.get(key); }

    @Nullable
    public V remove(K key) {
        return backingMap.remove(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof RestrictedMap)) {
            return false;
        } else {
            RestrictedMap rhs  = (RestrictedMap<K, V>) obj;
            // Equality compares map contents only, so wrappers around different Map
            // implementations with equal entries are equal.
            return backingMap.equals(rhs.backingMap);
        }
    }

    @Override
    public int hashCode() {
        return backingMap != null ? backingMap.hashCode() : 0;
    }
}
