// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import android.os.Bundle;

/** The lifecycle state reached (0 none, 1 created, 2 started, 3 stopped) and the saved state. */
public class LifecycleStateHolder {

    int state;
    Bundle savedState;
}
