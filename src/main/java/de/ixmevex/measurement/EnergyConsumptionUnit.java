/*
 * Integer codes for energy units; code 0, kWh per 1000 km, is the base that
 * EnergyConsumptionMeasurement converts through.
 */
package de.ixmevex.measurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EnergyConsumptionUnit {
    int KWH_PER_1000KM = 0;
    int KWH_PER_100KM = 1;
    int KWH_PER_100MI = 2;
    int MI_PER_KWH = 3;
    int KM_PER_KWH = 4;
    int KWH_PER_MI = 5;
}
