/*
 * Gson response holding the customers a search matched, each with a name, phone number, country
 * code and address. Customer formats its phone number for display by swapping the international
 * dial code for a leading zero. It gets that dial code from a NewOrderController resolved through
 * Koin, and the same display form is what toString returns.
 */
package com.ralvirex.bookingpoint.webresult;

import androidx.annotation.NonNull;

import com.ralvirex.bookingpoint.controllers.NewOrderController;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import org.koin.java.KoinJavaComponent;

public class CustomerSearchResult extends BaseResult {

    @SerializedName("Content")
    public List<Customer> content;

    public static class Customer {

        @SerializedName("FullName")
        String fullName;

        @SerializedName("PhoneNumber")
        String phoneNumber;

        @SerializedName("CountryCode")
        public String countryId;

        @SerializedName("Address")
        PopularAddress address;

        public String getFullName() {
            return fullName;
        }

        public String getNicePhoneNumber() {

            // Returns an empty string unless the number is present, starts with "+" and has a
            // country code, so the dial-code lookup is never made with partial data.
            if (phoneNumber == null ||
                countryId == null ||
                    !phoneNumber.startsWith("+")) {
                return "";
            }

            final NewOrderController controller = KoinJavaComponent.get(NewOrderController.class);

            // String.replace swaps every occurrence of the dial code. For example, if the
            // controller returns "+44" for the country, "+447700900123" becomes "07700900123".
            return phoneNumber.replace(controller.getDialCodeFromCountryID(countryId), "0");
        }

        public PopularAddress getAddress() {
            return address;
        }

        @NonNull
        @Override
        public String toString() {
            return getNicePhoneNumber();
        }

        /**
         * Equality and hashing use all four fields, so two results that differ only in address are
         * distinct.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Customer customer = (Customer) o;
            return Objects.equals(fullName, customer.fullName) && Objects.equals(phoneNumber, customer.phoneNumber) && Objects.equals(countryId, customer.countryId) && Objects.equals(address, customer.address);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fullName, phoneNumber, countryId, address);
        }
    }
}
