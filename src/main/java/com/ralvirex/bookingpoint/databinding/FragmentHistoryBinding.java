/*
 * Binds the views of the fragment_history layout to typed final fields so callers reach each one
 * without repeated lookups. inflate builds the view tree from R.layout.fragment_history and hands
 * its root to bind. bind looks up every child by id and stops at the first one that is absent;
 * when all are found, it passes them with the root to the private constructor. A binding is
 * therefore obtained only through bind or inflate, and every public field holds a non-null view
 * once construction succeeds. getRoot returns the CoordinatorLayout that the caller attaches or
 * sets as content.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Final with a private constructor, so instances come only from the static factories, and every
 * view is fixed at construction and never reassigned.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached through getRoot, which returns it with
   * its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is one child view of the layout, named after its id; bind refuses to
   * build the object unless all of them were found, so none needs a null check.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView calenderCard;

  @NonNull
  public final AppCompatImageView calenderIcon;

  @NonNull
  public final ProgressBar calenderSpinner;

  @NonNull
  public final TextView calenderText;

  @NonNull
  public final MaterialCardView cancelledCard;

  @NonNull
  public final AppCompatImageView cancelledIcon;

  @NonNull
  public final TextView cancelledText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialCardView completedCard;

  @NonNull
  public final AppCompatImageView completedIcon;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FlexboxLayout quoteLayout;

  @NonNull
  public final RelativeLayout tabContents;

  @NonNull
  public final RecyclerView trackItemsRecyclerView;

  /**
   * Receives views that bind has already located and checked; it only stores them and does no
   * lookup of its own.
   */
  private FragmentHistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialCardView calenderCard, @NonNull AppCompatImageView calenderIcon,
      @NonNull ProgressBar calenderSpinner, @NonNull TextView calenderText,
      @NonNull MaterialCardView cancelledCard, @NonNull AppCompatImageView cancelledIcon,
      @NonNull TextView cancelledText, @NonNull ImageButton closeButton,
      @NonNull MaterialCardView completedCard, @NonNull AppCompatImageView completedIcon,
      @NonNull TextView completedText, @NonNull ConstraintLayout header,
      @NonNull TextView homeTitle, @NonNull ProgressBar loadMoreProgress,
      @NonNull ProgressBar loadingProgress, @NonNull FlexboxLayout quoteLayout,
      @NonNull RelativeLayout tabContents, @NonNull RecyclerView trackItemsRecyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.calenderCard = calenderCard;
    this.calenderIcon = calenderIcon;
    this.calenderSpinner = calenderSpinner;
    this.calenderText = calenderText;
    this.cancelledCard = cancelledCard;
    this.cancelledIcon = cancelledIcon;
    this.cancelledText = cancelledText;
    this.closeButton = closeButton;
    this.completedCard = completedCard;
    this.completedIcon = completedIcon;
    this.completedText = completedText;
    this.header = header;
    this.homeTitle = homeTitle;
    this.loadMoreProgress = loadMoreProgress;
    this.loadingProgress = loadingProgress;
    this.quoteLayout = quoteLayout;
    this.tabContents = tabContents;
    this.trackItemsRecyclerView = trackItemsRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller adds getRoot() wherever it belongs.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attachToRoot, so the root receives layout params from
    // parent while the inflater never adds it; with true, inflate would return parent instead of
    // the layout root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in field order and returns a binding only when every lookup
   * succeeds; rootView must be the top of a fragment_history tree whose root is a
   * CoordinatorLayout.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that failed;
      // with appbar and header both absent, the exception reports appbar because its check runs
      // first.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.calenderCard;
      MaterialCardView calenderCard = ViewBindings.findChildViewById(rootView, id);
      if (calenderCard == null) {
        break missingId;
      }

      id = R.id.calenderIcon;
      AppCompatImageView calenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (calenderIcon == null) {
        break missingId;
      }

      id = R.id.calenderSpinner;
      ProgressBar calenderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (calenderSpinner == null) {
        break missingId;
      }

      id = R.id.calenderText;
      TextView calenderText = ViewBindings.findChildViewById(rootView, id);
      if (calenderText == null) {
        break missingId;
      }

      id = R.id.cancelledCard;
      MaterialCardView cancelledCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelledCard == null) {
        break missingId;
      }

      id = R.id.cancelledIcon;
      AppCompatImageView cancelledIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelledIcon == null) {
        break missingId;
      }

      id = R.id.cancelledText;
      TextView cancelledText = ViewBindings.findChildViewById(rootView, id);
      if (cancelledText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.completedCard;
      MaterialCardView completedCard = ViewBindings.findChildViewById(rootView, id);
      if (completedCard == null) {
        break missingId;
      }

      id = R.id.completedIcon;
      AppCompatImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.completedText;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.quote_layout;
      FlexboxLayout quoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteLayout == null) {
        break missingId;
      }

      id = R.id.tab_contents;
      RelativeLayout tabContents = ViewBindings.findChildViewById(rootView, id);
      if (tabContents == null) {
        break missingId;
      }

      id = R.id.track_items_recycler_view;
      RecyclerView trackItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trackItemsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout, even if every
      // child was found.
      return new FragmentHistoryBinding((CoordinatorLayout) rootView, appbar, calenderCard,
          calenderIcon, calenderSpinner, calenderText, cancelledCard, cancelledIcon,
          cancelledText, closeButton, completedCard, completedIcon, completedText, header,
          homeTitle, loadMoreProgress, loadingProgress, quoteLayout, tabContents,
          trackItemsRecyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing close button yields a message ending in id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
