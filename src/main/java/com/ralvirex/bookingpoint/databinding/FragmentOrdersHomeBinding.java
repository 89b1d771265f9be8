/*
 * Holds typed references to the views of the fragment_orders_home layout so callers skip repeated
 * id lookups. Either inflate overload builds the view tree and hands it to bind. bind can also be
 * called directly on a tree inflated elsewhere. bind finds each required child by id and passes
 * them all to the private constructor. The result is all-or-nothing: if any required child is
 * absent, bind throws instead of returning a partly filled binding, so every public field is
 * non-null once an instance exists.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * A ViewBinding class for the Orders Home page.
 */
public final class FragmentOrdersHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind casts the view it
   * receives to CoordinatorLayout, so a layout with another root type cannot produce this binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView addButtonText;

  @NonNull
  public final LinearLayout addNewHolder;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final ImageView checkPriceButton;

  @NonNull
  public final TextView checkPriceButtonText;

  @NonNull
  public final LinearLayout checkPriceHolder;

  @NonNull
  public final MaterialCardView dispatchedCard;

  @NonNull
  public final MaterialCardView dispatchedCountCard;

  @NonNull
  public final TextView dispatchedCountText;

  @NonNull
  public final AppCompatImageView dispatchedIcon;

  @NonNull
  public final TextView dispatchedText;

  @NonNull
  public final TextView etaDescription;

  @NonNull
  public final TextView etaValue;

  /**
   * Field names are camelCase, but this view's layout id is first_load_progress; loadMoreProgress,
   * quoteLayout and trackItemsRecyclerView likewise use underscore ids, so search the layout by
   * the R.id name used in bind.
   */
  @NonNull
  public final ProgressBar firstLoadProgress;

  @NonNull
  public final MaterialCardView header;

  @NonNull
  public final Button historyButton;

  @NonNull
  public final TextView homeDescription;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final MaterialCardView incomingCard;

  @NonNull
  public final MaterialCardView incomingCountCard;

  @NonNull
  public final TextView incomingCountText;

  /**
   * Only the incoming group has a holder view; the other three groups have no matching field.
   */
  @NonNull
  public final RelativeLayout incomingHolder;

  @NonNull
  public final AppCompatImageView incomingIcon;

  @NonNull
  public final TextView incomingText;

  @NonNull
  public final ProgressBar loadMoreProgress;

  /**
   * A third ProgressBar, separate from firstLoadProgress and loadMoreProgress; each is a distinct
   * view found by its own id.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * A FlexboxLayout from the flexbox library, which wraps its children onto new lines when a row
   * is full.
   */
  @NonNull
  public final FlexboxLayout quoteLayout;

  @NonNull
  public final MaterialCardView scheduledCard;

  @NonNull
  public final MaterialCardView scheduledCountCard;

  @NonNull
  public final TextView scheduledCountText;

  @NonNull
  public final AppCompatImageView scheduledIcon;

  @NonNull
  public final TextView scheduledText;

  @NonNull
  public final LinearLayout titleHolder;

  @NonNull
  public final MaterialCardView toDoCard;

  @NonNull
  public final MaterialCardView toDoCountCard;

  @NonNull
  public final TextView toDoCountText;

  @NonNull
  public final AppCompatImageView toDoIcon;

  @NonNull
  public final TextView toDoText;

  /**
   * Only a reference; no adapter or layout manager is set anywhere in this class.
   */
  @NonNull
  public final RecyclerView trackItemsRecyclerView;

  /**
   * Private, so instances come only from bind, which supplies every argument already checked for
   * null. The parameter order must match the argument order in bind's final call. Many
   * neighbouring parameters share a type, for example dispatchedCountText and dispatchedText are
   * both TextView, so a swap would still compile yet bind the wrong views.
   */
  private FragmentOrdersHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addButton, @NonNull TextView addButtonText,
      @NonNull LinearLayout addNewHolder, @NonNull AppBarLayout appbar,
      @NonNull AppCompatImageView backArrow, @NonNull ImageView checkPriceButton,
      @NonNull TextView checkPriceButtonText, @NonNull LinearLayout checkPriceHolder,
      @NonNull MaterialCardView dispatchedCard, @NonNull MaterialCardView dispatchedCountCard,
      @NonNull TextView dispatchedCountText, @NonNull AppCompatImageView dispatchedIcon,
      @NonNull TextView dispatchedText, @NonNull TextView etaDescription,
      @NonNull TextView etaValue, @NonNull ProgressBar firstLoadProgress,
      @NonNull MaterialCardView header, @NonNull Button historyButton,
      @NonNull TextView homeDescription, @NonNull TextView homeTitle,
      @NonNull MaterialCardView incomingCard, @NonNull MaterialCardView incomingCountCard,
      @NonNull TextView incomingCountText, @NonNull RelativeLayout incomingHolder,
      @NonNull AppCompatImageView incomingIcon, @NonNull TextView incomingText,
      @NonNull ProgressBar loadMoreProgress, @NonNull ProgressBar loadingProgressBar,
      @NonNull FlexboxLayout quoteLayout, @NonNull MaterialCardView scheduledCard,
      @NonNull MaterialCardView scheduledCountCard, @NonNull TextView scheduledCountText,
      @NonNull AppCompatImageView scheduledIcon, @NonNull TextView scheduledText,
      @NonNull LinearLayout titleHolder, @NonNull MaterialCardView toDoCard,
      @NonNull MaterialCardView toDoCountCard, @NonNull TextView toDoCountText,
      @NonNull AppCompatImageView toDoIcon, @NonNull TextView toDoText,
      @NonNull RecyclerView trackItemsRecyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addButtonText = addButtonText;
    this.addNewHolder = addNewHolder;
    this.appbar = appbar;
    this.backArrow = backArrow;
    this.checkPriceButton = checkPriceButton;
    this.checkPriceButtonText = checkPriceButtonText;
    this.checkPriceHolder = checkPriceHolder;
    this.dispatchedCard = dispatchedCard;
    this.dispatchedCountCard = dispatchedCountCard;
    this.dispatchedCountText = dispatchedCountText;
    this.dispatchedIcon = dispatchedIcon;
    this.dispatchedText = dispatchedText;
    this.etaDescription = etaDescription;
    this.etaValue = etaValue;
    this.firstLoadProgress = firstLoadProgress;
    this.header = header;
    this.historyButton = historyButton;
    this.homeDescription = homeDescription;
    this.homeTitle = homeTitle;
    this.incomingCard = incomingCard;
    this.incomingCountCard = incomingCountCard;
    this.incomingCountText = incomingCountText;
    this.incomingHolder = incomingHolder;
    this.incomingIcon = incomingIcon;
    this.incomingText = incomingText;
    this.loadMoreProgress = loadMoreProgress;
    this.loadingProgressBar = loadingProgressBar;
    this.quoteLayout = quoteLayout;
    this.scheduledCard = scheduledCard;
    this.scheduledCountCard = scheduledCountCard;
    this.scheduledCountText = scheduledCountText;
    this.scheduledIcon = scheduledIcon;
    this.scheduledText = scheduledText;
    this.titleHolder = titleHolder;
    this.toDoCard = toDoCard;
    this.toDoCountCard = toDoCountCard;
    this.toDoCountText = toDoCountText;
    this.toDoIcon = toDoIcon;
    this.toDoText = toDoText;
    this.trackItemsRecyclerView = trackItemsRecyclerView;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast; it is the
   * same object that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a parent and is not
   * attached anywhere, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentOrdersHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params for the root from that parent, and the lines below do the
    // attaching instead.
    View root = inflater.inflate(R.layout.fragment_orders_home, parent, false);
    // Attaches by hand only when asked; with true, parent must be a non-null ViewGroup.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends the block and its id is reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the child that
    // was not found. Lookups run in field order, so with several children missing only the first
    // in that order is reported. Example: if addButton is found but addButtonText is not, the
    // block exits at the second lookup, appbar is never searched, and the message names
    // addButtonText.
    missingId: {
      id = R.id.addButton;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when none has this id. The generic result is cast to the declared type, so a view of
      // another class under this id throws ClassCastException rather than breaking out of the
      // block.
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addButtonText;
      TextView addButtonText = ViewBindings.findChildViewById(rootView, id);
      if (addButtonText == null) {
        break missingId;
      }

      id = R.id.addNewHolder;
      LinearLayout addNewHolder = ViewBindings.findChildViewById(rootView, id);
      if (addNewHolder == null) {
        break missingId;
      }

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

      id = R.id.checkPriceButton;
      ImageView checkPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPriceButton == null) {
        break missingId;
      }

      id = R.id.checkPriceButtonText;
      TextView checkPriceButtonText = ViewBindings.findChildViewById(rootView, id);
      if (checkPriceButtonText == null) {
        break missingId;
      }

      id = R.id.checkPriceHolder;
      LinearLayout checkPriceHolder = ViewBindings.findChildViewById(rootView, id);
      if (checkPriceHolder == null) {
        break missingId;
      }

      id = R.id.dispatchedCard;
      MaterialCardView dispatchedCard = ViewBindings.findChildViewById(rootView, id);
      if (dispatchedCard == null) {
        break missingId;
      }

      id = R.id.dispatchedCountCard;
      MaterialCardView dispatchedCountCard = ViewBindings.findChildViewById(rootView, id);
      if (dispatchedCountCard == null) {
        break missingId;
      }

      id = R.id.dispatchedCountText;
      TextView dispatchedCountText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchedCountText == null) {
        break missingId;
      }

      id = R.id.dispatchedIcon;
      AppCompatImageView dispatchedIcon = ViewBindings.findChildViewById(rootView, id);
      if (dispatchedIcon == null) {
        break missingId;
      }

      id = R.id.dispatchedText;
      TextView dispatchedText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchedText == null) {
        break missingId;
      }

      id = R.id.etaDescription;
      TextView etaDescription = ViewBindings.findChildViewById(rootView, id);
      if (etaDescription == null) {
        break missingId;
      }

      id = R.id.etaValue;
      TextView etaValue = ViewBindings.findChildViewById(rootView, id);
      if (etaValue == null) {
        break missingId;
      }

      // The id here is first_load_progress, not the field name, so a rename in the layout must be
      // matched on this line.
      id = R.id.first_load_progress;
      ProgressBar firstLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstLoadProgress == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialCardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.historyButton;
      Button historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.homeDescription;
      TextView homeDescription = ViewBindings.findChildViewById(rootView, id);
      if (homeDescription == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.incomingCard;
      MaterialCardView incomingCard = ViewBindings.findChildViewById(rootView, id);
      if (incomingCard == null) {
        break missingId;
      }

      id = R.id.incomingCountCard;
      MaterialCardView incomingCountCard = ViewBindings.findChildViewById(rootView, id);
      if (incomingCountCard == null) {
        break missingId;
      }

      id = R.id.incomingCountText;
      TextView incomingCountText = ViewBindings.findChildViewById(rootView, id);
      if (incomingCountText == null) {
        break missingId;
      }

      id = R.id.incomingHolder;
      RelativeLayout incomingHolder = ViewBindings.findChildViewById(rootView, id);
      if (incomingHolder == null) {
        break missingId;
      }

      id = R.id.incomingIcon;
      AppCompatImageView incomingIcon = ViewBindings.findChildViewById(rootView, id);
      if (incomingIcon == null) {
        break missingId;
      }

      id = R.id.incomingText;
      TextView incomingText = ViewBindings.findChildViewById(rootView, id);
      if (incomingText == null) {
        break missingId;
      }

      // Underscore id load_more_progress; like first_load_progress, it must match the layout
      // exactly.
      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.quote_layout;
      FlexboxLayout quoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteLayout == null) {
        break missingId;
      }

      id = R.id.scheduledCard;
      MaterialCardView scheduledCard = ViewBindings.findChildViewById(rootView, id);
      if (scheduledCard == null) {
        break missingId;
      }

      id = R.id.scheduledCountCard;
      MaterialCardView scheduledCountCard = ViewBindings.findChildViewById(rootView, id);
      if (scheduledCountCard == null) {
        break missingId;
      }

      id = R.id.scheduledCountText;
      TextView scheduledCountText = ViewBindings.findChildViewById(rootView, id);
      if (scheduledCountText == null) {
        break missingId;
      }

      id = R.id.scheduledIcon;
      AppCompatImageView scheduledIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduledIcon == null) {
        break missingId;
      }

      id = R.id.scheduledText;
      TextView scheduledText = ViewBindings.findChildViewById(rootView, id);
      if (scheduledText == null) {
        break missingId;
      }

      id = R.id.titleHolder;
      LinearLayout titleHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleHolder == null) {
        break missingId;
      }

      id = R.id.toDoCard;
      MaterialCardView toDoCard = ViewBindings.findChildViewById(rootView, id);
      if (toDoCard == null) {
        break missingId;
      }

      id = R.id.toDoCountCard;
      MaterialCardView toDoCountCard = ViewBindings.findChildViewById(rootView, id);
      if (toDoCountCard == null) {
        break missingId;
      }

      id = R.id.toDoCountText;
      TextView toDoCountText = ViewBindings.findChildViewById(rootView, id);
      if (toDoCountText == null) {
        break missingId;
      }

      id = R.id.toDoIcon;
      AppCompatImageView toDoIcon = ViewBindings.findChildViewById(rootView, id);
      if (toDoIcon == null) {
        break missingId;
      }

      id = R.id.toDoText;
      TextView toDoText = ViewBindings.findChildViewById(rootView, id);
      if (toDoText == null) {
        break missingId;
      }

      // Last lookup; reaching the line below means all required children were found.
      id = R.id.track_items_recycler_view;
      RecyclerView trackItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trackItemsRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to CoordinatorLayout
      // happens here, after all children are found, so a wrong root type surfaces as
      // ClassCastException only when no child is missing.
      return new FragmentOrdersHomeBinding((CoordinatorLayout) rootView, addButton, addButtonText,
          addNewHolder, appbar, backArrow, checkPriceButton, checkPriceButtonText, checkPriceHolder,
          dispatchedCard, dispatchedCountCard, dispatchedCountText, dispatchedIcon, dispatchedText,
          etaDescription, etaValue, firstLoadProgress, header, historyButton, homeDescription,
          homeTitle, incomingCard, incomingCountCard, incomingCountText, incomingHolder,
          incomingIcon, incomingText, loadMoreProgress, loadingProgressBar, quoteLayout,
          scheduledCard, scheduledCountCard, scheduledCountText, scheduledIcon, scheduledText,
          titleHolder, toDoCard, toDoCountCard, toDoCountText, toDoIcon, toDoText,
          trackItemsRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's NonNull result true, so callers never receive a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
