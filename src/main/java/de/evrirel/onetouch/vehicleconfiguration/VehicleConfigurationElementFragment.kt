/*
 * Shows one vehicle configuration element as a scrolling list. A fragment inflates a data-bound
 * layout and gives its RecyclerView an adapter fed by the view model's sections. The adapter keeps
 * position 0 for a header bound to the whole view model and maps every later position to
 * sections[position - 1]. It picks a consumption row for a ConsumptionSection and a plain section
 * row for anything else. Each row restores its section's expanded state without animation, toggles
 * that state on click, and scrolls the list to itself when its container reports a state other
 * than collapsed.
 */
package de.evrirel.onetouch.vehicleconfiguration

import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentVehicleConfigurationElementBinding
import de.evrirel.onetouch.databinding.LayoutListItemVehicleConfigurationConsumptionBinding
import de.evrirel.onetouch.databinding.LayoutListItemVehicleConfigurationHeaderBinding
import de.evrirel.onetouch.databinding.LayoutListItemVehicleConfigurationSectionBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.ui.getUserfacingString
import de.evrirel.onetouch.ui.linkify
import de.ixmevex.logger.L
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The fragment reads viewModel for its title and its adapter, so viewModel has to be set before
 * either is needed, as newInstance does.
 */
open class VehicleConfigurationElementFragment : ToolBarViewModelFragment<VehicleConfigurationElementViewModel>() {

    /**
     * The list has one more row than viewModel.sections. For example, with sections [A, B] the
     * rows are header, A, B, and position 2 maps to sections[1] = B.
     */
    class VehicleConfigurationElementListAdapter(
        private val viewModel: VehicleConfigurationElementViewModel,
        val recyclerView: RecyclerView
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            const val TYPE_HEADER = 0
            const val TYPE_SECTION = 1
            const val TYPE_CONSUMPTION = 2
            /**
             * Fills in the bullet resource and the item name, so a bullet b and the name "ABS"
             * give "b ABS\n". The trailing newline ends each item's paragraph.
             */
            const val SECTION_ITEM_ONE_VALUE_FORMAT = "%s %s\n"
            /**
             * Used when an item has a value, so bullet b, name "Engine" and value "2.0 l" give "b
             * Engine: 2.0 l\n".
             */
            const val SECTION_ITEM_TWO_VALUES_FORMAT = "%s %s: %s\n"
        }

        /**
         * Any viewType other than header or consumption falls through to the section layout. Each
         * layout is inflated unattached so the RecyclerView can add it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {

                TYPE_HEADER -> {
                    val headerView = LayoutInflater.from(recyclerView.context)
                        .inflate(R.layout.layout_list_item_vehicle_configuration_header, parent, false)
                    HeaderViewHolder(headerView)
                }

                TYPE_CONSUMPTION -> {
                    val consumptionView = LayoutInflater.from(recyclerView.context)
                        .inflate(R.layout.layout_list_item_vehicle_configuration_consumption, parent, false)
                    ConsumptionViewHolder(consumptionView)
                }

                else -> {
                    val itemView = LayoutInflater.from(recyclerView.context)
                        .inflate(R.layout.layout_list_item_vehicle_configuration_section, parent, false)
                    SectionViewHolder(itemView)
                }
            }
        }

        /**
         * The casts hold because getItemViewType decides both the holder created here and the
         * branch taken. A ConsumptionSection always gets a ConsumptionViewHolder.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            when (viewType) {

                TYPE_HEADER -> {
                    val headerViewHolder = viewHolder as HeaderViewHolder
                    headerViewHolder.bindData(viewModel)
                }

                TYPE_SECTION -> {
                    val section = getSectionAtPosition(position)
                    val itemViewHolder = viewHolder as SectionViewHolder
                    itemViewHolder.bindData(section as VehicleConfigurationElementViewModel.NormalSection)
                }

                TYPE_CONSUMPTION -> {
                    val section = getSectionAtPosition(position)
                    val itemViewHolder = viewHolder as ConsumptionViewHolder
                    itemViewHolder.bindData(section as VehicleConfigurationElementViewModel.ConsumptionSection)
                }
            }
        }

        private fun getSectionAtPosition(position: Int): VehicleConfigurationElementViewModel.Section {
            return viewModel.sections[position - 1] // The header occupies position 0, so sections are shifted by one
        }

        /**
         * With three sections this returns 4. With an empty section list only the header is shown.
         */
        override fun getItemCount(): Int {
            return viewModel.sections.size + 1 //Add one for the header which is not actually part of the view model
        }

        /**
         * Position 0 is checked first, so getSectionAtPosition is never asked for index -1.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> TYPE_HEADER
                (getSectionAtPosition(position) as? VehicleConfigurationElementViewModel.ConsumptionSection) != null -> TYPE_CONSUMPTION
                else -> TYPE_SECTION
            }
        }

        inner class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {

            /**
             * DataBindingUtil.bind can yield null. Every later use goes through ?., so a missing
             * binding leaves the row unbound instead of throwing.
             */
            private var binding: LayoutListItemVehicleConfigurationHeaderBinding? =
                DataBindingUtil.bind(headerView)

            fun bindData(viewModel: VehicleConfigurationElementViewModel) {
                binding?.vehicleConfigurationElementViewModel = viewModel

            }
        }

        inner class ConsumptionViewHolder(consumptionView: View) : RecyclerView.ViewHolder(consumptionView),
            ExpandableLayout.OnExpansionUpdateListener {

            private var binding: LayoutListItemVehicleConfigurationConsumptionBinding? =
                DataBindingUtil.bind(consumptionView)

            init {
                binding?.expandableLayoutExpandableContainer?.setOnExpansionUpdateListener(this)
            }

            fun bindData(section: VehicleConfigurationElementViewModel.ConsumptionSection) {
                // Expanding without animation makes a recycled holder show this section's state at
                // once, not animate from the previous section's state.
                binding?.expandableLayoutExpandableContainer?.setExpanded(section.expanded.get(), false)
                binding?.dropdownArrowIconExpandIndicator?.setExpanded(section.expanded.get(), false)
                binding?.section = section

                // The disclaimer URL is read from the stored market configuration on every bind.
                // It is parsed into a Uri so the same value gives both the href and the text shown
                // to the user.
                val wltpLink = MarketManager.getInstance()
                    .getStoredMarketConfiguration(recyclerView.context)
                    .vehicleConfigurationWLTPDisclaimerURL

                val parsedWltpLink = Uri.parse(wltpLink)

                // The footer resource is HTML-escaped before formatting. This way only the
                // inserted bold anchor is read as markup when linkify converts the result.
                val encodedFooterTextWithLinkPlaceholder = TextUtils.htmlEncode(
                    recyclerView.context
                        .getString(R.string.vehicleconfiguration_tech_specs_consumption_footer)
                )

                // Without LinkMovementMethod the anchor would be drawn but would not respond to
                // taps.
                binding?.vehicleConfigurationConsumptionFooterLinkTextView?.movementMethod = LinkMovementMethod()
                binding?.vehicleConfigurationConsumptionFooterLinkTextView?.text = (
                    String.format(
                        encodedFooterTextWithLinkPlaceholder,
                        "<b><a href=\"" + parsedWltpLink.toString() + "\">" + parsedWltpLink.getUserfacingString() + "</a></b>"
                    )
                ).linkify()
                // The listener is set again on every bind, so a recycled row toggles the section
                // it currently shows, not an earlier one.
                binding?.constraintLayoutListItemVehicleConfiguration?.setOnClickListener {
                    section.expanded.toggle()
                }
            }

            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                // state 0 is the collapsed state
                if (state != 0) {
                    // Scrolling to adapterPosition keeps an opening row in view while its content
                    // grows.
                    recyclerView.scrollToPosition(adapterPosition)
                }
            }
        }

        inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            ExpandableLayout.OnExpansionUpdateListener {

            private val binding: LayoutListItemVehicleConfigurationSectionBinding? =
                DataBindingUtil.bind(itemView)

            init {
                binding?.expandableLayoutExpandableContainer?.setOnExpansionUpdateListener(this)
            }

            fun bindData(section: VehicleConfigurationElementViewModel.NormalSection) {
                binding?.expandableLayoutExpandableContainer?.setExpanded(section.expanded.get(), false)
                binding?.dropdownArrowIconExpandIndicator?.setExpanded(section.expanded.get(), false)
                binding?.section = section

                // Items are joined with no separator because each formatted item already ends in a
                // newline. For example, [Engine = 2.0 l, ABS without value] gives "b Engine: 2.0
                // l\nb ABS\n".
                val itemElementsString = section.items.joinToString(separator = "") { item ->
                    if (item.value != null) {
                        String.format(
                            SECTION_ITEM_TWO_VALUES_FORMAT,
                            recyclerView.context.getString(R.string.vehicleconfiguration_list_bullet_point),
                            item.name,
                            item.value
                        )
                    } else {
                        String.format(
                            SECTION_ITEM_ONE_VALUE_FORMAT,
                            recyclerView.context.getString(R.string.vehicleconfiguration_list_bullet_point),
                            item.name
                        )
                    }
                }

                // Factor applied to the text size to get the indention of the following lines
                val fontFactor = 0.875
                // textSize is in pixels, so a 40 px text gives an indention of 35. Without a
                // binding or a text view the result falls back to 0.
                val indention: Int = (binding?.textViewItemElements?.textSize?.times(
                    fontFactor
                ))?.toInt() ?: 0

                if (indention == 0) {
                    L.w("bindData(): The indention of the item elements view could not be calculated - this should not happen!")
                }

                // A first-line margin of 0 with a positive rest margin gives a hanging indent.
                // Each item's first line starts at the bullet, and its wrapped lines start about
                // one character width further in.
                binding?.itemElements = createSpannedStringWithIndention(
                    itemElementsString,
                    0,
                    indention
                )
                binding?.constraintLayoutListItemVehicleConfiguration?.setOnClickListener {
                    section.expanded.toggle()
                }
            }

            /**
             * Creates a SpannableString with a leading margin span.
             * @param text The text to span over
             * @param spanForFirstLine The left margin to add to the first line
             * @param spanForOtherLines The left margin to add to the other lines
             * @return The characters of the source text in a new SpannableString with the additional margin
             */
            private fun createSpannedStringWithIndention(
                text: String,
                spanForFirstLine: Int,
                spanForOtherLines: Int
            ): SpannableString {
                val spannableString = SpannableString(text)
                val spannedStringWithIndentionOnNextLines = LeadingMarginSpan.Standard(
                    spanForFirstLine,
                    spanForOtherLines
                )
                // LeadingMarginSpan applies per paragraph. Because every item ends with "\n", the
                // first-line margin applies to each item's first line, not only to the first item.
                // The span covers the whole text with no flags.
                spannableString.setSpan(spannedStringWithIndentionOnNextLines, 0, text.length, 0)

                return spannableString
            }

            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                // state 0 is the collapsed state
                if (state != 0) {
                    recyclerView.scrollToPosition(adapterPosition)
                }
            }
        }
    }

    companion object {
        /**
         * This is the way to create the fragment, because it sets viewModel right after
         * construction.
         */
        fun newInstance(viewModel: VehicleConfigurationElementViewModel): VehicleConfigurationElementFragment =
            VehicleConfigurationElementFragment().apply {
                this.viewModel = viewModel
            }
    }

    /**
     * Returning false marks this fragment as one that is not the root of the back stack.
     */
    override fun isBackStackRootFragment(): Boolean = false
    /**
     * The title resource id comes from the view model, so the toolbar names the element being
     * shown.
     */
    override fun getToolBarTitle(): String? = getString(viewModel.headerTitleResourceId)

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to container, and its root is returned for
        // the base fragment to place.
        val binding = DataBindingUtil.inflate<FragmentVehicleConfigurationElementBinding>(
            inflater,
            R.layout.fragment_vehicle_configuration_element,
            container,
            false
        )

        binding.recyclerViewVehicleconfigurationElementSections.let {
            it.layoutManager = LinearLayoutManager(applicationContext)
            // The adapter gets the RecyclerView itself because its holders use its context and
            // scroll it when a row expands.
            it.adapter = VehicleConfigurationElementListAdapter(viewModel, it)
        }

        return binding.root
    }

}
