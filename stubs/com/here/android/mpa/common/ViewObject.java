// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

/** Anything on the map that can be selected. */
public abstract class ViewObject {
}
