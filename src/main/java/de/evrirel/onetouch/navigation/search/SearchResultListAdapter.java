/*
 * Builds the flat row list for the search screen's RecyclerView from the search view model's
 * category view models and its footer, and renders each kind of row with its own view holder.
 * Category and footer observers post to the main thread and call updateItemList, which rebuilds
 * the whole list, diffs it against the current one with DiffUtil and sends fine-grained change
 * events. Each view holder casts the item at its position in itemsList, so the type that
 * getItemViewType picks must match the holder created for it. Result rows highlight each
 * case-insensitive occurrence of the current search text in title and address. Property callbacks
 * keep that highlight current and are removed when the row is recycled.
 */
package de.evrirel.onetouch.navigation.search;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.ListItemPoiBinding;
import de.evrirel.onetouch.databinding.ListItemSearchCategorySectionHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemSearchErrorBinding;
import de.evrirel.onetouch.databinding.ListItemSearchFooterBinding;
import de.evrirel.onetouch.databinding.ListItemSearchHomeWorkBinding;
import de.evrirel.onetouch.databinding.ListItemSearchLoadingBinding;
import de.evrirel.onetouch.navigation.poiviewmodel.HomePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.WorkPOIViewModel;
import de.evrirel.onetouch.navigation.search.provider.POISearchProvider;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.BindableViewHolder> {
    /**
     * View type ids: getItemViewType maps each row object to one of them and onCreateViewHolder
     * inflates the matching layout. Only TYPE_SECTION_HEADER is visible to the package; the others
     * are private.
     */
    static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_HOME_WORK = 2;
    private static final int TYPE_SEARCH_RESULT_ITEM = 3;
    private static final int TYPE_ERROR_ITEM = 4;
    private static final int TYPE_LOADING_ITEM = 5;
    private static final int TYPE_FOOTER = 6;

    @NonNull
    private final SearchFragment searchFragment;
    @NonNull
    private final SearchViewModel searchViewModel;

    /**
     * Rows currently shown: category view models (as headers), error and loading entries,
     * ResultWrapper results, combined home/work rows and the footer. It starts empty, so the first
     * updateItemList call, made from the constructor, reports every row as inserted. After that it
     * is replaced as a whole and never edited in place.
     */
    @NonNull
    private List<Object> itemsList = new CopyOnWriteArrayList<>();

    /**
     * Trimmed query that getColoredString uses for highlighting; null or blank means no
     * highlighting.
     */
    @Nullable
    private String searchText;

    /**
     * The adapter's own copy of the categories; its order is the order in which sections appear.
     */
    @NonNull
    private final List<SearchCategoryViewModel> searchCategoryViewModels = new ArrayList<>();
    /**
     * One observer per category view model. Keeping them lets removeObserver and addObserver
     * detach and reattach the very same instances.
     */
    @NonNull
    private final Map<SearchCategoryViewModel<? extends POISearchProvider>, SearchFinishedObserver>
            observerMap = new HashMap<>();

    @Nullable
    private SearchResultFooterViewModel footerViewModel;
    /**
     * A single instance shared by setFooterViewModel, addObserver and removeObserver, so the
     * observer that is removed is the one that was added.
     */
    @NonNull
    private FooterChangedObserver footerChangedObserver = new FooterChangedObserver();

    SearchResultListAdapter(@NonNull SearchFragment searchFragment, @NonNull SearchViewModel searchViewModel) {
        this.searchFragment = searchFragment;
        this.searchViewModel = searchViewModel;

        // Observers are attached before the first build, so any later state change in a category
        // or the footer triggers a rebuild.
        setSearchCategoryViewModels(new ArrayList<>(searchViewModel.getSearchCategoryViewModels()));
        setFooterViewModel(searchViewModel.getFooterViewModel());
        updateItemList();
    }

    /**
     * Replaces the category list and registers an observer on each category.
     * getSearchFinishedObserver hands back the cached observer for a category it has already seen
     * instead of creating a second one.
     */
    private void setSearchCategoryViewModels(@NonNull List<SearchCategoryViewModel> searchCategoryViewModels) {
        this.searchCategoryViewModels.clear();
        this.searchCategoryViewModels.addAll(searchCategoryViewModels);

        for (SearchCategoryViewModel searchCategoryViewModel : this.searchCategoryViewModels) {
            SearchFinishedObserver observer = getSearchFinishedObserver(searchCategoryViewModel);
            searchCategoryViewModel.addObserver(observer);
        }
    }

    private void setFooterViewModel(@NonNull SearchResultFooterViewModel footerViewModel) {
        this.footerViewModel = footerViewModel;
        this.footerViewModel.addObserver(footerChangedObserver);
    }

    @Override
    public void onViewRecycled(BindableViewHolder holder) {
        super.onViewRecycled(holder);
        // Only result rows register property callbacks on their view model, so only they need
        // detaching before the holder is reused for another item.
        if (holder instanceof SearchResultListAdapter.ResultItemViewHolder) {
            ((SearchResultListAdapter.ResultItemViewHolder) holder).recycle();
        }
    }

    /**
     * Rebuilds the row list from scratch. For each visible section the order is: the header (only
     * if it has a title), then the error entry, then either the loading entry or the results. A
     * loading entry hides the results even when some exist, and a hidden section adds no rows at
     * all. The footer goes last and only while it has entries.
     */
    @MainThread
    private void updateItemList() {
        L.d("updateItemList() called");

        List<Object> newItemList = new ArrayList<>();
        for (SearchCategoryViewModel searchCategoryViewModel : searchCategoryViewModels) {
            if (searchCategoryViewModel.isSectionVisible()) {
                if (searchCategoryViewModel.getSectionTitle() != null) {
                    newItemList.add(searchCategoryViewModel);
                }

                SearchErrorEntryViewModel searchErrorEntryViewModel = searchCategoryViewModel.getSearchErrorEntryViewModel();
                if (searchErrorEntryViewModel != null) {
                    newItemList.add(searchErrorEntryViewModel);
                }

                SearchLoadingEntryViewModel searchLoadingEntryViewModel = searchCategoryViewModel.getSearchLoadingEntryViewModel();
                if (searchLoadingEntryViewModel != null) {
                    newItemList.add(searchLoadingEntryViewModel);
                } else if (!searchCategoryViewModel.getPoiViewModels().isEmpty()) {
                    if (searchCategoryViewModel instanceof FavoritesSearchCategoryViewModel) {
                        addFavorites((FavoritesSearchCategoryViewModel) searchCategoryViewModel, newItemList);
                    } else {
                        for (Object poiViewModel : searchCategoryViewModel.getPoiViewModels()) {
                            // Null entries are skipped. showProvider is true exactly when the
                            // category's getPoiProvider() returns null.
                            if (poiViewModel != null) {
                                // We have to add a ResultWrapper, because the POI Results don't know if we have to show the Provider.
                                newItemList.add(new ResultWrapper((POIViewModel) poiViewModel, searchCategoryViewModel.getPoiProvider() == null));
                            }
                        }
                    }
                }
            }
        }

        if (footerViewModel != null) {
            if (footerViewModel.hasFooterEntries()) {
                newItemList.add(footerViewModel);
            } else {
                newItemList.remove(footerViewModel);
            }
        }

        // The callback reads the old list through the itemsList field. The field must therefore be
        // swapped after calculateDiff and before dispatchUpdatesTo. Swapping earlier would diff
        // the new list against itself and report no changes, while RecyclerView's positions would
        // no longer match the data.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new UpdateDiffCallback(newItemList));
        itemsList = newItemList;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Appends the category's ordinary favourites and keeps home and work aside. The combined row
     * is inserted at the index saved before appending, so it comes first. Example: with 5 rows
     * already present and favourites [Home, A, Work, B], A and B land at 5 and 6, and the
     * home/work row is then inserted at 5, giving HW, A, B.
     */
    private void addFavorites(@NonNull FavoritesSearchCategoryViewModel searchCategoryViewModel, @NonNull List<Object> itemsList) {
        int index = itemsList.size();
        HomePOIViewModel home = null;
        WorkPOIViewModel work = null;
        for (POIViewModel poiViewModel : searchCategoryViewModel.getPoiViewModels()) {
            if (poiViewModel != null) {
                if (poiViewModel instanceof HomePOIViewModel) {
                    home = (HomePOIViewModel) poiViewModel;
                } else if (poiViewModel instanceof WorkPOIViewModel) {
                    work = (WorkPOIViewModel) poiViewModel;
                } else {
                    itemsList.add(new ResultWrapper(poiViewModel, searchCategoryViewModel.getPoiProvider() == null));
                }
            }
        }

        // Home and work appear only as one combined row, and only when both are present. If just
        // one of them exists, it gets no row.
        if (home != null && work != null) {
            itemsList.add(index, new SearchHomeWorkResultViewModel(home, work, searchCategoryViewModel));
        }
    }

    /**
     * Creates the observer lazily and caches it in observerMap keyed by the category view model.
     */
    private SearchFinishedObserver getSearchFinishedObserver(@NonNull SearchCategoryViewModel<? extends POISearchProvider> searchCategoryViewModel) {
        SearchFinishedObserver observer;
        if (observerMap.containsKey(searchCategoryViewModel)) {
            observer = observerMap.get(searchCategoryViewModel);
        } else {
            observer = new SearchFinishedObserver();
            observerMap.put(searchCategoryViewModel, observer);
        }
        return observer;
    }

    /**
     * Reattaches every observer remembered in observerMap, plus the footer observer; it pairs with
     * removeObserver. No rebuild happens here, so rows stay as they were until the next
     * notification arrives.
     */
    public void addObserver() {
        for (Map.Entry<SearchCategoryViewModel<? extends POISearchProvider>, SearchFinishedObserver> e : observerMap.entrySet()) {
            e.getKey().addObserver(e.getValue());
        }

        if (footerViewModel != null) {
            footerViewModel.addObserver(footerChangedObserver);
        }
    }

    /**
     * Detaches the same instances that addObserver attaches. While detached, category and footer
     * changes no longer rebuild the list.
     */
    public void removeObserver() {
        for (Map.Entry<SearchCategoryViewModel<? extends POISearchProvider>, SearchFinishedObserver> e : observerMap.entrySet()) {
            e.getKey().removeObserver(e.getValue());
        }

        if (footerViewModel != null) {
            footerViewModel.removeObserver(footerChangedObserver);
        }
    }

    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BindableViewHolder cvh = null;

        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // view itself.
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                final View sectionHeaderRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_category_section_header, parent, false);
                cvh = new CategorySectionViewHolder(sectionHeaderRow);
                break;

            case TYPE_HOME_WORK:
                final View homeWorkRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_home_work, parent, false);
                cvh = new HomeWorkViewHolder(homeWorkRow);
                break;

            case TYPE_SEARCH_RESULT_ITEM:
                final View resultItemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_poi, parent, false);
                cvh = new ResultItemViewHolder(resultItemRow);
                break;

            case TYPE_LOADING_ITEM:
                final View loadingItemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_loading, parent, false);
                cvh = new LoadingItemViewHolder(loadingItemRow);
                break;

            case TYPE_ERROR_ITEM:
                final View errorItemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_error, parent, false);
                cvh = new ErrorItemViewHolder(errorItemRow);
                break;

            case TYPE_FOOTER:
                final View footerRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_footer, parent, false);
                cvh = new FooterViewHolder(footerRow);
                break;
        }
        return cvh;
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder bindableViewHolder, int position) {
        // The holder reads its own item from itemsList at this position, so the list must not
        // change between a diff dispatch and binding.
        bindableViewHolder.bindData(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object itemAtPosition = itemsList.get(position);
        // The checks run over the row classes that updateItemList produces. Anything unmatched,
        // which is the ResultWrapper case, is treated as a search result row.
        if (itemAtPosition instanceof SearchCategoryViewModel) {
            return TYPE_SECTION_HEADER;
        } else if (itemAtPosition instanceof SearchResultFooterViewModel) {
            return TYPE_FOOTER;
        } else if (itemAtPosition instanceof SearchErrorEntryViewModel) {
            return TYPE_ERROR_ITEM;
        } else if (itemAtPosition instanceof SearchLoadingEntryViewModel) {
            return TYPE_LOADING_ITEM;
        } else if (itemAtPosition instanceof SearchHomeWorkResultViewModel) {
            return TYPE_HOME_WORK;
        }

        return TYPE_SEARCH_RESULT_ITEM;
    }

    void setSearchText(@Nullable String searchTextArgument) {
        // The raw argument is compared with the stored trimmed value. For example, "cafe " differs
        // from a stored "cafe", so "cafe" is stored again and the rows are refreshed anyway.
        if (!StringUtil.equals(searchTextArgument, searchText)) {
            if (searchTextArgument != null) {
                this.searchText = searchTextArgument.trim();
            } else {
                this.searchText = null;
            }

            // The row objects stay the same and only the highlight in result rows must be
            // recomputed, so a full rebind is used instead of a diff.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets mode 2 on the chosen category and mode 0 on all others, then rebuilds the rows so the
     * list reflects the new modes.
     */
    private void openSection(@NonNull SearchCategoryViewModel viewModelToOpen) {
        for (SearchCategoryViewModel searchCategoryViewModel : searchCategoryViewModels) {
            if (searchCategoryViewModel != viewModelToOpen) {
                searchCategoryViewModel.updateSearchMode(0);
            } else {
                searchCategoryViewModel.updateSearchMode(2);
            }
        }
        updateItemList();
    }

    /**
     * Sets mode 1 on every category, whatever argument is passed, then rebuilds the rows.
     */
    private void closeSection(@NonNull SearchCategoryViewModel viewModelToOpen) {
        for (SearchCategoryViewModel searchCategoryViewModel : searchCategoryViewModels) {
            searchCategoryViewModel.updateSearchMode(1);
        }
        updateItemList();
    }

    private class CategorySectionViewHolder extends BindableViewHolder {
        private final ListItemSearchCategorySectionHeaderBinding binding;

        private CategorySectionViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        void bindData(int position) {
            final SearchCategoryViewModel viewModel = (SearchCategoryViewModel) itemsList.get(position);
            binding.setSearchCategorySectionHeader(viewModel);

            // Listeners are set again on every bind, so they capture the view model that is at
            // this position now, not one from an earlier bind of the recycled holder.
            binding.imageButtonListItemCategorySectionHeaderRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    viewModel.retryLastSearch();
                }
            });

            binding.textViewListItemSearchCategorySectionHeaderMoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    // Mode 1 is the state closeSection puts every category into. From that state a
                    // tap opens this section and hides the keyboard; from any other mode it resets
                    // all categories to 1.
                    if (viewModel.getSearchMode().get() == 1) {
                        openSection(viewModel);
                        KeyboardUtil.hideKeyboard(binding.textViewListItemSearchCategorySectionHeaderMoreInfo);
                    } else {
                        closeSection(viewModel);
                    }
                }
            });
        }
    }

    private class ErrorItemViewHolder extends BindableViewHolder {
        private final ListItemSearchErrorBinding binding;

        private ErrorItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        void bindData(int position) {
            final SearchErrorEntryViewModel viewModel = (SearchErrorEntryViewModel) itemsList.get(position);
            binding.setSearchErrorViewModel(viewModel);

            // A tap anywhere on the error row retries that entry.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    viewModel.retry();
                }
            });
        }
    }

    /**
     * Compares the itemsList field, which still holds the old rows while the diff is computed,
     * with the list being built.
     */
    private class UpdateDiffCallback extends DiffUtil.Callback {
        private final List<Object> newItemList;

        UpdateDiffCallback(List<Object> newItemList) {
            this.newItemList = newItemList;
        }

        @Override
        public int getOldListSize() {
            return itemsList.size();
        }

        @Override
        public int getNewListSize() {
            return newItemList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldObject = itemsList.get(oldItemPosition);
            Object newObject = newItemList.get(newItemPosition);

            boolean result;
            // POI view models count as the same item when their unique ids match, even if they are
            // different instances. Every other pair is compared with equals.
            if (oldObject instanceof POIViewModel && newObject instanceof POIViewModel) {
               POIViewModel oldPOIViewModel = (POIViewModel) oldObject;
               POIViewModel newPOIViewModel = (POIViewModel) newObject;
               result = oldPOIViewModel.getUniqueId().equals(newPOIViewModel.getUniqueId());
            } else {
                result = oldObject.equals(newObject);
            }
            return result;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldObject = itemsList.get(oldItemPosition);
            Object newObject = newItemList.get(newItemPosition);
            // Content equality uses equals for every type. For classes that do not override it,
            // this means the two must be the same instance.
            return oldObject.equals(newObject);
        }
    }

    private class FooterChangedObserver implements SearchResultFooterViewModel.Observer {
        @Override
        public void onFooterChanged(@NonNull SearchResultFooterViewModel source) {
            // The footer may notify from any thread, but updateItemList is marked @MainThread.
            // Posting to the main looper makes the rebuild run on a later pass of the main thread
            // instead of inside the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateItemList();
                }
            });
        }
    }

    private class LoadingItemViewHolder extends BindableViewHolder {
        private final ListItemSearchLoadingBinding binding;

        private LoadingItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        void bindData(int position) {
            final SearchLoadingEntryViewModel viewModel = (SearchLoadingEntryViewModel) itemsList.get(position);
            // The loading row only binds its view model; it has no click handling.
            binding.setSearchLoadingViewModel(viewModel);
        }
    }

    private class SearchFinishedObserver implements SearchCategoryViewModel.Observer {
        @Override
        public void onStateChanged() {
            // Same main-thread hand-off as the footer observer. Every category shares this
            // behaviour through its own instance.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateItemList();
                }
            });
        }
    }

    private class ResultItemViewHolder extends BindableViewHolder {
        @NonNull
        private final ListItemPoiBinding binding;

        /**
         * Callbacks from the most recent bind, kept so recycle can remove exactly these from the
         * view model.
         */
        @Nullable
        private ColorTextOnPropertyChangedCallback titleColorTextOnPropertyChangedCallback;
        @Nullable
        private ColorTextOnPropertyChangedCallback addressColorTextOnPropertyChangedCallback;

        private ResultItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        void bindData(int position) {
            // Result rows are always ResultWrappers built in updateItemList or addFavorites.
            final ResultWrapper resultWrapper = ((ResultWrapper) itemsList.get(position));
            binding.setPoiViewModel(resultWrapper.poiViewModel);
            binding.setShowProvider(resultWrapper.showProvider);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    searchViewModel.notifyItemSelectedObserver(resultWrapper.poiViewModel);
                }
            });

            // Colours the current text once now; the callbacks registered below recolour it when
            // the view model's values change later.
            binding.textViewListItemPoiTitle.setText(getColoredString(resultWrapper.poiViewModel.getTitle().get()));
            binding.textViewListItemPoiAddress.setText(getColoredString(resultWrapper.poiViewModel.getFormattedAddress().get()));

            // A new callback pair is created on every bind and stored in these fields. This relies
            // on onViewRecycled calling recycle before the holder is bound again, so the previous
            // pair is detached first.
            titleColorTextOnPropertyChangedCallback = new ColorTextOnPropertyChangedCallback(binding.textViewListItemPoiTitle);
            resultWrapper.poiViewModel.getTitle().addOnPropertyChangedCallback(titleColorTextOnPropertyChangedCallback);

            addressColorTextOnPropertyChangedCallback = new ColorTextOnPropertyChangedCallback(binding.textViewListItemPoiAddress);
            resultWrapper.poiViewModel.getAddress().addOnPropertyChangedCallback(addressColorTextOnPropertyChangedCallback);
        }

        /**
         * Removes the stored callbacks from the view model that is currently on the binding, which
         * is the one set by the last bindData.
         */
        void recycle() {
            L.d("recycle() called");
            binding.getPoiViewModel().getTitle().removeOnPropertyChangedCallback(titleColorTextOnPropertyChangedCallback);
            binding.getPoiViewModel().getAddress().removeOnPropertyChangedCallback(addressColorTextOnPropertyChangedCallback);
        }

        /**
         * Both strings are lower-cased with the default locale, so matching ignores case. Example:
         * text "Banana" with search "AN" finds index 1, and the loop advances offset to 2 and
         * finds index 3. From offset 4 indexOf returns -1, so spans [1,3) and [3,5) are coloured.
         */
        @NonNull
        private SpannableString getColoredString(@Nullable String normalString) {
            @NonNull
            final SpannableString spannedText;

            if (normalString != null) {
                if (!StringUtil.isBlank(searchText)) {
                    spannedText = new SpannableString(normalString);
                    int color = ContextCompat.getColor(itemView.getContext(), R.color.grayDarkerMedium);
                    // offset is set to the start of the match and then incremented by the loop, so
                    // the next search begins one character past the match start. Overlapping
                    // matches are therefore coloured too: "aa" in "aaa" colours [0,2) and [1,3).
                    for (int offset = 0; offset <= normalString.length(); offset++) {
                        final int indexOfKeyword = normalString.toLowerCase(Locale.getDefault()).indexOf(searchText.toLowerCase(Locale.getDefault()), offset);
                        if (indexOfKeyword == -1) {
                            break;
                        }

                        spannedText.setSpan(new ForegroundColorSpan(color), indexOfKeyword, indexOfKeyword + searchText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // continue searching right after the current match
                        offset = indexOfKeyword;
                    }
                } else {
                    spannedText = new SpannableString(normalString);
                }
            } else {
                // Null text becomes an empty spannable, so callers always receive a non-null value
                // for setText.
                spannedText = new SpannableString("");
            }

            return spannedText;
        }

        /**
         * Recolours one TextView when the observed string changes. Only ObservableString senders
         * are handled; others are ignored.
         */
        private class ColorTextOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
            @NonNull
            private final TextView textView;

            ColorTextOnPropertyChangedCallback(@NonNull TextView textView) {
                this.textView = textView;
            }

            @Override
            public void onPropertyChanged(@Nullable final Observable sender, int propertyId) {
                // The value is read inside the runnable, so the text set is whatever the string
                // holds when the main thread runs it, not when the change fired.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (sender instanceof ObservableString) {
                            ObservableString observableString = (ObservableString) sender;
                            textView.setText(getColoredString(observableString.get()));
                        }
                    }
                };

                // Posting keeps setText on the main thread, whichever thread changed the
                // observable.
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

    /**
     * Pairs a POI view model with whether its row shows the provider, which the POI itself does
     * not know.
     */
    private static class ResultWrapper {
        final boolean showProvider;
        @NonNull
        final POIViewModel poiViewModel;

        private ResultWrapper(@NonNull POIViewModel poiViewModel, boolean showProvider) {
            this.poiViewModel = poiViewModel;
            this.showProvider = showProvider;
        }
    }

    private class HomeWorkViewHolder extends BindableViewHolder {
        private final ListItemSearchHomeWorkBinding binding;

        private HomeWorkViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        void bindData(int position) {
            // The combined row carries both view models and the favourites category it came from.
            final SearchHomeWorkResultViewModel viewModel = (SearchHomeWorkResultViewModel) itemsList.get(position);
            binding.setHomeWorkViewModel(viewModel);

            binding.frameLayoutListItemSearchContainerHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    // A home entry that already has a coordinate is reported as a selected item
                    // like any other result. Without a coordinate, the tap opens an easy search
                    // that creates the home entry.
                    if (viewModel.getHome().getGeoCoordinate().get() != null) {
                        searchViewModel.notifyItemSelectedObserver(viewModel.getHome());
                    } else {
                        searchFragment.showEasySearch(viewModel.createNewSetHomeSearchViewModel());
                    }
                }
            });

            binding.frameLayoutListItemSearchContainerWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    // Same rule as home: select if located, otherwise open the easy search that
                    // sets work.
                    if (viewModel.getWork().getGeoCoordinate().get() != null) {
                        searchViewModel.notifyItemSelectedObserver(viewModel.getWork());
                    } else {
                        searchFragment.showEasySearch(viewModel.createNewSetWorkSearchViewModel());
                    }
                }
            });
        }
    }

    private class FooterViewHolder extends BindableViewHolder {
        private final ListItemSearchFooterBinding binding;

        private FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        void bindData(int position) {
            final SearchResultFooterViewModel viewModel = (SearchResultFooterViewModel) itemsList.get(position);
            binding.setFooterViewModel(viewModel);

            // Tapping anywhere on the footer asks the fragment to handle the permission state,
            // passing true.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    searchFragment.handlePermissionState(true);
                }
            });
        }
    }

    /**
     * Base for every row holder. Subclasses fetch their item from itemsList by position inside
     * bindData and cast it to the type getItemViewType reported. Being a non-static inner class
     * lets them reach the adapter's list, search text and fragment.
     */
    abstract class BindableViewHolder extends RecyclerView.ViewHolder {
        BindableViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bindData(int position);
    }
}
