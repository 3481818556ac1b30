/*
 * Holds one station as received, with no setters, and a nested Stream type for each of its stream
 * variants. The bitrate, stream URL and sample rate getters share one chosen stream. The first
 * call picks it through getBestStream using the passed validator, and later calls reuse it even
 * when they are given a different validator.
 */
package de.ixmevex.webradioapi.gson.response;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.webradioconfig.IWebRadioStationValidator;

import java.util.ArrayList;

public class StationResponse {

    /**
     * One stream variant; its bitrate, sample rate, content format and stream format are the four
     * values the validator judges.
     */
    static class Stream {
        @Nullable
        private String streamFormat;

        private int bitRate;

        @Nullable
        private String playingMode;

        private int id;

        private int idBroadcast;

        private boolean loadbalanced;

        private boolean metaDataAvailable;

        @Nullable
        private String streamStatus;

        private int sampleRate;

        @Nullable
        private String streamUrl;

        @Nullable
        private String streamContentFormat;

        @Nullable
        private String metaDataUrl;

        @Nullable
        private String metaDataType;

        @Nullable
        private String contentType;

        @Nullable
        public String getStreamUrl() {
            return streamUrl;
        }

        public int getBitRate() {
            return bitRate;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        @Nullable
        public String getStreamFormat() {
            return streamFormat;
        }

        @Nullable
        public String getStreamContentFormat() {
            return streamContentFormat;
        }
    }

    private int id;

    @Nullable
    private String name;

    private float longitude;

    @Nullable
    private String stationType;

    @Nullable
    private ArrayList<String> genres;

    private int rank;

    @Nullable
    private ArrayList<Stream> streamUrls;

    private float latitude;

    @Nullable
    private String logo175x175;

    @Nullable
    private String logo100x100;

    @Nullable
    private String logo44x44;

    @Nullable
    private String city;

    @Nullable
    private String country;

    @Nullable
    private String currentTitle;

    /**
     * Null means either that no stream has been chosen yet or that no stream passed the validator;
     * in the second case every getter call repeats the selection.
     */
    @Nullable
    private Stream bestStream;

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public String getCurrentTitle() {
        return currentTitle;
    }

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    @Nullable
    public String getLogo175x175() {
        return logo175x175;
    }

    @Nullable
    public String getLogo100x100() {
        return logo100x100;
    }

    @Nullable
    public ArrayList<String> getGenres() {
        return genres;
    }

    /**
     * Treats the first genre as the primary one; a null or empty list gives an empty string
     * instead of null. Example: [pop, rock] gives pop.
     */
    @NonNull
    public String getGenre() {
        if (null != genres && !genres.isEmpty()) {
            return genres.get(0);
        } else {
            return "";
        }
    }

    /**
     * A missing stationType counts as a radio station, and the comparison ignores case, so
     * RADIO_STATION also qualifies.
     */
    public boolean isRadioStation() {
        return null == stationType || "radio_station".equalsIgnoreCase(stationType);
    }

    /**
     * Returns -1 when no valid stream exists.
     */
    public int getBitRate(@NonNull IWebRadioStationValidator validator) {
        if (null == bestStream) {
            bestStream = getBestStream(validator);
        }

        return null != bestStream ? bestStream.getBitRate() : -1;
    }

    @Nullable
    public String getStreamUrl(@NonNull IWebRadioStationValidator validator) {
        if (null == bestStream) {
            bestStream = getBestStream(validator);
        }

        return null != bestStream ? bestStream.getStreamUrl() : null;
    }

    public int getSampleRate(@NonNull IWebRadioStationValidator validator) {
        if (null == bestStream) {
            bestStream = getBestStream(validator);
        }

        return null != bestStream ? bestStream.getSampleRate() : -1;
    }

    /**
     * Picks the valid stream with the highest bitrate and keeps the earliest one on ties, because
     * the comparison is strict. Example with A 64 valid, B 128 invalid, C 128 valid and D 128
     * valid: A starts, B is skipped, C replaces A, and D does not beat C, so C is returned.
     */
    @Nullable
    private Stream getBestStream(@NonNull IWebRadioStationValidator validator) {
        Stream result = null;

        if (null != streamUrls && !streamUrls.isEmpty()) {
            final int streamUrlCount = streamUrls.size();
            // Only a single valid stream skips the loop; a lone invalid stream still runs through
            // it and ends as null below.
            if (!isValidStream(streamUrls.get(0), validator) || 1 != streamUrlCount) {
                result = streamUrls.get(0);
                for (Stream stream : streamUrls) {
                    // a valid stream always replaces an invalid starting candidate
                    if (isValidStream(stream, validator)
                            && (!isValidStream(result, validator) || stream.getBitRate() > result.getBitRate())) {
                        result = stream;
                    }
                }

                // Clears the invalid first entry that remains as result when no stream passes the
                // validator.
                if (null != result && !isValidStream(result, validator)) {
                    result = null;
                }
            }
            else {
                result = streamUrls.get(0);
            }
        }

        return result;
    }

    private boolean isValidStream(@NonNull Stream stream, @NonNull IWebRadioStationValidator validator) {
        return validator.isRadioStationValid(stream.bitRate, stream.sampleRate, stream.streamContentFormat, stream.streamFormat);
    }
}
