/*
 * Base for started Android services that handle each start intent on a scheduled executor instead
 * of the main thread. onCreate sets the running state and creates the executor; onStartCommand
 * posts handleIntent to it; onDestroy shuts the executor down and clears the running state.
 * Subclasses use schedule for follow-up work. It falls back to a new thread when the executor is
 * missing, shut down or rejects the task.
 */
package de.evrirel.onetouch.mobilekey.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public abstract class MobileKeyService extends Service {

    /**
     * Null until onCreate runs; it is shut down in onDestroy.
     */
    @Nullable
    private PrintOnExceptionScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    @Override
    public final void onCreate() {
        super.onCreate();
        setRunning(true);
        scheduledThreadPoolExecutor = new PrintOnExceptionScheduledThreadPoolExecutor();
    }

    @Override
    public final int onStartCommand(@Nullable final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        schedule(new Runnable() {
            @Override
            public void run() {
                handleIntent(intent);
            }
        });
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        L.d("onDestroy()");
        if (scheduledThreadPoolExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones, including any delayed
            // retries still pending.
            scheduledThreadPoolExecutor.shutdownNow();
        }
        setRunning(false);
        super.onDestroy();
    }

    @Override
    @Nullable
    public final IBinder onBind(Intent intent) {
        // We use start service, so we return null here
        return null;
    }

    /**
     * Before onCreate, or once onDestroy has shut the executor down, the runnable still runs on a
     * new thread.
     */
    void schedule(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
        if ((scheduledThreadPoolExecutor != null) && !scheduledThreadPoolExecutor.isShutdown()) {
            try {
                scheduledThreadPoolExecutor.schedule(runnable, delay, timeUnit);
            } catch (RejectedExecutionException e) {
                L.e(e, "schedule(): Failed to schedule runnable. -> Execute it on own thread.");
                new Thread(runnable).start();
            }
        } else {
            L.w("schedule(): Executor is shutdown or not set. -> Execute runnable on own thread.");
            new Thread(runnable).start();
        }
    }

    void schedule(@NonNull Runnable runnable) {
        schedule(runnable, 0, TimeUnit.MILLISECONDS);
    }

    abstract void setRunning(boolean running);

    abstract void handleIntent(@Nullable Intent intent);
}
