/*
 * Wraps the quick-start and quick-stop screens in one view. It inflates a data-bound layout that
 * shows the shared RPC state, then places a quick-start child fragment and a quick-stop child
 * fragment into their two containers. Both children are built from the same RPCViewModel and given
 * this fragment's show-fragment listener.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRpcQuickstartstopWrapperBinding;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class RPCQuickstartstopWrapperFragment extends ViewModelFragment<RPCViewModel> {
    @NonNull
    public static RPCQuickstartstopWrapperFragment newInstance(@NonNull RPCViewModel viewModel) {
        RPCQuickstartstopWrapperFragment fragment = new RPCQuickstartstopWrapperFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRpcQuickstartstopWrapperBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_rpc_quickstartstop_wrapper, container, false);
        binding.setRpcStateViewModel(getViewModel().getRpcStateViewModel());

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Adds a child only when its container is still empty. When the child fragment manager has
        // restored the children after the view is recreated, no second copy is stacked on top.
        if (fragmentManager.findFragmentById(R.id.frameLayout_rpc_quickstart_container) == null) {
            RPCQuickstartFragment rpcQuickstartFragment = RPCQuickstartFragment.newInstance(getViewModel());
            rpcQuickstartFragment.setShowFragmentListener(getShowFragmentListener());
            fragmentTransaction.add(R.id.frameLayout_rpc_quickstart_container, rpcQuickstartFragment);
        }

        if (fragmentManager.findFragmentById(R.id.frameLayout_rpc_quickstop_container) == null) {
            RPCQuickstopFragment rpcQuickstopFragment = RPCQuickstopFragment.newInstance(getViewModel());
            rpcQuickstopFragment.setShowFragmentListener(getShowFragmentListener());
            fragmentTransaction.add(R.id.frameLayout_rpc_quickstop_container, rpcQuickstopFragment);
        }

        // Both additions go in one transaction. When both containers were already filled, the
        // transaction is committed empty.
        fragmentTransaction.commit();

        return binding.getRoot();
    }
}
