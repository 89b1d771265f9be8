/*
 * Binds one address search row. inflate builds the row from address_search_list_item and hands it
 * to bind. bind finds each required child by id, builds the binding, and otherwise throws naming
 * the first id it could not find. The root FrameLayout is held twice: as the private root that
 * getRoot returns and as the public rootView field.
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
import com.mikepenz.iconics.view.IconicsTextView;
import com.google.android.material.card.MaterialCardView;

/**
 * One row of the address search list. Written in the form of the generated bindings beside it.
 */
public final class AddressSearchListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final IconicsTextView icon;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subAddressTextView;

  /**
   * Called only from bind, which passes the same cast FrameLayout for both root and rootView.
   */
  private AddressSearchListItemBinding(@NonNull FrameLayout root, @NonNull TextView addressTextView, @NonNull IconicsTextView icon, @NonNull MaterialCardView iconCard, @NonNull FrameLayout rootView, @NonNull TextView subAddressTextView) {
    this.root = root;
    this.addressTextView = addressTextView;
    this.icon = icon;
    this.iconCard = iconCard;
    this.rootView = rootView;
    this.subAddressTextView = subAddressTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddressSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, goes to the inflater with attach false, so the row takes its layout
   * params without being added. The row is added only when attachToParent is true, and parent must
   * then be non-null.
   */
  @NonNull
  public static AddressSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSearchListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id at the view not found. For
    // example, with addressTextView found but icon absent, id holds R.id.icon and the error names
    // that resource.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      IconicsTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a FrameLayout throws
      // ClassCastException here, before subAddressTextView is checked.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.subAddressTextView;
      TextView subAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (subAddressTextView == null) {
        break missingId;
      }

      return new AddressSearchListItemBinding(rootView_, addressTextView, icon, iconCard, rootView_, subAddressTextView);
    }
    // Reached only through a break. getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
