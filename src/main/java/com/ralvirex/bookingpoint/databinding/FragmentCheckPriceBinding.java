/*
 * Binds the views of the check-price layout to typed fields, so callers can reach them without
 * repeated id lookups. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up each child by id in a fixed order and builds the instance through the private
 * constructor, and it also accepts a root inflated elsewhere. Each reference is captured once into
 * a final field, so an instance stays tied to that one view tree. Every lookup except
 * contentHolder must succeed, or bind throws naming the first id it could not find.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentCheckPriceBinding implements ViewBinding {
  /**
   * Refers to the same RelativeLayout object as checkPageBackground; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final MaterialCardView addressContainer;

  @NonNull
  public final RecyclerView addressRecyclerView;

  @NonNull
  public final TextView checkDescription;

  @NonNull
  public final FrameLayout checkPageBack;

  @NonNull
  public final RelativeLayout checkPageBackground;

  @NonNull
  public final TextView checkTitle;

  @NonNull
  public final AppCompatImageView closeBtn;

  /**
   * May be null because bind accepts its absence, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout contentHolder;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView estimated;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView quote;

  /**
   * Private, so instances come only from bind, which has already checked every required view.
   */
  private FragmentCheckPriceBinding(@NonNull RelativeLayout rootView, @NonNull EditText address,
      @NonNull MaterialCardView addressContainer, @NonNull RecyclerView addressRecyclerView,
      @NonNull TextView checkDescription, @NonNull FrameLayout checkPageBack,
      @NonNull RelativeLayout checkPageBackground, @NonNull TextView checkTitle,
      @NonNull AppCompatImageView closeBtn, @Nullable LinearLayout contentHolder,
      @NonNull TextView distance, @NonNull TextView estimated, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView quote) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.addressRecyclerView = addressRecyclerView;
    this.checkDescription = checkDescription;
    this.checkPageBack = checkPageBack;
    this.checkPageBackground = checkPageBackground;
    this.checkTitle = checkTitle;
    this.closeBtn = closeBtn;
    this.contentHolder = contentHolder;
    this.distance = distance;
    this.estimated = estimated;
    this.loadingProgressBar = loadingProgressBar;
    this.quote = quote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and the view is added below instead. The parent still goes to inflate
    // so that the root's layout params are built for that container. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_check_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      MaterialCardView addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_recycler_view;
      RecyclerView addressRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressRecyclerView == null) {
        break missingId;
      }

      id = R.id.checkDescription;
      TextView checkDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkDescription == null) {
        break missingId;
      }

      id = R.id.checkPageBack;
      FrameLayout checkPageBack = ViewBindings.findChildViewById(rootView, id);
      if (checkPageBack == null) {
        break missingId;
      }

      // The layout root is checkPageBackground itself. findChildViewById searches only below the
      // root, so the root is cast rather than looked up. A root of another type throws
      // ClassCastException here.
      RelativeLayout checkPageBackground = (RelativeLayout) rootView;

      id = R.id.checkTitle;
      TextView checkTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkTitle == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The id variable is not assigned here, so a null result does not leave the block and the
      // error message can never name contentHolder.
      LinearLayout contentHolder = ViewBindings.findChildViewById(rootView, R.id.contentHolder);

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.estimated;
      TextView estimated = ViewBindings.findChildViewById(rootView, id);
      if (estimated == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      return new FragmentCheckPriceBinding((RelativeLayout) rootView, address, addressContainer,
          addressRecyclerView, checkDescription, checkPageBack, checkPageBackground, checkTitle,
          closeBtn, contentHolder, distance, estimated, loadingProgressBar, quote);
    }
    // Reached only through a break, with id still holding the last id tried. If address and
    // addressContainer are found but address_recycler_view is not, the message ends with the full
    // resource name of address_recycler_view in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
