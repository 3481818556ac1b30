/*
 * Binds a hint panel that shows a rights-deactivated message with an extra settings prompt
 * appended in bold black HTML. Its visibility is driven by a boolean. Both inputs are plain values
 * rather than observables, so only the two setters, or setVariable, mark bits dirty;
 * executeBindings then rebuilds just the container visibility, the message text, or both.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

/**
 * Dirty bits: 0x1 isVisible, 0x2 message, 0x4 full invalidate. No observable slots are used, so
 * changes arrive only through the setters.
 */
public class LayoutAllHintRightsDeactivatedBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearLayoutRightsDeactivatedContainer;
    @NonNull
    public final android.widget.TextView textViewRightsDeactivatedMessage;
    // variables
    @Nullable
    private boolean mIsVisible;
    @Nullable
    private String mRightsDeactivatedMessage;
    private long mDirtyFlags = -1L;

    public LayoutAllHintRightsDeactivatedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange below can simply return false. The 2
        // below covers the root container (index 0) and the message view (index 1).
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.linearLayoutRightsDeactivatedContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutRightsDeactivatedContainer.setTag(null);
        this.textViewRightsDeactivatedMessage = (android.widget.TextView) bindings[1];
        this.textViewRightsDeactivatedMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks tested in executeBindings (0x5 and 0x6), so one bit
                // refreshes visibility and text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isVisible == variableId) {
            // The cast unboxes a Boolean, so passing null for this variable throws
            // NullPointerException before any state changes.
            setIsVisible((boolean) variable);
        }
        else if (BR.rightsDeactivatedMessage == variableId) {
            setRightsDeactivatedMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1 so that only the visibility branch (mask 0x5) runs on the next pass and the HTML
     * string is not rebuilt.
     */
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVisible);
        super.requestRebind();
    }
    public boolean getIsVisible() {
        return mIsVisible;
    }
    /**
     * Sets 0x2 so that only the text branch (mask 0x6) runs. The message text is rebuilt on every
     * such pass, including the resource lookup.
     */
    public void setRightsDeactivatedMessage(@Nullable String RightsDeactivatedMessage) {
        this.mRightsDeactivatedMessage = RightsDeactivatedMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rightsDeactivatedMessage);
        super.requestRebind();
    }
    @Nullable
    public String getRightsDeactivatedMessage() {
        return mRightsDeactivatedMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the lock so a setter called during the pass leaves its bit
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVisible = mIsVisible;
        java.lang.String rightsDeactivatedMessage = mRightsDeactivatedMessage;
        int isVisibleViewVISIBLEViewGONE = 0;
        java.lang.String textViewRightsDeactivatedMessageJavaLangStringResgetStringMobilekeyAllRightsDeactivatedOpenSettingsMessage1 = null;
        java.lang.String rightsDeactivatedMessageBJavaLangStringFontColor000000Bb = null;

        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if(isVisible) {
                        // Bits 0x10 and 0x8 only record the branch taken in the local copy; no
                        // later test reads them.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read isVisible ? View.VISIBLE : View.GONE
                isVisibleViewVISIBLEViewGONE = ((isVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read rightsDeactivatedMessage + " <font color=#000000> <b>"
                rightsDeactivatedMessageBJavaLangStringFontColor000000Bb = rightsDeactivatedMessage
                    + " <font color=#000000> <b>";
                // read textViewRightsDeactivatedMessage.getResources().getString(R.string.mobilekey_all_rights_deactivated_open_settings_message)
                textViewRightsDeactivatedMessageJavaLangStringResgetStringMobilekeyAllRightsDeactivatedOpenSettingsMessage1 = textViewRightsDeactivatedMessage.getResources().getString(R.string.mobilekey_all_rights_deactivated_open_settings_message);
                // read rightsDeactivatedMessage + " <font color=#000000> <b>" + textViewRightsDeactivatedMessage.getResources().getString(R.string.mobilekey_all_rights_deactivated_open_settings_message)
                rightsDeactivatedMessageBJavaLangStringFontColor000000Bb = rightsDeactivatedMessageBJavaLangStringFontColor000000Bb
                    + textViewRightsDeactivatedMessageJavaLangStringResgetStringMobilekeyAllRightsDeactivatedOpenSettingsMessage1;
                // read rightsDeactivatedMessage + " <font color=#000000> <b>" + textViewRightsDeactivatedMessage.getResources().getString(R.string.mobilekey_all_rights_deactivated_open_settings_message) + "</b> </font>"
                rightsDeactivatedMessageBJavaLangStringFontColor000000Bb = rightsDeactivatedMessageBJavaLangStringFontColor000000Bb
                    + "</b> </font>";
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.linearLayoutRightsDeactivatedContainer.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Html.fromHtml turns the tags into styled spans, so the raw tags are never shown. The
            // resource string is also parsed as HTML.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRightsDeactivatedMessage, android.text.Html.fromHtml(rightsDeactivatedMessageBJavaLangStringFontColor000000Bb));
        }
    }
    @NonNull
    public static LayoutAllHintRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAllHintRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutAllHintRightsDeactivatedBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_all_hint_rights_deactivated, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAllHintRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAllHintRightsDeactivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_all_hint_rights_deactivated, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAllHintRightsDeactivatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAllHintRightsDeactivatedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag, including views with no tag at
        // all.
        if (!"layout/layout_all_hint_rights_deactivated_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAllHintRightsDeactivatedBinding(bindingComponent, view);
    }
}
