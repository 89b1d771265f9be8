/*
 * Carries a map route as an Android Parcelable: endpoints, two via points, bounds, distance,
 * duration and the overview point list. It is filled from a GetGoogleRoute or rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor must handle fields in the same order, because a
 * Parcel stores values by position, not by name.
 */
package com.ralvirex.bookingpoint.webresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvirex.bookingpoint.web.GetGoogleRoute;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public class Route implements Parcelable {

    public LatLng origin, via1, via2, destination;
    public ArrayList<LatLng> overviewRoute;
    public long distance;
    public long durationInSeconds;
    public LatLngBounds bounds;

    public Route() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes: four LatLngs, bounds, distance, duration,
     * then the point list. Reordering either side shifts every later value.
     */
    public Route(Parcel in) {
        // readParcelable needs a class loader that can find the Maps classes named in the parcel,
        // so LatLng's own loader is used.
        ClassLoader classLoader = LatLng.class.getClassLoader();
        origin = in.readParcelable(classLoader);
        via1 = in.readParcelable(classLoader);
        via2 = in.readParcelable(classLoader);
        destination = in.readParcelable(classLoader);
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());

        distance = in.readLong();
        durationInSeconds = in.readLong();
        overviewRoute = in.createTypedArrayList(LatLng.CREATOR);
    }

    /**
     * Copies the route points into a new ArrayList, so later changes to the source list leave this
     * Route unchanged.
     */
    public Route(GetGoogleRoute googleRoute) {
        super();
        origin = googleRoute.getOrigin();
        via1 = googleRoute.getVia1();
        via2 = googleRoute.getVia2();
        destination = googleRoute.getDestination();
        overviewRoute = new ArrayList<>(googleRoute.getRoute());
        bounds = googleRoute.getBounds();
        distance = googleRoute.getDistance();
        durationInSeconds = googleRoute.getDurationInSeconds();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeParcelable(origin, flags);
        out.writeParcelable(via1, flags);
        out.writeParcelable(via2, flags);
        out.writeParcelable(destination, flags);
        out.writeParcelable(bounds, flags);

        out.writeLong(distance);
        out.writeLong(durationInSeconds);
        out.writeTypedList(overviewRoute);
    }

    /**
     * Android rebuilds Route objects from a Parcel through this field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<Route> CREATOR
            = new Parcelable.Creator<Route>() {
        public Route createFromParcel(Parcel out) {
            return new Route(out);
        }

        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    /**
     * Reads from bounds, so a Route made with the empty constructor needs bounds set before either
     * bounds getter is called.
     */
    public LatLng getVisibleBoundsNorthEast() {
        return bounds.northeast;
    }

    public LatLng getVisibleBoundsSouthWest() {
        return bounds.southwest;
    }

}
