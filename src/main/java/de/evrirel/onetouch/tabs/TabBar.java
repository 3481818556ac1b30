package de.evrirel.onetouch.tabs;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutCustomTabBinding;
import de.ixmevex.logger.L;

/**
 * A tab bar that shows a row of tabs with an indicator underneath the selected tab.
 */
public class TabBar extends LinearLayout {
    /**
     * Duration in milliseconds for sliding the indicator between tabs.
     */
    private static final int TAB_INDICATOR_ANIMATION_DURATION = 400;

    @NonNull
    private LayoutInflater inflater;
    @NonNull
    private View tabIndicator;
    @NonNull
    private LinearLayout tabContainer;

    public TabBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All constructors end here, so the inflated layout and the container and indicator lookups
     * exist before any tab is added.
     */
    private void init(@NonNull Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.layout_custom_tabbar, this, true);

        tabContainer = findViewById(R.id.custom_tabbar_tab_container);

        tabIndicator = findViewById(R.id.underline);
    }

    /**
     * Adds a new tab with the passed arguments.
     *
     * @param tab             The content of the tab.
     * @param onClickListener The listener for tap gestures.
     */
    public void addTab(@NonNull Tab<?> tab, @Nullable View.OnClickListener onClickListener) {
        // Inflated with attachToRoot false, because the view is added to the inner tab container
        // rather than to this bar.
        final LayoutCustomTabBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.layout_custom_tab, this, false);

        binding.setTab(tab);

        if (onClickListener != null) {
            // The listener is wrapped, not attached directly; a null listener leaves the tab
            // unclickable, which is only logged.
            binding.customButton.setOnClickListener(new CustomTabOnClickListener(onClickListener));
        } else {
            L.w("No OnClickListener set for Tab.");
        }

        final View tabView = binding.getRoot();
        tabContainer.addView(tabView);

        // Only the first tab added gets the initial indicator placement; later tabs leave the
        // indicator where it is.
        setFirstTabSelected(tabView);
    }

    private void setFirstTabSelected(@NonNull final View tabView) {
        // When the first tab is added, place the indicator under it once the container is laid out.
        if (tabContainer.getChildCount() == 1) {
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback so the indicator is placed once and not again
                    // on every later layout pass.
                    tabContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    setTabIndicator(tabView);
                }
            });
        }
    }

    /**
     * Get the index of the corresponding View.
     *
     * @param view The tab view from which you want to query the position.
     * @return The tab index or 0 if requested tab was not found.
     */
    public int getTabPosition(@NonNull View view) {
        // A view that is not a child also yields 0, which can't be told apart from the first tab.
        // If the same view occurs twice, the last index wins.
        int tabPosition = 0;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View iterateView = tabContainer.getChildAt(i);
            if (iterateView.equals(view)) {
                tabPosition = i;
            }
        }

        return tabPosition;
    }

    /**
     * @param tabPosition Index of the tab from which you want to get the view.
     * @return The tab view or null if requested tab was not found
     */
    public View getViewForTabPosition(int tabPosition) {
        return tabContainer.getChildAt(tabPosition);
    }

    /**
     * Set the current tab selected state.
     *
     * @param currentTabPosition  The current tab to disable.
     * @param selectedTabPosition The selected tab to enable.
     */
    public void setTabActive(final int selectedTabPosition, final int currentTabPosition) {
        View currentTab = tabContainer.getChildAt(currentTabPosition);

        if (currentTab != null) {
            currentTab.setSelected(false);
        } else {
            L.d("there is no tab at position %d", currentTabPosition);
        }

        View selectedTab = tabContainer.getChildAt(selectedTabPosition);

        if (selectedTab != null) {
            selectedTab.setSelected(true);
        } else {
            L.d("there is no tab at position %d", selectedTabPosition);
        }

        // Selecting the tab that is already current snaps the indicator into place without
        // animating, for example to restore it after a fresh layout.
        if (selectedTab != currentTab) {
            animateTabIndicator(getViewForTabPosition(selectedTabPosition));
        } else {
            setTabIndicatorWhenViewIsDrawn(getViewForTabPosition(selectedTabPosition));
        }
    }

    private void animateTabIndicator(@NonNull final View view) {
        // Match the indicator width to the width of the tab.
        final ViewGroup.LayoutParams lineParams = tabIndicator.getLayoutParams();
        lineParams.width = view.getWidth();

        // Wait until the next layout pass is done to receive the proper coordinates to animate to.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The new width is applied only inside the layout callback, so the width change
                // and the slide happen after the tab's coordinates are final.
                tabIndicator.setLayoutParams(lineParams);
                // translationX takes the tab's left edge within the container, so the indicator's
                // own start position is taken as the container's left edge.
                tabIndicator.animate().translationX(view.getLeft()).setDuration(TAB_INDICATOR_ANIMATION_DURATION).withLayer();
            }
        });
    }

    /**
     * Will add a listener so that the indicator is moved to the position of the passed {@link View}.
     * The objective is to wait until the view is actually drawn so we can use it's real position.
     *
     * @param view The reference view to set the position to.
     */
    private void setTabIndicatorWhenViewIsDrawn(@NonNull final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                setTabIndicator(view);
            }
        });
    }

    /**
     * Set the tab indicator at the location of the passed {@link View}.
     *
     * @param view The view with the correct position to match.
     */
    private void setTabIndicator(@NonNull final View view) {
        // Match the indicator width to the width of the tab.
        final ViewGroup.LayoutParams lineParams = tabIndicator.getLayoutParams();
        lineParams.width = view.getWidth();
        tabIndicator.setLayoutParams(lineParams);
        // A zero-duration animation jumps at once and replaces any slide still running on the
        // indicator.
        tabIndicator.animate().translationX(view.getLeft()).setDuration(0);

        // In case we haven't layed out the tabIndicator yet, we need to wait for the layout pass
        // so we properly handle this.
        if (tabIndicator.getVisibility() == View.INVISIBLE) {
            tabIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    tabIndicator.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * A simple OnClickListener to pass only the view the next listener.
     */
    private static class CustomTabOnClickListener implements OnClickListener {
        @NonNull
        private final OnClickListener onClickListener;

        CustomTabOnClickListener(@NonNull OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(@NonNull View view) {
            onClickListener.onClick(view);
        }
    }
}
