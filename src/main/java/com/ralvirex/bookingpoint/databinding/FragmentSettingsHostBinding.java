/*
 * Binds the settings host layout, whose root is a CoordinatorLayout, to typed references for its
 * app bar, header, back arrow, four buttons, title, ViewPager2 and horizontal scroll view. inflate
 * builds the tree from R.layout.fragment_settings_host and hands the root to bind. bind resolves
 * ten views by id and reuses the root itself for the root field, then calls the private
 * constructor. If any id is absent, bind throws before a binding is built, so every field is
 * non-null once constructed.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSettingsHostBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final MaterialCardView header;

  /**
   * Always the same CoordinatorLayout as rootView and getRoot; bind assigns it from the root
   * without a lookup.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Button settingsAdvanced;

  @NonNull
  public final Button settingsGeneral;

  @NonNull
  public final Button settingsSources;

  @NonNull
  public final Button settingsSystem;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final ViewPager2 settingsViewPager;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  private FragmentSettingsHostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView backArrow,
      @NonNull MaterialCardView header, @NonNull CoordinatorLayout root,
      @NonNull Button settingsAdvanced, @NonNull Button settingsGeneral,
      @NonNull Button settingsSources, @NonNull Button settingsSystem,
      @NonNull TextView settingsTitle, @NonNull ViewPager2 settingsViewPager,
      @NonNull HorizontalScrollView tabScrollView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backArrow = backArrow;
    this.header = header;
    this.root = root;
    this.settingsAdvanced = settingsAdvanced;
    this.settingsGeneral = settingsGeneral;
    this.settingsSources = settingsSources;
    this.settingsSystem = settingsSystem;
    this.settingsTitle = settingsTitle;
    this.settingsViewPager = settingsViewPager;
    this.tabScrollView = tabScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root that bind expects, not the
    // parent. A non-null parent still provides layout params, and addView below attaches it on
    // request. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_settings_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failing lookup breaks out of this block with id still holding its id, which skips the
    // constructor and goes to the error path. Because lookups run in this order, only the first
    // missing view is reported; with appbar and tabScrollView both absent, appbar is named.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialCardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast rather than
      // lookup and id is left unchanged. A root of another type throws ClassCastException here.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.settingsAdvanced;
      Button settingsAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdvanced == null) {
        break missingId;
      }

      id = R.id.settingsGeneral;
      Button settingsGeneral = ViewBindings.findChildViewById(rootView, id);
      if (settingsGeneral == null) {
        break missingId;
      }

      id = R.id.settingsSources;
      Button settingsSources = ViewBindings.findChildViewById(rootView, id);
      if (settingsSources == null) {
        break missingId;
      }

      id = R.id.settingsSystem;
      Button settingsSystem = ViewBindings.findChildViewById(rootView, id);
      if (settingsSystem == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.settingsViewPager;
      ViewPager2 settingsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewPager == null) {
        break missingId;
      }

      id = R.id.tabScrollView;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and root.
      return new FragmentSettingsHostBinding((CoordinatorLayout) rootView, appbar, backArrow,
          header, root, settingsAdvanced, settingsGeneral, settingsSources, settingsSystem,
          settingsTitle, settingsViewPager, tabScrollView);
    }
    // Reached only by a break. The numeric id becomes its resource name, for example
    // com.ralvirex.bookingpoint:id/header, so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
