/*
 * Drives a market picker. It loads the country list, preselects a country and a language from
 * stored values, the device locale or fallbacks, and lets the UI change either one by display
 * name. It then downloads CMS strings for the chosen pair. Selection state is four observable
 * fields: the Country and Language objects and their name strings, always written in pairs.
 * Construction wires the country loader's completion signal to the default selection.
 * downloadCmsData reports start, success or failure to Observer instances through a result
 * receiver, and only success stores the market and returns the root view model to its current
 * content.
 */
package de.evrirel.onetouch.market

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.preference.PreferenceManager
import android.support.annotation.VisibleForTesting
import de.evrirel.onetouch.cms.CMSDownloadService
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.root.RootViewModel
import de.evrirel.onetouch.signal.Signal
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.markets.Country
import de.ixmevex.audiconnector.markets.Language
import de.ixmevex.logger.L
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import java.util.Locale

class MarketChooserViewModel(rootViewModel: RootViewModel) : DefaultObservableViewModel<MarketChooserViewModel.Observer>() {

    /**
     * Used only to show the current content once a market is chosen or the choice is cancelled.
     */
    private val rootViewModel: RootViewModel = rootViewModel

    /**
     * Mirrors selectedCountry's name and is null when no country is selected;
     * updateSelectedCountry keeps the two in step.
     */
    val selectedCountryName = ObservableString()

    val selectedLanguageName = ObservableString()

    val selectedCountry = NotifyingObservableField<Country?>()

    val selectedLanguage = NotifyingObservableField<Language?>()

    /**
     * Emitted by the loader's request-complete signal, and directly from init if the list had
     * already loaded, so the default selection runs once the country list is available.
     */
    val countriesLoadedSignal: Signal = object : Signal {
        override fun emit() {
            initDefaultSelectedCountry()
        }
    }

    val countriesListViewModel: LoadableRequestSendingViewModel<List<Country>, AudiException>

    /**
     * The signal is attached before observers register and before the LOADED check, so both a load
     * that finishes later and one that already finished lead to a default selection.
     */
    init {
        val marketManager = MarketManager.getInstance()
        countriesListViewModel = LoadableRequestSendingViewModel(marketManager.loadCountriesLoadable as LoadableWithResult<List<Country>, AudiException>)
        countriesListViewModel.requestCompleteSignal.addSignal(countriesLoadedSignal)

        countriesListViewModel.registerLoadingStateObservers()
        if (countriesListViewModel.loadingState == LoadableWithResult.LoadingState.LOADED) { // might be already loaded
            countriesLoadedSignal.emit()
        }
    }

    /**
     * Asks MarketManager on every read; the result is not cached here.
     */
    val isMarketStored: Boolean
        get() {
            val marketManager = MarketManager.getInstance()
            return marketManager.isMarketStored(applicationContext)
        }

    /**
     * The language is chosen first for the new country, so selectedLanguage observers fire before
     * selectedCountry changes; passing null clears both selections and both names.
     */
    private fun updateSelectedCountry(selectedCountry: Country?) {
        selectDefaultLanguage(selectedCountry)
        this.selectedCountry.set(selectedCountry)
        selectedCountryName.set(selectedCountry?.name)
    }

    private fun updateSelectedLanguage(selectedLanguage: Language?) {
        this.selectedLanguage.set(selectedLanguage)
        selectedLanguageName.set(selectedLanguage?.name)
    }

    /**
     * Does nothing while no country is selected; the name is looked up only among the selected
     * country's languages.
     */
    fun setSelectedLanguageByName(name: String) {
        val country = selectedCountry.get() ?: return

        val newLanguageIndex = country.languages.indexOfFirst { it.name == name }
        val newLanguage = country.languages[newLanguageIndex]
        updateSelectedLanguage(newLanguage)
    }

    private fun initDefaultSelectedCountry() {
        selectDefaultCountry()
        selectDefaultLanguage(selectedCountry.get())
    }

    /**
     * Stored code first, then the system code, then the country's first language. For example,
     * stored "de", system "en" and languages [en, fr]: "de" finds nothing and is dropped, so "en"
     * wins; with languages [fr] the result is fr; with a null country it is null.
     */
    private fun selectDefaultLanguage(selectedCountry: Country?) {
        val marketManager = MarketManager.getInstance()

        val storedLanguageCode = marketManager.getStoredLanguageCode(applicationContext)
        val systemLanguageCode = Locale.getDefault().language
        val languageCode = listOf(storedLanguageCode, systemLanguageCode)

        val defaultLanguage = languageCode.mapNotNull { code -> selectedCountry?.languages?.find { it.code == code } }.firstOrNull()
                ?: selectedCountry?.languages?.firstOrNull()

        updateSelectedLanguage(defaultLanguage)
    }

    /**
     * A stored country wins. Otherwise the system country code is tried, then the UK code. With
     * system "FR" and a list holding only GB, the result is the GB entry. If the list is null or
     * neither code matches, null is passed on, which clears country and language.
     */
    private fun selectDefaultCountry() {
        val marketManager = MarketManager.getInstance()

        var country = marketManager.getStoredCountry(applicationContext)

        if (country == null) {
            val countries = countriesListViewModel.get()

            val systemCountryCode = Locale.getDefault().country
            val ukCountryCode = Locale.UK.country
            val countryCodes = listOf(systemCountryCode, ukCountryCode)

            country = countryCodes.mapNotNull { code -> countries?.find { it.code == code } }.firstOrNull()
        }

        updateSelectedCountry(country)
    }

    /**
     * An unknown name or a list that has not loaded yields null, which clears the current
     * selection.
     */
    fun selectCountryByName(countryName: String) {
        val countries = countriesListViewModel.get()
        val newCountry = countries?.find { countryName == it.name }
        updateSelectedCountry(newCountry)
    }

    /**
     * Also called from the receiver after a successful download.
     */
    fun didSelectMarketOrCanceledSelection() {
        rootViewModel.showCurrentContent()
    }

    /**
     * Observers are told the download started only after the null check, so with no country or
     * language they get no event, and every start event is followed by an end event.
     */
    fun downloadCmsData() {
        val language = selectedLanguage.get()
        val country = selectedCountry.get()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Missing key defaults to false, so the service download is the normal path.
        val useLocalStrings = sharedPreferences.getBoolean(KEY_USE_LOCAL_STRINGS, false)

        if (language != null && country != null) {
            notifyStringsDownloadStarted()

            val receiver = DownloadCMSResultReceiver(country, language)
            val intent = Intent(applicationContext, CMSDownloadService::class.java)

            intent.putExtra("EXTRA_RESULT", receiver)
            intent.putExtra("EXTRA_LANGUAGE_CODE", language.code)
            intent.putExtra("EXTRA_COUNTRY_CODE", country.code)
            intent.putExtra("EXTRA_VIA_LANGUAGE_CHANGE", true)

            if (!useLocalStrings) {
                applicationContext.startService(intent)
            } else {
                // Local mode skips the service and feeds the receiver the same success bundle the
                // service path needs, so the market is stored at once on the calling thread.
                val bundle = Bundle()
                bundle.putBoolean("DOWNLOAD_STATUS", true)
                receiver.onReceiveResult(Activity.RESULT_OK, bundle)
            }
        } else {
            L.e("downloadCmsData(): The selected language or country is null! This should never happen!")
        }
    }

    /**
     * Results the service sends are posted to the main looper, so observers and storeMarket run on
     * the main thread there.
     */
    private inner class DownloadCMSResultReceiver(private val selectedCountry: Country, private val selectedLanguage: Language) : ResultReceiver(Handler(Looper.getMainLooper())) {

        public override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)

            // Success needs RESULT_OK and a DOWNLOAD_STATUS entry that is true; anything else,
            // including RESULT_OK with a false or missing status, takes the failure branch.
            if (resultCode == Activity.RESULT_OK && resultData?.containsKey("DOWNLOAD_STATUS") == true && resultData.getBoolean("DOWNLOAD_STATUS", false)) {
                val marketManager = MarketManager.getInstance()
                val context = applicationContext

                // Stored before the root view model switches content and before observers hear of
                // success.
                marketManager.storeMarket(context, selectedCountry, selectedLanguage)
                didSelectMarketOrCanceledSelection()
                notifyStringsDownloadSuccessfully()
            } else {
                // The error comes from the DOWNLOAD_ERROR extra when present; otherwise observers
                // get null.
                val error: Throwable? = if (resultData?.containsKey("DOWNLOAD_ERROR") == true) resultData.getSerializable("DOWNLOAD_ERROR") as Throwable else null
                notifyStringsDownloadFailed(selectedLanguage, error)
            }
        }
    }

    private fun notifyStringsDownloadStarted() {
        notifyObservers (object : NotifyObserverDelegate<MarketChooserViewModel.Observer> {
            override fun doNotifyObserver(observer: MarketChooserViewModel.Observer) {
                observer.stringsDownloadStarted()
            }
        })
    }

    private fun notifyStringsDownloadSuccessfully() {
        notifyObservers (object : NotifyObserverDelegate<MarketChooserViewModel.Observer> {
            override fun doNotifyObserver(observer: MarketChooserViewModel.Observer) {
                observer.stringsDownloadSuccessfully()
            }
        })
    }

    private fun notifyStringsDownloadFailed(selectedLanguage: Language, error: Throwable?) {
        notifyObservers (object : NotifyObserverDelegate<MarketChooserViewModel.Observer> {
            override fun doNotifyObserver(observer: MarketChooserViewModel.Observer) {
                observer.stringsDownloadFailed(selectedLanguage, error)
            }
        })
    }

    /**
     * Each download that starts gets exactly one of the success or failure callbacks, always after
     * stringsDownloadStarted.
     */
    interface Observer {

        fun stringsDownloadStarted()

        fun stringsDownloadSuccessfully()

        fun stringsDownloadFailed(selectedLanguage: Language, error: Throwable?)
    }

    companion object {

        /**
         * Boolean in the default shared preferences; true makes downloadCmsData report success
         * without starting CMSDownloadService.
         */
        @VisibleForTesting
        const val KEY_USE_LOCAL_STRINGS = "use_local_strings"
    }
}
