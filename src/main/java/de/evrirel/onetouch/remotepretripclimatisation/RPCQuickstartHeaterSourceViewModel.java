/*
 * Heater source view model for quickstart that decides, per source, whether the climatisation
 * service currently permits starting it.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService;

public class RPCQuickstartHeaterSourceViewModel extends RDTHeaterSourceViewModel<RemotePretripClimatisationService> {
    RPCQuickstartHeaterSourceViewModel(@NonNull final RemotePretripClimatisationService service,
                                       @NonNull final RDTHeaterSource heaterSource,
                                       final boolean heaterSourceSelectionAllowed) {
        super(service, heaterSource, heaterSourceSelectionAllowed);
    }

    @Override
    public boolean isOperationAllowed(@NonNull final RDTHeaterSource heaterSource) {
        // Auxiliary needs only the aux/auto start right. Automatic needs both that right and the
        // electric right. Any other source value depends on the electric right alone.
        switch (heaterSource) {
            case Auxiliary:
                return getClimateService().isStartAuxAutoClimatisationAllowed();
            case Automatic:
                return getClimateService().isStartAuxAutoClimatisationAllowed() && getClimateService().isStartElectricClimatisationAllowed();
            default:
                return getClimateService().isStartElectricClimatisationAllowed();
        }
    }
}
