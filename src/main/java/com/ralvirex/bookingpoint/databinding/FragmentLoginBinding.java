/*
 * Binds the login screen layout: three custom text-entry cards, a confirm card, a help button and
 * a title, all under a RelativeLayout root. inflate builds the view tree and passes it to bind,
 * which looks up six children by id in a fixed order, reuses the root as the background view, and
 * throws a NullPointerException naming the first missing id. Every view is required, so no field
 * of a finished binding is null.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.views.CardViewEditText;
import com.google.android.material.card.MaterialCardView;

/**
 * All fields are final and set once from bind, so one instance always refers to one view tree.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final CardViewEditText landingAgent;

  /**
   * The same object as rootView; bind uses the root here rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout landingPageBackground;

  @NonNull
  public final MaterialCardView landingPageConfirm;

  @NonNull
  public final CardViewEditText landingPassword;

  @NonNull
  public final CardViewEditText landingReference;

  @NonNull
  public final TextView landingTitle;

  /**
   * Called only from bind, after all six lookups have returned non-null views.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button helpButton,
      @NonNull CardViewEditText landingAgent, @NonNull RelativeLayout landingPageBackground,
      @NonNull MaterialCardView landingPageConfirm, @NonNull CardViewEditText landingPassword,
      @NonNull CardViewEditText landingReference, @NonNull TextView landingTitle) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.landingAgent = landingAgent;
    this.landingPageBackground = landingPageBackground;
    this.landingPageConfirm = landingPageConfirm;
    this.landingPassword = landingPassword;
    this.landingReference = landingReference;
    this.landingTitle = landingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping the returned view as the inflated layout itself. attachToParent set to true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to that class both for
   * landingPageBackground and for the constructor's root argument. The lookups run in the order
   * helpButton, landingAgent, landingPageConfirm, landingPassword, landingReference, landingTitle,
   * and only the first missing one is reported.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.landingAgent;
      // The assignment to CardViewEditText throws ClassCastException if the view with this id is
      // another class.
      CardViewEditText landingAgent = ViewBindings.findChildViewById(rootView, id);
      if (landingAgent == null) {
        break missingId;
      }

      // Needs no id update or null check, because the root always exists. A root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups.
      RelativeLayout landingPageBackground = (RelativeLayout) rootView;

      id = R.id.landingPageConfirm;
      MaterialCardView landingPageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (landingPageConfirm == null) {
        break missingId;
      }

      id = R.id.landingPassword;
      CardViewEditText landingPassword = ViewBindings.findChildViewById(rootView, id);
      if (landingPassword == null) {
        break missingId;
      }

      id = R.id.landingReference;
      CardViewEditText landingReference = ViewBindings.findChildViewById(rootView, id);
      if (landingReference == null) {
        break missingId;
      }

      id = R.id.landingTitle;
      TextView landingTitle = ViewBindings.findChildViewById(rootView, id);
      if (landingTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. id still holds landingTitle's id at this
      // point but is no longer used.
      return new FragmentLoginBinding((RelativeLayout) rootView, helpButton, landingAgent,
          landingPageBackground, landingPageConfirm, landingPassword, landingReference, landingTitle);
    }
    // For example, a missing helpButton gives "Missing required view with ID:
    // com.ralvirex.bookingpoint:id/helpButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, so id names the failed lookup; a completed bind returns inside the
    // block and never gets here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
