/*
 * Text view that marks itself as a heading for accessibility services. Both shorter constructors
 * end in the three-argument one, which installs a delegate that sets the heading flag on every
 * node info it fills.
 */
package de.ixmevex.audiui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The title text of a screen, card or dialog; announced as a heading by accessibility services.
 */
public class HeadlineTextView extends AppCompatTextView {

    public HeadlineTextView(@NonNull Context context) {
        this(context, null);
    }

    public HeadlineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The platform text view style is passed as the default, so a headline gets the theme's
        // text styling the same way a plain TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HeadlineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                // The superclass fills the node first, and the heading flag is added to that
                // filled node afterwards.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHeading(true);
            }
        });
    }
}
