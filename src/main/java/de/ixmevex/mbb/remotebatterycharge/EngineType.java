/*
 * String constants naming engine types; CruisingRangeStatus passes backend strings into
 * EngineStatus without comparing them against these values.
 */
package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined to represent the engine type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EngineType {
    String PETROL = "typeIsPetrol";
    String GAS = "typeIsGas";
    String CNG = "gasCNG";
    String LPG = "gasLPG";
    String ELECTRIC = "typeIsElectric";
    String GASOLINE = "petrolGasoline";
    String DIESEL = "petrolDiesel";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
