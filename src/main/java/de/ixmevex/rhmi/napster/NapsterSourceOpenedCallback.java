/*
 * Reports how an attempt to open a playback source ended: PlaybackInfo on success, or a failure
 * with no details.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;

import de.ixmevex.napster.models.PlaybackInfo;

interface NapsterSourceOpenedCallback {
    void onSourceOpened(@NonNull PlaybackInfo playbackInfo);

    void onFailure();
}
