/*
 * Answers address and coordinate lookups with the platform Geocoder. Each lookup runs
 * synchronously on the calling thread, and the converted list is then handed to the callback
 * through AsyncCallbackUtil and the given completion handler. Each platform Address becomes a
 * ResolvedAddress holding an optional coordinate plus named string fields. An exception thrown
 * during lookup or conversion is posted as an error instead of a result.
 */
package de.ixmevex.geokit;

import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

/**
 * A very basic geo service that uses the build in {@link Geocoder} to resolve an address and returns it.
 */
public class BaseAddressResolver implements AddressResolver {

    @NonNull
    private final Geocoder geocoder;

    /**
     * @param geocoder The built in geocoder which is accessible via Android.
     */
    public BaseAddressResolver(@NonNull Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public void resolveAddress(@NonNull String addressString,
                               @NonNull LanguageSpec languageSpec,
                               @IntRange(from = 1) int maxNumberOfResult,
                               @Nullable CompletionHandler completionHandler,
                               @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        try {

            List<ResolvedAddress> resultAddressList = new ArrayList<>();

            // This is a blocking call; the platform Geocoder may throw IOException when its
            // backend is unreachable, and the catch below turns that into an error post.
            List<Address> geoCoderAddressList = geocoder.getFromLocationName(addressString, maxNumberOfResult);

            L.v("resolveAddress(): Resolved geo coder address list has %s elements", geoCoderAddressList.size());

            for (Address address : geoCoderAddressList) {
                ResolvedAddress resolvedAddress = getResolvedAddress(address);
                L.v("resolveAddress(): Resolved android geo coder address: ", resolvedAddress);
                resultAddressList.add(resolvedAddress);
            }

            // The list is posted as a success even when it is empty, so an empty result means no
            // match rather than a failure.
            AsyncCallbackUtil.postResult(resultAddressList, completionHandler, finishedCallback);
        } catch (Exception e) {
            AsyncCallbackUtil.postError(e, completionHandler, finishedCallback);
        }
    }

    @Override
    public void resolveCoordinate(@NonNull Coordinate coordinate,
                                  @NonNull LanguageSpec languageSpec,
                                  @IntRange(from = 1) int maxNumberOfResult,
                                  @Nullable CompletionHandler completionHandler,
                                  @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
        try {
            List<ResolvedAddress> resultAddressList = new ArrayList<>();

            // A null list from the geocoder is treated as no match, and the empty result list is
            // posted as a success.
            List<Address> androidGeoCoderAddressList = geocoder.getFromLocation(coordinate.getLatitude(), coordinate.getLongitude(), maxNumberOfResult);

            if (androidGeoCoderAddressList != null) {
                L.v("resolveCoordinate(): androidGeoCoderAddressList has %s elements", androidGeoCoderAddressList.size());

                for (Address address : androidGeoCoderAddressList) {
                    ResolvedAddress resolvedAddress = getResolvedAddress(address);
                    resultAddressList.add(resolvedAddress);
                }
            }

            AsyncCallbackUtil.postResult(resultAddressList, completionHandler, finishedCallback);
        } catch (Exception e) {
            AsyncCallbackUtil.postError(e, completionHandler, finishedCallback);
        }
    }

    @Override
    public void shutdown(boolean immediately) {
        // not implemented!
    }

    private ResolvedAddress getResolvedAddress(@NonNull Address address) {
        // The coordinate stays null when either component is missing or lies outside the accepted
        // ranges, because getCoordinate returns null instead of throwing.
        Coordinate coordinate = address.hasLatitude() && address.hasLongitude()
                ? Coordinate.getCoordinate(address.getLatitude(), address.getLongitude()) : null;

        ResolvedAddress resolvedAddress = new ResolvedAddress(coordinate, null, null);
        // Each field is stored under a fixed key string, with the value passed exactly as the
        // Address returns it, null included.
        resolvedAddress.addValue("ADMINISTRATIVE_AREA_1", address.getAdminArea());
        resolvedAddress.addValue("COUNTRY_CODE", address.getCountryCode());
        resolvedAddress.addValue("COUNTRY", address.getCountryName());
        resolvedAddress.addValue("CITY", address.getLocality());
        resolvedAddress.addValue("POSTAL_CODE", address.getPostalCode());
        resolvedAddress.addValue("PREMISE", address.getPremises());
        resolvedAddress.addValue("ADMINISTRATIVE_AREA_2", address.getSubAdminArea());

        StringBuilder formattedAddress = new StringBuilder();
        // The bound is inclusive, and getMaxAddressLineIndex is -1 when there are no lines, which
        // leaves an empty string. Lines are joined without a separator, so "Main St 1" and
        // "Berlin" give "Main St 1Berlin".
        for (int addressIndex = 0; addressIndex <= address.getMaxAddressLineIndex(); addressIndex++) {
            formattedAddress.append(address.getAddressLine(addressIndex));
        }

        resolvedAddress.addValue("FORMATTED_ADDRESS", formattedAddress.toString());
        resolvedAddress.addValue("STREET", address.getThoroughfare());

        return resolvedAddress;
    }

}
