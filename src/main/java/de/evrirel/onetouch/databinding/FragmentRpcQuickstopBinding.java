/*
 * Binds a quick-stop screen to an RPCStateViewModel. The stop button is enabled only while the
 * model is not refreshing, a headline shows the remaining time in minutes as text, and the
 * remaining-time container's visibility follows a supported flag. Three observable fields of the
 * model are watched at local slots 0 to 2, each with its own dirty bit, so executeBindings updates
 * only the views whose source changed. Setting the state model or invalidating sets bits that
 * cover all three. Static inflate and bind methods create instances after checking the root view's
 * tag.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.remotepretripclimatisation.RPCQuickstopViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCStateViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentRpcQuickstopBinding extends ViewDataBinding
{
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to binding-array indexes 4 to 6 for views found by ID rather than by binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.linearLayout_rpc_quickstop_container, 4);
        sViewsWithIds.put(R.id.headlineTextView_rpc_quickstop_remaining_time_header, 5);
        sViewsWithIds.put(R.id.textView_rpc_quickstop_remaining_time_unit, 6);
    }

    // views
    @NonNull
    public final Button buttonRpcQuickstopButton;
    @NonNull
    public final HeadlineTextView headlineTextViewRpcQuickstopRemainingTimeHeader;
    @NonNull
    public final HeadlineTextView headlineTextViewRpcQuickstopRemainingTimeValue;
    @NonNull
    public final LinearLayout linearLayoutRpcQuickstopContainer;
    @NonNull
    public final RelativeLayout relativeLayoutRpcQuickstopRemainingTimeContainer;
    @NonNull
    public final ScrollView scrollViewRpcQuickstopContainer;
    @NonNull
    public final TextView textViewRpcQuickstopRemainingTimeUnit;
    // variables
    @Nullable
    private RPCQuickstopViewModel mRpcQuickstopViewModel;
    @Nullable
    private RPCStateViewModel mRpcStateViewModel;
    /**
     * Bits: 0x1 means the refreshing flag changed, 0x2 the remaining minutes changed, 0x4 the
     * supported flag changed, 0x10 a new state model was set, and 0x20 full invalidation. The
     * initial -1 keeps every bit set until invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1;

    public FragmentRpcQuickstopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The 3 reserves observer slots 0 to 2 for the refreshing, remaining-minutes and supported
        // fields.
        super(bindingComponent, root, 3);
        // Seven views: indexes 0 to 3 come from binding tags and have those tags cleared below,
        // while 4 to 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonRpcQuickstopButton = (Button) bindings[3];
        this.buttonRpcQuickstopButton.setTag(null);
        // ID-mapped views keep their own tags, so no setTag(null) follows for indexes 4 to 6.
        this.headlineTextViewRpcQuickstopRemainingTimeHeader = (HeadlineTextView) bindings[5];
        this.headlineTextViewRpcQuickstopRemainingTimeValue = (HeadlineTextView) bindings[2];
        this.headlineTextViewRpcQuickstopRemainingTimeValue.setTag(null);
        this.linearLayoutRpcQuickstopContainer = (LinearLayout) bindings[4];
        this.relativeLayoutRpcQuickstopRemainingTimeContainer = (RelativeLayout) bindings[1];
        this.relativeLayoutRpcQuickstopRemainingTimeContainer.setTag(null);
        this.scrollViewRpcQuickstopContainer = (ScrollView) bindings[0];
        this.scrollViewRpcQuickstopContainer.setTag(null);
        this.textViewRpcQuickstopRemainingTimeUnit = (TextView) bindings[6];
        setRootTag(root);
        // Forces a first full pass so the button, text and visibility are set even before any
        // model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x20 lies in every mask tested by executeBindings (0x31, 0x32 and 0x34), so all
            // three views are refreshed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Two variable ids are accepted; any other id returns false.
        if (BR.rpcQuickstopViewModel == variableId)
        {
            setRpcQuickstopViewModel((RPCQuickstopViewModel) variable);
        }
        else if (BR.rpcStateViewModel == variableId)
        {
            setRpcStateViewModel((RPCStateViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRpcQuickstopViewModel(@Nullable RPCQuickstopViewModel rpcQuickstopViewModel)
    {
        // Only stores the reference: unlike setRpcStateViewModel, it sets no dirty bit and
        // requests no rebind.
        this.mRpcQuickstopViewModel = rpcQuickstopViewModel;
    }

    @Nullable
    public RPCQuickstopViewModel getRpcQuickstopViewModel()
    {
        return mRpcQuickstopViewModel;
    }

    public void setRpcStateViewModel(@Nullable RPCStateViewModel rpcStateViewModel)
    {
        this.mRpcStateViewModel = rpcStateViewModel;
        synchronized (this)
        {
            // 0x10 also lies in all three masks, so a new state model re-reads and re-registers
            // all three fields.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners registered on this binding of the variable change before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.rpcStateViewModel);
        super.requestRebind();
    }

    @Nullable
    public RPCStateViewModel getRpcStateViewModel()
    {
        return mRpcStateViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Slots match the updateRegistration calls in executeBindings: 0 is refreshing, 1 is
        // remaining minutes and 2 is supported.
        switch (localFieldId)
        {
            case 0 :
                return onChangeRpcStateViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRpcStateViewModelRemainingTimeInMinutes((NotifyingObservableInt) object, fieldId);
            case 2 :
                return onChangeRpcStateViewModelRemainingTimeIsSupported((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRpcStateViewModelIsRefreshing(NotifyingObservableBoolean RpcStateViewModelIsRefreshing, int fieldId)
    {
        // Only whole-object notifications count. Each handler sets just its own bit, so only the
        // one dependent view is rebound, and true lets the base class schedule that rebind.
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRpcStateViewModelRemainingTimeInMinutes(NotifyingObservableInt RpcStateViewModelRemainingTimeInMinutes, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRpcStateViewModelRemainingTimeIsSupported(NotifyingObservableBoolean RpcStateViewModelRemainingTimeIsSupported, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // get view data binding values
        final RPCStateViewModel rpcStateViewModel = mRpcStateViewModel;
        NotifyingObservableBoolean rpcStateViewModelIsRefreshing = null;
        boolean rpcStateViewModelIsRefreshingValue = false;
        boolean rpcStateViewModelIsRefreshingValue1 = false;
        NotifyingObservableInt rpcStateViewModelRemainingTimeInMinutes = null;
        int rpcStateViewModelRemainingTimeInMinutesValue = 0;
        String headlineTextViewRpcQuickstopRemainingTimeValueRemainingTimeInMinutesValueJavaLangIntegerToString1 = null;
        NotifyingObservableBoolean rpcStateViewModelRemainingTimeIsSupported = null;
        // 0x37 is the union of the three per-view masks; when none of its bits is set, nothing is
        // read.
        if ((dirtyFlags & 0x37L) != 0)
        {
            // 0x31 covers invalidation, a new model or a refreshing change. With no model the
            // field is null, its registration is removed and the flag counts as false, leaving the
            // button enabled.
            if ((dirtyFlags & 0x31L) != 0)
            {
                // isRefreshing
                rpcStateViewModelIsRefreshing = rpcStateViewModel != null ? rpcStateViewModel.getIsRefreshing() : null;
                updateRegistration(0, rpcStateViewModelIsRefreshing);
                rpcStateViewModelIsRefreshingValue = rpcStateViewModelIsRefreshing != null ? rpcStateViewModelIsRefreshing.get() : false;
                rpcStateViewModelIsRefreshingValue1 = !rpcStateViewModelIsRefreshingValue;
            }
            // 0x32 covers invalidation, a new model or a minutes change. A missing model or field
            // gives 0, so the headline shows "0"; a value of 15 becomes the text "15".
            if ((dirtyFlags & 0x32L) != 0)
            {
                // remainingTimeInMinutes
                rpcStateViewModelRemainingTimeInMinutes = rpcStateViewModel != null ? rpcStateViewModel.getRemainingTimeInMinutes() : null;
                updateRegistration(1, rpcStateViewModelRemainingTimeInMinutes);
                rpcStateViewModelRemainingTimeInMinutesValue = rpcStateViewModelRemainingTimeInMinutes != null ? rpcStateViewModelRemainingTimeInMinutes.get() : 0;
                headlineTextViewRpcQuickstopRemainingTimeValueRemainingTimeInMinutesValueJavaLangIntegerToString1 = Integer.toString(rpcStateViewModelRemainingTimeInMinutesValue);
            }
            // Only the field object is kept here; it is turned into a visibility when the
            // container is set below.
            if ((dirtyFlags & 0x34L) != 0)
            {
                // remainingTimeIsSupported
                rpcStateViewModelRemainingTimeIsSupported = rpcStateViewModel != null ? rpcStateViewModel.getRemainingTimeIsSupported() : null;
                updateRegistration(2, rpcStateViewModelRemainingTimeIsSupported);
            }
        }
        if ((dirtyFlags & 0x31L) != 0)
        {
            // Enabled is the inverse of refreshing: while the model reports true for refreshing,
            // the button is disabled.
            this.buttonRpcQuickstopButton.setEnabled(rpcStateViewModelIsRefreshingValue1);
        }
        if ((dirtyFlags & 0x32L) != 0)
        {
            // Goes through TextViewBindingAdapter, which skips the update when the text is
            // unchanged.
            TextViewBindingAdapter.setText(this.headlineTextViewRpcQuickstopRemainingTimeValue, headlineTextViewRpcQuickstopRemainingTimeValueRemainingTimeInMinutesValueJavaLangIntegerToString1);
        }
        if ((dirtyFlags & 0x34L) != 0)
        {
            // The field object, possibly null, is passed as is to the helper that maps it to
            // VISIBLE or GONE.
            this.relativeLayoutRpcQuickstopRemainingTimeContainer.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(rpcStateViewModelRemainingTimeIsSupported));
        }
    }

    @NonNull
    public static FragmentRpcQuickstopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Passes the application-wide default component as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcQuickstopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
    {
        // DataBindingUtil.inflate creates the views and returns the binding for this layout,
        // attaching to root only when attachToRoot is true.
        return (FragmentRpcQuickstopBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rpc_quickstop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRpcQuickstopBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcQuickstopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
    {
        // Inflates without a parent, so the root gets no parent layout params, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_rpc_quickstop, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRpcQuickstopBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcQuickstopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        // The root must carry this layout's binding tag; a view inflated from any other layout
        // fails here with a RuntimeException that shows the tag found.
        if (!"layout/fragment_rpc_quickstop_0".equals(view.getTag()))
        {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRpcQuickstopBinding(bindingComponent, view);
    }
}
