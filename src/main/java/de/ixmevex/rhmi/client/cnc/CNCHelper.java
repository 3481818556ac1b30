/*
 * Turns a checked JSON or encoding exception into an AssertionError that keeps the original
 * exception as its cause.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

class CNCHelper {

    /**
     * The generic return type lets a caller write return CNCHelper.throwAssertionError(e) in a
     * method of any return type, because this method never returns normally.
     */
    static <T> T throwAssertionError(@Nullable JSONException e) throws AssertionError {
        AssertionError error = new AssertionError("Unexpected JSON parse error: Fix expectation!", e);
        throw error;
    }

    static <T> T throwAssertionError(@Nullable UnsupportedEncodingException e) throws AssertionError {
        throw new AssertionError("Unexpected unsupported encoding: Fix expectation!", e);
    }
}
