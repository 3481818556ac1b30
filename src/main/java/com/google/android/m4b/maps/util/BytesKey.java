/*
 * Compares keys by their int and by the contents of their byte arrays, and hashCode mixes the same
 * two values, so equal keys hash alike.
 */
package com.google.android.m4b.maps.util;

import java.util.Arrays;

final class BytesKey
{
    int number;
    byte[] bytes;

    @Override
    public final boolean equals(Object obj)
    {
        return obj == this ||
               obj instanceof BytesKey && number == ((BytesKey) obj).number &&
                   Arrays.equals(bytes, ((BytesKey) obj).bytes);
    }

    @Override
    public final int hashCode()
    {
        return (number + 527) * 31 + Arrays.hashCode(bytes);
    }
}
