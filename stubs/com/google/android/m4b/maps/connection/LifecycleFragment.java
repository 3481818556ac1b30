// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import android.app.Activity;
import android.content.Intent;

/** The fragment whose lifecycle a {@link LifecycleCallback} follows. */
public interface LifecycleFragment {

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
