/*
 * Shows the pre-trip climatisation service as a card: it reads the climatisation state, the
 * remaining time and the next scheduled timer from the RPCViewModel and maps them to the card's
 * selection, header and subheader. Callbacks registered in onCreateView call updateCard whenever
 * any of those three values changes, and onDestroyView removes them again, so the view model stops
 * notifying a fragment whose view is gone. Clicking the card opens RPCOverviewFragment with the
 * same view model, and newInstance is where that view model is assigned before the fragment is
 * shown.
 */
package de.evrirel.onetouch.remotepretripclimatisation

import android.databinding.Observable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.card.PendingActionCardFragment
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel

class RPCCardFragment : PendingActionCardFragment<RPCViewModel>() {
    /**
     * One callback instance is registered on all three observables, and reusing that same object
     * is what lets onDestroyView remove it by reference.
     */
    private val updateCardCallback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, i: Int) {
            updateCard()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        viewModel.rpcStateViewModel.climatisationState.addOnPropertyChangedCallback(this.updateCardCallback, false)
        viewModel.rpcStateViewModel.remainingTimeInMinutes.addOnPropertyChangedCallback(this.updateCardCallback, false)
        viewModel.rpcTimersViewModel.nextScheduledTimer.addOnPropertyChangedCallback(this.updateCardCallback, true)
        // Runs after the callbacks are registered, so any change this causes to the observed
        // values already reaches updateCard.
        viewModel.rpcTimersViewModel.resetAndCreateTimerViewModels()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal must mirror all three registrations in onCreateView; leaving one out would keep
        // this fragment reachable from the view model after its view is destroyed.
        viewModel.rpcStateViewModel.climatisationState.removeOnPropertyChangedCallback(this.updateCardCallback)
        viewModel.rpcStateViewModel.remainingTimeInMinutes.removeOnPropertyChangedCallback(this.updateCardCallback)
        viewModel.rpcTimersViewModel.nextScheduledTimer.removeOnPropertyChangedCallback(this.updateCardCallback)
    }

    override fun getDefaultCardTitle(): String {
        return getString(R.string.rpc_remote_launcher_cell_title)
    }

    override fun getDefaultCardIcon(): Drawable? {
        return ContextCompat.getDrawable(this.viewModel.applicationContext, R.drawable.icon_rpc_card_48dp)
    }

    override fun getActionInProgressText(): String {
        return getString(R.string.rbc_launcher_cell_subtitle_connecting_to_vehicle)
    }

    override fun getActionCompletedSuccessfullyText(): String {
        return getString(R.string.rbc_launcher_cell_subtitle_action_succeed)
    }

    private val subtitleForActiveClimatisationState: String
        get() {
            // With remaining-time support the subheader joins the remaining-time label, the minute
            // count and the short minutes unit with single spaces, so label, 25 and unit become
            // "label 25 unit"; otherwise a fixed text for running without remaining time is shown.
            return if (this.viewModel.rpcStateViewModel.remainingTimeIsSupported.get()) {
                String.format("%s %s %s", *arrayOf<Any>(getString(R.string.rpc_launcher_cell_subtitle_remaining_time), this.viewModel.rpcStateViewModel.remainingTimeInMinutes.get(), getString(R.string.general_unit_minutes_short)))
            } else getString(R.string.rpc_launcher_cell_subtitle_on_without_remaining_time)
        }

    private val formattedNextScheduledTimer: String
        get() {
            // The cast to a non-null RDTTimerViewModel throws when no timer is scheduled, so this
            // property is only read from the Off branch after hasScheduledTimer has been checked.
            return RDTTimerViewModel.formatDepartureTimerDate(this.viewModel.applicationContext, this.viewModel.rpcTimersViewModel.nextScheduledTimer.get() as RDTTimerViewModel)
        }

    override fun updateCardForNormalState() {
        super.updateCardForNormalState()
        val state = viewModel.rpcStateViewModel.climatisationState.get()
        val hasScheduledTimer = viewModel.rpcTimersViewModel.nextScheduledTimer.get() != null
        // A null state leaves the card as the base class set it; Heating and Cooling differ only
        // in the header text and both show the active-climatisation subheader.
        if (state != null) {
            when (state) {
                RPCStateViewModel.State.Heating -> {
                    this.isSelected.set(true)
                    this.cardHeader.set(getString(R.string.rpc_launcher_cell_subtitle_auxiliary_on))
                    this.cardSubheader.set(this.subtitleForActiveClimatisationState)
                    this.cardSubheaderVisible.set(true)
                }
                RPCStateViewModel.State.Cooling -> {
                    this.isSelected.set(true)
                    this.cardHeader.set(getString(R.string.rpc_launcher_cell_subtitle_on))
                    this.cardSubheader.set(this.subtitleForActiveClimatisationState)
                    this.cardSubheaderVisible.set(true)
                }
                // Off without a scheduled timer, like every state in the else branch, changes
                // nothing beyond the base normal-state setup.
                RPCStateViewModel.State.Off -> if (hasScheduledTimer) {
                    this.isSelected.set(true)
                    this.cardHeader.set(getString(R.string.rpc_launcher_cell_subtitle_has_next_timer))
                    this.cardSubheader.set(this.formattedNextScheduledTimer)
                    this.cardSubheaderVisible.set(true)
                }
                else -> {
                }
            }
        }
    }

    override fun didClickedCard() {
        this.showFragment(RPCOverviewFragment.newInstance(this.viewModel))
    }

    companion object {
        @JvmStatic
        fun newInstance(rpcViewModel: RPCViewModel): RPCCardFragment {
            val fragment = RPCCardFragment()
            // The view model is set right after construction, before the fragment creates its
            // view, because onCreateView reads it straight away.
            fragment.viewModel = rpcViewModel
            return fragment
        }
    }
}
