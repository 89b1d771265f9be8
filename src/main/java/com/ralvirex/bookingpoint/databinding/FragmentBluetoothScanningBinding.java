/*
 * Binds the fragment_bluetooth_scanning layout, rooted at a CoordinatorLayout, to typed fields for
 * an app bar, a close button, a header, a title text, a RecyclerView named printers and a
 * SwipeRefreshLayout. Callers inflate through one of two methods or bind an existing view. bind
 * checks the six ids in declaration order and throws on the first absent one.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a
 * binding never changes which views it holds.
 */
public final class FragmentBluetoothScanningBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView paringTitle;

  @NonNull
  public final RecyclerView printers;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentBluetoothScanningBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageButton closeButton, @NonNull LinearLayout header,
      @NonNull TextView paringTitle, @NonNull RecyclerView printers,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.closeButton = closeButton;
    this.header = header;
    this.paringTitle = paringTitle;
    this.printers = printers;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the one overload that never touches a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of the inflater while still letting parent set the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_bluetooth_scanning, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothScanningBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // With appbar and refresh_layout both absent, the message names appbar, since the block is
    // left at the first null.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paringTitle;
      TextView paringTitle = ViewBindings.findChildViewById(rootView, id);
      if (paringTitle == null) {
        break missingId;
      }

      id = R.id.printers;
      RecyclerView printers = ViewBindings.findChildViewById(rootView, id);
      if (printers == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the last step, so it fails with ClassCastException only
      // after every child has been found.
      return new FragmentBluetoothScanningBinding((CoordinatorLayout) rootView, appbar, closeButton,
          header, paringTitle, printers, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned as null, so callers get either a full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
