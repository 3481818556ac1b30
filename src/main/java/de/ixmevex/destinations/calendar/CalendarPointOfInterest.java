/*
 * Extends the base point of interest with an event's start time, end time and all-day flag. Values
 * are set through the nested Builder, which turns Timestamps into epoch milliseconds, and the
 * getters turn the stored milliseconds back into Timestamps. equals and hashCode add the three
 * fields to the base comparison, so two calendar POIs with the same base data but different
 * occurrence times are not equal.
 */
package de.ixmevex.destinations.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.destinations.PointOfInterest;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.utility.util.Timestamp;

public class CalendarPointOfInterest extends PointOfInterest {
    /**
     * Fixed stream version for serialized instances; the nullable Long fields and the flag below
     * belong to the serialized form.
     */
    private static final long serialVersionUID = -4764029455150940251L;

    /**
     * Start time in epoch milliseconds, null when the builder got no Timestamp.
     */
    @Nullable
    private Long begin;
    @Nullable
    private Long end;
    private boolean isAllDay;

    /**
     * Protected, so instances come from Builder.build or a subclass; values are copied here, so
     * later builder calls do not change this object.
     */
    protected CalendarPointOfInterest(@NonNull CalendarPointOfInterest.Builder builder) {
        super(builder);
        this.begin = builder.begin;
        this.end = builder.end;
        this.isAllDay = builder.isAllDay;
    }

    @Nullable
    public Timestamp getBegin() {
        // Timestamp.from receives the raw Long, which may be null.
        return Timestamp.from(begin);
    }

    @Nullable
    public Timestamp getEnd() {
        return Timestamp.from(end);
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // getClass rather than instanceof means a calendar POI never equals a plain
        // PointOfInterest.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;

        CalendarPointOfInterest that = (CalendarPointOfInterest) obj;
        if (isAllDay != that.isAllDay) return false;
        if (begin != null ? !begin.equals(that.begin) : that.begin != null) return false;
        return end != null ? end.equals(that.end) : that.end == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same fields equals compares, multiplying by 31 at each step, so equal objects
        // get equal hashes; null times count as 0.
        int result = super.hashCode();
        result = 31 * result + (begin != null ? begin.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + (isAllDay ? 1 : 0);
        return result;
    }

    /**
     * Each override below narrows the return type so chained calls keep the calendar setters in
     * reach; the cast holds only while the base method returns this same builder.
     */
    public static class Builder extends PointOfInterest.Builder {

        @Nullable
        private Long begin;
        @Nullable
        private Long end;
        private boolean isAllDay;

        public Builder(@NonNull String provider) {
            super(provider);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder id(@Nullable String id) {
            return (CalendarPointOfInterest.Builder) super.id(id);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder latLong(double latitude, double longitude) {
            return (CalendarPointOfInterest.Builder) super.latLong(latitude, longitude);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder coordinate(@Nullable Coordinate coordinate) {
            return (CalendarPointOfInterest.Builder) super.coordinate(coordinate);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder street(@Nullable String street) {
            return (CalendarPointOfInterest.Builder) super.street(street);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder postal(@Nullable String postal) {
            return (CalendarPointOfInterest.Builder) super.postal(postal);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder locality(@Nullable String locality) {
            return (CalendarPointOfInterest.Builder) super.locality(locality);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder country(@Nullable String country) {
            return (CalendarPointOfInterest.Builder) super.country(country);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder countryCode(@Nullable String countryCode) {
            return (CalendarPointOfInterest.Builder) super.countryCode(countryCode);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder name(@Nullable String name) {
            return (CalendarPointOfInterest.Builder) super.name(name);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder provider(@NonNull String provider) {
            return (CalendarPointOfInterest.Builder) super.provider(provider);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder photoReferences(@Nullable String... photoReferences) {
            return (CalendarPointOfInterest.Builder) super.photoReferences(photoReferences);
        }

        @NonNull
        @Override
        public CalendarPointOfInterest.Builder formattedAddress(@Nullable String formattedAddress) {
            return (CalendarPointOfInterest.Builder) super.formattedAddress(formattedAddress);
        }

        @NonNull
        public Builder begin(@Nullable Timestamp begin) {
            // Stores milliseconds; a null Timestamp clears a value set earlier.
            this.begin = (begin != null) ? begin.getMillis() : null;
            return this;
        }

        @NonNull
        public Builder end(@Nullable Timestamp end) {
            this.end = (end != null) ? end.getMillis() : null;
            return this;
        }

        @NonNull
        public Builder isAllDay(boolean allDay) {
            isAllDay = allDay;
            return this;
        }

        @NonNull
        @Override
        public CalendarPointOfInterest build() {
            // build may be called again after more setter calls; each call makes a new object from
            // the current builder state.
            return new CalendarPointOfInterest(this);
        }
    }
}
