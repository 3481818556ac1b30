/*
 * Shows the favourites list of places, in which the home and work entries sit alongside other
 * saved places but are handled apart from them. The fragment gives the base POI list its adapter,
 * empty screen, filter placeholder and title. The inner adapter sends deletions of home and work
 * to dedicated view-model calls and opens an easy-search screen when an unset home or work entry
 * is tapped. It also keeps both entries out of dragging and decides when the empty screen shows.
 * The action-mode callback enables editing only for a single selection that is neither home nor
 * work.
 */
package de.evrirel.onetouch.navigation.context.favorite;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.navigation.context.ContextListFragment;
import de.evrirel.onetouch.navigation.context.ContextListViewModel;
import de.evrirel.onetouch.navigation.context.list.ContextListAdapter;
import de.evrirel.onetouch.navigation.context.list.POIItemViewHolder;
import de.evrirel.onetouch.navigation.context.list.POIListAdapter;
import de.evrirel.onetouch.navigation.context.list.POIListFragment;
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.WorkPOIViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchFragment;
import de.ixmevex.quartettuikit.util.MenuItemUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoritesPOIListFragment extends POIListFragment<FavoritePOIListViewModel> {

    @NonNull
    public static FavoritesPOIListFragment newInstance(@NonNull FavoritePOIListViewModel poiListViewModel) {
        FavoritesPOIListFragment fragment = new FavoritesPOIListFragment();
        // The adapter reads viewModel in its constructor, so the view model has to be set here
        // before createAdapter runs.
        fragment.setViewModel(poiListViewModel);
        return fragment;
    }

    @NonNull
    @Override
    protected POIListAdapter createAdapter(@NonNull RecyclerView recyclerView) {
        // The inner adapter reaches this fragment's viewModel and its private navigation helpers,
        // which is why it is created here and not in the base class.
        return new FavoritePOIListAdapter(recyclerView);
    }

    @Override
    protected boolean canDragItems() {
        // Turns dragging on for the list as a whole; FavoritePOIListAdapter.isDragEnabled still
        // excludes home and work one item at a time.
        return true;
    }

    @NonNull
    @Override
    protected View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_favorite_poi_list_fragment_empty_screen, container, false);
    }

    @Override
    protected int getFilterTextId() {
        return R.string.navigationfavorites_filter_textfield_placeholder;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.navigation_context_menu_favourites_list_item_title);
    }

    @Override
    public void showEmptyScreen() {
        // getEmptyScreen can return null, in which case showing and hiding are both skipped.
        if (getEmptyScreen() != null) {
            getEmptyScreen().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyScreen() {
        if (getEmptyScreen() != null) {
            getEmptyScreen().setVisibility(View.GONE);
        }
    }

    private class FavoritePOIListAdapter extends POIListAdapter {

        FavoritePOIListAdapter(@NonNull RecyclerView recyclerView) {
            super(recyclerView, FavoritesPOIListFragment.this.viewModel, FavoritesPOIListFragment.this,
                    FavoritesPOIListFragment.this.canDragItems());
        }

        @Override
        protected void onItemDeleted(@NonNull Collection<POIViewModel> toDelete) {
            // Home and work entries never reach the generic delete path: each goes to deleteHome
            // or deleteWork. For example, deleting [Home, Restaurant] calls deleteHome once and
            // passes only [Restaurant] on.
            List<POIViewModel> filteredToDelete = new ArrayList<>();
            for (POIViewModel poiViewModel : toDelete) {
                if (poiViewModel instanceof HomePOIViewModel) {
                    viewModel.deleteHome((HomePOIViewModel) poiViewModel);
                } else if (poiViewModel instanceof WorkPOIViewModel) {
                    viewModel.deleteWork((WorkPOIViewModel) poiViewModel);
                } else {
                    filteredToDelete.add(poiViewModel);
                }
            }
            // Called even when the filtered list is empty, so the inherited deletion handling
            // still runs after a home-only or work-only delete.
            super.onItemDeleted(filteredToDelete);
        }

        @NonNull
        @Override
        public POIItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_poi_editable, parent, false);

            // The anonymous subclass sets a fresh click listener on every bind, so the listener
            // always captures the item currently bound to the row.
            return new POIItemViewHolder(view, getDragItemTouchHelper()) {
                @Override
                public void bindData(@NonNull POIViewModel item, @Nullable EditModeViewState editModeViewState) {
                    super.bindData(item, editModeViewState);
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(@NonNull View v) {
                            // A visible checkbox means the list is in edit mode, and a tap then
                            // toggles selection. Because this is checked first, an unset home or
                            // work entry in edit mode is selected instead of opening the search.
                            if (binding.checkBoxListItemPoiEditable.getVisibility() == View.VISIBLE) {
                                getCheckbox().setChecked(!getCheckbox().isChecked());
                            } else if (item instanceof HomePOIViewModel && !((HomePOIViewModel) item).isSet()) {
                                showSetHome();
                            } else if (item instanceof WorkPOIViewModel && !((WorkPOIViewModel) item).isSet()) {
                                showSetWork();
                            } else {
                                // Set home or work entries and all other places open their detail
                                // screen.
                                showDetailFragment(item);
                            }
                        }
                    });
                }
            };
        }

        @Override
        public void updateEmptyScreen(@NonNull List items) {
            // With exactly two items, the casts assume home is at index 0 and work at index 1.
            // [Home unset, Work unset] shows the empty screen, and [Home set, Work unset] hides
            // it. Fewer than two items always shows it, and three or more always hide it.
            if (items.size() == 2) {
                boolean isHomeSet = ((HomePOIViewModel) items.get(0)).isSet();
                boolean isWorkSet = ((WorkPOIViewModel) items.get(1)).isSet();
                if (isHomeSet || isWorkSet) {
                    FavoritesPOIListFragment.this.hideEmptyScreen();
                } else {
                    FavoritesPOIListFragment.this.showEmptyScreen();
                }
            } else if (items.size() < 2) {
                FavoritesPOIListFragment.this.showEmptyScreen();
            } else {
                FavoritesPOIListFragment.this.hideEmptyScreen();
            }
        }

        @Override
        protected boolean isEditable(@NonNull POIViewModel item) {
            // By operator precedence this is (not home and not work, or has coordinate) and super.
            // Ordinary places depend only on the base rule, while home and work are editable only
            // once their coordinate is non-null.
            return (!(item instanceof HomePOIViewModel) && !(item instanceof WorkPOIViewModel)
                    || item.getGeoCoordinate().get() != null) && super.isEditable(item);

        }

        @Override
        protected boolean isDragEnabled(@NonNull POIViewModel item) {
            // Home and work are never draggable, whatever the base rule says.
            return !(item instanceof HomePOIViewModel) && !(item instanceof WorkPOIViewModel)
                    && super.isDragEnabled(item);

        }

    }

    /**
     * The search screen gets this fragment's show-fragment listener, so any screen it opens is
     * shown the same way this fragment shows its own.
     */
    private void showSetHome() {
        EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(
                viewModel.createNewSetHomeSearchViewModel());
        easySearchFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(easySearchFragment);
    }

    /**
     * Same flow as showSetHome, with the view model's search set up for choosing the work place.
     */
    private void showSetWork() {
        EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(
                viewModel.createNewSetWorkSearchViewModel());
        easySearchFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(easySearchFragment);
    }

    @NonNull
    @Override
    protected ViewModelEditableListActionModeCallback createActionModeCallback(
            @NonNull ContextListAdapter<POIViewModel, ?, ?> adapter) {
        return new FavoriteEditableListActionModeCallback(adapter);
    }

    private class FavoriteEditableListActionModeCallback extends ViewModelEditableListActionModeCallback {

        FavoriteEditableListActionModeCallback(@NonNull ContextListAdapter<POIViewModel, ?, ?> adapter) {
            super(adapter);
        }

        @Override
        protected void updateEnabledState() {
            // Edit needs exactly one selected item that is neither home nor work, and delete needs
            // at least one selected item. Each icon is tinted white when enabled and grayMedium
            // when disabled.
            List<POIViewModel> selectedItems = getAdapter().getSelectedItems();
            MenuItem editEntryMenuItem = getEditEntryMenuItem();
            if (editEntryMenuItem != null) {
                // The size check comes first, so get(0) is never called on an empty selection.
                editEntryMenuItem.setEnabled(selectedItems.size() == 1
                        && !(selectedItems.get(0) instanceof WorkPOIViewModel)
                        && !(selectedItems.get(0) instanceof HomePOIViewModel)
                );

                @ColorRes final int toggleTextColorRes =
                        editEntryMenuItem.isEnabled() ? R.color.white : R.color.grayMedium;
                MenuItemUtil.tintMenuItemIcon(getContext(), editEntryMenuItem, toggleTextColorRes);
            }

            MenuItem deleteMenuItem = getDeleteMenuItem();
            if (deleteMenuItem != null) {
                deleteMenuItem.setEnabled(!selectedItems.isEmpty());

                @ColorRes final int toggleTextColorRes =
                        deleteMenuItem.isEnabled() ? R.color.white : R.color.grayMedium;
                MenuItemUtil.tintMenuItemIcon(getContext(), deleteMenuItem, toggleTextColorRes);
            }

            // Select-all stays enabled and is only tinted white here.
            if (toggleSelectAllMenuItem != null) {

                @ColorRes final int whiteColor = R.color.white;
                MenuItemUtil.tintMenuItemIcon(getContext(), toggleSelectAllMenuItem, whiteColor);
            }
        }

    }
}
