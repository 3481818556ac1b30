package de.evrirel.onetouch.rhmi;

import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.webradioconfig.IWebRadioStationValidator;

/**
 * Accepts a stream only if content format, stream format, sample rate and bitrate all pass. Each
 * rejection from the rate checks is logged as a warning.
 */
public class WebRadioStationValidator implements IWebRadioStationValidator {

    private static final int MIN_BITRATE = 64;
    private static final int MAX_BITRATE = 256;
    private static final int[] VALID_SAMPLE_RATES = {44100, 48000};

    /**
     * validates the web radio stream.
     * Currently valid streams are MP3 with 64kbps - 256kbps bitrate.
     * sampleRate is optional, if present then only 44100 and 48000 are valid.
     *
     * @param bitRate       bitrate in kbps
     * @param sampleRate    sample rate in Hz, -1 if unknown
     * @param contentFormat "MP3" or null
     * @param streamFormat  "ICECAST" / "SHOUTCAST" or null
     * @return true if the stream is valid, false otherwise
     */
    @Override
    public boolean isRadioStationValid(int bitRate, int sampleRate,
                                       @Nullable String contentFormat,
                                       @Nullable String streamFormat) {
        boolean isValid = false;
        // A null format counts as acceptable, so streams that report no format are still checked
        // on their rates. Matching is case-sensitive, so "mp3" is rejected.
        if ((contentFormat == null || contentFormat.equals("MP3")) &&
                (streamFormat == null || streamFormat.equals("ICECAST") ||
                        streamFormat.equals("SHOUTCAST"))) {

            // -1 skips the sample rate check. Any other value must equal one listed rate exactly,
            // so 22050 fails.
            if (sampleRate != -1) {
                boolean sampleRateValid = false;
                for (int rate : VALID_SAMPLE_RATES) {
                    if (rate == sampleRate) {
                        sampleRateValid = true;
                    }
                }
                if (!sampleRateValid) {
                    L.w("Radio station is not valid. Wrong sampleRate: %d", Integer.valueOf(sampleRate));
                    return isValid;
                }
            }
            // Both bounds are inclusive: 64 and 256 pass, 63 and 257 fail.
            if (bitRate >= MIN_BITRATE && bitRate <= MAX_BITRATE) {
                isValid = true;
            } else {
                L.w("Radio station is not valid. Wrong bitrate: %d", Integer.valueOf(bitRate));
            }
        }
        return isValid;
    }

}
