/*
 * Wraps the request-sending view model with a fixed service reference, given at construction and
 * returned unchanged by getService.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

public class DefaultServiceRequestSendingViewModel<Service> extends DefaultRequestSendingViewModel implements ServiceRequestSendingViewModel<Service> {
    @NonNull
    private final Service service;

    public DefaultServiceRequestSendingViewModel(@NonNull Service service) {
        this.service = service;
    }

    @NonNull
    @Override
    public Service getService() {
        return service;
    }
}
