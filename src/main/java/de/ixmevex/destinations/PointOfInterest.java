package de.ixmevex.destinations;

import android.location.Location;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.geokit.Coordinate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class which represents a POI. All POIs should have an ID which may not be unique
 * within a service provider or across all providers. If the ID is null this POI was
 * generated locally, like from a map touch. In that case the providerId should still
 * be set to a sensible value either indicating the source (map, search, ...).
 */
public class PointOfInterest implements Serializable {

    private final static long serialVersionUID = 3827245030027055447L;

    /**
     * This field is never set in the shown code, so it stays 0. It is still part of both equals
     * and hashCode, so any subclass that assigns it must keep the two in step.
     */
    protected int hashCode;
    @NonNull
    protected List<String> photoReferences = new ArrayList<>(0);
    @Nullable
    protected String id;
    @Nullable
    protected Coordinate coordinate;
    @Nullable
    protected String street;
    @Nullable
    protected String postal;
    @Nullable
    protected String city;
    @Nullable
    protected String locality;
    @Nullable
    protected String country;
    @Nullable
    protected String countryCode;
    @Nullable
    protected String name;
    @Nullable
    private String formattedAddress;
    @NonNull
    protected String provider;


    /**
     * Copies the builder's fields by reference, not by value. The photo list can be the fixed-size
     * list made by Arrays.asList, which is backed by the caller's array.
     */
    protected PointOfInterest(@NonNull Builder builder) {
        this.id = builder.id;
        this.coordinate = builder.coordinate;
        this.street = builder.street;
        this.postal = builder.postal;
        this.city = builder.city;
        this.locality = builder.locality;
        this.country = builder.country;
        this.countryCode = builder.countryCode;
        this.name = builder.name;
        this.provider = builder.provider;
        this.photoReferences = builder.photoReferences;
        this.formattedAddress = builder.formattedAddress;
    }

    /**
     * @return The identifying string id of this POI, if any
     */
    @Nullable
    public String getId() {
        return id;
    }

    /**
     * @return The geo coordinate for this POI
     */
    @Nullable
    public Coordinate getCoordinate() {
        return coordinate;
    }

    /**
     * @return The street name for this POI (if generated from street search)
     */
    @Nullable
    public String getStreet() {
        return street;
    }

    /**
     * @return The postal code for this POI if available
     */
    @Nullable
    public String getPostal() {
        return postal;
    }

    /**
     * @return The city for this POI if available
     */
    @Nullable
    public String getCity() {
        return city;
    }

    /**
     * @return The locality for this POI if available
     */
    @Nullable
    public String getLocality() {
        return locality;
    }

    /**
     * @return The country for this POI if available
     */
    @Nullable
    public String getCountry() {
        return country;
    }

    /**
     * @return The country code for the country this POI is in if available
     */
    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @return The name of this POI - used by displays and as main search result (i.e. "McDonalds")
     */
    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    /**
     * @return The provider id which generated this POI
     */
    @NonNull
    public String getProvider() {
        return provider;
    }


    @NonNull
    public List<String> getPhotoReferences() {
        // Returns a copy, so callers cannot change this POI's list through it. Changes to the
        // array it was built from still show through.
        return new ArrayList<>(photoReferences);
    }

    /**
     * @return The formatted address of the {@link PointOfInterest} if the provider set it
     */
    @Nullable
    public String getFormattedAddress() {
        return formattedAddress;
    }

    /**
     * @param other The destination to calculate the distance to
     * @return The normal distance to {@code other} in meters, -1 if unknown
     */
    public float getDistanceTo(@NonNull PointOfInterest other) {
        // Both POIs need a coordinate. Otherwise the result is -1, which is below every real
        // distance.
        if (coordinate != null && other.coordinate != null) {
            // Location.distanceBetween writes the initial distance into result[0], and later slots
            // hold the bearings if the array is longer. One slot is enough here.
            float[] result = new float[1];
            Location.distanceBetween(
                    coordinate.getLatitude(), coordinate.getLongitude(),
                    other.coordinate.getLatitude(), other.coordinate.getLongitude(),
                    result);
            return result[0];
        } else return -1;
    }

    /**
     * @param latitude  The latitude of the destination to calculate the distance to
     * @param longitude The longitude of the destination to calculate the distance to
     * @return The normal distance to {@code latitude, longitude} in meters, -1 if unknown
     */
    public float getDistanceTo(double latitude, double longitude) {
        if (coordinate != null) {
            float[] result = new float[1];
            Location.distanceBetween(
                    coordinate.getLatitude(), coordinate.getLongitude(),
                    latitude, longitude,
                    result);
            return result[0];
        } else return -1;
    }

    @Override
    public String toString() {
        return "PointOfInterest{id='" + id + '\'' + ", coordinate=" + coordinate + ", name='" + name + '\'' + '}';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes keeps subclass instances from equaling a base-class instance,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PointOfInterest that = (PointOfInterest) o;

        // Compares the same fields that hashCode mixes in, and every one must match. Two POIs from
        // different providers are never equal, even with the same id.
        return hashCode == that.hashCode &&
                (id != null ? id.equals(that.id) : that.id == null) &&
                (coordinate != null ? coordinate.equals(that.coordinate) : that.coordinate == null) &&
                (street != null ? street.equals(that.street) : that.street == null) &&
                (postal != null ? postal.equals(that.postal) : that.postal == null) &&
                (city != null ? city.equals(that.city) : that.city == null) &&
                (locality != null ? locality.equals(that.locality) : that.locality == null) &&
                (country != null ? country.equals(that.country) : that.country == null) &&
                (countryCode != null ? countryCode.equals(that.countryCode) : that.countryCode == null) &&
                (name != null ? name.equals(that.name) : that.name == null) &&
                provider.equals(that.provider) &&
                photoReferences.equals(that.photoReferences) &&
                (formattedAddress != null ? formattedAddress.equals(that.formattedAddress) : that.formattedAddress == null);

    }

    @Override
    public int hashCode() {
        // The standard 31 multiplier scheme, with null fields counting as 0. Any field added to
        // equals must also be added here, or equal objects could hash differently.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (coordinate != null ? coordinate.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (postal != null ? postal.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (locality != null ? locality.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + provider.hashCode();
        result = 31 * result + photoReferences.hashCode();
        result = 31 * result + (formattedAddress != null ? formattedAddress.hashCode() : 0);
        // Mixes in the stored field named hashCode, not this method's own result.
        result = 31 * result + hashCode;
        return result;
    }

    public static class Builder {

        protected String id;
        @Nullable
        protected Coordinate coordinate;
        protected String street;
        protected String postal;
        protected String city;
        protected String locality;
        @Nullable
        protected String country;
        @Nullable
        protected String countryCode;
        @Nullable
        protected String name;
        /**
         * Starts as the value passed to the constructor, so it is non-null as long as callers
         * respect the annotation.
         */
        @NonNull
        protected String provider;
        @NonNull
        protected List<String> photoReferences = new ArrayList<>(0);
        @Nullable
        private String formattedAddress;

        /**
         * Create a builder for a {@link PointOfInterest} of the named provider
         *
         * @param provider Valid provider name
         */
        public Builder(@NonNull String provider) {
            this.provider = provider;
        }

        /**
         * Set the optional unique ID for this POI (must be unique within the same provider)
         *
         * @param id Unique POI id
         * @return This builder
         */
        public Builder id(@Nullable String id) {
            this.id = id;

            return this;
        }

        /**
         * Common POI builder convenience method
         *
         * @param latitude  Valid POI latitude
         * @param longitude Valid POI longitude
         */
        public Builder latLong(@FloatRange(from = -90.0, to = 90.0) double latitude,
                               @FloatRange(from = -180.0, to = 180.0) double longitude) {
            // A convenience that wraps the two numbers in a Coordinate. The annotation ranges are
            // only lint hints and are not checked at runtime.
            return coordinate(Coordinate.getCoordinate(latitude, longitude));
        }

        /**
         * Set the main coordinate for this POI.
         *
         * @param coordinate The coordinate value
         * @return This builder
         */
        public Builder coordinate(@Nullable Coordinate coordinate) {
            this.coordinate = coordinate;

            return this;
        }

        /**
         * Set the optional street name for this POI.
         *
         * @param street The new street name
         * @return This builder
         */
        public Builder street(@Nullable String street) {
            this.street = street;

            return this;
        }

        /**
         * Set the optional postal code for this POI.
         *
         * @param postal The new postal code
         * @return This builder
         */
        public Builder postal(@Nullable String postal) {
            this.postal = postal;

            return this;
        }

        /**
         * Set the optional city name for this POI.
         *
         * @param city The new city name
         * @return This builder
         */
        public Builder city(@Nullable String city) {
            this.city = city;

            return this;
        }

        /**
         * Set the optional locality for this POI. For example can be the city when country
         * is {@code Deutschland} and location is in {@code Bayern}.
         *
         * @param locality The new locality name
         * @return This builder
         */
        public Builder locality(@Nullable String locality) {
            this.locality = locality;

            return this;
        }

        /**
         * Set the optional country name for this POI.
         *
         * @param country The new country name
         * @return This builder
         */
        public Builder country(@Nullable String country) {
            this.country = country;

            return this;
        }

        /**
         * Set the optional country code for this POI. This should follow 2 letter ISO 3166-1 if possible.
         *
         * @param countryCode The new country code
         * @return This builder
         */
        public Builder countryCode(@Nullable String countryCode) {
            this.countryCode = countryCode;

            return this;
        }

        /**
         * Set the optional POI name
         *
         * @param name The new POI name
         * @return This builder
         */
        public Builder name(@Nullable String name) {
            this.name = name;

            return this;
        }


        /**
         * Set the non-null provider name, assigned from factories
         *
         * @param provider Valid provider name
         * @return This builder
         */
        public Builder provider(@NonNull String provider) {
            this.provider = provider;

            return this;
        }

        /**
         * Set a list of references inside a client implementations provider that point to this POI.
         *
         * @param photoReferences Valid photo references bound to the provider
         * @return This builder
         */
        @NonNull
        public Builder photoReferences(@Nullable String... photoReferences) {
            // Passing null keeps the earlier list instead of clearing it. An empty call still
            // replaces it with an empty list.
            if (photoReferences != null) {
                this.photoReferences = Arrays.asList(photoReferences);
            }

            return this;
        }

        /**
         * Sets the formatted address for the {@link PointOfInterest}
         *
         * @param formattedAddress Formatted address as a line
         * @return Builder instance
         */
        public Builder formattedAddress(@Nullable String formattedAddress) {
            // Passing null does not clear an address that was set earlier. Once set, this field
            // can only be replaced by another non-null value.
            if (formattedAddress != null) {
                this.formattedAddress = formattedAddress;
            }

            return this;
        }

        /**
         * Transforms the current state of this builder to immutable POI object.
         *
         * @return POI representing the currently set values
         */
        public PointOfInterest build() {
            // Each call makes a new POI but shares the current photo list. Builder changes made
            // afterwards do not affect POIs already built.
            return new PointOfInterest(this);
        }
    }

}
