/*
 * The kind of current a charging point supplies, parcelled by ordinal.
 */
package com.here.automotive.sdk.mobile.place;

public enum CurrentType {
    UNKNOWN, AC, DC
}
