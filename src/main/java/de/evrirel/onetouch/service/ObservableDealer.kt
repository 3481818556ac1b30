/*
 * Wraps a nullable Dealer for data binding and exposes name, displayable address and
 * online-appointment support as read-only values, recomputed whenever baseObject is replaced.
 * Assigning an equal dealer does nothing; a different one refreshes those values, notifies binding
 * observers and invokes the optional callback.
 */
package de.evrirel.onetouch.service

import android.databinding.BaseObservable
import de.ixmevex.audidealersearch.Dealer

class ObservableDealer(dealer: Dealer?, private val valueWasChangedCallback: ((dealer: Dealer?) -> Unit)? = null) : BaseObservable() {

    var baseObject: Dealer? = null
        set(baseObject) {
            if (field == baseObject) {
                return
            }

            field = baseObject

            updateDealerData()

            notifyChange()

            valueWasChangedCallback?.let { it(field) }
        }

    var name: String? = null
        private set

    var address: String? = null
        private set

    var supportsOtv: Boolean? = null
        private set

    init {
        this.baseObject = dealer
        // The backing field starts as null, so a null dealer returns early in the setter; this
        // explicit call covers that case. A non-null dealer already fires the callback during
        // construction.
        updateDealerData()
    }

    fun get() : Dealer? = baseObject

    private fun updateDealerData() {
        supportsOtv = baseObject?.let { dealer ->
            dealer.supportsOTV()
        }

        name = baseObject?.name
        address = baseObject?.let { dealer ->
            val dealerDetails = dealer.address
            dealerDetails?.displayableAddress
        }
    }

}
