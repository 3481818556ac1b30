/*
 * Binds the engine disclaimer layout to an EngineDisclaimerViewModel, driving three views from
 * three observables: the confirmation button's text, the timer container's visibility and the
 * timer's formatted text. Each observable has its own dirty bit, with 0x8 for the model and 0x10
 * for a full invalidation. executeBindings tests a separate mask per view, so a change in one
 * observable re-reads and re-pushes only that value, while a model swap or an invalidation
 * refreshes all three. Listener registrations under local ids 0 to 2 are renewed on each re-read,
 * so notifications from the current observables set the matching bits and request another pass.
 * The static inflate and bind methods create instances after checking the root view's tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentEngineDisclaimerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no bound expression are found by resource id; each number is that view's slot
        // in the array from mapBindings, after slots 0 to 3, which hold the tagged, bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headlineTextView_engine_disclaimer_headline, 4);
        sViewsWithIds.put(R.id.textView_engine_disclaimer_timer_header, 5);
        sViewsWithIds.put(R.id.view_engine_disclaimer_timer_divider, 6);
        sViewsWithIds.put(R.id.textView_attention_text_compound, 7);
        sViewsWithIds.put(R.id.textView_engine_disclaimer_warning_1, 8);
        sViewsWithIds.put(R.id.textView_engine_disclaimer_warning_2, 9);
    }

    @NonNull
    public final Button buttonEngineDisclaimerConfirmationButton;
    @NonNull
    public final HeadlineTextView headlineTextViewEngineDisclaimerHeadline;
    @NonNull
    public final LinearLayout linearLayoutEngineDisclaimerTimerContainer;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView textViewAttentionTextCompound;
    @NonNull
    public final TextView textViewEngineDisclaimerTimer;
    @NonNull
    public final TextView textViewEngineDisclaimerTimerHeader;
    @NonNull
    public final TextView textViewEngineDisclaimerWarning1;
    @NonNull
    public final TextView textViewEngineDisclaimerWarning2;
    @NonNull
    public final View viewEngineDisclaimerTimerDivider;
    @Nullable
    private EngineDisclaimerViewModel mDisclaimerViewModel;
    /**
     * Bit layout: 0x1 button text, 0x2 timer visibility, 0x4 timer text, 0x8 view model, 0x10 full
     * invalidation; -1 sets them all until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentEngineDisclaimerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three listener slots, one for each local field id 0, 1 and 2 handled in onFieldChange.
        super(bindingComponent, root, 3);
        // Ten slots: 0 is the root scroll view, 1 to 3 the bound views, and 4 to 9 the views
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonEngineDisclaimerConfirmationButton = (Button) bindings[3];
        this.buttonEngineDisclaimerConfirmationButton.setTag(null);
        // Only the views in slots 0 to 3 get setTag(null) below; the id-mapped views are left as
        // they are.
        this.headlineTextViewEngineDisclaimerHeadline = (HeadlineTextView) bindings[4];
        this.linearLayoutEngineDisclaimerTimerContainer = (LinearLayout) bindings[1];
        this.linearLayoutEngineDisclaimerTimerContainer.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewAttentionTextCompound = (TextView) bindings[7];
        this.textViewEngineDisclaimerTimer = (TextView) bindings[2];
        this.textViewEngineDisclaimerTimer.setTag(null);
        this.textViewEngineDisclaimerTimerHeader = (TextView) bindings[5];
        this.textViewEngineDisclaimerWarning1 = (TextView) bindings[8];
        this.textViewEngineDisclaimerWarning2 = (TextView) bindings[9];
        this.viewEngineDisclaimerTimerDivider = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone selects every branch in executeBindings, because each of the masks 0x19,
            // 0x1a and 0x1c includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the disclaimerViewModel id is handled; any other id returns false.
        if (BR.disclaimerViewModel == variableId) {
            setDisclaimerViewModel((EngineDisclaimerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDisclaimerViewModel(@Nullable EngineDisclaimerViewModel DisclaimerViewModel) {
        this.mDisclaimerViewModel = DisclaimerViewModel;
        synchronized (this) {
            // 0x8 is part of every per-view mask, so a new model, or null, makes all three
            // observables be re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.disclaimerViewModel);
        super.requestRebind();
    }

    @Nullable
    public EngineDisclaimerViewModel getDisclaimerViewModel() {
        return mDisclaimerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 are the registration slots used in executeBindings for the button text,
        // timer visibility and timer text.
        switch (localFieldId) {
            case 0 :
                return onChangeDisclaimerViewModelConfirmationButtonText((ObservableString) object, fieldId);
            case 1 :
                return onChangeDisclaimerViewModelNextDepartureTimerVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDisclaimerViewModelNextDepartureTimerFormatted((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDisclaimerViewModelConfirmationButtonText(ObservableString DisclaimerViewModelConfirmationButtonText, int fieldId) {
        // Only a BR._all notification raises the bit; any specific property id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDisclaimerViewModelNextDepartureTimerVisible(ObservableBoolean DisclaimerViewModelNextDepartureTimerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDisclaimerViewModelNextDepartureTimerFormatted(ObservableString DisclaimerViewModelNextDepartureTimerFormatted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock keeps bits raised during this pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableString disclaimerViewModelConfirmationButtonText = null;
        // These defaults stay in place when the model or an observable is null: false for
        // visibility and null for both strings.
        boolean disclaimerViewModelNextDepartureTimerVisibleGet = false;
        EngineDisclaimerViewModel disclaimerViewModel = mDisclaimerViewModel;
        ObservableBoolean disclaimerViewModelNextDepartureTimerVisible = null;
        ObservableString disclaimerViewModelNextDepartureTimerFormatted = null;

        // 0x1f is the union of all five bits, so no reads happen when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x1 | 0x8 | 0x10: the button text is re-read on its own change, a model
            // change or a full invalidation; a timer text change gives 0x4 & 0x19 = 0 and leaves
            // the button alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (disclaimerViewModel != null) {
                        // read disclaimerViewModel.confirmationButtonText
                        disclaimerViewModelConfirmationButtonText = disclaimerViewModel.getConfirmationButtonText();
                    }
                    updateRegistration(0, disclaimerViewModelConfirmationButtonText);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (disclaimerViewModel != null) {
                        // read disclaimerViewModel.nextDepartureTimerVisible
                        disclaimerViewModelNextDepartureTimerVisible = disclaimerViewModel.getNextDepartureTimerVisible();
                    }
                    // Re-registering under id 1 moves the listener to the current observable, or
                    // drops it when the value is null.
                    updateRegistration(1, disclaimerViewModelNextDepartureTimerVisible);


                // The boolean is unwrapped only when the observable exists; otherwise false goes
                // to the visibility conversion.
                if (disclaimerViewModelNextDepartureTimerVisible != null) {
                    // read disclaimerViewModel.nextDepartureTimerVisible.get()
                    disclaimerViewModelNextDepartureTimerVisibleGet = disclaimerViewModelNextDepartureTimerVisible.get();
                }
            }
            // 0x1c = 0x4 | 0x8 | 0x10, so the timer text is refreshed on its own change, a model
            // change or a full invalidation, but not when only the button text or the visibility
            // changed.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (disclaimerViewModel != null) {
                        // read disclaimerViewModel.nextDepartureTimerFormatted
                        disclaimerViewModelNextDepartureTimerFormatted = disclaimerViewModel.getNextDepartureTimerFormatted();
                    }
                    updateRegistration(2, disclaimerViewModelNextDepartureTimerFormatted);
            }
        }
        // The writes repeat the read masks, so a view is only touched when its value was re-read
        // above.
        if ((dirtyFlags & 0x19L) != 0) {

                // convertObservableStringToString turns the observable read above, possibly null,
                // into the text the adapter sets on the button.
                TextViewBindingAdapter.setText(this.buttonEngineDisclaimerConfirmationButton, ObservableString.convertObservableStringToString(disclaimerViewModelConfirmationButtonText));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The helper maps the boolean to a View visibility constant for the whole timer
                // container, which covers the header, divider and timer text inside it.
                this.linearLayoutEngineDisclaimerTimerContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(disclaimerViewModelNextDepartureTimerVisibleGet));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                TextViewBindingAdapter.setText(this.textViewEngineDisclaimerTimer, ObservableString.convertObservableStringToString(disclaimerViewModelNextDepartureTimerFormatted));
        }
    }

    @NonNull
    public static FragmentEngineDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEngineDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentEngineDisclaimerBinding>inflate(inflater, R.layout.fragment_engine_disclaimer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentEngineDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEngineDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_engine_disclaimer, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentEngineDisclaimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEngineDisclaimerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/fragment_engine_disclaimer_0"; otherwise a
        // RuntimeException naming the found tag is thrown.
        if (!"layout/fragment_engine_disclaimer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEngineDisclaimerBinding(bindingComponent, view);
    }
}
