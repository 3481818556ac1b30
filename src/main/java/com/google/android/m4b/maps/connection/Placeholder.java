/*
 * Empty class with no fields or methods.
 */
package com.google.android.m4b.maps.connection;

public class Placeholder {

}
