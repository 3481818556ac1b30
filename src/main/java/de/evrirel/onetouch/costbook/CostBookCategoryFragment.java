/*
 * Lets the user pick the cost type of the entry being edited from a fixed single-choice list. The
 * list is built when the content view is created, with the current cost type preselected. A tap
 * writes the chosen CostTypeItem into the shared details view model and pops back to the previous
 * screen, so the choice shows up in the entry being edited.
 */
package de.evrirel.onetouch.costbook;

import android.content.Context;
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
import de.evrirel.onetouch.databinding.FragmentCostbookCategoryBinding;
import de.evrirel.onetouch.fragment.SingleChoiceRecyclerViewAdapter;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

public class CostBookCategoryFragment extends ToolBarViewModelFragment<CostBookEntryDetailsViewModel> {

    /**
     * Appended to by setupCategoryRecyclerView on each content-view creation. The adapter receives
     * this list, so its order is the order shown on screen.
     */
    @NonNull
    private final List<StringIconItem> categories = new ArrayList<>();

    /**
     * The view model must be the one used by the details screen, because a selection here is
     * written into its cost type.
     */
    @NonNull
    public static CostBookCategoryFragment newInstance(@NonNull CostBookEntryDetailsViewModel viewModel) {
        CostBookCategoryFragment driversLogCategoryFragment = new CostBookCategoryFragment();
        driversLogCategoryFragment.setViewModel(viewModel);
        return driversLogCategoryFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCostbookCategoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_costbook_category, container, false);
        setupCategoryRecyclerView(binding);
        return binding.getRoot();
    }

    /**
     * Sets up the category RecyclerView
     *
     * @param binding the binding object of the category fragment
     */
    private void setupCategoryRecyclerView(@NonNull FragmentCostbookCategoryBinding binding) {
        // Labels and icons come from the view model's application context. The ten model values
        // are added in alphabetical order of their keys, which becomes the display order.
        Context context = getViewModel().getApplicationContext();
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "CARE"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "EMISSIONS_TEST"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "FUEL"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "GENERAL_INSPECTION"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "INSURANCE"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "LEASING_RATE"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "OTHER"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "REPAIR"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "SERVICE"));
        categories.add(CostBookViewModel.costTypeFromModelValue(context, "TAXES"));

        RecyclerView recyclerViewDriverslogCategory = binding.recyclerViewCostbookCategory;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewDriverslogCategory.setLayoutManager(layoutManager);

        final SingleChoiceRecyclerViewAdapter adapter = new SingleChoiceRecyclerViewAdapter(recyclerViewDriverslogCategory, null);
        recyclerViewDriverslogCategory.setAdapter(adapter);

        Drawable dividerDrawable = ContextCompat.getDrawable(recyclerViewDriverslogCategory.getContext(), R.drawable.shape_divider);
        // getDimension returns pixels as a float, and the cast drops any fraction.
        int dividerPadding = (int) getResources().getDimension(R.dimen.layout_list_item_padding);

        // If the drawable cannot be resolved, the list is shown without dividers instead of
        // failing.
        if (dividerDrawable != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable, dividerPadding);
            recyclerViewDriverslogCategory.addItemDecoration(dividerItemDecoration);
        }

        adapter.notifyItemListChanged(categories);
        // The current cost type is selected only after the list has been handed to the adapter, so
        // the highlighted row matches the entry being edited.
        adapter.selectItem(getViewModel().getCostType().get());
        adapter.setItemSelectedCallback(new SingleChoiceRecyclerViewAdapter.ItemSelectedCallback() {
            @Override
            public void itemSelected(@NonNull StringIconItem item) {
                // Only a CostTypeItem can be stored as the cost type. Any other item is logged,
                // and the screen stays open.
                if (item instanceof CostTypeItem) {
                    getViewModel().getCostType().set((CostTypeItem) item);
                    // Returns to the previous screen straight after storing the value, so one tap
                    // both sets and confirms the category.
                    popBackStack();
                } else {
                    L.e("itemSelected(): The selected item is not a CostTypeItem!");
                }
            }
        });
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.costbook_record_categories_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // Not a back stack root, so leaving this screen returns to the details screen that opened
        // it.
        return false;
    }

}
