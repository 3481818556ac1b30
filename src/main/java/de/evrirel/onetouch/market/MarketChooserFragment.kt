/*
 * Lets the user choose a market, first a country and then one of its languages, on two wheel
 * pickers backed by a MarketChooserViewModel. onCreateView binds the layout, creates the markets
 * loading handler and registers the observers. onResume asks the handler to reload the country
 * list unless it is already loaded. When loading finishes, the country wheel is filled, and each
 * change of the selected country refills the language wheel. Wheel choices go back to the view
 * model by name, and the accept button starts a strings download whose start, success and failure
 * drive a progress screen and a retry dialog.
 */
package de.evrirel.onetouch.market

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aigestudio.wheelpicker.WheelPicker

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentMarketChooserBinding
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.onPropertyChanged
import de.evrirel.onetouch.util.loadables.LoadableRequestSendingViewHandler
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.markets.Country
import de.ixmevex.audiconnector.markets.Language
import de.ixmevex.audiui.dialog.AlertDialogFragment
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L

class MarketChooserFragment : OneTouchViewModelFragment<MarketChooserViewModel>() {

    private var countryWheelPicker: WheelPicker? = null
    private var languageWheelPicker: WheelPicker? = null
    private val marketChooserViewModelObserver = MarketChooserViewModelObserver()
    var marketsLoadableRequestSendingViewHandler: LoadableRequestSendingViewHandler<List<Country>, AudiException>? = null
    @Suppress("PrivatePropertyName")
    private val countriesExpanded = NotifyingObservableBoolean(false)
    @Suppress("PrivatePropertyName")
    private val languagesExpanded = NotifyingObservableBoolean(false)
    val languageChooserExpandable = NotifyingObservableBoolean(false)
    val countryChooserExpandable = NotifyingObservableBoolean(true)
    /**
     * Refills the language wheel for the new country and allows the language dropdown only when
     * there is more than one language, e.g. two languages give true, while one language or a null
     * country give false.
     */
    private val selectedCountryDidChangeCallback = onPropertyChanged { _ ->
        val country = viewModel.selectedCountry.get() as Country?
        updateLanguageData(country)
        val expandable = (country?.languages?.size ?: 0) > 1
        languageChooserExpandable.set(expandable)
    }

    /**
     * Names keep the order of the loaded list, so wheel position i stands for country i; the list
     * is empty while no countries are loaded.
     */
    private val countryNameList: List<String>
        get() = (viewModel.countriesListViewModel.get() as List<Country>?)?.map { it.name } ?: emptyList()

    /**
     * Drives the loading overlay and error alert for the country list request, working on the view
     * model's countriesListViewModel.
     */
    inner class MarketsLoadableRequestSendingViewHandler(fragmentContext: Context) : LoadableRequestSendingViewHandler<List<Country>, AudiException>(fragmentContext, viewModel.countriesListViewModel) {
        override fun getLoadingTitleResource(): Int {
            return R.string.onboarding_market_chooser_markets_download_activity_overlay_description
        }

        override fun getErrorTitleResource(): Int {
            return R.string.onboarding_market_chooser_markets_download_failed_alert_title
        }

        // Fills the country wheel from the view model once the request has finished.
        override fun onRequestSendingFinished() {
            updateCountryList(viewModel.countriesListViewModel.get() as List<Country>?)
        }

        override fun isDismissable(): Boolean {
            return false
        }

        override fun isCancelable(): Boolean {
            // Cancelling is possible only if a market is already stored.
            return viewModel.isMarketStored
        }

        override fun onRequestSendingDismissed(dismissAction: AlertDialogFragment.DismissAction) {
            super.onRequestSendingDismissed(dismissAction)
            // Any dismissal except the positive button leaves this screen and reports the
            // selection as ended to the view model.
            if (dismissAction != AlertDialogFragment.DismissAction.POSITIVE_BUTTON) {
                popBackStack()
                viewModel.didSelectMarketOrCanceledSelection()
            }
        }

        override fun shouldNotifyOnRegister(): Boolean {
            return true
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<FragmentMarketChooserBinding>(layoutInflater, R.layout.fragment_market_chooser, container, false)
        binding.marketChooserViewModel = viewModel
        binding.marketChooserFragment = this
        countryWheelPicker = binding.wheelPickerMarketChooserSelectCountry
        languageWheelPicker = binding.wheelPickerMarketChooserSelectLanguage
        // A recreated view first drops the registrations made for the previous view.
        if (marketsLoadableRequestSendingViewHandler != null) {
            unregisterMarketChooserViewModelObserver()
        }
        // Each new view gets a new handler built on the application context; it must exist before
        // the next call so that its observers are registered along with the others.
        marketsLoadableRequestSendingViewHandler = MarketsLoadableRequestSendingViewHandler(applicationContext)
        registerMarketChooserViewModelObserver()
        initMarketChooserLayout(binding)
        initLanguageChooserLayout(binding)
        binding.linearLayoutMarketChooserSelectCountryInputContainer.setOnClickListener {
            countriesExpanded.toggle()
        }
        binding.linearLayoutMarketChooserSelectLanguageInputContainer.setOnClickListener {
            languagesExpanded.toggle()
        }
        binding.buttonMarketChooserAccept.setOnClickListener {
            viewModel.downloadCmsData()
        }
        binding.buttonMarketChooserCancel.setOnClickListener {
            viewModel.didSelectMarketOrCanceledSelection()
        }
        binding.wheelPickerMarketChooserSelectCountry.setOnWheelChangeListener(CountryWheelPickerChangeListener())
        binding.wheelPickerMarketChooserSelectLanguage.setOnWheelChangeListener(LanguageWheelPickerChangeListener())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Any state other than LOADED, e.g. a request that failed or never ran, triggers a new
        // request when the fragment resumes.
        if (viewModel.countriesListViewModel.loadingState != LoadableWithResult.LoadingState.LOADED) {
            marketsLoadableRequestSendingViewHandler?.reloadRequest()
        }
    }

    private fun registerMarketChooserViewModelObserver() {
        viewModel.addObserver(marketChooserViewModelObserver)
        // The callback is added with a second argument of true.
        viewModel.selectedCountry.addOnPropertyChangedCallback(selectedCountryDidChangeCallback, true)
        marketsLoadableRequestSendingViewHandler?.registerObservers()
    }

    private fun unregisterMarketChooserViewModelObserver() {
        viewModel.removeObserver(marketChooserViewModelObserver)
        viewModel.selectedCountry.removeOnPropertyChangedCallback(selectedCountryDidChangeCallback)
        marketsLoadableRequestSendingViewHandler?.unregisterObservers()
    }

    /**
     * Matches the registration done in onCreateView, so the view model stops calling into this
     * fragment once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterMarketChooserViewModelObserver()
    }

    private fun initMarketChooserLayout(binding: FragmentMarketChooserBinding) {
        // Applies the current expanded flag to the icon and the layout before the binding gets the
        // observable, so a recreated view starts in the stored state.
        binding.dropdowniconMarketChooserCountries.setExpanded(countriesExpanded.get(), false)
        binding.expandableLayoutMarketChooserCountries.setExpanded(countriesExpanded.get(), false)
        binding.countriesExpanded = countriesExpanded
    }

    private fun initLanguageChooserLayout(binding: FragmentMarketChooserBinding) {
        binding.dropdowniconMarketChooserLanguages.setExpanded(languagesExpanded.get(), false)
        binding.expandableLayoutMarketChooserLanguage.setExpanded(languagesExpanded.get(), false)
        binding.languagesExpanded = languagesExpanded
    }

    /**
     * Does its work on the UI thread because it changes the language wheel; a null country leaves
     * the wheel as it is.
     */
    private fun updateLanguageData(selectedCountry: Country?) {
        runOnUiThread {
            if (selectedCountry != null) {
                val languageNameList = selectedCountry.languageNames()
                if (languageNameList != null) {
                    languageWheelPicker?.setData(languageNameList)
                    val languageList = selectedCountry.languages
                    // Finds the view model's selected language by code in the country's language
                    // list and moves the wheel to that position.
                    val index = languageList.indexOfFirst { language -> language.code == viewModel.selectedLanguage.get()?.code }
                    languageWheelPicker?.setSelectedItemPosition(index)
                    // Hide the dropdown, if there is only one language.
                    if (languageNameList.size <= 1) {
                        languagesExpanded.set(false)
                    }
                }
            }
        }
    }

    /**
     * The names come from the view model through countryNameList, while countryList is used only
     * to find the selected position; an empty name list changes nothing.
     */
    private fun updateCountryList(countryList: List<Country>?) {
        runOnUiThread {
            val countryNameList = countryNameList
            if (!countryNameList.isEmpty()) {
                countryWheelPicker?.setData(countryNameList)
                val selectedCountry = viewModel.selectedCountry.get() as Country?
                if (countryList != null) {
                    val index = getIndexOfCountry(selectedCountry, countryList)
                    countryWheelPicker?.setSelectedItemPosition(index)
                }
                // Do not display a wheel picker, if there is only one item in the list.
                if (countryNameList.size <= 1) {
                    countryChooserExpandable.set(false)
                } else {
                    countryChooserExpandable.set(true)
                }
            }
        }
    }

    /**
     * Matches by country code; gives -1 when the selected country is not in the list and 0 when
     * the list is null.
     */
    private fun getIndexOfCountry(selectedCountry: Country?, countryList: List<Country>?): Int {
        if (countryList != null) {
            return countryList.indexOfFirst { country -> country.code == selectedCountry?.code }
        }
        return 0
    }

    private fun showStringsLoadingErrorDialog(selectedLanguage: Language, error: Throwable?) {
        L.d("showStringsLoadingErrorDialog()")
        val errorMessage = BackendExceptionUtil.getErrorMessage(error)
        val errorDescription = errorMessage.getDescription(applicationContext)
        val alertDialogViewModel = AlertDialogViewModel.Builder()
                .title(getString(R.string.onboarding_market_chooser_strings_download_failed_alert_title))
                .message(errorDescription)
                .positiveButtonTitle(getString(R.string.general_retry_button_title))
                .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                .positiveButtonOnClickListener {
                    L.d("showStringsLoadingErrorDialog(): Try to load strings from backend again.")
                    // Retrying starts the download again, so its progress and result come back
                    // through MarketChooserViewModelObserver.
                    viewModel.downloadCmsData()
                }
                .negativeButtonOnClickListener {
                    L.d("showStringsLoadingErrorDialog(): Cancelled download.")
                }
                .build()
        DialogManager.getInstance().showDialog(alertDialogViewModel)
    }

    private fun showDownloadStringsProgress() {
        showProgressScreen(getString(R.string.onboarding_market_chooser_strings_download_activity_overlay_description))
    }

    private fun hideProgress() {
        hideProgressScreen(false)
    }

    /**
     * The back press is handled here only when a market is stored; otherwise false is returned.
     */
    override fun onHandleBackPress(): Boolean {
        return if (viewModel.isMarketStored) {
            viewModel.didSelectMarketOrCanceledSelection()
            true
        } else {
            false
        }
    }

    private inner class CountryWheelPickerChangeListener : WheelPicker.OnWheelChangeListener {
        override fun onWheelScrolled(index: Int) {}

        override fun onWheelSelected(index: Int) {
            // getOrNull skips positions outside the current name list, which can occur while the
            // country list is empty or being replaced.
            val countryName = countryNameList.getOrNull(index)
            if (countryName != null) {
                viewModel.selectCountryByName(countryName)
            }
        }

        override fun onWheelScrollStateChanged(index: Int) {}
    }

    private inner class LanguageWheelPickerChangeListener : WheelPicker.OnWheelChangeListener {
        override fun onWheelScrolled(index: Int) {

        }

        override fun onWheelSelected(index: Int) {
            val selectedLanguageName: String?
            if (languageWheelPicker != null) {
                // Reads the name shown at that position from the wheel's own data and passes it on
                // only while a country is selected.
                selectedLanguageName = languageWheelPicker?.data?.get(index)?.toString()
                if (selectedLanguageName != null && viewModel.selectedCountry.get() != null) {
                    viewModel.setSelectedLanguageByName(selectedLanguageName)
                }
            }
        }

        override fun onWheelScrollStateChanged(index: Int) {
        }
    }

    private inner class MarketChooserViewModelObserver : MarketChooserViewModel.Observer {
        override fun stringsDownloadStarted() {
            L.d("stringsDownloadStarted()")
            // Any progress screen still shown is hidden before the strings download overlay
            // appears.
            hideProgress()
            showDownloadStringsProgress()
        }

        override fun stringsDownloadSuccessfully() {
            L.d("stringsDownloadSuccessfully()")
            hideProgress()
        }

        override fun stringsDownloadFailed(selectedLanguage: Language, error: Throwable?) {
            L.d("stringsDownloadFailed()")
            // The progress screen is hidden before the error dialog opens, so the dialog is not
            // covered by the overlay.
            hideProgress()
            showStringsLoadingErrorDialog(selectedLanguage, error)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: MarketChooserViewModel): MarketChooserFragment {
            val marketChooserFragment = MarketChooserFragment()
            marketChooserFragment.viewModel = viewModel
            return marketChooserFragment
        }
    }
}
