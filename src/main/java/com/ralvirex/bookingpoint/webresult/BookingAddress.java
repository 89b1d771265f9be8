/*
 * Holds an address record from the server, made of coordinates plus named parts, and turns it into
 * map and display forms. getLatLong gives its coordinates, and getAddress copies the first and
 * second lines and the coordinates into an android Address. getAddressLines runs that Address
 * through getAddressParts to build one comma-separated string. equals and hashCode cover every
 * field.
 */
package com.ralvirex.bookingpoint.webresult;

import android.location.Address;

import androidx.core.util.ObjectsCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookingAddress implements Serializable {
    @SerializedName("AddressId")
    int addressId;

    @SerializedName("AdministrativeArea")
    String administrativeArea;

    @SerializedName("Area")
    String area;

    @SerializedName("BusinessName")
    String businessName;

    @SerializedName("Country")
    String country;

    @SerializedName("Feature")
    String feature;

    @SerializedName("FirstLine")
    public String firstLine;

    @SerializedName("Latitude")
    double latitude;

    @SerializedName("Locality")
    String locality;

    @SerializedName("Longitude")
    double longitude;

    @SerializedName("OriginalFirstLine")
    String originalFirstLine;

    @SerializedName("Postcode")
    String postcode;

    @SerializedName("RecentId")
    String recentId;

    @SerializedName("RecentType")
    int recentType;

    @SerializedName("SecondLine")
    String secondLine;

    @SerializedName("Source")
    String source;

    @SerializedName("SubLocality")
    String subLocality;

    @SerializedName("Thoroughfare")
    String thoroughfare;

    public BookingAddress() {
    }

    /**
     * Builds a new LatLng on each call; coordinates absent from the JSON stay at 0.0.
     */
    public LatLng getLatLong() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Returns firstLine as stored, without the comma splitting that getAddressLines applies.
     */
    public String getAddressFirstLine() {
        return firstLine;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookingAddress that = (BookingAddress) o;
        // Coordinates go through Double.compare, so NaN equals NaN while 0.0 and -0.0 differ,
        // which matches how the boxed Doubles hash; strings compare null-safely through
        // ObjectsCompat.
        return addressId == that.addressId &&
                Double.compare(that.latitude, latitude) == 0 &&
                Double.compare(that.longitude, longitude) == 0 &&
                recentType == that.recentType &&
                ObjectsCompat.equals(administrativeArea, that.administrativeArea) &&
                ObjectsCompat.equals(area, that.area) &&
                ObjectsCompat.equals(businessName, that.businessName) &&
                ObjectsCompat.equals(country, that.country) &&
                ObjectsCompat.equals(feature, that.feature) &&
                ObjectsCompat.equals(firstLine, that.firstLine) &&
                ObjectsCompat.equals(locality, that.locality) &&
                ObjectsCompat.equals(originalFirstLine, that.originalFirstLine) &&
                ObjectsCompat.equals(postcode, that.postcode) &&
                ObjectsCompat.equals(recentId, that.recentId) &&
                ObjectsCompat.equals(secondLine, that.secondLine) &&
                ObjectsCompat.equals(source, that.source) &&
                ObjectsCompat.equals(subLocality, that.subLocality) &&
                ObjectsCompat.equals(thoroughfare, that.thoroughfare);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal addresses hash alike; the
        // doubles are boxed, so their hash follows Double.equals.
        return ObjectsCompat.hash(
                addressId,
                administrativeArea,
                area,
                businessName,
                country,
                feature,
                firstLine,
                latitude,
                locality,
                longitude,
                originalFirstLine,
                postcode,
                recentId,
                recentType,
                secondLine,
                source,
                subLocality,
                thoroughfare);
    }

    /**
     * Copies only the two lines and the coordinates; the postcode, locality and other parts are
     * left out.
     */
    public Address getAddress() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, firstLine);
        address.setAddressLine(1, secondLine);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * Keeps at most the first three pieces across both lines. firstLine "A, B" and secondLine "C,
     * D" give parts [A, B, C, D] and return "A, B, C"; no pieces gives an empty string.
     */
    public String getAddressLines() {
        List<String> addressLines = getAddressParts(getAddress());
        if (!addressLines.isEmpty()) {
            StringBuilder addr = new StringBuilder();
            for (int i = 0; i < addressLines.size() && i < 3; i++) {
                addr.append(i == 0 ? addressLines.get(i) : ", " + addressLines.get(i));
            }
            return addr.toString();
        } else {
            return "";
        }
    }

    /**
     * Splits every line of the Address on commas, trims each piece and drops blank ones, keeping
     * the line order.
     */
    private List<String> getAddressParts(Address address) {
        List<String> addressLines = new ArrayList<>();
        if (address != null) {
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                String addressLine = address.getAddressLine(i);

                if (addressLine != null && !addressLine.trim().isEmpty()) {
                    String[] tempElements = addressLine.split(",");

                    if (tempElements.length > 0) {
                        for (String tmpElement : tempElements) {
                            if (tmpElement != null && tmpElement.trim().length() > 0) {
                                addressLines.add(tmpElement.trim());
                            }
                        }
                    }
                }
            }
        }

        return addressLines;
    }
}
