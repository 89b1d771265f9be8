/*
 * Binds the fragment_preferences layout, whose RelativeLayout root is exposed twice: through
 * getRoot and as landingPageBackground. inflate builds the tree and calls bind. bind checks three
 * required children and throws naming the first one missing.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root and stores it in both fields, so there is no
   * separate child with this name to look up.
   */
  @NonNull
  public final RelativeLayout landingPageBackground;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView preferenceTitle;

  @NonNull
  public final Button retryButton;

  /**
   * Private; instances come only from bind, after the three children have been found.
   */
  private FragmentPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout landingPageBackground, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView preferenceTitle, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.landingPageBackground = landingPageBackground;
    this.loadingProgressBar = loadingProgressBar;
    this.preferenceTitle = preferenceTitle;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only supplies layout params, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends the block and its id is reported.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if children are also missing. Being the root, it can never be the
      // id reported.
      RelativeLayout landingPageBackground = (RelativeLayout) rootView;

      // From here, children are checked in field order, and id records which lookup failed.
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.preferenceTitle;
      TextView preferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new FragmentPreferencesBinding((RelativeLayout) rootView, landingPageBackground,
          loadingProgressBar, preferenceTitle, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
