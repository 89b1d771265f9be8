/*
 * Binds fragment_migration_dialog, a LinearLayout holding a negative and a positive button.
 * inflate creates the tree and passes it to bind. bind needs both buttons and throws naming the
 * first one missing.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

/**
 * The migration dialog's two buttons. Written in the form of the generated bindings beside it.
 */
public final class FragmentMigrationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  /**
   * Reached only from bind, once both buttons are found.
   */
  private FragmentMigrationDialogBinding(@NonNull LinearLayout rootView, @NonNull Button negative, @NonNull Button positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated without attaching, so parent only gives layout params. attachToParent true adds the
   * root to parent, which must then be non-null.
   */
  @NonNull
  public static FragmentMigrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_migration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMigrationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // negative is checked first, so if both buttons are absent the error names R.id.negative. If
    // only positive is absent, id has moved on and the error names that one.
    missingId: {
      id = R.id.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The root cast comes after the lookups. A root of another type throws ClassCastException.
      return new FragmentMigrationDialogBinding((LinearLayout) rootView, negative, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
