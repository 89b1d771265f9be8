/*
 * Binds the success layout: nine descendant views found by id (seven TextViews, a LinearLayout and
 * an AppCompatImageView) plus the RelativeLayout root. The root is exposed twice, through getRoot
 * and as successPageBackground. inflate produces the root and passes it to bind, which checks each
 * id in field order. bind builds the instance only when every one is found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deliveryId;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderIdTitle;

  @NonNull
  public final TextView successDescription;

  @NonNull
  public final LinearLayout successDescriptionContainer;

  @NonNull
  public final TextView successInstruction;

  @NonNull
  public final AppCompatImageView successPageBack;

  /**
   * Refers to the root view itself, the same object getRoot returns, not to a separate child.
   */
  @NonNull
  public final RelativeLayout successPageBackground;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView thumbsUp;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private FragmentSuccessBinding(@NonNull RelativeLayout rootView, @NonNull TextView deliveryId,
      @NonNull TextView orderId, @NonNull TextView orderIdTitle,
      @NonNull TextView successDescription, @NonNull LinearLayout successDescriptionContainer,
      @NonNull TextView successInstruction, @NonNull AppCompatImageView successPageBack,
      @NonNull RelativeLayout successPageBackground, @NonNull TextView successTitle,
      @NonNull TextView thumbsUp) {
    this.rootView = rootView;
    this.deliveryId = deliveryId;
    this.orderId = orderId;
    this.orderIdTitle = orderIdTitle;
    this.successDescription = successDescription;
    this.successDescriptionContainer = successDescriptionContainer;
    this.successInstruction = successInstruction;
    this.successPageBack = successPageBack;
    this.successPageBackground = successPageBackground;
    this.successTitle = successTitle;
    this.thumbsUp = thumbsUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; returning the root rather than the parent
    // depends on attachToRoot being false.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; addView on a null parent would
      // throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check jumps past the constructor with id naming the failed lookup; for
    // example, with deliveryId present but orderId absent, id ends at R.id.orderId.
    missingId: {
      id = R.id.deliveryId;
      TextView deliveryId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryId == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderIdTitle;
      TextView orderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTitle == null) {
        break missingId;
      }

      id = R.id.successDescription;
      TextView successDescription = ViewBindings.findChildViewById(rootView, id);
      if (successDescription == null) {
        break missingId;
      }

      id = R.id.successDescriptionContainer;
      LinearLayout successDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (successDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.successInstruction;
      TextView successInstruction = ViewBindings.findChildViewById(rootView, id);
      if (successInstruction == null) {
        break missingId;
      }

      id = R.id.successPageBack;
      AppCompatImageView successPageBack = ViewBindings.findChildViewById(rootView, id);
      if (successPageBack == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, since it is the root itself. The cast
      // sits between lookups, so a root that is not a RelativeLayout throws ClassCastException
      // before successTitle and thumbsUp are checked.
      RelativeLayout successPageBackground = (RelativeLayout) rootView;

      id = R.id.successTitle;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.thumbsUp;
      TextView thumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUp == null) {
        break missingId;
      }

      return new FragmentSuccessBinding((RelativeLayout) rootView, deliveryId, orderId,
          orderIdTitle, successDescription, successDescriptionContainer, successInstruction,
          successPageBack, successPageBackground, successTitle, thumbsUp);
    }
    // Converts the failing id to its package:type/entry name for the message; for example, a
    // missing thumbsUp yields a message ending in id/thumbsUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
