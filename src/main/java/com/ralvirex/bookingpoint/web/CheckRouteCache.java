/*
 * Looks up previously computed routes in a shared cache of at most 50 entries and delivers the
 * outcome as an event. Routes enter the cache only through addToCache. checkCache runs the lookup
 * on a background task, then posts a new instance of this class holding the request's id, points,
 * flags and the Route found, or null. The lookup first handles a request whose points all
 * coincide. It then scans for a cached entry whose points lie within a few tens of metres of the
 * request, and for a request without via points it can also cut a longer cached path with
 * cropRoute. Every cache access holds one static lock.
 */
package com.ralvirex.bookingpoint.web;

import android.location.Location;
import android.os.AsyncTask;

import com.ralvirex.bookingpoint.utils.Bus;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.utils.Utility;
import com.ralvirex.bookingpoint.webresult.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckRouteCache extends BaseClass {
    /**
     * Metres within which a request point counts as equal to a cached one for routes with at most
     * one via point; also the on-path tolerance given to PolyUtil.isLocationOnPath.
     */
    private static final int TOLERANCE = 15;
    /**
     * Insertion-ordered set backed by a LinkedHashMap whose removeEldestEntry drops the oldest
     * inserted route once a 51st arrives, so at most 50 are held; the set is not synchronized
     * itself, hence the lock.
     */
    private static final Set<Route> routeCache = Collections.newSetFromMap(
            new LinkedHashMap<Route, Boolean>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Route, Boolean> eldest) {
                    return this.size() > 50;
                }
            });

    private static final Object lock = new Object();

    private final int id;

    public final LatLng origin;
    public final LatLng via1;
    public final LatLng via2;
    public final LatLng destination;
    public final Route result;
    /**
     * Passed through from checkCache unchanged; the lookup itself never reads either flag.
     */
    private final boolean isBooking;
    private final boolean isPriceCheck;

    private CheckRouteCache(int id,
                            LatLng origin, LatLng via1, LatLng via2, LatLng destination,
                            Route result, boolean isBooking, boolean isPriceCheck){

        this.id = id;
        this.origin = origin;
        this.via1 = via1;
        this.via2 = via2;
        this.destination = destination;
        this.result = result;
        this.isBooking = isBooking;
        this.isPriceCheck = isPriceCheck;
    }

    /**
     * The result is not returned: it arrives through Bus as a CheckRouteCache event posted from
     * onPostExecute, on a hit or a miss alike, with the caller's id so the event can be paired
     * with its request.
     */
    public static AsyncTask checkCache(final int id, final LatLng origin, final LatLng via1, final LatLng via2, final LatLng destination,
                                       final boolean isBooking, final boolean isPriceCheck) {
        return new Tasks.BackgroundTask<Route>(){
            @Override
            protected Route doInBackground(Void... params) {

                return checkRouteCache(origin, via1, via2, destination);
            }

            @Override
            protected void onPostExecute(Route result2) {
                Bus.postEvent(new CheckRouteCache(id, origin, via1, via2, destination, result2, isBooking, isPriceCheck));
            }
        }.execute();
    }

    public Integer getId() {

        return id;
    }

    @Override
    public boolean isSuccess() {

        return this.result != null;
    }

    /**
     * Adding under the lock; a 51st entry evicts the oldest inserted one.
     */
    public static void addToCache(final Route route){
        synchronized (lock){
            routeCache.add(route);

        }
    }

    /**
     * The first matching entry in insertion order wins. Hits copy the cached path into a new Route
     * carrying the requested points, so the caller never holds the cache's own list; cropRoute may
     * instead return null, or the cached entry itself when its path is empty.
     */
    private static Route checkRouteCache(LatLng origin, LatLng via1, LatLng via2, LatLng destination) {

        synchronized (lock) {
            // A via point counts as absent when null or judged the same as the origin by
            // Utility.isSame; if the destination is also the same, there is nothing to route.
            if (via1 == null || Utility.isSame(origin, via1)) {
                if (via2 == null || Utility.isSame(origin, via2)) {
                    if(Utility.isSame(origin, destination)){
                        // All points coincide: an empty route without looking at the cache
                        LatLngBounds bounds = new LatLngBounds(origin,origin);
                        Route route = new Route();
                        route.origin = origin;
                        route.via1 = via1;
                        route.via2 = via2;
                        route.destination = destination;
                        route.overviewRoute = new ArrayList<>();
                        route.bounds = bounds;
                        route.durationInSeconds = 0;
                        route.distance = 0;
                        return route;
                    }
                }
            }

            for (Route cacheItem : routeCache) {

                // An entry is a candidate only if each of the four points is null in both or set
                // in both; e.g. a cached route with via1 never serves a request without one.
                final boolean isMatch = !((cacheItem.origin != null) != (origin != null)) &&
                        ((cacheItem.via1 != null) == (via1 != null)) &&
                        ((cacheItem.via2 != null) == (via2 != null)) &&
                        ((cacheItem.destination != null) == (destination != null));

                if (isMatch) {
                    LatLng cacheItemOrigin = cacheItem.origin;
                    LatLng cacheItemVia1 = cacheItem.via1;
                    LatLng cacheItemVia2 = cacheItem.via2;
                    LatLng cacheItemDestination = cacheItem.destination;
                    // distanceBetween writes metres into index 0. The arrays start at 0, so a
                    // point that is null in both request and entry counts as matching.
                    float[] originDistance = new float[1];
                    float[] via1Distance = new float[1];
                    float[] via2Distance = new float[1];
                    float[] destinationDistance = new float[1];
                    if (origin != null && cacheItemOrigin != null) {
                        Location.distanceBetween(origin.latitude, origin.longitude, cacheItemOrigin.latitude, cacheItemOrigin.longitude, originDistance);
                    }
                    if (via1 != null && cacheItemVia1 != null) {
                        Location.distanceBetween(via1.latitude, via1.longitude, cacheItemVia1.latitude, cacheItemVia1.longitude, via1Distance);
                    }
                    if (via2 != null && cacheItemVia2 != null) {
                        Location.distanceBetween(via2.latitude, via2.longitude, cacheItemVia2.latitude, cacheItemVia2.longitude, via2Distance);
                    }
                    if (destination != null && cacheItemDestination != null) {
                        Location.distanceBetween(destination.latitude, destination.longitude, cacheItemDestination.latitude, cacheItemDestination.longitude, destinationDistance);
                    }

                    ArrayList<LatLng> route = cacheItem.overviewRoute;
                    // With both via points set, the limit is a fixed 30 metres rather than
                    // TOLERANCE; e.g. an origin 20 m off hits here but would miss in the branches
                    // below.
                    if (via1 != null && via2 != null) {
                        if (originDistance[0] < 30 && via1Distance[0] < 30 && via2Distance[0] < 30 && destinationDistance[0] < 30) {
                            //Full Cache Hit
                            Route route2 = new Route();
                            route2.origin = origin;
                            route2.via1 = via1;
                            route2.via2 = via2;
                            route2.destination = destination;
                            route2.overviewRoute = new ArrayList<>(route);
                            route2.bounds = cacheItem.bounds;
                            route2.durationInSeconds = cacheItem.durationInSeconds;
                            route2.distance = cacheItem.distance;
                            return route2;
                        }
                    } else if (via1 != null) {
                        if (originDistance[0] < TOLERANCE && via1Distance[0] < TOLERANCE && destinationDistance[0] < TOLERANCE) {
                            //Full Cache Hit
                            Route route2 = new Route();
                            route2.origin = origin;
                            route2.via1 = via1;
                            route2.via2 = null;
                            route2.destination = destination;
                            route2.overviewRoute = new ArrayList<>(route);
                            route2.durationInSeconds = cacheItem.durationInSeconds;
                            route2.bounds = cacheItem.bounds;
                            route2.distance = cacheItem.distance;
                            return route2;
                        }
                    } else {
                        // Without via points, besides an exact hit, a cached route can serve a
                        // shorter trip starting at its origin and ending on its path, or ending at
                        // its destination and starting on its path.
                        if (originDistance[0] < TOLERANCE && destinationDistance[0] < TOLERANCE) {
                            //Full Cache Hit
                            Route route2 = new Route();
                            route2.origin = origin;
                            route2.via1 = null;
                            route2.via2 = null;
                            route2.destination = destination;
                            route2.overviewRoute = new ArrayList<>(route);
                            route2.durationInSeconds = cacheItem.durationInSeconds;
                            route2.bounds = cacheItem.bounds;
                            route2.distance = cacheItem.distance;
                            return route2;
                        } else if (originDistance[0] < TOLERANCE && PolyUtil.isLocationOnPath(destination, route, true, TOLERANCE)) {
                            return cropRoute(origin, destination, cacheItem, true);
                        } else if (destinationDistance[0] < TOLERANCE && PolyUtil.isLocationOnPath(origin, route, true, TOLERANCE)) {
                            return cropRoute(origin, destination, cacheItem, false);
                        }
                    }
                }
            }
        }
        return null;
    }

    // Cuts a cached route at the point closest to the endpoint that lies on its path
    private static Route cropRoute(final LatLng origin, final LatLng destination, Route route, boolean isForwards) {
        // The check point is the requested destination when cutting forwards and the requested
        // origin otherwise.
        LatLng checkPoint = destination;
        float lastDistance = -1;

        try {
            // Works on a copy so the cached list stays unchanged. Going forwards the copy is
            // reversed, so in both directions the points to drop sit at the head and the kept part
            // runs to the end.
            final List<LatLng> tempRoute = new ArrayList<>(route.overviewRoute);
            if (isForwards) {
                Collections.reverse(tempRoute);
            } else {
                checkPoint = origin;
            }

            LatLng closestPoint = null;
            // Finds the point nearest the check point. Once a point within 30 m has been seen, the
            // scan stops at the first point more than 1000 m away, so a later stretch passing near
            // the check point again is ignored.
            for (LatLng routePoint : tempRoute) {
                float[] distance = new float[3];
                Location.distanceBetween(routePoint.latitude, routePoint.longitude, checkPoint.latitude, checkPoint.longitude, distance);
                if (distance[0] < lastDistance || closestPoint == null) {
                    closestPoint = routePoint;
                    lastDistance = distance[0];
                }

                if (lastDistance < 30 && distance[0] > 1000) {
                    break;
                }
            }
            if (closestPoint != null) {
                final int positionOnRoute = tempRoute.indexOf(closestPoint);
                // A nearest point among the last two entries leaves nothing to keep; e.g. with 10
                // points, index 8 or 9 empties the list. Indexes 0 to 2 leave it untouched.
                if(positionOnRoute >= tempRoute.size() - 2){
                    tempRoute.clear();
                }
                else if (positionOnRoute > 2) {
                    final LatLng previousToClosestPoint = tempRoute.get(positionOnRoute - 1);
                    final LatLng nextToClosestPoint = tempRoute.get(positionOnRoute + 1);

                    float[] previousDistanceFromCheckPoint = new float[3];
                    float[] nextDistanceFromCheckPoint = new float[3];
                    float[] previousDistanceFromClosestPoint = new float[3];
                    float[] nextDistanceFromClosestPoint = new float[3];
                    Location.distanceBetween(checkPoint.latitude,
                            checkPoint.longitude,
                            previousToClosestPoint.latitude,
                            previousToClosestPoint.longitude,
                            previousDistanceFromCheckPoint);
                    Location.distanceBetween(checkPoint.latitude,
                            checkPoint.longitude,
                            nextToClosestPoint.latitude,
                            nextToClosestPoint.longitude,
                            nextDistanceFromCheckPoint);
                    Location.distanceBetween(closestPoint.latitude,
                            closestPoint.longitude,
                            previousToClosestPoint.latitude,
                            previousToClosestPoint.longitude,
                            previousDistanceFromClosestPoint);
                    Location.distanceBetween(closestPoint.latitude,
                            closestPoint.longitude,
                            nextToClosestPoint.latitude,
                            nextToClosestPoint.longitude,
                            nextDistanceFromClosestPoint);

                    // If the previous point is nearer the check point than to the nearest point,
                    // the check point lies between them and the previous point is kept; e.g.
                    // nearest at index 5 removes indices 0 to 3. If only the next point qualifies,
                    // the cut starts at the nearest point itself.
                    if (previousDistanceFromCheckPoint[0] < previousDistanceFromClosestPoint[0]) {
                        tempRoute.subList(0, positionOnRoute - 1).clear();
                    } else if (nextDistanceFromCheckPoint[0] < nextDistanceFromClosestPoint[0]) {
                        tempRoute.subList(0, positionOnRoute).clear();
                    } else {
                        tempRoute.subList(0, positionOnRoute - 1).clear();
                    }
                }

                // Duration scales with the share of length kept: 600 s over a 10,000 m path
                // cropped to 4,000 m gives 240 s. A zero-length path makes the ratio NaN, which
                // the long cast turns into 0.
                final double croppedDistance = pathDistance(tempRoute);
                final double routeDistance = pathDistance(route.overviewRoute);
                final long croppedDuration = (long) (route.durationInSeconds * (croppedDistance / routeDistance));
                // Including both requested endpoints keeps the bounds buildable even when the list
                // was emptied.
                LatLngBounds.Builder cropBoundsBuilder = new LatLngBounds.Builder();
                for (LatLng point : tempRoute) {
                    cropBoundsBuilder.include(point);
                }
                cropBoundsBuilder.include(origin);
                cropBoundsBuilder.include(destination);

                if(isForwards) {
                    Collections.reverse(tempRoute);
                }
                Route route2 = new Route();
                route2.origin = origin;
                route2.via1 = null;
                route2.via2 = null;
                route2.destination = destination;
                route2.overviewRoute = new ArrayList<>(tempRoute);
                route2.bounds = cropBoundsBuilder.build();
                route2.durationInSeconds = croppedDuration;
                route2.distance = (long) croppedDistance;

                return route2;
            } else {
                // Only reached when the cached path has no points.
                return route;
            }
        }
        catch (Exception ex){
            return null;
        }
    }

    /**
     * Sums straight-line metres between consecutive points; fewer than two points give 0.
     */
    private static double pathDistance(List<LatLng> path){
        double distance = 0;
        int index = 0;
        while (index + 1 < path.size()) {
            LatLng first = path.get(index);
            LatLng second = path.get(index + 1);

            float[] tempDistance = new float[1];
            Location.distanceBetween(first.latitude, first.longitude, second.latitude, second.longitude, tempDistance);
            distance += tempDistance[0];
            index++;
        }

        return distance;
    }
    public boolean isBooking() {

        return isBooking;
    }


    public boolean isPriceCheck() {
        return isPriceCheck;
    }

}
