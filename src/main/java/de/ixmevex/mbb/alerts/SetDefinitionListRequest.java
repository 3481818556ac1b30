/*
 * Base class for authorized POST requests that send a vehicle's list of alert definitions. The
 * constructor takes the scope, the vehicle and the definitions. getBody turns each definition into
 * its body layout and places the array under three names supplied by the subclass; the subclass
 * also supplies the endpoint. Only an ACCEPTED status counts as success. The response object found
 * under the definition-list name becomes an AlertAction of type SET_DEFINITION_LIST.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static de.ixmevex.httpclient.HttpStatus.ACCEPTED;
import static de.ixmevex.jsonutility.Encodable.JSON_ARRAY;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.JSON.decode;
import static de.ixmevex.jsonutility.JSON.encode;

abstract class SetDefinitionListRequest<DefinitionType extends
        AlertDefinition> extends MBBVehicleAuthorizedRequest<AlertAction> {

    /**
     * The list is stored as passed in and is only read when getBody builds the request.
     */
    @NonNull
    private final List<DefinitionType> definitions;

    SetDefinitionListRequest(@NonNull final String scope,
                             @NonNull final Vehicle vehicle,
                             @NonNull final List<DefinitionType> definitions) {
        super(scope, vehicle);
        this.definitions = definitions;
    }

    @NonNull
    @Override
    protected final HttpStatus[] getAcceptedHttpStatus() {
        // Only ACCEPTED counts as success; the request returns ACCEPTED, not OK, on success.
        return new HttpStatus[]{ACCEPTED};
    }

    @NonNull
    @Override
    protected final HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // The request includes the push token along with the authorization headers.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", getEndpoint())
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .body(getBody())
                .build();
    }

    @NonNull
    @Override
    protected final AlertAction createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        // The action data is read from the response under the same definition-list name that
        // getBody uses as its outer key.
        return new AlertAction(AlertActionType.SET_DEFINITION_LIST,
                decode(JSON_OBJECT, httpResponse.getDataAsJson(), getDefinitionListJsonName()));
    }

    @NonNull
    abstract String getDefinitionListJsonName();

    @NonNull
    abstract String getDefinitionsJsonName();

    @NonNull
    abstract String getDefinitionJsonName();

    @NonNull
    abstract MBBEndpoint getEndpoint();

    /**
     * Generate array of request bodies of definitions (as
     * {@link AlertDefinition#toJsonBody()}).
     *
     * @return request body containing the definitions
     */
    @NonNull
    JSONObject getBody() {
        // An empty definition list gives an empty array.
        JSONArray definitionsArray = new JSONArray();

        for (DefinitionType definition : definitions) {
            definitionsArray.put(definition.toJsonBody());
        }

        // The array is placed under the list name, then the definitions name, then the definition
        // name, in that order.
        return encode(JSON_ARRAY, definitionsArray,
                getDefinitionListJsonName(),
                getDefinitionsJsonName(),
                getDefinitionJsonName());
    }
}
