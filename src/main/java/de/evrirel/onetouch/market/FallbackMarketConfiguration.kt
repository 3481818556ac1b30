package de.evrirel.onetouch.market

/**
 * Fallback market configuration providing default values for all market settings.
 */
class FallbackMarketConfiguration(

    // MSG base URLs
    override val msgBaseURLLive: String = "https://msg.evrirel.de",
    override val msgBaseURLPreLive: String = "https://pre-msg.evrirel.de",
    override val msgBaseURLTestAndIntegration: String = "https://test-msg.evrirel.de",

    // MBB (Connect) base URLs
    override val mbbBaseURLLive: String = "https://msg.evrirel.de",
    override val mbbBaseURLPreLive: String = "https://pre-msg.evrirel.de",
    override val mbbBaseURLTestAndIntegration: String = "https://test-msg.evrirel.de",
    // MBB OAuth base URLs
    override val mbbOAuthBaseURLLive: String = "https://mbboauth-1d.prd.ece.vwg-connect.com/mbbcoauth",
    override val mbbOAuthBaseURLPreLive: String = "https://mbboauth-1d.app.ece.vwg-connect.com/mbbcoauth",
    override val mbbOAuthBaseURLTestAndIntegration: String = "https://mbboauth-1d.demo.ece.vwg-connect.com/mbbcoauth",

    // Audi ID auth base URLs.
    override val audiIDAuthURLLive: String = "https://id.audi.com",
    override val audiIDAuthURLPreLive: String = "https://pre-id.audi.com",
    override val audiIDAuthURLTestAndIntegration: String = "https://tui-id.audi.com",

    // WEGA forms base URLs
    override val wegaFormsBaseURLLive: String = "https://forms.audi.com/forms/forms/",
    override val wegaFormsBaseURLPreLive: String = "https://pre-forms.audi.com/forms/forms/",
    override val wegaFormsBaseURLTestAndIntegration: String = "https://tui-wega.audi.com/forms/forms/",

    // Dealer search base URLs
    override val dealerSearchBaseURLLive: String = "https://cache-dealersearch.audi.com",
    override val dealerSearchBaseURLPreLive: String = "https://pre-cache-dealersearch.audi.com",

    // Media Service base URLs
    override val mediaServiceBaseURLLive: String = "https://mediaservice.audi.com",
    override val mediaServiceBaseURLPreLive: String = "https://pre-mediaservice.audi.com",

    // Feature flags

    // If true, the app supports RHMI devices.
    override val marketSupportsRHMI: Boolean = true,

    // Audi A+ URL, not set by default.
    override val audiAPlusURL: String? = null,

    // If true, app feedback is supported.
    override val marketSupportsAppFeedback: Boolean = false,

    // If true, the profile inbox feature is enabled.
    override val marketSupportsProfileInbox: Boolean = true,

    // If true, the user view is displayed, otherwise the user view is hidden from the app.
    override val showUserManagement: Boolean = true,

    // If true, user is able to set a primary user
    override val showPrimaryUserContract: Boolean = true,

    // If true, the China app link tab is shown.
    override val showChinaAppLinkTab: Boolean = false,

    // Set to false to hide the profile option in the profile view.
    override val showAccountEditProfile: Boolean = true,

    // Imprint.
    override val showImprint: Boolean = true,

    // Legal consent.
    override val showLegalConsent: Boolean = true,

    // If true, vehicle configuration details are shown.
    override val marketSupportsVehicleConfigurationDetails: Boolean = true,

    // If true, a standard equipment view is enabled.
    override val marketSupportsVehicleConfigurationStandardEquipment: Boolean = true,

    // If true, a special equipment view is enabled.
    override val marketSupportsVehicleConfigurationSpecialEquipment: Boolean = true,

    // If true, a technical specification view is enabled.
    override val marketSupportsVehicleConfigurationTechnicalSpecification: Boolean = true,

    // If true, the vehicle status and service intervals view is enabled.
    override val showVehicleStatusAndServiceIntervals: Boolean = true,

    // If true, pairing with MyAudi is possible
    override val showMyAudiPairing: Boolean = true,

    // Unit strings
    override val mapsDatabaseServicesCostUnitString: String = "€",
    override val mapsDatabaseServicesLengthUnitString: String = "km",
    override val mapsDatabaseServicesVolumeUnitString: String = "l",

    // If true, the cost book feature is enabled.
    override val marketSupportsCostBook: Boolean = true,
    override val marketSupportsDriversLog: Boolean = true,
    override val mapsDatabaseServicesFuelConsumptionVolumePerDistance: Boolean = true,
    override val mapsDatabaseServicesConsumptionUnitString: String = "l/100km",
    override val mapsDatabaseServicesCostPerVolumeUnitString: String = "€/l",

    override val marketSupportsGoogleGeocoder: Boolean = true,

    // If true, the navigation area search feature is enabled.
    override val marketSupportsNavigationArea: Boolean = true,

    // If true, the Google Places feature is enabled.
    override val marketSupportsGooglePlaces: Boolean = true,

    // If true, the HERE Places feature is enabled.
    override val marketSupportsHEREPlaces: Boolean = false,

    // If true, Google Maps feature is enabled.
    override val marketSupportsGoogleMaps: Boolean = false,

    // If true, the Service Book feature is enabled.
    override val marketSupportsServiceBook: Boolean = true,

    override val marketSupportsServiceMaintenanceTasks: Boolean = true,
    override val marketSupportsServiceBoardLiterature: Boolean = true,
    override val marketSupportsServiceFieldCampaigns: Boolean = true,
    override val marketSupportsFavoriteServicePartner: Boolean = true,

    // If true, the service appointment history feature is enabled.
    override val marketSupportsServiceAppointmentHistory: Boolean = false,

    // If true, service appointment booking can be performed.
    override val marketSupportsServiceAppointmentBooking: Boolean = false,

    // If true, service appointment requests can be performed.
    override val marketSupportsServiceAppointmentRequest: Boolean = false,

    // If true, warranty documents can be downloaded.
    override val marketSupportsWarrantyDocumentDownload: Boolean = true,

    // How many seconds before end of warranty contract duration the user should be warned.
    override val serviceWarrantyContractDurationExpiringSoonThreshold: Int = 180 * 24 * 60 * 60,

    // How many kilometers before end of warranty contract odometer the user should be warned about.
    override val serviceWarrantyContractOdometerExpiringSoonThreshold: Int = 20000,

    override val marketSupportsOrderedVehicles: Boolean = false,

    override val marketSupportsVehiclePickupDay: Boolean = true,

    override val marketSupportsOnboardingIntroduction: Boolean = true,

    // Whether user registration is supported.
    override val marketSupportsUserRegistration: Boolean = true,

    override val marketSupportsPermissionsOnboarding: Boolean = true,

    override val showLoginForgotPassword: Boolean = true,

    override val marketSupportsAnalytics: Boolean = true,

    override val vehicleConfigurationWLTPDisclaimerURL: String = "https://www.evrirel.de/wltp",

    override val usesMetricUnitSystem: Boolean = true,
    override val defaultGallonUnit: String = "us"
) : MarketConfigurationProvider
