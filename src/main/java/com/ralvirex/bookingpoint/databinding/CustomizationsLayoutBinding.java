/*
 * Binds customizations_layout, whose root is a single TextView, so the binding has no children to
 * look up.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

/**
 * One customisation line under a job item. Written in the form of the generated bindings beside it.
 */
public final class CustomizationsLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView customizationsName;

  /**
   * Both fields are given the same TextView.
   */
  private CustomizationsLayoutBinding(@NonNull TextView rootView, @NonNull TextView customizationsName) {
    this.rootView = rootView;
    this.customizationsName = customizationsName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizationsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent, so parent must then be non-null.
   */
  @NonNull
  public static CustomizationsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customizations_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizationsLayoutBinding bind(@NonNull View rootView) {
    // With no children to search, no id can be missing. This null check and the cast below are the
    // only ways bind fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is itself the customisation text. A root of another type throws ClassCastException.
    TextView customizationsName = (TextView) rootView;
    return new CustomizationsLayoutBinding((TextView) rootView, customizationsName);
  }
}
