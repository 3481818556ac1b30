/*
 * Answers POST requests to the token, revoke and register endpoints with HTTP 200 responses built
 * locally from fixed values. getMockResponse matches the endpoint by suffix and hands off to one
 * builder per endpoint. Any other method or path yields null. The token builder puts the
 * constructor's country and brand, plus an optional vin from the request parameters, into a JSON
 * payload. It Base64-encodes that payload and uses it as the middle part of the access token.
 */
package de.ixmevex.mbb.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestHandler;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.AppInformation;
import de.ixmevex.utility.constants.Charsets;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MBBTokenMockRequestHandler implements MockRequestHandler {
    @NonNull
    private final String country;

    /**
     * Written into every token payload under vbnd; country goes under vctr.
     */
    @AppInformation.Brand
    private final String brand;

    public MBBTokenMockRequestHandler(@NonNull String country, @AppInformation.Brand @NonNull String brand) {
        this.country = country;
        this.brand = brand;
    }

    @Nullable
    @Override
    public HttpResponse getMockResponse(@NonNull HttpRequest httpRequest) {
        HttpResponse response = null;
        // Only POST is handled: any other method, or a POST to an unlisted endpoint, leaves
        // response null.
        if (httpRequest.getMethod().equals("POST")) {
            // Suffix matching accepts any host or path prefix before the fixed path.
            if (httpRequest.getEndpoint().endsWith("mobile/oauth2/v1/token")) {
                response = createTokenResponse(httpRequest.getParameters());
            } else if (httpRequest.getEndpoint().endsWith("mobile/oauth2/v1/revoke")) {
                response = createRevokeTokenResponse();
            } else if (httpRequest.getEndpoint().endsWith("mobile/register/v1")){
                response = createRegisterResponse();
            }
        }
        return response;

    }

    @Nullable
    HttpResponse createTokenResponse(@Nullable Map<String, String> parameters){
        HttpResponse response = null;

        JSONObject accessTokenPayload = JSON.encode(Encodable.STRING, country, "vctr");
        JSON.encode(Encodable.STRING, accessTokenPayload, brand, "vbnd");
        // The vin claim is added only for non-null parameters containing a vin key. A key mapped
        // to null still passes that null to the encoder.
        if (parameters != null  && parameters.containsKey("vin")){
            JSON.encode(Encodable.STRING, accessTokenPayload, parameters.get("vin"), "vin");
        }
        try {
            // NO_WRAP keeps the Base64 text on one line, so the token holds no line breaks.
            String accessToken = new String(Base64.encode(accessTokenPayload.toString().getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            // Wraps the payload between fixed outer parts, giving three dot-separated parts; e.g.
            // Base64 text abc becomes _.abc._.
            JSONObject jsonObject = JSON.encode(Encodable.STRING, "_." + accessToken + "._", "access_token");
            JSON.encode(Encodable.INTEGER, jsonObject, 1337, "expires_in");
            JSON.encode(Encodable.STRING, jsonObject, "demoRefreshToken", "refresh_token");

            // Content-Length below is this byte array's length, so it counts UTF-8 bytes rather
            // than characters.
            byte[] responseBytes = jsonObject.toString().getBytes(Charsets.UTF_8);
            Map<String, List<String>> defaultHeaders = new HashMap<>();
            ArrayList<String> contentType = new ArrayList<>();
            contentType.add("application/json");
            defaultHeaders.put("Content-Type", contentType);
            ArrayList<String> contentLength = new ArrayList<>();
            contentLength.add(String.valueOf(responseBytes.length));
            defaultHeaders.put("Content-Length", contentLength);
            response = new HttpResponse(HttpStatus.OK, defaultHeaders, responseBytes);

        } catch (UnsupportedEncodingException e) {
            L.w(e, "Unable to create base64 encoded access token from %s.", accessTokenPayload);
        }
        return response;
    }

    @NonNull
    HttpResponse createRegisterResponse(){
        byte[] responseBytes = JSON.encode(Encodable.STRING, "demoClient", "client_id").toString().getBytes(Charsets.UTF_8);
        Map<String, List<String>> defaultHeaders = new HashMap<>();
        ArrayList<String> contentType = new ArrayList<>();
        contentType.add("application/json");
        defaultHeaders.put("Content-Type", contentType);

        ArrayList<String> contentLength = new ArrayList<>();
        contentLength.add(String.valueOf(responseBytes.length));
        defaultHeaders.put("Content-Length", contentLength);
        return new HttpResponse(HttpStatus.OK, defaultHeaders, responseBytes);
    }

    @NonNull
    HttpResponse createRevokeTokenResponse(){
        Map<String, List<String>> defaultHeaders = new HashMap<>();
        ArrayList<String> contentType = new ArrayList<>();
        contentType.add("text/plain");
        defaultHeaders.put("Content-Type", contentType);

        ArrayList<String> contentLength = new ArrayList<>();
        contentLength.add("0");
        defaultHeaders.put("Content-Length", contentLength);
        return new HttpResponse(HttpStatus.OK, defaultHeaders, null);
    }
}
