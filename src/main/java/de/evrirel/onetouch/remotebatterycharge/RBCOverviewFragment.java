/*
 * Hosts the remote battery charge overview as a tabbed view pager with two pages, the charge
 * screen first and the timers screen second, each created with the same RBCViewModel. An ordered
 * list of fragment tags drives the adapter: its size is the page count, its order gives each
 * page's position, and each tag selects which fragment and tab title a position gets. The tab
 * layout is wired to the pager, so its tabs take their titles from the adapter.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.databinding.DataBindingUtil;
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
import de.evrirel.onetouch.databinding.FragmentRbcOverviewBinding;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the remote battery charge overview, paging between the charge and the timers screen.
 */
public class RBCOverviewFragment extends ToolBarViewModelFragment<RBCViewModel> {

    /**
     * Tags are derived from the page fragment classes and are compared with the tag computed from
     * a page instance in getItemPosition.
     */
    public final String QUICKSTARTSTOP_FRAGMENT_TAG = FragmentTagProvider.getFragmentTag(RBCChargeFragment.class);
    public final String SENDTIMERS_FRAGMENT_TAG     = FragmentTagProvider.getFragmentTag(RBCTimersFragment.class);

    @NonNull
    private final List<String> pagerAdapterFragmentTags = new ArrayList<>();

    @NonNull
    public static RBCOverviewFragment newInstance(@NonNull RBCViewModel viewModel) {
        RBCOverviewFragment fragment = new RBCOverviewFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRbcOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rbc_overview, container, false);
        // Binds the state view model taken from the shared RBCViewModel to the layout.
        binding.setRbcStateViewModel(getViewModel().getRBCStateViewModel());

        // Must fill the tag list before the adapter is set, since getCount and getItem read it.
        updatePagerAdapterFragmentTags();
        // Uses the child fragment manager, so the pages belong to this fragment.
        PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        MultitouchWorkaroundViewPager viewPager = binding.multitouchWorkaroundViewPagerRbcOverviewViewpager;
        viewPager.setAdapter(pagerAdapter);
        binding.spacedTabLayoutRbcOverviewTablayout.setupWithViewPager(viewPager);

        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rbc_remote_launcher_cell_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private void updatePagerAdapterFragmentTags() {
        // Cleared first so that recreating the view keeps exactly two entries instead of appending
        // duplicates.
        pagerAdapterFragmentTags.clear();
        pagerAdapterFragmentTags.add(QUICKSTARTSTOP_FRAGMENT_TAG);
        pagerAdapterFragmentTags.add(SENDTIMERS_FRAGMENT_TAG);
    }

    /**
     * Adapter for paging through a set of screen slides in the remote battery charge overview.
     *
     * @see FragmentStatePagerAdapter
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        ScreenSlidePagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            Fragment fragment = (Fragment) object;
            String fragmentTag = FragmentTagProvider.getFragmentTag(fragment);
            // A page whose tag is still listed keeps its index, while one no longer listed gets
            // POSITION_NONE, which tells the adapter to drop it.
            int index = pagerAdapterFragmentTags.indexOf(fragmentTag);
            return index == -1 ? POSITION_NONE : index;
        }

        @Override
        public int getCount() {
            return pagerAdapterFragmentTags.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            final String fragmentTag = pagerAdapterFragmentTags.get(position);
            ViewModelFragment<?> fragment;
            // Only the timers tag selects the timers page; any other tag, including the charge
            // tag, yields the charge page.
            if (SENDTIMERS_FRAGMENT_TAG.equals(fragmentTag)) {
                fragment = RBCTimersFragment.newInstance(getViewModel());
            } else {
                fragment = RBCChargeFragment.newInstance(getViewModel());
            }

            // Each page gets this fragment's current show-fragment listener at the moment it is
            // created.
            final OneTouchShowFragmentListener currentShowFragmentListener = getShowFragmentListener();
            fragment.setShowFragmentListener(currentShowFragmentListener);
            return fragment;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            final String fragmentTag = pagerAdapterFragmentTags.get(position);
            if (QUICKSTARTSTOP_FRAGMENT_TAG.equals(fragmentTag)) {
                return getString(R.string.rbc_charge_segment_title);
            } else if (SENDTIMERS_FRAGMENT_TAG.equals(fragmentTag)) {
                return getString(R.string.rbc_timer_segment_title);
            }
            // Any tag other than the two known ones gets an empty title.
            return "";
        }
    }
}
