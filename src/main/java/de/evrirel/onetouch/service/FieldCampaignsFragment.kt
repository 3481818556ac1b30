/*
 * Shows a scrollable list of field campaigns from a FieldCampaignsViewModel, framed by one header
 * row and one footer row, with title, description and list-title texts picked by the view model's
 * campaign type. onCreateContentView registers a callback on campaignsType that refills the three
 * observable strings, and onDestroyView removes it, so the two stay paired. The inner adapter maps
 * position 0 to the header, the last position to the footer and every position in between to a
 * campaign row offset by one. newInstance creates the fragment and sets its view model.
 */
package de.evrirel.onetouch.service

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentFieldcampaignsBinding
import de.evrirel.onetouch.databinding.ListItemFieldcampaignBinding
import de.evrirel.onetouch.databinding.ListItemFieldcampaignsFooterBinding
import de.evrirel.onetouch.databinding.ListItemFieldcampaignsHeaderBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.util.kotlin.onPropertyChanged

class FieldCampaignsFragment : ToolBarViewModelFragment<FieldCampaignsViewModel>() {

    /**
     * Filled by campaignsTypeChanged from the current campaign type; it becomes null whenever the
     * type is null.
     */
    val title = NotifyingObservableString()

    val description = NotifyingObservableString()

    val descriptionListTitle = NotifyingObservableString()


    override fun getToolBarTitle(): String? = getString(R.string.servicefieldcampaign_title)

    override fun isBackStackRootFragment() = false

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val databinding = DataBindingUtil.inflate<FragmentFieldcampaignsBinding>(inflater, R.layout.fragment_fieldcampaigns, container, false)
        databinding.fragment = this
        // Registered on every view creation and removed in onDestroyView, so text updates only run
        // while this view exists.
        viewModel.campaignsType.addOnPropertyChangedCallback(campaignsTypeChanged, true)
        databinding.recyclerViewFieldcampaigns.adapter = FieldCampaignsAdapter()
        with(databinding.recyclerViewFieldcampaigns) {
            layoutManager = LinearLayoutManager(applicationContext)
        }
        return databinding.root
    }

    override fun onDestroyView() {
        // Undoes the registration made in onCreateContentView before the view is torn down.
        viewModel.campaignsType.removeOnPropertyChangedCallback(campaignsTypeChanged)
        super.onDestroyView()
    }


    /**
     * The when has no else branch, so it must cover every CampaignsType; a new type needs a branch
     * here and in the two functions below.
     */
    private fun titleText(type: FieldCampaignsViewModel.CampaignsType) = when(type) {
        FieldCampaignsViewModel.CampaignsType.RECALL -> getString(R.string.servicefieldcampaign_title_recall_campaigns)
        FieldCampaignsViewModel.CampaignsType.SERVICE -> getString(R.string.servicefieldcampaign_title_service_campaigns)
        FieldCampaignsViewModel.CampaignsType.FIELD -> getString(R.string.servicefieldcampaign_title_field_campaigns)
        FieldCampaignsViewModel.CampaignsType.SERVICE_DIESEL_EMISSION -> getString(R.string.servicefieldcampaign_title_service_diesel_emission_campaigns)
    }

    private fun descriptionText(type: FieldCampaignsViewModel.CampaignsType) = when(type) {
        FieldCampaignsViewModel.CampaignsType.RECALL -> getString(R.string.servicefieldcampaign_description_recall_campaigns)
        FieldCampaignsViewModel.CampaignsType.SERVICE -> getString(R.string.servicefieldcampaign_description_service_campaigns)
        FieldCampaignsViewModel.CampaignsType.FIELD -> getString(R.string.servicefieldcampaign_description_field_campaigns)
        FieldCampaignsViewModel.CampaignsType.SERVICE_DIESEL_EMISSION -> getString(R.string.servicefieldcampaign_description_service_diesel_emission_campaigns)
    }

    private fun listTitleText(type: FieldCampaignsViewModel.CampaignsType) = when(type) {
        FieldCampaignsViewModel.CampaignsType.RECALL -> getString(R.string.servicefieldcampaign_list_title_recall_campaigns)
        FieldCampaignsViewModel.CampaignsType.SERVICE -> getString(R.string.servicefieldcampaign_list_title_service_campaigns)
        FieldCampaignsViewModel.CampaignsType.FIELD -> getString(R.string.servicefieldcampaign_list_title_field_campaigns)
        FieldCampaignsViewModel.CampaignsType.SERVICE_DIESEL_EMISSION -> getString(R.string.servicefieldcampaign_list_title_service_diesel_emission_campaigns)
    }

    /**
     * Reads campaignsType separately for each of the three strings; a null type sets all three to
     * null instead of keeping the old texts.
     */
    private val campaignsTypeChanged: Observable.OnPropertyChangedCallback = onPropertyChanged {
        title.set(viewModel.campaignsType.get()?.let { titleText(it) })
        description.set(viewModel.campaignsType.get()?.let { descriptionText(it) })
        descriptionListTitle.set(viewModel.campaignsType.get()?.let { listTitleText(it) })
    }


    inner class FieldCampaignsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * viewType comes from getItemViewType; any value other than header or footer inflates a
         * campaign row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(applicationContext)
            return when(viewType) {
                TYPE_HEADER -> HeaderViewHolder(layoutInflater.inflate(R.layout.list_item_fieldcampaigns_header, parent, false))
                TYPE_FOOTER -> FooterViewHolder(layoutInflater.inflate(R.layout.list_item_fieldcampaigns_footer, parent, false))
                else -> FieldCampaignViewHolder(layoutInflater.inflate(R.layout.list_item_fieldcampaign, parent, false))
            }
        }

        /**
         * Dispatches on the holder's class rather than on position; with 3 campaigns, positions 1
         * to 3 map to list indices 0 to 2.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when(holder) {
                is HeaderViewHolder -> holder.bindData()
                is FooterViewHolder -> holder.bindData()
                // campaign rows are shifted by one because of the header row
                is FieldCampaignViewHolder -> holder.bindData(viewModel.fieldCampaigns[position - 1])
            }
        }

        // campaigns plus one header and one footer row
        override fun getItemCount(): Int {
            // With no campaigns this returns 2, so the header and footer still appear.
            return viewModel.fieldCampaigns.count() + 2
        }

        /**
         * Branches are tried in order, so position 0 is always the header; with 3 campaigns the
         * footer is position 4, and with none it is position 1.
         */
        override fun getItemViewType(position: Int) = when(position) {
            0 -> TYPE_HEADER
            viewModel.fieldCampaigns.count() + 1 -> TYPE_FOOTER
            else -> TYPE_CAMPAIGN
        }

        inner class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {

            /**
             * Attached once to the inflated row; bindData only changes the binding's variable when
             * the holder is reused.
             */
            private var binding = DataBindingUtil.bind<ListItemFieldcampaignsHeaderBinding>(headerView)

            fun bindData() {
                // The header receives the whole fragment, not a list item, so its content does not
                // depend on the position.
                binding?.fragment = this@FieldCampaignsFragment
            }
        }

        inner class FooterViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {

            private var binding = DataBindingUtil.bind<ListItemFieldcampaignsFooterBinding>(headerView)

            fun bindData() {
                // The footer, like the header, is bound to the fragment rather than to a campaign
                // entry.
                binding?.fragment = this@FieldCampaignsFragment
            }
        }

        inner class FieldCampaignViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {

            /**
             * Bound once per row view; recycling replaces only the viewModel variable.
             */
            private var binding = DataBindingUtil.bind<ListItemFieldcampaignBinding>(headerView)

            fun bindData(viewModel: FieldCampaignViewModel) {
                // Replaces the row's previous campaign, since holders are reused for different
                // positions.
                binding?.viewModel = viewModel
            }
        }

    }


    companion object {

        /**
         * The three view types returned by getItemViewType and read in onCreateViewHolder.
         */
        const val TYPE_HEADER = 0

        const val TYPE_CAMPAIGN = 1

        const val TYPE_FOOTER = 2

        @JvmStatic
        fun newInstance(viewModel: FieldCampaignsViewModel): FieldCampaignsFragment = FieldCampaignsFragment().apply {
            this.viewModel = viewModel
        }
    }
}
