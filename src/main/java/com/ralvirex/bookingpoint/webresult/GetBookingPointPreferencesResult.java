/*
 * Gson response describing one booking point's settings: identity, contact details, pickup
 * position, offered services, payment and delivery modes, and integration flags. The enums map
 * numeric JSON strings to constants through SerializedName. Service also carries drawable and
 * string resource ids, so each service can be shown with an icon, title and description.
 * BookingPoint adds getters for services, pickup coordinates, type, payment type and delivery
 * option.
 */
package com.ralvirex.bookingpoint.webresult;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ralvirex.bookingpoint.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetBookingPointPreferencesResult extends BaseResult implements Serializable {

    /**
     * Each constant is read from its numeric code, "0" to "10", and holds resource ids for its
     * icon, title and description.
     */
    public enum Service {

        @SerializedName("0")
        GroceryStore(R.drawable.ic_service_grocery_store, R.string.service_grocery_store_title, R.string.service_grocery_store_description),

        @SerializedName("1")
        OffLicence(R.drawable.ic_service_off_license, R.string.service_off_licence_title, R.string.service_off_licence_description),

        @SerializedName("2")
        NewsAgent(R.drawable.ic_service_newsagent, R.string.service_newsagent_title, R.string.service_newsagent_description),

        @SerializedName("3")
        Takeaway(R.drawable.ic_service_take_away, R.string.service_takeaway_title, R.string.service_takeaway_description),

        @SerializedName("4")
        Restaurant(R.drawable.ic_service_restaraunt, R.string.service_restaurant_title, R.string.service_restaurant_description),

        @SerializedName("5")
        Florist(R.drawable.ic_service_florist, R.string.service_florist_title, R.string.service_florist_description),

        @SerializedName("6")
        Supermarket(R.drawable.ic_service_supermarket, R.string.service_supermarket_title, R.string.service_supermarket_description),

        @SerializedName("7")
        Pharmacy(R.drawable.ic_service_pharmacy, R.string.service_pharmacy_title, R.string.service_pharmacy_description),

        @SerializedName("8")
        Butchers(R.drawable.ic_service_butchers, R.string.service_butchers_title, R.string.service_butchers_description),

        @SerializedName("9")
        Fishmongers(R.drawable.ic_service_fishmonger, R.string.service_fishmongers_title, R.string.service_fishmongers_description),

        @SerializedName("10")
        Bakery(R.drawable.ic_service_bakery, R.string.service_bakery_title, R.string.service_bakery_description);

        /**
         * Only icon and title are annotated, but description also holds a string resource id,
         * since every constant passes one.
         */
        Service(@DrawableRes int icon, @StringRes int title, int description) {
            this.icon = icon;
            this.title = title;
            this.description = description;
        }

        private final int icon;
        private final int title;
        private final int description;

        public int getIcon() {
            return icon;
        }

        public int getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }
    }

    /**
     * The codes are not contiguous: "3" has no constant, so Gson reads that code, or any other
     * unknown one, as null.
     */
    public enum Type {
        @SerializedName("1")
        Managed,

        @SerializedName("2")
        UnManaged,


        @SerializedName("4")
        Delivery,

        @SerializedName("5")
        ManagedDelivery
    }

    /**
     * Codes "1" to "3"; any other code is read as null.
     */
    public enum PaymentType {
        @SerializedName("1")
        PayByLink,

        @SerializedName("2")
        InvoiceAccount,

        @SerializedName("3")
        Both
    }

    /**
     * Codes are "1", "2" and "4"; any other code is read as null.
     */
    public enum DeliveryOption {

        @SerializedName("1")
        QuickBook,

        @SerializedName("2")
        TrackAndSchedule,

        @SerializedName("4")
        PlanAndBook
    }

    /**
     * Fields absent from the JSON keep their Java defaults: null for objects and boxed numbers,
     * false for booleans, an empty list for services and PlanAndBook for the delivery option.
     */
    public static class BookingPoint implements Serializable {

        @SerializedName("Id")
        public String id;

        @SerializedName("Name")
        public String name;

        @SerializedName("PaymentType")
        public PaymentType bookingPointPaymentType;

        @SerializedName("Type")
        public Type bookingPointType;

        @SerializedName("Description")
        public String description;

        @SerializedName("DeliveryPointTitle")
        public String deliveryPointTitle;

        @SerializedName("LogoUrl")
        public String logoUrl;

        @SerializedName("WebsiteUrl")
        public String website;

        @SerializedName("WebsiteDescription")
        public String websiteDescription;

        @SerializedName("PhoneNumber")
        public String phoneNumber;

        @SerializedName("AccountContractReference")
        public String accountContractReference;

        @SerializedName("OpeningHours")
        public String openingHours;

        @SerializedName("PickupAddress")
        public String pickupAddress;

        /**
         * Boxed, so a missing coordinate stays null.
         */
        @SerializedName("PickupLatitude")
        public Double pickupLatitude;

        @SerializedName("PickupLongitude")
        public Double pickupLongitude;

        /**
         * Starts empty. A service code with no matching constant is read as a null element of the
         * list.
         */
        @SerializedName("Services")
        public List<Service> services = new ArrayList<>();

        @SerializedName("AgentId")
        public String agentId;

        /**
         * Primitive booleans here read false when the JSON omits them.
         */
        @SerializedName("MergeOrders")
        public boolean mergeOrders;

        @SerializedName("MainPageMessage")
        public String mainPageMessage;

        @SerializedName("YeloApiKey")
        public String yeloApiKey;

        @SerializedName("YeloStoreId")
        public String yeloStoreId;

        @SerializedName("YeloImageUrl")
        public String yeloImageUrl;

        @SerializedName("EnableYeloIntegration")
        public boolean enableYeloIntegration;

        /**
         * An explicit unknown code still sets this to null, replacing the default.
         */
        @SerializedName("DeliveryOption")
        public DeliveryOption deliveryOption = DeliveryOption.PlanAndBook;

        public List<Service> getServices() {
            return services;
        }

        /**
         * Unboxes both coordinates, so it throws NullPointerException when either is missing.
         */
        public LatLng getPickupLocation() {
            return new LatLng(pickupLatitude, pickupLongitude);
        }

        public Type getType() { return bookingPointType;
        }

        public PaymentType getPaymentType() { return  bookingPointPaymentType; }

        public DeliveryOption getDeliveryOption() {
            return deliveryOption;
        }
    }

    @SerializedName("Content")
    public BookingPoint content;
}
