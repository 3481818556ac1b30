package de.ixmevex.mbb;

import android.support.annotation.NonNull;

/**
 * Abstract subclass of de.ixmevex.mbb.MBBVINAuthorizedRequest used for de.ixmevex.mbb.Vehicle specific requests. It takes the connector and VIN from the given de.ixmevex.mbb.Vehicle instance.
 * 
 * @see de.ixmevex.mbb.Vehicle
 * @see de.ixmevex.mbb.MBBAuthorizedRequest
 */
public abstract class MBBVehicleAuthorizedRequest<Result> extends MBBVINAuthorizedRequest<Result> {

    protected MBBVehicleAuthorizedRequest(@NonNull String scope, @NonNull Vehicle vehicle) {
        super(vehicle.getMbbConnector(), scope, vehicle.getVIN());
    }

}
