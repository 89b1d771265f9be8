/*
 * Binds the fragment_auto_print_number_dialog layout, rooted at a LinearLayout, to typed fields
 * for a button row, an edit text, two text views and two buttons. Both inflate paths end in bind,
 * which checks six child ids in order and stops at the first absent one with a
 * NullPointerException that names it.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentAutoPrintNumberDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnsLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  /**
   * Refers to the root itself, so this field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout orderDetailsPageBackground;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  private FragmentAutoPrintNumberDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnsLayout, @NonNull EditText editText, @NonNull TextView message,
      @NonNull Button negative, @NonNull LinearLayout orderDetailsPageBackground,
      @NonNull Button positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnsLayout = btnsLayout;
    this.editText = editText;
    this.message = message;
    this.negative = negative;
    this.orderDetailsPageBackground = orderDetailsPageBackground;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoPrintNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is built detached, without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoPrintNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_print_number_dialog, parent, false);
    // Attaching is done here rather than by the inflater, so bind runs on the same root either
    // way; a null parent with a true flag throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoPrintNumberDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnsLayout;
      LinearLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The lookup result is assigned to the declared type, so a view with this id of another
      // class throws ClassCastException here.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      // This cast sits between the negative and positive lookups, so a non-LinearLayout root
      // throws ClassCastException before the positive or title ids are checked.
      LinearLayout orderDetailsPageBackground = (LinearLayout) rootView;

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

      return new FragmentAutoPrintNumberDialogBinding((LinearLayout) rootView, btnsLayout, editText,
          message, negative, orderDetailsPageBackground, positive, title);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
