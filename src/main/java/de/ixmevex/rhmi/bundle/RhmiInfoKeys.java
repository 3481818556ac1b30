/*
 * Names the keys read for an app's info and maps the five media source list icon keys to their
 * icon names. All key constants are package-visible except those five, which are private, so other
 * code reaches them only through mapSourceIcon. The private constructor keeps the class from being
 * instantiated.
 */
package de.ixmevex.rhmi.bundle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

class RhmiInfoKeys {
    static final String CONTEXT_ID = "ContextId";
    static final String APPLICATION_NAME = "AppName";
    static final String SIGNATURE = "Signature";
    static final String SIGNATURE_VERSION = "SignatureVersion";
    static final String CATEGORY = "AppCategory";
    static final String DESCRIPTION = "AppDescription";
    static final String START_SITE = "StartSite";
    static final String START_SITE_DRAWERS = "StartSiteDrawers";
    static final String START_SITE_SIGNATURE = "StartSiteSignature";
    static final String ICON_FILE = "IconFile";
    static final String SUPPORTED_VEHICLE_HMI = "SupportedVehicleHMI";
    static final String SORT_ORDER = "SortOrder";
    static final String ENTRY_POINT = "EntryPoint";
    static final String MEDIA_APP = "MediaApp";
    /**
     * Package-visible key, separate from the five private per-icon keys below.
     */
    static final String MEDIA_SOURCE_LIST_ICONS = "MediaSourceListIcons";
    private static final String MEDIA_SOURCE_LIST_ICON_ACTIVE = "MediaSourceListIconActive";
    private static final String MEDIA_SOURCE_LIST_ICON_INACTIVE = "MediaSourceListIconInactive";
    private static final String MEDIA_SOURCE_LIST_ICON_REFLECTION = "MediaSourceListIconReflection";
    private static final String MEDIA_SOURCE_LIST_ICON_CAPTION = "MediaSourceListIconCaption";
    private static final String MEDIA_SOURCE_LIST_ICON_LOADING = "MediaSourceListIconLoading";
    static final String MEDIA_COVER_ART_SIZE_NOW_PLAYING = "MediaCoverArtSizeNowPlaying";
    static final String MEDIA_COVER_ART_SIZE_BROWSE = "MediaCoverArtSizeBrowse";
    static final String DATA_UPDATE_PAGE_SIZE = "DataUpdatePageSize";

    private RhmiInfoKeys() {
    }

    /**
     * Map a source list icon key to the RHMI source icon name.
     *
     * @param sourceIconKey the source list icon key
     * @return the name of the icon in RHMI, or null for unsupported keys
     */
    @Nullable
    static String mapSourceIcon(@NonNull String sourceIconKey) {
        // The match is exact and case-sensitive, because a String switch compares with equals. A
        // null key throws NullPointerException before any case is tried.
        switch (sourceIconKey) {
            case MEDIA_SOURCE_LIST_ICON_ACTIVE:
                return "sourceListIcon";
            case MEDIA_SOURCE_LIST_ICON_INACTIVE:
                return "sourceListInactiveIcon";
            case MEDIA_SOURCE_LIST_ICON_REFLECTION:
                return "sourceListReflectionIcon";
            case MEDIA_SOURCE_LIST_ICON_CAPTION:
                return "sourceListCaptionIcon";
            case MEDIA_SOURCE_LIST_ICON_LOADING:
                return "sourceListLoadingIcon";
            // Any other key, including one that differs only in letter case, is passed to L.w and
            // yields null. Callers must therefore handle a null result.
            default:
                L.w("mapSourceIcon(): Unknown source list icon key = %s", sourceIconKey);
                return null;
        }
    }
}
