/*
 * Part of the stand-in dispatch server (see StubServer.java): its state, kept in memory and
 * seeded from the data file, and the answer to each endpoint of the app's AppGlobals. Every answer
 * is worked out from what the app sends and what the server holds; answers are wrapped as the
 * app's web classes read them: {"Response": {"ResponseStatus": ..., "Content": ...}}.
 */
package com.ralvirex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Dispatch {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A request the app made, as the endpoints read it. */
    static class Call {
        final String path;
        final JsonObject body;
        final JsonObject bookingPoint;

        Call(String path, JsonObject body, JsonObject bookingPoint) {
            this.path = path;
            this.body = body;
            this.bookingPoint = bookingPoint;
        }

        String reference() {
            return bookingPoint.get("Reference").getAsString();
        }

        String string(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int integer(String key, int orElse) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? orElse : e.getAsInt();
        }
    }

    private final File dataFile;
    private JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> firebaseTokens = new HashMap<>();
    /** API paths whose next call answers 500, as a busy server would. */
    private final Set<String> failOnce = new HashSet<>();

    private final Jobs jobs = new Jobs(this);
    private final Places places = new Places(this, jobs);

    Dispatch(File dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
    }

    JsonObject data() {
        return data;
    }

    synchronized void reset() throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        firebaseTokens.clear();
        failOnce.clear();
        for (JsonElement e : data.getAsJsonArray("jobs")) resolveTimes(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("bookings")) resolveTimes(e.getAsJsonObject());
    }

    /** Seed times are written as "now-90m" / "now+30m": each becomes a date that many minutes from now. */
    private static void resolveTimes(JsonObject o) {
        for (Map.Entry<String, JsonElement> field : o.entrySet()) {
            JsonElement v = field.getValue();
            if (v.isJsonPrimitive() && v.getAsString().matches("now[+-]\\d+m")) {
                String offset = v.getAsString();
                long minutes = Long.parseLong(offset.substring(3, offset.length() - 1));
                field.setValue(new com.google.gson.JsonPrimitive(Jobs.format(new java.util.Date(System.currentTimeMillis() + minutes * 60_000))));
            }
        }
    }

    synchronized Reply api(String path, String tokenHeader, String requestBody) {
        JsonObject body = requestBody == null || requestBody.isBlank() ? new JsonObject()
                : JsonParser.parseString(requestBody).getAsJsonObject();
        if (failOnce.remove(path)) return new Reply(500, "{}");
        if (path.equals("/api/authentication/Login")) return login(body);

        String token = tokenHeader != null ? tokenHeader : (body.has("token") ? body.get("token").getAsString() : null);
        String reference = token == null ? null : sessions.get(token);
        if (reference == null) return new Reply(401, "{}");
        Call call = new Call(path, body, bookingPoint(reference));
        switch (path) {
            case "/api/preferences/bookingPointPreferences":
                return success(call.bookingPoint.get("BookingPoint"));
            case "/api/preferences/appPreferences":
                return appPreferences(call);
            case "/api/preferences/updateBookingPoint":
                return updateBookingPoint(call);
            case "/api/firebase/addToken":
                firebaseTokens.computeIfAbsent(call.reference(), k -> new LinkedHashSet<>()).add(call.string("RegistrationToken"));
                return success(new com.google.gson.JsonPrimitive(true));
            case "/api/firebase/removeToken":
                boolean removed = firebaseTokens.getOrDefault(call.reference(), new LinkedHashSet<>()).remove(call.string("RegistrationToken"));
                return success(new com.google.gson.JsonPrimitive(removed));
            default:
                Reply reply = jobs.answer(call);
                if (reply == null) reply = places.answer(call);
                return reply != null ? reply : new Reply(404, failure("NotFound", "No endpoint " + path));
        }
    }

    // ---- sign-in and settings ----

    private Reply login(JsonObject body) {
        JsonObject bookingPoint = bookingPoint(string(body, "bookingPointReference"));
        if (bookingPoint == null || !bookingPoint.get("Password").getAsString().equals(string(body, "password"))) {
            return new Reply(200, failure("InvalidCredentials", "The reference or password is wrong"));
        }
        if (bookingPoint.get("MigrationPending").getAsBoolean()) {
            if (!body.has("migrate") || !body.get("migrate").getAsBoolean()) {
                return new Reply(200, failure("MigrationPending", "This booking point needs to be migrated"));
            }
            bookingPoint.addProperty("MigrationPending", false);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, bookingPoint.get("Reference").getAsString());
        JsonObject content = new JsonObject();
        content.addProperty("Token", token);
        return success(content);
    }

    private Reply appPreferences(Call call) {
        JsonObject content = new JsonObject();
        content.addProperty("LastModified", "2026-01-01 00:00:00.000");
        content.addProperty("ExpiryTimeInSeconds", 3600);
        content.add("Preferences", call.bookingPoint.get("AppPreferences"));
        return success(content);
    }

    private Reply updateBookingPoint(Call call) {
        JsonObject stored = call.bookingPoint.getAsJsonObject("BookingPoint");
        JsonObject sent = call.body.getAsJsonObject("bookingPoint");
        if (sent == null) return new Reply(200, failure("BadRequest", "No bookingPoint"));
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            if (!field.getValue().isJsonNull()) stored.add(field.getKey(), field.getValue());
        }
        return success(stored);
    }

    // ---- helpers ----

    JsonObject bookingPoint(String reference) {
        for (JsonElement e : data.getAsJsonArray("bookingPoints")) {
            if (e.getAsJsonObject().get("Reference").getAsString().equalsIgnoreCase(String.valueOf(reference))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Reply success(JsonElement content) {
        JsonObject response = new JsonObject();
        response.addProperty("ResponseStatus", "SUCCESS");
        response.add("Content", content);
        JsonObject wrapper = new JsonObject();
        wrapper.add("Response", response);
        return new Reply(200, GSON.toJson(wrapper));
    }

    static String failure(String reason, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorReason", reason);
        JsonArray messages = new JsonArray();
        messages.add(message);
        error.add("ErrorMessages", messages);
        JsonObject response = new JsonObject();
        response.addProperty("ResponseStatus", "FAILURE");
        response.addProperty("ResponseMessage", message);
        response.add("Error", error);
        JsonObject wrapper = new JsonObject();
        wrapper.add("Response", response);
        return GSON.toJson(wrapper);
    }

    // ---- control (plain HTTP on the same port, for runs and tests) ----

    synchronized Reply control(String method, String target, String body) throws IOException {
        if (target.equals("/stub/reset")) {
            reset();
            return new Reply(200, "{}");
        }
        if (target.startsWith("/stub/failOnce/")) {
            // e.g. /stub/failOnce/preferences/bookingPointPreferences
            failOnce.add("/api/" + target.substring("/stub/failOnce/".length()));
            return new Reply(200, "{}");
        }
        if (target.startsWith("/stub/firebaseTokens/")) {
            return new Reply(200, GSON.toJson(firebaseTokens.getOrDefault(target.substring("/stub/firebaseTokens/".length()), Set.of())));
        }
        if (target.startsWith("/stub/jobs")) {
            return jobs.control(method, target, body);
        }
        if (target.startsWith("/stub/bookingPoints/")) {
            JsonObject bookingPoint = bookingPoint(target.substring("/stub/bookingPoints/".length()));
            if (bookingPoint != null && method.equals("PUT")) {
                // As the dispatcher would change it, e.g. {"BookingPoint":null} while a shop is being set up.
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    bookingPoint.add(field.getKey(), field.getValue());
                }
            }
            return new Reply(200, GSON.toJson(bookingPoint));
        }
        return new Reply(404, "{}");
    }
}
