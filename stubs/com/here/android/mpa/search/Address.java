// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

/** A postal address of a search result; every part is empty unless set. */
public class Address {
    private String houseNumber;
    private String street;
    private String postalCode;
    private String district;
    private String city;
    private String countryCode;
    private String countryName;
    private String state;
    private String county;

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getStreet() {
        return street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getState() {
        return state;
    }

    public String getCounty() {
        return county;
    }

    public String getFloorNumber() {
        return null;
    }

    public String getSuiteNumberOrName() {
        return null;
    }

    public String getText() {
        return null;
    }
}
