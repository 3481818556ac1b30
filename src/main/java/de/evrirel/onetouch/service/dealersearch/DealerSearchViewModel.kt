/*
 * Runs a dealer search through an optional DealerSearch backend and reports the outcome to
 * registered observers. search() records the query, picks the coordinate or the free-text location
 * overload, and passes it an AsyncCallback. On success, the subclass hook createDealerPoiViewModel
 * turns each dealer into a POI view model, and the results are stored in searchResult before
 * observers are told. Subclasses hand searchFinishedSignalEmitter to each POI view model they
 * build.
 */
package de.evrirel.onetouch.service.dealersearch

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.service.DealerPOIViewModel
import de.evrirel.onetouch.signal.SignalEmitter
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.kotlin.toDealer
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audidealersearch.DealerSearch
import de.ixmevex.audidealersearch.DealerSearchException
import de.ixmevex.geokit.Coordinate
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel

abstract class DealerSearchViewModel(private val dealerSearch: DealerSearch?,
                                     val navigationContext: NavigationContext,
                                     private val serviceFilter: List<de.ixmevex.audidealersearch.Dealer.Service>? = null)
    : DefaultObservableViewModel<DealerSearchViewModel.Observer>() {

    interface Observer  {
        fun onSearchFinished(result: AsyncCallbackResult<Array<Dealer>, DealerSearchException>)
    }

    data class SearchQuery(val name: String?, val location: String?, val coordinate: Coordinate?)

    /**
     * Set at the start of every search, before any answer arrives, so it holds the latest query
     * even when that search fails.
     */
    var lastSearch: SearchQuery? = null
        set(value) {
            field = value
        }

    /**
     * Stays null until a search succeeds, and failures do not clear it, so it may still hold an
     * earlier result.
     */
    var searchResult : List<DealerPOIViewModel>? = null

    val searchFinishedSignalEmitter = SignalEmitter()

    fun search(searchQuery: SearchQuery) {
        lastSearch = searchQuery

        val searchFinished = object: AsyncCallback<Array<Dealer>, DealerSearchException> {
            override fun onSuccess(result: Array<Dealer>?) {
                val finishedResult = Success<Array<Dealer>, DealerSearchException>(result)
                L.w("search(): The dealer search finished with result '%s'.", finishedResult)
                // A null array from the backend leaves searchResult null rather than empty. The
                // list is built before observers run, so they can read it.
                this@DealerSearchViewModel.searchResult = (finishedResult.result as Array<Dealer>?)?.map {
                    createDealerPoiViewModel(it)
                }
                notifyObservers { it.onSearchFinished(finishedResult) }
            }

            override fun onError(error: DealerSearchException) {
                // Errors that BackendExceptionUtil handles as token problems end here silently,
                // and no observer is notified.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    val errorResult: AsyncCallbackResult<Array<Dealer>, DealerSearchException> = Fail(error)
                    L.w("search(): The dealer search finished with result '%s'.", errorResult)
                    if (errorResult is Success) {
                        this@DealerSearchViewModel.searchResult = (errorResult.result as Array<Dealer>?)?.map {
                            createDealerPoiViewModel(it)
                        }
                    }
                    notifyObservers { it.onSearchFinished(errorResult) }
                }
            }
        }

        // With a coordinate, the location string is ignored. The two overloads take serviceFilter
        // at different argument positions.
        if (searchQuery.coordinate != null) {
            dealerSearch?.search(searchQuery.name, searchQuery.coordinate.toDealer(), null,
                    serviceFilter, null, null,
                    searchFinished) ?: run {
                // Reached when dealerSearch is null: observers get a Fail with a null error at
                // once, and the callback never runs.
                notifyObservers { it.onSearchFinished(Fail(null)) }
            }
        } else {
            dealerSearch?.search(searchQuery.name, searchQuery.location, null, null,
                    serviceFilter, null, null, searchFinished) ?: run {
                notifyObservers { it.onSearchFinished(Fail(null)) }
            }
        }
    }

    abstract fun createDealerPoiViewModel(representingDealer: Dealer): DealerPOIViewModel
}
