/*
 * Wraps a small overlay layout of a dim full-size panel and a progress bar in one object. bind
 * takes the root itself as the panel and requires a single child, the progress bar; the inflate
 * overloads only create the view tree before delegating to bind.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentLoadingProgressDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout dimmerPanel;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FragmentLoadingProgressDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dimmerPanel, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.dimmerPanel = dimmerPanel;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so that bind receives the inflated FrameLayout, never
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_loading_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the first cast throws ClassCastException before the
   * progress bar is looked up.
   */
  @NonNull
  public static FragmentLoadingProgressDialogBinding bind(@NonNull View rootView) {
    // The root view doubles as the dimmer panel.
    FrameLayout dimmerPanel = (FrameLayout) rootView;

    // The only child lookup and the only required view. If it is missing, the bind fails with a
    // NullPointerException naming loadingProgressBar's resource id.
    ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, R.id.loadingProgressBar);
    if (loadingProgressBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.loadingProgressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentLoadingProgressDialogBinding((FrameLayout) rootView, dimmerPanel,
        loadingProgressBar);
  }
}
