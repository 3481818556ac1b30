/*
 * Runs a dealer search from a location text and/or a partner name, optionally tied to the device's
 * current coordinate. Tapping the location button reverse-geocodes the last known position, fills
 * the location field and stores the coordinate. Any later edit sets userChangedLocation, so
 * search() then sends no coordinate. search() shows a progress overlay and calls the view model.
 * SearchObserver hides it and shows either a banner or the result fragment. viewModel must be set
 * through newInstance before onCreate, which registers the finish signal until onDestroy; the
 * observer is registered only while the view exists.
 */
package de.evrirel.onetouch.service.dealersearch

import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.method.BaseKeyListener
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentDealerSearchBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.navigation.MyLocationUtil
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.signal.Signal
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.KeyboardUtil
import de.evrirel.onetouch.util.OnEditorEnterOrDonePressedListener
import de.evrirel.onetouch.util.SimpleTextWatcher
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.kotlin.getFormattedAddress
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audidealersearch.DealerSearchException
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress

class DealerSearchFragment : ToolBarViewModelFragment<DealerSearchViewModel>() {

    /**
     * Assigned in onCreateContentView; any access before the view is created throws.
     */
    private lateinit var binding: FragmentDealerSearchBinding

    /**
     * Coordinate from the last locate(); search() sends it only while userChangedLocation is
     * false.
     */
    private var lastCoordinate: Coordinate? = null
    /**
     * Set true by the text watcher and key listener, and reset to false once locate() has written
     * its own text into the field.
     */
    private var userChangedLocation: Boolean = false
    /**
     * Kept in sync with the two fields by updateSearchButton; the partner field's Done handler
     * also reads it to decide whether to search.
     */
    var enableSearchButton: ObservableBoolean = ObservableBoolean(false)

    private val searchObserver = SearchObserver()

    /**
     * Triggered through the view model's searchFinishedSignalEmitter; it pops two back stack
     * entries in a row.
     */
    private val searchFinishedSignal = Signal {
        popBackStack()
        popBackStack()
    }

    companion object {

        @JvmStatic
        fun newInstance(dealerSearchViewModel: DealerSearchViewModel): DealerSearchFragment {
            val fragment = DealerSearchFragment()
            fragment.viewModel = dealerSearchViewModel

            return fragment
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToRoot is false because the returned root is attached by the caller.
        binding = DataBindingUtil.inflate<FragmentDealerSearchBinding>(inflater, R.layout.fragment_dealer_search, container, false)
        binding.setFragment(this)

        binding.buttonFragmentDealerSearchStartSearch.setOnClickListener { search() }

        binding.imageButtonFragmentDealerSearchMyLocation.setOnClickListener { locate() }

        // Next moves the keyboard on to the partner name field.
        binding.textInputLayoutFragmentDealerSearchLocation.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
        //To show suggested text or input writing
        binding.textInputLayoutFragmentDealerSearchLocation.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.textInputLayoutFragmentDealerSearchLocation.editText?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                userChangedLocation = true
                updateSearchButton()
            }
        })
        // Typing into the location field means the located coordinate no longer applies
        binding.textInputLayoutFragmentDealerSearchLocation.editText?.let {
            // Replacing the key listener must keep the field's input type, so getInputType hands
            // back the EditText's own value.
            it.keyListener = object : BaseKeyListener() {
                override fun onKeyDown(view: View?, text: Editable?, keyCode: Int, event: KeyEvent?): Boolean {
                    userChangedLocation = true
                    return super.onKeyDown(view, text, keyCode, event)
                }

                override fun getInputType(): Int {
                    return it.inputType
                }
            }
        }

        binding.textInputLayoutFragmentDealerSearchPartnerName.editText?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSearchButton()
            }
        })
        // Done on this last field triggers the editor action handler below.
        binding.textInputLayoutFragmentDealerSearchPartnerName.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        //To show suggested text or input writing
        binding.textInputLayoutFragmentDealerSearchPartnerName.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Returning the button state consumes the action only when a search actually started;
        // otherwise the default Done handling runs.
        binding.textInputLayoutFragmentDealerSearchPartnerName.editText?.setOnEditorActionListener(object : OnEditorEnterOrDonePressedListener() {
            override fun onEditorEnterOrDonePressed(): Boolean {
                if (enableSearchButton.get()) {
                    search()
                }
                return enableSearchButton.get()
            }
        })

        return binding.root
    }

    /**
     * For example, an empty location with partner "A" gives true, while two empty fields give
     * false.
     */
    private fun updateSearchButton() {
        // Enable the button if there is a location and or a servicepartner name. Disable it otherwise.
        enableSearchButton.set(((binding.textInputLayoutFragmentDealerSearchLocation.text?.length ?: 0) > 0
                || (binding.textInputLayoutFragmentDealerSearchPartnerName.text?.length ?: 0) > 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view's lifetime, so result callbacks that touch binding
        // arrive only while the view exists.
        viewModel.addObserver(searchObserver)
    }

    override fun onDestroyView() {
        viewModel.removeObserver(searchObserver)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the observer, the finish signal stays registered for the whole fragment lifetime.
        viewModel.searchFinishedSignalEmitter.addSignal(searchFinishedSignal)
    }

    override fun onDestroy() {
        viewModel.searchFinishedSignalEmitter.removeSignal(searchFinishedSignal)
        super.onDestroy()
    }

    /**
     * Reverse-geocodes the location provider's last known position. If no position is available, a
     * status notification is shown instead and nothing else happens.
     */
    private fun locate() {
        val status = MyLocationUtil.getStatusOfLocationProvider(viewModel.applicationContext, viewModel.navigationContext.locationProvider)
        val myLocation = viewModel.navigationContext.locationProvider.lastKnowPosition

        if (status != MyLocationUtil.MyLocationStatus.POSITION_AVAILABLE || myLocation == null) {
            MyLocationUtil.showNotificationOfMyLocationStatus(viewModel.applicationContext, viewModel.navigationContext.locationProvider)
            return
        }
        showProgressWithText(R.string.dealersearch_user_location_activity_overlay_title)
        // Asks for at most one address for the coordinate.
        viewModel.navigationContext.addressManager.decodeCoordinate(myLocation, 1, object : AsyncCallback<List<ResolvedAddress>, Exception> {
            override fun onSuccess(result: List<ResolvedAddress>?) {

                val res = Success<List<ResolvedAddress>, Exception>(result)
                hideProgress()
                userChangedLocation = false
                // firstOrNull covers both a null and an empty result list; in both cases the bare
                // coordinate is used with a default title.
                val address = (res.result as List<ResolvedAddress>?)?.firstOrNull()
                if (address != null) {
                    updateLocation(address)
                } else {
                    updateLocationWithoutAddress(myLocation)
                }
            }

            override fun onError(error: Exception?) {
                // When the token handler takes the error, nothing further runs here.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {

                    val res: AsyncCallbackResult<List<ResolvedAddress>, Exception> = Fail(error)

                    // res is always a Fail here, so the field gets the default title and the
                    // located coordinate is kept.
                    hideProgress()
                    userChangedLocation = false
                    if(res is Success<*, *>) {
                        updateLocation((res.result as List<ResolvedAddress>?)?.get(0))
                    } else {
                        updateLocationWithoutAddress(myLocation)
                    }
                }
            }
        })
    }

    /**
     * The text is set on the UI thread because this runs from the geocoding callback.
     * lastCoordinate is assigned at once, outside that block.
     */
    private fun updateLocationWithoutAddress(coordinate: Coordinate) {
        runOnUiThread {
            binding.textInputLayoutFragmentDealerSearchLocation.setText(getString(R.string.dealersearch_user_location_default_location_title))
            // Reset after setText, because setText fires the text watcher, which sets the flag to
            // true.
            userChangedLocation = false
        }
        lastCoordinate = coordinate
    }

    private fun updateLocation(resolvedAddress: ResolvedAddress?) {

        // A null address clears lastCoordinate and leaves the field untouched.
        lastCoordinate = resolvedAddress?.coordinate
        if (resolvedAddress != null) {
            runOnUiThread {
                binding.textInputLayoutFragmentDealerSearchLocation.setText(resolvedAddress.getFormattedAddress())
                userChangedLocation = false
            }
        }
    }

    /**
     * Reads both fields and picks the coordinate. If the user edited the location after locate(),
     * for example, coordinate becomes null and only the typed text is searched.
     */
    private fun search() {
        KeyboardUtil.hideKeyboard(this)
        showProgressWithText(R.string.dealersearch_search_activity_overlay_title)
        val location = binding.textInputLayoutFragmentDealerSearchLocation.text.toString()
        val coordinate = if (userChangedLocation) null else lastCoordinate
        val partner = binding.textInputLayoutFragmentDealerSearchPartnerName.text.toString()
        viewModel.search(DealerSearchViewModel.SearchQuery(partner, location, coordinate))
    }

    /**
     * A null or empty array shows a "no results" feedback banner. Otherwise the result fragment is
     * opened with the same view model.
     */
    private fun handleSearchResults(result: Array<out Dealer>?) {
        if (result == null || result.isEmpty()) {
            val notificationViewModel = FeedbackNotificationViewModel(getString(R.string.dealersearch_no_results_banner_message))
            InAppNotificationManager.getInstance().addNotification(notificationViewModel)

        } else {
            val dealerSearchResultFragment = DealerSearchResultFragment.newInstance(viewModel)
            showFragment(dealerSearchResultFragment)
        }
    }

    override fun getToolBarTitle(): String? =
        getString(R.string.servicepartner_title)

    /**
     * Marks this screen as the root of its back stack.
     */
    override fun isBackStackRootFragment(): Boolean {
        return true
    }

    override fun isModal(): Boolean {
        return true
    }

    private fun hideProgress() {
        ProgressManager.getInstance().hideProgress()
    }

    private fun showProgressWithText(titleResourceId: Int) {
        ProgressManager.getInstance().showProgress(getString(titleResourceId))
    }

    inner class SearchObserver : DealerSearchViewModel.Observer {
        /**
         * Hides the overlay started by search() before any outcome is handled. A Fail becomes an
         * error banner whose description comes from BackendExceptionUtil.
         */
        override fun onSearchFinished(result: AsyncCallbackResult<Array<Dealer>, DealerSearchException>) {
            hideProgress()
            when (result) {
                is Success -> handleSearchResults(result.result)
                is Fail -> {
                    val errorMessage = BackendExceptionUtil.getErrorMessage(result.error)
                    val errorNotificationViewModel = ErrorNotificationViewModel(applicationContext.getString(R.string.dealersearch_error_banner_title), errorMessage.getDescription(applicationContext))

                    InAppNotificationManager.getInstance().addNotification(errorNotificationViewModel)
                }
            }
        }
    }
}
