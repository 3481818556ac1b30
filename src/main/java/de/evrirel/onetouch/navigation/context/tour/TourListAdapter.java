/*
 * Adapts saved tours (routes) to the editable RecyclerView list. Rows can be dragged and edited, a
 * rename sets the route's name and saves it through the list view model, and the filter matches on
 * the route name only. Row identity relies on RouteViewModel's own equals and hashCode.
 * TourComparator orders routes by name, with unnamed routes first.
 */
package de.evrirel.onetouch.navigation.context.tour;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.navigation.context.list.ContextListAdapter;
import de.evrirel.onetouch.navigation.route.RouteViewModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

public class TourListAdapter extends ContextListAdapter<RouteViewModel, TourItemViewHolder, TourListFragment> {

	TourListAdapter(@NonNull RecyclerView recyclerView, @NonNull TourListViewModel contextListViewModel, @NonNull TourListFragment fragment) {
		// The true argument enables dragging for the tour list.
		super(RouteViewModel.class, recyclerView, new TourFilter(), contextListViewModel, true, fragment);
	}

	@Override
	protected void onEditedItem(@NonNull RouteViewModel editItem, @NonNull EditModeViewState viewState) {
		editItem.setName(viewState.getRenamedText().get());
		contextListViewModel.saveElement(editItem);
	}

	@Override
	protected boolean isEditable(@NonNull RouteViewModel item) {
		return true;
	}

	@Override
	protected long getItemId(@NonNull RouteViewModel item) {
		// Stable ids use RouteViewModel's hashCode and areItemsTheSame uses its equals, so those
		// two must stay consistent with each other.
		return item.hashCode();
	}

	@Override
	protected boolean areItemsTheSame(@NonNull RouteViewModel item1, @NonNull RouteViewModel item2) {
		return item1.equals(item2);
	}

	@NonNull
    @Override
    public TourItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tour_editable, parent, false);
		return new TourItemViewHolder(view, fragment, getDragItemTouchHelper());
    }

    private static class TourFilter implements EditableListAdapter.Filter<RouteViewModel> {
        @Override
        public boolean filter(@NonNull RouteViewModel item, @Nullable String filter) {
            return containsIgnoreCase(item.getName().get(), filter);
        }
    }

    public static class TourComparator implements Comparator<RouteViewModel>, Serializable{

		/**
		 * A fixed serialVersionUID keeps serialized comparators readable while the class stays
		 * compatible.
		 */
		private static final long serialVersionUID = 8986531599649177701L;

		public TourComparator() {
		}

		@Override
		public int compare(@NonNull RouteViewModel routeViewModel1, @NonNull RouteViewModel routeViewModel2) {
			int result;

			String name1 = routeViewModel1.getName().get();
			String name2 = routeViewModel2.getName().get();

			// Objects.equals covers both the both-null case and equal names, so the later branches
			// always see at least one non-null name. For example, null vs "Work" gives -1, "Work"
			// vs null gives 1, and "Home" vs "Work" gives a negative value from the case-sensitive
			// compareTo, which also sorts "Zoo" before "apple".
			if (Objects.equals(name1, name2)) {
				result = 0;
			} else if (name1 == null) {
				result = -1;
			} else if (name2 == null) {
				result = 1;
			} else {
				result = name1.compareTo(name2);
			}

			return result;
		}
	}
}
