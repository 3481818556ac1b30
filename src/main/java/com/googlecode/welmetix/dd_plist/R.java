package com.googlecode.welmetix.dd_plist;

/**
 * Wrapper class for all the resources.
 */
public final class R {
}
