/*
 * Binds the dialog_no_delivery_required layout to typed fields: the root FrameLayout, one image
 * view, two buttons and one image button. Both inflate methods end in bind, which can also be
 * called on a view built elsewhere. bind looks up each child in a fixed order and throws on the
 * first one it cannot find, so a returned binding has no null field.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class DialogNoDeliveryRequiredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatButton dialogNoDeliveryDelivered;

  @NonNull
  public final AppCompatButton dialogNoDeliveryPickedUp;

  @NonNull
  public final AppCompatImageButton dialogNoDeliverySend;

  private DialogNoDeliveryRequiredBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backArrow,
      @NonNull AppCompatButton dialogNoDeliveryDelivered,
      @NonNull AppCompatButton dialogNoDeliveryPickedUp,
      @NonNull AppCompatImageButton dialogNoDeliverySend) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.dialogNoDeliveryDelivered = dialogNoDeliveryDelivered;
    this.dialogNoDeliveryPickedUp = dialogNoDeliveryPickedUp;
    this.dialogNoDeliverySend = dialogNoDeliverySend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoDeliveryRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoDeliveryRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so a given parent only supplies the root's layout
    // parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_no_delivery_required, parent, false);
    // A true flag needs a non-null parent, or addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoDeliveryRequiredBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookup order fixes which id is reported: with both delivered and send absent, the exception
    // names delivered.
    missingId: {
      id = R.id.back_arrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.dialog_no_delivery_delivered;
      AppCompatButton dialogNoDeliveryDelivered = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoDeliveryDelivered == null) {
        break missingId;
      }

      id = R.id.dialog_no_delivery_picked_up;
      AppCompatButton dialogNoDeliveryPickedUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoDeliveryPickedUp == null) {
        break missingId;
      }

      id = R.id.dialog_no_delivery_send;
      AppCompatImageButton dialogNoDeliverySend = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoDeliverySend == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups pass, so an absent child is reported
      // before a root of another type throws ClassCastException.
      return new DialogNoDeliveryRequiredBinding((FrameLayout) rootView, backArrow,
          dialogNoDeliveryDelivered, dialogNoDeliveryPickedUp, dialogNoDeliverySend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
