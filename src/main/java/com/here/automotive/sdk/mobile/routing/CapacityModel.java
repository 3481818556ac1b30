package com.here.automotive.sdk.mobile.routing;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.here.android.mpa.routing.ConsumptionParameters;
import com.here.android.mpa.routing.DynamicPenalty;
import com.here.automotive.sdk.mobile.internal.charging.ChargingRoutes;
import com.here.automotive.sdk.mobile.routing.model.ChargerType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;

/**
 * The Capacity Model holds all parameters that are needed to determine the capacity consumption.
 */
public final class CapacityModel {
    /**
     * The model starts with a full battery, since the current and maximum capacity defaults are
     * equal.
     */
    public static final int DEFAULT_CURRENT_CAPACITY = 80000;
    public static final int DEFAULT_MAX_CAPACITY = 80000;
    public static final float DEFAULT_MIN_CAPACITY_THRESHOLD_PERCENTAGE = 10.0F;
    public static final float DEFAULT_MIN_CHARGING_PERCENTAGE = 80.f;
    public static final float DEFAULT_SEARCH_AREA_OFFSET_PERCENTAGE = DEFAULT_MIN_CAPACITY_THRESHOLD_PERCENTAGE;
    public static final int DEFAULT_SEARCH_RADIUS = 50000;

    public static final int DEFAULT_ASCENT_MULTIPLIER = 5;
    public static final double DEFAULT_DESCENT_MULTIPLIER = 0.8;
    public static final int DEFAULT_SPEED_TRESHOLD = 100;
    public static final double DEFAULT_EFFICIENCY_FACTOR = 1;

    /**
     * Must stay ascending by energy, as setPowerEnergyLevels requires; two adjacent entries share
     * 82_400, which the builder check would reject.
     */
    public static final List<ChargeLevel> DEFAULT_POWER_ENERGY_LEVELS = Arrays.asList(
            new ChargeLevel(0, 250_000),
            new ChargeLevel(64_400, 200_000),
            new ChargeLevel(76_300, 170_000),
            new ChargeLevel(82_400, 140_000),
            new ChargeLevel(82_400, 50_000),
            new ChargeLevel(108_800, 0));

    /**
     * Each pair is a speed in km/h and the consumption at that speed, later copied into
     * ConsumptionParameters.ConsumptionForSpeed.
     */
    public static final List<Pair<Integer, Double>> DEFAULT_TRAFFIC_SPEED_CONSUMPTION_MODEL
            = new ArrayList<Pair<Integer, Double>>() {{
        add(Pair.create(27, 0.388));
        add(Pair.create(45, 0.223));
        add(Pair.create(60, 0.186));
        add(Pair.create(75, 0.157));
        add(Pair.create(90, 0.182));
        add(Pair.create(100, 0.174));
        add(Pair.create(110, 0.201));
        add(Pair.create(120, 0.217));
        add(Pair.create(130, 0.233));
        add(Pair.create(250, 0.274));
    }};

    public static final List<Pair<Integer, Double>> DEFAULT_SPEED_CONSUMPTION_MODEL
            = new ArrayList<Pair<Integer, Double>>() {{
        add(Pair.create(27, 0.281));
        add(Pair.create(45, 0.358));
        add(Pair.create(60, 0.346));
        add(Pair.create(75, 0.203));
        add(Pair.create(90, 0.229));
        add(Pair.create(100, 0.197));
        add(Pair.create(110, 0.216));
        add(Pair.create(120, 0.205));
        add(Pair.create(130, 0.2));
        add(Pair.create(250, 0.243));
    }};

    public static final ChargingStationsForDistance DEFAULT_CHARGING_STATIONS_FOR_DISTANCE
            = new ChargingStationsForDistance(4, 1, 1200);


    /**
     * Each pair is handed to ConsumptionParameters.TrafficScale, so the first value of each pair
     * rises from 0.0 to 1.0.
     */
    public static final List<Pair<Double, Double>> DEFAULT_TRAFFIC_SCALES
            = new ArrayList<Pair<Double, Double>>() {{
        add(Pair.create(0.0, 0.0));
        add(Pair.create(0.3, 0.5));
        add(Pair.create(0.8, 0.95));
        add(Pair.create(1.0, 1.0));
    }};


    /**
     * The current capacity denotes how much capacity is left at the beginning of the route.
     */
    private int currentCapacity = DEFAULT_CURRENT_CAPACITY;

    /**
     * The maximum capacity of the vehicle.
     */
    private int maxCapacity = DEFAULT_MAX_CAPACITY;

    /**
     * Minimum capacity that has to be left if navigation finishes, in percentage of the max capacity.
     */
    private float minCapacityThresholdPercentage = 10.0F;
    /**
     * Minimum charging percentage that has to be reached on the suggested route to charge, in percentage of the maximum capacity
     */
    private float minChargingPercentage = 80.0F;
    /**
     * Offset of the search area, in percentage of the maximum capacity.
     */
    private float searchAreaOffsetPercentage = 10.0F;

    /**
     * Energy consumption model.
     */
    private ConsumptionParameters consumptionParameters;

    /**
     * Dynamic penalty used for routing.
     */
    private DynamicPenalty dynamicPenalty;

    /**
     * Max distance to charge from search start.
     */
    private int searchRadius = DEFAULT_SEARCH_RADIUS;

    /**
     * Level for the energy that the battery holds at a given power to charge
     */
    private List<ChargeLevel> powerEnergyLevels;

    private ChargingStationsForDistance chargingStationsForDistance;

    private double efficiencyFactor;

    /**
     * List of connectors that a vehicle can use.
     */
    private List<ChargerType.ConnectorType> acceptableConnectors;

    /**
     * Initializes the capacity model with default values.
     */
    private CapacityModel() {
        // Builds fresh consumption parameters for every model, so changing one model's parameters
        // does not affect another.
        initParameters();
        dynamicPenalty = new DynamicPenalty();
        chargingStationsForDistance = DEFAULT_CHARGING_STATIONS_FOR_DISTANCE;
        // The default list is shared by every model and is fixed-size, so it must not be modified
        // in place.
        powerEnergyLevels = DEFAULT_POWER_ENERGY_LEVELS;
        // Applied here, so a model without setEfficiencyFactor uses a factor of 1.
        efficiencyFactor = DEFAULT_EFFICIENCY_FACTOR;
        acceptableConnectors = new ArrayList<>();
    }

    public final int getCurrentCapacity() {
        return currentCapacity;
    }

    public final List<ChargeLevel> getPowerEnergyLevels() {
        return powerEnergyLevels;
    }

    public final double getEfficiencyFactor() {
        return efficiencyFactor;
    }

    public final int getMaxCapacity() {
        return maxCapacity;
    }

    public final float getMinCapacityThresholdPercentage() {
        return minCapacityThresholdPercentage;
    }

    public final float getMinChargingPercentage() {
        return minChargingPercentage;
    }

    public final float getSearchAreaOffsetPercentage() {
        return searchAreaOffsetPercentage;
    }

    public final ConsumptionParameters getConsumptionParameters() {
        return consumptionParameters;
    }

    /**
     * @deprecated this is an obsolete method.
     */
    @Deprecated
    public final int getSearchRadius() {
        return searchRadius;
    }

    public final DynamicPenalty getDynamicPenalty() {
        return dynamicPenalty;
    }

    public final ChargingStationsForDistance getChargingStationsForDistance() {
        return chargingStationsForDistance;
    }

    @NonNull
    public final List<ChargerType.ConnectorType> getAcceptableConnectors() {
        return acceptableConnectors;
    }

    private void initParameters() {
        consumptionParameters = new ConsumptionParameters();

        List<ConsumptionParameters.ConsumptionForSpeed> trafficSpeedParameters = new ArrayList<>();
        for (Pair<Integer, Double> parameterPair : DEFAULT_TRAFFIC_SPEED_CONSUMPTION_MODEL) {
            trafficSpeedParameters.add(
                    new ConsumptionParameters.ConsumptionForSpeed(
                            parameterPair.first, parameterPair.second));
        }
        consumptionParameters.setTrafficSpeedParameters(trafficSpeedParameters);

        List<ConsumptionParameters.ConsumptionForSpeed> speedParameters = new ArrayList<>();
        for (Pair<Integer, Double> parameterPair : DEFAULT_SPEED_CONSUMPTION_MODEL) {
            speedParameters.add(
                    new ConsumptionParameters.ConsumptionForSpeed(
                            parameterPair.first, parameterPair.second));
        }
        consumptionParameters.setSpeedParameters(speedParameters);

        consumptionParameters.setAscentMultiplier(DEFAULT_ASCENT_MULTIPLIER);
        consumptionParameters.setDescentMultiplier(DEFAULT_DESCENT_MULTIPLIER);
        consumptionParameters.setHighSpeedConsumptionEnabled(true);
        consumptionParameters.setHighSpeedConsumptionThresholdKmh(DEFAULT_SPEED_TRESHOLD);

        List<ConsumptionParameters.TrafficScale> scalingList = new ArrayList<>();
        for (Pair<Double, Double> scalingPair : DEFAULT_TRAFFIC_SCALES) {
            scalingList.add(
                    new ConsumptionParameters.TrafficScale(scalingPair.first, scalingPair.second));
        }
        consumptionParameters.setTrafficScale(scalingList);
    }

    @Override
    public final String toString() {
        return "CapacityModel{"
                + "currentCapacity=" + currentCapacity
                + ", maxCapacity=" + maxCapacity
                + ", minCapacityThresholdPercentage=" + minCapacityThresholdPercentage
                + ", minChargingPercentage=" + minChargingPercentage
                + ", searchAreaOffsetPercentage=" + searchAreaOffsetPercentage
                + ", consumptionParameters=" + describeParameters(consumptionParameters)
                + ", dynamicPenalty=" + dynamicPenalty
                + ", searchRadius=" + searchRadius
                + ", chargingStationsForDistance=" + chargingStationsForDistance
                + '}';
    }

    /**
     * Fails with a NullPointerException if the consumption parameters or their speed list were set
     * to null.
     */
    private static String describeParameters(final ConsumptionParameters consumptionParameters) {
        List<ConsumptionParameters.ConsumptionForSpeed> descrieParameters =
                consumptionParameters.getSpeedParameters();
        StringBuilder builder = new StringBuilder();
        for (ConsumptionParameters.ConsumptionForSpeed parameter : descrieParameters) {
            builder.append(parameter.getSpeedInKmH()).append(":").append(parameter.getConsumptionPerMeter()).append(";");
        }
        return "ConsumptionParameters{"
                + "accelerationMultiplier=" + consumptionParameters.getAccelerationMultiplier()
                + ", decelerationMultiplier=" + consumptionParameters.getDecelerationMultiplier()
                + ", ascentMultiplier=" + consumptionParameters.getAscentMultiplier()
                + ", descentMultiplier=" + consumptionParameters.getDescentMultiplier()
                + ", auxiliaryConsumption=" + consumptionParameters.getAuxiliaryConsumption()
                + ", trunTimeMultiplier=" + consumptionParameters.getTurnTimeMultiplier()
                + ", speedParameters=" + builder.toString()
                + '}';
    }

    /**
     * Set current capacity
     *
     * @param currentCapacity capacity left at the beginning of the route
     */
    public final void setCurrentCapacity(final int currentCapacity) {
        this.currentCapacity = currentCapacity;
    }

    /**
     * Setter for efficiency factor
     *
     * @param efficiencyFactor new efficiency factor
     */
    public final void setEfficiencyFactor(final double efficiencyFactor) {
        this.efficiencyFactor = efficiencyFactor;
    }

    /**
     * Pair of values that shows the power and energy level.
     * Battery level on the first position, battery charging level on the second
     */
    public static final class ChargeLevel {
        /**
         * Energy in the battery.
         */
        public double energy;
        /**
         * Charging level.
         */
        public double power;

        public ChargeLevel(double energy, double power) {
            this.energy = energy;
            this.power = power;
        }
    }

    public static class ChargingStationsForDistance {
        public int stationLimitBelowDistance;
        public int stationLimitAboveDistance;
        public int distanceInKm;

        public ChargingStationsForDistance(int stationLimitBelowDistance, int stationLimitAboveDistance,
                                           int distanceInKm) {
            this.stationLimitBelowDistance = stationLimitBelowDistance;
            this.stationLimitAboveDistance = stationLimitAboveDistance;
            this.distanceInKm = distanceInKm;
        }
    }

    /**
     * Builder for CapacityModel. Customize parameters with the setters and obtain the model by
     * invoking {@link CapacityModel.Builder#build()}.
     */

    public static final class Builder {
        /**
         * Every setter writes straight into this model, and build returns the same instance, so
         * using the builder after build changes a model that is already handed out.
         */
        private CapacityModel model = new CapacityModel();

        /**
         * The current capacity denotes how much capacity is left at the beginning of the route.
         */
        public final Builder setCurrentCapacity(final int currentCapacity) {
            model.currentCapacity = currentCapacity;
            return this;
        }

        /**
         * The maximum capacity of the vehicle.
         */
        public final Builder setMaxCapacity(final int maxCapacity) {
            model.maxCapacity = maxCapacity;
            return this;
        }

        /**
         * Minimum capacity that has to be left if navigation finishes, in percentage of the max
         * capacity.
         */
        public final Builder setMinCapacityThresholdPercentage(float percentage) {
            // Percentages are limited to the range 0 to 100 inclusive.
            Assert.assertTrue("Threshold percentage cannot be a negative number",
                    percentage >= 0f);
            Assert.assertTrue("Threshold cannot exceed maximum capacity",
                    percentage <= 100f);
            model.minCapacityThresholdPercentage = percentage;
            return this;
        }

        /**
         * Minimum charging percentage that have to be on suggested route.
         */
        public final Builder setMinChargingPercentage(float percentage) {
            Assert.assertTrue("Minimum charging percentage cannot be a negative number",
                    percentage >= 0F);
            Assert.assertTrue("Threshold cannot exceed maximum capacity",
                    percentage <= 100F);
            model.minChargingPercentage = percentage;
            return this;
        }

        /**
         * Offset of the search area, in percentage of the maximum capacity.
         */
        public final Builder setSearchAreaOffsetPercentage(float percentage) {
            Assert.assertTrue("Search area offset percentage cannot be a negative number",
                    percentage >= 0f);
            Assert.assertTrue("Search area offset cannot exceed maximum capacity",
                    percentage <= 100f);
            model.searchAreaOffsetPercentage = percentage;
            return this;
        }

        /**
         * Dynamic penalties define how roads and routes are weighted based on user defined an external parameters.
         * The dynamic penalties can be set on a full route calculation or on a partial route calculation
         */
        public final Builder setDynamicPenalty(DynamicPenalty dynamicPenalty) {
            model.dynamicPenalty = dynamicPenalty;
            return this;
        }

        /**
         * Energy consumption model describes energy consumption for different speeds and slopes.
         */
        public final Builder setConsumptionParameters(ConsumptionParameters consumptionParameters) {
            model.consumptionParameters = consumptionParameters;
            return this;
        }

        /**
         * Max distance to charge from the point of the calculation.
         *
         * @deprecated this is an obsolete method.
         */
        @Deprecated
        public final Builder setSearchRadius(int searchRadius) {
            Assert.assertTrue("Search radius cannot be a negative number",
                    searchRadius >= 0);
            model.searchRadius = searchRadius;
            return this;
        }

        /**
         * Pair of values that shows for what distance how many charging stations has to be shown.
         */
        public final Builder setChargingStationsForDistance(@NonNull ChargingStationsForDistance chargingStationsPerDistance) {
            Assert.assertNotNull("Pair cannot be null", chargingStationsPerDistance);
            model.chargingStationsForDistance = chargingStationsPerDistance;
            return this;
        }

        /**
         * Sets pairs of battery and charging level. The list has to contain at least two elements
         * and be strictly ascending by battery level.
         */
        public final Builder setPowerEnergyLevels(
                final List<ChargeLevel> powerEnergyLevels) {
            // The list must have at least two entries, so there is at least one interval between
            // them.
            Assert.assertTrue("Power energy levels should contain at leas two intervals",
                    powerEnergyLevels.size() > 1);

            // A run of equal energies also fails this check, because the order must be strictly
            // ascending.
            for (int i = 1; i < powerEnergyLevels.size(); i++) {
                if (powerEnergyLevels.get(i - 1).energy >= powerEnergyLevels.get(i).energy) {
                    throw new RuntimeException("List of power and energy levels must be ascending sorted by energy");
                }
            }

            // Copied so the new entry added below never changes the caller's list.
            model.powerEnergyLevels = new ArrayList<>(powerEnergyLevels);

            /**
             * Make sure there is at least one lookup interval below first threshold to cover entire charging power power/capacity range
             */
            if (model.powerEnergyLevels.get(0).energy > 0) {
                // Repeats the first power at energy 0, so for example [(10000, 90000), ...]
                // becomes [(0, 90000), (10000, 90000), ...].
                model.powerEnergyLevels.add(
                        0, new ChargeLevel(0, model.powerEnergyLevels.get(0).power)
                );
            }
            return this;
        }

        /**
         * List of connectors that will accept a given vehicle.
         */
        public final Builder setAcceptableConnectors(@NonNull final List<ChargerType.ConnectorType> connectors) {
            model.acceptableConnectors = new ArrayList<>(connectors);
            return this;
        }

        /**
         * Builds the capacity model that will be necessary for routing.
         */
        public final CapacityModel build() {
            // Checks that combine several fields run only here, since the setters may be called in
            // any order.
            Assert.assertTrue("Current capacity cannot exceed maximum capacity",
                    model.currentCapacity <= model.maxCapacity);
            // The charge curve has to reach the minimum charging capacity, or that level could
            // never be reached by charging.
            Assert.assertTrue("The highest energy value must be higher or equal minChargingPercentage",
                    model.powerEnergyLevels.get(model.powerEnergyLevels.size() - 1).energy >=
                            ChargingRoutes.getMinChargingCapacity(model));
            return model;
        }

    }
}
