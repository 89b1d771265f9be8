/*
 * Binds the fragment_printer_pairing_dialog layout: a RelativeLayout root holding a title, a
 * message, a LinearLayout named btnsLayout, and positive and negative buttons. Both inflate
 * overloads end in bind, which looks children up in field order and throws on the first one
 * missing. orderDetailsPageBackground is the root itself, not a child.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentPrinterPairingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnsLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  /**
   * Shares its object with rootView, so changing its appearance changes the view returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout orderDetailsPageBackground;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  /**
   * Private. positive and negative are both Button, and title and message are both TextView, so
   * swapping them in bind's call would compile yet bind the wrong views.
   */
  private FragmentPrinterPairingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnsLayout, @NonNull TextView message, @NonNull Button negative,
      @NonNull RelativeLayout orderDetailsPageBackground, @NonNull Button positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnsLayout = btnsLayout;
    this.message = message;
    this.negative = negative;
    this.orderDetailsPageBackground = orderDetailsPageBackground;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterPairingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterPairingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_printer_pairing_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterPairingDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends the block and its id is reported.
    int id;
    missingId: {
      id = R.id.btnsLayout;
      LinearLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      // This cast sits between lookups. If btnsLayout, message or negative is missing, the
      // NullPointerException comes first. Otherwise, a root that is not a RelativeLayout throws
      // ClassCastException here before positive and title are checked.
      RelativeLayout orderDetailsPageBackground = (RelativeLayout) rootView;

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPrinterPairingDialogBinding((RelativeLayout) rootView, btnsLayout, message,
          negative, orderDetailsPageBackground, positive, title);
    }
    // Runs only after a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
