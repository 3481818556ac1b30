/*
 * Turns one service book entry and its document into observable display fields for a single
 * section row. Every field is filled once in init. Blank strings are stored as null. Only expanded
 * is meant to change afterwards, toggled by the row's click listener.
 */
package de.evrirel.onetouch.serviceplan

import de.evrirel.onetouch.formatter.OneTouchAddress
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.observables.ObservableDistance
import de.evrirel.onetouch.observables.ObservableTime
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.evrirel.onetouch.util.kotlin.joinToStringOrNull
import de.ixmevex.audiconnector.myaudi.AudiPartner
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class ServiceBookEntryViewModel(serviceBookEntry: ServicePlanService.ServiceBookEntryWithDocument) : DefaultViewModel() {

    val serviceDate = ObservableTime(true, false, OneTouchDateUtils.TimeFormat.NUMERICAL_DATE_MONTH_YEAR)

    val odometerValue = ObservableDistance(17)

    val serviceDateWithOdometerValue = NotifyingObservableString()

    val jobNumber = NotifyingObservableString()

    val jobDescription = NotifyingObservableString()

    val dealerNameWithAddress = NotifyingObservableString()

    val mobilityGuarantee = NotifyingObservableBoolean()

    val formattedServiceTasks = NotifyingObservableString()

    val additionalNote = NotifyingObservableString()

    val authorizedServicePartner = NotifyingObservableBoolean()

    /**
     * Starts false, so every row is collapsed when it is first shown.
     */
    val expanded = NotifyingObservableBoolean(false)

    init {
        serviceDate.set(serviceBookEntry.entry.serviceDate)
        odometerValue.set(serviceBookEntry.entry.odometer)
        // This runs after both fields are set, so it combines their formatted values and not the
        // raw entry data.
        serviceDateWithOdometerValue.set("${serviceDate.get()} - ${odometerValue.get()}")
        jobDescription.set(serviceBookEntry.entry.jobDescription.getNullIfIsBlank())
        jobNumber.set(serviceBookEntry.entry.jobNumber.getNullIfIsBlank())

        val dealerName = serviceBookEntry.document.dealer.name
        val formattedDealerAddress = serviceBookEntry.document.dealer.address.toOneTouchAddress().formattedTwoLines
        // A missing dealer name or address is dropped before joining, so a present value is not
        // joined with an empty line.
        dealerNameWithAddress.set(listOfNotNull(dealerName, formattedDealerAddress).joinToStringOrNull("\n"))

        mobilityGuarantee.set(serviceBookEntry.document.isMobilityGuarantee)

        // Tasks whose descriptions are blank are dropped, so ["Oil", " ", "Brakes"] becomes
        // "Oil\nBrakes" and a list with only blank descriptions gives null.
        val serviceTasks = serviceBookEntry.document.taskList
                .filter { !it.taskDescription.isBlank() }
                .map { it.taskDescription }

        if (serviceTasks.isNotEmpty()) {
            formattedServiceTasks.set(serviceTasks.joinToString("\n"))
        } else {
            formattedServiceTasks.set(null)
        }

        // A missing note and a blank note both end up as null.
        additionalNote.set(serviceBookEntry.document.additionalNote?.getNullIfIsBlank())

        authorizedServicePartner.set(serviceBookEntry.document.dealer.isAuthorizedServicePartner)
    }

    /**
     * Maps the partner address to OneTouchAddress field by field so it can be formatted as two
     * lines.
     */
    private fun AudiPartner.Address.toOneTouchAddress() = OneTouchAddress(this.street, this.houseNumber, this.city, this.zipCode, this.country)

    /**
     * Example: "   " returns null, while "A" is returned unchanged.
     */
    private fun String.getNullIfIsBlank(): String? = if (this.isBlank()) null else this
}
