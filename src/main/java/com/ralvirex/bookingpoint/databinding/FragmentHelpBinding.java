/*
 * Binds the help layout's back control and web view to typed fields through the same
 * inflate-then-bind path. bind requires both views and throws naming the first one absent.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView helpPageBack;

  @NonNull
  public final WebView helpWebView;

  private FragmentHelpBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView helpPageBack, @NonNull WebView helpWebView) {
    this.rootView = rootView;
    this.helpPageBack = helpPageBack;
    this.helpWebView = helpWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent shapes the root's layout params, and attaching happens only through
    // addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The resource id is help_page_back, while the field is helpPageBack. Renaming the id in the
      // layout requires changing this reference.
      id = R.id.help_page_back;
      MaterialCardView helpPageBack = ViewBindings.findChildViewById(rootView, id);
      if (helpPageBack == null) {
        break missingId;
      }

      id = R.id.helpWebView;
      WebView helpWebView = ViewBindings.findChildViewById(rootView, id);
      if (helpWebView == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here, after both
      // lookups have succeeded.
      return new FragmentHelpBinding((FrameLayout) rootView, helpPageBack, helpWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
