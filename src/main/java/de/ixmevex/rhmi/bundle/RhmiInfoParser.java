/*
 * Reads a bundle's Info.plist into a map and turns it into an RhmiInfo, but only when the
 * vehicle's HMI base appears in the SupportedVehicleHMI list. Every field is looked up through
 * getValue, so a plist entry may be a plain value or a dictionary keyed by HMI platform and then
 * by HMI base. The app name and description pass through the bundle's translation. Stream, plist
 * and XML failures are wrapped in RhmiInfoParserException, while a missing list or an unsupported
 * vehicle gives null.
 */
package de.ixmevex.rhmi.bundle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle.BundleAccessFailedException;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Helper class for {@link RhmiBundle} to parse the Info.plist file
 */
class RhmiInfoParser {

    /**
     * This is the fallback for StartSite and AppDescription as well as for IconFile.
     */
    private static final String DEFAULT_ICON_FILE = "";
    /**
     * Prefix of the generated context id, which is this prefix followed by the hash code of the
     * new RhmiInfo. It is used only when Info.plist has no ContextId.
     */
    private static final String CONTEXT_NAMESPACE = "de.ixmevex.rhmi.context.";

    /**
     * Parses the RHMI Info.plist file and extracts relevant infos from the key-value pairs.
     *
     * @param bundle The RHMI bundle representing the app which will be registered by the HMI.
     * @return Returns the {@link RhmiInfo} if the parsing is successfully and the app supports the
     * vehicle, else <code>null</code>.
     */
    @Nullable
    static RhmiInfo parseRhmiInfoForBundle(@NonNull RhmiBundle bundle, @NonNull Vehicle vehicle) throws RhmiInfoParserException {
        // Try-with-resources closes the plist stream even when parsing throws.
        try (InputStream stream = bundle.stream("Info.plist")) {
            // The plist root must be a dictionary, because the converted root object is cast
            // straight to a HashMap.
            @SuppressWarnings("unchecked") Map<String, Object> dataMap =
                    (HashMap<String, Object>) PropertyListParser.parse(stream).toJavaObject();
            return buildRhmiInfoFromDataMap(bundle, dataMap, vehicle);
        } catch (IOException | PropertyListFormatException | ParserConfigurationException |
                SAXException | BundleAccessFailedException | ParseException e) {
            // Every checked failure, from opening the stream to parsing the XML, reaches callers
            // as this single exception type with the original as its cause.
            throw new RhmiInfoParserException(e);
        }
    }

    @Nullable
    private static RhmiInfo buildRhmiInfoFromDataMap(
            @NonNull RhmiBundle bundle,
            @NonNull Map<String, Object> dataMap,
            @NonNull Vehicle vehicle
    ) {
        // Stays null unless the supported-vehicle list exists and contains the vehicle.
        RhmiInfo rhmiInfo = null;
        Object[] supportedVehiclesArray = getValue(dataMap, vehicle,
                "SupportedVehicleHMI", null);
        if (supportedVehiclesArray != null) {
            if (isVehicleSupported(vehicle, supportedVehiclesArray)) {
                // Arrays.copyOf with String[].class copies the list into a String array, so each
                // entry must be a string.
                rhmiInfo = new RhmiInfo();

                // Save vehicle ids
                rhmiInfo.setSupportedVehicles(
                        Arrays.asList(Arrays.copyOf(supportedVehiclesArray, supportedVehiclesArray.length, String[].class))
                );


                // The default context id depends on this instance's hash code, so it can only be
                // built after construction. AppName below falls back to this id, so the context id
                // must be set first.
                rhmiInfo.setContextId(getValue(
                        dataMap,
                        vehicle,
                        "ContextId",
                        CONTEXT_NAMESPACE + rhmiInfo.hashCode()
                ));

                // App name
                String applicationNameValue = getValue(dataMap, vehicle, "AppName",
                        rhmiInfo.getContextId());
                //noinspection ConstantConditions
                RhmiTranslation translation = bundle.getTranslation();
                // The name is translated without XML escaping, so "${key}" placeholders are
                // replaced from the bundle's Localizable.strings.
                if (applicationNameValue != null) {
                    rhmiInfo.setApplicationName(translation.translateContent(applicationNameValue, false));
                }

                // Read signature
                Object rawSignature = dataMap.get("StartSiteSignature");
                // StartSiteSignature is used directly when it is a dictionary with a Signature
                // key. Otherwise getValue resolves it by descending into the vehicle's platform
                // entry and, if that entry is a dictionary, into its HMI base entry.
                @SuppressWarnings("unchecked") HashMap<String, String> signature =
                        rawSignature instanceof Map && ((Map) rawSignature).containsKey("Signature")
                                ? (HashMap<String, String>) rawSignature
                                : RhmiInfoParser.<HashMap<String, String>>getValue(dataMap, vehicle,
                                "StartSiteSignature", null);
                // A missing Signature or SignatureVersion key simply passes null into
                // RhmiSignature.
                if (signature != null) {
                    rhmiInfo.setSignature(new RhmiInfo.RhmiSignature(
                            signature.get("Signature"),
                            signature.get("SignatureVersion"))
                    );
                }

                rhmiInfo.setStartSite(getValue(dataMap, vehicle, "StartSite",
                        DEFAULT_ICON_FILE));
                rhmiInfo.setCategory(getValue(dataMap, vehicle, "AppCategory", null)
                );
                // defaultString is applied first because translateContent requires non-null
                // content.
                rhmiInfo.setDescription(translation.translateContent(
                        StringUtil.defaultString(getValue(dataMap, vehicle, "AppDescription",
                                DEFAULT_ICON_FILE)),
                        false)
                );
                rhmiInfo.setIconFile(getValue(dataMap, vehicle, "IconFile",
                        DEFAULT_ICON_FILE));
                rhmiInfo.setDrawersPath(getValue(dataMap, vehicle,
                        "StartSiteDrawers", null));

                // Get sizes for images in browsing with media data template
                String mediaCoverArtSizeBrowse =
                        getValue(dataMap, vehicle, "MediaCoverArtSizeBrowse", null);
                // Size strings are parsed only when non-blank. If a string cannot be parsed,
                // getSizeFromString returns null and that null is still stored.
                if (!StringUtil.isBlank(mediaCoverArtSizeBrowse)) {
                    rhmiInfo.setMediaCoverArtSizeBrowse(getSizeFromString(mediaCoverArtSizeBrowse));
                }

                // Get sizes for images in now playing with media data template
                String mediaCoverArtSizeNowPlaying =
                        getValue(dataMap, vehicle, "MediaCoverArtSizeNowPlaying",
                                null
                        );
                if (!StringUtil.isBlank(mediaCoverArtSizeNowPlaying)) {
                    rhmiInfo.setMediaCoverArtSizeNowPlaying(
                            getSizeFromString(mediaCoverArtSizeNowPlaying));
                }

                Integer dataUpdatePageSize =
                        getValue(dataMap, vehicle, "DataUpdatePageSize", null);
                rhmiInfo.setDataUpdatePageSize(dataUpdatePageSize);
                rhmiInfo.setEntryPoint(getValue(dataMap, vehicle, "EntryPoint", null));
                Boolean isMediaAppValue = getValue(dataMap, vehicle, "MediaApp", false);
                // Absent or unresolved keys already yield false; the null check only guards the
                // unboxing when a key is present with a null value.
                rhmiInfo.setMediaApp(isMediaAppValue == null ? false : isMediaAppValue);
                rhmiInfo.setSortOrder(getValue(dataMap, vehicle, "SortOrder", null));

                // Source list icons are read only for media apps; the key is ignored otherwise. A
                // dictionary not keyed by the vehicle's HMI platform holds the icons themselves.
                if (rhmiInfo.isMediaApp()) {
                    // Same two shapes as the signature, but told apart differently. A dictionary
                    // without the vehicle's HMI platform as a key is the icon map itself;
                    // otherwise getValue resolves the platform and base entries.
                    Object rawSourceListIcons = dataMap.get("MediaSourceListIcons");
                    @SuppressWarnings("unchecked") HashMap<String, String> sourceListIcons =
                            rawSourceListIcons instanceof Map && !((Map) rawSourceListIcons).containsKey(vehicle.getHmiPlatform())
                                    ? (HashMap<String, String>) rawSourceListIcons
                                    : RhmiInfoParser.<HashMap<String, String>>getValue(dataMap, vehicle,
                                    "MediaSourceListIcons", null);
                    if (sourceListIcons != null) {
                        for (Map.Entry<String, String> entry : sourceListIcons.entrySet()) {
                            // Keys that mapSourceIcon does not recognise return null and are
                            // skipped. Each value is a file path inside the bundle, and the icon's
                            // checksum is computed from it. If the file cannot be read, only that
                            // icon is dropped, with a warning.
                            String tag = RhmiInfoKeys.mapSourceIcon(entry.getKey());
                            if (tag != null) {
                                try {
                                    rhmiInfo.getSourceListIcons().add(
                                            new RhmiInfo.RhmiSourceListIcon(tag, entry.getValue(),
                                                    bundle.checksum(entry.getValue()))
                                    );
                                } catch (BundleAccessFailedException e) {
                                    L.w(e, "buildRhmiInfoFromDataMap(): Could not read icon from bundle");
                                }
                            }
                        }
                    }
                }
            } else {
                // Vehicle is not supported
                L.v("buildRhmiInfoFromDataMap(): Vehicle %s %s is not supported.",
                        vehicle.getHmiPlatform(), vehicle.getHmiBase());
            }
        } else {
            // Bundle does not contain supported vehicles
            L.w("buildRhmiInfoFromDataMap(): Bundle does not support any vehicles for %s",
                    vehicle.getHmiPlatform());
        }
        return rhmiInfo;
    }

    /**
     * Each entry is cast to String and compared with the HMI base ignoring case. The loop stops at
     * the first match.
     */
    private static boolean isVehicleSupported(
            @NonNull Vehicle vehicle,
            @NonNull Object[] supportedVehiclesArray
    ) {
        boolean isVehicleSupported = false;
        for (Object supportedVehicle : supportedVehiclesArray) {
            if (vehicle.getHmiBase().equalsIgnoreCase(((String) supportedVehicle))) {
                isVehicleSupported = true;
                L.v("isVehicleSupported(): Vehicle %s %s is supported",
                        vehicle.getHmiPlatform(), vehicle.getHmiBase()
                );
                break;
            }
        }
        return isVehicleSupported;
    }

    /**
     * Resolution works like this: a non-map value is returned as is. For a map, the entry for the
     * vehicle's HMI platform is taken, and if that entry is itself a map, the entry for the HMI
     * base is taken from it. A null at either level gives the default. The cast to T is unchecked,
     * so a wrong plist type only fails where the caller assigns the result.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> T getValue(
            @NonNull Map<String, Object> dataMap,
            @NonNull Vehicle vehicle,
            @Nullable String key,
            @Nullable T defaultValue
    ) {
        T returnValue = defaultValue;

        if (dataMap.containsKey(key)) {
            Object value = dataMap.get(key);
            if (value instanceof Map) {
                Object platformValue = ((Map) value).get(vehicle.getHmiPlatform());
                if (platformValue instanceof Map) {
                    Object baseValue = ((Map) platformValue).get(vehicle.getHmiBase());
                    if (baseValue == null) {
                        returnValue = defaultValue;
                    } else {
                        returnValue = (T) baseValue;
                    }
                } else {
                    if (platformValue == null) {
                        returnValue = defaultValue;
                    } else {
                        returnValue = (T) platformValue;
                    }
                }
            } else {
                returnValue = (T) value;
            }
        }

        // This is an identity comparison, so a value that is found but is the same instance as the
        // default also logs the warning, for example a cached Boolean false for MediaApp.
        if (returnValue == defaultValue) {
            L.w("getValue(): Data map does not contain key = %s", key);
        }
        return returnValue;
    }

    // Format: AxB where A=Width, B=Height
    @Nullable
    private static RhmiInfo.Size getSizeFromString(@NonNull String sizeString) {
        // Example: "320x240" splits into ["320","240"] and gives Size(320, 240). "320X240" splits
        // into one part, "320x240x1" into three, and "320x" loses its trailing empty part; each of
        // these returns null with an error. " 320x240" reaches parseInt with a space and also
        // gives null.
        RhmiInfo.Size size = null;
        String[] sizeArray = sizeString.split("x");
        if (sizeArray.length == 2) {
            try {
                int width = Integer.parseInt(sizeArray[0]);
                int height = Integer.parseInt(sizeArray[1]);
                size = new RhmiInfo.Size(width, height);
            } catch (NumberFormatException e) {
                L.e(e, "getSizeFromString(): Invalid plist entry - failed to parse size " +
                        "string: %s", sizeString);
            }
        } else {
            L.e("getSizeFromString(): Invalid plist entry - failed to parse size %s",
                    sizeString);
        }
        return size;
    }

    /**
     * Wraps the underlying failure as its cause.
     */
    static class RhmiInfoParserException extends Exception {
        private static final long serialVersionUID = -1611893411934967624L;

        RhmiInfoParserException(@NonNull Throwable throwable) {
            super(throwable);
        }
    }
}
