/*
 * Binds the order items section: a LinearLayout root, also exposed as content, holding an items
 * container and a cost frame. bind checks the two child IDs in turn and throws naming the first
 * missing one. A returned binding therefore has all of its fields set.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class OrderItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout cost;

  @NonNull
  public final LinearLayout items;

  private OrderItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull FrameLayout cost, @NonNull LinearLayout items) {
    this.rootView = rootView;
    this.content = content;
    this.cost = cost;
    this.items = items;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, and the view is added afterwards only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast before any ID is set. If this cast fails, the exception is
      // ClassCastException, not the missing-view one.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.cost;
      FrameLayout cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      return new OrderItemsBinding((LinearLayout) rootView, content, cost, items);
    }
    // Here id is either cost or items, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
