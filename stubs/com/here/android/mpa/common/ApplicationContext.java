// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

import android.content.Context;

/** The context the map engine is initialised with. */
public class ApplicationContext {
    final Context context;

    public ApplicationContext(Context context) {
        this.context = context;
    }
}
