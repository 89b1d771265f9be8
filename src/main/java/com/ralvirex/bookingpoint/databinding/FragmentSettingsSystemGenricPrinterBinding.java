/*
 * Binds the fragment_settings_system_genric_printer layout to typed references: fourteen
 * descendant views (six TextViews, six Sliders and two SwitchMaterials) plus its LinearLayout
 * root. Callers either inflate the layout, optionally attaching it to a parent, or pass an already
 * inflated root to bind. Both routes end in bind, which looks up every view in a fixed order. It
 * builds an instance through the private constructor only when all fourteen are present. The first
 * absent view stops the lookups and is reported by its resource name in a NullPointerException.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsSystemGenricPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryDetailsLabel;

  @NonNull
  public final Slider deliveryDetailsPrintSlider;

  @NonNull
  public final TextView deliveryNotesLabel;

  @NonNull
  public final Slider deliveryNotesPrintSlider;

  @NonNull
  public final TextView deliveryPricesLabel;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final Slider headerPrintSlider;

  @NonNull
  public final TextView itemsLabel;

  @NonNull
  public final Slider itemsPrintSlider;

  @NonNull
  public final Slider priceTotalPrintSlider;

  @NonNull
  public final SwitchMaterial printDivider;

  @NonNull
  public final SwitchMaterial printLineSpacing;

  @NonNull
  public final TextView requestedTimeLabel;

  @NonNull
  public final Slider requestedTimePrintSlider;

  /**
   * Private, so instances come only from bind, which passes each reference only after checking it
   * is non-null; every public field is therefore set once and never null.
   */
  private FragmentSettingsSystemGenricPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryDetailsLabel, @NonNull Slider deliveryDetailsPrintSlider,
      @NonNull TextView deliveryNotesLabel, @NonNull Slider deliveryNotesPrintSlider,
      @NonNull TextView deliveryPricesLabel, @NonNull TextView headerLabel,
      @NonNull Slider headerPrintSlider, @NonNull TextView itemsLabel,
      @NonNull Slider itemsPrintSlider, @NonNull Slider priceTotalPrintSlider,
      @NonNull SwitchMaterial printDivider, @NonNull SwitchMaterial printLineSpacing,
      @NonNull TextView requestedTimeLabel, @NonNull Slider requestedTimePrintSlider) {
    this.rootView = rootView;
    this.deliveryDetailsLabel = deliveryDetailsLabel;
    this.deliveryDetailsPrintSlider = deliveryDetailsPrintSlider;
    this.deliveryNotesLabel = deliveryNotesLabel;
    this.deliveryNotesPrintSlider = deliveryNotesPrintSlider;
    this.deliveryPricesLabel = deliveryPricesLabel;
    this.headerLabel = headerLabel;
    this.headerPrintSlider = headerPrintSlider;
    this.itemsLabel = itemsLabel;
    this.itemsPrintSlider = itemsPrintSlider;
    this.priceTotalPrintSlider = priceTotalPrintSlider;
    this.printDivider = printDivider;
    this.printLineSpacing = printLineSpacing;
    this.requestedTimeLabel = requestedTimeLabel;
    this.requestedTimePrintSlider = requestedTimePrintSlider;
  }

  /**
   * Returns the same LinearLayout that was inflated or passed to bind, typed more narrowly than
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSystemGenricPrinterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from any container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSystemGenricPrinterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout parameters for the root.
    // attachToRoot stays false so the inflater returns the root itself rather than the parent, and
    // bind searches the right view.
    View root = inflater.inflate(R.layout.fragment_settings_system_genric_printer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException, so callers asking to attach must pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSystemGenricPrinterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, skipping the
    // constructor and falling through to the error below; the order of lookups decides which view
    // is named when several are absent.
    missingId: {
      id = R.id.deliveryDetailsLabel;
      TextView deliveryDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsLabel == null) {
        break missingId;
      }

      id = R.id.deliveryDetailsPrintSlider;
      Slider deliveryDetailsPrintSlider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsPrintSlider == null) {
        break missingId;
      }

      id = R.id.deliveryNotesLabel;
      TextView deliveryNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNotesLabel == null) {
        break missingId;
      }

      id = R.id.deliveryNotesPrintSlider;
      Slider deliveryNotesPrintSlider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNotesPrintSlider == null) {
        break missingId;
      }

      id = R.id.deliveryPricesLabel;
      TextView deliveryPricesLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPricesLabel == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.headerPrintSlider;
      Slider headerPrintSlider = ViewBindings.findChildViewById(rootView, id);
      if (headerPrintSlider == null) {
        break missingId;
      }

      id = R.id.itemsLabel;
      TextView itemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemsLabel == null) {
        break missingId;
      }

      id = R.id.itemsPrintSlider;
      Slider itemsPrintSlider = ViewBindings.findChildViewById(rootView, id);
      if (itemsPrintSlider == null) {
        break missingId;
      }

      id = R.id.priceTotalPrintSlider;
      Slider priceTotalPrintSlider = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalPrintSlider == null) {
        break missingId;
      }

      id = R.id.printDivider;
      SwitchMaterial printDivider = ViewBindings.findChildViewById(rootView, id);
      if (printDivider == null) {
        break missingId;
      }

      id = R.id.printLineSpacing;
      SwitchMaterial printLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (printLineSpacing == null) {
        break missingId;
      }

      id = R.id.requestedTimeLabel;
      TextView requestedTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestedTimeLabel == null) {
        break missingId;
      }

      id = R.id.requestedTimePrintSlider;
      Slider requestedTimePrintSlider = ViewBindings.findChildViewById(rootView, id);
      if (requestedTimePrintSlider == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout, and because it runs after the lookups, a missing view is
      // reported first.
      return new FragmentSettingsSystemGenricPrinterBinding((LinearLayout) rootView,
          deliveryDetailsLabel, deliveryDetailsPrintSlider, deliveryNotesLabel,
          deliveryNotesPrintSlider, deliveryPricesLabel, headerLabel, headerPrintSlider, itemsLabel,
          itemsPrintSlider, priceTotalPrintSlider, printDivider, printLineSpacing,
          requestedTimeLabel, requestedTimePrintSlider);
    }
    // getResourceName gives the package:type/entry form; for example, a missing printDivider stops
    // the lookups at the eleventh step and yields a message ending in id/printDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
