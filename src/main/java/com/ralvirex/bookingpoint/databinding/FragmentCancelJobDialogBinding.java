/*
 * Binds the fragment_cancel_job_dialog layout, rooted at a RelativeLayout, to typed fields for a
 * button row, two text views and two buttons. Inflation ends in bind, which checks five child ids
 * in order and throws a NullPointerException naming the first it cannot find, so a built binding
 * holds only non-null views.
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

public final class FragmentCancelJobDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnsLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  /**
   * Points at the root view, not a child; bind fills it from the root cast.
   */
  @NonNull
  public final RelativeLayout orderDetailsPageBackground;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  private FragmentCancelJobDialogBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentCancelJobDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelJobDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; parent, when present, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_cancel_job_dialog, parent, false);
    // Needs a non-null parent when true; otherwise addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelJobDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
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

      // Placed after the negative lookup, so a non-RelativeLayout root throws ClassCastException
      // only once btnsLayout, message and negative were found.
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

      // rootView is cast again for the constructor; it is the same object as
      // orderDetailsPageBackground.
      return new FragmentCancelJobDialogBinding((RelativeLayout) rootView, btnsLayout, message,
          negative, orderDetailsPageBackground, positive, title);
    }
    // Callers get either a complete binding or this exception; bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
