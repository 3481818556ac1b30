/*
 * Declares a request-sending view model that exposes the service it sends requests through.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

public interface ServiceRequestSendingViewModel<Service> extends RequestSendingViewModel {
	@NonNull Service getService();
}
