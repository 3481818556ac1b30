/*
 * Adds a vehicle to the user's account with an authenticated PUT to vehicle-management at
 * /vehicles/<vin>. The body carries the id of a previously obtained captcha plus the user's
 * answer. The reply's pairing code and two flags are combined with the requested VIN into an
 * AddedVehicle. getConnectorError maps HTTP status plus service code to specific exceptions, and
 * falls back to the superclass for anything else.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiInvalidCaptchaAnswerException;
import de.ixmevex.audiconnector.exceptions.AudiUnknownVinException;
import de.ixmevex.audiconnector.exceptions.AudiVinAlreadyAddedException;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class AddVehicleRequest extends AuthenticatedAudiRequest<AddedVehicle> {
  @NonNull
  private final String vin;

  @NonNull
  private final Captcha captcha;

  @NonNull
  private final String captchaAnswer;

  AddVehicleRequest(@NonNull AudiConnector connector, @NonNull String vin, @NonNull Captcha captcha, @NonNull String captchaAnswer) {
    super(connector);

    this.vin = vin;
    this.captcha = captcha;
    this.captchaAnswer = captchaAnswer;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // For example, VIN "ABC" gives the path "/vehicles/ABC".
    return new AudiHttpRequestBuilder(getAudiConnector(), "PUT", ServiceMixConstants.VEHICLE_MANAGEMENT.appending(StringUtil.concatStringsWithSeparator("/", "/vehicles", vin)))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @NonNull
  @Override
  protected AddedVehicle createResult(@NonNull HttpResponse response) throws Exception {
    JSONObject json = response.getDataAsJson();

    // The pairing code may be absent and then stays null. "favorite" and "connect" are decoded as
    // required fields.
    String pairingCode = JSON.decodeOptional(Encodable.STRING, json, "pairingCode");
    Boolean favorite = JSON.decode(Encodable.BOOLEAN, json, "favorite");
    Boolean connectCapable = JSON.decode(Encodable.BOOLEAN, json, "connect");

    return new AddedVehicle(vin, pairingCode, favorite, connectCapable);
  }

  @NonNull
  @Override
  protected AudiException getConnectorError(@NonNull AudiJsonServerError jsonError) {
    AudiException connectorError;
    // The code may be null. Every comparison calls equals on the literal, so a null code simply
    // matches nothing.
    String errorCode = jsonError.getErrorCode();

    // The mapping is: 400 goes to the helper below, 409 with AUDI-1002 means the VIN is already
    // added, and 500 with AUDI-5005 means the VIN is unknown. A known code under a different
    // status falls through to the superclass.
    if (HttpStatus.BAD_REQUEST == jsonError.getHttpStatus()) {
      connectorError = getConnectorErrorForBadRequest(jsonError, errorCode);
    }
    else if (HttpStatus.CONFLICT == jsonError.getHttpStatus() &&
        "AUDI-1002".equals(errorCode)) {
      connectorError = new AudiVinAlreadyAddedException();
    }
    else if (HttpStatus.INTERNAL_SERVER_ERROR == jsonError.getHttpStatus() &&
        "AUDI-5005".equals(errorCode)) {
      connectorError = new AudiUnknownVinException();
    }
    else {
      connectorError = super.getConnectorError(jsonError);
    }

    return connectorError;
  }

  @NonNull
  AudiException getConnectorErrorForBadRequest(@NonNull AudiJsonServerError jsonError, @Nullable String errorCode) {
    AudiException connectorError;
    if ("AUDI-3015".equals(errorCode)) {
      connectorError = new AudiInvalidCaptchaAnswerException();
    }
    else if ("AUDI-3007".equals(errorCode)) {
      connectorError = new AudiUnknownVinException();
    }
    else {
      // Calling super skips this class's override, so the helper cannot loop back into
      // getConnectorError.
      connectorError = super.getConnectorError(jsonError);
    }
    return connectorError;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  JSONObject getBody() {
    // The body has the shape {"captcha":{"captcha_id":...,"captcha_answer":...}}.
    JSONObject json = JSON.encode(Encodable.STRING, captcha.getId(), "captcha", "captcha_id");
    JSON.encode(Encodable.STRING, json, captchaAnswer, "captcha", "captcha_answer");
    return json;
  }
}
