/*
 * Binds the notes section of an order: a FrameLayout root, also exposed as content, holding one
 * deliveryNotes text view. inflate builds the tree, and bind looks up that single required child,
 * throwing with its resource name if it is absent.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class OrderNotesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView deliveryNotes;

  private OrderNotesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView deliveryNotes) {
    this.rootView = rootView;
    this.content = content;
    this.deliveryNotes = deliveryNotes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, and the view is added to parent only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.order_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderNotesBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, a break can only come from the deliveryNotes lookup, so id always
    // names deliveryNotes when the exception is thrown.
    missingId: {
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.deliveryNotes;
      TextView deliveryNotes = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNotes == null) {
        break missingId;
      }

      return new OrderNotesBinding((FrameLayout) rootView, content, deliveryNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
