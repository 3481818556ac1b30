/*
 * Maps lowercase text values to enum constants and back. fromValue matches exactly and falls back
 * to the default case for any unknown or differently cased string, so it never returns null for
 * non-null input.
 */
package de.ixmevex.rhmi.service;

import android.support.annotation.NonNull;

public enum OEM
{
    AUDI("audi"),

    PORSCHE("porsche"),

    BENTLEY("bentley");

    @NonNull
    private final String value;

    OEM(@NonNull String value)
    {
        this.value = value;
    }

    @NonNull
    public String getValue()
    {
        return value;
    }

    @NonNull
    public static OEM fromValue(@NonNull String value)
    {
        OEM oem;

        switch (value)
        {
            case "porsche":
                oem = PORSCHE;
                break;

            case "bentley":
                oem = BENTLEY;
                break;

            case "audi":
            default:
                oem = AUDI;
                break;
        }

        return oem;
    }
}
