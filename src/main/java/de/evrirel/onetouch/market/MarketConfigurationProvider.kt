/*
 * Declares a read-only set of market settings: feature switches, display units and unit strings,
 * expiry thresholds, and base URLs for several backends. Every property is nullable, so an
 * implementation can leave any setting without a value and callers must decide what null means.
 * Most backend URLs come in PreLive, TestAndIntegration and Live variants, but the media service
 * and dealer search have only PreLive and Live.
 */
package de.evrirel.onetouch.market

/**
 * Only declares properties, with no functions or defaults, so an implementation must supply every
 * value, even if that value is null.
 */
interface MarketConfigurationProvider {
    /**
     * Boolean values form three groups. Most are marketSupports... switches that gate features. A
     * few are show... flags for screens and tabs. usesMetricUnitSystem and
     * mapsDatabaseServicesFuelConsumptionVolumePerDistance pick unit conventions. The String
     * values are unit labels, the default gallon unit and URLs. The two Int values are the
     * odometer and duration thresholds for warranty contracts that are expiring soon.
     */
    val usesMetricUnitSystem: Boolean?
    val marketSupportsFavoriteServicePartner: Boolean?
    val marketSupportsNavigationArea: Boolean?
    val marketSupportsServiceAppointmentBooking: Boolean?
    val marketSupportsServiceAppointmentHistory: Boolean?
    val marketSupportsServiceAppointmentRequest: Boolean?
    val defaultGallonUnit: String?
    val marketSupportsAnalytics: Boolean?
    val marketSupportsGooglePlaces: Boolean?
    val marketSupportsGoogleMaps: Boolean?
    val showChinaAppLinkTab: Boolean?
    val marketSupportsServiceBoardLiterature: Boolean?
    val marketSupportsServiceBook: Boolean?
    val marketSupportsServiceMaintenanceTasks: Boolean?
    val marketSupportsDriversLog: Boolean?
    val vehicleConfigurationWLTPDisclaimerURL: String?
    val marketSupportsVehicleConfigurationTechnicalSpecification: Boolean?
    val marketSupportsVehicleConfigurationDetails: Boolean?
    val marketSupportsVehicleConfigurationStandardEquipment: Boolean?
    val marketSupportsVehicleConfigurationSpecialEquipment: Boolean?
    val marketSupportsCostBook: Boolean?
    val mapsDatabaseServicesFuelConsumptionVolumePerDistance: Boolean?
    val mapsDatabaseServicesCostUnitString: String?
    val mapsDatabaseServicesCostPerVolumeUnitString: String?
    val mapsDatabaseServicesConsumptionUnitString: String?
    val mapsDatabaseServicesVolumeUnitString: String?
    val mapsDatabaseServicesLengthUnitString: String?
    val marketSupportsHEREPlaces: Boolean?
    val marketSupportsRHMI: Boolean?
    val marketSupportsGoogleGeocoder: Boolean?
    val marketSupportsVehiclePickupDay: Boolean?
    val marketSupportsPermissionsOnboarding: Boolean?
    val marketSupportsOnboardingIntroduction: Boolean?
    val marketSupportsUserRegistration: Boolean?
    val marketSupportsWarrantyDocumentDownload: Boolean?
    val serviceWarrantyContractOdometerExpiringSoonThreshold: Int?
    val serviceWarrantyContractDurationExpiringSoonThreshold: Int?
    val showImprint: Boolean?
    val showPrimaryUserContract: Boolean?
    val marketSupportsAppFeedback: Boolean?
    val marketSupportsOrderedVehicles: Boolean?
    val marketSupportsProfileInbox: Boolean?
    val marketSupportsServiceFieldCampaigns: Boolean?
    val audiIDAuthURLPreLive: String?
    val audiIDAuthURLLive: String?
    val audiIDAuthURLTestAndIntegration: String?
    val wegaFormsBaseURLPreLive: String?
    val wegaFormsBaseURLTestAndIntegration: String?
    val wegaFormsBaseURLLive: String?
    val mbbBaseURLPreLive: String?
    val mbbBaseURLTestAndIntegration: String?
    val mbbBaseURLLive: String?
    val msgBaseURLPreLive: String?
    val msgBaseURLTestAndIntegration: String?
    val msgBaseURLLive: String?
    val mediaServiceBaseURLPreLive: String?
    val mediaServiceBaseURLLive: String?
    val dealerSearchBaseURLPreLive: String?
    val dealerSearchBaseURLLive: String?
    val audiAPlusURL: String?
    val showMyAudiPairing: Boolean?
    val showVehicleStatusAndServiceIntervals: Boolean?
    val showLegalConsent: Boolean?
    val showUserManagement: Boolean?
    val showLoginForgotPassword: Boolean?
    val mbbOAuthBaseURLPreLive: String?
    val mbbOAuthBaseURLTestAndIntegration: String?
    val mbbOAuthBaseURLLive: String?
    val showAccountEditProfile: Boolean?
}
