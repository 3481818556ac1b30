/*
 * Shows the climatisation overview as tabbed pages: one for quickstart and one for timers, each
 * present only while the view model allows that operation. The fragment keeps a list of page tags,
 * and the pager adapter reads it for page count, titles, page creation and positions. A single
 * callback watches both permission observables. On each change it rebuilds the tag list in a fixed
 * order and tells the adapter to refresh, so pages appear or vanish. The callback is attached when
 * the content view is built and detached in onDestroyView.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRpcOverviewBinding;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import java.util.ArrayList;
import java.util.List;

public class RPCOverviewFragment extends ToolBarViewModelFragment<RPCViewModel> {
    /**
     * Tags derived from the two page fragment classes; these are the only values ever stored in
     * pagerAdapterFragmentTags and compared in the adapter.
     */
    public final String QUICKSTARTSTOP_FRAGMENT_TAG = FragmentTagProvider.getFragmentTag(RPCQuickstartstopWrapperFragment.class);
    public final String SENDTIMERS_FRAGMENT_TAG = FragmentTagProvider.getFragmentTag(RPCTimersFragment.class);

    @Nullable
    private PagerAdapter pagerAdapter;

    @NonNull
    private final Observable.OnPropertyChangedCallback operationRightsChangedCallback = new OperationRightsChangedCallback();
    /**
     * Starts empty and is filled only by OperationRightsChangedCallback, so the pager has no pages
     * until that callback first runs.
     */
    @NonNull
    private final List<String> pagerAdapterFragmentTags = new ArrayList<>();

    @NonNull
    public static RPCOverviewFragment newInstance(@NonNull RPCViewModel viewModel) {
        RPCOverviewFragment viewModelFragment = new RPCOverviewFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        FragmentRpcOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpc_overview, container, false);
        binding.setRpcStateViewModel(getViewModel().getRpcStateViewModel());

        // The adapter is created before the callback is registered. The callback does nothing
        // while pagerAdapter is null, so the reverse order would let an early rights update slip
        // by unapplied.
        this.pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        MultitouchWorkaroundViewPager viewPager = binding.multitouchWorkaroundViewPagerRpcOverviewViewpager;
        viewPager.setAdapter(this.pagerAdapter);
        // Tabs are derived from the adapter's page titles, so they follow the tag list after each
        // refresh.
        binding.spacedTabLayoutRpcOverviewTablayout.setupWithViewPager(viewPager);

        registerOperationRightsChangedCallback();

        return binding.getRoot();
    }

    private void registerOperationRightsChangedCallback() {
        getViewModel().isQuickstartAllowed().addOnPropertyChangedCallback(this.operationRightsChangedCallback, false);
        getViewModel().isSendTimersAllowed().addOnPropertyChangedCallback(this.operationRightsChangedCallback, true);
    }

    /**
     * Removes the callback before the view goes away, so a later rights change does not refresh an
     * adapter bound to a destroyed view.
     */
    @Override public void onDestroyView() {
        unregisterOperationRightsChangedCallback();
        super.onDestroyView();
    }

    private void unregisterOperationRightsChangedCallback() {
        getViewModel().isQuickstartAllowed().removeOnPropertyChangedCallback(this.operationRightsChangedCallback);
        getViewModel().isSendTimersAllowed().removeOnPropertyChangedCallback(this.operationRightsChangedCallback);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rpc_remote_launcher_cell_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Looks up each live page by its tag in the current list. A page that is still allowed
         * keeps its index or moves to a new one, and a dropped page gets POSITION_NONE so the
         * adapter removes it. For example, with both pages shown and quickstart revoked, the list
         * becomes [timers]; the timers page reports 0 and the quickstart page is removed.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            final Fragment fragmentInstance = (Fragment) object;
            final String fragmentTag = FragmentTagProvider.getFragmentTag(fragmentInstance);

            final int indexOfFragment = RPCOverviewFragment.this.pagerAdapterFragmentTags.indexOf(fragmentTag);
            return indexOfFragment == -1
                    ? PagerAdapter.POSITION_NONE
                    : indexOfFragment;
        }

        @Override
        public int getCount() {
            return RPCOverviewFragment.this.pagerAdapterFragmentTags.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            String fragmentTag = RPCOverviewFragment.this.pagerAdapterFragmentTags.get(position);
            ViewModelFragment<?> fragment;
            // Any tag other than the timers tag yields the quickstart wrapper page; both kinds
            // receive this fragment's view model.
            if (RPCOverviewFragment.this.SENDTIMERS_FRAGMENT_TAG.equals(fragmentTag)) {
                fragment = RPCTimersFragment.newInstance(RPCOverviewFragment.this.getViewModel());
            } else {
                fragment = RPCQuickstartstopWrapperFragment.newInstance(RPCOverviewFragment.this.getViewModel());
            }
            // Pages get this fragment's current show fragment listener, so screens they open go
            // through the same route as this one.
            OneTouchShowFragmentListener currentShowFragmentListener = RPCOverviewFragment.this.getShowFragmentListener();
            fragment.setShowFragmentListener(currentShowFragmentListener);
            return fragment;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            String fragmentTag = RPCOverviewFragment.this.pagerAdapterFragmentTags.get(position);
            // A tag matching neither constant gets an empty title.
            String pageTitle = "";
            if (RPCOverviewFragment.this.QUICKSTARTSTOP_FRAGMENT_TAG.equals(fragmentTag)) {
                pageTitle = getString(R.string.rpc_quickstart_segment_title);
            } else if (RPCOverviewFragment.this.SENDTIMERS_FRAGMENT_TAG.equals(fragmentTag)) {
                pageTitle = getString(R.string.rpc_timers_segment_title);
            }
            return pageTitle;
        }
    }

    private class OperationRightsChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // Changes that arrive before the view exists are ignored. Whichever flag fired, the
            // list is rebuilt from both current flags on the next change.
            if (RPCOverviewFragment.this.pagerAdapter != null) {
                updatePagerAdapterFragmentTags();
                RPCOverviewFragment.this.pagerAdapter.notifyDataSetChanged();
            }
        }

        private void updatePagerAdapterFragmentTags() {
            // Clearing and re-adding keeps the order fixed, so a page's index depends only on
            // which rights are currently granted.
            RPCOverviewFragment.this.pagerAdapterFragmentTags.clear();
            if (getViewModel().isQuickstartAllowed().get()) {
                RPCOverviewFragment.this.pagerAdapterFragmentTags.add(RPCOverviewFragment.this.QUICKSTARTSTOP_FRAGMENT_TAG);
            }
            // The timers page is listed when sending timers is allowed; quickstart comes
            // first when it is allowed.
            if (getViewModel().isSendTimersAllowed().get()) {
                RPCOverviewFragment.this.pagerAdapterFragmentTags.add(RPCOverviewFragment.this.SENDTIMERS_FRAGMENT_TAG);
            }
        }
    }
}
