/*
 * Sets up process-wide services at startup and serves a localizing Resources wrapper. onCreate
 * configures logging before the superclass runs, then registers a lifecycle callback, builds the
 * shared Picasso instance, starts autodetection, applies StrictMode and finally registers a
 * forwarder relaying each activity lifecycle event to observers added through
 * addWeakActivityLifecycleCallback. Release builds get no file logging and a StrictMode policy
 * that detects nothing. Protected hooks let a subclass change the build type, log folder, file
 * prefix and resources wrapper.
 */
package de.evrirel.onetouch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import de.evrirel.onetouch.activity.OneTouchActivityLifecycleCallback;
import de.evrirel.onetouch.cms.LocalizedStringResources;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.rhmi.RhmiAppManager;
import de.ixmevex.logger.L;
import de.ixmevex.logger.LogSink;
import de.ixmevex.logger.sink.DeviceLogSink;
import de.ixmevex.logger.sink.FileLogSink;
import de.ixmevex.logger.sink.TraceClientLogSink;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.FileUtil;
import de.ixmevex.utility.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * OneTouch-App Application.
 */

public class OneTouchApplication extends AbstractQuartettApplication {

    public static final String APP_CACHE_NAME = "HttpCaching";

    /**
     * Pieces of the log path: folder under external storage, app sub folder, and file name prefix.
     */
    private static final String AUDI_LOG_DIRECTORY = "/AudiLogs/";
    private static final String SUB_FOLDER = "OT";
    private static final String FILE_PREFIX = "ot";

    /**
     * Observers notified by DelegateActivityLifecycleCallbacks; changed only through the add and
     * remove methods below.
     */
    @NonNull
    private final ObserverDelegate<ActivityLifecycleCallbacks> activityLifecycleCallbacksObserverDelegate = new ObserverDelegate();

    @NonNull
    private final DelegateActivityLifecycleCallbacks delegateActivityLifecycleCallbacks = new DelegateActivityLifecycleCallbacks();

    @Nullable
    private Resources resources;

    @Override
    public void onCreate() {
        // Runs before super.onCreate so logging is configured before the superclass's setup runs.
        configureLogger();

        super.onCreate();

        registerActivityLifecycleCallbacks(new OneTouchActivityLifecycleCallback());

        configurePicasso();

        configureRhmiAutostart();

        setupStrictMode();

        // Registered last, so for each lifecycle event the forwarder runs after the callback
        // registered above, as the platform calls callbacks in registration order.
        registerActivityLifecycleCallbacks(delegateActivityLifecycleCallbacks);
    }

    /**
     * Downloads go through OkHttp and logging is on in every build; Picasso accepts a singleton
     * only once and before any other use, so this belongs in startup.
     */
    private void configurePicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttpDownloader(this));
        Picasso built = builder.build();
        built.setLoggingEnabled(true);
        Picasso.setSingletonInstance(built);
    }


    /**
     * Non-release builds get three sinks: device log, file and trace client; release builds skip
     * this setup entirely.
     */
    private void configureLogger() {
        boolean buildTypeIsStore = OneTouchApplication.buildTypeIsStore();
        if (!buildTypeIsStore) {
            List<LogSink> logSinks = new ArrayList(3);
            logSinks.add(new DeviceLogSink());

            // With sub folder OT and build type debug, the path ends in OT/debug and files are
            // prefixed ot_debug; subclasses change both through the getters.
            final String directory = StringUtil.concatStrings(Environment.getExternalStorageDirectory().getAbsolutePath(), AUDI_LOG_DIRECTORY, getLogSubFolder(), "/", getBuildType());
            final String filePrefix = StringUtil.concatStrings(getLogFilePrefix(), "_", getBuildType());
            // Pruning runs on its own thread to keep disk work off the main thread at startup;
            // files not modified within the last 31 days are deleted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Date MIN_CREATED_DATE = DateUtils.addDays(new Date(), -31);
                    FileUtil.deleteFilesLastModifiedBefore(new File(directory), MIN_CREATED_DATE);
                }
            }).start();
            logSinks.add(new FileLogSink(this, directory, filePrefix));
            logSinks.add(new TraceClientLogSink());
            L.setup(logSinks);
            // The previous default handler is captured and called after logging, so a crash is
            // still handled as before; if none was set, only the log entry is written.
            final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
                    L.e(throwable, "☠☠☠ FATAL ☠☠☠");
                    if (defaultUncaughtExceptionHandler != null) {
                        defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }

    private void configureRhmiAutostart() {
        LoginManager loginManager = LoginManager.getInstance();
        MarketManager marketManager = MarketManager.getInstance();
        RhmiAppManager.startRhmiAutodetection(loginManager, marketManager);
    }

    /**
     * Release builds get policies that detect nothing, replacing any earlier policy; other builds
     * detect every violation and only log it.
     */
    private void setupStrictMode() {
        StrictMode.ThreadPolicy tPolicy;
        StrictMode.VmPolicy vmPolicy;
        boolean buildTypeIsStore = buildTypeIsStore();
        if (buildTypeIsStore) {
            tPolicy = new StrictMode.ThreadPolicy.Builder().build();
            vmPolicy = new StrictMode.VmPolicy.Builder().build();
        } else {
            tPolicy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
            vmPolicy = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build();
        }
        StrictMode.setThreadPolicy(tPolicy);
        StrictMode.setVmPolicy(vmPolicy);
    }

    /**
     * Wraps the base resources once through initializeResources and returns that same object
     * afterwards; synchronized so concurrent first calls cannot create two wrappers.
     */
    @Override
    public synchronized Resources getResources() {

        final Resources resources = super.getResources();

        if (this.resources == null) {
            this.resources = initializeResources(resources);
        }

        return this.resources;
    }

    @NonNull
    protected String getBuildType() {
        return BuildConfig.BUILD_TYPE;
    }

    @NonNull
    protected String getLogSubFolder() {
        return SUB_FOLDER;
    }

    @NonNull
    protected String getLogFilePrefix() {
        return FILE_PREFIX;
    }

    /**
     * MultiDex must be installed before the base context is attached so classes in secondary dex
     * files can load.
     */
    @Override
    protected void attachBaseContext(@NonNull Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * Only the release build type counts as the store build; p and special are matched by the
     * checks below.
     */
    public static boolean buildTypeIsStore() {
        return BuildConfig.BUILD_TYPE.equals("release");
    }

    public static boolean buildTypeIsP() {
        return BuildConfig.BUILD_TYPE.equals("p");
    }

    public static boolean buildTypeIsSpecial() {
        return BuildConfig.BUILD_TYPE.equals("special");
    }

    /**
     * Hook for subclasses, called at most once, from getResources.
     */
    protected Resources initializeResources(@NonNull final Resources resources) {
        return new LocalizedStringResources(getApplicationContext(), resources);
    }

    /**
     * The observer receives lifecycle events through DelegateActivityLifecycleCallbacks once that
     * forwarder is registered at the end of onCreate.
     */
    public void addWeakActivityLifecycleCallback(@NonNull ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacksObserverDelegate.addObserver(activityLifecycleCallbacks);
    }

    public void removeWeakActivityLifecycleCallback(@NonNull ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacksObserverDelegate.removeObserver(activityLifecycleCallbacks);
    }

    /**
     * Forwards each platform lifecycle event unchanged, wrapping the call in a
     * NotifyObserverDelegate so the observer delegate does the iteration over its observers.
     */
    private class DelegateActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivityCreated(activity, savedInstanceState);
                }
            });
        }

        @Override
        public void onActivityStarted(@NonNull final Activity activity) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivityStarted(activity);
                }
            });
        }

        @Override
        public void onActivityResumed(@NonNull final Activity activity) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivityResumed(activity);
                }
            });
        }

        @Override
        public void onActivityPaused(@NonNull final Activity activity) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivityPaused(activity);
                }
            });
        }

        @Override
        public void onActivityStopped(@NonNull final Activity activity) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivityStopped(activity);
                }
            });
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle outState) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivitySaveInstanceState(activity, outState);
                }
            });
        }

        /**
         * Destroyed activities are forwarded like the other events; no observer is removed here.
         */
        @Override
        public void onActivityDestroyed(@NonNull final Activity activity) {
            activityLifecycleCallbacksObserverDelegate.notifyObservers(new NotifyObserverDelegate<ActivityLifecycleCallbacks>() {
                @Override
                public void doNotifyObserver(@NonNull ActivityLifecycleCallbacks observer) {
                    observer.onActivityDestroyed(activity);
                }
            });
        }
    }
}
