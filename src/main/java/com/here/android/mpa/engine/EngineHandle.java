/*
 * Wraps one ct engine object in a lazily created singleton and forwards location updates to it. A
 * static block gives ct.a an accessor that reads the wrapped engine back out of a handle.
 */
package com.here.android.mpa.engine;

import com.nokia.maps.annotation.Internal;
import com.nokia.maps.ct;
import com.nokia.maps.m;

/**
 * @hide
 */
@Internal
public final class EngineHandle {

    static {
        // Runs once when the class loads, so the accessor is registered before getInstance can
        // create the first handle.
        ct.a(new m() {
            @Override
            public Object get(Object o) {
                return engineOf((EngineHandle) o);
            }

            public ct engineOf(EngineHandle engineHandle) {
                return engineHandle.engine;
            }
        });
    }

    private static EngineHandle instance = null;
    private ct engine;

    public static EngineHandle getInstance() {
        if (instance == null) {
            instance = new EngineHandle(ct.a());
        }
        return instance;
    }

    private EngineHandle(ct engine){
        this.engine = engine;
    }

    public void setLocation(String provider, double latitude, double longtide, boolean hasAltitude) {
        // Arguments pass through unchanged and in the same order.
        engine.a(provider, latitude, longtide, hasAltitude);
    }
}
