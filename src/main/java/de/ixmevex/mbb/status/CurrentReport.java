/*
 * Parses one current-vehicle-data reply. It takes the object under the
 * CurrentVehicleDataByRequestResponse key and builds both a StatusReport and an
 * InstrumentClusterReport from that same inner object.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;

import org.json.JSONObject;

class CurrentReport implements Serializable {
    private static final long serialVersionUID = 2804524241656142279L;

    @NonNull
    private final StatusReport statusReport;
    @NonNull
    private final InstrumentClusterReport instrumentClusterReport;


    /**
     * Any exception from the lookup or from either report constructor propagates, so no partly
     * built instance exists. Both reports receive the inner object, never the outer one.
     */
    CurrentReport(@NonNull JSONObject jsonObject) throws Exception {
        jsonObject = JSON.decode(Encodable.JSON_OBJECT, jsonObject, "CurrentVehicleDataByRequestResponse");

        statusReport = new StatusReport(jsonObject);
        instrumentClusterReport = new InstrumentClusterReport(jsonObject);
    }//CurrentReport()


    @NonNull
    InstrumentClusterReport getInstrumentClusterReport() {
        return instrumentClusterReport;
    }//getInstrumentClusterReport


    @NonNull
    StatusReport getStatusReport() {
        return statusReport;
    }//getStatusReport
}//CurrentReport
