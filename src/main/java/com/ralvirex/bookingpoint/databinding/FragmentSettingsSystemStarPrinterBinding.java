/*
 * Holds typed references to the three switches in the fragment_settings_system_star_printer layout
 * and to its LinearLayout root. Both inflate overloads produce the root and delegate to bind. bind
 * looks up autoBookOrderSwitch, printDivider and printLineSpace in that order and builds an
 * instance only when all three exist; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsSystemStarPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial autoBookOrderSwitch;

  @NonNull
  public final SwitchMaterial printDivider;

  @NonNull
  public final SwitchMaterial printLineSpace;

  private FragmentSettingsSystemStarPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial autoBookOrderSwitch, @NonNull SwitchMaterial printDivider,
      @NonNull SwitchMaterial printLineSpace) {
    this.rootView = rootView;
    this.autoBookOrderSwitch = autoBookOrderSwitch;
    this.printDivider = printDivider;
    this.printLineSpace = printLineSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSystemStarPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSystemStarPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not the parent; attaching, when
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_system_star_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSystemStarPrinterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id set to it; for example, a missing printLineSpace
    // leaves id at R.id.printLineSpace, and the message names that entry.
    missingId: {
      id = R.id.autoBookOrderSwitch;
      SwitchMaterial autoBookOrderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBookOrderSwitch == null) {
        break missingId;
      }

      id = R.id.printDivider;
      SwitchMaterial printDivider = ViewBindings.findChildViewById(rootView, id);
      if (printDivider == null) {
        break missingId;
      }

      id = R.id.printLineSpace;
      SwitchMaterial printLineSpace = ViewBindings.findChildViewById(rootView, id);
      if (printLineSpace == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing switch is reported before a root of
      // the wrong type would throw ClassCastException.
      return new FragmentSettingsSystemStarPrinterBinding((LinearLayout) rootView,
          autoBookOrderSwitch, printDivider, printLineSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
