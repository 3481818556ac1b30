/*
 * Adapts the radio map service to the RadioMapLoader interface by wrapping each load or delete
 * request in a job that is also the service's listener. A job's start submits the request, marks
 * the job PENDING and makes it the current job, which cancels the job that was current before.
 * Service callbacks then update progress and status, clear the current job and notify the caller's
 * listener. A load for an unlicensed type yields a job that is already ERROR_NOT_LICENSED and is
 * never submitted.
 */
package com.here.radiomap.loader;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.venues3d.Venue;
import com.here.android.positioning.radiomap.RadioMapLoader;
import com.here.services.radiomap.common.GeoArea;
import com.here.services.radiomap.manager.RadioMapManagerApi;
import com.here.services.radiomap.manager.RadioMapManagerListener;
import com.here.services.radiomap.manager.RadioMapManagerProvider;

import java.security.AccessControlException;
import java.util.List;

/**
 * Implementation of radio map loader that uses {@link com.here.radiomap.core.api.RadioMapService} to load radio maps.
 */
public class RadioMapLoaderImpl implements RadioMapLoader {
    private final com.here.radiomap.core.api.RadioMapService api;
    /**
     * Holds at most one job and is guarded by this object's lock through setCurrentJob and
     * clearCurrentJob.
     */
    private RadioMapLoader.Job currentJob;

    public RadioMapLoaderImpl(com.here.radiomap.core.api.RadioMapService api) {
        if (api == null) {
            throw new IllegalArgumentException("api is null");
        }

        this.api = api;
    }

    /**
     * Returns null when starting throws, an ERROR job when the service refuses the request, and a
     * NotLicensedJob when the type lacks a license. A null listener, center or type throws
     * IllegalArgumentException.
     */
    @Override public Job load(Listener listener, GeoCoordinate center, RadioMapLoader.Type type) {
        try {
            return new LoadJob(listener, center, type).start();
        } catch (AccessControlException ex) {
            return new NotLicensedJob();
        }
    }

    @Override public Job load(Listener listener, Venue venue) {
        if (venue == null) {
            throw new IllegalArgumentException("venue is null");
        }

        try {
            // An indoor load centred on the venue's bounding box. The area's size comes from the
            // INDOOR type, not from the venue.
            GeoCoordinate start = venue.getBoundingBox().getCenter();
            return new LoadJob(listener,start,RadioMapLoader.Type.INDOOR).start();
        } catch (AccessControlException ex) {
            return new NotLicensedJob();
        }
    }

    @Override public Job deleteAll(Listener listener) {
        return new DeleteAllJob(listener).start();
    }

    /**
     * The new request has already been submitted when this runs. Cancelling the old pending job
     * calls clearCurrentJob again under the same lock and notifies that job's listener. The
     * finally block installs the new job even if cancel throws.
     */
    private synchronized void setCurrentJob(Job job) {
        try {
            if (currentJob != null) {
                currentJob.cancel();
            }
        } finally {
            currentJob = job;
        }
    }

    /**
     * Clears only when the given job is still current, so a late callback from a replaced job does
     * not remove its successor.
     */
    private synchronized void clearCurrentJob(Job job) {
        if (job != null && job.equals(currentJob))  {
            currentJob = null;
        }
    }

    /**
     * Any service status other than Ok maps to ERROR.
     */
    private static Status toLoaderStatus(RadioMapManagerListener.Status status) {
        switch (status) {
            case Ok: return Status.OK;

            default:
                return Status.ERROR;
        }
    }

    abstract class BaseJob implements Job, RadioMapManagerListener {
        protected RadioMapLoader.Status status;
        private final Listener listener;
        private int progress;

        protected BaseJob(Listener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener is null");
            }

            this.listener = listener;
        }

        abstract boolean startRequest();

        /**
         * Returns this job as PENDING or ERROR, or null when startRequest throws, in which case
         * status stays null. Only an accepted request becomes the current job.
         */
        Job start() {
            BaseJob result = this;

            try {
                if (startRequest()) {
                    status = RadioMapLoader.Status.PENDING;
                    setCurrentJob(this);
                } else {
                    status = RadioMapLoader.Status.ERROR;
                }
            } catch (Exception ex) {
                result = null;
            }
            return result;
        }

        @Override public RadioMapLoader.Status getStatus() {
            return status;
        }

        @Override public int getProgress() {
            return progress;
        }

        /**
         * Only a PENDING job is cancelled, so a repeated call or a call after completion does
         * nothing. The caller's listener hears onCompleted with status CANCELLED.
         */
        @Override public void cancel() {
            if (status == RadioMapLoader.Status.PENDING) {
                api.cancelRequest(this);
                status = RadioMapLoader.Status.CANCELLED;

                clearCurrentJob(this);
                listener.onCompleted(this);
            }
        }

        @Override public void onProgress(int progress) {
            this.progress = progress;
            listener.onProgressUpdated(this);
        }

        /**
         * Progress is forced to 100 whatever the outcome, and the status comes from
         * toLoaderStatus.
         */
        @Override public void onUpdateCompleted(RadioMapManagerListener.Status status) {
            progress = 100;
            this.status = toLoaderStatus(status);

            clearCurrentJob(this);
            listener.onCompleted(this);
        }

        /**
         * These jobs do not use query results.
         */
        @Override public void onQueryCompleted(RadioMapManagerListener.Status status, long tilesInRegion) { }
    }

    class DeleteAllJob extends BaseJob {
        /**
         * Selects GSM, WCDMA, LTE, both Wi-Fi levels and high-accuracy data for deletion.
         */
        private final RadioMapManagerApi.Options options = new RadioMapManagerApi.Options()
            .setIncludeGsm(true)
            .setIncludeWcdma(true)
            .setIncludeLte(true)
            .setIncludeWifiCoarse(true)
            .setIncludeWifiDetailed(true)
            .setIncludeHighAccuracy(true);

        DeleteAllJob(Listener listener) {
            super(listener);
        }

        @Override boolean startRequest() {
            return api.requestDeleteAll(options, DeleteAllJob.this);
        }
    }

    class LoadJob extends BaseJob {
        private final List<GeoArea> geoAreas;
        private final RadioMapManagerApi.Options options;

        LoadJob(Listener listener, GeoCoordinate center, RadioMapLoader.Type type) throws AccessControlException {
            super(listener);

            if (center == null) {
                throw new IllegalArgumentException("center is null");
            }

            if (type == null) {
                throw new IllegalArgumentException("type is null");
            }

            if (!isLicensed(type)) {
                throw new AccessControlException("no license");
            }

            // Each side is twice the type's radius divided by 1000, so a radiusInMeters of 250
            // gives 0.5 for both size arguments.
            geoAreas = RadioMapManagerProvider.makeGeoArea(
                    center.getLatitude(),
                    center.getLongitude(),
                    (2.0 * type.radiusInMeters)/1000.0,
                    (2.0 * type.radiusInMeters)/1000.0);
            options = type.setOptions(new RadioMapManagerApi.Options());
        }

        @Override boolean startRequest() {
            return api.requestUpdate(geoAreas, options, LoadJob.this);
        }

        /**
         * Indoor and the three outdoor types check separate licenses. Any other type value stays
         * unlicensed.
         */
        private boolean isLicensed(RadioMapLoader.Type type) {
            boolean result = false;

            switch (type) {
                case INDOOR: {
                    result = com.here.radiomap.core.RadioMapLicense.isIndoorLicensed();
                    break;
                }

                case COARSE:
                case DETAILED:
                case SPARSE: {
                    result = com.here.radiomap.core.RadioMapLicense.isOutdoorLicensed();
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Returned instead of a started request. Its listener ignores callbacks, start is never
     * called, and because its status is never PENDING, cancel does nothing.
     */
    class NotLicensedJob extends BaseJob {
        NotLicensedJob() {
            super(new Listener() {
                @Override public void onProgressUpdated(Job job) { }
                @Override public void onCompleted(Job job) { }
            });

            status = RadioMapLoader.Status.ERROR_NOT_LICENSED;
        }

        @Override boolean startRequest() {
            return false;
        }
    }
}
