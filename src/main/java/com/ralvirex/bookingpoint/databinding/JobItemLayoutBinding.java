/*
 * Binds the views of the job item layout to typed fields. The inflate overloads create the view
 * tree and hand it to bind, which resolves every required child by ID, takes the root
 * ConstraintLayout itself as container, and allows orderNameTime to be absent. bind can also be
 * called directly on a tree inflated elsewhere. An instance holds only references to the views of
 * one tree.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.card.MaterialCardView;

public final class JobItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final MaterialCardView companyLogoContainer;

  /**
   * Same object as the root that getRoot returns, exposed under its own field name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView dottedLine;

  @NonNull
  public final TextView name;

  /**
   * Null when the inflated layout has no order_name_time view, so callers must check it before
   * use.
   */
  @Nullable
  public final ConstraintLayout orderNameTime;

  @NonNull
  public final TextView orderRef;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  private JobItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull ImageView companyLogo, @NonNull MaterialCardView companyLogoContainer,
      @NonNull ConstraintLayout container, @NonNull ImageView dot, @NonNull ImageView dottedLine,
      @NonNull TextView name, @Nullable ConstraintLayout orderNameTime, @NonNull TextView orderRef,
      @NonNull TextView state, @NonNull TextView time) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.companyLogo = companyLogo;
    this.companyLogoContainer = companyLogoContainer;
    this.container = container;
    this.dot = dot;
    this.dottedLine = dottedLine;
    this.name = name;
    this.orderNameTime = orderNameTime;
    this.orderRef = orderRef;
    this.state = state;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. The parent is still
    // passed so that the root's layout parameters are resolved against it. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.job_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup first stores its ID in id, and a null result breaks out of the block,
    // so id names the first missing view for the exception below. Lookups run in field order: if
    // both dot and time are absent, the message names dot.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_logo_container;
      MaterialCardView companyLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoContainer == null) {
        break missingId;
      }

      // The root is taken as container by cast, not by lookup, because the child lookups search
      // below the root. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dotted_line;
      ImageView dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      ConstraintLayout orderNameTime = ViewBindings.findChildViewById(rootView, R.id.order_name_time);

      id = R.id.orderRef;
      TextView orderRef = ViewBindings.findChildViewById(rootView, id);
      if (orderRef == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new JobItemLayoutBinding((ConstraintLayout) rootView, actionIcon, companyLogo,
          companyLogoContainer, container, dot, dottedLine, name, orderNameTime, orderRef, state,
          time);
    }
    // Reached only through a break; the stored numeric ID is turned into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
