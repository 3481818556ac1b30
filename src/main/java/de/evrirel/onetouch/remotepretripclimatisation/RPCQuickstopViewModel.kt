/*
 * Stops a running pre-trip climatisation through the service, setting the loading flag first and
 * ending the request via completeRequest once the service answers.
 */
package de.evrirel.onetouch.remotepretripclimatisation

import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService

class RPCQuickstopViewModel(service: RemotePretripClimatisationService) : DefaultServiceRequestSendingViewModel<RemotePretripClimatisationService>(service) {

    fun sendQuickstop() {
        isLoading.set(true)

        this.service.stopClimatisation(object : OneTouchMbbWithoutResultFinishedCallback(applicationContext) {
            override fun requestFinished(exception: MBBException?) {
                // No PIN handler takes part here, so an error is never marked as already handled.
                completeRequest(exception, false)
            }
        })
    }
}
