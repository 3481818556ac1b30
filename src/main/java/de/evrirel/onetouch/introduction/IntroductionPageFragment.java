/*
 * Presents a five-page introduction in a ViewPager whose pages are static layouts supplied by the
 * nested adapter, with a line indicator tied to the pager. A page-change listener updates the
 * observable skip visibility and continue label that the layout binds to through this fragment.
 * Continue moves one page forward, or finishes on the last page; skip finishes from any page.
 * Finishing notifies the view model when this is the start introduction and otherwise pops the
 * back stack.
 */
package de.evrirel.onetouch.introduction;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.LinePageIndicator;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentIntroductionPageBinding;
import de.evrirel.onetouch.fragment.AnimatedFragment;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class IntroductionPageFragment extends OneTouchViewModelFragment<IntroductionPageViewModel> implements AnimatedFragment {

    /**
     * Must equal the number of page constants below, WELCOME through WIFI_HOTSPOT, which are the
     * indices 0 to 4.
     */
    public static final int PAGE_COUNT = 5;

    private static final int WELCOME = 0;
    private static final int CONTROL = 1;
    private static final int SERVICE = 2;
    private static final int NAVIGATION = 3;
    /**
     * The last page index; the continue button and the page listener both treat it as the final
     * step.
     */
    private static final int WIFI_HOTSPOT = 4;

    @NonNull
    private final ObservableBoolean skipButtonVisible = new ObservableBoolean();
    @NonNull
    private final ObservableString continueButtonLabel = new ObservableString();

    @NonNull
    public static IntroductionPageFragment newInstance(@NonNull final IntroductionPageViewModel introductionViewModel) {
        IntroductionPageFragment onboardingPageFragment = new IntroductionPageFragment();
        onboardingPageFragment.setViewModel(introductionViewModel);
        return onboardingPageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentIntroductionPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_introduction_page, container, false);
        // The layout reads getSkipButtonVisible and getContinueButtonLabel from this fragment.
        binding.setOnboardingPageFragment(this);

        final ViewPager viewPager = binding.viewpagerOnboardingPage;
        final LinePageIndicator linePageIndicator = binding.linePageIndicatorOnboardingPage;

        // These match the first page; onPageSelected fires only when the page changes, so the
        // initial state has to be set here.
        skipButtonVisible.set(true);
        continueButtonLabel.set(getString(R.string.onboarding_introduction_next_button_title));

        // Child fragment manager, so the page fragments belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new OnPageChangeListener());
        linePageIndicator.setViewPager(viewPager);

        binding.textViewOnboardingPageConnectSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                onboardingFinished();
            }
        });

        binding.buttonOnboardingPageConnectContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                // On the last page continue acts like skip; on any other page it advances, for
                // example from page 2 to page 3.
                if (viewPager.getCurrentItem() == WIFI_HOTSPOT) {
                    onboardingFinished();
                } else {
                    jumpToNextPage(viewPager);
                }
            }
        });

        return binding.getRoot();
    }

    private void jumpToNextPage(@NonNull ViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        // Scrolls smoothly; never passes the last page, because the click handler finishes instead
        // of calling this on WIFI_HOTSPOT.
        viewPager.setCurrentItem(currentItem + 1, true);
    }

    private void onboardingFinished() {
        // A start introduction reports completion to the view model; when the introduction was
        // opened again later, it just closes itself.
        if (getViewModel().isStartIntroduction()) {
            getViewModel().onboardingFinished();
        } else {
            popBackStack();
        }
    }

    @NonNull
    public ObservableBoolean getSkipButtonVisible() {
        return skipButtonVisible;
    }

    @NonNull
    public ObservableString getContinueButtonLabel() {
        return continueButtonLabel;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean shouldSlideIn() {
        return true;
    }

    /**
     * Static, so it holds no reference to the enclosing fragment; it builds each page from its
     * position alone.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(@NonNull FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            final Fragment result;

            switch (position) {
                case CONTROL:
                    result = StaticFragment.newInstance(R.layout.fragment_introduction_page_control);
                    break;

                case SERVICE:
                    result = StaticFragment.newInstance(R.layout.fragment_introduction_page_service);
                    break;

                case NAVIGATION:
                    result = StaticFragment.newInstance(R.layout.fragment_introduction_page_navigation);
                    break;
                case WIFI_HOTSPOT:
                    result = StaticFragment.newInstance(R.layout.fragment_introduction_page_wifi_hotspot);
                    break;

                case WELCOME:
                // Any position outside 0 to 4 falls back to the welcome layout.
                default:
                    result = StaticFragment.newInstance(R.layout.fragment_introduction_page_welcome);
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                // The last page hides skip and relabels continue: dismiss when shown from the
                // profile, finish otherwise.
                case WIFI_HOTSPOT:
                    skipButtonVisible.set(false);
                    if (getViewModel().getIntroductionIsShownInProfile()) {
                        continueButtonLabel.set(getString(R.string.general_dismiss_button_title));
                    } else {
                        continueButtonLabel.set(getString(R.string.onboarding_introduction_finish_button_title));
                    }
                    break;

                default:
                    skipButtonVisible.set(true);
                    continueButtonLabel.set(getString(R.string.onboarding_introduction_next_button_title));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
