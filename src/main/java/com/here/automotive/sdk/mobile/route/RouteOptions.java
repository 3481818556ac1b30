package com.here.automotive.sdk.mobile.route;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;

/**
 * Immutable configuration class describing the settings of a route calculation request.
 * <br>
 * This class uses the builder pattern for creating instances.<br>
 * An {@code RouteOptions} instance cannot be created directly, but requires the usage
 * of a {@link RouteOptions.Builder}.
 *
 * @see RouteBuilder
 */
public final class RouteOptions implements Parcelable, Serializable {

    /**
     * Exclude the CREATOR field, need for the android serialization framework
     *
     */
    public static final Parcelable.Creator<RouteOptions> CREATOR = new Parcelable.Creator<RouteOptions>() {
        @Override
        public RouteOptions createFromParcel(Parcel source) {
            return new RouteOptions(source);
        }

        @Override
        public RouteOptions[] newArray(int size) {
            return new RouteOptions[size];
        }
    };

    /**
     * Represents the options which can be enabled or disabled in a {@link RouteOptions} instance.
     */
    public enum Option {
        MOTORWAYS,
        TOLL_ROADS,
        FERRIES,
        TUNNELS,
        UNPAVED_ROADS,
        MOTORAIL_TRAINS,
        VIGNETTE,
        CONGESTION_CHARGE,
        CARPOOL
    }

    /**
     * This class is used to create new {@code RouteOptions} instances which represent
     * the settings for the calculation of a route.
     * <p>
     * It provides a rather convenient method to switch on and off the different options.
     */
    public static final class Builder {
        /**
         * The remembered enabled options, everything else is switched off.
         */
        private Set<Option> enabledOptions = new HashSet<Option>();

        /**
         * Create a new builder with all options enabled.
         */
        public Builder() {
            // A new builder starts with every option on; call disableAll first to opt in to
            // specific ones.
            enableAll();
        }

        /**
         * Create a new builder based on an existing {@link RouteOptions} instance.
         *
         * @param routeOptions  An existing {@link RouteOptions} instance.
         */
        public Builder(RouteOptions routeOptions) {
            // Copies the set, so changes to this builder do not alter the source instance.
            enabledOptions.addAll(routeOptions.options);
        }

        /**
         * Sets which {@link Option} should be contained in the {@link RouteOptions}
         * to be built.
         *
         * @param option  {@link Option} to turn on or off
         * @param enabled {@code true} if the functionality of the selected {@link Option}
         *                should be used.
         */
        public Builder setEnabled(Option option, boolean enabled) {
            if (enabled) {
                enabledOptions.add(option);
            } else {
                enabledOptions.remove(option);
            }

            return this;
        }

        /**
         * Switch off all {@link Option}s.
         */
        public Builder disableAll() {
            enabledOptions.clear();

            return this;
        }

        /**
         * Enables every {@link Option}
         */
        public Builder enableAll() {
            enabledOptions.addAll(Arrays.asList(Option.values()));

            return this;
        }

        /**
         * Build the {@link RouteOptions} with the currently enabled options.
         *
         * @return The new {@link RouteOptions} instance
         */
        public RouteOptions build() {
            // Hands a copy of the set to the instance, keeping it immutable after later builder
            // calls.
            return new RouteOptions(new HashSet<Option>(enabledOptions));
        }
    }

    /**
     * Actual switches.
     */
    private Set<Option> options = new HashSet<Option>();

    /**
     * Exclude in documentation, needed for the parcelable but not for the lib consumer.
     *
     * @exclude
     * @param source The parcel to read the options from.
     */
    protected RouteOptions(Parcel source) {
        options = new HashSet<>();
        // Order in the parcel does not matter, since the list is read back into a set.
        options.addAll(source.readArrayList(Option.class.getClassLoader()));
    }

    /**
     * Constructor.
     *
     * @param options The options to set.
     */
    private RouteOptions( @NonNull Set<Option> options) {
        Assert.assertNotNull("RouteOptions must not be null", options);
        this.options = options;
    }

    /**
     * Check if the given {@code option} is enabled for this {@link RouteOptions} instance.
     *
     * @param option The {@link Option} to check.
     */
    public boolean isEnabled( @Nullable Option option) {
        // A null option counts as disabled instead of throwing.
        return null != option && options.contains(option);
    }

    /**
     * Get a set of all currently enabled options.
     *
     * @return A set of all enabled {@link Option}s.
     */
    @NonNull
    public Set<Option> getEnabledOptions() {
        // A read-only view, so callers cannot change this instance's switches.
        return Collections.unmodifiableSet(options);
    }

    /**
     * Check for equality of routeOptions
     *
     * @param o     The {@link Object} to compare to
     * @return      A boolean indicating if the two objects are equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteOptions)) return false;

        RouteOptions that = (RouteOptions) o;

        return options != null ? options.equals(that.options) : that.options == null;

    }

    @Override
    public int hashCode() {
        return options != null ? options.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RouteOptions{" +
                "options=" + options +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sets cannot be written directly, so the options travel as a list and are turned back
        // into a set on read.
        dest.writeList(new ArrayList<>(this.options));
    }
}
