/*
 * Contract for deciding whether a station is acceptable from its bitrate, sampling rate and
 * optional audio and stream format names.
 */
package de.ixmevex.webradioconfig;

import android.support.annotation.Nullable;

public interface IWebRadioStationValidator {

    String FORMAT_MP_3 = "MP3";
    String STREAM_FORMAT_ICECAST = "ICECAST";
    String STREAM_FORMAT_SHOUTCAST = "SHOUTCAST";

    boolean isRadioStationValid(int bitrate, int samplingrate, @Nullable String audioFormat, @Nullable String streamFormat);
}
