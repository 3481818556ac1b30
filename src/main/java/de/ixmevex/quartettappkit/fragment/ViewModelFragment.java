/*
 * Base fragment that forwards its lifecycle to a view model and carries selected fields across
 * recreation. Each instance gets a UUID that is written to the saved state bundle. On save, fields
 * marked with Retain are copied into a RetainingBundle, which the RetainingInstanceHolder keeps
 * under that UUID. On the next onCreate, the bundle for the restored UUID is fetched and written
 * back by reflection. Navigation requests go to an optional ShowFragmentListener and are ignored
 * when none is set.
 */
package de.ixmevex.quartettappkit.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain;
import de.ixmevex.quartettappkit.fragment.lifecycle.RetainingBundle;
import de.ixmevex.quartettappkit.fragment.lifecycle.RetainingInstanceHolder;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

public abstract class ViewModelFragment<T extends ViewModel> extends Fragment {
    /**
     * Must be set through setViewModel before onCreate, since the lifecycle callbacks call it
     * without a null check.
     */
    @NonNull
    public T viewModel;
    @Nullable
    private ShowFragmentListener showFragmentListener;
    /**
     * Key for this fragment's retained fields; it stays the same across recreation because it is
     * saved and restored with the instance state.
     */
    @NonNull
    private String uuid;
    @NonNull
    private static final String KEY_FRAGMENT_UUID = "KEY_FRAGMENT_UUID";

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The UUID must be known before the retained fields can be looked up. Both steps run
        // before super.onCreate, so viewCreated is called only once the restored fields are in
        // place.
        restoreOrGenerateUuid(bundle);
        restoreRetainedFields();
        super.onCreate(bundle);
        this.viewModel.viewCreated();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewModel.viewAttached();
    }

    @Override
    public void onDestroyView() {
        // The view model is told of the detach before the base class tears the view down.
        this.viewModel.viewDetached();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        // The UUID has to be stored on every save, otherwise restoreOrGenerateUuid throws when the
        // fragment is recreated from this bundle.
        bundle.putString(KEY_FRAGMENT_UUID, this.uuid);
        retainFields();
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.viewModel.viewResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.viewModel.viewPaused();
    }

    @Override
    public void onDestroy() {
        this.viewModel.viewDestroyed();
        super.onDestroy();
    }

    @NonNull
    public String getFragmentTag() {
        return FragmentTagProvider.getFragmentTag(this);
    }

    @NonNull
    public T getViewModel() {
        return this.viewModel;
    }

    public void setViewModel(@NonNull T viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Drops the runnable with a warning when the fragment is not added or has no activity; it is
     * not queued for later.
     */
    @AnyThread
    public void runOnUiThread(@NonNull Runnable runnable) {
        Activity activity = getActivity();
        if (!isAdded() || activity == null) {
            L.w("runOnUiThread(): Not added or activity is null. -> Skipped runnable.");
        } else {
            activity.runOnUiThread(runnable);
        }
    }

    @Nullable
    protected ShowFragmentListener getShowFragmentListener() {
        return this.showFragmentListener;
    }

    public void setShowFragmentListener(@Nullable ShowFragmentListener showFragmentListener) {
        this.showFragmentListener = showFragmentListener;
    }

    /**
     * Like the other navigation wrappers below, this does nothing when no listener is set.
     */
    public void showFragment(@NonNull Fragment fragment) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.showFragment(this, fragment);
        }
    }

    protected void showFragment(@NonNull Fragment fragment, boolean replaceFragment) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.showFragment(this, fragment, replaceFragment);
        }
    }

    protected void showFragmentWithoutAddingToBackStack(@NonNull Fragment fragment) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.showFragmentWithoutAddingToBackStack(this, fragment);
        }
    }

    protected void showFragmentWithTransition(@NonNull Fragment fragment, @NonNull List<View> list) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.showFragmentWithSharedElementTransition(this, fragment, list);
        }
    }

    protected void removeFragment(@NonNull Fragment fragment) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.removeFragment(fragment);
        }
    }

    /**
     * Reports false when no listener is set, not only when the fragment is absent.
     */
    protected boolean isFragmentShown(@NonNull Class<? extends Fragment> fragmentClass) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            return showFragmentListener.isFragmentShown(fragmentClass);
        }
        return false;
    }

    protected void popBackStack() {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.popBackStack();
        }
    }

    protected void clearBackStack() {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.clearBackStack();
        }
    }

    protected void clearBackStack(@NonNull String clearUntilFragmentWithTag) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.clearBackStack(clearUntilFragmentWithTag);
        }
    }

    protected void showProgressScreen(@NonNull String progressText) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.showProgressScreen(progressText);
        }
    }

    protected void hideProgressScreen(boolean hideImmediately) {
        ShowFragmentListener showFragmentListener = this.showFragmentListener;
        if (showFragmentListener != null) {
            showFragmentListener.hideProgressScreen(hideImmediately);
        }
    }

    private void restoreOrGenerateUuid(@Nullable Bundle bundle) {
        // A bundle means the fragment is being recreated, so the saved UUID is reused; a null
        // bundle means a first creation, which gets a fresh random UUID.
        if (bundle != null) {
            this.uuid = bundle.getString(KEY_FRAGMENT_UUID, null);
            if (this.uuid == null) {
                throw new RuntimeException("Could not get UUID out of the SavedInstanceState Bundle. Did you override onSaveInstanceState without calling super?");
            }
            return;
        }
        this.uuid = UUID.randomUUID().toString();
    }

    /**
     * Fetches the bundle stored for this UUID and assigns each named object to the field of the
     * same name. A field that cannot be found or accessed is logged and skipped, and it keeps its
     * current value.
     */
    private void restoreRetainedFields() {
        RetainingInstanceHolder retainingInstanceHolder = RetainingInstanceHolder.getInstance();
        RetainingBundle popBundle = retainingInstanceHolder.popBundle(this.uuid);
        if (popBundle != null) {
            for (String fieldName : popBundle.getRetainedObjectNames()) {
                try {
                    // Same lookup as retainFields(), so non-public fields are found too
                    Field field = getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object object = popBundle.getObject(fieldName);
                    field.set(this, object);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    L.e(e, "Could not restore retained field %s.", fieldName);
                }
            }
        }
    }

    private void retainFields() {
        RetainingBundle retainingBundle = new RetainingBundle();
        // getDeclaredFields covers only fields declared by the runtime class itself, so Retain
        // fields in a superclass are not saved.
        for (Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Retain.class)) {
                String name = field.getName();
                Object obj = null;
                try {
                    field.setAccessible(true);
                    obj = field.get(this);
                } catch (IllegalAccessException e) {
                    L.e(e, "Could not retain field %s.", field.getName());
                }
                // Null values are not stored, so after recreation such a field keeps whatever
                // value the new instance starts with.
                if (obj != null) {
                    retainingBundle.putObject(name, obj);
                }
            }
        }
        // The bundle is stored even when empty, under the same UUID that onSaveInstanceState puts
        // in the saved state.
        RetainingInstanceHolder.getInstance().putBundles(this.uuid, retainingBundle);
    }
}
