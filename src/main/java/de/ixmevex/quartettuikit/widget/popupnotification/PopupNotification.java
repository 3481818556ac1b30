package de.ixmevex.quartettuikit.widget.popupnotification;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import de.ixmevex.quartettuikit.R;

/**
 * A popup with an arrow pointing at a target view, drawn inside a PopupNotificationLayout.
 * Resource ids of 0 mean the layout's default styling is kept.
 */
public class PopupNotification {
    @Nullable
    private final String message;

    @ColorRes
    private final int backgroundColorResId;

    @DimenRes
    private final int textPaddingResId;

    @ColorRes
    private final int textColorResId;

    @DimenRes
    private final int textSizeResId;

    @Nullable
    private final View targetView;

    private final boolean autoDismissOnTouchOutside;

    @Nullable
    private View popupNotificationView;

    // Constructors

    private PopupNotification(@Nullable String message,
                              @Nullable View targetView,
                              @ColorRes int backgroundColorResId,
                              @ColorRes int textColorResId,
                              @DimenRes int textSizeResId,
                              @DimenRes int textPaddingResId,
                              boolean autoDismissOnTouchOutside) {
        this.message = message;
        this.targetView = targetView;
        this.backgroundColorResId = backgroundColorResId;
        this.textColorResId = textColorResId;
        this.textSizeResId = textSizeResId;
        this.textPaddingResId = textPaddingResId;
        this.autoDismissOnTouchOutside = autoDismissOnTouchOutside;
    }

    // Public methods

    /**
     * Show the {@link PopupNotification} by adding it to the given {@link PopupNotificationLayout}
     *
     * @param popupNotificationLayout the layout on which the popup notification will be added
     */
    public void show(@NonNull PopupNotificationLayout popupNotificationLayout) {
        // The target is optional on the Builder, so it is only checked here, at show time.
        if (targetView == null) {
            throw new IllegalArgumentException("target view can't be null");
        }

        Context context = popupNotificationLayout.getContext();
        popupNotificationView = LayoutInflater.from(context).inflate(R.layout.layout_all_popup_notification, popupNotificationLayout, false);

        TextView textView = popupNotificationView.findViewById(R.id.popup_notification_text_view);
        textView.setText(message);

        if (textColorResId != 0) {
            textView.setTextColor(ContextCompat.getColor(context, textColorResId));
        }

        if (backgroundColorResId != 0) {
            int backgroundColor = ContextCompat.getColor(context, backgroundColorResId);
            textView.setBackgroundColor(backgroundColor);

            View arrowView = popupNotificationView.findViewById(R.id.popup_notification_arrow_view);
            Drawable arrowViewBackground = arrowView.getBackground();
            if (arrowViewBackground instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) arrowViewBackground;
                // shape
                Drawable arrowViewShapeDrawable = layerDrawable.findDrawableByLayerId(R.id.shape_all_popup_notification_arrow);
                // The arrow drawable must be a layer list whose layer with this id is a
                // RotateDrawable wrapping a GradientDrawable. Otherwise these casts throw
                // ClassCastException.
                RotateDrawable rotateDrawable = (RotateDrawable) arrowViewShapeDrawable;
                GradientDrawable gradientDrawable = (GradientDrawable) rotateDrawable.getDrawable();
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(backgroundColor);
                }
            }
        }

        if (textSizeResId != 0) {
            // The pixel size is passed as COMPLEX_UNIT_PX so the dimension is not scaled a second
            // time as sp.
            float textSize = textView.getResources().getDimensionPixelSize(textSizeResId);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (textPaddingResId != 0) {
            int textPadding = textView.getResources().getDimensionPixelSize(textPaddingResId);
            textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        }

        // The view must be added before translating and animating, since the text-width step waits
        // for the layout that adding it triggers.
        popupNotificationLayout.addPopupNotification(this);

        setTranslations(popupNotificationLayout, popupNotificationView, targetView);
        animatePopupNotificationShow(popupNotificationView);
    }

    /**
     * Dismiss the {@link PopupNotification} by removing it from the {@link PopupNotificationLayout}
     *
     * @param popupNotificationLayout the layout on which the popup notification was added
     */
    public void dismiss(@NonNull PopupNotificationLayout popupNotificationLayout) {
        if (popupNotificationView != null) {
            animatePopupNotificationDismiss(popupNotificationView);
            popupNotificationLayout.removePopupNotification(this);
            popupNotificationView = null;
        }
    }

    /**
     * Check whether the {@link PopupNotification} is displayed on the given layout
     *
     * @param popupNotificationLayout the layout on which the popup notification was added
     * @return true if the popup notification is showing on the given layout
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isShowing(@NonNull PopupNotificationLayout popupNotificationLayout) {
        return popupNotificationLayout.containsPopupNotification(this);
    }

    // Package private methods

    /**
     * Get the view that represents the {@link PopupNotification}
     *
     * @return the popup notification view
     */
    @Nullable
    View getPopupNotificationView() {
        return popupNotificationView;
    }

    /**
     * Check whether the popup notification should be dismissed when the user touched outside of the notification
     *
     * @return true if the popup notification should be dismissed when the user touched outside of the notification
     */
    boolean isAutoDismissOnTouchOutside() {
        return autoDismissOnTouchOutside;
    }

    // Private methods

    private void setTranslations(@NonNull PopupNotificationLayout popupNotificationLayout, @NonNull final View popupNotificationView, @NonNull final View targetView) {
        final TextView textView = popupNotificationView.findViewById(R.id.popup_notification_text_view);
        View arrowView = popupNotificationView.findViewById(R.id.popup_notification_arrow_view);

        int arrowViewSizeInPixels = popupNotificationView.getResources().getDimensionPixelOffset(R.dimen.all_popup_notification_arrow_size);

        // popup notification vertical
        int translationYPopupNotificationView = getAbsoluteViewTop(targetView) + targetView.getHeight() - (arrowViewSizeInPixels / 2);
        popupNotificationView.setTranslationY(translationYPopupNotificationView);

        int translationXArrowView = getBaseTranslationXForTargetView(popupNotificationView, targetView, arrowViewSizeInPixels);
        arrowView.setTranslationX(translationXArrowView);

        // popup notification horizontal
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout() {
                    int translationX = getBaseTranslationXForTargetView(popupNotificationView, targetView, textView.getWidth());
                    // The popup is clamped at the left edge and then pulled back so its right edge
                    // stays inside the parent. If it is wider than the parent, the right clamp
                    // wins and translationX can go negative.
                    if (translationX < 0) {
                        translationX = 0;
                    }

                    // keep the TextView inside the right edge of its parent
                    int parentRight = ((View) textView.getParent()).getRight();
                    int rightThreshold = textView.getPaddingLeft() + textView.getWidth() + textView.getPaddingRight() + translationX - parentRight;
                    if (rightThreshold > 0) {
                        translationX -= rightThreshold;
                    }

                    textView.setTranslationX(translationX);

                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
    }

    private int getBaseTranslationXForTargetView(@NonNull View popupNotificationView, @NonNull View targetView, int translatingViewWidth) {
        int translationX = getAbsoluteViewLeft(targetView);

        // remove paddingLeft of the popup notification view
        translationX -= popupNotificationView.getPaddingLeft();

        // move to horizontal center and consider the paddings of the target view
        translationX += (targetView.getWidth() - targetView.getPaddingLeft() - targetView.getPaddingRight()) / 2 + targetView.getPaddingLeft();

        // move left by half of width so that the translating view is centered to the target view
        translationX -= translatingViewWidth / 2;

        return translationX;
    }

    private int getAbsoluteViewTop(@NonNull View view) {
        Rect targetViewRect = new Rect();
        view.getGlobalVisibleRect(targetViewRect);
        return targetViewRect.top;
    }

    private int getAbsoluteViewLeft(@NonNull View view) {
        Rect targetViewRect = new Rect();
        view.getGlobalVisibleRect(targetViewRect);
        return targetViewRect.left;
    }

    private void animatePopupNotificationShow(@NonNull View popupNotificationView) {
        popupNotificationView.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new AlphaAnimation(0, 1));
        animationSet.addAnimation(new TranslateAnimation(0, 0, popupNotificationView.getResources().getDimension(R.dimen.all_popup_notification_animation_translationY), 0));
        animationSet.setDuration(popupNotificationView.getResources().getInteger(R.integer.all_popup_notification_animation_default_duration));
        animationSet.setInterpolator(new DecelerateInterpolator());
        popupNotificationView.startAnimation(animationSet);
    }

    private void animatePopupNotificationDismiss(@NonNull View popupNotificationView) {
        // The view is removed right after this call, so the fade-out may not be seen.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new AlphaAnimation(1, 0));
        animationSet.addAnimation(new TranslateAnimation(0, 0, 0, popupNotificationView.getResources().getDimension(R.dimen.all_popup_notification_animation_translationY)));
        animationSet.setDuration(popupNotificationView.getResources().getInteger(R.integer.all_popup_notification_animation_default_duration));
        animationSet.setInterpolator(new AccelerateInterpolator());
        popupNotificationView.startAnimation(animationSet);
    }

    // Inner classes

    /**
     * The builder to create a {@link PopupNotification}
     */
    public static class Builder {
        @Nullable
        private String message;

        @ColorRes
        private int backgroundColorResId;

        @DimenRes
        private int textPaddingResId;

        @ColorRes
        private int textColorResId;

        @DimenRes
        private int textSizeResId;

        @Nullable
        private View targetView;

        private boolean autoDismissOnTouchOutside;

        /**
         * Set the target view to which the popup notification will be pointing at
         *
         * @param targetView the view for the arrow of the popup notification
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder pointing(@NonNull View targetView) {
            this.targetView = targetView;
            return this;
        }

        /**
         * The message/text that will be displayed in the popup notification
         *
         * @param message the message to display
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder message(@NonNull String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the background color for the popup notification
         *
         * @param backgroundColorResId the resource ID of the background color
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder withBackgroundColor(@ColorRes int backgroundColorResId) {
            this.backgroundColorResId = backgroundColorResId;
            return this;
        }

        /**
         * Set the text color for the popup notification
         *
         * @param textColorResId the resource ID of the text color
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder withTextColor(@ColorRes int textColorResId) {
            this.textColorResId = textColorResId;
            return this;
        }

        /**
         * Set the text size of the text inside of the popup notification
         *
         * @param textSizeResId the resource ID of the text size
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder withTextSize(@DimenRes int textSizeResId) {
            this.textSizeResId = textSizeResId;
            return this;
        }

        /**
         * Set the padding of the text inside of the popup notification
         *
         * @param textPaddingResId the resource ID of the text padding
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder withTextPadding(@DimenRes int textPaddingResId) {
            this.textPaddingResId = textPaddingResId;
            return this;
        }

        /**
         * Set whether or not the popup notification should dismiss when the user touches outside of the notification
         *
         * @param autoDismissOnTouchOutside true if the popup notification should dismiss when the user touches outside of the notification
         * @return this {@link Builder} instance for builder chaining
         */
        @NonNull
        public Builder autoDismissOnTouchOutside(boolean autoDismissOnTouchOutside) {
            this.autoDismissOnTouchOutside = autoDismissOnTouchOutside;
            return this;
        }

        /**
         * Build the popup notification
         *
         * @return the {@link PopupNotification} instance
         */
        @NonNull
        public PopupNotification build() {
            // targetView may still be null here; show() rejects it.
            return new PopupNotification(message, targetView, backgroundColorResId, textColorResId, textSizeResId, textPaddingResId, autoDismissOnTouchOutside);
        }
    }
}
