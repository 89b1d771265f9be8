/*
 * Binds the sources settings layout to typed references for a save button, a progress bar, two
 * text fields, a switch, a holder layout and an optional scroll view. inflate builds the tree from
 * R.layout.fragment_settings_sources and passes it to bind, which resolves the views by id and
 * calls the private constructor. The root is kept as a plain View and is never cast, so any root
 * type is accepted. Six views are required and throw when missing; the scroll view may be null.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsSourcesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar savingProgressBar;

  /**
   * Null when the inflated layout lacks this view, so callers must null-check it, unlike the other
   * fields.
   */
  @Nullable
  public final NestedScrollView settingSourcesScrollView;

  @NonNull
  public final EditText settingsSourcesApiKey;

  @NonNull
  public final EditText settingsSourcesStoreIdKey;

  @NonNull
  public final SwitchMaterial settingsSourcesYeloEnabled;

  @NonNull
  public final LinearLayout yeloHolder;

  private FragmentSettingsSourcesBinding(@NonNull View rootView, @NonNull Button saveButton,
      @NonNull ProgressBar savingProgressBar,
      @Nullable NestedScrollView settingSourcesScrollView, @NonNull EditText settingsSourcesApiKey,
      @NonNull EditText settingsSourcesStoreIdKey, @NonNull SwitchMaterial settingsSourcesYeloEnabled,
      @NonNull LinearLayout yeloHolder) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.savingProgressBar = savingProgressBar;
    this.settingSourcesScrollView = settingSourcesScrollView;
    this.settingsSourcesApiKey = settingsSourcesApiKey;
    this.settingsSourcesStoreIdKey = settingsSourcesStoreIdKey;
    this.settingsSourcesYeloEnabled = settingsSourcesYeloEnabled;
    this.yeloHolder = yeloHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root as a plain View, because bind never narrows its type.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than parent;
    // attaching is done by hand below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSourcesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failing required lookup breaks out with id set to the id that failed, skipping the
    // constructor. Only the first missing view in this order is reported.
    missingId: {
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

      // Optional view: may be absent in some layout variants.
      NestedScrollView settingSourcesScrollView = ViewBindings.findChildViewById(rootView,
          R.id.settingSourcesScrollView);

      // id is reassigned only after the optional lookup, so the optional view's absence never
      // changes which id an error reports and never causes a throw.
      id = R.id.settingsSourcesApiKey;
      EditText settingsSourcesApiKey = ViewBindings.findChildViewById(rootView, id);
      if (settingsSourcesApiKey == null) {
        break missingId;
      }

      id = R.id.settingsSourcesStoreIdKey;
      EditText settingsSourcesStoreIdKey = ViewBindings.findChildViewById(rootView, id);
      if (settingsSourcesStoreIdKey == null) {
        break missingId;
      }

      id = R.id.settingsSourcesYeloEnabled;
      SwitchMaterial settingsSourcesYeloEnabled = ViewBindings.findChildViewById(rootView, id);
      if (settingsSourcesYeloEnabled == null) {
        break missingId;
      }

      id = R.id.yeloHolder;
      LinearLayout yeloHolder = ViewBindings.findChildViewById(rootView, id);
      if (yeloHolder == null) {
        break missingId;
      }

      // rootView is passed uncast, so unlike the other bindings no ClassCastException can come
      // from the root type.
      return new FragmentSettingsSourcesBinding(rootView, saveButton, savingProgressBar,
          settingSourcesScrollView, settingsSourcesApiKey, settingsSourcesStoreIdKey,
          settingsSourcesYeloEnabled, yeloHolder);
    }
    // Reached only by a break from a required lookup. The exception message carries the resource
    // name of the missing view, such as com.ralvirex.bookingpoint:id/yeloHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
