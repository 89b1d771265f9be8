/*
 * Part of the stand-in dispatch server (see StubServer.java): the orders endpoints. Jobs and
 * bookings are kept as the app reads them; each action moves a job between statuses (and in or out
 * of a booking) and answers with what changed.
 */
package com.ralvirex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Jobs {

    static final String[] SCHEDULED = {"CONFIRMED", "BOOKEDNOTACTIVE", "BOOKEDACTIVE"};
    static final String[] DISPATCHED = {"DISPATCHED", "VEHICLEARRIVED", "PASSENGERONBOARD"};
    static final List<String> ACTIONS = Arrays.asList("/api/orders/acceptJob", "/api/orders/acceptAndScheduleJob",
            "/api/orders/rejectJob", "/api/orders/cancelJob", "/api/orders/delayJob", "/api/orders/detachJob",
            "/api/orders/readyForCollection", "/api/orders/unreadyForCollection", "/api/orders/collected",
            "/api/orders/markAsPickedUp");

    private final Dispatch dispatch;

    Jobs(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK).format(date);
    }

    static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The answer for an orders endpoint, or null when the path is not one. */
    Dispatch.Reply answer(Dispatch.Call call) {
        switch (call.path) {
            case "/api/orders/getIncomingJobs":
                return jobPage(call, "Created");
            case "/api/orders/getPendingAndToDoJobs":
                return jobPage(call, "Pending", "ToDo");
            case "/api/orders/getCompletedJobs":
                return jobPage(call, "Completed");
            case "/api/orders/getCancelledJobs":
                return jobPage(call, "Cancelled", "Rejected");
            case "/api/orders/getScheduledBookings":
                return bookingPage(call, SCHEDULED);
            case "/api/orders/getDispatchedBookings":
                return bookingPage(call, DISPATCHED);
        }
        if (!ACTIONS.contains(call.path)) return null;
        JsonObject job = job(call.integer("jobId", -1), call.reference());
        if (job == null) {
            return new Dispatch.Reply(200, Dispatch.failure("NotFound", "No such job"));
        }
        switch (call.path) {
            case "/api/orders/acceptJob":
                return move(job, "ToDo", "Created");
            case "/api/orders/acceptAndScheduleJob":
                return schedule(job, call);
            case "/api/orders/rejectJob": {
                Dispatch.Reply reply = move(job, "Rejected", "Created");
                return reply.status == 200 && reply.body.contains("SUCCESS") ? Dispatch.success(new JsonPrimitive(true)) : reply;
            }
            case "/api/orders/cancelJob":
                detach(job);
                return move(job, "Cancelled", "Created", "Pending", "ToDo", "Scheduled");
            case "/api/orders/delayJob":
                detach(job);
                return move(job, "ToDo", "Scheduled", "Pending");
            case "/api/orders/detachJob": {
                JsonObject booking = detach(job);
                if (booking == null) return new Dispatch.Reply(200, Dispatch.failure("NotInBooking", "The job is in no booking"));
                job.addProperty("OrderStatus", "ToDo");
                return Dispatch.success(bookingContent(booking));
            }
            case "/api/orders/readyForCollection":
                job.addProperty("ReadyForCollection", true);
                return Dispatch.success(job);
            case "/api/orders/unreadyForCollection":
                job.addProperty("ReadyForCollection", false);
                return Dispatch.success(job);
            case "/api/orders/collected":
            case "/api/orders/markAsPickedUp":
                detach(job);
                return move(job, "Completed", "Pending", "ToDo", "Scheduled", "Delivering");
        }
        return null;
    }

    private Dispatch.Reply move(JsonObject job, String to, String... from) {
        if (!Arrays.asList(from).contains(job.get("OrderStatus").getAsString())) {
            return new Dispatch.Reply(200, Dispatch.failure("WrongStatus", "The job is " + job.get("OrderStatus").getAsString()));
        }
        job.addProperty("OrderStatus", to);
        return Dispatch.success(job);
    }

    /** The job goes into a new booking from the shop to its address, for the time asked or at once. */
    private Dispatch.Reply schedule(JsonObject job, Dispatch.Call call) {
        String status = job.get("OrderStatus").getAsString();
        if (!Arrays.asList("Created", "Pending", "ToDo").contains(status)) {
            return new Dispatch.Reply(200, Dispatch.failure("WrongStatus", "The job is " + status));
        }
        boolean asap = call.body.has("scheduledASAP") && call.body.get("scheduledASAP").getAsBoolean();
        String time = asap || call.string("scheduledTime") == null ? format(new Date()) : call.string("scheduledTime");
        JsonObject booking = newBooking(call, job, time);
        return Dispatch.success(bookingContent(booking));
    }

    JsonObject newBooking(Dispatch.Call call, JsonObject job, String pickupTime) {
        JsonObject shop = call.bookingPoint.getAsJsonObject("BookingPoint");
        JsonObject from = new JsonObject();
        from.addProperty("FirstLine", shop.get("PickupAddress").getAsString());
        from.add("Latitude", shop.get("PickupLatitude"));
        from.add("Longitude", shop.get("PickupLongitude"));
        JsonObject delivery = job.getAsJsonObject("DeliveryDetails");
        JsonObject to = new JsonObject();
        to.add("FirstLine", delivery.get("Address"));
        to.add("Postcode", delivery.get("Postcode"));
        to.add("Latitude", delivery.get("Latitude"));
        to.add("Longitude", delivery.get("Longtitude"));
        JsonArray toAddresses = new JsonArray();
        toAddresses.add(to);

        int id = 9001;
        for (JsonElement b : dispatch.data().getAsJsonArray("bookings")) id = Math.max(id, b.getAsJsonObject().get("BookingId").getAsInt() + 1);
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingPointReference", call.reference());
        booking.addProperty("BookingId", id);
        booking.addProperty("BookingDate", format(new Date()));
        booking.add("FromAddress", from);
        booking.add("ToAddresses", toAddresses);
        booking.addProperty("Status", "CONFIRMED");
        booking.addProperty("PickUpDate", pickupTime);
        booking.add("VehicleDetails", null);
        booking.addProperty("Stage", 0);
        dispatch.data().getAsJsonArray("bookings").add(booking);
        job.addProperty("OrderStatus", "Scheduled");
        job.addProperty("BookingId", id);
        job.addProperty("ToDisplayPickupTime", pickupTime);
        return booking;
    }

    /** Takes the job out of its booking; returns that booking, or null when it had none. */
    private JsonObject detach(JsonObject job) {
        int bookingId = job.get("BookingId").getAsInt();
        job.addProperty("BookingId", 0);
        return booking(bookingId);
    }

    JsonObject bookingContent(JsonObject booking) {
        JsonObject content = new JsonObject();
        content.add("BookingContent", booking);
        JsonArray jobs = new JsonArray();
        for (JsonElement e : dispatch.data().getAsJsonArray("jobs")) {
            if (e.getAsJsonObject().get("BookingId").getAsInt() == booking.get("BookingId").getAsInt()) jobs.add(e);
        }
        content.add("Jobs", jobs);
        return content;
    }

    private Dispatch.Reply jobPage(Dispatch.Call call, String... statuses) {
        Date createdTo = call.string("CreatedTo") == null ? null : parse(call.string("CreatedTo"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : dispatch.data().getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if (!job.get("BookingPointReference").getAsString().equals(call.reference())) continue;
            if (!Arrays.asList(statuses).contains(job.get("OrderStatus").getAsString())) continue;
            if (createdTo != null && parse(job.get("Created").getAsString()).after(createdTo)) continue;
            matching.add(job);
        }
        matching.sort(Comparator.comparing((JsonObject j) -> j.get("Created").getAsString()).reversed());
        JsonObject content = new JsonObject();
        int page = call.integer("pageNumber", 0);
        content.addProperty("PageNumber", page);
        content.add("Jobs", page(matching, page, call.integer("pageSize", 50)));
        content.addProperty("TotalCount", matching.size());
        return Dispatch.success(content);
    }

    private Dispatch.Reply bookingPage(Dispatch.Call call, String... statuses) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : dispatch.data().getAsJsonArray("bookings")) {
            JsonObject booking = e.getAsJsonObject();
            if (booking.get("BookingPointReference").getAsString().equals(call.reference())
                    && Arrays.asList(statuses).contains(booking.get("Status").getAsString())
                    && bookingContent(booking).getAsJsonArray("Jobs").size() > 0) {
                matching.add(bookingContent(booking));
            }
        }
        JsonObject content = new JsonObject();
        int page = call.integer("pageNumber", 0);
        content.addProperty("PageNumber", page);
        content.addProperty("BookingCount", matching.size());
        content.add("Bookings", page(matching, page, call.integer("pageSize", 50)));
        return Dispatch.success(content);
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) out.add(all.get(i));
        return out;
    }

    JsonObject job(int jobId, String reference) {
        for (JsonElement e : dispatch.data().getAsJsonArray("jobs")) {
            JsonObject job = e.getAsJsonObject();
            if (job.get("JobId").getAsInt() == jobId && (reference == null || job.get("BookingPointReference").getAsString().equals(reference))) return job;
        }
        return null;
    }

    JsonObject booking(int bookingId) {
        for (JsonElement e : dispatch.data().getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("BookingId").getAsInt() == bookingId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * POST /stub/jobs adds an incoming job, as an online order would: the fields sent over those of
     * the first seeded job, with new ids and times. GET /stub/jobs/ID shows a job; PUT /stub/jobs/ID
     * changes the fields sent.
     */
    Dispatch.Reply control(String method, String target, String body) {
        if (method.equals("GET") || method.equals("PUT")) {
            JsonObject job = job(Integer.parseInt(target.substring("/stub/jobs/".length())), null);
            if (job != null && method.equals("PUT")) {
                // As another device or the dispatcher would change it, e.g. {"OrderStatus":"ToDo"}.
                for (var field : JsonParser.parseString(body).getAsJsonObject().entrySet()) job.add(field.getKey(), field.getValue());
            }
            return new Dispatch.Reply(job == null ? 404 : 200, Dispatch.GSON.toJson(job));
        }
        JsonObject job = addJob(body == null || body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
        job.addProperty("OrderStatus", "Created");
        job.addProperty("ToDisplayPickupTime", format(new Date(System.currentTimeMillis() + 30 * 60_000)));
        return new Dispatch.Reply(200, Dispatch.GSON.toJson(job));
    }

    /** A new job: the first seeded job's fields under those given, with the next ids, no booking, created now. */
    JsonObject addJob(JsonObject fields) {
        JsonArray jobs = dispatch.data().getAsJsonArray("jobs");
        JsonObject job = jobs.get(0).getAsJsonObject().deepCopy();
        for (var field : fields.entrySet()) job.add(field.getKey(), field.getValue());
        int id = 0;
        for (JsonElement e : jobs) id = Math.max(id, e.getAsJsonObject().get("JobId").getAsInt());
        job.addProperty("JobId", id + 1);
        job.addProperty("OrderId", 5000 + id + 1);
        job.addProperty("BookingId", 0);
        job.addProperty("Created", format(new Date()));
        jobs.add(job);
        return job;
    }
}
