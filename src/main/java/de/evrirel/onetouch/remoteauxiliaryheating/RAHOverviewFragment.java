/*
 * Shows the heating overview screen: a tab bar over a view pager whose pages are the quickstart
 * and timers fragments. The pages are not fixed. The adapter reads them from
 * pagerAdapterFragmentTags, and OperationRightsChangedCallback rebuilds that list from two
 * permission flags on the view model whenever either flag changes, then tells the adapter to
 * refresh. The callback is registered once the adapter exists and removed in onDestroyView. Each
 * page receives the same view model and this fragment's show-fragment listener.
 */
package de.evrirel.onetouch.remoteauxiliaryheating;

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
import de.evrirel.onetouch.databinding.FragmentRahOverviewBinding;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.viewpager.MultitouchWorkaroundViewPager;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import java.util.ArrayList;
import java.util.List;

public class RAHOverviewFragment extends ToolBarViewModelFragment<RAHViewModel> {
    /**
     * This stays null until onCreateContentView runs. The rights callback checks it, so flag
     * changes before then have no effect.
     */
    @Nullable
    private PagerAdapter pagerAdapter;

    /**
     * Page identity rests on these tags. getItemPosition computes a tag from a fragment instance
     * and compares it with these class-based tags, so both must yield the same string for a page
     * to keep its position.
     */
    public final String QUICKSTARTSTOP_FRAGMENT_TAG = FragmentTagProvider.getFragmentTag(RAHQuickstartstopWrapperFragment.class);
    public final String SENDTIMERS_FRAGMENT_TAG = FragmentTagProvider.getFragmentTag(RAHTimersFragment.class);

    @NonNull
    private final Observable.OnPropertyChangedCallback operationRightsChangedCallback = new OperationRightsChangedCallback();
    /**
     * The order in this list is the tab order: quickstart first, then timers. When the list is
     * empty the pager has zero pages.
     */
    @NonNull
    private final List<String> pagerAdapterFragmentTags = new ArrayList<>();

    @NonNull
    public static RAHOverviewFragment newInstance(@NonNull RAHViewModel rahViewModel) {
        RAHOverviewFragment rahOverviewFragment = new RAHOverviewFragment();
        rahOverviewFragment.setViewModel(rahViewModel);
        return rahOverviewFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        FragmentRahOverviewBinding fragmentRahOverviewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rah_overview, viewGroup, false);
        fragmentRahOverviewBinding.setRahViewModel(getViewModel());

        // The child fragment manager nests the page fragments under this fragment instead of the
        // activity.
        pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());

        MultitouchWorkaroundViewPager viewPager = fragmentRahOverviewBinding.multitouchWorkaroundViewPagerRahOverviewViewpager;
        viewPager.setAdapter(pagerAdapter);
        fragmentRahOverviewBinding.spacedTabLayoutRahOverviewTablayout.setupWithViewPager(viewPager);

        // This runs after the adapter is assigned. The tag list starts empty, so the pager has no
        // pages until the callback has rebuilt it.
        registerOperationRightsChangedCallback();

        return fragmentRahOverviewBinding.getRoot();
    }

    private void registerOperationRightsChangedCallback() {
        getViewModel().getIsQuickstartAndQuickstopAllowed().addOnPropertyChangedCallback(operationRightsChangedCallback, false);
        getViewModel().getIsSendTimersAllowed().addOnPropertyChangedCallback(operationRightsChangedCallback, true);
    }

    @Override
    public void onDestroyView() {
        // The callbacks are removed before the superclass tears the view down, so no rights change
        // reaches the adapter during teardown.
        unregisterOperationRightsChangedCallback();
        super.onDestroyView();
    }

    private void unregisterOperationRightsChangedCallback() {
        getViewModel().getIsQuickstartAndQuickstopAllowed().removeOnPropertyChangedCallback(operationRightsChangedCallback);
        getViewModel().getIsSendTimersAllowed().removeOnPropertyChangedCallback(operationRightsChangedCallback);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rah_remote_launcher_cell_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        private ScreenSlidePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            Fragment fragmentInstance = (Fragment) object;
            String fragmentTag = FragmentTagProvider.getFragmentTag(fragmentInstance);
            int index = pagerAdapterFragmentTags.indexOf(fragmentTag);

            return index == -1 ? POSITION_NONE : index;
        }

        @Override
        public int getCount() {
            return pagerAdapterFragmentTags.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any tag other than the timers tag produces the quickstart wrapper. A new tag needs
            // its own branch here and in getPageTitle.
            String fragmentTag = pagerAdapterFragmentTags.get(position);

            ViewModelFragment<?> selectedFragment;

            if (SENDTIMERS_FRAGMENT_TAG.equals(fragmentTag))
                selectedFragment = RAHTimersFragment.newInstance(getViewModel());
            else
                selectedFragment = RAHQuickstartstopWrapperFragment.newInstance(getViewModel());

            // Nested pages get this fragment's listener, so fragments they show go through the
            // same navigation path.
            OneTouchShowFragmentListener currentShowFragmentListener = getShowFragmentListener();
            selectedFragment.setShowFragmentListener(currentShowFragmentListener);

            return selectedFragment;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            String fragmentTag = pagerAdapterFragmentTags.get(position);

            String pageTitle;

            // A tag that matches neither constant gets an empty tab title.
            if (QUICKSTARTSTOP_FRAGMENT_TAG.equals(fragmentTag))
                pageTitle = getString(R.string.rah_quickstart_segment_title);
            else if (SENDTIMERS_FRAGMENT_TAG.equals(fragmentTag))
                pageTitle = getString(R.string.rah_timers_segment_title);
            else
                pageTitle = "";

            return pageTitle;
        }
    }

    private class OperationRightsChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            // The list is rebuilt before the adapter is notified, because the adapter reads the
            // count, items and positions from that list.
            if (pagerAdapter != null) {
                updatePagerAdapterFragmentTags();
                pagerAdapter.notifyDataSetChanged();
            }
        }

        private void updatePagerAdapterFragmentTags() {
            // Clearing first and then re-adding in a fixed order keeps the tags unique and the tab
            // order stable, however often the flags change.
            pagerAdapterFragmentTags.clear();

            if (getViewModel().getIsQuickstartAndQuickstopAllowed().get())
                pagerAdapterFragmentTags.add(QUICKSTARTSTOP_FRAGMENT_TAG);

            // The timers page is added when sending timers is allowed.
            if (getViewModel().getIsSendTimersAllowed().get())
                pagerAdapterFragmentTags.add(SENDTIMERS_FRAGMENT_TAG);
        }
    }
}
