/*
 * Wraps the contact section layout of an order: a name, a phone number, and a PIN with a code
 * title and icon. All of these sit inside a LinearLayout root that is also exposed as content.
 * inflate builds the tree, and bind resolves each child by ID in field order and throws naming the
 * first one missing. A returned binding therefore has every field non-null.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class OrderContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView codeIcon;

  @NonNull
  public final TextView codeTitle;

  /**
   * Refers to the same LinearLayout as getRoot().
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatTextView phoneNumber;

  @NonNull
  public final TextView pin;

  private OrderContactBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView codeIcon, @NonNull TextView codeTitle,
      @NonNull LinearLayout content, @NonNull TextView name,
      @NonNull AppCompatTextView phoneNumber, @NonNull TextView pin) {
    this.rootView = rootView;
    this.codeIcon = codeIcon;
    this.codeTitle = codeTitle;
    this.content = content;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.pin = pin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.code_icon;
      AppCompatImageView codeIcon = ViewBindings.findChildViewById(rootView, id);
      if (codeIcon == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      // No ID is checked for content because it is the root itself, taken by cast; the child
      // lookups search only below the root.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      // The lookup casts to the declared type, so the layout must declare phoneNumber and codeIcon
      // as AppCompat widgets or subclasses. Otherwise the assignment throws ClassCastException
      // instead of reaching the missing-view path.
      AppCompatTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.pin;
      TextView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      return new OrderContactBinding((LinearLayout) rootView, codeIcon, codeTitle, content, name,
          phoneNumber, pin);
    }
    // Built only after a break; getResourceName turns the stored numeric ID into a
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
