/*
 * Binds the views of the delivery layout to typed final fields, which callers use to read the
 * address and instructions inputs and to wire the buttons. inflate inflates the layout and passes
 * the root to bind. bind resolves each child by id in a fixed order and builds the instance
 * through the private constructor. No field here is optional, so bind either returns a fully
 * populated binding or throws naming the first id it could not resolve. The root RelativeLayout is
 * held once as rootView and again as deliveryBackground.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentDeliveryBinding implements ViewBinding {
  /**
   * Refers to the same object as deliveryBackground; getRoot returns it.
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
  public final AppCompatImageView closeBtn;

  @NonNull
  public final RelativeLayout deliveryBackground;

  @NonNull
  public final TextView deliveryDescription;

  @NonNull
  public final FrameLayout deliveryPageBack;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final EditText instructions;

  @NonNull
  public final AppCompatImageView instructionsCaret;

  @NonNull
  public final MaterialCardView instructionsContainer;

  @NonNull
  public final TextView instructionsCount;

  @NonNull
  public final AppCompatImageView instructionsIcon;

  @NonNull
  public final TextView instructionsTitle;

  @NonNull
  public final RelativeLayout instructionsTitleContainer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView orderSummary;

  /**
   * A LinearLayout in this layout; a view named summary of another type would fail the cast in
   * bind.
   */
  @NonNull
  public final LinearLayout summary;

  /**
   * Private so that only bind, after every lookup has succeeded, can create instances.
   */
  private FragmentDeliveryBinding(@NonNull RelativeLayout rootView, @NonNull EditText address,
      @NonNull MaterialCardView addressContainer, @NonNull RecyclerView addressRecyclerView,
      @NonNull AppCompatImageView closeBtn, @NonNull RelativeLayout deliveryBackground,
      @NonNull TextView deliveryDescription, @NonNull FrameLayout deliveryPageBack,
      @NonNull TextView deliveryTitle, @NonNull EditText instructions,
      @NonNull AppCompatImageView instructionsCaret,
      @NonNull MaterialCardView instructionsContainer, @NonNull TextView instructionsCount,
      @NonNull AppCompatImageView instructionsIcon, @NonNull TextView instructionsTitle,
      @NonNull RelativeLayout instructionsTitleContainer, @NonNull ProgressBar loadingProgressBar,
      @NonNull Button nextButton, @NonNull TextView orderSummary, @NonNull LinearLayout summary) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.addressRecyclerView = addressRecyclerView;
    this.closeBtn = closeBtn;
    this.deliveryBackground = deliveryBackground;
    this.deliveryDescription = deliveryDescription;
    this.deliveryPageBack = deliveryPageBack;
    this.deliveryTitle = deliveryTitle;
    this.instructions = instructions;
    this.instructionsCaret = instructionsCaret;
    this.instructionsContainer = instructionsContainer;
    this.instructionsCount = instructionsCount;
    this.instructionsIcon = instructionsIcon;
    this.instructionsTitle = instructionsTitle;
    this.instructionsTitleContainer = instructionsTitleContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.nextButton = nextButton;
    this.orderSummary = orderSummary;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent layout params that is not attached to anything; the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only to size the root's layout params, and attaching is done
    // by the explicit addView. With attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findChildViewById calls findViewById on each direct child, so nested views such as those
    // inside instructionsTitleContainer are found at any depth. A view whose id appears twice
    // resolves to the first match in child order.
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

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root is deliveryBackground. Lookups search only the root's descendants, never the root
      // itself, so the root is cast instead of found. A root of any other type throws
      // ClassCastException here.
      RelativeLayout deliveryBackground = (RelativeLayout) rootView;

      id = R.id.deliveryDescription;
      TextView deliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDescription == null) {
        break missingId;
      }

      id = R.id.deliveryPageBack;
      FrameLayout deliveryPageBack = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPageBack == null) {
        break missingId;
      }

      id = R.id.deliveryTitle;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.instructions;
      EditText instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.instructionsCaret;
      AppCompatImageView instructionsCaret = ViewBindings.findChildViewById(rootView, id);
      if (instructionsCaret == null) {
        break missingId;
      }

      id = R.id.instructionsContainer;
      MaterialCardView instructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      id = R.id.instructionsCount;
      TextView instructionsCount = ViewBindings.findChildViewById(rootView, id);
      if (instructionsCount == null) {
        break missingId;
      }

      id = R.id.instructionsIcon;
      AppCompatImageView instructionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (instructionsIcon == null) {
        break missingId;
      }

      id = R.id.instructionsTitle;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.id.instructionsTitleContainer;
      // This container is bound as well as the views inside it, so the fields hold both a parent
      // and its children.
      RelativeLayout instructionsTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitleContainer == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.orderSummary;
      TextView orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }

      id = R.id.summary;
      LinearLayout summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The order of the arguments must follow the constructor's parameters exactly. Several
      // neighbours share a type, such as the three AppCompatImageView views, so a swap compiles
      // and binds the wrong view.
      return new FragmentDeliveryBinding((RelativeLayout) rootView, address, addressContainer,
          addressRecyclerView, closeBtn, deliveryBackground, deliveryDescription, deliveryPageBack,
          deliveryTitle, instructions, instructionsCaret, instructionsContainer, instructionsCount,
          instructionsIcon, instructionsTitle, instructionsTitleContainer, loadingProgressBar,
          nextButton, orderSummary, summary);
    }
    // Reached only by a break. Checks run in source order, so if both instructions and nextButton
    // are absent, the message names instructions, the first one tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
