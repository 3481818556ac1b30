/*
 * Holds a customer salutation as an observable string whose text is the localized label of the
 * chosen value. Unlike the channel wrapper, a value is always selected: a null model value or an
 * unknown label falls back to MRS. Views read and write the label, while modelValue and
 * fromModelValue convert between this enum and the model's.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.ixmevex.mbb.serviceappointment.Customer
import de.ixmevex.quartettappkit.AbstractQuartettApplication

class ObservableSalutation(salutation: Customer.Salutation? = null) : NotifyingObservableString() {

    var baseObject: Salutation = Salutation.fromModelValue(salutation) ?: Salutation.MRS

    override fun get(): String? = baseObject.userFacingString

    override fun set(value: String?) {
        // Any text that matches no label, including null, becomes MRS. Setting such text while MRS
        // is already selected therefore fires no change.
        val salutation = Salutation.values().firstOrNull { it.userFacingString == value } ?: Salutation.MRS

        if (salutation != baseObject) {
            baseObject = salutation
            notifyChange()
        }
    }

    enum class Salutation {
        MRS,
        MR;

        val userFacingString: String
            get() = AbstractQuartettApplication.getAppContext().run {
                when (this@Salutation) {
                    MR -> getString(R.string.onlineserviceappointment_configuration_contact_section_salutation_male)
                    MRS -> getString(R.string.onlineserviceappointment_configuration_contact_section_salutation_female)
                }
            }

        val modelValue: Customer.Salutation
            get() = when (this@Salutation) {
                MR -> Customer.Salutation.MR
                MRS -> Customer.Salutation.MRS
            }

        companion object {
            /**
             * The inverse of modelValue, except that null passes through so the constructor can
             * apply its MRS default.
             */
            fun fromModelValue(salutation: Customer.Salutation?) = when (salutation) {
                null -> null
                Customer.Salutation.MR -> Salutation.MR
                Customer.Salutation.MRS -> Salutation.MRS
            }
        }
    }
}
