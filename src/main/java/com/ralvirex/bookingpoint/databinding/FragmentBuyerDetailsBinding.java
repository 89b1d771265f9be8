/*
 * Binds the fragment_buyer_details layout, rooted at a RelativeLayout, to typed fields: text views
 * for a title, description and dial code, a Spinner, an IconicsTextView, an EditText, an
 * AutoCompleteTextView, two MaterialCardViews, a Button and a FrameLayout. The two inflate methods
 * feed bind, which also accepts a view inflated elsewhere. bind checks eleven child ids in a fixed
 * order and throws on the first one absent.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsTextView;

/**
 * Holds twelve public views plus the private root; all are final and set only by the private
 * constructor.
 */
public final class FragmentBuyerDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buyerDetailsDescription;

  @NonNull
  public final FrameLayout buyerDetailsPageBack;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout buyerDetailsPageBackground;

  @NonNull
  public final TextView buyerDetailsTitle;

  @NonNull
  public final Spinner country;

  @NonNull
  public final IconicsTextView countryCaret;

  @NonNull
  public final TextView intDialCode;

  @NonNull
  public final EditText name;

  @NonNull
  public final MaterialCardView nameContainer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final MaterialCardView phoneContainer;

  @NonNull
  public final AutoCompleteTextView telephone;

  private FragmentBuyerDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buyerDetailsDescription, @NonNull FrameLayout buyerDetailsPageBack,
      @NonNull RelativeLayout buyerDetailsPageBackground, @NonNull TextView buyerDetailsTitle,
      @NonNull Spinner country, @NonNull IconicsTextView countryCaret,
      @NonNull TextView intDialCode, @NonNull EditText name,
      @NonNull MaterialCardView nameContainer, @NonNull Button nextButton,
      @NonNull MaterialCardView phoneContainer, @NonNull AutoCompleteTextView telephone) {
    this.rootView = rootView;
    this.buyerDetailsDescription = buyerDetailsDescription;
    this.buyerDetailsPageBack = buyerDetailsPageBack;
    this.buyerDetailsPageBackground = buyerDetailsPageBackground;
    this.buyerDetailsTitle = buyerDetailsTitle;
    this.country = country;
    this.countryCaret = countryCaret;
    this.intDialCode = intDialCode;
    this.name = name;
    this.nameContainer = nameContainer;
    this.nextButton = nextButton;
    this.phoneContainer = phoneContainer;
    this.telephone = telephone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false; a supplied parent still gives the root its
    // layout parameters, and the add happens on the next line only when asked.
    View root = inflater.inflate(R.layout.fragment_buyer_details, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyerDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step stores the id first and then looks it up, so at any break id names the view that
    // was not found; with name and telephone both absent, the message names name.
    missingId: {
      id = R.id.buyerDetailsDescription;
      TextView buyerDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (buyerDetailsDescription == null) {
        break missingId;
      }

      id = R.id.buyerDetailsPageBack;
      FrameLayout buyerDetailsPageBack = ViewBindings.findChildViewById(rootView, id);
      if (buyerDetailsPageBack == null) {
        break missingId;
      }

      // This cast comes after two lookups, so a root of another type throws ClassCastException
      // only if description and page back were found first.
      RelativeLayout buyerDetailsPageBackground = (RelativeLayout) rootView;

      id = R.id.buyerDetailsTitle;
      TextView buyerDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyerDetailsTitle == null) {
        break missingId;
      }

      id = R.id.country;
      // Declared types must match the layout; a view with this id of another class throws
      // ClassCastException on assignment.
      Spinner country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_caret;
      IconicsTextView countryCaret = ViewBindings.findChildViewById(rootView, id);
      if (countryCaret == null) {
        break missingId;
      }

      id = R.id.int_dial_code;
      TextView intDialCode = ViewBindings.findChildViewById(rootView, id);
      if (intDialCode == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      MaterialCardView nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      MaterialCardView phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.telephone;
      AutoCompleteTextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with the root passed twice: once as rootView and
      // once as buyerDetailsPageBackground.
      return new FragmentBuyerDetailsBinding((RelativeLayout) rootView, buyerDetailsDescription,
          buyerDetailsPageBack, buyerDetailsPageBackground, buyerDetailsTitle, country, countryCaret,
          intDialCode, name, nameContainer, nextButton, phoneContainer, telephone);
    }
    // getResourceName expands the numeric id into package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
