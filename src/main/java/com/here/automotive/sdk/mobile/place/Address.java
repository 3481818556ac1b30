package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.internal.model.AddressPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

import junit.framework.Assert;

/**
 * This class represents a postal address.
 */

public class Address extends ValueHolder<AddressPersistable> implements Parcelable {

    /**
     * Default constructor. Can be used e.g. when filling fields one by one.
     */
    public Address() {
        // Starts with an empty persistable, so every getter returns whatever AddressPersistable
        // holds by default.
        value = new AddressPersistable();
    }

    /**
     * Copy constructor.
     */
    public Address(@NonNull Address reference) {
        // Fails fast on a null reference, so the copy below never dereferences null.
        Assert.assertNotNull("Reference must not be null", reference);

        // Builds a separate persistable from the reference's value, so changes to the copy do not
        // reach the reference.
        value = new AddressPersistable(reference.value);
    }

    /**
     * Wraps the given persistable as is. The Address and the caller share the same instance, and a
     * null impl leaves value null.
     */
    public Address(AddressPersistable impl) {
        value = impl;
    }


    /**
     * The city part of the address.
     *
     * @return The city name.
     */
    @Nullable
    public String getCity() {
        return value.getCity();
    }

    /**
     * The city part of the address.
     *
     * @param city The city name.
     */
    public void setCity(@Nullable String city) {
        value.setCity(city);
    }

    /**
     * The country part of the address.
     *
     * @return The country name.
     */
    @Nullable
    public String getCountry() {
        return value.getCountry();
    }

    /**
     * The country part of the address.
     *
     * @param country The country name.
     */
    public void setCountry(@Nullable String country) {
        value.setCountry(country);
    }

    /**
     * The country code part of the address.
     *
     * @return The country code.
     */
    @Nullable
    public String getCountryCode() {
        return value.getCountryCode();
    }

    /**
     * The country code part of the address.
     *
     * @param countryCode The country code.
     */
    public void setCountryCode(@Nullable String countryCode) {
        value.setCountryCode(countryCode);
    }

    /**
     * The postal code part of the address. Also known as the zip code.
     *
     * @return The postal code.
     */
    @Nullable
    public String getPostalCode() {
        return value.getPostalCode();
    }

    /**
     * The postal code part of the address. Also known as the zip code.
     *
     * @param postalCode The postal code.
     */
    public void setPostalCode(@Nullable String postalCode) {
        value.setPostalCode(postalCode);
    }

    /**
     * The county part of the address.
     *
     * @return The county name.
     */
    @Nullable
    public String getCounty() {
        return value.getCounty();
    }

    /**
     * The county part of the address.
     *
     * @param county The county name.
     */
    public void setCounty(@Nullable String county) {
        value.setCounty(county);
    }

    /**
     * The state part of the address.
     *
     * @return The state name.
     */
    @Nullable
    public String getState() {
        return value.getState();
    }

    /**
     * The state part of the address.
     *
     * @param state The state name.
     */
    public void setState(@Nullable String state) {
        value.setState(state);
    }

    /**
     * The district part of the address.
     *
     * @return The district name.
     */
    @Nullable
    public String getDistrict() {
        return value.getDistrict();
    }

    /**
     * The district part of the address.
     *
     * @param district The district name.
     */
    public void setDistrict(@Nullable String district) {
        value.setDistrict(district);
    }

    /**
     * The street part of the address.
     *
     * @return The street name.
     */
    @Nullable
    public String getStreet() {
        return value.getStreet();
    }

    /**
     * The street part of the address.
     *
     * @param street The street name.
     */
    public void setStreet(@Nullable String street) {
        value.setStreet(street);
    }

    /**
     * The house number part of the address.
     *
     * @return The house number.
     */
    @Nullable
    public String getHouse() {
        return value.getHouse();
    }

    /**
     * The house number part of the address.
     *
     * @param house The house number.
     */
    public void setHouse(@Nullable String house) {
        value.setHouse(house);
    }

    /**
     * Returns the address as a single line of text.
     *
     * @return The address.
     */
    @Nullable
    public String getText() {
        // Reads the single-line text stored in the persistable. It is set separately through
        // setText and is not built from the other fields here.
        return value.getText();
    }

    public void setText(@Nullable String text) {
        value.setText(text);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match, so a subclass instance never equals a plain Address.
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // Equality and hashCode both delegate to the wrapped persistable, which keeps the two
        // consistent.
        return value != null ? value.equals(address.value) : address.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns null rather than a string when no persistable is held.
        return value != null ? value.toString() : null;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole address travels as one nested Parcelable. The Parcel constructor must read it
        // back with readParcelable in the same way.
        dest.writeParcelable(value, 0);
    }

    protected Address(Parcel in) {
        // The class loader of AddressPersistable is needed to recreate the nested Parcelable.
        value = in.readParcelable(AddressPersistable.class.getClassLoader());
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * This nested class is distinct from the Parcelable.Creator field named CREATOR. It declares
     * no members.
     */
    public static class Creator {
    }
}
