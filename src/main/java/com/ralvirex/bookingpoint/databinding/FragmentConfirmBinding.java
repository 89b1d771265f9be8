/*
 * Binds the views of the confirm layout to typed final fields. inflate inflates the layout and
 * passes its root to bind, which finds every child by id in declaration order and hands them to
 * the private constructor. The root RelativeLayout is exposed twice, once through getRoot and once
 * as confirmPageBackground. Of the twenty-four child fields, only minsLayout may be null. Any
 * other child that cannot be found makes bind throw a NullPointerException naming the first absent
 * id, so a layout change that drops or retypes one of these views fails here rather than later in
 * a caller.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentConfirmBinding implements ViewBinding {
  /**
   * Refers to the same object as confirmPageBackground; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout confirmPageBack;

  @NonNull
  public final RelativeLayout confirmPageBackground;

  @NonNull
  public final TextView confirmTitle;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView estimated;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Optional in the layout. bind stores null when no view with this id exists, so callers must
   * null-check it before use.
   */
  @Nullable
  public final HorizontalScrollView minsLayout;

  @NonNull
  public final TextView or;

  @NonNull
  public final TextView orderIdSummary;

  @NonNull
  public final TextView orderSummary;

  @NonNull
  public final Button otherMinsBtn;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final RelativeLayout summary;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final Button thirtyMinsBtn;

  @NonNull
  public final TextView total;

  @NonNull
  public final LinearLayout totalCont;

  @NonNull
  public final MaterialCardView totalContainer;

  @NonNull
  public final TextView totalDescription;

  @NonNull
  public final TextView totalTxt;

  @NonNull
  public final TextView totalTxtSub;

  @NonNull
  public final Button twentyMinsBtn;

  @NonNull
  public final EditText value;

  @NonNull
  public final MaterialCardView valueContainer;

  /**
   * Private, so every instance has passed the checks in bind; each argument is stored without
   * further checks.
   */
  private FragmentConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout confirmPageBack, @NonNull RelativeLayout confirmPageBackground,
      @NonNull TextView confirmTitle, @NonNull TextView currency, @NonNull TextView estimated,
      @NonNull ProgressBar loadingProgressBar, @Nullable HorizontalScrollView minsLayout,
      @NonNull TextView or, @NonNull TextView orderIdSummary, @NonNull TextView orderSummary,
      @NonNull Button otherMinsBtn, @NonNull Button sendButton, @NonNull RelativeLayout summary,
      @NonNull TextView summaryTitle, @NonNull Button thirtyMinsBtn, @NonNull TextView total,
      @NonNull LinearLayout totalCont, @NonNull MaterialCardView totalContainer,
      @NonNull TextView totalDescription, @NonNull TextView totalTxt, @NonNull TextView totalTxtSub,
      @NonNull Button twentyMinsBtn, @NonNull EditText value,
      @NonNull MaterialCardView valueContainer) {
    this.rootView = rootView;
    this.confirmPageBack = confirmPageBack;
    this.confirmPageBackground = confirmPageBackground;
    this.confirmTitle = confirmTitle;
    this.currency = currency;
    this.estimated = estimated;
    this.loadingProgressBar = loadingProgressBar;
    this.minsLayout = minsLayout;
    this.or = or;
    this.orderIdSummary = orderIdSummary;
    this.orderSummary = orderSummary;
    this.otherMinsBtn = otherMinsBtn;
    this.sendButton = sendButton;
    this.summary = summary;
    this.summaryTitle = summaryTitle;
    this.thirtyMinsBtn = thirtyMinsBtn;
    this.total = total;
    this.totalCont = totalCont;
    this.totalContainer = totalContainer;
    this.totalDescription = totalDescription;
    this.totalTxt = totalTxt;
    this.totalTxtSub = totalTxtSub;
    this.twentyMinsBtn = twentyMinsBtn;
    this.value = value;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params. The caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit it, and attachment happens below.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.confirmPageBack;
      FrameLayout confirmPageBack = ViewBindings.findChildViewById(rootView, id);
      if (confirmPageBack == null) {
        break missingId;
      }

      // The root is this layout's confirmPageBackground view. findChildViewById searches the
      // root's descendants but never matches the root itself, so the root is cast here. If the
      // root is not a RelativeLayout, a ClassCastException is thrown.
      RelativeLayout confirmPageBackground = (RelativeLayout) rootView;

      id = R.id.confirmTitle;
      TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.estimated;
      TextView estimated = ViewBindings.findChildViewById(rootView, id);
      if (estimated == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The id variable is left unassigned and nothing is checked, so a missing minsLayout never
      // causes a throw and never appears in the error message.
      HorizontalScrollView minsLayout = ViewBindings.findChildViewById(rootView, R.id.minsLayout);

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.orderIdSummary;
      TextView orderIdSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderIdSummary == null) {
        break missingId;
      }

      id = R.id.orderSummary;
      TextView orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }

      id = R.id.otherMinsBtn;
      Button otherMinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherMinsBtn == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.summary;
      // Typed as RelativeLayout; a view with this id of an unrelated type would throw
      // ClassCastException at this assignment rather than yield null.
      RelativeLayout summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.thirtyMinsBtn;
      Button thirtyMinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirtyMinsBtn == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalCont;
      LinearLayout totalCont = ViewBindings.findChildViewById(rootView, id);
      if (totalCont == null) {
        break missingId;
      }

      id = R.id.totalContainer;
      MaterialCardView totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.totalDescription;
      TextView totalDescription = ViewBindings.findChildViewById(rootView, id);
      if (totalDescription == null) {
        break missingId;
      }

      // The lookup uses the id total_txt, while the field is named totalTxt. Code that renames the
      // id must change this reference as well.
      id = R.id.total_txt;
      TextView totalTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalTxt == null) {
        break missingId;
      }

      id = R.id.total_txt_sub;
      TextView totalTxtSub = ViewBindings.findChildViewById(rootView, id);
      if (totalTxtSub == null) {
        break missingId;
      }

      id = R.id.twentyMinsBtn;
      Button twentyMinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (twentyMinsBtn == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      MaterialCardView valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many adjacent
      // parameters share the type TextView or Button, so a swap would still compile and would bind
      // the wrong view.
      return new FragmentConfirmBinding((RelativeLayout) rootView, confirmPageBack,
          confirmPageBackground, confirmTitle, currency, estimated, loadingProgressBar, minsLayout,
          or, orderIdSummary, orderSummary, otherMinsBtn, sendButton, summary, summaryTitle,
          thirtyMinsBtn, total, totalCont, totalContainer, totalDescription, totalTxt, totalTxtSub,
          twentyMinsBtn, value, valueContainer);
    }
    // Reached only by a break, and id then names the first required view that was not found. For
    // example, if everything up to sendButton exists but summary does not, the message reports the
    // resource name of summary even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
