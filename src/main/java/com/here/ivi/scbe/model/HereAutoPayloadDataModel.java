package com.here.ivi.scbe.model;

/**
 * Base data model for all the data items with payload stored be it location, place, route etc...
 * This model allows to attach additional payload to any data type
 */
public abstract class HereAutoPayloadDataModel<T> extends HereAutoDataModel {

    public T payload;

    /**
     * Valid only if both the timestamp rules and the subclass payload rule pass. The timestamps
     * are checked first.
     */
    @Override
    public boolean isValid() {
        return super.isValid() && isValidPayload();
    }

    /**
     * Called only after the base checks pass. Implementations may read payload directly, so a null
     * payload must be handled here.
     */
    protected abstract boolean isValidPayload();

    @Override
    public String toString() {
        return "HereAutoPayloadDataModel{" +
                super.toString() +
                "payload=" + payload +
                '}';
    }
}
