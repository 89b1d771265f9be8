/*
 * Holds a saved address as two text lines plus coordinates, and presents it through the
 * EnhancedAddress getters. getAddress builds an android.location.Address from the fields. Each
 * text getter rebuilds that Address, splits its lines into comma-separated parts, and then picks
 * which parts to join. equals and hashCode cover all five JSON fields.
 */
package com.ralvirex.bookingpoint.webresult;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PopularAddress extends EnhancedAddress {

    @SerializedName("AddressId")
    int addressId;
    @SerializedName("FirstLine")
    String firstLine;
    @SerializedName("SecondLine")
    String secondLine;
    @SerializedName("Latitude")
    double latitude;
    @SerializedName("Longitude")
    double longitude;

    @Override
    public Address getAddress() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, firstLine);
        address.setAddressLine(1, secondLine);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * Lines "Flat 2, 10 King Road" and "Leeds" become three parts. This joins at most the first
     * three with ", ", giving "Flat 2, 10 King Road, Leeds"; a fourth part is dropped, and no
     * parts gives "".
     */
    @Override
    public String getAddressLines() {
        List<String> addressParts = getAddressParts(getAddress());
        if (!addressParts.isEmpty()) {
            StringBuilder addressLines = new StringBuilder();
            for(int n = 0; n < addressParts.size() && n < 3; n++) {
                addressLines.append(n == 0 ? "" : ", ").append(addressParts.get(n));
            }
            return addressLines.toString();
        }
        return "";
    }

    /**
     * Returns only the first part, "Flat 2" in that example, so text after a comma in firstLine is
     * not part of the result.
     */
    @Override
    public String getAddressFirstLine() {
        List<String> addressParts = getAddressParts(getAddress());
        if (!addressParts.isEmpty()) {
            return addressParts.get(0);
        }
        return "";
    }

    /**
     * Joins parts 1 and 2 only, giving "10 King Road, Leeds" for that example. Fewer than two
     * parts returns "".
     */
    @Override
    public String getAddressSecondLine() {
        List<String> addressParts = getAddressParts(getAddress());
        if (addressParts.size() > 1) {
            StringBuilder addressLines = new StringBuilder();
            for(int n = 1; n < addressParts.size() && n < 3; n++) {
                addressLines.append(n == 1 ? "" : ", ").append(addressParts.get(n));
            }
            return addressLines.toString();
        }
        return "";
    }

    /**
     * Walks line indexes 0 through getMaxAddressLineIndex, splits each non-blank line on commas,
     * trims each piece and drops empty pieces. A null Address gives an empty list.
     */
    private List<String> getAddressParts(Address address) {
        List<String> addressParts = new ArrayList<>();
        if(address != null) {
            for (int n = 0; n <= address.getMaxAddressLineIndex(); n++) {
                String line = address.getAddressLine(n);
                if (line != null && !line.trim().isEmpty()) {
                    String[] parts = line.split(",");
                    if (parts.length > 0) {
                        for (String part : parts) {
                            if (part != null && part.trim().length() > 0)
                                addressParts.add(part.trim());
                        }
                    }
                }
            }
        }
        return addressParts;
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, unlike ==.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PopularAddress that = (PopularAddress) o;
        return addressId == that.addressId &&
                Double.compare(that.latitude, latitude) == 0 &&
                Double.compare(that.longitude, longitude) == 0 &&
                Objects.equals(firstLine, that.firstLine) &&
                Objects.equals(secondLine, that.secondLine);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addressId, firstLine, secondLine, latitude, longitude);
    }
}
