/*
 * Binds the fall_down_toast layout, whose root is a CardView, to typed fields for three TextViews.
 * Inflating goes through bind, which checks description, dismiss button and title in that order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FallDownToastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView title;

  private FallDownToastBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView description, @NonNull TextView dismissButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.description = description;
    this.dismissButton = dismissButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FallDownToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FallDownToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so parent, if any, only shapes the root's layout parameters; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fall_down_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FallDownToastBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException even when children are also absent.
      CardView card = (CardView) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FallDownToastBinding((CardView) rootView, card, description, dismissButton, title);
    }
    // Resolving the name through rootView's resources makes the message show the id's
    // package:type/entry name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
