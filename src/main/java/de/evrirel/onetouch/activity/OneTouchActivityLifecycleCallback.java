/*
 * Keeps a shared foreground flag up to date from activity events. Every resume sets it true and
 * every pause sets it false. When one activity replaces another, the old one pauses before the new
 * one resumes, so the flag ends true.
 */
package de.evrirel.onetouch.activity;

import android.app.Activity;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.AppForegroundUtil;
import de.evrirel.onetouch.util.DefaultActivityLifecycleCallbacks;

public class OneTouchActivityLifecycleCallback extends DefaultActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        AppForegroundUtil.setAppIsInForeground(true);
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
        AppForegroundUtil.setAppIsInForeground(false);
    }
}
