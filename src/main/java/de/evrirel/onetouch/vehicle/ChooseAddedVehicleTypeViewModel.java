/*
 * Memberless view model type backing the vehicle type chooser fragment.
 */
package de.evrirel.onetouch.vehicle;

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class ChooseAddedVehicleTypeViewModel extends DefaultViewModel {
}
