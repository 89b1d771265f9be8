/*
 * Part of the stand-in dispatch server (see StubServer.java): addresses, routes, prices and
 * drivers. Addresses come from the data file; distances are great-circle distances, routes a
 * straight line between the points, prices a fare by the distance, and a dispatched booking's
 * driver drives towards the shop and then the drop-off, a step at each look-up.
 */
package com.ralvirex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Places {

    static final double BASE_FARE = 3.50, FARE_PER_KM = 1.20, METRES_PER_SECOND = 8.0, ROAD_FACTOR = 1.3;

    private final Dispatch dispatch;
    private final Jobs jobs;
    private final Map<String, JsonObject> offers = new HashMap<>();

    Places(Dispatch dispatch, Jobs jobs) {
        this.dispatch = dispatch;
        this.jobs = jobs;
    }

    /** The answer for an address or offer endpoint, or null when the path is not one. */
    Dispatch.Reply answer(Dispatch.Call call) {
        switch (call.path) {
            case "/api/address/autocomplete":
                return autocomplete(call.string("input"));
            case "/api/address/getAddressesByQuery":
                return addressesByQuery(call.string("query"));
            case "/api/address/getAddressDetails":
                return addressDetails(call.string("placeid"));
            case "/api/address/getRoute":
                return route(call.string("origin"), call.string("destination"));
            case "/api/address/getCarLocation":
                return carLocation(call.integer("bookingId", -1));
            case "/api/address/getCarDetails":
                return carDetails(call.integer("bookingId", -1));
            case "/api/orders/getOffer":
                return offer(call);
            case "/api/orders/confirmOffer":
                return confirmOffer(call);
            case "/api/orders/releaseOffer":
                return releaseOffer(call);
            case "/api/orders/bookingPointCustomerSearch":
                return customerSearch(call);
        }
        return null;
    }

    private static boolean contains(JsonObject address, String text) {
        String all = (address.get("FirstLine").getAsString() + " " + address.get("SecondLine").getAsString() + " "
                + address.get("Postcode").getAsString()).toLowerCase(Locale.ROOT);
        return text != null && !text.isBlank() && all.contains(text.trim().toLowerCase(Locale.ROOT));
    }

    private static String secondLine(JsonObject address) {
        return address.get("SecondLine").getAsString() + ", " + address.get("Postcode").getAsString();
    }

    private static JsonObject structuredFormat(JsonObject address) {
        JsonObject format = new JsonObject();
        format.add("main_text", address.get("FirstLine"));
        format.addProperty("secondary_text", secondLine(address));
        return format;
    }

    /**
     * Suggestions are shaped like Google Places Autocomplete results, but unlike that service this
     * stub searches only the seeded addresses. It keeps those whose first line, second line and
     * postcode, joined and lower-cased, contain the trimmed input. Blank or null input gives an
     * empty list.
     */
    private Dispatch.Reply autocomplete(String input) {
        JsonArray found = new JsonArray();
        for (JsonElement e : dispatch.data().getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!contains(a, input)) continue;
            JsonObject suggestion = new JsonObject();
            suggestion.add("place_id", a.get("Id"));
            suggestion.add("structured_formatting", structuredFormat(a));
            found.add(suggestion);
        }
        return Dispatch.success(found);
    }

    private Dispatch.Reply addressesByQuery(String query) {
        JsonArray found = new JsonArray();
        String postcode = query == null ? "" : query.replace(" ", "").toLowerCase(Locale.ROOT);
        for (JsonElement e : dispatch.data().getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (postcode.isEmpty() || !a.get("Postcode").getAsString().replace(" ", "").toLowerCase(Locale.ROOT).startsWith(postcode)) continue;
            JsonObject popular = new JsonObject();
            popular.addProperty("AddressId", Integer.parseInt(a.get("Id").getAsString().substring(1)));
            popular.add("FirstLine", a.get("FirstLine"));
            popular.addProperty("SecondLine", secondLine(a));
            popular.add("Latitude", a.get("Latitude"));
            popular.add("Longitude", a.get("Longitude"));
            found.add(popular);
        }
        return Dispatch.success(found);
    }

    private Dispatch.Reply addressDetails(String placeId) {
        for (JsonElement e : dispatch.data().getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("Id").getAsString().equals(placeId)) continue;
            JsonObject location = new JsonObject();
            location.add("lat", a.get("Latitude"));
            location.add("lng", a.get("Longitude"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject details = new JsonObject();
            details.add("id", a.get("Id"));
            details.add("structured_format", structuredFormat(a));
            details.add("geometry", geometry);
            return Dispatch.success(details);
        }
        return new Dispatch.Reply(200, Dispatch.failure("NotFound", "No such place"));
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /**
     * The reply is shaped like a Google Directions API route, but unlike that service, which
     * follows roads, this stub returns eleven evenly spaced points. Its distance is the
     * great-circle length times 1.3, driven at a fixed 8 metres a second. For example, two points
     * 10 km apart give 13000 m and 1625 seconds, shown as "13.0 km" and "27 mins".
     */
    private Dispatch.Reply route(String origin, String destination) {
        if (origin == null || destination == null) return new Dispatch.Reply(200, Dispatch.failure("BadRequest", "origin and destination"));
        String[] o = origin.split(","), d = destination.split(",");
        double lat1 = Double.parseDouble(o[0]), lng1 = Double.parseDouble(o[1]), lat2 = Double.parseDouble(d[0]), lng2 = Double.parseDouble(d[1]);
        long distance = Math.round(metres(lat1, lng1, lat2, lng2) * ROAD_FACTOR);
        long seconds = Math.round(distance / METRES_PER_SECOND);
        JsonObject leg = new JsonObject();
        leg.add("distance", value(distance, String.format(Locale.UK, "%.1f km", distance / 1000.0)));
        leg.add("duration", value(seconds, (seconds / 60) + " mins"));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", latLng(Math.max(lat1, lat2), Math.max(lng1, lng2)));
        bounds.add("southwest", latLng(Math.min(lat1, lat2), Math.min(lng1, lng2)));
        JsonObject polyline = new JsonObject();
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((lat1 + (lat2 - lat1) * i / 10) * 1e5), lng = Math.round((lng1 + (lng2 - lng1) * i / 10) * 1e5);
            encode(lat - lastLat, points);
            encode(lng - lastLng, points);
            lastLat = lat;
            lastLng = lng;
        }
        polyline.addProperty("points", points.toString());
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("legs", legs);
        route.add("overview_polyline", polyline);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject content = new JsonObject();
        content.add("routes", routes);
        return Dispatch.success(content);
    }

    /** One number in the encoded polyline format that the app's map utilities decode. */
    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private static JsonObject value(long value, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    private JsonObject driver(int bookingId) {
        JsonObject booking = jobs.booking(bookingId);
        if (booking == null || !booking.has("Driver") || booking.get("Driver").isJsonNull()) return null;
        return booking.getAsJsonObject("Driver");
    }

    private Dispatch.Reply carLocation(int bookingId) {
        JsonObject booking = jobs.booking(bookingId);
        JsonObject driver = driver(bookingId);
        if (driver == null) return new Dispatch.Reply(200, Dispatch.failure("NoDriver", "No driver for this booking"));
        // Before pick-up (stage 0) the driver heads for the shop, after it for the first drop-off.
        JsonObject target = booking.get("Stage").getAsInt() == 0 ? booking.getAsJsonObject("FromAddress")
                : booking.getAsJsonArray("ToAddresses").get(0).getAsJsonObject();
        double lat = driver.get("Latitude").getAsDouble(), lng = driver.get("Longitude").getAsDouble();
        double toLat = target.get("Latitude").getAsDouble(), toLng = target.get("Longitude").getAsDouble();
        double left = metres(lat, lng, toLat, toLng);
        double step = Math.min(1, 400 / Math.max(left, 1));
        lat += (toLat - lat) * step;
        lng += (toLng - lng) * step;
        driver.addProperty("Latitude", lat);
        driver.addProperty("Longitude", lng);
        double distance = metres(lat, lng, toLat, toLng);
        JsonObject content = new JsonObject();
        content.add("VehicleCallSign", driver.get("CallSign"));
        content.addProperty("LocationLatitude", lat);
        content.addProperty("LocationLongitude", lng);
        content.addProperty("Speed", METRES_PER_SECOND);
        content.addProperty("LocationDateTime", Jobs.format(new Date()));
        content.addProperty("Heading", (float) Math.toDegrees(Math.atan2(toLng - lng, toLat - lat)));
        content.addProperty("Distance", (float) distance);
        content.addProperty("EtaSeconds", Math.round(distance * ROAD_FACTOR / METRES_PER_SECOND));
        return Dispatch.success(content);
    }

    private Dispatch.Reply carDetails(int bookingId) {
        JsonObject booking = jobs.booking(bookingId);
        JsonObject driver = driver(bookingId);
        if (driver == null) return new Dispatch.Reply(200, Dispatch.failure("NoDriver", "No driver for this booking"));
        String[] name = driver.get("Name").getAsString().split(" ", 2);
        JsonObject vehicle = booking.getAsJsonObject("VehicleDetails");
        JsonObject content = new JsonObject();
        content.addProperty("BookingId", bookingId);
        content.addProperty("DriverForename", name[0]);
        content.addProperty("DriverSurname", name.length > 1 ? name[1] : "");
        content.add("DriverTelephoneNumber", driver.get("Phone"));
        content.add("DriverCallSign", driver.get("CallSign"));
        content.add("VehicleCallSign", driver.get("CallSign"));
        for (String field : new String[]{"VehicleMake", "VehicleModel", "VehicleColour", "VehicleRegistrationNumber"}) {
            content.add(field, vehicle.get(field));
        }
        return Dispatch.success(content);
    }

    /** A fare from the shop to the destination; without one, the base fare. Both carry the drivers' average time to the shop. */
    private Dispatch.Reply offer(Dispatch.Call call) {
        JsonObject shop = call.bookingPoint.getAsJsonObject("BookingPoint");
        double shopLat = shop.get("PickupLatitude").getAsDouble(), shopLng = shop.get("PickupLongitude").getAsDouble();
        JsonObject offer = new JsonObject();
        String id = UUID.randomUUID().toString();
        offer.addProperty("OfferId", id);
        offer.addProperty("Currency", "GBP");
        offer.addProperty("IsAvailable", "true");
        offer.addProperty("AverageEta", averageEtaToShop(call.reference(), shopLat, shopLng));
        offer.addProperty("Price", String.format(Locale.UK, "%.2f", BASE_FARE));
        JsonElement destination = call.body.get("destinationAddress");
        if (destination != null && destination.isJsonObject()) {
            JsonObject to = destination.getAsJsonObject();
            double metres = metres(shopLat, shopLng, to.get("Latitude").getAsDouble(), to.get("Longitude").getAsDouble()) * ROAD_FACTOR;
            offer.addProperty("Price", String.format(Locale.UK, "%.2f", BASE_FARE + FARE_PER_KM * metres / 1000));
            offer.addProperty("EtaSeconds", (float) (metres / METRES_PER_SECOND));
            JsonObject kept = new JsonObject();
            kept.add("Destination", to);
            kept.add("PayByLink", call.body.get("payByLink"));
            kept.addProperty("Price", offer.get("Price").getAsString());
            offers.put(id, kept);
        }
        return Dispatch.success(offer);
    }

    private float averageEtaToShop(String reference, double shopLat, double shopLng) {
        double total = 0;
        int drivers = 0;
        for (JsonElement e : dispatch.data().getAsJsonArray("bookings")) {
            JsonObject booking = e.getAsJsonObject();
            JsonElement driver = booking.get("Driver");
            if (driver == null || driver.isJsonNull() || !booking.get("BookingPointReference").getAsString().equals(reference)) continue;
            JsonObject d = driver.getAsJsonObject();
            total += metres(d.get("Latitude").getAsDouble(), d.get("Longitude").getAsDouble(), shopLat, shopLng) * ROAD_FACTOR / METRES_PER_SECOND;
            drivers++;
        }
        // With no driver out, one is assumed to start 5 km away.
        return (float) (drivers == 0 ? 5000 * ROAD_FACTOR / METRES_PER_SECOND : total / drivers);
    }

    /** The shop's own order, as a to-do job for the offer's destination. */
    private Dispatch.Reply confirmOffer(Dispatch.Call call) {
        JsonObject offer = offers.get(call.string("offerId"));
        if (offer == null) return new Dispatch.Reply(200, Dispatch.failure("NoOffer", "The offer has expired"));
        JsonObject to = offer.getAsJsonObject("Destination");
        JsonObject job = new JsonObject();
        JsonObject contact = new JsonObject();
        contact.addProperty("CustomerName", call.string("fullName"));
        contact.addProperty("CustomerPhoneNumber", call.string("phoneNumber"));
        contact.addProperty("Code", call.string("countryId"));
        JsonObject delivery = new JsonObject();
        delivery.addProperty("Address", to.get("FirstLine").getAsString()
                + (to.has("SecondLine") && !to.get("SecondLine").isJsonNull() ? ", " + to.get("SecondLine").getAsString() : ""));
        delivery.addProperty("Postcode", "");
        delivery.add("Latitude", to.get("Latitude"));
        delivery.add("Longtitude", to.get("Longitude"));
        JsonObject totals = new JsonObject();
        double amount = call.string("shoppingAmount") == null || call.string("shoppingAmount").isBlank() ? 0 : Double.parseDouble(call.string("shoppingAmount"));
        double fee = Double.parseDouble(offer.get("Price").getAsString());
        totals.addProperty("Subtotal", amount);
        totals.addProperty("Tax", 0);
        totals.addProperty("DeliveryFee", fee);
        totals.addProperty("Total", amount + fee);
        job.addProperty("BookingPointReference", call.reference());
        job.addProperty("OrderReference", call.string("orderNumber"));
        job.addProperty("OrderSource", "Custom");
        job.add("ContactDetails", contact);
        job.add("DeliveryDetails", delivery);
        job.add("Items", new JsonArray());
        job.add("OrderTotals", totals);
        job.add("PayByLink", offer.get("PayByLink"));
        job.addProperty("Instructions", call.string("instructions"));
        job.addProperty("OrderStatus", "ToDo");
        return Dispatch.success(jobs.addJob(job));
    }

    private Dispatch.Reply releaseOffer(Dispatch.Call call) {
        JsonObject job = null;
        for (JsonElement e : dispatch.data().getAsJsonArray("jobs")) {
            JsonObject j = e.getAsJsonObject();
            if (j.get("OrderId").getAsInt() == call.integer("orderId", -1) && j.get("BookingPointReference").getAsString().equals(call.reference())) job = j;
        }
        if (job == null) return new Dispatch.Reply(200, Dispatch.failure("NotFound", "No such order"));
        boolean asap = call.body.has("pickupASAP") && call.body.get("pickupASAP").getAsBoolean();
        String time = asap || call.string("pickupTime") == null ? Jobs.format(new Date()) : call.string("pickupTime");
        return Dispatch.success(jobs.bookingContent(jobs.newBooking(call, job, time)));
    }

    /** The customers of this shop's earlier orders whose phone number holds the digits typed. */
    private Dispatch.Reply customerSearch(Dispatch.Call call) {
        String digits = call.string("phoneNumber") == null ? "" : call.string("phoneNumber").replaceAll("\\D", "");
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement e : dispatch.data().getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            JsonObject contact = job.getAsJsonObject("ContactDetails");
            String phone = contact.get("CustomerPhoneNumber").isJsonNull() ? "" : contact.get("CustomerPhoneNumber").getAsString();
            if (digits.isEmpty() || !job.get("BookingPointReference").getAsString().equals(call.reference())
                    || !phone.replaceAll("\\D", "").contains(digits) || found.containsKey(phone)) continue;
            JsonObject delivery = job.getAsJsonObject("DeliveryDetails");
            JsonObject address = new JsonObject();
            address.addProperty("AddressId", 0);
            address.add("FirstLine", delivery.get("Address"));
            address.add("SecondLine", delivery.get("Postcode"));
            address.add("Latitude", delivery.get("Latitude"));
            address.add("Longitude", delivery.get("Longtitude"));
            JsonObject customer = new JsonObject();
            customer.add("FullName", contact.get("CustomerName"));
            customer.addProperty("PhoneNumber", phone);
            customer.add("CountryCode", call.body.get("countryId"));
            customer.add("Address", address);
            found.put(phone, customer);
        }
        JsonArray list = new JsonArray();
        found.values().forEach(list::add);
        return Dispatch.success(list);
    }
}
