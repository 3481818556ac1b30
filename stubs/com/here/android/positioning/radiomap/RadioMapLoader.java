// Stands in for the HERE map SDK's positioning part (com.here.android.positioning), which is not served: the
// radio-map loader interface, with the area radius and the radio-map kinds each type loads.
package com.here.android.positioning.radiomap;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.venues3d.Venue;
import com.here.services.radiomap.manager.RadioMapManagerApi;

public interface RadioMapLoader {
    enum Status {
        OK,
        PENDING,
        CANCELLED,
        ERROR,
        ERROR_NOT_LICENSED
    }

    /** What to load around a position, and over what radius. */
    enum Type {
        INDOOR(500) {
            @Override public RadioMapManagerApi.Options setOptions(RadioMapManagerApi.Options options) {
                return options.setIncludeWifiDetailed(true).setIncludeHighAccuracy(true);
            }
        },
        COARSE(50000) {
            @Override public RadioMapManagerApi.Options setOptions(RadioMapManagerApi.Options options) {
                return options.setIncludeGsm(true).setIncludeWcdma(true).setIncludeLte(true).setIncludeWifiCoarse(true);
            }
        },
        DETAILED(5000) {
            @Override public RadioMapManagerApi.Options setOptions(RadioMapManagerApi.Options options) {
                return options.setIncludeGsm(true).setIncludeWcdma(true).setIncludeLte(true).setIncludeWifiDetailed(true);
            }
        },
        SPARSE(20000) {
            @Override public RadioMapManagerApi.Options setOptions(RadioMapManagerApi.Options options) {
                return options.setIncludeGsm(true).setIncludeWcdma(true).setIncludeLte(true);
            }
        };

        public final int radiusInMeters;

        Type(int radiusInMeters) {
            this.radiusInMeters = radiusInMeters;
        }

        /** Fills in the radio-map kinds this type loads. */
        public abstract RadioMapManagerApi.Options setOptions(RadioMapManagerApi.Options options);
    }

    interface Job {
        Status getStatus();

        int getProgress();

        void cancel();
    }

    interface Listener {
        void onProgressUpdated(Job job);

        void onCompleted(Job job);
    }

    Job load(Listener listener, GeoCoordinate center, Type type);

    Job load(Listener listener, Venue venue);

    Job deleteAll(Listener listener);
}
