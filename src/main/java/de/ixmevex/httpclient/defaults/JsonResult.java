/*
 * Base for results built from JSON; the constructor stores nothing itself.
 */
package de.ixmevex.httpclient.defaults;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public abstract class JsonResult {
    protected JsonResult(@NonNull JSONObject json) {
        super();
    }
}
