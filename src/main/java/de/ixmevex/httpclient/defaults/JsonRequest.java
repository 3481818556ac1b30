/*
 * Request base for responses with a JSON body. The final createResult parses the body as a
 * JSONObject and hands it to the subclass's createJsonResult, so subclasses only ever see parsed
 * JSON. Any exception from parsing the body propagates out of createResult.
 */
package de.ixmevex.httpclient.defaults;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.ConnectorError;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.Request;

import org.json.JSONObject;

public abstract class JsonRequest<JsonResultType extends JsonResult, ErrorType, ConnectorErrorType extends Exception & ConnectorError> extends Request<JsonResultType, ErrorType, ConnectorErrorType> {
    @Nullable
    @Override
    protected final JsonResultType createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return createJsonResult(httpResponse.getDataAsJson());
    }

    @Nullable
    protected abstract JsonResultType createJsonResult(@NonNull JSONObject json);
}
