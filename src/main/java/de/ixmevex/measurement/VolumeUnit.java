/*
 * Int constants for volume units: litre multiples 0 to 4, cubic metric units 5 to 8 and the UK and
 * US gallons 9 and 10; @IntDef lets lint restrict annotated int parameters to these eleven values.
 */
package de.ixmevex.measurement;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({VolumeUnit.MILLILITER, VolumeUnit.CENTILITER, VolumeUnit.DECILITER, VolumeUnit.LITER, VolumeUnit.HECTOLITER,
        VolumeUnit.CUBIC_MILLIMETER, VolumeUnit.CUBIC_CENTIMETER, VolumeUnit.CUBIC_DECIMETER, VolumeUnit.CUBIC_METER,
        VolumeUnit.GALLON_UK, VolumeUnit.GALLON_US})
@Retention(RetentionPolicy.RUNTIME)
public @interface VolumeUnit {
    int MILLILITER = 0;
    int CENTILITER = 1;
    int DECILITER = 2;
    int LITER = 3;
    int HECTOLITER = 4;
    int CUBIC_MILLIMETER = 5;
    int CUBIC_CENTIMETER = 6;
    int CUBIC_DECIMETER = 7;
    int CUBIC_METER = 8;
    int GALLON_UK = 9;
    int GALLON_US = 10;
}
