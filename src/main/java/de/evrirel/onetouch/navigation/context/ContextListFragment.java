/*
 * Base fragment for a searchable, editable list of item view models held by a
 * ContextListViewModel. The content view holds a RecyclerView fed by the subclass's adapter, plus
 * a container for the subclass's empty screen. The toolbar adds a search field that filters the
 * adapter and an edit entry that starts an action mode. From onViewCreated until onDestroyView the
 * fragment observes the view model. Each item change is moved to the UI thread, passed to the
 * adapter and used to update which toolbar items are visible. Subclasses decide whether items can
 * be added, which add and detail screens to show, and the search hint.
 */
package de.evrirel.onetouch.navigation.context;

import android.animation.LayoutTransition;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.EditableListActionModeCallback;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.navigation.context.list.ContextListAdapter;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.util.List;

/**
 * V is the item view model type; T is the list view model, whose items are of type V.
 */
public abstract class ContextListFragment<V extends ViewModel, T extends ContextListViewModel<V, ?>>
        extends ToolBarViewModelFragment<T> {

    /**
     * It gets a click listener only when canAddItems is true. It is shown while edit mode runs and
     * hidden again when the action mode ends.
     */
    @Nullable
    protected FloatingActionButton floatingActionButton;

    /**
     * Null until the subclass creates it in onCreateContentView, which is why each use is guarded.
     */
    @Nullable
    protected ContextListAdapter<V, ?, ?> adapter;
    /**
     * Added in onViewCreated and removed in onDestroyView, matching the lifetime of the view.
     */
    @NonNull
    private final ContextListViewModel.Observer observer = new ListObserver();
    @Nullable
    private FrameLayout emptyScreen;
    @Nullable
    private SearchView searchView;
    @Nullable
    private MenuItem searchItem;
    @Nullable
    private MenuItem editItem;
    @Nullable
    private RecyclerView recyclerView;

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        // Not attached to the container here; the returned view is added by the fragment
        // machinery.
        View view = inflater.inflate(R.layout.fragment_navigation_poi_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_fragment_poi_list);
        // The adapter is given the RecyclerView it will serve before it is set on it.
        adapter = createAdapter(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        // The divider is added at index 0 only if the drawable resolves. Its margin is truncated
        // from a float dimension to whole pixels, so 16.5 becomes 16.
        Drawable divider = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.shape_divider);
        float dividerMargin = getResources().getDimension(R.dimen.padding_divider_poi_list_item);
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(divider, (int) dividerMargin), 0);
        }

        emptyScreen =
                (FrameLayout) view.findViewById(R.id.frameLayout_fragment_navigation_poi_list_empty_screen_container);

        // The subclass's empty screen goes into the container, whose visibility is toggled by
        // showEmptyScreen and hideEmptyScreen.
        emptyScreen.addView(createEmptyScreen(inflater, container, savedInstanceState));

        floatingActionButton =
                (FloatingActionButton) view.findViewById(R.id.floating_action_fragment_navigation_favorite_list_add_poi);
        // Without add support the button gets no click listener.
        if (canAddItems()) {
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    showAddFragment();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewModel.addObserver(this.observer);
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Whether items can be added to the list.
     */
    protected abstract boolean canAddItems();

    @NonNull
    protected abstract ContextListAdapter<V, ?, ?> createAdapter(@NonNull RecyclerView recyclerView);

    @NonNull
    protected abstract View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    protected abstract void showAddFragment();

    public abstract void showDetailFragment(@NonNull V poi);

    /**
     * Get the container of the empty screen of the fragment.
     *
     * @return reference of the empty screen {@link FrameLayout}
     */
    @Nullable
    protected FrameLayout getEmptyScreen() {
        return emptyScreen;
    }

    /**
     * The empty screen and the list are shown alternately: whenever one is made VISIBLE, the other
     * is set to GONE.
     */
    public void showEmptyScreen() {
        if (getEmptyScreen() != null) {
            getEmptyScreen().setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void hideEmptyScreen() {
        if (getEmptyScreen() != null) {
            getEmptyScreen().setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onToolbarCreated(@NonNull Toolbar toolbar) {
        // The menu must be inflated before the search and edit items can be looked up.
        toolbar.inflateMenu(R.menu.menu_toolbar_search_edit);
        toolbar.setOnMenuItemClickListener(new ToolBarOnMenuItemClickListener());
        searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        editItem = toolbar.getMenu().findItem(R.id.menuItem_toolbar_list_edit_mode);
        searchView.setLayoutTransition(new LayoutTransition());
        // The hint text comes from the subclass's resource id.
        searchView.setQueryHint(getString(getFilterTextId()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(@NonNull String query) {
                L.d("onQueryTextSubmit() called with: query = [" + query + "]");
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(@NonNull String newText) {
                L.d("onQueryTextChange() called with: newText = [" + newText + "]");
                if (adapter != null) {
                    // Every change re-filters with the full current query, including an empty
                    // string after the field is cleared.
                    adapter.filter(newText);
                }
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                L.d("onClick: search for %s", searchView.getQuery());
            }
        });
        searchView.setLayoutTransition(new LayoutTransition());
        // Items may already be loaded when the toolbar is created, so visibility is set at once.
        this.updateToolBarMenuIcons();
    }

    /**
     * Subclasses override this to hide the edit entry while the list has items.
     */
    public boolean hasEditMode() {
        return true;
    }

    /**
     * Does nothing until onToolbarCreated has found both items. With no items, search is hidden
     * and edit is hidden only if nothing can be added; otherwise edit keeps its current
     * visibility. With items, search is shown and edit follows hasEditMode.
     */
    public void updateToolBarMenuIcons() {
        if (searchItem == null || editItem == null) {
            //nothing to do
            return;
        }
        // The view model returns a copy, so reading it here is not affected by a reload in
        // progress.
        List<V> pois = viewModel.getItems();

        if (pois.isEmpty()) {
            searchItem.setVisible(false);
            if (!canAddItems()) {
                editItem.setVisible(false);
            }
        } else {
            searchItem.setVisible(true);
            editItem.setVisible(hasEditMode());
        }
    }

    /**
     * Starting ActionMode for selection
     */
    private void updateToolBarActionMode() {
        // The callback edits through both the view model and the adapter, so edit mode needs the
        // adapter. The add button shows for as long as the action mode lasts.
        if (adapter != null) {
            startActionMode(createActionModeCallback(adapter));
            if (this.floatingActionButton != null && canAddItems()) {
                this.floatingActionButton.setVisibility(View.VISIBLE);
            }
        } else {
            L.w("updateToolBarActionMode: adapter is null");
        }
    }

    /**
     * Subclasses may return their own callback subclass.
     */
    @NonNull
    protected ViewModelEditableListActionModeCallback createActionModeCallback(@NonNull ContextListAdapter<V, ?, ?> adapter) {
        return new ViewModelEditableListActionModeCallback(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the observation started in onViewCreated, so changes no longer reach a destroyed
        // view.
        viewModel.removeObserver(observer);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // This is a root fragment as it should NOT go back to the parent fragment if performed a back stack event
        return true;
    }

    /**
     * Touches the adapter and menu items, so it must run on the main thread; ListObserver takes
     * care of that.
     */
    @MainThread
    public void dataSetChanged(@NonNull List<V> items) {
        if (adapter != null) {
            adapter.updateList(items);
        }
        updateToolBarMenuIcons();
    }

    protected abstract int getFilterTextId();

    private class ListObserver implements ContextListViewModel.Observer<V> {

        /**
         * The view model may report from any thread, so the update is posted to the UI thread.
         */
        @Override
        public void viewModelsChanged(@NonNull final List<V> items) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataSetChanged(items);
                }
            });
        }
    }

    private class ToolBarOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.menuItem_toolbar_list_edit_mode) {
                updateToolBarActionMode();
            }
            // Returns true for every item, so each click counts as handled, even one that is not
            // the edit entry.
            return true;
        }
    }

    /**
     * Binds the edit callback to this fragment's view model and hides the add button when edit
     * mode ends.
     */
    public class ViewModelEditableListActionModeCallback extends EditableListActionModeCallback<V> {

        public ViewModelEditableListActionModeCallback(@NonNull ContextListAdapter<V, ?, ?> adapter) {
            super(ContextListFragment.this.getViewModel(), adapter);
        }

        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode) {
            super.onDestroyActionMode(mode);
            if (floatingActionButton != null) {
                floatingActionButton.setVisibility(View.GONE);
            }
        }
    }
}
