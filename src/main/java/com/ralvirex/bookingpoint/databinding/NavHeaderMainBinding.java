/*
 * Exposes the three views of the navigation header layout (the company name text, the back arrow
 * and the profile picture) as typed fields under a FrameLayout root. The inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child and fails with an exception
 * naming the first one not found.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView CompanyName;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView profilePicture;

  private NavHeaderMainBinding(@NonNull FrameLayout rootView, @NonNull TextView CompanyName,
      @NonNull ImageView backArrow, @NonNull ImageView profilePicture) {
    this.rootView = rootView;
    this.CompanyName = CompanyName;
    this.backArrow = backArrow;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, and the view is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three views are required. The first lookup that returns null skips the return and leaves
    // its ID in id for the message below.
    missingId: {
      id = R.id.CompanyName;
      TextView CompanyName = ViewBindings.findChildViewById(rootView, id);
      if (CompanyName == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so calling bind on a root of another type throws
      // ClassCastException even when all three children exist.
      return new NavHeaderMainBinding((FrameLayout) rootView, CompanyName, backArrow,
          profilePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
