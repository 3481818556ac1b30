/*
 * Shows a pick-one list of the four drivers log categories for the entry being edited. It builds
 * the items, sets up a vertical RecyclerView with a single-choice adapter and optional dividers,
 * and preselects the category currently held in the entry details view model. When a category is
 * picked, it is written back to that shared view model, which also gets to prefill home and work
 * locations for it. The fragment then pops itself off the back stack, returning to the previous
 * screen. The view model must be set through newInstance before the view is created.
 */
package de.evrirel.onetouch.driverslog;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDriverslogCategoryBinding;
import de.evrirel.onetouch.fragment.SingleChoiceRecyclerViewAdapter;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

public class DriversLogCategoryFragment extends ToolBarViewModelFragment<DriversLogEntryDetailsViewModel>
{

    /**
     * Items passed to the adapter; filled in setupCategoryRecyclerView each time the content view
     * is built.
     */
    @NonNull
    private final List<StringIconItem> categories = new ArrayList<>();

    @NonNull
    public static DriversLogCategoryFragment newInstance(@NonNull DriversLogEntryDetailsViewModel driversLogEntryDetailsViewModel)
    {

        DriversLogCategoryFragment driversLogCategoryFragment = new DriversLogCategoryFragment();
        // This view model is the one shared with the entry details screen, so a category set here
        // is seen there after popBackStack.
        driversLogCategoryFragment.setViewModel(driversLogEntryDetailsViewModel);

        return driversLogCategoryFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState)
    {
        FragmentDriverslogCategoryBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_driverslog_category,
                container,
                false);

        setupCategoryRecyclerView(binding);

        return binding.getRoot();
    }

    private void setupCategoryRecyclerView(@NonNull FragmentDriverslogCategoryBinding binding)
    {
        // Each item is built by DriversLogViewModel.categoryFromModelValue from a fixed model
        // value; the add order sets the order shown in the list.
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "PRIVATE"));
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "BUSINESS"));
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "TO_WORK"));
        categories.add(DriversLogViewModel.categoryFromModelValue(getApplicationContext(), "FROM_WORK"));

        RecyclerView recyclerViewDriverslogCategory = binding.recyclerViewDriverslogCategory;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDriverslogCategory.setLayoutManager(layoutManager);

        // The adapter is created without a selection callback; the callback is attached only after
        // the list is filled and preselected.
        SingleChoiceRecyclerViewAdapter adapter = new SingleChoiceRecyclerViewAdapter(recyclerViewDriverslogCategory,
                null);
        recyclerViewDriverslogCategory.setAdapter(adapter);

        final Drawable dividerDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        // getDimension returns a float, and the cast drops the fraction, so 16.8 px, for example,
        // becomes 16.
        final int dividerPadding = (int) getResources().getDimension(R.dimen.layout_list_item_padding);
        // If the divider drawable cannot be resolved, the list is simply shown without dividers.
        if (dividerDrawable != null)
        {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable, dividerPadding);
            recyclerViewDriverslogCategory.addItemDecoration(dividerItemDecoration);
        }

        // The items reach the adapter only here, after the layout manager, adapter and decoration
        // are in place.
        adapter.notifyItemListChanged(categories);

        // The category the view model holds now is marked as selected. This happens before the
        // callback below is registered.
        adapter.selectItem(getViewModel().getCategoryEntry().get());

        adapter.setItemSelectedCallback(new SingleChoiceRecyclerViewAdapter.ItemSelectedCallback()
        {
            @Override
            public void itemSelected(@NonNull StringIconItem item)
            {

                // Only CategoryItem instances can be stored in the view model's category entry;
                // any other item is logged and ignored, and the screen stays open.
                if (item instanceof CategoryItem)
                {

                    getViewModel().getCategoryEntry().set((CategoryItem) item);

                    String selectedItem = item.getItem();
                    // A CategoryItem may carry a null category, and then no location prefill is
                    // requested.
                    if (selectedItem != null)
                    {
                        // The false flag is passed on to the view model unchanged; its meaning is
                        // decided there.
                        getViewModel().setPreFilledHomeAndWorkLocations(selectedItem, false);
                    }

                    // The picker closes after a single valid selection and returns to the previous
                    // screen.
                    popBackStack();

                }
                else
                {
                    L.e("itemSelected(): The selected item is not a CategoryItem!");
                }

            }
        });
    }

    @Nullable
    @Override
    protected String getToolBarTitle()
    {
        return getString(R.string.driverslog_record_categories_title);
    }

    @Override
    protected boolean isBackStackRootFragment()
    {
        // Returns false, so this picker is never treated as the root of the back stack.
        return false;
    }

}
