/*
 * Binds the fragment_toast_dialog layout: its FrameLayout root, exposed both through getRoot and
 * as container, and a FallDownToast child found by id. inflate produces the root and hands it to
 * bind. bind builds the instance only when the toast view is present and otherwise throws a
 * NullPointerException naming that id.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.views.FallDownToast;

public final class FragmentToastDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FallDownToast toast;

  private FragmentToastDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FallDownToast toast) {
    this.rootView = rootView;
    this.container = container;
    this.toast = toast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the new root rather than the parent, which bind then
    // searches.
    View root = inflater.inflate(R.layout.fragment_toast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToastDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // container is the root itself, cast rather than looked up, so a non-FrameLayout root throws
      // ClassCastException before the toast lookup runs.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.toast;
      FallDownToast toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      return new FragmentToastDialogBinding((FrameLayout) rootView, container, toast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
