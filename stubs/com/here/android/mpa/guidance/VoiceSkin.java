// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.guidance;

/** A voice for guidance announcements; the stand-in has no voices that speak. */
public class VoiceSkin {
    VoiceSkin() {
    }
}
