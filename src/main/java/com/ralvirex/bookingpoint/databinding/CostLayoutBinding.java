/*
 * Binds cost_layout, a LinearLayout holding four text lines for delivery, sub total, tax and
 * total. inflate creates the tree and passes it to bind. bind needs all four children and throws
 * naming the first one missing, checked in the order delivery, subTotal, tax, total.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

/**
 * The cost lines under a job's items. Written in the form of the generated bindings beside it.
 */
public final class CostLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final TextView subTotal;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView total;

  /**
   * Only bind calls this, after every view has been found.
   */
  private CostLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView delivery, @NonNull TextView subTotal, @NonNull TextView tax, @NonNull TextView total) {
    this.rootView = rootView;
    this.delivery = delivery;
    this.subTotal = subTotal;
    this.tax = tax;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only shapes layout params. When attachToParent is
   * true the root is added to parent, which must then be non-null.
   */
  @NonNull
  public static CostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cost_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each search. For example, with delivery and subTotal found but tax absent,
    // the break leaves id at R.id.tax and the message names it.
    missingId: {
      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.subTotal;
      TextView subTotal = ViewBindings.findChildViewById(rootView, id);
      if (subTotal == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root cast comes last, after all four children are found. A root that is not a
      // LinearLayout then throws ClassCastException.
      return new CostLayoutBinding((LinearLayout) rootView, delivery, subTotal, tax, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
