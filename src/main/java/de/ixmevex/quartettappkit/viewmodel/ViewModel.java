package de.ixmevex.quartettappkit.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

/**
 * Contract between a view and its model. It provides lifecycle callbacks plus resource lookup that
 * needs no view context.
 */
public interface ViewModel {
    @NonNull
    Context getApplicationContext();

    void viewAttached();    // Used to get notified that the viewmodels view has been created and attached
    void viewDetached();    // Used to get notified that the viewmodels view will be detached and destroyed

    /**
     * Called when the view is created.
     */
    void viewCreated();
    void viewPaused(); // onPause
    void viewResumed(); // onResume
    void viewDestroyed(); // onDestroy

    /**
     * formatArgs fill the placeholders of the string resource.
     */
    @NonNull String getString(@StringRes int stringResId, @NonNull Object... formatArgs);

    @NonNull String getString(@StringRes int stringResId);

    @NonNull String getQuantityString(@PluralsRes int pluralResId, int quantity, @Nullable Object... formatArgs);

    @ColorInt int getColor(@ColorRes int colorResId);

    /**
     * Null when the drawable cannot be resolved.
     */
    @Nullable Drawable getDrawable(@DrawableRes int drawableResId);
}
