/*
 * Binds the system settings layout, whose root is a LinearLayout, to twelve typed views: four
 * switches, two image views, two AppCompat buttons, a text view, two holder layouts and a nested
 * scroll view. inflate builds the tree from R.layout.fragment_settings_system and passes it to
 * bind. bind looks up every view by id, then calls the private constructor with them and the cast
 * root. All twelve are required: the first one missing makes bind throw a NullPointerException
 * naming its id, so a constructed binding has no null field. getRoot exposes the LinearLayout
 * root.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial autoAcceptOrderSwitch;

  @NonNull
  public final SwitchMaterial autoBookOrderSwitch;

  @NonNull
  public final SwitchMaterial autoPrintSwitch;

  @NonNull
  public final AppCompatImageView costIcon;

  @NonNull
  public final NestedScrollView generalSettingsScrollView;

  @NonNull
  public final AppCompatButton pairPrinterButton;

  @NonNull
  public final TextView pairPrinterName;

  @NonNull
  public final LinearLayout pairedPrinterHolder;

  @NonNull
  public final FrameLayout printerSettingsHolder;

  @NonNull
  public final SwitchMaterial repeatIncomingOrderSound;

  @NonNull
  public final AppCompatButton setPrintNumber;

  @NonNull
  public final AppCompatImageView unpairButton;

  private FragmentSettingsSystemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial autoAcceptOrderSwitch, @NonNull SwitchMaterial autoBookOrderSwitch,
      @NonNull SwitchMaterial autoPrintSwitch, @NonNull AppCompatImageView costIcon,
      @NonNull NestedScrollView generalSettingsScrollView,
      @NonNull AppCompatButton pairPrinterButton, @NonNull TextView pairPrinterName,
      @NonNull LinearLayout pairedPrinterHolder, @NonNull FrameLayout printerSettingsHolder,
      @NonNull SwitchMaterial repeatIncomingOrderSound, @NonNull AppCompatButton setPrintNumber,
      @NonNull AppCompatImageView unpairButton) {
    this.rootView = rootView;
    this.autoAcceptOrderSwitch = autoAcceptOrderSwitch;
    this.autoBookOrderSwitch = autoBookOrderSwitch;
    this.autoPrintSwitch = autoPrintSwitch;
    this.costIcon = costIcon;
    this.generalSettingsScrollView = generalSettingsScrollView;
    this.pairPrinterButton = pairPrinterButton;
    this.pairPrinterName = pairPrinterName;
    this.pairedPrinterHolder = pairedPrinterHolder;
    this.printerSettingsHolder = printerSettingsHolder;
    this.repeatIncomingOrderSound = repeatIncomingOrderSound;
    this.setPrintNumber = setPrintNumber;
    this.unpairButton = unpairButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, the type bind cast it to.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root, which bind needs, rather
    // than parent. Attaching is done separately below when requested. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_settings_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSystemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id holding the id that failed, so the
    // constructor is skipped and the error path reports that view. The lookups run alphabetically
    // by field name. If costIcon and unpairButton were both missing, costIcon's id is reported and
    // unpairButton is never looked up.
    missingId: {
      id = R.id.autoAcceptOrderSwitch;
      SwitchMaterial autoAcceptOrderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptOrderSwitch == null) {
        break missingId;
      }

      id = R.id.autoBookOrderSwitch;
      SwitchMaterial autoBookOrderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBookOrderSwitch == null) {
        break missingId;
      }

      id = R.id.autoPrintSwitch;
      SwitchMaterial autoPrintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoPrintSwitch == null) {
        break missingId;
      }

      id = R.id.costIcon;
      AppCompatImageView costIcon = ViewBindings.findChildViewById(rootView, id);
      if (costIcon == null) {
        break missingId;
      }

      id = R.id.generalSettingsScrollView;
      NestedScrollView generalSettingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsScrollView == null) {
        break missingId;
      }

      id = R.id.pairPrinterButton;
      AppCompatButton pairPrinterButton = ViewBindings.findChildViewById(rootView, id);
      if (pairPrinterButton == null) {
        break missingId;
      }

      id = R.id.pairPrinterName;
      TextView pairPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (pairPrinterName == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below the root, so holders and the views
      // inside them resolve the same way however deeply they are nested.
      id = R.id.pairedPrinterHolder;
      LinearLayout pairedPrinterHolder = ViewBindings.findChildViewById(rootView, id);
      if (pairedPrinterHolder == null) {
        break missingId;
      }

      id = R.id.printerSettingsHolder;
      FrameLayout printerSettingsHolder = ViewBindings.findChildViewById(rootView, id);
      if (printerSettingsHolder == null) {
        break missingId;
      }

      id = R.id.repeatIncomingOrderSound;
      SwitchMaterial repeatIncomingOrderSound = ViewBindings.findChildViewById(rootView, id);
      if (repeatIncomingOrderSound == null) {
        break missingId;
      }

      id = R.id.setPrintNumber;
      AppCompatButton setPrintNumber = ViewBindings.findChildViewById(rootView, id);
      if (setPrintNumber == null) {
        break missingId;
      }

      id = R.id.unpairButton;
      AppCompatImageView unpairButton = ViewBindings.findChildViewById(rootView, id);
      if (unpairButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here,
      // not the missing-view error.
      return new FragmentSettingsSystemBinding((LinearLayout) rootView, autoAcceptOrderSwitch,
          autoBookOrderSwitch, autoPrintSwitch, costIcon, generalSettingsScrollView,
          pairPrinterButton, pairPrinterName, pairedPrinterHolder, printerSettingsHolder,
          repeatIncomingOrderSound, setPrintNumber, unpairButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name such
    // as com.ralvirex.bookingpoint:id/unpairButton. The exception type stays NullPointerException
    // even though the cause is a layout that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
