/*
 * Abstract serializable contract for an address that supplies an android Address, formatted line
 * text and map coordinates.
 */
package com.ralvirex.bookingpoint.webresult;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public abstract class EnhancedAddress implements Serializable {

    public abstract Address getAddress();
    public abstract String getAddressFirstLine();
    public abstract String getAddressSecondLine();
    public abstract String getAddressLines();
    public abstract LatLng getLatLng();
}
