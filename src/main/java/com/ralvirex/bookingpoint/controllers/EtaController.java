/*
 * Keeps estimated arrival times for dispatched bookings and incoming jobs, and estimated distances
 * for price checks, by polling car positions and turning them into routes. A handler loop calls
 * getTaxiLocations, which asks for each dispatched booking's car location. handleGetCarLocation
 * turns each reply into a route-cache lookup. On a miss, handleCheckRouteCache starts an external
 * route download, which handleGetGoogleRoute caches and records. Results go into three size-capped
 * maps keyed by id plus rounded destination, which getETA and getPriceCheckEstimatedDistance read
 * back, while the running flag gates polling and booking results.
 */
package com.ralvirex.bookingpoint.controllers;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.ralvirex.bookingpoint.events.EVENT_BOOKING_ETA_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_CAR_LOCATION_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_ETA_UPDATED;
import com.ralvirex.bookingpoint.utils.Bus;
import com.ralvirex.bookingpoint.web.CheckRouteCache;
import com.ralvirex.bookingpoint.web.GetCarLocation;
import com.ralvirex.bookingpoint.web.GetGoogleRoute;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.ralvirex.bookingpoint.webresult.Job;
import com.ralvirex.bookingpoint.webresult.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.koin.java.KoinJavaComponent;

public class EtaController {
    /**
     * Created by the no-argument Handler constructor during the first etaController() call, so it
     * binds to that thread's Looper and that thread must have one.
     */
    private final EtaControllerHandler handler = new EtaControllerHandler();
    public ItemListController itemListController;
    /**
     * Message code last passed to startCustomTimerETAs; -1 means none was started, so
     * stopCustomTimerETAs has no message to remove.
     */
    private int lastCustomTime = -1;
    private static EtaController etaController = null;
    /**
     * While false, no car locations are requested and booking route results are dropped, but job
     * and price-check results are still stored.
     */
    public boolean running = false;

    /**
     * When false, stopETAs and stopCustomTimerETAs return at once, leaving running and every
     * queued message as they are.
     */
    private boolean allowStopEta = true;

    /**
     * Access order is off, so once a put brings the size to 101 the earliest inserted key is
     * evicted, keeping at most 100 ETAs in seconds.
     */
    private Map<BookingID, Long> bookingETA = new LinkedHashMap<BookingID, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<BookingID, Long> eldest) {
            return size() > 100;
        }
    };

    /**
     * Same 100-entry cap as bookingETA, holding seconds for jobs keyed by job id and delivery
     * location.
     */
    private Map<BookingID, Long> jobETA = new LinkedHashMap<BookingID, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<BookingID, Long> eldest) {
            return size() > 100;
        }
    };

    /**
     * Holds route distances rather than durations, with the same 100-entry cap.
     */
    private final Map<BookingID, Long> priceCheckEstimatedDistance = new LinkedHashMap<BookingID, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<BookingID, Long> eldest) {
            return size() > 100;
        }
    };

    /**
     * Returns null until a price-check route for this id and rounded destination has arrived, or
     * after its entry has been evicted.
     */
    public Long getPriceCheckEstimatedDistance(BookingID bookingId) {
        return priceCheckEstimatedDistance.get(bookingId);
    }

    private EtaController() {
    }

    /**
     * The passed map replaces the capped one; a plain LinkedHashMap passed here has no size limit.
     */
    public void setBookingETA(LinkedHashMap<BookingID, Long> bookingETA) {
        this.bookingETA = bookingETA;
    }

    /**
     * As with setBookingETA, a size cap applies only if the passed map brings its own.
     */
    public void setJobETA(LinkedHashMap<BookingID, Long> jobETA) {
        this.jobETA = jobETA;
    }

    public void setAllowStopEta(boolean allowStopEta) {
        this.allowStopEta = allowStopEta;
    }

    /**
     * Created lazily on first call. ItemListController is resolved first, and subscription comes
     * last. The handler reaches the controller through this static field.
     */
    public static EtaController etaController() {
        if (etaController == null) {
            etaController = new EtaController();
            etaController.itemListController = KoinJavaComponent.get(ItemListController.class);
            // Registration wires handleGetCarLocation, handleCheckRouteCache and
            // handleGetGoogleRoute to posted responses.
            Bus.registerSubscriber(etaController);
        }
        return etaController;
    }

    /**
     * The key must match the one built when the route was stored: pickup while Dispatched, stage
     * address while PassengerOnBoard; any other status or a missing entry gives null.
     */
    public Long getETA(Booking booking) {
        if (booking != null) {
            switch (booking.getStatus()) {
                case Dispatched:
                    return bookingETA.get(new BookingID(booking.getBookingId(), booking.getPickup()));
                case PassengerOnBoard:
                    // Once the passenger is on board the ETA is kept for the stage address.
                    return bookingETA.get(new BookingID(booking.getBookingId(), booking.getStageAddress()));
            }
        }
        return null;
    }

    /**
     * Only Incoming jobs have an ETA, looked up by job id and delivery location; other statuses
     * give null.
     */
    public Long getETA(Job job) {
        if (job != null) {
            switch (job.getStatus()) {
                case Incoming:
                    return jobETA.get(new BookingID(job.getJobId(), job.getDeliveryDetails().getLocation()));
            }
        }
        return null;
    }

    /**
     * Replaces any pending code-1 message with one due in 5 s, so the next poll comes sooner and
     * the 60 s cycle resumes from there; a code-2 loop is untouched.
     */
    public void refresh() {
        if (running) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    public void startETAs() {
        running = true;
        // The hasMessages check keeps a second call from starting a parallel code-1 loop; the
        // first poll runs at once.
        if (!handler.hasMessages(1))
            handler.sendEmptyMessage(1);
    }

    /**
     * timeMsec is used as the message code, not as a delay: the handler acts only on codes 1 and
     * 2, so passing 2 starts the 5 s loop and other values are delivered once and ignored.
     */
    public void startCustomTimerETAs(int timeMsec) {
        lastCustomTime = timeMsec;
        running = true;
        if (!handler.hasMessages(timeMsec))
            handler.sendEmptyMessage(timeMsec);
    }

    public void stopCustomTimerETAs() {
        if (!allowStopEta) return;
        running = false;
        // running has already been cleared even when no custom code was recorded.
        if (lastCustomTime == -1 )
            return;
        handler.removeMessages(lastCustomTime);
    }

    public void stopETAs() {
        if (!allowStopEta) return;
        running = false;
        // Only code 1 is removed; a code-2 loop keeps rescheduling itself, though each poll does
        // nothing while running is false.
        handler.removeMessages(1);
    }

    private void getTaxiLocations() {
        if (running) {
            // Bookings come grouped in lists under sparse keys, so keyAt walks the groups;
            // non-Booking items are skipped and each booking gets one location request, answered
            // in handleGetCarLocation.
            SparseArray<List> bookings = this.itemListController.getDispatchedBookings();
            for (int position = 0; position < bookings.size(); ++position) {
                for (Object item : bookings.get(bookings.keyAt(position))) {
                    if (item instanceof Booking) {
                        GetCarLocation.performDownload(((Booking) item).getBookingId());
                    }
                }
            }
        }
    }

    @Subscribe
    public void handleGetCarLocation(GetCarLocation response) {
        // A booking that itemListController no longer knows, or one in a status other than the two
        // below, gets no route request.
        if (response.isSuccess() && running) {
            Booking booking = this.itemListController.getBooking(response.getBookingId());
            if (booking != null) {
                switch (booking.getStatus()) {
                    case Dispatched:
                        getRoute(booking.getBookingId(), response.getVehicleLatLng(), booking.getPickup(),true, false);
                        break;
                    case PassengerOnBoard:
                        // If we get to this stage, we will keep the destination fixed and
                        // set the ETA for that destination.
                        getRoute(booking.getBookingId(), response.getVehicleLatLng(), booking.getStageAddress(), true, false );
                        break;
                }
                EVENT_CAR_LOCATION_UPDATE update = new EVENT_CAR_LOCATION_UPDATE(booking.getBookingId(), response.getVehicleLatLng(), response.payload.content.getVehicleCallSign() );
            }
        }
    }

    /**
     * Checks the route cache first with no via points; a miss comes back as an unsuccessful
     * CheckRouteCache and is turned into an external download.
     */
    public void getRoute(int jobId, LatLng origin, LatLng destination, boolean isBookingRoute, boolean isPriceCheck) {
        CheckRouteCache.checkCache(jobId, origin, null, null, destination, isBookingRoute, isPriceCheck);
    }

    @Subscribe
    public void handleCheckRouteCache(CheckRouteCache response) {
        // Flags are tested in this order, so a response marked as both booking and price check is
        // handled as a booking.
        if (response.isSuccess()) {
            if (response.isBooking()) {
                if (running) {
                    // response.destination is rounded the same way as in getETA, so a route to a
                    // point in the same 3-decimal cell updates the entry getETA reads.
                    BookingID bookingID = new BookingID(response.getId(), response.destination);
                    Long eta = bookingETA.get(bookingID);
                    if (eta == null || (eta != null && eta != response.result.durationInSeconds)) {
                        putInJobEta(bookingID,bookingETA,response.result);
                        EVENT_BOOKING_ETA_UPDATE event = new EVENT_BOOKING_ETA_UPDATE();
                    }
                }
            } else  if (response.isPriceCheck()) {
                BookingID bookingID = new BookingID(response.getId(), response.destination);
                Long eta = priceCheckEstimatedDistance.get(bookingID);
                if (eta == null || (eta != null && eta != response.result.distance)) {
                    putInDistance(bookingID,priceCheckEstimatedDistance, response.result);
                }
            } else {
                BookingID bookingID = new BookingID(response.getId(), response.destination);
                Long eta = jobETA.get(bookingID);
                if (eta == null || (eta != null && eta != response.result.durationInSeconds)) {
                    putInJobEta(bookingID,jobETA,response.result);
                }
            }

        } else {
            // An unsuccessful cache check falls back to downloading the route with the same points
            // and flags; booking fallbacks are skipped once polling has stopped, while job and
            // price-check ones always go out.
            if (response.isBooking()) {
                if (running) getExternalRoute(response.getId(), response.origin, response.via1, response.via2, response.destination, response.isBooking(), response.isPriceCheck());
            } else {
                getExternalRoute(response.getId(), response.origin, response.via1, response.via2, response.destination, response.isBooking(), response.isPriceCheck());
            }
        }
    }

    private void putInJobEta(BookingID jobId, Map<BookingID, Long> map, Route result) {
        // Stores the duration in seconds, the unit getETA returns.
        map.put(jobId, result.durationInSeconds);
        EVENT_ETA_UPDATED event = new EVENT_ETA_UPDATED( jobId );
    }

    private void putInDistance(BookingID jobId, Map<BookingID, Long> map, Route result) {
        // Stores the route distance under the same key shape used for ETAs.
        map.put(jobId, result.distance);
        EVENT_ETA_UPDATED event = new EVENT_ETA_UPDATED( jobId );
    }

    private void getExternalRoute(int jobID, LatLng origin, LatLng via1, LatLng via2, LatLng destination, boolean isBookingRoute, boolean isPriceCheck) {
        GetGoogleRoute.performDownload(jobID, origin, via1, via2, destination, isBookingRoute, isPriceCheck);
    }

    @Subscribe
    public void handleGetGoogleRoute(GetGoogleRoute response) {
        // An unsuccessful download is dropped with no retry; for bookings, the next poll asks
        // again.
        if (response.isSuccess()) {
            if (response.isBooking()) {
                // When polling has stopped, a booking route is neither cached nor stored.
                if (running) {
                    Route route = new Route(response);
                    // Caching lets the next checkCache for the same route succeed without another
                    // download.
                    CheckRouteCache.addToCache(route);
                    BookingID bookingID = new BookingID(response.getId(), route.destination);
                    Long eta = bookingETA.get(bookingID);
                    if (eta == null || (eta != null && eta != route.durationInSeconds)) {
                        putInJobEta(bookingID,bookingETA,route);
                        EVENT_BOOKING_ETA_UPDATE event = new EVENT_BOOKING_ETA_UPDATE();
                    }
                }
            } else if(response.isPriceCheck()){
                Route route = new Route(response);
                CheckRouteCache.addToCache(route);
                BookingID bookingID = new BookingID(response.getId(), route.destination);
                Long eta = priceCheckEstimatedDistance.get(bookingID);
                if (eta == null || (eta != null && eta != route.distance)) {
                    putInDistance(bookingID,priceCheckEstimatedDistance,route);
                }
            }else {
                Route route = new Route(response);
                CheckRouteCache.addToCache(route);
                BookingID bookingID = new BookingID(response.getId(), route.destination);
                Long eta = jobETA.get(bookingID);
                if (eta == null || (eta != null && eta != route.durationInSeconds)) {
                    putInJobEta(bookingID,jobETA,route);
                }
            }
        }
    }

    /**
     * Each handled message posts itself again, so one queued message per code keeps its loop alive
     * until it is removed.
     */
    public static class EtaControllerHandler extends Handler {
        public static final int GET_CAR_LOCATION = 1;
        public static final int GET_CAR_LOCATION_SHORT = 2;
        /**
         * Delays in milliseconds: 60 s between code-1 polls, 5 s between code-2 polls.
         */
        private final int repeatTimeLong = 60000;
        private final int repeatTimeShort = 5000;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_CAR_LOCATION) {
                // Polls through the static instance even when running is false; getTaxiLocations
                // then returns without making requests.
                etaController.getTaxiLocations();
                sendEmptyMessageDelayed(GET_CAR_LOCATION, repeatTimeLong);
            }
            if (msg.what == GET_CAR_LOCATION_SHORT) {
                etaController.getTaxiLocations();
                sendEmptyMessageDelayed(GET_CAR_LOCATION_SHORT, repeatTimeShort);
            }
        }
    }

    /**
     * Map key made of an id and a destination rounded to 3 decimals, so nearby points count as the
     * same place.
     */
    public static class BookingID{
        int bookingId;
        //Latitude and Longitude keep 3 digits after the decimal point
        String latitude, longitude;
        public BookingID(int id, LatLng destination){
            bookingId = id;
            //set to English so the decimal separator is always a point
            latitude = String.format(Locale.ENGLISH,"%.3f",destination.latitude);
            longitude = String.format(Locale.ENGLISH, "%.3f",destination.longitude);
        }

        public int getBookingId(){
            return bookingId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // An exact class match is required, so a subclass instance never equals a BookingID.
            if(obj == null || getClass() != obj.getClass()) return false;
            BookingID bookingID = (BookingID) obj;
            return bookingId == bookingID.bookingId && Objects.equals(latitude,bookingID.latitude) && Objects.equals(longitude,bookingID.longitude);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, as the hash map lookups require.
            return Objects.hash(bookingId,latitude,longitude);
        }
    }
}
