/*
 * Copies one field campaign's id, description and mapped type into observables once, at
 * construction; nothing here updates them afterwards.
 */
package de.evrirel.onetouch.service

import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.ixmevex.audiconnector.myaudi.FieldCampaign
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class FieldCampaignViewModel(fieldCampaign: FieldCampaign) : DefaultViewModel() {

    val id = NotifyingObservableString()
    val type = NotifyingObservableField<CampaignType>()
    val description = NotifyingObservableString()

    init {
        this.id.set(fieldCampaign.id)
        this.type.set(toCampaignType(fieldCampaign))
        // An asterisk is appended to every description shown.
        this.description.set(fieldCampaign.description + "*")
    }

    private fun toCampaignType(fieldCampaign: FieldCampaign): CampaignType? {
        // Both field-campaign strings map to WITH_CUSTOMER_ADDRESS, so
        // "FIELD_CAMPAIGN_WITH_ACTIVE_CUSTOMERS" gives WITH_CUSTOMER_ADDRESS; any unlisted value
        // leaves the type null.
        return when (fieldCampaign.campaignType) {
            "RECALL" -> CampaignType.RECALL
            "FIELD_CAMPAIGN_WITH_ACTIVE_CUSTOMERS" -> CampaignType.WITH_CUSTOMER_ADDRESS
            "FIELD_CAMPAIGN_WITH_ACTIVE_CUSTOMER_ADDRESS" -> CampaignType.WITH_CUSTOMER_ADDRESS
            else -> null
        }
    }

    enum class CampaignType {
        RECALL,
        WITH_CUSTOMER_ADDRESS
    }
}
