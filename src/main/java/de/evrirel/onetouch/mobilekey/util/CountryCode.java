/*
 * Immutable, serializable pair of a country name and a "+"-prefixed calling code. Equality and
 * hashing use both fields. Ordering compares the digits after the first character as numbers, then
 * compares names. toString puts the code before the name.
 */
package de.evrirel.onetouch.mobilekey.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;

public class CountryCode implements Serializable, Comparable<CountryCode>
{
    private static final long serialVersionUID = -8512638738501512162L;

    @NonNull
    private final String countryName;

    @NonNull
    private final String countryCode;

    CountryCode(@NonNull String countryName, @NonNull String countryCode)
    {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    @NonNull
    public String getCountryName()
    {
        return countryName;
    }

    @NonNull
    public String getCountryCode()
    {
        return countryCode;
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CountryCode that = (CountryCode) o;

        return countryName.equals(that.countryName) && countryCode.equals(that.countryCode);

    }

    @Override
    public int hashCode()
    {
        int result = countryName.hashCode();
        result = 31 * result + countryCode.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return StringUtil.concatStringsWithWhitespace(countryCode, countryName);
    }

    @Override
    public int compareTo(@NonNull CountryCode o)
    {
        // The calling code must be one character followed by an int-parsable number, otherwise
        // parseInt throws NumberFormatException. Example: "+7" against "+49" gives 7 - 49 = -42,
        // so "+7" sorts first, where plain string order would put "+49" first.
        int result = Integer.parseInt(countryCode.substring(1)) - Integer.parseInt(o.countryCode.substring(1));
        if (result == 0)
            result = countryName.compareTo(o.countryName);
        return result;
    }
}
