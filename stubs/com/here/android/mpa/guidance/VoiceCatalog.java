// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.guidance;

import java.util.Arrays;
import java.util.List;

/** The voices installed with the app: two local (silent) voice skins. */
public final class VoiceCatalog {
    private static final VoiceCatalog INSTANCE = new VoiceCatalog();

    private final List<VoiceSkin> localVoiceSkins = Arrays.asList(new VoiceSkin(), new VoiceSkin());

    public static VoiceCatalog getInstance() {
        return INSTANCE;
    }

    public List<VoiceSkin> getLocalVoiceSkins() {
        return localVoiceSkins;
    }
}
