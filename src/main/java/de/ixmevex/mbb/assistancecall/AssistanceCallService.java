/*
 * Exposes the assistance call operation of a vehicle under the service scope cc_breakdown_v2. The
 * loadAssistancePhoneNumber overloads all end in the last one: those without a completion handler
 * supply the default handler, and the short forms pass null for MSISDN, position, country and
 * language. The final overload checks the S_RCALL permission first; if it is missing, an
 * MBBInsufficientPermissionsException is posted to the callback and no request is created,
 * otherwise an AssistanceCallRequest is built and handed to performRequest. Serialization keeps no
 * state of its own, so an empty JSON object is written and deserialization rebuilds the service
 * from the vehicle alone.
 */
package de.ixmevex.mbb.assistancecall;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.MBBVehicleService;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;

import org.json.JSONObject;

public class AssistanceCallService extends MBBVehicleService implements JSONSerializable {

	private static final long serialVersionUID = 7948123170667067763L;

	public AssistanceCallService(final @NonNull Vehicle vehicle) {
		super("cc_breakdown_v2", vehicle);
	}

	/**
	 * The serialized object is ignored; only the vehicle is needed to recreate the service.
	 */
	@NonNull
	public static AssistanceCallService deserialize(@NonNull final Vehicle vehicle, final JSONObject serialized) {
		return new AssistanceCallService(vehicle);
	}

	@Override
	@NonNull
	public JSONObject serialize() {
		return new JSONObject();
	}

	/**
	 * Delegates to isOperationAllowed with S_RCALL; the final loading overload checks this before
	 * building any request.
	 */
	public boolean isLoadAssistancePhoneNumberAllowed() {
		return isOperationAllowed("S_RCALL");
	}

	public void loadAssistancePhoneNumber(@CallReason @NonNull final String reason,
										  @NonNull final CarrierIdentifier carrierIdentifier,
										  final boolean sendToCar,
										  @NonNull final AsyncCallback<CallCenter, MBBException> callback) {
		loadAssistancePhoneNumber(reason, carrierIdentifier, sendToCar, getDefaultCompletionHandler(), callback);
	}

	public void loadAssistancePhoneNumber(@CallReason @NonNull String reason,
										  @NonNull final CarrierIdentifier carrierIdentifier, final boolean sendToCar,
										  @Nullable final CompletionHandler completionHandler,
										  @NonNull final AsyncCallback<CallCenter, MBBException> callback) {
		loadAssistancePhoneNumber(reason, carrierIdentifier, sendToCar, null, null, null, null, completionHandler, callback);
	}

	/**
	 * Use this form to send an optional MSISDN, device position, country or language; each is
	 * validated only later, when the request is built.
	 */
	public void loadAssistancePhoneNumber(@CallReason @NonNull final String reason,
										  @NonNull final CarrierIdentifier carrierIdentifier,
										  final boolean sendToCar,
										  @Nullable final String msisdn,
										  @Nullable final DevicePosition devicePosition,
										  @Nullable final String country, @Nullable final String language,
										  @NonNull final AsyncCallback<CallCenter, MBBException> callback) {
		loadAssistancePhoneNumber(reason, carrierIdentifier, sendToCar, msisdn, devicePosition, country, language, getDefaultCompletionHandler(), callback);
	}

	public void loadAssistancePhoneNumber(@CallReason @NonNull final String reason,
										  @NonNull final CarrierIdentifier carrierIdentifier, final boolean sendToCar,
										  @Nullable final String msisdn, @Nullable final DevicePosition devicePosition,
										  @Nullable final String country, @Nullable final String language,
										  @Nullable final CompletionHandler completionHandler,
										  @NonNull final AsyncCallback<CallCenter, MBBException> callback) {
		if (!isLoadAssistancePhoneNumberAllowed()) {
			AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
		} else {
			final AssistanceCallRequest request = new AssistanceCallRequest(getScope(), getVehicle(), reason,
					carrierIdentifier, sendToCar, msisdn, devicePosition, country, language);
			performRequest(request, completionHandler, callback);
		}
	}

	@Override
	public String toString() {
		return "AssistanceCallService{" +
				"serviceId='" + getServiceId() + '\'' +
				", vehicle=" + getVehicle().getVIN() +
				'}';
	}
}
