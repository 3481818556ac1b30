/*
 * Binds a single footer text view to the note of a GemSettingDetailsViewModel: the view shows the
 * note's text and is hidden when there is no note. Replacing the model sets bit 2, a change to the
 * observed note sets bit 1, and invalidateAll sets bit 4. If any of these bits is set,
 * executeBindings re-reads the note, re-registers its listener in slot 0, and rewrites both text
 * and visibility. The static inflate and bind methods build instances and need the root view to
 * carry this layout's tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class LayoutFooterGemDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView textViewFooterGemDetails;
    @Nullable
    private GemSettingDetailsViewModel mGemSettingDetailsViewModel;
    /**
     * Pending-work bits, guarded by this object's lock: 1 note changed, 2 model replaced, 4 full
     * refresh.
     */
    private long mDirtyFlags = -1;

    public LayoutFooterGemDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used for the note string.
        super(bindingComponent, root, 1);
        // mapBindings is asked for one view, and the text view is the only entry, at index 0.
        this.textViewFooterGemDetails = (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.textViewFooterGemDetails.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside the 7 mask, so the first pass after construction sets text and
            // visibility even with no model. In that case the note stays null, hasNote is false
            // and the view is set to GONE.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the gemSettingDetailsViewModel id is handled, and a value of another type fails the
        // cast; other ids return false.
        if (BR.gemSettingDetailsViewModel == variableId) {
            setGemSettingDetailsViewModel((GemSettingDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGemSettingDetailsViewModel(@Nullable GemSettingDetailsViewModel GemSettingDetailsViewModel) {
        this.mGemSettingDetailsViewModel = GemSettingDetailsViewModel;
        synchronized (this) {
            // Bit 2 alone makes executeBindings fetch the note from the new model and re-register
            // its listener.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.gemSettingDetailsViewModel);
        super.requestRebind();
    }

    @Nullable
    public GemSettingDetailsViewModel getGemSettingDetailsViewModel() {
        return this.mGemSettingDetailsViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the note string registered in executeBindings, and it is the only slot.
        switch (localFieldId) {
            case 0:
                return onChangeGemSettingDetailsViewModelNote((ObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGemSettingDetailsViewModelNote(ObservableString GemSettingDetailsViewModelNote, int fieldId) {
        // Only a BR._all notification sets bit 1 and returns true to request a rebind; other field
        // ids are ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copy-and-clear under the lock, so changes made during the update schedule a fresh pass
        // rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableString gemSettingDetailsViewModelNote = null;
        GemSettingDetailsViewModel gemSettingDetailsViewModel = this.mGemSettingDetailsViewModel;
        int noteVisibility = 0;
        String gemSettingDetailsViewModelNoteGet = null;
        // Any of the three bits starts the whole refresh, because both the text and the visibility
        // depend on the same note.
        if ((7 & dirtyFlags) != 0) {
            if (gemSettingDetailsViewModel != null) {
                gemSettingDetailsViewModelNote = gemSettingDetailsViewModel.getNote();
            }
            // Registering even a null note drops the listener on the previous model's note, so an
            // old model can no longer dirty this binding.
            updateRegistration(0, gemSettingDetailsViewModelNote);
            if (gemSettingDetailsViewModelNote != null) {
                gemSettingDetailsViewModelNoteGet = gemSettingDetailsViewModelNote.get();
            }
            // hasNote is false when the model is null, when its note object is null, or when the
            // note holds a null value; only a non-null value makes it true.
            boolean hasNote = gemSettingDetailsViewModelNoteGet != null;
            if ((7 & dirtyFlags) != 0) {
                if (hasNote) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // visible when a note is set, gone otherwise
            if (hasNote) {
                noteVisibility = View.VISIBLE;
            } else {
                noteVisibility = View.GONE;
            }
        }
        if ((7 & dirtyFlags) != 0) {
            // Both writes share the 7 mask, so whenever the note is re-read the text and the
            // visibility are updated in the same pass.
            TextViewBindingAdapter.setText(this.textViewFooterGemDetails, ObservableString.convertObservableStringToString(gemSettingDetailsViewModelNote));
            this.textViewFooterGemDetails.setVisibility(noteVisibility);
        }
    }

    @NonNull
    public static LayoutFooterGemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterGemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutFooterGemDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_footer_gem_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFooterGemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterGemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_footer_gem_details, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFooterGemDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFooterGemDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/layout_footer_gem_details_0".equals(view.getTag())) {
            return new LayoutFooterGemDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
