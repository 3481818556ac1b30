/*
 * Builds the operation-list error card by inflating a data-bound layout and binding it to the view
 * model supplied through newInstance. Taps on its retry button are routed to that view model's
 * vehicle reload.
 */
package de.evrirel.onetouch.operationlist

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentOperationlistErrorCardBinding
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment

/**
 * Displays an error text with a retry button.
 */
class OperationListErrorCardFragment : OneTouchViewModelFragment<OperationListErrorViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(viewModel: OperationListErrorViewModel): OperationListErrorCardFragment {
            var fragment = OperationListErrorCardFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false, since the fragment returns the root and the framework
        // adds it to container.
        val binding = DataBindingUtil.inflate<FragmentOperationlistErrorCardBinding>(inflater, R.layout.fragment_operationlist_error_card, container, false)

        binding.operationListErrorViewModel = viewModel
        // Retry only delegates to the view model, while the message and loading flag reach the
        // layout through the binding variable set above.
        binding.buttonOperationlistErrorRetryButton.setOnClickListener { viewModel.reloadVehicle() }

        return binding.root
    }
}
