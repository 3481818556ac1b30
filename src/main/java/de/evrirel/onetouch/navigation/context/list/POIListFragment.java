/*
 * Base fragment for point-of-interest lists. It builds a POIListAdapter over its view model and
 * opens a detail screen when a row is tapped. When the view model supports adding, it opens a
 * search screen for new entries. Subclasses decide whether rows can be dragged.
 */
package de.evrirel.onetouch.navigation.context.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import de.evrirel.onetouch.navigation.context.ContextListFragment;
import de.evrirel.onetouch.navigation.context.DetailPOIFragment;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchFragment;

public abstract class POIListFragment<T extends POIListViewModel<POIViewModel, ?>> extends ContextListFragment<POIViewModel, T> {

    @NonNull
    @Override
    protected POIListAdapter createAdapter(@NonNull RecyclerView recyclerView) {
        return new POIListAdapter(recyclerView, viewModel, this, canDragItems());
    }

    @Override
    public void showDetailFragment(@NonNull POIViewModel poiViewModel) {
        // The detail screen gets its own view model, built from the tapped item, and is given the
        // same show-fragment listener this fragment uses.
        DetailPOIFragment detailPOIFragment = DetailPOIFragment.newInstance(viewModel.createDetailViewModel(poiViewModel));
        detailPOIFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(detailPOIFragment);
    }

    protected abstract boolean canDragItems();

    @Override
    protected boolean canAddItems() {
        // Adding is offered only when the view model is an AddPOIListViewModel, and the cast in
        // showAddFragment depends on that.
        return viewModel instanceof AddPOIListViewModel;
    }

    @Override
    protected void showAddFragment() {
        EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(((AddPOIListViewModel) viewModel).createNewAddPOISearchViewModel());
        easySearchFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(easySearchFragment);
    }
}
