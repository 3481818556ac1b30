/*
 * Holds one market's configuration as an immutable, Java-serializable object that implements
 * MarketConfigurationProvider, and builds that object from a JSONObject. The configuration covers
 * service base URLs in Live, PreLive and TestAndIntegration variants, feature switches, unit
 * strings and two warranty thresholds. Data enters through the companion's deserialize. It reads
 * each property from the JSON by its key with JSON.decodeOptional and passes the value to the
 * primary constructor by name. Consumers then read the values through the interface's overridden
 * properties. No mutable state is shared and no call order is needed, and a null input or a
 * JSONException while decoding yields null instead of an instance; only the JSONException is
 * logged.
 */
package de.evrirel.onetouch.market

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.logger.L
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Each constructor parameter is a val that overrides a property of MarketConfigurationProvider, so
 * the interface's members are served straight from these stored values and cannot change after
 * construction. All are nullable and stored exactly as given; this class applies no defaults, so a
 * null reaches callers of the provider unchanged and they must handle it. No parameter has a
 * default value, so a property added here must also be supplied at every construction site,
 * including the named-argument call in deserialize, or compilation fails. Because the class is
 * Serializable, every property type must stay serializable; String, Boolean and Int already are.
 */
class LoadedMarketConfiguration(
        override val msgBaseURLLive: kotlin.String?,
        override val msgBaseURLPreLive: kotlin.String?,
        override val msgBaseURLTestAndIntegration: kotlin.String?,
        override val mbbBaseURLLive: kotlin.String?,
        override val mbbBaseURLPreLive: kotlin.String?,
        override val mbbBaseURLTestAndIntegration: kotlin.String?,
        override val mbbOAuthBaseURLLive: kotlin.String?,
        override val mbbOAuthBaseURLPreLive: kotlin.String?,
        override val mbbOAuthBaseURLTestAndIntegration: kotlin.String?,
        override val audiIDAuthURLLive: kotlin.String?,
        override val audiIDAuthURLPreLive: kotlin.String?,
        override val audiIDAuthURLTestAndIntegration: kotlin.String?,
        override val wegaFormsBaseURLLive: kotlin.String?,
        override val wegaFormsBaseURLPreLive: kotlin.String?,
        override val wegaFormsBaseURLTestAndIntegration: kotlin.String?,
        override val dealerSearchBaseURLLive: kotlin.String?,
        override val dealerSearchBaseURLPreLive: kotlin.String?,
        override val mediaServiceBaseURLLive: kotlin.String?,
        override val mediaServiceBaseURLPreLive: kotlin.String?,
        override val marketSupportsRHMI: kotlin.Boolean?,
        override val audiAPlusURL: kotlin.String?,
        override val marketSupportsAppFeedback: kotlin.Boolean?,
        override val marketSupportsProfileInbox: kotlin.Boolean?,
        override val showUserManagement: kotlin.Boolean?,
        override val showPrimaryUserContract: kotlin.Boolean?,
        override val showChinaAppLinkTab: kotlin.Boolean?,
        override val showAccountEditProfile: kotlin.Boolean?,
        override val showImprint: kotlin.Boolean?,
        override val showLegalConsent: kotlin.Boolean?,
        override val marketSupportsVehicleConfigurationDetails: kotlin.Boolean?,
        override val marketSupportsVehicleConfigurationStandardEquipment: kotlin.Boolean?,
        override val marketSupportsVehicleConfigurationSpecialEquipment: kotlin.Boolean?,
        override val marketSupportsVehicleConfigurationTechnicalSpecification: kotlin.Boolean?,
        override val showVehicleStatusAndServiceIntervals: kotlin.Boolean?,
        override val showMyAudiPairing: kotlin.Boolean?,
        override val mapsDatabaseServicesCostUnitString: kotlin.String?,
        override val mapsDatabaseServicesLengthUnitString: kotlin.String?,
        override val mapsDatabaseServicesVolumeUnitString: kotlin.String?,
        override val marketSupportsCostBook: kotlin.Boolean?,
        override val marketSupportsDriversLog: kotlin.Boolean?,
        override val mapsDatabaseServicesFuelConsumptionVolumePerDistance: kotlin.Boolean?,
        override val mapsDatabaseServicesConsumptionUnitString: kotlin.String?,
        override val mapsDatabaseServicesCostPerVolumeUnitString: kotlin.String?,
        override val marketSupportsGoogleGeocoder: kotlin.Boolean?,
        override val marketSupportsNavigationArea: kotlin.Boolean?,
        override val marketSupportsGooglePlaces: kotlin.Boolean?,
        override val marketSupportsHEREPlaces: kotlin.Boolean?,
        override val marketSupportsGoogleMaps: kotlin.Boolean?,
        override val marketSupportsServiceBook: kotlin.Boolean?,
        override val marketSupportsServiceMaintenanceTasks: kotlin.Boolean?,
        override val marketSupportsServiceBoardLiterature: kotlin.Boolean?,
        override val marketSupportsServiceFieldCampaigns: kotlin.Boolean?,
        override val marketSupportsFavoriteServicePartner: kotlin.Boolean?,
        override val marketSupportsServiceAppointmentHistory: kotlin.Boolean?,
        override val marketSupportsServiceAppointmentBooking: kotlin.Boolean?,
        override val marketSupportsServiceAppointmentRequest: kotlin.Boolean?,
        override val marketSupportsWarrantyDocumentDownload: kotlin.Boolean?,
        override val serviceWarrantyContractDurationExpiringSoonThreshold: kotlin.Int?,
        override val serviceWarrantyContractOdometerExpiringSoonThreshold: kotlin.Int?,
        override val marketSupportsOrderedVehicles: kotlin.Boolean?,
        override val marketSupportsVehiclePickupDay: kotlin.Boolean?,
        override val marketSupportsOnboardingIntroduction: kotlin.Boolean?,
        override val marketSupportsUserRegistration: kotlin.Boolean?,
        override val marketSupportsPermissionsOnboarding: kotlin.Boolean?,
        override val showLoginForgotPassword: kotlin.Boolean?,
        override val marketSupportsAnalytics: kotlin.Boolean?,
        override val vehicleConfigurationWLTPDisclaimerURL: kotlin.String?,
        override val usesMetricUnitSystem: kotlin.Boolean?,
        override val defaultGallonUnit: kotlin.String?) : Serializable, MarketConfigurationProvider {

    // The companion keeps no runtime state; it carries only the serialization version constant and
    // the JSON factory.
    companion object {
        /**
         * Declaring serialVersionUID fixes the class version that Java serialization writes and
         * checks, instead of one computed from the class shape. As a const in the companion it is
         * emitted as a private static final field on LoadedMarketConfiguration itself, which is
         * where serialization looks for it. While it stays fixed, adding a property still lets
         * older streams load, with the new field coming back null. Retyping a property can still
         * make old data fail to read, and changing this number makes every previously written
         * instance unreadable.
         */
        private const val serialVersionUID = 2131121898454470502L

        @JvmStatic
        fun deserialize(serialized: JSONObject?): LoadedMarketConfiguration? {
            // A null JSONObject goes straight to the else branch without touching the decoder or
            // the logger.
            return if (serialized != null) {
                // Here try is an expression. Its value is either the constructed object or the
                // null from the catch block, and that value becomes the result of the if branch
                // and of the method.
                try {
                    // Every property is passed by name, so the arguments need not follow the
                    // constructor's order. Each one reads the key spelled like its property, with
                    // an Encodable tag matching its Kotlin type: STRING for String, BOOLEAN for
                    // Boolean and INTEGER for Int. The arguments are evaluated one after another,
                    // so the first JSONException aborts the whole construction. For example, if
                    // decoding "marketSupportsCostBook" throws, the values already read are
                    // discarded and the method returns null instead of a partial configuration.
                    // When adding a property, keep its key and tag in step with its declaration.
                    LoadedMarketConfiguration(
                            msgBaseURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "msgBaseURLLive"),
                            msgBaseURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "msgBaseURLPreLive"),
                            msgBaseURLTestAndIntegration = JSON.decodeOptional(Encodable.STRING, serialized, "msgBaseURLTestAndIntegration"),
                            mbbBaseURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "mbbBaseURLLive"),
                            mbbBaseURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "mbbBaseURLPreLive"),
                            mbbBaseURLTestAndIntegration = JSON.decodeOptional(Encodable.STRING, serialized, "mbbBaseURLTestAndIntegration"),
                            mbbOAuthBaseURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "mbbOAuthBaseURLLive"),
                            mbbOAuthBaseURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "mbbOAuthBaseURLPreLive"),
                            mbbOAuthBaseURLTestAndIntegration = JSON.decodeOptional(Encodable.STRING, serialized, "mbbOAuthBaseURLTestAndIntegration"),
                            audiIDAuthURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "audiIDAuthURLLive"),
                            audiIDAuthURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "audiIDAuthURLPreLive"),
                            audiIDAuthURLTestAndIntegration = JSON.decodeOptional(Encodable.STRING, serialized, "audiIDAuthURLTestAndIntegration"),
                            wegaFormsBaseURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "wegaFormsBaseURLLive"),
                            wegaFormsBaseURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "wegaFormsBaseURLPreLive"),
                            wegaFormsBaseURLTestAndIntegration = JSON.decodeOptional(Encodable.STRING, serialized, "wegaFormsBaseURLTestAndIntegration"),
                            dealerSearchBaseURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "dealerSearchBaseURLLive"),
                            dealerSearchBaseURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "dealerSearchBaseURLPreLive"),
                            mediaServiceBaseURLLive = JSON.decodeOptional(Encodable.STRING, serialized, "mediaServiceBaseURLLive"),
                            mediaServiceBaseURLPreLive = JSON.decodeOptional(Encodable.STRING, serialized, "mediaServiceBaseURLPreLive"),
                            marketSupportsRHMI = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsRHMI"),
                            audiAPlusURL = JSON.decodeOptional(Encodable.STRING, serialized, "audiAPlusURL"),
                            marketSupportsAppFeedback = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsAppFeedback"),
                            marketSupportsProfileInbox = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsProfileInbox"),
                            showUserManagement = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showUserManagement"),
                            showPrimaryUserContract = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showPrimaryUserContract"),
                            showChinaAppLinkTab = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showChinaAppLinkTab"),
                            showAccountEditProfile = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showAccountEditProfile"),
                            showImprint = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showImprint"),
                            showLegalConsent = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showLegalConsent"),
                            marketSupportsVehicleConfigurationDetails = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsVehicleConfigurationDetails"),
                            marketSupportsVehicleConfigurationStandardEquipment = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsVehicleConfigurationStandardEquipment"),
                            marketSupportsVehicleConfigurationSpecialEquipment = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsVehicleConfigurationSpecialEquipment"),
                            marketSupportsVehicleConfigurationTechnicalSpecification = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsVehicleConfigurationTechnicalSpecification"),
                            showVehicleStatusAndServiceIntervals = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showVehicleStatusAndServiceIntervals"),
                            showMyAudiPairing = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showMyAudiPairing"),
                            mapsDatabaseServicesCostUnitString = JSON.decodeOptional(Encodable.STRING, serialized, "mapsDatabaseServicesCostUnitString"),
                            mapsDatabaseServicesLengthUnitString = JSON.decodeOptional(Encodable.STRING, serialized, "mapsDatabaseServicesLengthUnitString"),
                            mapsDatabaseServicesVolumeUnitString = JSON.decodeOptional(Encodable.STRING, serialized, "mapsDatabaseServicesVolumeUnitString"),
                            marketSupportsCostBook = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsCostBook"),
                            marketSupportsDriversLog = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsDriversLog"),
                            mapsDatabaseServicesFuelConsumptionVolumePerDistance = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "mapsDatabaseServicesFuelConsumptionVolumePerDistance"),
                            mapsDatabaseServicesConsumptionUnitString = JSON.decodeOptional(Encodable.STRING, serialized, "mapsDatabaseServicesConsumptionUnitString"),
                            mapsDatabaseServicesCostPerVolumeUnitString = JSON.decodeOptional(Encodable.STRING, serialized, "mapsDatabaseServicesCostPerVolumeUnitString"),
                            marketSupportsGoogleGeocoder = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsGoogleGeocoder"),
                            marketSupportsNavigationArea = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsNavigationArea"),
                            marketSupportsGooglePlaces = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsGooglePlaces"),
                            marketSupportsHEREPlaces = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsHEREPlaces"),
                            marketSupportsGoogleMaps = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsGoogleMaps"),
                            marketSupportsServiceBook = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceBook"),
                            marketSupportsServiceMaintenanceTasks = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceMaintenanceTasks"),
                            marketSupportsServiceBoardLiterature = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceBoardLiterature"),
                            marketSupportsServiceFieldCampaigns = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceFieldCampaigns"),
                            marketSupportsFavoriteServicePartner = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsFavoriteServicePartner"),
                            marketSupportsServiceAppointmentHistory = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceAppointmentHistory"),
                            marketSupportsServiceAppointmentBooking = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceAppointmentBooking"),
                            marketSupportsServiceAppointmentRequest = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsServiceAppointmentRequest"),
                            marketSupportsWarrantyDocumentDownload = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsWarrantyDocumentDownload"),
                            serviceWarrantyContractDurationExpiringSoonThreshold = JSON.decodeOptional(Encodable.INTEGER, serialized, "serviceWarrantyContractDurationExpiringSoonThreshold"),
                            serviceWarrantyContractOdometerExpiringSoonThreshold = JSON.decodeOptional(Encodable.INTEGER, serialized, "serviceWarrantyContractOdometerExpiringSoonThreshold"),
                            marketSupportsOrderedVehicles = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsOrderedVehicles"),
                            marketSupportsVehiclePickupDay = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsVehiclePickupDay"),
                            marketSupportsOnboardingIntroduction = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsOnboardingIntroduction"),
                            marketSupportsUserRegistration = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsUserRegistration"),
                            marketSupportsPermissionsOnboarding = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsPermissionsOnboarding"),
                            showLoginForgotPassword = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "showLoginForgotPassword"),
                            marketSupportsAnalytics = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "marketSupportsAnalytics"),
                            vehicleConfigurationWLTPDisclaimerURL = JSON.decodeOptional(Encodable.STRING, serialized, "vehicleConfigurationWLTPDisclaimerURL"),
                            usesMetricUnitSystem = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "usesMetricUnitSystem"),
                            defaultGallonUnit = JSON.decodeOptional(Encodable.STRING, serialized, "defaultGallonUnit"))
                } catch (exception: JSONException) {
                    // Only JSONException is caught; any other exception thrown while decoding
                    // propagates out of deserialize. The message passes the whole JSONObject to
                    // the %s placeholder, so the log line contains the full input rather than only
                    // the key that failed.
                    L.e(exception, "deserialize(): Unable to deserialize LoadedMarketConfiguration from %s.", serialized)
                    // The caller sees this failure only as null, the same result a null input
                    // gives. The log entry is the only way to tell the two cases apart.
                    null
                }
            } else {
                // A missing input is treated as having no configuration and is not logged.
                null
            }
        }
    }
}
