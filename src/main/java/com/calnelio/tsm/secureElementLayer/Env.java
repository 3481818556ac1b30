package com.calnelio.tsm.secureElementLayer;

/**
 * Class which define context Environment.
 *
 */
public class Env {
    /** The Constant DEBUG. */
    public static final boolean DEBUG = false;
}
