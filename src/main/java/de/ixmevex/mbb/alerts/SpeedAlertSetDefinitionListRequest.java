/*
 * Specialises SetDefinitionListRequest for speed alerts. The base class receives the scope,
 * vehicle and definitions, while these overrides supply only the three JSON names for the list
 * wrapper, a single definition and the definitions array, plus the endpoint.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.MBBEndpoint;
import de.ixmevex.mbb.Vehicle;

import java.util.List;

class SpeedAlertSetDefinitionListRequest extends SetDefinitionListRequest<SpeedAlertDefinition> {

    SpeedAlertSetDefinitionListRequest(@NonNull final String scope, @NonNull final Vehicle vehicle,
                                              @NonNull final List<SpeedAlertDefinition> definitions) {
        super(scope, vehicle, definitions);
    }

    @NonNull
    @Override
    String getDefinitionListJsonName() {
        return "speedAlertDefinitionList";
    }

    @NonNull
    @Override
    String getDefinitionJsonName() {
        return "speedAlertDefinition";
    }

    @NonNull
    @Override
    String getDefinitionsJsonName() {
        return "speedAlertDefinitions";
    }

    @NonNull
    @Override
    MBBEndpoint getEndpoint() {
        // Appends the "speedAlertDefinitionList" segment to the shared speed alert endpoint root.
        return SpeedAlertConstants.ENDPOINT.appending("speedAlertDefinitionList");
    }
}
