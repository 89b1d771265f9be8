/*
 * Holds one autocomplete suggestion, made of a place id and a main and secondary text, and derives
 * two display lines from it. getAddress copies the two texts into an android Address.
 * getAddressParts splits those lines on commas into trimmed, non-blank pieces, and the two line
 * getters pick pieces from that list. Equality and hashing use only the place id.
 */
package com.ralvirex.bookingpoint.webresult;

import android.location.Address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AutocompleteAddress implements Serializable {
    @SerializedName("place_id")
    public String mPlacesId;

    @SerializedName("structured_formatting")
    public AutocompleteStructuredFormat mStructuredFormat;

    public AutocompleteAddress() {
    }

    /**
     * Requires mStructuredFormat to be non-null; latitude and longitude are left unset.
     */
    public Address getAddress() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, mStructuredFormat.mMainText);
        address.setAddressLine(1, mStructuredFormat.mSecondaryText);
        return address;
    }

    public String getAddressFirstLine() {
        List<String> addressLines = getAddressParts(getAddress());
        if (!addressLines.isEmpty()) {
            return addressLines.get(0);
        }
        else {
            return "";
        }
    }

    /**
     * Joins only pieces 1 and 2, comma-separated, and drops the rest. Main text "A, B" and
     * secondary text "C, D, E" give parts [A, B, C, D, E], so the first line is A and this returns
     * "B, C".
     */
    public String getAddressSecondLine() {
        List<String> addressLines = getAddressParts(getAddress());
        if (addressLines.size() > 1) {
            StringBuilder secondLine = new StringBuilder();
            for (int i = 1; i < addressLines.size() && i < 3; i++) {
                secondLine.append(i == 1 ? addressLines.get(i) : ", " + addressLines.get(i));
            }
            return secondLine.toString();
        }
        else {
            return "";
        }
    }

    /**
     * Blank lines and empty pieces between commas are dropped, so a line "A,,B " yields [A, B].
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

    public static class AutocompleteStructuredFormat implements Serializable {
        @SerializedName("secondary_text")
        public String mSecondaryText;

        @SerializedName("main_text")
        public String mMainText;

        public AutocompleteStructuredFormat() {
        }
    }

    /**
     * Two suggestions with the same place id are equal even if their texts differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AutocompleteAddress that = (AutocompleteAddress) o;
        return Objects.equals(mPlacesId, that.mPlacesId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPlacesId);
    }
}
