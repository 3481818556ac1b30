/*
 * Base view holder for context-list rows that highlights the current filter text in the title and
 * address. When bound with an edit state, it registers callbacks on the filter text, which
 * recolour the row when the filter changes, and text watchers, which recolour when the row's own
 * text changes. recycle removes these registrations. A touch on the optional drag handle starts a
 * drag through the shared ItemTouchHelper.
 */
package de.evrirel.onetouch.navigation.context.list;

import android.annotation.SuppressLint;
import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.util.ColorTextUtil;
import de.evrirel.onetouch.util.SimpleTextWatcher;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;
import de.ixmevex.utility.util.StringUtil;

/**
 * {@link android.support.v7.widget.RecyclerView.ViewHolder} for items in {@link ContextListFragment}.
 */
public abstract class ContextListItemViewHolder<T extends ViewModel> extends BindableViewHolder<T>
        implements EditModeViewHolder {

    /**
     * Stored so that recycle can unregister the callbacks from the same filter text they were
     * added to.
     */
    @Nullable
    private EditModeViewState editModeViewState;
    @NonNull
    private final ItemTouchHelper dragItemTouchHelper;

    @Nullable
    private ColorTextWatcher titleColorTextWatcher;
    @Nullable
    private ColorTextWatcher addressColorTextWatcher;

    @Nullable
    private ColorTextOnPropertyChangedCallback titleColorTextOnPropertyChangedCallback;
    @Nullable
    private ColorTextOnPropertyChangedCallback addressColorTextOnPropertyChangedCallback;


    public ContextListItemViewHolder(@NonNull View itemView, @NonNull ItemTouchHelper dragItemTouchHelper) {
        super(itemView);
        this.dragItemTouchHelper = dragItemTouchHelper;
    }

    @Override
    public void bindData(@NonNull final T item, @Nullable EditModeViewState editModeViewState) {
        // New callbacks and watchers are created only when an edit state is given; a null state
        // leaves the fields from an earlier bind in place.
        if (editModeViewState != null) {
            this.editModeViewState = editModeViewState;
            titleColorTextOnPropertyChangedCallback = new ColorTextOnPropertyChangedCallback(
                    getInlineEditTextView().getTextView());
            // Both callbacks listen to the same filter ObservableString, one recolouring the title
            // and one the address.
            editModeViewState.getFilterText().addOnPropertyChangedCallback(titleColorTextOnPropertyChangedCallback);
            addressColorTextOnPropertyChangedCallback = new ColorTextOnPropertyChangedCallback(getAddressTextView());
            editModeViewState.getFilterText().addOnPropertyChangedCallback(addressColorTextOnPropertyChangedCallback);

            // The title watcher is attached at once, while the address watcher is only created
            // here and attached below.
            titleColorTextWatcher = new ColorTextWatcher(editModeViewState);
            getInlineEditTextView().getTextView().addTextChangedListener(titleColorTextWatcher);
            addressColorTextWatcher = new ColorTextWatcher(editModeViewState);
        }
        // Attached even without an edit state, in which case it is the watcher from an earlier
        // bind, if there is one.
        if (addressColorTextWatcher != null) {
            getAddressTextView().addTextChangedListener(addressColorTextWatcher);
        }

        // Subclasses can return null for rows without a drag handle, and then no touch listener is
        // set.
        if (getDragGrabView() != null) {
            getDragGrabView().setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                    // ACTION_DOWN starts the drag at once and consumes the event, so no long press
                    // is needed; every other action returns false.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dragItemTouchHelper.startDrag(ContextListItemViewHolder.this);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Nullable
    protected abstract View getDragGrabView();

    /**
     * Undoes the registrations made in bindData, so a reused holder does not keep recolouring in
     * response to an earlier filter.
     */
    @Override
    public void recycle() {
        getInlineEditTextView().removeTextChangedListener(titleColorTextWatcher);
        getAddressTextView().removeTextChangedListener(addressColorTextWatcher);
        if (editModeViewState != null) {
            editModeViewState.getFilterText().removeOnPropertyChangedCallback(titleColorTextOnPropertyChangedCallback);
            editModeViewState.getFilterText().removeOnPropertyChangedCallback(addressColorTextOnPropertyChangedCallback);
        }
    }

    @NonNull
    protected abstract TextView getAddressTextView();

    @NonNull
    protected abstract CheckBox getCheckbox();

    @Override
    public void colorText(@Nullable String filterText) {
        // Rebuilds both texts from their current plain strings, with the parts matching filterText
        // coloured grayDarkerMedium.
        getInlineEditTextView().setText(ColorTextUtil.getColoredString(itemView.getContext(),
                getInlineEditTextView().getText().toString(), filterText, R.color.grayDarkerMedium));
        getAddressTextView().setText(ColorTextUtil.getColoredString(itemView.getContext(),
                getAddressTextView().getText().toString(), filterText, R.color.grayDarkerMedium));
    }

    private class ColorTextOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @NonNull
        private final TextView textView;

        ColorTextOnPropertyChangedCallback(@NonNull TextView textView) {
            this.textView = textView;

        }

        @Override
        public void onPropertyChanged(@Nullable final Observable observable, int i) {
            // The recolouring is wrapped in a Runnable so that it can be posted to the main
            // thread.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Only ObservableString values are handled; other observables cause no change.
                    if (observable instanceof ObservableString) {
                        ObservableString observableString = (ObservableString) observable;
                        textView.setText(ColorTextUtil.getColoredString(itemView.getContext(),
                                textView.getText().toString(), observableString.get(),
                                R.color.grayDarkerMedium));
                    }
                }
            };
            // Posting to the main looper means the TextView is updated on the UI thread, whatever
            // thread changed the filter text.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }


    private class ColorTextWatcher extends SimpleTextWatcher {

        @NonNull
        private final EditModeViewState editModeViewState;

        ColorTextWatcher(@NonNull EditModeViewState editModeViewState) {
            this.editModeViewState = editModeViewState;
        }

        @Override
        public void afterTextChanged(@NonNull Editable s) {
            // Reads the filter when the text changes, so the colouring follows the filter that is
            // current at that moment.
            String filterText = editModeViewState.getFilterText().get();

            // A blank filter leaves the text uncoloured; otherwise the matches are coloured inside
            // the Editable itself.
            if (!StringUtil.isBlank(filterText)) {
                ColorTextUtil.colorText(itemView.getContext(), s.toString(), filterText, s,
                        R.color.grayDarkerMedium);
            }
        }
    }
}
