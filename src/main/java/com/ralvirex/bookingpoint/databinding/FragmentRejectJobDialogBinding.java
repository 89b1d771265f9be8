/*
 * Binds the reject-job dialog layout to typed view references. inflate builds the tree from
 * R.layout.fragment_reject_job_dialog and hands its root to bind. bind looks up six views by id
 * and passes them, with the root, to the private constructor. Callers reach the views through the
 * public final fields and the root through getRoot. A binding is never built with a missing view,
 * because bind throws before it reaches the constructor.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentRejectJobDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnsLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  @NonNull
  public final RelativeLayout orderDetailsPageBackground;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  private FragmentRejectJobDialogBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRejectJobDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRejectJobDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so the call returns the layout's own root rather
    // than parent, and attaching is done by hand below. A given parent still supplies the layout
    // params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_reject_job_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRejectJobDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that just failed. Lookups run in this fixed order, so only the first missing
    // view is reported and later ones are not checked.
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

      id = R.id.orderDetailsPageBackground;
      RelativeLayout orderDetailsPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsPageBackground == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentRejectJobDialogBinding((FrameLayout) rootView, btnsLayout, message,
          negative, orderDetailsPageBackground, positive, title);
    }
    // Reached only through a break. A missing title, for example, yields a message ending in its
    // full resource name, such as com.ralvirex.bookingpoint:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
