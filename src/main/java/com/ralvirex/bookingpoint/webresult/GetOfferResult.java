/*
 * Gson response carrying one price offer for a booking, with price, currency, ETA, vendor,
 * pre-authorisation, loyalty and failure details. Offer keeps its fields private and exposes a few
 * getters. Success is judged from the failure reason, and the pricing method is derived from a raw
 * string instead of being read directly as the enum.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class GetOfferResult extends BaseResult {

    /**
     * Compared case-insensitively with the raw PricingMethod string.
     */
    private static final String FIXED_PAYMENT_METHOD  = "fixed";

    /**
     * The SerializedName values let Gson map this enum, but Offer stores the raw string and
     * converts it through getPricingMethod.
     */
    public enum PricingMethod {
        @SerializedName("estimated")
        ESTIMATED,

        @SerializedName("fixed")
        FIXED
    }

    public static class Offer {

        public String getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public String getOfferId() {
            return offerId;
        }

        /**
         * An offer counts as successful when FailureReason is null or empty; failureCode is not
         * consulted.
         */
        public boolean isSuccess() { return failureReason == null || failureReason.isEmpty(); }

        /**
         * Null when AverageEta is missing.
         */
        public Float getAverageETA() {
            return averageEta;
        }

        /**
         * Anything other than "fixed" in any letter case yields ESTIMATED, including null or an
         * unknown value. For example, "FIXED" gives FIXED and "metered" gives ESTIMATED.
         */
        public PricingMethod getPricingMethod() {
            if(pricingMethod != null && pricingMethod.equalsIgnoreCase(FIXED_PAYMENT_METHOD))
                return PricingMethod.FIXED;
            return PricingMethod.ESTIMATED;
        }

        @SerializedName("OfferId")
        private String offerId;

        @SerializedName("SearchId")
        private Float searchId;

        @SerializedName("EtaSeconds")
        private Float etaSeconds;

        @SerializedName("AverageEta")
        private Float averageEta;

        /**
         * Price is kept as the string received, with no numeric parsing.
         */
        @SerializedName("Price")
        private String price;

        @SerializedName("Currency")
        private String currency;

        @SerializedName("BookingId")
        private Long bookingId;

        @SerializedName("BookingReference")
        private String bookingReference;

        @SerializedName("VehicleType")
        private String vehicleType;

        @SerializedName("PickupMessage")
        private String pickupMessage;

        @SerializedName("VendorMessage")
        private String vendorMessage;

        /**
         * Primitive booleans such as this read false when absent.
         */
        @SerializedName("PaymentIsSecuredOnline")
        private boolean paymentIsSecuredOnline;

        @SerializedName("VendorName")
        private String vendorName;

        @SerializedName("VendorPhone")
        private String vendorPhone;

        /**
         * These times and flags arrive as strings, not as numbers or booleans.
         */
        @SerializedName("EtaInSeconds")
        private String etaInSeconds;

        @SerializedName("IsAvailable")
        private String isAvailable;

        @SerializedName("PreviousPrice")
        private Float previousPrice;

        @SerializedName("IsChanged")
        private String isChanged;

        @SerializedName("OriginalPrice")
        private Float originalPrice;

        @SerializedName("OriginalPreAuthPrice")
        private Float originalPreAuthPrice;

        @SerializedName("PreAuthPrice")
        private Float preAuthPrice;

        @SerializedName("CabExchangeVendorId")
        private String cabExchangeVendorId;

        @SerializedName("VehicleCategory")
        private String vehicleCategory;

        @SerializedName("FailureCode")
        private Integer failureCode;

        @SerializedName("FailureReason")
        private String failureReason;

        @SerializedName("AllowCabXBookings")
        private boolean allowCabXBookings;

        @SerializedName("AgentFleetId")
        private String agentFleetId;

        @SerializedName("SagePayThreeDAuthResult")
        private String sagePayThreeDAuthResult;

        @SerializedName("Gratuity")
        private String gratuity;

        @SerializedName("Surcharge")
        private Float surcharge;

        @SerializedName("JobNumber")
        private String jobNumber;

        @SerializedName("Luggage")
        private Float luggage;

        @SerializedName("FlightNumber")
        private String flightNumber;

        @SerializedName("Promotions")
        private String promotions;

        @SerializedName("HasLoyalty")
        private boolean hasLoyalty;

        @SerializedName("PricingMethod")
        private String pricingMethod;

        /**
         * Primitive float, so a missing discount reads as 0.
         */
        @SerializedName("PromotionCodeDiscount")
        private float promotionCodeDiscount;

    }

    @SerializedName("Content")
    public Offer content;
}
