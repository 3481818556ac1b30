/*
 * Base fragment that puts a subclass's content view under a shared toolbar, or lets the subclass
 * supply the whole hierarchy when useCustomViewHierarchy returns true. On the default path,
 * onCreateView inflates the toolbar layout, wires the toolbar, the subtitle and the action-bar
 * context view in initToolbar, and then places the view from onCreateContentView in the content
 * frame. onActivityCreated sets the title, and onResume refreshes the navigation icon and the
 * right-hand icon. An ActionModeManager created in initToolbar backs startActionMode,
 * finishActionMode and back-press handling. A click on the navigation icon either goes to the
 * activity's back press or pops back-stack entries until it reaches a root fragment or a fragment
 * that is not a toolbar fragment.
 */
package de.evrirel.onetouch.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.SupportActionModeWrapper;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;
import de.ixmevex.quartettuikit.util.ActionModeManager;
import de.ixmevex.quartettuikit.util.StatusBarUtil;

/**
 * View hierarchy:
 * <pre>
 *     RelativeLayout:fragment_tool_bar
 *          include:include_layout_toolbar
 *              Toolbar:toolbar_fragment
 *          [Custom view provided by fragment
 *              (created with onCreateContentView())]
 * </pre>
 *
 */
public abstract class ToolBarViewModelFragment<T extends ViewModel> extends OneTouchViewModelFragment<T> implements
        AnimatedFragment {
    /**
     * Created once in the constructor and attached again each time onResume refreshes the
     * navigation icon.
     */
    @NonNull
    private final NavigationIconOnClickListener onClickListener;
    @Nullable
    private TextView subTitleView;
    /**
     * Assigned in initToolbar; getToolBar, onActivityCreated and both icon updates read it.
     */
    @NonNull
    private Toolbar toolBar;
    /**
     * Also created in initToolbar; startActionMode, finishActionMode and onHandleBackPress all go
     * through it.
     */
    @NonNull
    private ActionModeManager actionModeManager;

    public ToolBarViewModelFragment() {
        super();

        onClickListener = new NavigationIconOnClickListener();
    }

    @Override
    @NonNull
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable @SuppressWarnings("NullableProblems") ViewGroup container,
                                   @Nullable @SuppressWarnings("NullableProblems") Bundle savedInstanceState) {
        View fragmentView;

        // When a subclass takes over the hierarchy, no toolbar layout is inflated and
        // onCreateContentView receives the real container instead of the content frame.
        if (!useCustomViewHierarchy()) {
            // Inflate the toolbar layout and place the content view inside it
            fragmentView = inflater.inflate(R.layout.fragment_tool_bar, container, false);
            // A clickable root consumes touches, so they do not pass through to views behind the
            // fragment.
            fragmentView.setClickable(true);
            View rootView = fragmentView.findViewById(R.id.include_layout_toolbar);
            initToolbar(rootView);
            createContainerView(inflater, savedInstanceState, (RelativeLayout) fragmentView, rootView);
        } else {
            fragmentView = onCreateContentView(inflater, container, savedInstanceState);
        }

        // This hook runs after either branch, once the hierarchy exists and before it is returned.
        onCreateViewFinished();
        return fragmentView;
    }

    protected void onCreateViewFinished() {
    }

    protected void initToolbar(@NonNull View rootView) {
        toolBar = (Toolbar) rootView.findViewById(R.id.toolbar_fragment);
        subTitleView = (TextView) rootView.findViewById(R.id.textView_toolbar_subtitle);

        ActionBarContextView actionBarContextView = (ActionBarContextView)
                rootView.findViewById(R.id.action_bar_context_view_toolbar_fragment);
        // The toolbar's height is only known after layout. This one-shot listener copies it into
        // the context view and then removes itself, so later layouts do not change the height
        // again.
        toolBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onGlobalLayout() {
                actionBarContextView.setContentHeight(toolBar.getHeight());
                toolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The toolbar and the context view both get the status-bar height as top padding, so they
        // keep the same offset from the top of the screen.
        StatusBarUtil.addStatusBarHeightToViewPaddingTop(getResources(), rootView.findViewById(R.id.toolbar_fragment));
        actionModeManager = new ActionModeManager(rootView.getContext(), actionBarContextView);
        StatusBarUtil.addStatusBarHeightToViewPaddingTop(getResources(), actionBarContextView);
        onToolbarCreated(toolBar);
    }

    protected void onToolbarCreated(@NonNull Toolbar toolbar) {
        // nothing to do here
    }

    private void createContainerView(@NonNull LayoutInflater inflater,
                                     @Nullable Bundle savedInstanceState,
                                     @NonNull RelativeLayout fragmentView,
                                     @NonNull View rootView) {
        FrameLayout container = (FrameLayout) fragmentView.findViewById(R.id.frameLayout_toolbar_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

        // Drawing behind aligns the content frame with the parent's top, so the toolbar covers it.
        // Otherwise the frame sits below the toolbar and is pulled up by the toolbar_shadow_height
        // dimension; for example, a 4 px shadow gives a top margin of -4.
        if (drawBehindToolBar()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            int toolbarShadowHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_shadow_height);
            layoutParams.topMargin = -toolbarShadowHeight;
            layoutParams.addRule(RelativeLayout.BELOW, rootView.getId());
        }

        // The content view is inflated against the frame, not against the fragment root.
        container.addView(onCreateContentView(inflater, container, savedInstanceState));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is set only here, after the view exists; getToolBarTitle may return null.
        TextView titleTextView = (TextView) toolBar.findViewById(R.id.headlineTextView_toolbar_title);
        titleTextView.setText(getToolBarTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing both icons on every resume picks up changes to isModal, getIconRight or
        // isDisplayHomeAsUpEnabled made while the fragment was paused.
        updateToolBarNavigationIcon();
        updateToolBarIconEnd();
    }

    protected abstract boolean isBackStackRootFragment();

    protected boolean drawBehindToolBar() {
        return false;
    }

    @Nullable
    protected abstract String getToolBarTitle();

    @NonNull
    protected Toolbar getToolBar() {
        return toolBar;
    }

    @Nullable
    @SuppressWarnings("PMD.NullAssignment")
    protected final ActionMode startActionMode(@NonNull ActionMode.Callback actionModeCallback) {
        // The framework ActionMode.Callback is wrapped twice: once into a support callback for
        // ActionModeManager, and then the returned support action mode is wrapped back into a
        // framework ActionMode for the caller.
        return new SupportActionModeWrapper(getActivity(), actionModeManager
                .startActionMode(new SupportActionModeWrapper.CallbackWrapper(getActivity(), actionModeCallback)));
    }

    /**
     * Helper method to finish the current action mode (if any).
     */
    protected final void finishActionMode() {
        actionModeManager.finishActionMode();
    }

    @NonNull
    protected abstract View onCreateContentView(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container,
                                                @Nullable Bundle savedInstanceState);

    protected boolean useCustomViewHierarchy() {
        return false;
    }

    protected boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean isModal() {
        return false;
    }


    @Override
    public boolean shouldSlideIn() {
        return true;
    }


    /**
     * Modal fragments show a cancel icon and others a back arrow; isModal is false here, so the
     * back arrow is the default.
     */
    @DrawableRes
    protected int getNavigationIcon() {
        int navigationIconRes;

        if (isModal()) {
            navigationIconRes = R.drawable.icon_all_cancel_black_24dp;
        } else {
            navigationIconRes = R.drawable.icon_all_back_black_24dp;
        }

        return navigationIconRes;
    }

    /**
     * Provide a resource id for an image which should be drawn at the right end of the toolbar.
     * If <code>-1</code> is returned the image will be hidden otherwise it will be
     * visible.
     *
     * @return @DrawableRes icon_res_id for the right side of the toolbar, -1 == hidden
     */
    @DrawableRes
    protected int getIconRight() {
        // Returning exactly -1 hides the right-hand icon, because updateToolBarIconEnd checks for
        // that value alone.
        return -1;
    }

    protected void onNavigationIconClicked() {
        Activity activity = getActivity();
        // Returns early when the fragment is detached, because a click can still arrive after it
        // has left its activity.
        if (!isAdded() || activity == null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();

        // With at most one child back-stack entry, or when this fragment is itself a back-stack
        // root, the click is handed to the activity's back press.
        if (fragmentManager.getBackStackEntryCount() <= 1 || isBackStackRootFragment()) {
            L.v("levelUpClicked(): Entry count is <= 1 or back stack root fragment is clicked. -> Call on back pressed.");
            activity.onBackPressed();
        } else {
            // Walks the entries from newest to oldest, calling popBackStack once for each toolbar
            // fragment that is not a root and stopping at the first one that is. For example,
            // entries [root, A, B] where A and B are not roots give two pops, then a stop at the
            // root.
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
                FragmentManager.BackStackEntry backStackEntry = getFragmentManager().getBackStackEntryAt(i);
                // Each entry's name is used as a fragment tag. An entry with no matching fragment
                // gives null, fails the instanceof check and ends the loop.
                Fragment fragment = getFragmentManager().findFragmentByTag(backStackEntry.getName());
                if (fragment instanceof ToolBarViewModelFragment<?> &&
                        !((ToolBarViewModelFragment) fragment).isBackStackRootFragment()) {
                    L.v("levelUpClicked(): Found non back stack root toolbar fragment. -> pop back stack.");
                    popBackStack();
                } else {
                    L.v("levelUpClicked(): Found stack root toolbar fragment or non tool bar fragment. -> Break -> Show this fragment.");
                    break;
                }
            }
        }
    }

    protected void onIconRightClicked() {
        // to override
    }

    @AnyThread
    protected void setSubTitle(@Nullable final String subTitle) {
        // Nothing is posted until initToolbar has found the subtitle view; the change itself runs
        // on the UI thread because callers may be on any thread.
        if (subTitleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (subTitleView != null) {
                        subTitleView.setText(subTitle);
                    }
                }
            });
        }
    }

    @AnyThread
    protected void showSubTitle() {
        if (subTitleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (subTitleView != null) {
                        subTitleView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @AnyThread
    protected void hideSubTitle() {
        if (subTitleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (subTitleView != null) {
                        subTitleView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void updateToolBarIconEnd() {
        ImageView iconEndImageView = (ImageView) toolBar.findViewById(R.id.imageView_icon_end);
        int iconEndRes = getIconRight();
        // If the toolbar layout has no such view, nothing happens. Otherwise each resume attaches
        // a new click listener that replaces the previous one.
        if (iconEndImageView != null) {
            if (iconEndRes != -1) {
                iconEndImageView.setVisibility(View.VISIBLE);
                Drawable iconEndDrawable = ContextCompat.getDrawable(viewModel.getApplicationContext(), iconEndRes);
                iconEndImageView.setImageDrawable(iconEndDrawable);
                iconEndImageView.setOnClickListener(new IconEndOnClickListener());
            } else {
                iconEndImageView.setVisibility(View.GONE);
            }
        }
    }

    private void updateToolBarNavigationIcon() {
        ImageView imageView = (ImageView) toolBar.findViewById(R.id.imageView_navigation_icon);
        if (imageView != null) {
            if (isDisplayHomeAsUpEnabled()) {
                // The drawables are loaded with the view model's application context.
                Drawable navigationIcon = ContextCompat.getDrawable(viewModel.getApplicationContext(),
                        getNavigationIcon());
                imageView.setImageDrawable(navigationIcon);
                imageView.setOnClickListener(onClickListener);
            } else {
                // Clearing both the image and the listener leaves the spot blank and unclickable.
                imageView.setImageBitmap(null);
                imageView.setOnClickListener(null);
            }
        } else {
            L.w("updateToolBarNavigationIcon: ImageView is null!");
        }
    }

    @Override
    public boolean onHandleBackPress() {
        boolean handledBackPress = false;

        // Back press only finishes an open action mode; returning false otherwise leaves the press
        // to the caller.
        if (actionModeManager.isInActionMode()) {
            actionModeManager.finishActionMode();
            handledBackPress = true;
        }

        return handledBackPress;
    }

    private class IconEndOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            onIconRightClicked();
        }
    }

    private class NavigationIconOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View view) {
            // Hides the keyboard first, then runs the navigation handler that subclasses can
            // override.
            KeyboardUtil.hideKeyboard(ToolBarViewModelFragment.this);
            onNavigationIconClicked();
        }
    }
}
