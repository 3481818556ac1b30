package de.ixmevex.geokit;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;

import java.util.List;

/**
 * Resolves address information from any service.
 */
public interface AddressResolver {

    /**
     * Resolve an address string.
     * @param addressString     The address string that should be converted.
     * @param languageSpec      The language in which the address should be returned.
     * @param maxNumberOfResult The max number of results.
     * @param completionHandler The optional completion handler that is responsible for executing callbacks. If null an default
     *                          internal main thread handler is used.
     * @param finishedCallback  The callback with or without the resolved address. Might be null if unresolved.
     */
    void resolveAddress(
            @NonNull String addressString,
            @NonNull LanguageSpec languageSpec,
            @IntRange(from = 1) int maxNumberOfResult,
            @Nullable CompletionHandler completionHandler,
            @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback);

    /**
     * Resolve an address for a coordinate.
     * @param coordinate        The coordinate that should be converted.
     * @param languageSpec      The language in which the address should be returned.
     * @param maxNumberOfResult The max number of results.
     * @param completionHandler The optional completion handler that is responsible for executing callbacks. If null an default
     *                          internal main thread handler is used.
     * @param finishedCallback  The callback with or without the resolved address. Might be null if unresolved.
     */
    void resolveCoordinate(
            @NonNull Coordinate coordinate,
            @NonNull LanguageSpec languageSpec,
            @IntRange(from = 1) int maxNumberOfResult,
            @Nullable CompletionHandler completionHandler,
            @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback);

    /**
     * Shutdown the address resolver.
     * @param immediately The hint if resolver should be shutdown immediately or not.
     */
    void shutdown(boolean immediately);
}
