/*
 * Empty view model with an empty observer type, giving the info screen the view model its fragment
 * base class requires.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class CheckEligibilityTelephonePermissionInfoViewModel extends DefaultObservableViewModel<CheckEligibilityTelephonePermissionInfoViewModel.Observer> {
    public CheckEligibilityTelephonePermissionInfoViewModel() {
    }

    public interface Observer {
    }
}
