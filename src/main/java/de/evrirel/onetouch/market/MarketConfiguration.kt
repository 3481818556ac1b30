/*
 * Combines an ordered list of market configuration providers into a single provider. Each property
 * takes its value from the earliest provider in the list that returns a non-null value. Every
 * non-null property goes through getItemNonNull, which scans the list again on each read, so
 * nothing is cached and a provider's changes show up on the next access. List order is priority
 * order: put more specific providers first and one that defines everything last, because reading a
 * property that no provider defines throws. audiAPlusURL is the one property that may stay null.
 */
package de.evrirel.onetouch.market

/**
 * Implements the same interface it aggregates, so an instance can itself be placed in another
 * MarketConfiguration's list. The list is kept as given. With an empty list, reading any non-null
 * property throws NoSuchElementException.
 */
class MarketConfiguration(
    private val marketConfigurations: List<MarketConfigurationProvider>
) : MarketConfigurationProvider {

    // Value of the first provider that defines it; throws if none does.
    private fun <T : Any> getItemNonNull(itemGetter: (MarketConfigurationProvider) -> T?): T {
        // first stops at the first provider whose getter result is non-null, and throws
        // NoSuchElementException when no provider matches. The getter is then called a second time
        // on that provider, so the !! holds only if the getter returns a non-null value on
        // repeated calls. Example: for [A returning null, B returning "x", C returning "y"], A is
        // skipped, B matches and "x" is returned, and C is never asked.
        return marketConfigurations.first { itemGetter.invoke(it) != null }.let { itemGetter.invoke(it)!! }
    }

    /**
     * URLs come in Live, PreLive and TestAndIntegration variants for each service. Each variant
     * resolves on its own, so one provider may supply only the Live URL while a later provider
     * supplies the others.
     */
    override val msgBaseURLLive: String
        get() = getItemNonNull { it.msgBaseURLLive }

    override val msgBaseURLPreLive: String
        get() = getItemNonNull { it.msgBaseURLPreLive }

    override val msgBaseURLTestAndIntegration: String
        get() = getItemNonNull { it.msgBaseURLTestAndIntegration }

    override val mbbBaseURLLive: String
        get() = getItemNonNull { it.mbbBaseURLLive }

    override val mbbBaseURLPreLive: String
        get() = getItemNonNull { it.mbbBaseURLPreLive }

    override val mbbBaseURLTestAndIntegration: String
        get() = getItemNonNull { it.mbbBaseURLTestAndIntegration }

    override val mbbOAuthBaseURLLive: String
        get() = getItemNonNull { it.mbbOAuthBaseURLLive }

    override val mbbOAuthBaseURLPreLive: String
        get() = getItemNonNull { it.mbbOAuthBaseURLPreLive }

    override val mbbOAuthBaseURLTestAndIntegration: String
        get() = getItemNonNull { it.mbbOAuthBaseURLTestAndIntegration }

    override val audiIDAuthURLLive: String
        get() = getItemNonNull { it.audiIDAuthURLLive }

    override val audiIDAuthURLPreLive: String
        get() = getItemNonNull { it.audiIDAuthURLPreLive }

    override val audiIDAuthURLTestAndIntegration: String
        get() = getItemNonNull { it.audiIDAuthURLTestAndIntegration }

    override val wegaFormsBaseURLLive: String
        get() = getItemNonNull { it.wegaFormsBaseURLLive }

    override val wegaFormsBaseURLPreLive: String
        get() = getItemNonNull { it.wegaFormsBaseURLPreLive }

    override val wegaFormsBaseURLTestAndIntegration: String
        get() = getItemNonNull { it.wegaFormsBaseURLTestAndIntegration }

    /**
     * Dealer search and media service have only Live and PreLive variants here, with no
     * TestAndIntegration property.
     */
    override val dealerSearchBaseURLLive: String
        get() = getItemNonNull { it.dealerSearchBaseURLLive }

    override val dealerSearchBaseURLPreLive: String
        get() = getItemNonNull { it.dealerSearchBaseURLPreLive }

    override val mediaServiceBaseURLLive: String
        get() = getItemNonNull { it.mediaServiceBaseURLLive }

    override val mediaServiceBaseURLPreLive: String
        get() = getItemNonNull { it.mediaServiceBaseURLPreLive }

    /**
     * For Boolean flags, false is a defined value, not a missing one. With [A null, B false, C
     * true], B's false wins and C is never consulted. Only null falls through to the next
     * provider.
     */
    override val marketSupportsRHMI: Boolean
        get() = getItemNonNull { it.marketSupportsRHMI }

    /**
     * Unlike the other properties, this returns null instead of throwing when no provider defines
     * it, including for an empty list. The matched provider's property is read twice, once in the
     * predicate and once for the result.
     */
    override val audiAPlusURL: String?
        get() = marketConfigurations.firstOrNull { it.audiAPlusURL != null }?.audiAPlusURL

    override val marketSupportsAppFeedback: Boolean
        get() = getItemNonNull { it.marketSupportsAppFeedback }

    override val marketSupportsProfileInbox: Boolean
        get() = getItemNonNull { it.marketSupportsProfileInbox }

    override val showUserManagement: Boolean
        get() = getItemNonNull { it.showUserManagement }

    override val showPrimaryUserContract: Boolean
        get() = getItemNonNull { it.showPrimaryUserContract }

    override val showChinaAppLinkTab: Boolean
        get() = getItemNonNull { it.showChinaAppLinkTab }

    override val showAccountEditProfile: Boolean
        get() = getItemNonNull { it.showAccountEditProfile }

    override val showImprint: Boolean
        get() = getItemNonNull { it.showImprint }

    override val showLegalConsent: Boolean
        get() = getItemNonNull { it.showLegalConsent }

    override val marketSupportsVehicleConfigurationDetails: Boolean
        get() = getItemNonNull { it.marketSupportsVehicleConfigurationDetails }

    override val marketSupportsVehicleConfigurationStandardEquipment: Boolean
        get() = getItemNonNull { it.marketSupportsVehicleConfigurationStandardEquipment }

    override val marketSupportsVehicleConfigurationSpecialEquipment: Boolean
        get() = getItemNonNull { it.marketSupportsVehicleConfigurationSpecialEquipment }

    override val marketSupportsVehicleConfigurationTechnicalSpecification: Boolean
        get() = getItemNonNull { it.marketSupportsVehicleConfigurationTechnicalSpecification }

    override val showVehicleStatusAndServiceIntervals: Boolean
        get() = getItemNonNull { it.showVehicleStatusAndServiceIntervals }

    override val showMyAudiPairing: Boolean
        get() = getItemNonNull { it.showMyAudiPairing }

    /**
     * Unit strings are passed through exactly as returned. An empty string is non-null and
     * therefore counts as defined, so it stops the search.
     */
    override val mapsDatabaseServicesCostUnitString: String
        get() = getItemNonNull { it.mapsDatabaseServicesCostUnitString }

    override val mapsDatabaseServicesLengthUnitString: String
        get() = getItemNonNull { it.mapsDatabaseServicesLengthUnitString }

    override val mapsDatabaseServicesVolumeUnitString: String
        get() = getItemNonNull { it.mapsDatabaseServicesVolumeUnitString }

    override val marketSupportsCostBook: Boolean
        get() = getItemNonNull { it.marketSupportsCostBook }

    override val marketSupportsDriversLog: Boolean
        get() = getItemNonNull { it.marketSupportsDriversLog }

    override val mapsDatabaseServicesFuelConsumptionVolumePerDistance: Boolean
        get() = getItemNonNull { it.mapsDatabaseServicesFuelConsumptionVolumePerDistance }

    override val mapsDatabaseServicesConsumptionUnitString: String
        get() = getItemNonNull { it.mapsDatabaseServicesConsumptionUnitString }

    override val mapsDatabaseServicesCostPerVolumeUnitString: String
        get() = getItemNonNull { it.mapsDatabaseServicesCostPerVolumeUnitString }

    /**
     * The map and places flags each resolve on their own, so marketSupportsGoogleMaps and
     * marketSupportsHEREPlaces can both end up true or both false. No combination is checked here.
     */
    override val marketSupportsGoogleGeocoder: Boolean
        get() = getItemNonNull { it.marketSupportsGoogleGeocoder }

    override val marketSupportsNavigationArea: Boolean
        get() = getItemNonNull { it.marketSupportsNavigationArea }

    override val marketSupportsGooglePlaces: Boolean
        get() = getItemNonNull { it.marketSupportsGooglePlaces }

    override val marketSupportsHEREPlaces: Boolean
        get() = getItemNonNull { it.marketSupportsHEREPlaces }

    override val marketSupportsGoogleMaps: Boolean
        get() = getItemNonNull { it.marketSupportsGoogleMaps }

    override val marketSupportsServiceBook: Boolean
        get() = getItemNonNull { it.marketSupportsServiceBook }

    override val marketSupportsServiceMaintenanceTasks: Boolean
        get() = getItemNonNull { it.marketSupportsServiceMaintenanceTasks }

    override val marketSupportsServiceBoardLiterature: Boolean
        get() = getItemNonNull { it.marketSupportsServiceBoardLiterature }

    override val marketSupportsServiceFieldCampaigns: Boolean
        get() = getItemNonNull { it.marketSupportsServiceFieldCampaigns }

    override val marketSupportsFavoriteServicePartner: Boolean
        get() = getItemNonNull { it.marketSupportsFavoriteServicePartner }

    override val marketSupportsServiceAppointmentHistory: Boolean
        get() = getItemNonNull { it.marketSupportsServiceAppointmentHistory }

    override val marketSupportsServiceAppointmentBooking: Boolean
        get() = getItemNonNull { it.marketSupportsServiceAppointmentBooking }

    override val marketSupportsServiceAppointmentRequest: Boolean
        get() = getItemNonNull { it.marketSupportsServiceAppointmentRequest }

    override val marketSupportsWarrantyDocumentDownload: Boolean
        get() = getItemNonNull { it.marketSupportsWarrantyDocumentDownload }

    /**
     * A threshold of 0 is non-null, so it counts as defined and stops the search like any other
     * number.
     */
    override val serviceWarrantyContractDurationExpiringSoonThreshold: Int
        get() = getItemNonNull { it.serviceWarrantyContractDurationExpiringSoonThreshold }

    override val serviceWarrantyContractOdometerExpiringSoonThreshold: Int
        get() = getItemNonNull { it.serviceWarrantyContractOdometerExpiringSoonThreshold }

    override val marketSupportsOrderedVehicles: Boolean
        get() = getItemNonNull { it.marketSupportsOrderedVehicles }

    override val marketSupportsVehiclePickupDay: Boolean
        get() = getItemNonNull { it.marketSupportsVehiclePickupDay }

    override val marketSupportsOnboardingIntroduction: Boolean
        get() = getItemNonNull { it.marketSupportsOnboardingIntroduction }

    override val marketSupportsUserRegistration: Boolean
        get() = getItemNonNull { it.marketSupportsUserRegistration }

    override val marketSupportsPermissionsOnboarding: Boolean
        get() = getItemNonNull { it.marketSupportsPermissionsOnboarding }

    override val showLoginForgotPassword: Boolean
        get() = getItemNonNull { it.showLoginForgotPassword }

    override val marketSupportsAnalytics: Boolean
        get() = getItemNonNull { it.marketSupportsAnalytics }

    override val vehicleConfigurationWLTPDisclaimerURL: String
        get() = getItemNonNull { it.vehicleConfigurationWLTPDisclaimerURL }

    /**
     * usesMetricUnitSystem and defaultGallonUnit resolve independently and may come from different
     * providers. Nothing here checks that they agree.
     */
    override val usesMetricUnitSystem: Boolean
        get() = getItemNonNull { it.usesMetricUnitSystem }

    override val defaultGallonUnit: String
        get() = getItemNonNull { it.defaultGallonUnit }
}
