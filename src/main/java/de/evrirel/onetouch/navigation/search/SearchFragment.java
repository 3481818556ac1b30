/*
 * Backs a search screen. On creation it checks the view model's category permissions and starts a
 * search with no text. Subclasses pass their views to initHeader and initRecyclerView to wire up
 * the close button, the text field and the result list. Typed text waits 300 ms without a new
 * keystroke before it reaches viewModel.search and the adapter. The adapter observes only between
 * onStart and onStop. The keyboard is shown once after each attach and hidden on pause or on
 * enter/done.
 */
package de.evrirel.onetouch.navigation.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchFragment;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.OnEditorEnterOrDonePressedListener;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.StatusBarUtil;
import de.ixmevex.utility.util.AppUtil;

public class SearchFragment<SVM extends SearchViewModel> extends OneTouchViewModelFragment<SVM> {
    @Nullable
    private SearchResultListAdapter searchResultListAdapter;

    @Nullable
    private EditText searchEditText;
    @Nullable
    private SearchTextWatcher searchTextWatcher;

    /**
     * Set to true on every attach and cleared by the first resume that finds a text field, so the
     * keyboard pops up once per attachment rather than on every resume.
     */
    private boolean shouldShowKeyboard = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false means a blocked permission never opens the settings page here; only state
        // 1 triggers a request dialog.
        handlePermissionState(false);
        // A null query runs the initial search before any text has been typed.
        viewModel.search(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        shouldShowKeyboard = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter exists only after initRecyclerView; if that runs after this start, no
        // observer is added until the next onStart.
        if (searchResultListAdapter != null) {
            searchResultListAdapter.addObserver();
        }
    }

    /**
     * Subclasses must call this with their header views; until they do, searchEditText stays null
     * and onResume shows no keyboard.
     */
    protected void initHeader(@NonNull View headerContainer, @NonNull View closeButton, @NonNull EditText searchEditText) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                viewModel.closeSearch();
            }
        });
        searchTextWatcher = new SearchTextWatcher();

        this.searchEditText = searchEditText;
        this.searchEditText.setOnEditorActionListener(new OnEditorEnterOrDonePressedListener() {
            @Override
            protected boolean onEditorEnterOrDonePressed() {
                KeyboardUtil.hideKeyboard(SearchFragment.this);
                return true;
            }
        });
        this.searchEditText.addTextChangedListener(searchTextWatcher);

        StatusBarUtil.updateViewHeight(getResources(), headerContainer);
    }

    protected void initRecyclerView(@NonNull final RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets both the fragment and the view model; its observer is added and removed
        // in onStart and onStop.
        searchResultListAdapter = new SearchResultListAdapter(this, viewModel);
        recyclerView.setAdapter(searchResultListAdapter);

        Drawable dividerDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        float dividerPadding = getResources().getDimension(R.dimen.padding_divider_poi_list_item);

        // getDrawable can return null, in which case the list simply has no dividers.
        if (dividerDrawable != null) {
            // The dimension is truncated to whole pixels, for example 16.5 becomes 16.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable, (int) dividerPadding, new ShowDividerDelegate());
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchEditText != null && shouldShowKeyboard) {
            // Show the keyboard once, 300 ms after resuming, if the field is laid out by then
            searchEditText.postOnAnimationDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the field is not laid out after 300 ms, the keyboard is skipped and not
                    // retried, because the flag was already cleared below.
                    if (searchEditText.isLaidOut()) {
                        KeyboardUtil.showKeyboard(searchEditText);
                    }
                }
            }, 300);
            // Cleared right away rather than inside the runnable, so a quick pause and resume does
            // not schedule a second popup.
            shouldShowKeyboard = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (searchResultListAdapter != null) {
            searchResultListAdapter.removeObserver();
        }
    }

    private int getPermissionsState() {
        // 0: All Good, 1: Normal permission request, 2: Permission denied, go to settings page.
        int permissionState = 2; // used when there is no activity

        Activity activity = getActivity();
        if (activity != null) {
            boolean hasAllPerms = PermissionManager.hasAllRequestedPermissions(activity, viewModel.getPermissionsForCategories());
            // Trace: all permissions granted gives 0; otherwise 1 if noPermissionIsBlocked is
            // true, else 2.
            permissionState = hasAllPerms ? 0 : PermissionManager.noPermissionIsBlocked(activity, viewModel.getPermissionsForCategories()) ? 1 : 2;
        }

        return permissionState;
    }

    /**
     * canOpenSettings decides whether state 2 opens the app settings. State 0 does nothing, and
     * without an activity nothing happens at all.
     */
    public void handlePermissionState(boolean canOpenSettings) {

        int permissionState = getPermissionsState();
        Activity activity = getActivity();

        if (activity != null) {
            if (permissionState == 1) {
                PermissionManager.getInstance().requestPermissions(activity, viewModel.getPermissionsForCategories());
            } else if (permissionState == 2 && canOpenSettings) {
                AppUtil.showAppSettings(activity, activity.getPackageName());
            }
        }
    }

    void showEasySearch(@NonNull EasySearchViewModel easySearchViewModel) {
        EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(easySearchViewModel);
        // Handing over this fragment's listener lets the easy search show further fragments the
        // same way.
        easySearchFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(easySearchFragment);
    }

    /**
     * A divider is drawn only when neither neighbour has view type 1; for example (0,0) gives true
     * and (0,1) or (1,0) gives false.
     */
    private static class ShowDividerDelegate implements DividerItemDecoration.ShowDividerDelegate {
        @Override
        public boolean showDivider(int viewTypeCurrentItem, int viewTypeNextItem) {
            return viewTypeCurrentItem != 1 &&
                    viewTypeNextItem != 1;
        }
    }

    /**
     * Debounces typing so that a search runs only after input pauses for 300 ms.
     */
    private class SearchTextWatcher implements TextWatcher {
        @NonNull
        private Handler handler = new Handler();

        @Override
        public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(@NonNull final CharSequence s, int start, int before, int count) {
            L.v("MapSearchFragment: onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            // Dropping every pending callback restarts the wait on each keystroke, so quickly
            // typing "abc" issues one search for "abc".
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Leading and trailing blanks are removed, so "  cafe " searches for "cafe".
                    String searchText = s.toString().trim();
                    viewModel.search(searchText);
                    if (searchResultListAdapter != null) {
                        searchResultListAdapter.setSearchText(searchText);
                    }
                }
            }, 300L);
        }

        @Override
        public void afterTextChanged(@NonNull Editable s) {

        }
    }
}
