/*
 * Immutable result of an assistance call lookup: the call center phone number and an optional
 * name.
 */
package de.ixmevex.mbb.assistancecall;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class CallCenter implements Serializable {

    private static final long serialVersionUID = 3711893382343603266L;

    @NonNull
    private final String phone;
    @Nullable
    private final String name;

    /**
     * Package-private; AssistanceCallRequest fills it from the reply's callCenterName and
     * callCenterPhoneNumber.
     */
    CallCenter(@Nullable final String name, @NonNull final String phone) {
        this.phone = phone;
        this.name = name;
    }

    @NonNull
    public String getPhone() {
        return phone;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final CallCenter that = (CallCenter) object;

        if (!phone.equals(that.phone)) return false;
        // A null name equals only another null name.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Combines phone and name as 31 * phone hash + name hash, with 0 for a null name,
        // consistent with equals.
        int result = phone.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CallCenter{" +
                "phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
