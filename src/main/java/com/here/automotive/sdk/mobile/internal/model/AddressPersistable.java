/*
 * Holds one postal address as a row model that can also be sent between Android components as a
 * Parcelable. It has ten nullable address strings, an integer local id, and a reference to the
 * owning place. The copy constructor, equals, hashCode and toString all work on the ten strings
 * only. The parcel form carries the local id and the ten strings, and both the writer and the
 * Parcel constructor must keep the same order. The place reference is never parcelled or copied,
 * so it must be set again before getPlaceLocalId is called.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import junit.framework.Assert;

/**
 * Extends the DBFlow BaseModel, so saving goes through that library, and reports its owning
 * place's local id through PlaceEntity.Versioned.
 */
public class AddressPersistable extends BaseModel implements Parcelable,
                   PlaceEntity.Versioned
{
    /**
     * Row identity. It goes into the parcel but is left out of equals, hashCode and the copy
     * constructor, so two rows with the same address text compare equal.
     */
    public int localId;
    /**
     * Owning place. It is not written to the parcel, so an unparcelled instance has it null until
     * a caller assigns it.
     */
    public PlaceEntity place;

    /**
     * Default constructor.
     */
    public AddressPersistable()
    {
    }

    /**
     * Constructor that initializes internal fields from those of the given reference.
     *
     * @param reference reference address.
     */
    public AddressPersistable(@NonNull final AddressPersistable reference)
    {
        // junit's assertNotNull throws AssertionFailedError when the reference is null, so nothing
        // is copied from a null source.
        Assert.assertNotNull("Reference must not be null", reference);

        // Copies only the ten address strings, and the Strings are immutable, so sharing them is
        // harmless. localId stays 0 and place stays null, so the copy counts as an unsaved address
        // not yet tied to a place.
        city = reference.city;
        country = reference.country;
        countryCode = reference.countryCode;
        postalCode = reference.postalCode;
        county = reference.county;
        state = reference.state;
        district = reference.district;
        street = reference.street;
        house = reference.house;
        text = reference.text;
    }

    /**
     * Returns the city.
     *
     * @return city.
     */
    @Nullable
    public final String getCity()
    {
        return city;
    }

    /**
     * Sets the city.
     *
     * @param city city to set.
     */
    public final void setCity(@Nullable final String city)
    {
        this.city = city;
    }

    /**
     * Returns the country.
     *
     * @return country.
     */
    @Nullable
    public final String getCountry()
    {
        return country;
    }

    /**
     * Sets the country.
     *
     * @param country country to set.
     */
    public final void setCountry(@Nullable final String country)
    {
        this.country = country;
    }

    /**
     * Returns the country code.
     *
     * @return country code.
     */
    @Nullable
    public final String getCountryCode()
    {
        return countryCode;
    }

    /**
     * Sets the country code.
     *
     * @param countryCode country code to set.
     */
    public final void setCountryCode(@Nullable final String countryCode)
    {
        this.countryCode = countryCode;
    }

    /**
     * Returns the postal code.
     *
     * @return postal code.
     */
    @Nullable
    public final String getPostalCode()
    {
        return postalCode;
    }

    /**
     * Sets the postal.
     *
     * @param postalCode postal to set.
     */
    public final void setPostalCode(@Nullable final String postalCode)
    {
        this.postalCode = postalCode;
    }

    /**
     * Returns the county.
     *
     * @return county.
     */
    @Nullable
    public final String getCounty()
    {
        return county;
    }

    /**
     * Sets the county.
     *
     * @param county county to set.
     */
    public final void setCounty(@Nullable final String county)
    {
        this.county = county;
    }

    /**
     * Returns the state.
     *
     * @return state.
     */
    @Nullable
    public final String getState()
    {
        return state;
    }

    /**
     * Sets the state.
     *
     * @param state state to set.
     */
    public final void setState(@Nullable final String state)
    {
        this.state = state;
    }

    /**
     * Returns the address' district name.
     *
     * @return district name.
     */
    @Nullable
    public final String getDistrict()
    {
        return district;
    }

    /**
     * Sets address' district name.
     *
     * @param district district name to set.
     */
    public final void setDistrict(@Nullable final String district)
    {
        this.district = district;
    }

    /**
     * Returns the street.
     *
     * @return street.
     */
    @Nullable
    public final String getStreet()
    {
        return street;
    }

    /**
     * Sets the street.
     *
     * @param street street to set.
     */
    public final void setStreet(@Nullable final String street)
    {
        this.street = street;
    }

    /**
     * Returns the house number.
     *
     * @return house number.
     */
    @Nullable
    public final String getHouse()
    {
        return house;
    }

    /**
     * Sets the house number.
     *
     * @param house house number to set.
     */
    public final void setHouse(@Nullable final String house)
    {
        this.house = house;
    }

    /**
     * Returns the free-form representation.
     *
     * @return free-form representation.
     */
    @Nullable
    public final String getText()
    {
        return text;
    }

    /**
     * Sets the free-form representation.
     *
     * @param text free-form representation to set.
     */
    public final void setText(@Nullable final String text)
    {
        this.text = text;
    }

    @Override
    public final long getPlaceLocalId()
    {
        // place must be set before calling this or it throws a null pointer exception.
        return place.localId;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other) {
            // Uses instanceof rather than a class check, so an instance of a subclass can compare
            // equal to this one. Each field is compared null-safely: two nulls match, but a null
            // never matches a value.
            return other instanceof AddressPersistable
                    && (city != null
                        ? city.equals(((AddressPersistable) other).city)
                        : ((AddressPersistable) other).city == null)
                    && (country != null
                        ? country.equals(((AddressPersistable) other).country)
                        : ((AddressPersistable) other).country == null)
                    && (countryCode != null
                        ? countryCode.equals(((AddressPersistable) other).countryCode)
                        : ((AddressPersistable) other).countryCode == null)
                    && (postalCode != null
                        ? postalCode.equals(((AddressPersistable) other).postalCode)
                        : ((AddressPersistable) other).postalCode == null)
                    && (county != null
                        ? county.equals(((AddressPersistable) other).county)
                        : ((AddressPersistable) other).county == null)
                    && (state != null
                        ? state.equals(((AddressPersistable) other).state)
                        : ((AddressPersistable) other).state == null)
                    && (district != null
                        ? district.equals(((AddressPersistable) other).district)
                        : ((AddressPersistable) other).district == null)
                    && (street != null
                        ? street.equals(((AddressPersistable) other).street)
                        : ((AddressPersistable) other).street == null)
                    && (house != null
                        ? house.equals(((AddressPersistable) other).house)
                        : ((AddressPersistable) other).house == null)
                    && (text != null
                        ? text.equals(((AddressPersistable) other).text)
                        : ((AddressPersistable) other).text == null);
        } else {
            // Same reference, so the field comparison is skipped.
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // Combines the same ten fields in the same order as equals, and each null counts as 0. An
        // address with every field null therefore hashes to 0, and equal addresses always get
        // equal hashes.
        int result = (city != null ? city.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
        result = 31 * result + (county != null ? county.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (house != null ? house.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Omits localId and place and labels itself "Address", so the log output shows only the
        // address text.
        return "Address{"
                + "city='" + city + '\''
                + ", country='" + country + '\''
                + ", countryCode='" + countryCode + '\''
                + ", postalCode='" + postalCode + '\''
                + ", county='" + county + '\''
                + ", state='" + state + '\''
                + ", district='" + district + '\''
                + ", street='" + street + '\''
                + ", house='" + house + '\''
                + ", text='" + text + '\''
                + '}';
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The order here is the parcel layout: one int, then ten strings. The Parcel constructor
        // reads in exactly this order, so adding or moving a field means changing both places.
        dest.writeInt(localId);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(countryCode);
        dest.writeString(postalCode);
        dest.writeString(county);
        dest.writeString(state);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeString(text);
    }

    protected AddressPersistable(final Parcel in)
    {
        // Mirrors writeToParcel field for field. The place reference is not in the parcel and
        // stays null.
        localId = in.readInt();
        city = in.readString();
        country = in.readString();
        countryCode = in.readString();
        postalCode = in.readString();
        county = in.readString();
        state = in.readString();
        district = in.readString();
        street = in.readString();
        house = in.readString();
        text = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it hands each Parcel to
     * the protected constructor above.
     */
    public static final Creator<AddressPersistable> CREATOR = new Creator<AddressPersistable>() {
        @Override
        public AddressPersistable createFromParcel(final Parcel in)
        {
            return new AddressPersistable(in);
        }

        @Override
        public AddressPersistable[] newArray(final int size)
        {
            return new AddressPersistable[size];
        }
    };

    /**
     * The address parts are private and may each be null, and no setter checks or normalises its
     * value.
     */
    private String city;
    private String country;
    private String countryCode;
    private String postalCode;
    private String county;
    private String state;
    private String district;
    private String street;
    private String house;
    private String text;

}
