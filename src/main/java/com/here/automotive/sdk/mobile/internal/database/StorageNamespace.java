/*
 * Declares an empty final class with no members.
 */
package com.here.automotive.sdk.mobile.internal.database;

public final class StorageNamespace {}
