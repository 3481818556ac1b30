// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds consumption settings only. Route.getConsumption here ignores them and returns null, where
 * the SDK works out energy use from them. Acceleration, deceleration, auxiliary and turn-time
 * values have no setter, so their getters always give 0.
 */
public class ConsumptionParameters {
    public static class ConsumptionForSpeed {
        private final int speedInKmH;
        private final double consumptionPerMeter;

        public ConsumptionForSpeed(int speedInKmH, double consumptionPerMeter) {
            this.speedInKmH = speedInKmH;
            this.consumptionPerMeter = consumptionPerMeter;
        }

        public int getSpeedInKmH() {
            return speedInKmH;
        }

        public double getConsumptionPerMeter() {
            return consumptionPerMeter;
        }
    }

    public static class TrafficScale {
        private final double speedInKmH;
        private final double scale;

        public TrafficScale(double speedInKmH, double scale) {
            this.speedInKmH = speedInKmH;
            this.scale = scale;
        }
    }

    private List<ConsumptionForSpeed> speedParameters = new ArrayList<>();
    private List<ConsumptionForSpeed> trafficSpeedParameters = new ArrayList<>();
    private List<TrafficScale> trafficScale = new ArrayList<>();
    private double ascentMultiplier;
    private double descentMultiplier;
    private double accelerationMultiplier;
    private double decelerationMultiplier;
    private double auxiliaryConsumption;
    private double turnTimeMultiplier;
    private boolean highSpeedConsumptionEnabled;
    private int highSpeedConsumptionThresholdKmh;

    public void setSpeedParameters(List<ConsumptionForSpeed> parameters) {
        speedParameters = parameters;
    }

    public List<ConsumptionForSpeed> getSpeedParameters() {
        return speedParameters;
    }

    public void setTrafficSpeedParameters(List<ConsumptionForSpeed> parameters) {
        trafficSpeedParameters = parameters;
    }

    public void setTrafficScale(List<TrafficScale> scale) {
        trafficScale = scale;
    }

    public void setAscentMultiplier(double multiplier) {
        ascentMultiplier = multiplier;
    }

    public double getAscentMultiplier() {
        return ascentMultiplier;
    }

    public void setDescentMultiplier(double multiplier) {
        descentMultiplier = multiplier;
    }

    public double getDescentMultiplier() {
        return descentMultiplier;
    }

    public double getAccelerationMultiplier() {
        return accelerationMultiplier;
    }

    public double getDecelerationMultiplier() {
        return decelerationMultiplier;
    }

    public double getAuxiliaryConsumption() {
        return auxiliaryConsumption;
    }

    public double getTurnTimeMultiplier() {
        return turnTimeMultiplier;
    }

    public void setHighSpeedConsumptionEnabled(boolean enabled) {
        highSpeedConsumptionEnabled = enabled;
    }

    public void setHighSpeedConsumptionThresholdKmh(int threshold) {
        highSpeedConsumptionThresholdKmh = threshold;
    }
}
