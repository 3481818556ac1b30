/*
 * Creates an RhmiBundle for one vehicle and fills in its info, returning null when the bundle does
 * not apply to that vehicle or has no start site. The steps run in a fixed order: install the
 * translation for the vehicle's locale, parse info, then compute the start-site checksum and a
 * content version that depends on both that checksum and the translation's checksum. The icon
 * checksum, icon size and the translated drawers and mini-apps XML are filled in only when an icon
 * path is set and the vehicle's getSupportsHMISDK is false. Parser and access failures are
 * rethrown as BundleBuildFailedException.
 */
package de.ixmevex.rhmi.bundle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class RhmiBundleBuilder {
    private RhmiBundleBuilder() {
    }

    @Nullable
    public static RhmiBundle build(@NonNull Context context, @NonNull Uri bundleUri, @NonNull Vehicle vehicle, @Nullable Bundle applicationConfigExtras) throws BundleBuildFailedException {
        try {
            // The bundle starts with a placeholder translation, which is replaced on the next step
            // before anything else reads from it.
            final RhmiBundle bundle = new RhmiBundle(context, bundleUri, applicationConfigExtras);

            final RhmiTranslation translation = RhmiTranslationBuilder.build(bundle, vehicle.getLocale());
            bundle.setTranslation(translation);

            final RhmiInfo info = RhmiInfoParser.parseRhmiInfoForBundle(bundle, vehicle);
            bundle.setInfo(info);

            // All four conditions must hold: info was parsed, it lists supported vehicles, the
            // list contains this vehicle's HMI base, and a start site is named. Otherwise the
            // method returns null instead of throwing.
            if (info != null && info.getSupportedVehicles() != null && info.getSupportedVehicles().contains(vehicle.getHmiBase()) && info.getStartSite() != null) {
                final String startSiteChecksum = bundle.checksum(info.getStartSite());
                info.setStartSiteChecksum(startSiteChecksum);

                // Because the start-site checksum and the translation checksum are hashed
                // together, a change in either the start site or the translation gives a different
                // content version.
                final String contentVersion = Hash.sha1(startSiteChecksum + translation.getChecksum());
                info.setContentVersion(contentVersion);

                final String iconPath = info.getIconFile();

                if (!StringUtil.isBlank(iconPath) && !vehicle.getSupportsHMISDK()) {
                    info.setIconChecksum(bundle.checksum(iconPath));

                    // Only the icon's dimensions are needed, so the pixels are not decoded
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    try (InputStream iconStream = bundle.stream(iconPath)) {
                        // With inJustDecodeBounds set, only the bounds are decoded and read into
                        // options. If decoding fails, outWidth and outHeight are left at -1, and
                        // those values are stored as the icon size.
                        BitmapFactory.decodeStream(iconStream, null, options);
                    } catch (IOException e) {
                        throw new RhmiBundleBuilder.BundleBuildFailedException(e);
                    }

                    info.setIconWidth(options.outWidth);
                    info.setIconHeight(options.outHeight);

                    String drawersPath = info.getDrawersPath();

                    if (drawersPath != null) {
                        // The drawers and mini-apps files are optional. Each one is translated
                        // only when info names a path for it.
                        info.setDrawersXml(bundle.translate(drawersPath));
                    }

                    String miniAppsPath = info.getMiniAppsPath();

                    if (miniAppsPath != null) {
                        info.setMiniAppsXml(bundle.translate(miniAppsPath));
                    }
                }

                return bundle;
            } else {
                L.v("build(): Vehicle %s is not supported by application %s or has no start site. -> Not planting application.", vehicle.getHmiBase(), info == null ? bundleUri.toString() : info.getApplicationName());

                return null;
            }
        } catch (RhmiInfoParser.RhmiInfoParserException | RhmiBundle.BundleAccessFailedException e) {
            // Rethrows the parser and bundle access failures under one checked exception type for
            // the caller.
            throw new RhmiBundleBuilder.BundleBuildFailedException(e);
        }
    }

    public static class BundleBuildFailedException extends Exception {
        private static final long serialVersionUID = 7503037676448724106L;

        BundleBuildFailedException(@NonNull Throwable cause) {
            super(cause);
        }
    }
}
