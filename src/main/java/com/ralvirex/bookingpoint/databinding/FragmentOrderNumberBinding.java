/*
 * Binds fragment_order_number, a LinearLayout with the order number field, a next button, a back
 * area and a summary text. inflate creates the tree and passes it to bind. bind needs all four
 * children and throws naming the first one missing.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

/**
 * The order number step of a new delivery. Written in the form of the generated bindings beside it.
 */
public final class FragmentOrderNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText number;

  /**
   * Typed as FrameLayout, so the view under this id must be one. Another type fails at the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final FrameLayout orderNumberPageBack;

  @NonNull
  public final TextView orderSummary;

  /**
   * Reached only from bind, with every view already found.
   */
  private FragmentOrderNumberBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton, @NonNull EditText number, @NonNull FrameLayout orderNumberPageBack, @NonNull TextView orderSummary) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.number = number;
    this.orderNumberPageBack = orderNumberPageBack;
    this.orderSummary = orderSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only shapes layout params during inflation. attachToParent true adds the root to
   * parent, which must then be non-null.
   */
  @NonNull
  public static FragmentOrderNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order nextButton, number, orderNumberPageBack, orderSummary. For example,
    // a layout lacking both number and orderSummary reports R.id.number, the first missing in that
    // order.
    missingId: {
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.orderNumberPageBack;
      FrameLayout orderNumberPageBack = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberPageBack == null) {
        break missingId;
      }

      id = R.id.orderSummary;
      TextView orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }

      // The root is cast last. A root of another type throws ClassCastException only after the
      // four children are found.
      return new FragmentOrderNumberBinding((LinearLayout) rootView, nextButton, number, orderNumberPageBack, orderSummary);
    }
    // getResourceName expands the id left by the break into the full resource name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
