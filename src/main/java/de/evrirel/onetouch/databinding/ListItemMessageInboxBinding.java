/*
 * Binds one inbox message row: it holds the row's views, keeps an InboxMessageViewModel and a
 * divider flag, and copies the model's message, title, timestamp and icon drawable into those
 * views. Setters and observable change callbacks only set bits in a shared dirty mask and request
 * a rebind. executeBindings later reads and clears that mask under the instance lock, then updates
 * only the views whose bits are set. The model's four observables are watched through registration
 * slots 0 to 3, which onFieldChange maps back to dirty bits. Instances come from the static
 * inflate and bind factories, which check the root view's layout tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inbox.view.InboxMessageViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemMessageInboxBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout linearLayoutMessageListItemContainer;
    @NonNull
    public final LinearLayout linearLayoutMessageListItemInfoContainer;
    @NonNull
    public final LinearLayout linearLayoutMessageListItemMessageContainer;
    @NonNull
    private final ImageView imageViewIcon;
    @NonNull
    public final TextView textViewMessageListItemMessage;
    @NonNull
    public final TextView textViewMessageListItemTimestamp;
    @NonNull
    public final TextView textViewMessageListItemTitle;
    @NonNull
    public final View viewMessageListItemDivider;
    @Nullable
    private InboxMessageViewModel mInboxMessageViewModel;
    @Nullable
    private boolean mIsDividerVisible;
    /**
     * Pending work, guarded by synchronized(this): 0x1 message, 0x2 title, 0x4 icon and 0x8
     * timestamp observables notified, 0x10 view model replaced, 0x20 divider flag changed, 0x40
     * everything invalidated.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_message_list_item_info_container, 6);
        sViewsWithIds.put(R.id.linearLayout_message_list_item_message_container, 7);
    }

    public ListItemMessageInboxBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 4 reserves observer slots 0 to 3, which executeBindings fills through
        // updateRegistration and onFieldChange receives back as localFieldId.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        // Walks the 8 views under root into fixed slots; the casts below depend on each slot
        // holding the view type the layout puts there.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, ListItemMessageInboxBinding.sIncludes, ListItemMessageInboxBinding.sViewsWithIds);
        this.linearLayoutMessageListItemContainer = (LinearLayout) bindings[0];
        // Clears the tag used to locate this view during mapping, leaving it null; the same is
        // done for each bound view below.
        this.linearLayoutMessageListItemContainer.setTag(null);
        this.linearLayoutMessageListItemInfoContainer = (LinearLayout) bindings[6];
        this.linearLayoutMessageListItemMessageContainer = (LinearLayout) bindings[7];
        this.imageViewIcon = (ImageView) bindings[1];
        this.imageViewIcon.setTag(null);
        this.textViewMessageListItemMessage = (TextView) bindings[4];
        this.textViewMessageListItemMessage.setTag(null);
        this.textViewMessageListItemTimestamp = (TextView) bindings[2];
        this.textViewMessageListItemTimestamp.setTag(null);
        this.textViewMessageListItemTitle = (TextView) bindings[3];
        this.textViewMessageListItemTitle.setTag(null);
        this.viewMessageListItemDivider = (View) bindings[5];
        this.viewMessageListItemDivider.setTag(null);
        this.setRootTag(root);
        // Overwrites the -1 above with just the 0x40 bit and schedules the first pass, so every
        // view is filled even before any variable is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x40 is part of every mask tested in
            // executeBindings, so this single bit already makes the next pass rebind every view.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or accepted change notification until the next executeBindings
            // clears the mask.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Unknown ids return false and change nothing. A wrong object type throws ClassCastException,
     * and a null for isDividerVisible throws NullPointerException when it is unboxed for
     * setIsDividerVisible(boolean).
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.inboxMessageViewModel == variableId) {
            this.setInboxMessageViewModel((InboxMessageViewModel) variable);
        } else if (BR.isDividerVisible == variableId) {
            this.setIsDividerVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInboxMessageViewModel(@Nullable final InboxMessageViewModel InboxMessageViewModel) {
        // The field is written outside the lock; only the dirty bit is set under it. Bit 0x10
        // makes the next pass re-read all four observables from the new model and move the
        // observers onto them.
        this.mInboxMessageViewModel = InboxMessageViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BR.inboxMessageViewModel);
        super.requestRebind();
    }

    @Nullable
    public InboxMessageViewModel getInboxMessageViewModel() {
        return this.mInboxMessageViewModel;
    }

    public void setIsDividerVisible(final boolean IsDividerVisible) {
        // Bit 0x20 feeds only the divider block, so toggling it leaves the text and icon views
        // untouched.
        this.mIsDividerVisible = IsDividerVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(BR.isDividerVisible);
        super.requestRebind();
    }

    public boolean getIsDividerVisible() {
        return this.mIsDividerVisible;
    }

    /**
     * A true result tells the base class that a rebind is needed; slots other than 0 to 3 return
     * false.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0: {
                result = this.onChangeInboxMessageViewModelMessage((ObservableString) object, fieldId);
                break;
            }
            case 1: {
                result = this.onChangeInboxMessageViewModelTitle((ObservableString) object, fieldId);
                break;
            }
            case 2: {
                result = this.onChangeInboxMessageViewModelIcon((ObservableField<Drawable>) object, fieldId);
                break;
            }
            case 3: {
                result = this.onChangeInboxMessageViewModelTimestamp((ObservableString) object, fieldId);
                break;
            }
        }
        return result;
    }

    private boolean onChangeInboxMessageViewModelMessage(final ObservableString InboxMessageViewModelMessage, final int fieldId) {
        // Only a whole-object notification (BR._all) marks the message dirty; notifications
        // carrying any other property id are ignored and return false. The three handlers below
        // follow the same rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeInboxMessageViewModelTitle(final ObservableString InboxMessageViewModelTitle, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeInboxMessageViewModelIcon(final ObservableField<Drawable> InboxMessageViewModelIcon, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeInboxMessageViewModelTimestamp(final ObservableString InboxMessageViewModelTimestamp, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a notification that arrives while the views
        // are updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final InboxMessageViewModel InboxMessageViewModel = this.mInboxMessageViewModel;
        final boolean IsDividerVisible = this.mIsDividerVisible;
        ObservableString InboxMessageViewModelMessage = null;
        int visibilityImageViewMessageListItemIconImageDrawable = 0;
        int IsDividerVisibleViewVisibilityViewMessageListItemDividerGone = 0;
        Drawable InboxMessageViewModelIconGet = null;
        ObservableField<Drawable> InboxMessageViewModelIcon = null;
        ObservableString InboxMessageViewModelTitle = null;
        ObservableString InboxMessageViewModelTimestamp = null;
        // 0x5F covers the four observable bits, a new model (0x10) and full invalidation (0x40),
        // so a divider-only change (0x20) skips every model read.
        if ((0x5FL & dirtyFlags) != 0x0L) {
            // Example: a message notification sets 0x1, and 0x51 & 0x1 is nonzero, so only the
            // message is re-read. A new model sets 0x10, which 0x51, 0x52, 0x54 and 0x58 all
            // contain, so all four observables are re-read.
            if ((0x51L & dirtyFlags) != 0x0L) {
                // With no model the observable stays null, updateRegistration then drops any
                // observer in slot 0, and the text is later set from
                // convertObservableStringToString(null).
                if (InboxMessageViewModel != null) {
                    InboxMessageViewModelMessage = InboxMessageViewModel.getMessage();
                }
                this.updateRegistration(0, InboxMessageViewModelMessage);
            }
            if ((0x52L & dirtyFlags) != 0x0L) {
                if (InboxMessageViewModel != null) {
                    InboxMessageViewModelTitle = InboxMessageViewModel.getTitle();
                }
                this.updateRegistration(1, InboxMessageViewModelTitle);
            }
            if ((0x54L & dirtyFlags) != 0x0L) {
                if (InboxMessageViewModel != null) {
                    InboxMessageViewModelIcon = InboxMessageViewModel.getIcon();
                }
                this.updateRegistration(2, InboxMessageViewModelIcon);
                // The drawable stays null when there is no model, no icon observable, or the
                // observable holds null.
                if (InboxMessageViewModelIcon != null) {
                    InboxMessageViewModelIconGet = InboxMessageViewModelIcon.get();
                }
                final boolean InboxMessageViewModelIconGetNotNull = InboxMessageViewModelIconGet != null;
                if ((0x54L & dirtyFlags) != 0x0L) {
                    if (InboxMessageViewModelIconGetNotNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // GONE when there is no drawable, so the row lays out without the icon's space.
                visibilityImageViewMessageListItemIconImageDrawable = (InboxMessageViewModelIconGetNotNull ? View.VISIBLE : View.GONE);
            }
            if ((0x58L & dirtyFlags) != 0x0L) {
                if (InboxMessageViewModel != null) {
                    InboxMessageViewModelTimestamp = InboxMessageViewModel.getTimestamp();
                }
                this.updateRegistration(3, InboxMessageViewModelTimestamp);
            }
        }
        if ((0x60L & dirtyFlags) != 0x0L) {
            if ((0x60L & dirtyFlags) != 0x0L) {
                if (IsDividerVisible) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // INVISIBLE rather than GONE, so a hidden divider still keeps its space in the row.
            IsDividerVisibleViewVisibilityViewMessageListItemDividerGone = (IsDividerVisible ? View.VISIBLE : View.INVISIBLE);
        }
        // The drawable is applied even when null, which clears any image set by an earlier model.
        if ((0x54L & dirtyFlags) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewIcon, InboxMessageViewModelIconGet);
            this.imageViewIcon.setVisibility(visibilityImageViewMessageListItemIconImageDrawable);
        }
        // Each view write uses the same mask as its read above, so a view changes only when its
        // source was re-read in this pass.
        if ((0x51L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.textViewMessageListItemMessage, ObservableString.convertObservableStringToString(InboxMessageViewModelMessage));
        }
        if ((0x58L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.textViewMessageListItemTimestamp, ObservableString.convertObservableStringToString(InboxMessageViewModelTimestamp));
        }
        if ((0x52L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.textViewMessageListItemTitle, ObservableString.convertObservableStringToString(InboxMessageViewModelTitle));
        }
        if ((0x60L & dirtyFlags) != 0x0L) {
            this.viewMessageListItemDivider.setVisibility(IsDividerVisibleViewVisibilityViewMessageListItemDividerGone);
        }
    }

    @NonNull
    public static ListItemMessageInboxBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMessageInboxBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns its binding; attachToRoot decides
        // whether the row is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_message_inbox, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemMessageInboxBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMessageInboxBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are not resolved against a
        // parent, then binds the result directly.
        return bind(inflater.inflate(R.layout.list_item_message_inbox, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemMessageInboxBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMessageInboxBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws RuntimeException naming the
        // tag it actually has.
        if (!"layout/list_item_message_inbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMessageInboxBinding(bindingComponent, view);
    }
}
