/*
 * Models one order job as Gson reads it from server JSON, with each field bound to a key through
 * @SerializedName and nested types for source, totals, contact and delivery details, line items
 * with customizations, and status. Most getters return the stored value. The exceptions parse the
 * two display-time strings into cached Dates on first use, default a missing payment type, and
 * join address and postcode. Job and its nested classes implement Serializable, and equals and
 * hashCode compare jobs by their server fields.
 */
package com.ralvirex.bookingpoint.webresult;

import com.ralvirex.bookingpoint.utils.Utility;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The superclass is written with its full name because, inside this class, the simple name Item
 * resolves to the nested Job.Item declared below. For the same reason, every List<Item> in this
 * file holds Job.Item values.
 */
public class Job extends com.ralvirex.bookingpoint.webresult.Item implements Serializable {

    @SerializedName("OrderSource")
    private Source source;
    @SerializedName("OrderReference")
    String orderReference;
    @SerializedName("ContactDetails")
    ContactDetails contactDetails;

    @SerializedName("DeliveryDetails")
    DeliveryDetails deliveryDetails;

    @SerializedName("JobId")
    int jobId;
    @SerializedName("OrderId")
    int orderId;

    /**
     * Raw time strings as sent by the server. The Date getters parse them, and equals compares
     * these strings, not the parsed Dates.
     */
    @SerializedName("ToDisplayPickupTime")
    String pickupTime;
    @SerializedName("ToDisplayDeliveryTime")
    String deliveryTime;
    /**
     * Transient, so Gson and Java serialization both skip these caches. After a job is
     * deserialized they start null and are rebuilt from the strings on demand.
     */
    private transient Date pickupTimeAsDate;
    private transient Date deliveryTimeAsDate;

    @SerializedName("Items")
    List<Item> items;

    @SerializedName("PaymentType")
    PaymentType paymentType;

    @SerializedName("DeliveryType")
    DeliveryType deliveryType;

    @SerializedName("PayByLink")
    boolean payByLink;

    @SerializedName("OrderStatus")
    Status orderStatus;

    @SerializedName("BookingId")
    int bookingId;

    @SerializedName("OrderTotals")
    OrderTotals orderTotals;

    @SerializedName("ExpectedDeliveryASAP")
    boolean expectedDeliveryASAP;

    @SerializedName("PickupASAP")
    Boolean pickupAsap; // Assume null if not set

    @SerializedName("ReadyForCollection")
    private boolean isReadyForCollection;

    @SerializedName("Instructions")
    String instructions;

    public OrderTotals getOrderTotals() {
        return orderTotals;
    }

    /**
     * Parses pickupTime with Utility.parseServerDate only while no Date is cached and the string
     * is non-empty, then returns the cache. A null or empty pickupTime yields null. Every caller
     * gets the same cached Date instance.
     */
    public Date getPickupTime() {
        if (pickupTimeAsDate == null && !Utility.isNullOrEmpty(pickupTime)) {
            pickupTimeAsDate = Utility.parseServerDate(pickupTime);
        }
        return pickupTimeAsDate;
    }

    /**
     * Same lazy parse-and-cache path as getPickupTime, using deliveryTime and its own cache.
     */
    public Date getDeliveryTime() {
        if (deliveryTimeAsDate == null && !Utility.isNullOrEmpty(deliveryTime)) {
            deliveryTimeAsDate = Utility.parseServerDate(deliveryTime);
        }
        return deliveryTimeAsDate;
    }

    public Source getSource() {
        return source;
    }

    public String getOrderRef() {
        return orderReference;
    }

    /**
     * Reads through contactDetails, so ContactDetails must be present in the JSON.
     * getContactDetails returns the whole object instead.
     */
    public String getName() {
        return contactDetails.customerName;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getJobId() {
        return jobId;
    }

    /**
     * Maps a null paymentType to Other, so this never returns null. Gson leaves the field null
     * when PaymentType is absent or matches none of Cash, Card or Other.
     */
    public PaymentType getPaymentType() {
        return paymentType == null ? PaymentType.Other : paymentType;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public List<Item> getItems() {
        return items;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public DeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public boolean isPayByLink() {
        return payByLink;
    }

    public Status getStatus() {
        return orderStatus;
    }

    public boolean isExpectedDeliveryASAP() {
        return expectedDeliveryASAP;
    }

    public Boolean isPickupAsap() {
        return pickupAsap;
    }

    public int getBookingId() {
        return bookingId;
    }

    public String getInstructions() {
        return instructions;
    }

    public boolean isReadyForCollection() {
        return isReadyForCollection;
    }

    /**
     * The one mutator on Job itself. It changes only the in-memory status, which equals and
     * hashCode then see.
     */
    public void setOrderStatus(Status orderStatus) {
        this.orderStatus = orderStatus;
    }

    public enum DeliveryType {
        @SerializedName("Takeaway")
        Takeaway,
        @SerializedName("HomeDelivery")
        HomeDelivery,
    }

    public enum PaymentType {
        @SerializedName("Cash")
        Cash,
        @SerializedName("Card")
        Card,
        @SerializedName("Other")
        Other
    }

    /**
     * Each constant is built with printable true, so isPrintable returns true for all four. A
     * source string matching none of them leaves the field null.
     */
    public enum Source {
        @SerializedName("UberEats")
        UberEats(true),
        @SerializedName("Yelo")
        Yelo(true),
        @SerializedName("Custom")
        Custom(true),
        @SerializedName("Integration")
        Integration(true);

        private final boolean printable;

        Source(boolean printable) {
            this.printable = printable;
        }

        public boolean isPrintable() {
            return printable;
        }
    }

    public static class OrderTotals implements Serializable {
        @SerializedName("Subtotal")
        double subtotal;
        @SerializedName("Tax")
        double tax;
        @SerializedName("DeliveryFee")
        double deliveryFee;
        @SerializedName("Total")
        double total;

        public double getSubtotal() {
            return subtotal;
        }

        public double getTax() {
            return tax;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public double getTotal() {
            return total;
        }
    }

    public static class Customization implements Serializable {
        @SerializedName("Name")
        String name;
        @SerializedName("Price")
        String price;
        @SerializedName("Units")
        String units;

        public String getName() {
            return name;
        }

        public String getUnits() {
            return units;
        }
    }

    public static class DeliveryDetails implements Serializable {
        @SerializedName("Address")
        String address;
        @SerializedName("Postcode")
        String postcode;
        @SerializedName("Latitude")
        float latitude;
        @SerializedName("Longtitude")
        float longtitude;

        /**
         * Appends the postcode after a comma only when it is non-empty. For example, "1 High St"
         * with "AB1 2CD" gives "1 High St, AB1 2CD", while a null or empty postcode returns the
         * address alone.
         */
        public String getAddress() {
            if (Utility.isNullOrEmpty(postcode)) {
                return address;
            } else {
                return address + ", " + postcode;
            }
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongtitude() {
            return longtitude;
        }

        /**
         * Builds a new LatLng on each call, widening the stored floats to double.
         */
        public LatLng getLocation(){
            return new LatLng(latitude, longtitude);
        }
    }

    public static class ContactDetails implements Serializable {
        @SerializedName("CustomerName")
        String customerName;
        @SerializedName("CustomerPhoneNumber")
        String customerPhoneNumber;
        @SerializedName("CustomerEmail")
        String customerEmail;
        @SerializedName("Code")
        String code;

        public String getCode() {
            return code;
        }

        public String getCustomerPhoneNumber() {
            return customerPhoneNumber;
        }

        public String getCustomerName() {
            return customerName;
        }
    }

    public enum Status {
        @SerializedName("Created")
        Incoming,
        @SerializedName("Pending")
        Pending,
        @SerializedName("ToDo")
        ToDo,
        @SerializedName("Scheduled")
        Scheduled,
        @SerializedName("Delivering")
        Dispatched,
        @SerializedName("Completed")
        Completed,
        @SerializedName("Rejected")
        Rejected,
        @SerializedName("Cancelled")
        Cancelled

    }

    public static class Item implements Serializable {
        @SerializedName("ProductId")
        String productId;
        @SerializedName("ItemName")
        String itemName;
        @SerializedName("Quantity")
        long quantity;
        @SerializedName("CategoryName")
        String categoryName;
        @SerializedName("UnitCount")
        long unitCount;
        @SerializedName("UnitType")
        long unitType;
        @SerializedName("SellerId")
        long sellerId;
        @SerializedName("TotalPrice")
        String totalPrice;
        @SerializedName("UnitPrice")
        String unitPrice;
        @SerializedName("Customizations")
        List<Customization> customizations;

        /**
         * Returns "" instead of null, so callers can compare or group by category without a null
         * check. The setter still accepts null.
         */
        public String getCategoryName() {
            return categoryName == null ? "" : categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getProductId() {
            return productId;
        }

        public String getItemName() {
            return itemName;
        }

        public long getQuantity() {
            return quantity;
        }

        public List<Customization> getCustomizations() {
            return customizations;
        }
    }

    /**
     * Leaves out bookingId, pickupAsap, isReadyForCollection, instructions and the cached Dates,
     * so two jobs differing only in those are equal. Enums are compared with ==, and objects with
     * Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Job job = (Job) o;
        return jobId == job.jobId &&
                orderId == job.orderId &&
                payByLink == job.payByLink &&
                expectedDeliveryASAP == job.expectedDeliveryASAP &&
                source == job.source &&
                Objects.equals(orderReference, job.orderReference) &&
                Objects.equals(contactDetails, job.contactDetails) &&
                Objects.equals(deliveryDetails, job.deliveryDetails) &&
                Objects.equals(pickupTime, job.pickupTime) &&
                Objects.equals(deliveryTime, job.deliveryTime) &&
                Objects.equals(items, job.items) &&
                paymentType == job.paymentType &&
                deliveryType == job.deliveryType &&
                orderStatus == job.orderStatus &&
                Objects.equals(orderTotals, job.orderTotals);
    }

    /**
     * Hashes exactly the fifteen fields equals compares, so equal jobs get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(source, orderReference, contactDetails, deliveryDetails, jobId, orderId, pickupTime, deliveryTime, items, paymentType, deliveryType, payByLink, orderStatus, orderTotals, expectedDeliveryASAP);
    }
}
