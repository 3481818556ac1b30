/*
 * Checked exception that carries only a required detail message and no cause, so callers must
 * declare or catch it.
 */
package de.ixmevex.geokit.exception;

import android.support.annotation.NonNull;

public class InvalidCoordinateException extends Exception
{
    private static final long serialVersionUID = 4755348704882423980L;

    public InvalidCoordinateException(@NonNull String detailMessage)
    {
        super(detailMessage);
    }
}
