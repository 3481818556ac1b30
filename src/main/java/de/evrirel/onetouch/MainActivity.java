/*
 * Hosts the root fragment and routes activity-level events into it and into app-wide managers.
 * onCreate installs a localizing layout inflater factory, commits a fresh root fragment and wires
 * its listener for the GEM tap gesture, then prepares map styling and the automotive SDK. Back
 * presses go through registered listeners, newest first, and reach the framework only if none
 * consumes them. Each resume registers crash reporting, notifies the login manager's app manager,
 * refreshes the phone-state right, hands any pending intent to the root fragment and reloads stale
 * CMS data.
 */
package de.evrirel.onetouch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.here.android.mpa.common.MapEngine;

import de.evrirel.onetouch.cms.LocalizedStringLayoutInflaterFactory;
import de.evrirel.onetouch.cms.LocalizedStringResources;
import de.evrirel.onetouch.cms.downloadactions.CMSHelper;
import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.navigation.here.AutomotiveSdkManager;
import de.evrirel.onetouch.navigation.here.HereMapUtil;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.logger.L;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Style name and font path for custom map styling, applied only while the map engine is not
     * yet initialized.
     */
    private static final String MAPSTYLE_EUR = "mapstyle-eur";
    private static final String HERE_MAP_STYLE_FONT_PATH = "assets/olympia/olymp1/font";

    /**
     * Fired when the tap counter in GemGestureListener reaches its threshold; onCreate takes the
     * implementation from the root fragment.
     */
    public interface OnShowGemFragmentListener {
        void onShowGemFragment();
    }

    /**
     * Copy-on-write, so a listener may add or remove itself while onBackPressed iterates without a
     * ConcurrentModificationException; index 0 holds the most recently added listener.
     */
    @NonNull
    private final List<OnBackPressedListener> onBackPressedListeners = new CopyOnWriteArrayList<>();
    @Nullable
    protected RootFragment rootFragment;
    @Nullable
    private LocalizedStringResources resources;
    /**
     * Non-null only while the GEM gesture is enabled; dispatchTouchEvent checks it on every event.
     */
    @Nullable
    private GestureDetector gestureDetector;
    @Nullable
    private OnShowGemFragmentListener onShowGemFragmentListener;

    @Override
    protected void onCreate(@Nullable Bundle ignoredSavedInstanceState) {

        // Installed before super.onCreate so this factory is already on the inflater when the
        // compat delegate sets up view inflation; the delegate itself is handed to the factory.
        LayoutInflaterCompat.setFactory(getLayoutInflater(), new LocalizedStringLayoutInflaterFactory(getApplicationContext(), getDelegate()));

        // Passing null instead of the saved state means the fragment manager restores no earlier
        // fragments, so the root fragment created below is the only one.
        super.onCreate(null);
        enableGemGesture();
        setContentView(R.layout.activity_main);
        rootFragment = getNewRootFragmentInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_main_root_fragment_container, rootFragment, rootFragment.getFragmentTag());
        transaction.commit();
        final RootFragment.RootShowGemFragmentListener showGemFragmentListener = rootFragment.getRootShowGemFragmentListener();
        setOnShowGemFragmentListener(showGemFragmentListener);
        // Runs the commit now rather than later, so the root fragment is attached before onCreate
        // returns and before onResume offers it a pending intent.
        getSupportFragmentManager().executePendingTransactions();

        L.d("onCreate()");

        // Skipped once the engine is running, for example when the activity is recreated in the
        // same process.
        if (!MapEngine.isInitialized()) {
            HereMapUtil.setCustomMapStyle(getApplicationContext(), HERE_MAP_STYLE_FONT_PATH, MAPSTYLE_EUR);
        }

        AutomotiveSdkManager.INSTANCE.initAutomotiveSdk(getApplicationContext());

        // Storage write access is requested only in non-release builds, the same builds in which
        // the application writes log files under external storage.
        if (!OneTouchApplication.buildTypeIsStore()) {
            PermissionManager.getInstance().requestPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Creates a fresh detector, and with it a tap count of zero, only in non-release builds; in
     * release builds the field stays null.
     */
    @MainThread
    public void enableGemGesture() {
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            gestureDetector = new GestureDetector(this, new GemGestureListener());
        }
    }

    /**
     * With the detector gone, touch events no longer reach the tap counter; enableGemGesture
     * starts counting from zero again.
     */
    @MainThread
    public void disableGemGesture() {
        gestureDetector = null;
    }

    /**
     * Only request code 1 is handled here: the phone-state check runs before the framework
     * callback and the permission manager's observers are told after it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            checkIfReadPhoneStateRightHasBeenRequested(permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final PermissionManager permissionManager = PermissionManager.getInstance();
        if (requestCode == 1) {
            permissionManager.notifyRequestPermissionObservers(permissions, grantResults);
        }
    }

    /**
     * Offers the press to each listener in list order, newest first, stopping at the first that
     * returns true; the default back behaviour runs only when none did, including when the list is
     * empty.
     */
    @Override
    public void onBackPressed() {
        boolean backHandled = false;
        for (OnBackPressedListener onBackPressedListener : onBackPressedListeners) {
            if (backHandled) {
                break;
            }
            backHandled = onBackPressedListener.onHandleBackPress();
        }

        if (!backHandled) {
            super.onBackPressed();
        }
    }

    /**
     * The detector's result is ignored and the event always continues to super, so counting taps
     * never consumes a touch meant for the views.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (gestureDetector != null && onShowGemFragmentListener != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);

    }

    public void addOnBackPressedListener(@NonNull OnBackPressedListener onBackPressedListener) {
        // prevent double adding
        if (!onBackPressedListeners.contains(onBackPressedListener)) {
            onBackPressedListeners.add(0, onBackPressedListener);
        }
    }

    public void removeOnBackPressedListener(@NonNull OnBackPressedListener onBackPressedListener) {
        onBackPressedListeners.remove(onBackPressedListener);
    }

    /**
     * Passing null stops the gesture without dropping the detector, since dispatchTouchEvent and
     * handleTab both skip their work.
     */
    protected void setOnShowGemFragmentListener(@Nullable OnShowGemFragmentListener onShowGemFragmentListener) {
        this.onShowGemFragmentListener = onShowGemFragmentListener;
    }

    /**
     * Wraps the base resources once and returns that same wrapper on every later call;
     * synchronized so concurrent first calls cannot create two wrappers.
     */
    @Override
    synchronized public Resources getResources() {

        final Resources resources = super.getResources();

        if (this.resources == null) {
            this.resources = new LocalizedStringResources(this, resources);
        }

        return this.resources;
    }

    /**
     * Replaces the window background with plain white.
     */
    public void releaseBackgroundImage() {
        // Posted to the UI thread because window changes must happen there, so callers may use
        // this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        });
    }

    /**
     * Storing the new intent lets the next onResume pass it to the root fragment through
     * handlePendingIntents.
     */
    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String hockeyAppID = getString(R.string.hockey_app_id);
        HockeyHelper.registerForCrashes(this, hockeyAppID);

        // Update checks are registered only outside release and special builds; onPause and
        // onDestroy unregister them.
        if (!OneTouchApplication.buildTypeIsStore() && !OneTouchApplication.buildTypeIsSpecial()) {
            HockeyHelper.registerCheckForUpdates(this, hockeyAppID);
        }

        LoginManager.getInstance().getRhmiAppManager()
                .applicationCameToForeground(getApplicationContext());

        updateMobileKeyManagerPhoneStateRight();

        handlePendingIntents();

        CMSHelper.loadCmsDataIfStale(this);
    }

    /**
     * The intent is cleared only when the root fragment reports it handled; otherwise it stays and
     * is offered again on the next resume, e.g. if the root fragment was still null.
     */
    private void handlePendingIntents() {
        final Intent intent = getIntent();
        if (intent != null) {
            boolean wasHandled = false;
            if (rootFragment != null) {
                wasHandled = rootFragment.handlePendingIntent(intent);
            }

            if (wasHandled) {
                setIntent(null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HockeyHelper.unregisterCheckForUpdates();
    }

    @Override
    protected void onDestroy() {
        gestureDetector = null;
        onShowGemFragmentListener = null;
        HockeyHelper.unregisterCheckForUpdates();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PermissionManager.getInstance().resetRequestPermissionsOncePerformed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled = false;
        // The toolbar's home button acts exactly like the back key, so back listeners see it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @NonNull
    protected RootFragment getNewRootFragmentInstance() {
        return RootFragment.newInstance(new RootViewModel());
    }

    /**
     * indexOf gives -1 when READ_PHONE_STATE was not part of this request; only a granted answer
     * at the matching index triggers the refresh. Example: permissions [WRITE_EXTERNAL_STORAGE,
     * READ_PHONE_STATE] with grants [DENIED, GRANTED] gives index 1 and a refresh.
     */
    public void checkIfReadPhoneStateRightHasBeenRequested(@NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> permissionList = Arrays.asList(permissions);
        int index = permissionList.indexOf(android.Manifest.permission.READ_PHONE_STATE);
        if (index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            updateMobileKeyManagerPhoneStateRight();
        }
    }

    /**
     * hasInstance keeps this from creating a manager; only an existing one is refreshed.
     */
    private void updateMobileKeyManagerPhoneStateRight() {
        if (MobileKeyManager.hasInstance()) {
            MobileKeyManager.getInstance().updatePhoneStateRight();
        }
    }

    /**
     * A single tap adds 1 and a double tap adds 2 to a running count; reaching 5 fires the
     * listener and resets the count.
     */
    private class GemGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final long MULTI_CLICK_TIME_DELTA = 400;
        private static final int GEM_CLICK_COUNT = 5;

        private long lastClickTime = 0;
        private int clickCount = 0;

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            return handleTab(1, e.getEventTime());
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            return handleTab(2, e.getEventTime());
        }

        /**
         * Each tap must come within 400 ms of the previous one or counting restarts with this tap.
         * Example: double tap at t=1000 gives 2, double tap at t=1300 gives 4, single tap at
         * t=1650 gives 5, so the listener fires and the count returns to 0; a last tap at t=1800
         * would instead restart at 1. Returns true only for the tap that completes the gesture.
         */
        private boolean handleTab(int value, long eventTime) {
            boolean isGEMGesture = false;
            if (onShowGemFragmentListener != null) {
                if ((eventTime - lastClickTime) > MULTI_CLICK_TIME_DELTA) {
                    clickCount = 0;
                    lastClickTime = 0;
                }
                if (lastClickTime == 0) {
                    lastClickTime = eventTime;
                }

                clickCount += value;

                // Uses >= because a double tap can step past the threshold, e.g. from 4 to 6.
                if (clickCount >= GEM_CLICK_COUNT) {
                    isGEMGesture = true;
                    clickCount = 0;
                    L.d("GEM gesture recognized. -> Show GEM.");
                    onShowGemFragmentListener.onShowGemFragment();
                }

                lastClickTime = eventTime;
            }
            return isGEMGesture;
        }
    }
}
