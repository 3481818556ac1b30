/*
 * Holds an optional contact channel, phone or email, as an observable string whose text is the
 * localized label of the chosen channel. A bound view reads and writes that label. get turns the
 * enum into its resource string, and set maps a label back by comparing it with each value's
 * label, notifying only on change. toModelValue then combines the selection with the entered
 * address or number to build the model's contact object.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.ixmevex.mbb.serviceappointment.ContactInfo
import de.ixmevex.mbb.serviceappointment.EmailContact
import de.ixmevex.mbb.serviceappointment.PhoneContact
import de.ixmevex.quartettappkit.AbstractQuartettApplication

class ObservableCommunicationChannel(contactChannel: ContactInfo.Channel? = null) : NotifyingObservableString() {
    /**
     * Null means no channel is selected, which is the case when the constructor gets no model
     * channel.
     */
    var baseObject: CommunicationChannel? = CommunicationChannel.fromModelValue(contactChannel)

    val channelIsPhone get() = baseObject == CommunicationChannel.PHONE

    val channelIsEmail get() = baseObject == CommunicationChannel.EMAIL

    override fun get(): String? = baseObject?.userFacingString

    override fun set(value: String?) {
        // Text that matches no label, including null, yields null and so clears the selection.
        val newBaseObject = CommunicationChannel.values().firstOrNull { it.userFacingString == value }

        // Re-setting the already selected channel sends no change event.
        if (newBaseObject != baseObject) {
            baseObject = newBaseObject
            notifyChange()
        }
    }

    /**
     * Only the argument for the selected channel is used. With EMAIL selected, phone "123" and
     * email null, the result is null, as it is when no channel is selected.
     */
    fun toModelValue(emailAddress: String?, phoneNumber: String?): ContactInfo? {
        return when (baseObject) {
            CommunicationChannel.PHONE -> phoneNumber?.let { PhoneContact(it, null) }
            CommunicationChannel.EMAIL -> emailAddress?.let { EmailContact(it, null) }
            else -> null
        }
    }


    enum class CommunicationChannel {
        PHONE,
        EMAIL;

        /**
         * Looked up through the application context on every access rather than cached, so set
         * compares against the current resource strings.
         */
        val userFacingString: String
            get() = AbstractQuartettApplication.getAppContext().run {
                when (this@CommunicationChannel) {
                    EMAIL -> getString(R.string.onlineserviceappointment_configuration_communication_section_channel_type_email)
                    PHONE -> getString(R.string.onlineserviceappointment_configuration_communication_section_channel_type_phone)
                }
            }

        companion object {
            fun fromModelValue(contactChannel: ContactInfo.Channel?) = when (contactChannel) {
                null -> null
                ContactInfo.Channel.EMAIL -> EMAIL
                ContactInfo.Channel.PHONE -> PHONE
            }
        }
    }
}
