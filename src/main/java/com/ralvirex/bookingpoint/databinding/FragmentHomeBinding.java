/*
 * Binds the views of the fragment_home layout to typed final fields. inflate builds the tree from
 * R.layout.fragment_home and hands its root to bind. bind looks up each child by id and either
 * passes them with the root to the private constructor or throws at the first required one that is
 * absent. Every public field except menuIconHolder is non-null once a binding exists;
 * menuIconHolder may be null because its lookup never aborts binding. getRoot returns the
 * FrameLayout at the top of the tree.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.views.FloatingBallBackgroundView;
import com.google.android.material.navigation.NavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot; bind casts it to FrameLayout, so the
   * layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout allowOrderSwitch;

  @NonNull
  public final AppCompatTextView bottomFunButtonSubText;

  @NonNull
  public final AppCompatTextView bottomFunButtonText;

  @NonNull
  public final AppCompatTextView cabsForCompanyName;

  @NonNull
  public final AppCompatTextView companyName;

  /**
   * Found beneath the FrameLayout root rather than being the root itself, since
   * ViewBindings.findChildViewById searches the root's children and their subtrees.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatButton helpButton;

  @NonNull
  public final FloatingBallBackgroundView mainContentBackground;

  @NonNull
  public final TextView manageIncoming;

  @NonNull
  public final ImageView menuIcon;

  /**
   * The only nullable field: bind stores whatever the lookup returns, so callers must check it
   * before each use.
   */
  @Nullable
  public final FrameLayout menuIconHolder;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView orderManually;

  @NonNull
  public final AppCompatButton settingsButton;

  @NonNull
  public final Button yourOrdersButton;

  @NonNull
  public final TextView yourOrdersNumberBubble;

  /**
   * Only bind calls this, after it has verified every argument except menuIconHolder.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout allowOrderSwitch,
      @NonNull AppCompatTextView bottomFunButtonSubText,
      @NonNull AppCompatTextView bottomFunButtonText, @NonNull AppCompatTextView cabsForCompanyName,
      @NonNull AppCompatTextView companyName, @NonNull DrawerLayout drawerLayout,
      @NonNull AppCompatButton helpButton, @NonNull FloatingBallBackgroundView mainContentBackground,
      @NonNull TextView manageIncoming, @NonNull ImageView menuIcon,
      @Nullable FrameLayout menuIconHolder, @NonNull NavigationView navView,
      @NonNull TextView orderManually, @NonNull AppCompatButton settingsButton,
      @NonNull Button yourOrdersButton, @NonNull TextView yourOrdersNumberBubble) {
    this.rootView = rootView;
    this.allowOrderSwitch = allowOrderSwitch;
    this.bottomFunButtonSubText = bottomFunButtonSubText;
    this.bottomFunButtonText = bottomFunButtonText;
    this.cabsForCompanyName = cabsForCompanyName;
    this.companyName = companyName;
    this.drawerLayout = drawerLayout;
    this.helpButton = helpButton;
    this.mainContentBackground = mainContentBackground;
    this.manageIncoming = manageIncoming;
    this.menuIcon = menuIcon;
    this.menuIconHolder = menuIconHolder;
    this.navView = navView;
    this.orderManually = orderManually;
    this.settingsButton = settingsButton;
    this.yourOrdersButton = yourOrdersButton;
    this.yourOrdersNumberBubble = yourOrdersNumberBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root keeps no container layout params, and nothing is
   * attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; bind needs
    // that root, and the addView below performs the attach when asked.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in field order and returns on success; the first absent one ends the
   * labelled block, and its id goes into the error.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.allowOrderSwitch;
      LinearLayout allowOrderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowOrderSwitch == null) {
        break missingId;
      }

      id = R.id.bottomFunButtonSubText;
      AppCompatTextView bottomFunButtonSubText = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunButtonSubText == null) {
        break missingId;
      }

      id = R.id.bottomFunButtonText;
      AppCompatTextView bottomFunButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunButtonText == null) {
        break missingId;
      }

      id = R.id.cabsForCompanyName;
      AppCompatTextView cabsForCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (cabsForCompanyName == null) {
        break missingId;
      }

      id = R.id.companyName;
      AppCompatTextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.helpButton;
      AppCompatButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.mainContentBackground;
      FloatingBallBackgroundView mainContentBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainContentBackground == null) {
        break missingId;
      }

      id = R.id.manageIncoming;
      TextView manageIncoming = ViewBindings.findChildViewById(rootView, id);
      if (manageIncoming == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      FrameLayout menuIconHolder = ViewBindings.findChildViewById(rootView, R.id.menuIconHolder);

      // id was not updated for the optional lookup, so it still holds menuIcon's id; that does no
      // harm because it is reassigned here before the next possible break.
      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.orderManually;
      TextView orderManually = ViewBindings.findChildViewById(rootView, id);
      if (orderManually == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      AppCompatButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.yourOrdersButton;
      Button yourOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (yourOrdersButton == null) {
        break missingId;
      }

      id = R.id.yourOrdersNumberBubble;
      TextView yourOrdersNumberBubble = ViewBindings.findChildViewById(rootView, id);
      if (yourOrdersNumberBubble == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when all children were
      // found.
      return new FragmentHomeBinding((FrameLayout) rootView, allowOrderSwitch, bottomFunButtonSubText,
          bottomFunButtonText, cabsForCompanyName, companyName, drawerLayout, helpButton,
          mainContentBackground, manageIncoming, menuIcon, menuIconHolder, navView, orderManually,
          settingsButton, yourOrdersButton, yourOrdersNumberBubble);
    }
    // Reached only after a break; a layout lacking yourOrdersButton, with every earlier view
    // present, yields a message ending in id/yourOrdersButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
