/*
 * Holds the form state for setting up an online service appointment, seeding the customer fields,
 * contact channel and dealer from an existing Configuration and a preselected dealer when they are
 * given. validate() runs every field check and returns true only if all of them pass.
 * toModelValue() builds a Configuration from the current values, or returns null when a required
 * piece is missing. hasConfigurationDataChanged() compares the form against either the empty
 * starting state or the original configuration. The phone and email checks read
 * communicationChannel each time they run, so only the field for the chosen channel can fail.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.R
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.service.ObservableDealer
import de.evrirel.onetouch.service.supportsOTV
import de.evrirel.onetouch.ui.InputResult
import de.evrirel.onetouch.ui.NonEmptyInput
import de.evrirel.onetouch.ui.ValidatedBooleanInput
import de.evrirel.onetouch.ui.ValidatedStringInput
import de.evrirel.onetouch.util.isEmailAddress
import de.evrirel.onetouch.util.isPhoneNumber
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.logger.L
import de.ixmevex.mbb.serviceappointment.Configuration
import de.ixmevex.mbb.serviceappointment.Customer
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class OnlineServiceAppointmentConfigurationViewModel(
        val preselectedDealer: Dealer?,
        val configurationData: Configuration?,
        val isAlreadyActive: Boolean
) : DefaultViewModel() {

    // region Member variables --------------------------------------------------------------------

    // Customer data (all required)

    val salutation: ObservableSalutation = ObservableSalutation(configurationData?.customer?.salutation)

    /**
     * Seeded from the stored customer, or null when no configuration was passed in.
     */
    val firstName: NonEmptyInput = NonEmptyInput(configurationData?.customer?.firstName, getString(R.string.onlineserviceappointment_configuration_required_field))

    val lastName: NonEmptyInput = NonEmptyInput(configurationData?.customer?.lastName, getString(R.string.onlineserviceappointment_configuration_required_field))

    val communicationChannel: ObservableCommunicationChannel = ObservableCommunicationChannel(configurationData?.customer?.contactInfo?.channel)

    // Dealer data (required)

    val servicePartnerIsValid = NotifyingObservableBoolean(true)

    /**
     * The callback sets servicePartnerIsValid back to true, which clears a false value left by an
     * earlier validateServicePartner() run.
     */
    val dealer : ObservableDealer = ObservableDealer(preselectedDealer, { servicePartnerIsValid.set(true) } )

    // Contact data (required depending on communicationChannel)

    val phoneNumber = ValidatedStringInput(configurationData?.customer?.contactInfo?.phoneNumber(), {
        when {
            // A missing, blank or malformed entry fails, but only while PHONE is
            // the chosen channel.
            communicationChannel.baseObject == ObservableCommunicationChannel.CommunicationChannel.PHONE && it.isNullOrBlank() -> InputResult.WrongInput(getString(R.string.onlineserviceappointment_configuration_required_field))
            communicationChannel.baseObject == ObservableCommunicationChannel.CommunicationChannel.PHONE && it != null && it.isPhoneNumber().not() -> InputResult.WrongInput(getString(R.string.onlineserviceappointment_configuration_input_error_invalid_phone_number))
            else -> InputResult.CorrectInput()
        }
    })

    /**
     * Email is validated the same way as phone, but only while EMAIL is the chosen channel: a
     * blank value gets the required-field message and a malformed one gets the invalid-email
     * message.
     */
    val emailAddress = ValidatedStringInput(configurationData?.customer?.contactInfo?.emailAddress(), {
        when {
            communicationChannel.baseObject == ObservableCommunicationChannel.CommunicationChannel.EMAIL && it.isNullOrBlank() -> InputResult.WrongInput(getString(R.string.onlineserviceappointment_configuration_required_field))
            communicationChannel.baseObject == ObservableCommunicationChannel.CommunicationChannel.EMAIL && it != null && it.isEmailAddress().not() -> InputResult.WrongInput(getString(R.string.onlineserviceappointment_configuration_input_error_invalid_email))
            else -> InputResult.CorrectInput()
        }
    })

    // Disclaimer

    val serviceAppointmentAlreadyActive = NotifyingObservableBoolean(isAlreadyActive)

    /**
     * Once the appointment is already active, the disclaimer counts as agreed even if it is
     * unchecked. Otherwise it must be exactly true, so both false and null fail.
     */
    val disclaimerAgreed = ValidatedBooleanInput(false, { it == true || isAlreadyActive })

    // endregion

    // region Special getters ---------------------------------------------------------------------

    val availableSalutations: List<String> = ObservableSalutation.Salutation.values().map { it.userFacingString }

    /**
     * Both lists keep the enum declaration order, so a position in a list matches the same
     * position in values().
     */
    val availableCommunicationChannels: List<String> = ObservableCommunicationChannel.CommunicationChannel.values().map { it.userFacingString }
    // endregion

    // region Helper functions --------------------------------------------------------------------

    fun toModelValue(): Configuration? {

        val salutation = salutation.baseObject.modelValue
        val firstName = firstName.get()
        val lastName = lastName.get()
        // Both values are passed in, and the channel object builds the contact info from them.
        val contactInfo = communicationChannel.toModelValue(emailAddress.get(), phoneNumber.get())
        val servicePartner = dealer.baseObject?.toServicePartner()

        // Salutation is passed through unchecked. The names, the contact info and the service
        // partner must all be non-null.
        return if (firstName != null && lastName != null && contactInfo != null && servicePartner != null) {
            // The two null arguments and the true flag are the same for every configuration built
            // here. The locale comes from the current market.
            Configuration(Customer(salutation, null, firstName, null, lastName, contactInfo, true, MarketManager.getInstance().getLocale(applicationContext)), servicePartner)
        } else {
            L.w("toModelValue(): Failed to create ConfigurationData, since at least one required field is not set")
            null
        }
    }

    /**
     * @return true if inputs are valid, false otherwise
     */
    fun validate(): Boolean {

        // listOf evaluates every validate() call before all {} runs, so each field sets its error
        // state even after an earlier field fails. A short-circuiting && chain would stop at the
        // first failure.
        return listOf(firstName.validate(), lastName.validate(), phoneNumber.validate(), emailAddress.validate(), validateServicePartner(),
                disclaimerAgreed.validate()).all { it }
    }

    /**
     * @return true if service partner supports Online Service Appointment Feature
     */
    private fun validateServicePartner(): Boolean {
        // When no dealer is selected, the partner counts as unsupported. The result also updates
        // servicePartnerIsValid.
        val isOTVSupported = dealer.baseObject?.supportsOTV() ?: false
        servicePartnerIsValid.set(isOTVSupported)
        return isOTVSupported
    }

    fun hasConfigurationDataChanged(): Boolean {

        // With no original configuration, the form counts as unchanged only if both names are
        // blank, the field for the chosen channel is blank and the dealer is still the preselected
        // one. For example, with EMAIL chosen, a typed phone "123" is ignored. Salutation and the
        // disclaimer are not compared.
        return if (configurationData == null) {
            (firstName.get().isNullOrBlank()
                    && lastName.get().isNullOrBlank() && (phoneNumber.get().isNullOrBlank() || communicationChannel.channelIsEmail)
                    && (emailAddress.get().isNullOrBlank() || communicationChannel.channelIsPhone) && preselectedDealer == dealer.baseObject)
                    .not()
        } else {
            // An incomplete form makes toModelValue() return null, which never equals the non-null
            // original, so the result is true.
            configurationData != toModelValue()
        }
    }
}
