/*
 * Holds a location as plain fields; nothing here calls the geocoder, so whoever builds it fills
 * the address parts and coordinates and keeps them consistent.
 */
package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * A resolved location: address parts from the geocoder with the coordinates they belong to.
 */
public class CurrentLocation {
    private String address;
    private String city;
    private String state;
    private String country;
    private String country_Code;
    /**
     * Primitive doubles, so unset coordinates read as 0.0, a real point that cannot be told apart
     * from having no fix.
     */
    private double latitude;
    private double longitude;
    /**
     * Integer, so null when unset; as a number it drops leading zeros, so 012345 reads back as
     * 12345.
     */
    private Integer zip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_Code(String country_Code) {
        this.country_Code = country_Code;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getZip() {
        return zip;
    }

    public void setZip(Integer zip) {
        this.zip = zip;
    }
}
