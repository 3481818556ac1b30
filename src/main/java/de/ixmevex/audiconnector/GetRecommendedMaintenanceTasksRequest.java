/*
 * Lists the recommended maintenance tasks of one vehicle, addressed by its VIN. A 204 reply or an
 * absent task array gives an empty list. Otherwise the reply is read as a JSON object whose
 * top-level "odometerUnit" and "timeUnit" strings are mapped to unit codes by the two static
 * helpers. Those codes are passed into every MaintenanceTask built from the
 * "recommendedMaintenanceTasks" array. An unknown unit string makes parsing throw a JSONException.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.MaintenanceTask;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AudiRequest for Recommended MaintenanceTasks for a vehicle specified by a VIN.
 */
class GetRecommendedMaintenanceTasksRequest extends AuthenticatedAudiRequest<List<MaintenanceTask>> {
    /**
     * 204 is both added to the accepted statuses and used in createResult to skip reading a body.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT};

    @NonNull
    private final String vin;

    GetRecommendedMaintenanceTasksRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // 204 is placed ahead of the base class's statuses; the order does not affect the contains
        // check in createResult.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.RECOMMENDED_MAINTENANCE.appending("/vehicles/" + this.vin + "/recommended-maintenance-tasks"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected List<MaintenanceTask> createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        List<MaintenanceTask> maintenanceTasks = new ArrayList<>();

        // Any accepted status other than 204 must carry a JSON object body.
        if(!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {

            final JSONObject jsonObject = httpResponse.getDataAsJson();

            final String odometerUnit = JSON.decodeOptional(Encodable.STRING, jsonObject, "odometerUnit");
            final String timeUnit = JSON.decodeOptional(Encodable.STRING, jsonObject, "timeUnit");

            // A missing task array is not an error; the list simply stays empty.
            final JSONArray maintenanceTasksArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, "recommendedMaintenanceTasks");

            if(maintenanceTasksArray != null) {
                for(int index = 0; index < maintenanceTasksArray.length(); ++index) {
                    // The unit strings are converted inside the loop, so a bad unit only throws
                    // when at least one task exists; with an empty array an invalid "odometerUnit"
                    // passes silently.
                    maintenanceTasks.add(new MaintenanceTask(maintenanceTasksArray.getJSONObject(index), GetRecommendedMaintenanceTasksRequest.getOdometerDistanceUnit(odometerUnit), GetRecommendedMaintenanceTasksRequest.getTimeUnit(timeUnit)));
                }
            }
        }


        return maintenanceTasks;
    }

    // A missing unit is treated like "KM".
    @DistanceUnit
    static int getOdometerDistanceUnit(@Nullable String odometerUnit) throws JSONException {
        // Blank covers null as well as whitespace, so both fall back to the same code as "KM".
        if(StringUtil.isBlank(odometerUnit)) {
            return 0;
        } else {
            // The comparison is exact and case-sensitive: "MILES" gives 2, "KM" gives 0, but "km"
            // reaches the throw below.
            if(odometerUnit.equals("MILES")) {
                return 2;
            } else if(odometerUnit.equals("KM")) {
                return 0;
            }
        }

        // Any non-blank value other than the two known spellings is reported as a JSON format
        // error.
        throw new JSONException("Field odometerUnit was neither KM nor MILES");
    }

    // A missing unit is treated like "MONTH".
    @TimeUnit
    static int getTimeUnit(@Nullable String timeUnit) throws JSONException {
        // A blank or null unit gives 6, the same code as "MONTH"; "YEAR" gives 7.
        if(StringUtil.isBlank(timeUnit)) {
            return 6;
        } else if(timeUnit.equals("YEAR")) {
            return 7;
        } else if(timeUnit.equals("MONTH")) {
            return 6;
        }

        // As with the odometer unit, matching is exact, so "year" or "DAY" end here with a
        // JSONException.
        throw new JSONException("Field timeUnit was neither MONTH nor YEAR");
    }
}
