/*
 * Decides whether a heater source may be chosen for departure-timer climatisation. It checks the
 * source against the list of heater sources the departure time service allows, comparing by the
 * source's model state string.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;

import java.util.List;

public class RPCTimerHeaterSourceViewModel extends RDTHeaterSourceViewModel<RemoteDepartureTimeService> {
    RPCTimerHeaterSourceViewModel(@NonNull RemoteDepartureTimeService remotePretripClimatisationService, @NonNull RDTHeaterSourceViewModel.RDTHeaterSource heaterSource, boolean heaterSourceSelectionAllowedAccordingToOperations) {
        super(remotePretripClimatisationService, heaterSource, heaterSourceSelectionAllowedAccordingToOperations);
    }

    @Override
    public boolean isOperationAllowed(@NonNull RDTHeaterSourceViewModel.RDTHeaterSource heaterSource) {
        List<String> allowedHeaterSources = getClimateService().getAllowedHeaterSources();
        // Returns false for a source absent from the list; an empty list rejects every source.
        return allowedHeaterSources.contains(heaterSource.toModelState());
    }

}
