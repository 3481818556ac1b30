/*
 * Clamps an int or float into low..high inclusive; low is checked first, so it wins when low
 * exceeds high.
 */
package de.evrirel.onetouch.navigation.view;

class MathUtils {

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
