/*
 * Binds one violation row through data binding. The view model and the edit-mode state go to the
 * generated binding, which updates the row's views. The holder keeps no other resources, so
 * recycling has nothing to release.
 */
package de.evrirel.onetouch.alertservices;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.View;

import de.evrirel.onetouch.databinding.ListItemAlertViolationBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewState;

public class AlertViolationViewHolder<ViolationViewModel extends AlertViolationViewModel> extends BindableViewHolder<ViolationViewModel> {

    private final ListItemAlertViolationBinding binding;

    public AlertViolationViewHolder(@NonNull View itemView) {
        super(itemView);
        // bind attaches to a view that is already inflated, which must come from the data-binding
        // layout for this row.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindData(@NonNull ViolationViewModel item, @NonNull EditModeViewState editModeViewState) {
        binding.setAlertViolationViewModel(item);
        binding.setEditModeViewState(editModeViewState);
    }

    @Override
    public void recycle() {
    }
}
