/*
 * Contract for an application list that is built from a collection of applications and cached as a
 * string with a checksum and content type. invalidate and needsUpdate flag the list for a rebuild.
 */
package de.ixmevex.rhmi.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.RhmiApplication;

import java.util.Collection;

public interface Applist
{
    void clear();

    void invalidate();

    boolean needsUpdate();

    void updateFrom(@NonNull Collection<RhmiApplication> applications);

    @Nullable
    String getAppList();

    @Nullable
    String getAppListChecksum();

    @NonNull
    String getContentType();

    void setActiveMedia(@Nullable String contextId);

    void setLastUsedMedia(@Nullable String contextId);
}
