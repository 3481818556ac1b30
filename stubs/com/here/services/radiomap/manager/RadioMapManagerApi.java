// Stands in for the HERE radio-map service (com.here.services.radiomap), which is not served: a plain stand-in.
package com.here.services.radiomap.manager;

import com.here.services.radiomap.common.GeoArea;

import java.util.List;

/** Loads and deletes radio maps; each call returns whether the request was accepted. */
public interface RadioMapManagerApi {
    /** The kinds of radio map a request covers. */
    class Options {
        boolean gsm;
        boolean wcdma;
        boolean lte;
        boolean wifiCoarse;
        boolean wifiDetailed;
        boolean highAccuracy;

        public Options setIncludeGsm(boolean include) {
            gsm = include;
            return this;
        }

        public Options setIncludeWcdma(boolean include) {
            wcdma = include;
            return this;
        }

        public Options setIncludeLte(boolean include) {
            lte = include;
            return this;
        }

        public Options setIncludeWifiCoarse(boolean include) {
            wifiCoarse = include;
            return this;
        }

        public Options setIncludeWifiDetailed(boolean include) {
            wifiDetailed = include;
            return this;
        }

        public Options setIncludeHighAccuracy(boolean include) {
            highAccuracy = include;
            return this;
        }
    }

    boolean requestUpdate(List<GeoArea> areas, Options options, RadioMapManagerListener listener);

    boolean requestDeleteAll(Options options, RadioMapManagerListener listener);

    void cancelRequest(RadioMapManagerListener listener);
}
