/*
 * Place-details address that Gson parses from a structured format and a geometry location, exposed
 * through the EnhancedAddress contract. getAddress builds an android Address from the main and
 * secondary text plus the coordinates. The line getters split those address lines on commas into
 * trimmed parts. From them they rebuild a first line, a second line of up to two parts and a
 * combined text of up to three parts. Equality depends only on the id.
 */
package com.ralvirex.bookingpoint.webresult;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// An address returned by google places lookup
public class DetailsAddress extends EnhancedAddress {

    public static class GooglePlaceLookupLocation implements Serializable {

        @SerializedName("lat")
        public double mLatitude;

        @SerializedName("lng")
        public double mLongitude;
    }

    public static class GooglePlaceLookupGeometry implements Serializable {

        @SerializedName("location")
        public GooglePlaceLookupLocation mLocation;
    }

    @Override
    public Address getAddress() {

        // mStructuredFormat, mGeometry and its location must all be set, because they are read
        // without null checks. Each call builds a fresh Address.
        final Address address = new Address(Locale.getDefault());

        address.setAddressLine(0, mStructuredFormat.mMainText);
        address.setAddressLine(1, mStructuredFormat.mSecondaryText);
        address.setLatitude(mGeometry.mLocation.mLatitude);
        address.setLongitude(mGeometry.mLocation.mLongitude);

        return address;
    }

    /**
     * Flattens every non-blank address line into its comma-separated, trimmed, non-empty parts,
     * keeping their order. A null address gives an empty list.
     */
    private List<String> getAddressParts(Address address) {

        List<String> addressParts = new ArrayList<>();

        if (address != null) {

            for (int i=0; i<=address.getMaxAddressLineIndex(); i++) {

                final String line = address.getAddressLine(i);

                if (line == null || line.trim().isEmpty()) {
                    continue;
                }

                final String[] lineParts = line.split(",");

                if (lineParts.length > 0) {
                    for (String part : lineParts) {
                        if (part != null && part.trim().length() > 0) {
                            addressParts.add(part.trim());
                        }
                    }
                }
            }
        }

        return addressParts;
    }

    public String getAddressFirstLine() {

        final List<String> parts = getAddressParts(getAddress());

        if (!parts.isEmpty()) {
            return parts.get(0);
        }

        return "";
    }

    public String getAddressSecondLine() {

        final List<String> parts = getAddressParts(getAddress());

        if (parts.size() > 1) {

            final StringBuilder result = new StringBuilder();

            // Joins only the parts at index 1 and 2. For example, parts ["1 High St", "Town",
            // "County", "UK"] give "Town, County".
            for (int i=1; i<parts.size() && i < 3; i++) {
                result.append(i == 1 ? parts.get(i) : ", " + parts.get(i));
            }

            return result.toString();
        }

        return "";
    }

    @Override
    public String getAddressLines() {

        final List<String> parts = getAddressParts(getAddress());

        if (!parts.isEmpty()) {

            final StringBuilder result = new StringBuilder();

            // Joins at most the first three parts, so the same example gives "1 High St, Town,
            // County".
            for (int i=0; i<parts.size() && i < 3; i++) {
                result.append(i == 0 ? parts.get(i) : ", " + parts.get(i));
            }

            return result.toString();
        }

        return "";
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(mGeometry.mLocation.mLatitude, mGeometry.mLocation.mLongitude);
    }

    @SerializedName("id")
    private String mId;

    @SerializedName("structured_format")
    public AutocompleteAddress.AutocompleteStructuredFormat mStructuredFormat;

    @SerializedName("geometry")
    public GooglePlaceLookupGeometry mGeometry;

    /**
     * Identity is the id alone, so two lookups of the same place compare equal even if their text
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DetailsAddress that = (DetailsAddress) o;
        return Objects.equals(mId, that.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }
}
