/*
 * Sends a new set of geofencing definitions to the vehicle's geofencing endpoint. The
 * SetDefinitionListRequest base takes the definitions. This subclass supplies the wrapper, array
 * and element names and the path. The names match those GeofencingDefinitionList and
 * GeofencingDefinitionListRequest use when reading lists.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import java.util.List;

class GeofencingSetDefinitionListRequest extends SetDefinitionListRequest<GeofencingDefinition> {
    GeofencingSetDefinitionListRequest(@NonNull String scope,
                                       @NonNull Vehicle vehicle,
                                       @NonNull List<GeofencingDefinition> newDefinitions) {
        super(scope, vehicle, newDefinitions);
    }

    @NonNull
    @Override
    String getDefinitionListJsonName() {
        return "geofencingDefinitionList";
    }

    @NonNull
    @Override
    String getDefinitionsJsonName() {
        return "geofencingDefinitions";
    }

    @NonNull
    @Override
    String getDefinitionJsonName() {
        return "geofencingDefinition";
    }

    @NonNull
    @Override
    MBBEndpoint getEndpoint() {
        // Same path GeofencingDefinitionListRequest uses to fetch lists.
        return GeofencingConstants.ENDPOINT.appending("geofencingDefinitionList");
    }
}
