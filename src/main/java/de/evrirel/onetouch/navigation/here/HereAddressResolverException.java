/*
 * Wraps a HERE search ErrorCode in an exception whose message ends with the code's name in
 * brackets, e.g. errorCode=[UNKNOWN].
 */
package de.evrirel.onetouch.navigation.here;

import android.support.annotation.NonNull;

import com.here.android.mpa.search.ErrorCode;

public class HereAddressResolverException extends Exception
{
    public HereAddressResolverException(@NonNull ErrorCode errorCode)
    {
        super("Error occurred while resolving a address errorCode=[" + errorCode.name() + "]");
    }
}
