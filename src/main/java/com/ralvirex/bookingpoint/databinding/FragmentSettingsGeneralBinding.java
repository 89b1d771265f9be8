/*
 * Binds the general settings layout, whose root is a RelativeLayout, to eleven typed view
 * references. inflate builds the tree from R.layout.fragment_settings_general and passes the root
 * to bind. bind resolves ten views by id in a fixed order, takes the root itself as
 * settingsPageBackground, then calls the private constructor. getRoot and settingsPageBackground
 * therefore return the same object. A failed lookup ends bind with a NullPointerException naming
 * the missing id, so no binding exists with a null required field.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class FragmentSettingsGeneralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final EditText description;

  @NonNull
  public final NestedScrollView generalSettingsScrollView;

  @NonNull
  public final EditText openingHours;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar savingProgressBar;

  @NonNull
  public final LinearLayout services;

  @NonNull
  public final TextView servicesTitle;

  @NonNull
  public final TextView settingsDescription;

  /**
   * Always the same object as rootView; bind assigns it from the root without any lookup.
   */
  @NonNull
  public final RelativeLayout settingsPageBackground;

  @NonNull
  public final EditText website;

  private FragmentSettingsGeneralBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText contactNumber, @NonNull EditText description,
      @NonNull NestedScrollView generalSettingsScrollView, @NonNull EditText openingHours,
      @NonNull Button saveButton, @NonNull ProgressBar savingProgressBar,
      @NonNull LinearLayout services, @NonNull TextView servicesTitle,
      @NonNull TextView settingsDescription, @NonNull RelativeLayout settingsPageBackground,
      @NonNull EditText website) {
    this.rootView = rootView;
    this.contactNumber = contactNumber;
    this.description = description;
    this.generalSettingsScrollView = generalSettingsScrollView;
    this.openingHours = openingHours;
    this.saveButton = saveButton;
    this.savingProgressBar = savingProgressBar;
    this.services = services;
    this.servicesTitle = servicesTitle;
    this.settingsDescription = settingsDescription;
    this.settingsPageBackground = settingsPageBackground;
    this.website = website;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // needs. Attaching happens separately below. parent must be non-null whenever attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_settings_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsGeneralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the id that failed. The lookups run
    // in this order, so if both description and website are missing, description's id is the one
    // reported.
    missingId: {
      id = R.id.contactNumber;
      EditText contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.generalSettingsScrollView;
      NestedScrollView generalSettingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsScrollView == null) {
        break missingId;
      }

      id = R.id.openingHours;
      EditText openingHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHours == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.savingProgressBar;
      ProgressBar savingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savingProgressBar == null) {
        break missingId;
      }

      id = R.id.services;
      LinearLayout services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = R.id.servicesTitle;
      TextView servicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.settingsDescription;
      TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      // No lookup and no id update here: findChildViewById only searches below the root, so the
      // root view is used directly. If the root is not a RelativeLayout, the cast throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout settingsPageBackground = (RelativeLayout) rootView;

      id = R.id.website;
      EditText website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as
      // settingsPageBackground.
      return new FragmentSettingsGeneralBinding((RelativeLayout) rootView, contactNumber,
          description, generalSettingsScrollView, openingHours, saveButton, savingProgressBar,
          services, servicesTitle, settingsDescription, settingsPageBackground, website);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name like
    // com.ralvirex.bookingpoint:id/website, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
