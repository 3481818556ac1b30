/*
 * Gives view models a shared base that passes each view lifecycle call on to registered nested
 * view models and resolves strings, plurals, colors and drawables against the application context.
 * Nested models live in a copy-on-write set, so each instance is held once, and registering or
 * clearing nested models while a lifecycle loop is running does not break that loop. The lifecycle
 * methods here only forward, so a subclass that overrides one must call super for its nested
 * models to receive the call.
 */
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
import android.support.v4.content.ContextCompat;

import de.ixmevex.quartettappkit.AbstractQuartettApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class DefaultViewModel implements ViewModel {
    @NonNull
    final Set<ViewModel> nestedViewModels = new CopyOnWriteArraySet<>();

    @Override
    @NonNull
    public Context getApplicationContext() {
        return AbstractQuartettApplication.getAppContext();
    }

    public void registerNestedViewModels(@NonNull final ViewModel... nestedViewModels) {
        // Arrays.asList wraps the varargs array without copying; addAll then copies the elements
        // into the set, so later changes to the array have no effect here.
        final List<ViewModel> nestedViewModelsAsList = Arrays.asList(nestedViewModels);
        registerNestedViewModels(nestedViewModelsAsList);
    }

    public void registerNestedViewModels(@NonNull final List<ViewModel> nestedViewModels) {
        // The set ignores duplicates, so a model registered twice still receives each lifecycle
        // call once.
        this.nestedViewModels.addAll(nestedViewModels);
    }

    public void clearNestedViewModels() {
        nestedViewModels.clear();
    }

    @Override
    public void viewAttached() {
        for (final ViewModel viewModel : nestedViewModels) {
            viewModel.viewAttached();
        }
    }

    @Override
    public void viewDetached() {
        for (final ViewModel viewModel : nestedViewModels) {
            viewModel.viewDetached();
        }
    }

    @Override
    public void viewCreated() {
        for (final ViewModel viewModel : nestedViewModels) {
            viewModel.viewCreated();
        }
    }

    @Override
    public void viewPaused() {
        for (final ViewModel viewModel : nestedViewModels) {
            viewModel.viewPaused();
        }
    }

    @Override
    public void viewResumed() {
        for (final ViewModel viewModel : nestedViewModels) {
            viewModel.viewResumed();
        }
    }

    @Override
    public void viewDestroyed() {
        for (final ViewModel viewModel : nestedViewModels) {
            viewModel.viewDestroyed();
        }
    }

    @Override
    @NonNull
    public String getString(@StringRes int stringResId, @NonNull Object... formatArgs) {
        return getApplicationContext().getString(stringResId, formatArgs);
    }

    @Override
    @NonNull
    public String getString(@StringRes int stringResId) {
        return getApplicationContext().getString(stringResId);
    }

    @Override
    @NonNull
    public String getQuantityString(@PluralsRes int pluralResId, int quantity, @Nullable Object... formatArgs) {
        // quantity picks the plural form by the current locale's rules, for example 1 selects the
        // "one" form in English; formatArgs then fill that form's placeholders.
        return getApplicationContext().getResources().getQuantityString(pluralResId, quantity, formatArgs);
    }

    @Override
    @ColorInt
    public int getColor(@ColorRes int colorResId) {
        return ContextCompat.getColor(getApplicationContext(), colorResId);
    }

    @Nullable
    @Override
    public Drawable getDrawable(@DrawableRes int drawableResId) {
        return ContextCompat.getDrawable(getApplicationContext(), drawableResId);
    }
}
