/*
 * Holds three user audio preferences (a volume offset, a surround flag and a 3D sound level) and
 * starts them at offset 0, surround on and level MID. The offset and 3D setters check their ranges
 * and throw on bad input; the surround setter takes any value. The nested annotation supplies the
 * four 3D level constants, which the field, getter and setter are tagged with.
 */
package de.ixmevex.rhmi.client.audio;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioSettings {
    /**
     * The offset is bounded to -13..13 inclusive, so the default of 0 sits at the midpoint.
     */
    private static final int MIN_VOLUME_OFFSET = -13;
    private static final int MAX_VOLUME_OFFSET = 13;

    @IntRange(from = MIN_VOLUME_OFFSET, to = MAX_VOLUME_OFFSET)
    private int volumeOffset;
    private boolean surroundSound;
    @ThreeDimensionalSound
    private int threeDimensionalSound;

    public AudioSettings() {
        volumeOffset = 0;
        surroundSound = true;
        threeDimensionalSound = ThreeDimensionalSound.MID;
    }

    /**
     * IntRange only informs lint, so these checks are what enforce the range at runtime; for
     * example 14 fails the upper check and throws IllegalArgumentException.
     */
    public void setVolumeOffset(@IntRange(from = MIN_VOLUME_OFFSET, to = MAX_VOLUME_OFFSET) int offset) {
        if (offset < MIN_VOLUME_OFFSET) {
            throw new IllegalArgumentException("Offset is lower than " + MIN_VOLUME_OFFSET);
        } else if (offset > MAX_VOLUME_OFFSET) {
            throw new IllegalArgumentException("Offset is higher than " + MAX_VOLUME_OFFSET);
        }
        this.volumeOffset = offset;
    }

    @IntRange(from = MIN_VOLUME_OFFSET, to = MAX_VOLUME_OFFSET)
    public int getVolumemOffset() {
        return volumeOffset;
    }

    @ThreeDimensionalSound
    public int get3DSound() {
        return threeDimensionalSound;
    }

    public void set3DSound(@ThreeDimensionalSound int threeDimensionalSound) {
        // The check compares numerically, so every value from 0 (OFF) to 3 (HIGH) passes and
        // anything outside throws.
        if (threeDimensionalSound < ThreeDimensionalSound.OFF ||
            threeDimensionalSound > ThreeDimensionalSound.HIGH) {
            throw new IllegalArgumentException("Invalid value for 3D sound: " + threeDimensionalSound);
        }
        this.threeDimensionalSound = threeDimensionalSound;
    }

    public boolean getSurroundSound() {
        return surroundSound;
    }

    public void setSurroundSound(boolean surroundSound) {
        this.surroundSound = surroundSound;
    }

    @Override
    public String toString() {
        return "AudioSettings{" +
                "volumeOffset=" + volumeOffset +
                ", surroundSound=" + surroundSound +
                ", threeDimensionalSound=" + threeDimensionalSound +
                '}';
    }

    /**
     * Runtime retention keeps the annotation visible to reflection, and its int constants are the
     * allowed 3D levels.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ThreeDimensionalSound {
        int OFF = 0;
        int LOW = 1;
        int MID = 2;
        int HIGH = 3;
    }
}
