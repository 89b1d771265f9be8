/*
 * Binds the delivery section of an order: address and distance text, a map inside a rounded card,
 * and a driver panel with name, number, car details and picture. The inflate overloads build the
 * tree from the order_delivery layout and pass it to bind. bind resolves nine required children in
 * field order and throws an exception naming the first missing one. The root LinearLayout serves
 * both as getRoot and as content. The map and the rounded containers are typed as this project's
 * own view classes, so the layout must declare those classes or subclasses for the typed
 * assignments to succeed.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.views.NestedScrollMapView;
import com.ralvirex.bookingpoint.views.RoundedCornerLayout;

public final class OrderDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView carDetails;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView distance;

  @NonNull
  public final RoundedCornerLayout driverDetailHolder;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverNumber;

  @NonNull
  public final ImageView driverPicture;

  @NonNull
  public final NestedScrollMapView locationMap;

  @NonNull
  public final RoundedCornerLayout locationMapCard;

  private OrderDeliveryBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView carDetails, @NonNull LinearLayout content, @NonNull TextView distance,
      @NonNull RoundedCornerLayout driverDetailHolder, @NonNull TextView driverName,
      @NonNull TextView driverNumber, @NonNull ImageView driverPicture,
      @NonNull NestedScrollMapView locationMap, @NonNull RoundedCornerLayout locationMapCard) {
    this.rootView = rootView;
    this.address = address;
    this.carDetails = carDetails;
    this.content = content;
    this.distance = distance;
    this.driverDetailHolder = driverDetailHolder;
    this.driverName = driverName;
    this.driverNumber = driverNumber;
    this.driverPicture = driverPicture;
    this.locationMap = locationMap;
    this.locationMapCard = locationMapCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, which the caller adds to a container through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added manually only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.order_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each required lookup, so on a break it holds the ID that was not found.
    // For example, a layout lacking both driver_number and location_map reports driver_number, the
    // earlier of the two.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.car_details;
      TextView carDetails = ViewBindings.findChildViewById(rootView, id);
      if (carDetails == null) {
        break missingId;
      }

      // content needs no lookup because it is the root cast to LinearLayout. A root of another
      // type throws ClassCastException here before any later view is checked.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.driver_detail_holder;
      RoundedCornerLayout driverDetailHolder = ViewBindings.findChildViewById(rootView, id);
      if (driverDetailHolder == null) {
        break missingId;
      }

      id = R.id.driver_name;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driver_number;
      TextView driverNumber = ViewBindings.findChildViewById(rootView, id);
      if (driverNumber == null) {
        break missingId;
      }

      id = R.id.driver_picture;
      ImageView driverPicture = ViewBindings.findChildViewById(rootView, id);
      if (driverPicture == null) {
        break missingId;
      }

      id = R.id.location_map;
      // The generic lookup casts to the declared type, so a location_map view of another class
      // throws ClassCastException rather than reaching the missing-ID path.
      NestedScrollMapView locationMap = ViewBindings.findChildViewById(rootView, id);
      if (locationMap == null) {
        break missingId;
      }

      id = R.id.location_map_card;
      RoundedCornerLayout locationMapCard = ViewBindings.findChildViewById(rootView, id);
      if (locationMapCard == null) {
        break missingId;
      }

      return new OrderDeliveryBinding((LinearLayout) rootView, address, carDetails, content,
          distance, driverDetailHolder, driverName, driverNumber, driverPicture, locationMap,
          locationMapCard);
    }
    // Reached only through a break; the stored ID is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
