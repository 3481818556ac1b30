/*
 * Base fragment for a list screen that shows the view model's observable items in a RecyclerView,
 * or an empty screen when there are none, and offers an edit action mode from a toolbar menu item.
 * Subclasses supply the adapter, the recycler content, its RecyclerView id and the empty view;
 * onCreateContentView assembles them and sets the first state from the list as it is at that
 * moment. A list observer is registered in onCreate and removed in onDestroy. It keeps the empty
 * screen, the edit menu item and the adapter in step with later list changes. Showing the empty
 * screen ends any running action mode and hides the edit menu item, and hiding it shows the item
 * again.
 */
package de.evrirel.onetouch.fragment;

import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.EmptyListObserver;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;

@Deprecated
public abstract class EditModeFragment<Item, ViewModel extends ListViewModel<Item>> extends
        ToolBarViewModelFragment<ViewModel> {
    /**
     * Looked up by getRecyclerViewIdRes inside the view that createRecyclerContent returns, so
     * that id must exist in that view. It is set only once onCreateContentView runs.
     */
    @NonNull
    private RecyclerView recyclerView;
    @Nullable
    private EditableListAdapter<Item, ?> adapter;

    /**
     * Holds the subclass's empty view only while it is shown; hideEmptyScreen empties it again.
     */
    @Nullable
    private FrameLayout emptyScreen;
    @Nullable
    private FrameLayout recyclerContainerView;

    /**
     * A single kept instance, so the callback that onDestroy removes is the same object that
     * onCreate added.
     */
    @NonNull
    private final ObservableList.OnListChangedCallback<ObservableList<Item>> observer = new
            ListObserver();

    /**
     * Null until onToolbarCreated finds it, which is why the enabled flag is also kept in a field
     * of its own.
     */
    @Nullable
    private MenuItem actionModeItem;
    /**
     * Starts true and is applied to the menu item both when it changes and when the toolbar menu
     * is inflated later.
     */
    private boolean isActionModeEnabled = true;

    @Override
    @NonNull
    protected final View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_mode, container, false);
        emptyScreen = (FrameLayout) view.findViewById(R.id.frameLayout_fragment_edit_mode_empty_screen_container);
        recyclerContainerView = (FrameLayout) view.findViewById(R.id
                .frameLayout_fragment_edit_mode_recycler_view_container);

        // The subclass content must be added before the RecyclerView lookup, because the lookup
        // searches only inside this container.
        recyclerContainerView.addView(createRecyclerContent(inflater, container, savedInstanceState));

        recyclerView = (RecyclerView) recyclerContainerView.findViewById(getRecyclerViewIdRes());

        adapter = createAdapter();
        // The swipe mode is set before the adapter is attached, and the decoration hook gets both
        // the view and the adapter.
        adapter.setSwipeToDeleteEnabledMode(getSwipeToDeleteEnabledMode());
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        decorateRecyclerView(recyclerView, adapter);

        // The first state comes from the list as it is now, because the observer reports only
        // changes made after it was registered.
        ObservableList<Item> items = getViewModel().getItems();
        if (items.isEmpty()) {
            showEmptyScreen();
        } else {
            if (adapter != null) adapter.notifyItemListChanged(items);
            hideEmptyScreen();
        }

        if (getViewModel().getIsInEditMode().get()) {
            // start the action mode once the layout has been done
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout() {
                    startActionMode();
                    // Removing the listener inside its own callback makes it fire once; otherwise
                    // every later layout pass would start the action mode again.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        return view;
    }

    /**
     * Also called by onShowEmptyScreen and onHideEmptyScreen, so a subclass setting it directly
     * can be overridden by the next empty-state change.
     */
    protected final void setActionModeEnabled(boolean isActionModeEnabled) {
        this.isActionModeEnabled = isActionModeEnabled;
        if (actionModeItem != null) {
            actionModeItem.setVisible(isActionModeEnabled);
        }
    }

    protected void decorateRecyclerView(@NonNull RecyclerView recyclerView,
                                        @NonNull EditableListAdapter<Item, ?> adapter) {
        // If the drawable is missing, no divider is added. The dimension is cut to whole pixels,
        // so 16.7 becomes an inset of 16.
        Drawable divider = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        float dimens = getResources().getDimension(R.dimen.padding_divider_poi_list_item);
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(divider, (int) dimens));
        }
    }

    @NonNull
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @NonNull
    protected abstract EditableListAdapter<Item, ?> createAdapter();

    @NonNull
    protected abstract View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    @NonNull
    protected abstract View createRecyclerContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                  @Nullable Bundle savedInstanceState);

    @IdRes
    protected abstract int getRecyclerViewIdRes();

    @SuppressWarnings("deprecation")
    private void showEmptyScreen() {
        if (emptyScreen != null && emptyScreen.getVisibility() != View.VISIBLE) {
            // Content is inflated only while the container is not visible, so repeated calls don't
            // stack empty views. hideEmptyScreen removes them, so the next show inflates afresh.
            emptyScreen.addView(createEmptyScreen(LayoutInflater.from(getApplicationContext()), emptyScreen, null));
            emptyScreen.setVisibility(View.VISIBLE);

            onShowEmptyScreen();
        }

        // Whichever of the two containers is null is simply skipped, so this works before the
        // views exist.
        if (recyclerContainerView != null && recyclerContainerView.getVisibility() != View.GONE) {
            recyclerContainerView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private void hideEmptyScreen() {
        if (emptyScreen != null && emptyScreen.getVisibility() != View.GONE) {
            emptyScreen.removeAllViews();
            emptyScreen.setVisibility(View.GONE);

            onHideEmptyScreen();
        }

        // onHideEmptyScreen runs here whenever the recycler container exists, even if it was
        // already visible.
        if (recyclerContainerView != null) {
            if (recyclerContainerView.getVisibility() != View.VISIBLE) {
                recyclerContainerView.setVisibility(View.VISIBLE);
            }

            onHideEmptyScreen();
        }
    }

    @Override
    protected void onToolbarCreated(@NonNull Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_toolbar_edit);
        // Visibility follows the stored flag, which may have been set before the toolbar existed.
        actionModeItem = toolbar.getMenu().findItem(R.id.menuItem_toolbar_list_edit_mode).setVisible(isActionModeEnabled);
        toolbar.setOnMenuItemClickListener(new ToolBarOnMenuItemClickListener());
    }

    private void startActionMode() {
        if (adapter != null) {
            // Passes the callback to the inherited startActionMode(callback). This runs both from
            // the toolbar menu item and from the after-layout listener.
            startActionMode(getActionModeCallback(adapter));
        } else {
            L.w("startActionMode: adapter is null");
        }
    }

    @NonNull
    protected DefaultListActionModeCallback<Item> getActionModeCallback(@NonNull EditableListAdapter<Item, ?> adapter) {
        // Casts the view model to EditModeViewModel, so a subclass that keeps this default needs a
        // view model that implements that interface.
        return new EditableListActionModeCallback<>((EditModeViewModel) getViewModel(), adapter);
    }

    /**
     * When the list becomes empty, any open action mode is closed and the edit menu item is
     * hidden, since there is nothing to edit.
     */
    protected void onShowEmptyScreen() {
        finishActionMode();
        setActionModeEnabled(false);
    }

    protected void onHideEmptyScreen() {
        setActionModeEnabled(true);
    }

    @NonNull
    protected EditableListAdapter.SwipeToDeleteEnabledMode getSwipeToDeleteEnabledMode() {
        return EditableListAdapter.SwipeToDeleteEnabledMode.editMode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObservableList<Item> items = getViewModel().getItems();
        // Registered before the views exist. Any list callbacks that run early find the containers
        // and adapter null and skip them.
        items.addOnListChangedCallback(observer);
    }

    @Override
    public void onDestroy() {
        ObservableList<Item> items = getViewModel().getItems();
        // The list keeps its callbacks, and this inner-class observer refers to the fragment.
        // Removing it before super.onDestroy stops the view model from keeping the fragment alive.
        items.removeOnListChangedCallback(observer);

        super.onDestroy();
    }

    @Nullable
    public EditableListAdapter<Item, ?> getAdapter() {
        return adapter;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return true;
    }

    /**
     * Each overridden callback ignores the reported range. It toggles the empty screen by the
     * list's current size and hands the whole list to the adapter.
     */
    private class ListObserver extends EmptyListObserver<Item> {

        @Override
        public void onItemRangeRemoved(@NonNull final ObservableList<Item> sender,
                                       int positionStart, int itemCount) {
            // Posting to the main looper runs the view and adapter changes on the UI thread,
            // whichever thread changed the list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    L.d("onItemRangeRemoved");

                    // Only the current size counts: removing 3 of 3 items shows the empty screen,
                    // and removing 1 of 3 hides it.
                    if (sender.isEmpty()) {
                        showEmptyScreen();
                    } else {
                        hideEmptyScreen();
                    }

                    if (adapter != null) {
                        adapter.notifyItemListChanged(sender);
                    }
                }
            });
        }

        @Override
        public void onItemRangeInserted(@NonNull final ObservableList<Item> sender,
                                        int positionStart, int itemCount) {
            // Handled the same as removals; inserting into an empty list replaces the empty screen
            // with the recycler.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    L.d("onItemRangeInserted");

                    if (sender.isEmpty()) {
                        showEmptyScreen();
                    } else {
                        hideEmptyScreen();
                    }

                    if (adapter != null) {
                        adapter.notifyItemListChanged(sender);
                    }
                }
            });
        }

        @Override
        public void onItemRangeChanged(@NonNull final ObservableList<Item> sender,
                                       int positionStart, int itemCount) {
            // A change in place keeps the size, so this mostly just refreshes the adapter.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    L.d("onItemRangeChanged");

                    if (sender.isEmpty()) {
                        showEmptyScreen();
                    } else {
                        hideEmptyScreen();
                    }

                    if (adapter != null) {
                        adapter.notifyItemListChanged(sender);
                    }
                }
            });
        }

        @Override
        public void onChanged(@NonNull final ObservableList<Item> sender) {
            // Used for changes the list reports without a range, such as a whole-list reset.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    L.d("onChanged");

                    if (sender.isEmpty()) {
                        showEmptyScreen();
                    } else {
                        hideEmptyScreen();
                    }

                    if (adapter != null) {
                        adapter.notifyItemListChanged(sender);
                    }
                }
            });

        }
    }

    private class ToolBarOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.menuItem_toolbar_list_edit_mode) {
                startActionMode();
            }
            // Returns true for every item, so clicks on any other toolbar entry are also reported
            // as handled here.
            return true;
        }
    }
}
