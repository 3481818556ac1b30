/*
 * Lists alert violations in an editable RecyclerView with sticky headers, built on
 * EditModeFragment. createAdapter returns a DateListAdapter whose item class comes from the
 * subclass. Deletions made in the adapter are passed on to the view model, and the adapter's
 * back-press listeners are registered with this fragment. Delete action mode is switched on only
 * when the view model allows deletion. Destroying the view calls markAllViolationsRead on the view
 * model.
 */
package de.evrirel.onetouch.alertservices;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.DateListAdapter;
import de.evrirel.onetouch.fragment.DefaultListActionModeCallback;
import de.evrirel.onetouch.fragment.EditModeFragment;
import de.evrirel.onetouch.fragment.EditModeViewModel;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.listener.OnBackPressedListener;

import java.util.Collection;

public abstract class ViolationsListFragment<ViolationViewModel extends AlertViolationViewModel> extends EditModeFragment<ViolationViewModel, AlertViolationsViewModel<ViolationViewModel>> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deletion permission is read once, at creation; a later change in the view model does not
        // update action mode here.
        setActionModeEnabled(getViewModel().isDeleteAllowed());
    }

    @Override
    public void onDestroyView() {
        // Runs before the superclass tears down the view, so violations are marked read every time
        // the list view is destroyed, not only when the fragment is finished.
        getViewModel().markAllViolationsRead();
        super.onDestroyView();
    }

    @Override
    protected void decorateRecyclerView(@NonNull RecyclerView recyclerView, @NonNull EditableListAdapter<ViolationViewModel, ?> adapter) {
        super.decorateRecyclerView(recyclerView, adapter);
        // The cast requires the adapter from createAdapter to implement StickyHeaderAdapter;
        // otherwise it throws a ClassCastException.
        recyclerView.addItemDecoration(new StickyHeaderDecoration((StickyHeaderAdapter) adapter));
    }

    @Override
    @NonNull
    protected DefaultListActionModeCallback<ViolationViewModel> getActionModeCallback(@NonNull EditableListAdapter<ViolationViewModel, ?> adapter) {
        // The cast assumes the view model also implements EditModeViewModel.
        return new DefaultListActionModeCallback<>((EditModeViewModel) getViewModel(), adapter);
    }

    @Override
    @NonNull
    protected EditableListAdapter<ViolationViewModel, ?> createAdapter() {
        return new DateListAdapter<ViolationViewModel, AlertViolationViewHolder<ViolationViewModel>>(getApplicationContext(), getAlertViolationViewModelClass(), this) {

            @NonNull
            @Override
            protected AlertViolationViewHolder<ViolationViewModel> createDataViewHolder(@NonNull View view) {
                return new AlertViolationViewHolder<>(view);
            }

            @Override
            protected boolean isEditable(@NonNull AlertViolationViewModel item) {
                // Every violation row can be selected for deletion.
                return true;
            }

            @Override
            protected int getDataView() {
                return R.layout.list_item_alert_violation;
            }

            @Override
            protected void onItemDeleted(@NonNull Collection<ViolationViewModel> deletedItems) {
                // The adapter's own handling runs first, then the same collection is handed to the
                // view model's itemsDeleted.
                super.onItemDeleted(deletedItems);
                ViolationsListFragment.this.getViewModel().itemsDeleted(deletedItems);
            }

            @Override
            public void addOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
                // Registration is forwarded to this fragment's back-press listener list, and
                // removal below does the same.
                ViolationsListFragment.this.addOnBackPressedListener(onBackPressedListener);
            }

            @Override
            public void removeOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
                ViolationsListFragment.this.removeOnBackPressedListener(onBackPressedListener);
            }
        };
    }

    @Override
    @NonNull
    protected View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alert_violations_empty_screen, container, false);
    }

    @Override
    @NonNull
    protected View createRecyclerContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_speed_alert_violations_list, container, false);
    }

    @Override
    protected int getRecyclerViewIdRes() {
        return R.id.recyclerView_layout_speed_alert_violations_list;
    }

    @NonNull
    protected abstract Class<ViolationViewModel> getAlertViolationViewModelClass();

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.alerts_violations_title);
    }
}
