/*
 * Holds typed references to the fragment_settings_system_sunmi_printer layout's LinearLayout root
 * and its three switches. Whether the root comes from inflate or is passed in directly, bind
 * resolves the switches in the order autoBookOrderSwitch, printDivider, printLineSpace. It returns
 * an instance only if every one is found, and otherwise throws a NullPointerException carrying the
 * resource name of the first missing id.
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

public final class FragmentSettingsSystemSunmiPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial autoBookOrderSwitch;

  @NonNull
  public final SwitchMaterial printDivider;

  @NonNull
  public final SwitchMaterial printLineSpace;

  private FragmentSettingsSystemSunmiPrinterBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSettingsSystemSunmiPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSystemSunmiPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the inflated root rather than the
    // parent; the parent only supplies layout parameters, and adding to it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings_system_sunmi_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSystemSunmiPrinterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out skips the constructor and leaves id at the failed lookup; with printDivider
    // absent, for example, autoBookOrderSwitch is found, id ends at R.id.printDivider and
    // printLineSpace is never checked.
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

      // Casting after all lookups means a missing switch is reported before a non-LinearLayout
      // root would throw ClassCastException.
      return new FragmentSettingsSystemSunmiPrinterBinding((LinearLayout) rootView,
          autoBookOrderSwitch, printDivider, printLineSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
