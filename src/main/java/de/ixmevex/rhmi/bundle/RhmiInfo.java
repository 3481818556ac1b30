/*
 * Holds the settings parsed for one app bundle: names, raw paths, checksums, icon data, media
 * settings and a signature. Code in the same package fills it through the package-private setters
 * and reads the raw paths through package-private getters. Outside code sees only the public
 * getters, two of which join contextId with a stored file name into a "/contextId/file" URL. Three
 * nested types carry the signature, each media source list icon and a width and height pair.
 * RhmiSignature and RhmiSourceListIcon compare by value and take part in RhmiInfo's own equals and
 * hashCode.
 */
package de.ixmevex.rhmi.bundle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RhmiInfo {
    /**
     * Placeholder kept until setApplicationName is called, so getApplicationName has a non-null
     * value even when no name was set.
     */
    private static final String DEFAULT_APP_NAME = "Unknown";

    /**
     * Non-null by contract: equals and hashCode call its methods with no null check, so the setter
     * must never receive null.
     */
    @NonNull
    private String applicationName = DEFAULT_APP_NAME;

    /**
     * First segment of both URLs built by getUrl and getIconUrl.
     */
    @Nullable
    private String contextId;
    @Nullable
    private RhmiSignature signature;
    @Nullable
    private String startSite;
    @Nullable
    private String category;
    @Nullable
    private String description;
    @Nullable
    private String iconFile;
    @Nullable
    private String iconChecksum;
    /**
     * Stays 0 until setIconWidth is called; iconHeight below behaves the same way.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Raw path kept beside drawersXml; only the package-level getDrawersPath exposes it, and
     * miniAppsPath below follows the same pattern.
     */
    @Nullable
    private String drawersPath;
    @Nullable
    private String drawersXml;
    @Nullable
    private String miniAppsPath;
    @Nullable
    private String miniAppsXml;
    @Nullable
    private String startSiteChecksum;
    @Nullable
    private String contentVersion;
    @Nullable
    private String entryPoint;
    /**
     * Created empty with the object and never replaced, since it is final; the only way to change
     * its contents is through the list returned by getSourceListIcons.
     */
    @NonNull
    private final List<RhmiSourceListIcon> sourceListIcons = new ArrayList<>();
    private boolean isMediaApp;
    /**
     * Stored as the caller's list without copying. Null and an empty list both make
     * hasSupportedVehicles return false, but equals tells them apart.
     */
    @Nullable
    private List<String> supportedVehicles;
    @Nullable
    private String sortOrder;

    /**
     * These two sizes and dataUpdatePageSize are left out of equals and hashCode, and are only
     * printed by toString.
     */
    @Nullable
    private Size mediaCoverArtSizeNowPlaying;
    @Nullable
    private Size mediaCoverArtSizeBrowse;

    /**
     * Boxed, so an unset value stays null and distinct from 0.
     */
    @Nullable
    private Integer dataUpdatePageSize;

    @Nullable
    public String getContextId() {
        return contextId;
    }

    @NonNull
    public String getApplicationName() {
        return applicationName;
    }

    @Deprecated
    public boolean hasSignature() {
        return signature != null;
    }

    @Nullable
    public RhmiSignature getSignature() {
        return signature;
    }

    /**
     * Joins contextId and startSite with String.format, and a null part is written as the text
     * "null": contextId "app" with no start site gives "/app/null". Locale.US keeps the formatting
     * independent of the device locale.
     */
    @Nullable
    public String getUrl() {
        return String.format(Locale.US,"/%s/%s", contextId, startSite);
    }

    @Deprecated
    public boolean hasCategory() {
        return category != null;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    @Deprecated
    public boolean hasDescription() {
        return description != null;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * getIconUrl formats whatever iconFile holds, so this StringUtil.isBlank check on iconFile is
     * what tells whether that URL has a real file part.
     */
    public boolean hasIconUrl() {
        return !StringUtil.isBlank(iconFile);
    }

    /**
     * Built the same way as getUrl: contextId "app" and iconFile "icon.png" give "/app/icon.png".
     */
    @Nullable
    public String getIconUrl() {
        return String.format(Locale.US, "/%s/%s", contextId, iconFile);
    }

    @Nullable
    public String getIconChecksum() {
        return iconChecksum;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    @Deprecated
    public boolean hasDrawersXml() {
        return drawersXml != null;
    }

    @Nullable
    public String getDrawersXml() {
        return drawersXml;
    }

    @Deprecated
    public boolean hasMiniAppsXml() {
        return miniAppsXml != null;
    }

    @Nullable
    public String getMiniAppsXml() {
        return miniAppsXml;
    }

    @Nullable
    public String getContentVersion() {
        return contentVersion;
    }

    @Deprecated
    public boolean hasEntryPoint() {
        return entryPoint != null;
    }

    /**
     * The EntryPoint attribute.
     *
     * @return the entry point, or null
     */
    @Nullable
    public String getEntryPoint() {
        return entryPoint;
    }

    public boolean hasSourceListIcons() {
        return !sourceListIcons.isEmpty();
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it alter this object's
     * equals and hashCode.
     */
    @NonNull
    public List<RhmiSourceListIcon> getSourceListIcons() {
        return sourceListIcons;
    }

    public boolean isMediaApp() {
        return isMediaApp;
    }

    @Nullable
    public List<String> getSupportedVehicles() {
        return supportedVehicles;
    }

    @Deprecated
    public boolean hasSupportedVehicles() {
        return supportedVehicles != null && !supportedVehicles.isEmpty();
    }

    @Deprecated
    public boolean hasSortOrder() {
        return sortOrder != null;
    }

    @Nullable
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Get the required size for album cover images in the nowPlaying view.
     *
     * @return the size of the cover art for inlays in nowPlaying view, or null
     */
    @Nullable
    public Size getMediaCoverArtSizeNowPlaying() {
        return mediaCoverArtSizeNowPlaying;
    }

    /**
     * Get the required size for album cover images in the browse (list) view.
     *
     * @return the size of the cover art for inlays in browse (list) view, or null
     */
    @Nullable
    public Size getMediaCoverArtSizeBrowse() {
        return mediaCoverArtSizeBrowse;
    }

    @Nullable
    public Integer getDataUpdatePageSize() {
        return dataUpdatePageSize;
    }

    /**
     * Uses getClass, so an instance of a subclass never equals a plain RhmiInfo. A nullable field
     * matches when both sides are null or its equals holds; applicationName and sourceListIcons
     * are non-null and compared directly.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RhmiInfo rhmiInfo = (RhmiInfo) o;

        return iconWidth == rhmiInfo.iconWidth
                && iconHeight == rhmiInfo.iconHeight
                && isMediaApp == rhmiInfo.isMediaApp
                && !(sortOrder != null ? !sortOrder.equals(rhmiInfo.sortOrder) : rhmiInfo.sortOrder != null)
                && !(contextId != null ? !contextId.equals(rhmiInfo.contextId) : rhmiInfo.contextId != null)
                && applicationName.equals(rhmiInfo.applicationName)
                && !(signature != null ? !signature.equals(rhmiInfo.signature) : rhmiInfo.signature != null)
                && !(startSite != null ? !startSite.equals(rhmiInfo.startSite) : rhmiInfo.startSite != null)
                && !(category != null ? !category.equals(rhmiInfo.category) : rhmiInfo.category != null)
                && !(description != null ? !description.equals(rhmiInfo.description) : rhmiInfo.description != null)
                && !(iconFile != null ? !iconFile.equals(rhmiInfo.iconFile) : rhmiInfo.iconFile != null)
                && !(iconChecksum != null ? !iconChecksum.equals(rhmiInfo.iconChecksum) : rhmiInfo.iconChecksum != null)
                && !(drawersPath != null ? !drawersPath.equals(rhmiInfo.drawersPath) : rhmiInfo.drawersPath != null)
                && !(drawersXml != null ? !drawersXml.equals(rhmiInfo.drawersXml) : rhmiInfo.drawersXml != null)
                && !(miniAppsPath != null ? !miniAppsPath.equals(rhmiInfo.miniAppsPath) : rhmiInfo.miniAppsPath != null)
                && !(miniAppsXml != null ? !miniAppsXml.equals(rhmiInfo.miniAppsXml) : rhmiInfo.miniAppsXml != null)
                && !(startSiteChecksum != null ? !startSiteChecksum.equals(rhmiInfo.startSiteChecksum) : rhmiInfo.startSiteChecksum != null)
                && !(contentVersion != null ? !contentVersion.equals(rhmiInfo.contentVersion) : rhmiInfo.contentVersion != null)
                && !(entryPoint != null ? !entryPoint.equals(rhmiInfo.entryPoint) : rhmiInfo.entryPoint != null)
                && sourceListIcons.equals(rhmiInfo.sourceListIcons)
                && (supportedVehicles != null ? supportedVehicles.equals(rhmiInfo.supportedVehicles) : rhmiInfo.supportedVehicles == null);
    }

    /**
     * Folds the same fields equals compares as result = 31 * result + part, with 0 for null and 1
     * or 0 for isMediaApp; int overflow simply wraps. Any field added to equals must be added here
     * too, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        int result = (sortOrder != null ? sortOrder.hashCode() : 0);
        result = 31 * result + (contextId != null ? contextId.hashCode() : 0);
        result = 31 * result + applicationName.hashCode();
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        result = 31 * result + (startSite != null ? startSite.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (iconFile != null ? iconFile.hashCode() : 0);
        result = 31 * result + iconWidth;
        result = 31 * result + iconHeight;
        result = 31 * result + (iconChecksum != null ? iconChecksum.hashCode() : 0);
        result = 31 * result + (drawersPath != null ? drawersPath.hashCode() : 0);
        result = 31 * result + (drawersXml != null ? drawersXml.hashCode() : 0);
        result = 31 * result + (miniAppsPath != null ? miniAppsPath.hashCode() : 0);
        result = 31 * result + (miniAppsXml != null ? miniAppsXml.hashCode() : 0);
        result = 31 * result + (startSiteChecksum != null ? startSiteChecksum.hashCode() : 0);
        result = 31 * result + (contentVersion != null ? contentVersion.hashCode() : 0);
        result = 31 * result + (entryPoint != null ? entryPoint.hashCode() : 0);
        result = 31 * result + sourceListIcons.hashCode();
        result = 31 * result + (isMediaApp ? 1 : 0);
        result = 31 * result + ((supportedVehicles != null) ? supportedVehicles.hashCode() : 0);
        return result;
    }

    /**
     * Lists every field, including the three that equals ignores; unset nullable values print as
     * null.
     */
    @Override
    public String toString() {
        return "RhmiInfo{" +
                "applicationName='" + applicationName + '\'' +
                ", contextId='" + contextId + '\'' +
                ", signature=" + signature +
                ", startSite='" + startSite + '\'' +
                ", category='" + category + '\'' +
                ", description='" + description + '\'' +
                ", iconFile='" + iconFile + '\'' +
                ", iconWidth=" + iconWidth +
                ", iconHeight=" + iconHeight +
                ", iconChecksum='" + iconChecksum + '\'' +
                ", drawersPath='" + drawersPath + '\'' +
                ", drawersXml='" + drawersXml + '\'' +
                ", miniAppsPath='" + miniAppsPath + '\'' +
                ", miniAppsXml='" + miniAppsXml + '\'' +
                ", startSiteChecksum='" + startSiteChecksum + '\'' +
                ", contentVersion='" + contentVersion + '\'' +
                ", entryPoint='" + entryPoint + '\'' +
                ", isMediaApp=" + isMediaApp +
                ", supportedVehicles=" + supportedVehicles +
                ", sortOrder='" + sortOrder + '\'' +
                ", mediaCoverArtSizeNowPlaying=" + mediaCoverArtSizeNowPlaying +
                ", mediaCoverArtSizeBrowse=" + mediaCoverArtSizeBrowse +
                ", dataUpdatePageSize=" + dataUpdatePageSize +
                '}';
    }

    /**
     * Used while parsing the rhmi info, keeping the startSite path. Not accessible to the facade
     * user.
     *
     * @return the raw startSite path, or null
     */
    @Nullable
    String getStartSite() {
        return startSite;
    }

    /**
     * Used while parsing the rhmi info, keeping the icon file path. Not accessible to the facade
     * user directly, instead use {@link #getIconUrl()}.
     *
     * @return the raw icon file path, or null
     */
    @Nullable
    String getIconFile() {
        return iconFile;
    }

    /**
     * Used while parsing the rhmi info, keeping the drawers xml path. Not accessible to the facade
     * user.
     *
     * @return the raw drawers xml path, or null
     */
    @Nullable
    String getDrawersPath() {
        return drawersPath;
    }

    /**
     * Used while parsing the rhmi info, keeping the mini apps xml path. Not accessible to the
     * facade user.
     *
     * @return the raw mini apps xml path, or null
     */
    @Nullable
    String getMiniAppsPath() {
        return miniAppsPath;
    }

    /**
     * Used while parsing the rhmi info, keeping the checksum for the start site. Not accessible to
     * the facade user.
     *
     * @return the raw checksum, or null
     */
    @Nullable
    String getStartSiteChecksum() {
        return startSiteChecksum;
    }

    /**
     * The only way to replace the placeholder name. A null argument would later make equals and
     * hashCode throw NullPointerException.
     */
    void setApplicationName(@NonNull String applicationName) {
        this.applicationName = applicationName;
    }

    void setContextId(@Nullable String contextId) {
        this.contextId = contextId;
    }

    void setSignature(@Nullable RhmiSignature signature) {
        this.signature = signature;
    }

    void setStartSite(@Nullable String startSite) {
        this.startSite = startSite;
    }

    void setCategory(@Nullable String category) {
        this.category = category;
    }

    void setDescription(@Nullable String description) {
        this.description = description;
    }

    void setIconFile(@Nullable String iconFile) {
        this.iconFile = iconFile;
    }

    void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    void setIconChecksum(@Nullable String iconChecksum) {
        this.iconChecksum = iconChecksum;
    }

    void setDrawersPath(@Nullable String drawersPath) {
        this.drawersPath = drawersPath;
    }

    void setDrawersXml(@Nullable String drawersXml) {
        this.drawersXml = drawersXml;
    }

    void setMiniAppsPath(@Nullable String miniAppsPath) {
        this.miniAppsPath = miniAppsPath;
    }

    void setMiniAppsXml(@Nullable String miniAppsXml) {
        this.miniAppsXml = miniAppsXml;
    }

    void setStartSiteChecksum(@Nullable String startSiteChecksum) {
        this.startSiteChecksum = startSiteChecksum;
    }

    void setContentVersion(@Nullable String contentVersion) {
        this.contentVersion = contentVersion;
    }

    void setEntryPoint(@Nullable String entryPoint) {
        this.entryPoint = entryPoint;
    }

    void setMediaApp(boolean mediaApp) {
        isMediaApp = mediaApp;
    }

    /**
     * Keeps the reference given, so later changes to that list show up here and in equals and
     * hashCode.
     */
    void setSupportedVehicles(@Nullable List<String> supportedVehicles) {
        this.supportedVehicles = supportedVehicles;
    }

    void setSortOrder(@Nullable String sortOrder) {
        this.sortOrder = sortOrder;
    }

    void setMediaCoverArtSizeNowPlaying(@Nullable Size mediaCoverArtSizeNowPlaying) {
        this.mediaCoverArtSizeNowPlaying = mediaCoverArtSizeNowPlaying;
    }

    void setMediaCoverArtSizeBrowse(@Nullable Size mediaCoverArtSizeBrowse) {
        this.mediaCoverArtSizeBrowse = mediaCoverArtSizeBrowse;
    }

    void setDataUpdatePageSize(@Nullable Integer dataUpdatePageSize) {
        this.dataUpdatePageSize = dataUpdatePageSize;
    }

    /**
     * Holds a signature value and its version, taken from the Signature and SignatureVersion keys.
     * It compares by value and version.
     */
    public static class RhmiSignature {
        @NonNull
        private final String value;
        @NonNull
        private final String version;

        /**
         * Package-private, so only code in this package creates signatures.
         */
        RhmiSignature(@NonNull String value, @NonNull String version) {
            this.value = value;
            this.version = version;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @NonNull
        public String getVersion() {
            return version;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RhmiSignature that = (RhmiSignature) o;
            return value.equals(that.value) && version.equals(that.version);
        }

        /**
         * Mixes both parts with the factor 31: value "a" (hash 97) and version "1" (hash 49) give
         * 31 * 97 + 49 = 3056.
         */
        @Override
        public int hashCode() {
            return 31 * value.hashCode() + version.hashCode();
        }

        @Override
        public String toString() {
            return "RhmiSignature{" +
                    "value='" + value + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }

    /**
     * One media source list icon given by tag, raw path and checksum. All three are non-null and
     * all three take part in equals and hashCode.
     */
    public static class RhmiSourceListIcon {
        @NonNull
        private final String tag;
        @NonNull
        private final String path;
        @NonNull
        private final String checksum;

        RhmiSourceListIcon(@NonNull String tag, @NonNull String path, @NonNull String checksum) {
            this.tag = tag;
            this.path = path;
            this.checksum = checksum;
        }

        /**
         * Returns the tag used as short identifier for the icon.
         *
         * @return the tag, never null
         */
        @NonNull
        public String getTag() {
            return tag;
        }

        @NonNull
        public String getChecksum() {
            return checksum;
        }

        /**
         * Returns the raw path to the icon file.
         *
         * @return the path, never null
         */
        @NonNull
        public String getPath() {
            return path;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RhmiSourceListIcon that = (RhmiSourceListIcon) o;
            return tag.equals(that.tag) && path.equals(that.path) && checksum.equals(that.checksum);
        }

        /**
         * Nests the 31 factor over three parts: tag "a", path "b" and checksum "c" give 31 * (31 *
         * 97 + 98) + 99 = 31 * 3105 + 99 = 96354.
         */
        @Override
        public int hashCode() {
            return 31 * (31 * tag.hashCode() + path.hashCode()) + checksum.hashCode();
        }
    }

    /**
     * Immutable width and height pair built only inside this package. It overrides only toString,
     * so two Size objects are equal only when they are the same instance.
     */
    public static class Size {
        private final int width;
        private final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "Size{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
