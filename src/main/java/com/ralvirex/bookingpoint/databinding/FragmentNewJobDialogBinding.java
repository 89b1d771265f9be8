/*
 * Binds fragment_new_job_dialog, a FrameLayout holding two circle images and the message text.
 * inflate creates the tree and passes it to bind. bind finds the three children in the order
 * circle1, circle2, message and throws naming the first one missing.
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

/**
 * The new orders overlay: the message and the two circles drawn around its count. Written in the form of the generated bindings beside it.
 */
public final class FragmentNewJobDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circle1;

  @NonNull
  public final ImageView circle2;

  @NonNull
  public final TextView message;

  /**
   * Called only from bind, after every child is found. The root passed is the same view that was
   * searched.
   */
  private FragmentNewJobDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView circle1, @NonNull ImageView circle2, @NonNull TextView message) {
    this.rootView = rootView;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewJobDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only shapes layout params. attachToParent true adds the
   * root to parent, which must then be non-null.
   */
  @NonNull
  public static FragmentNewJobDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_job_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewJobDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup. With both circles found and message absent, the break
    // leaves id at R.id.message.
    missingId: {
      id = R.id.circle1;
      // The generic lookup casts to ImageView on assignment. A view with this id but of another
      // type throws ClassCastException instead of the missing-id error.
      ImageView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      ImageView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new FragmentNewJobDialogBinding((FrameLayout) rootView, circle1, circle2, message);
    }
    // Turns the id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
