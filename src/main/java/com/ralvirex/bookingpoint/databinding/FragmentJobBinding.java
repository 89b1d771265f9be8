/*
 * Holds typed references to the views of the job screen layout, so callers reach them through
 * fields instead of repeated id lookups. Every instance comes from bind. The inflate overloads
 * first inflate the layout and then pass its root to bind. bind looks up each id under that root,
 * wraps four included sections in their own binding objects, and hands everything to the private
 * constructor. If a required view cannot be found, binding stops with a NullPointerException that
 * names its resource id. Three lookups may return null, and that null is stored as is.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Every public field is final and set once in the constructor, so a binding never changes which
 * views it points to. Pointing at a different view tree needs a new instance from bind or inflate.
 */
public final class FragmentJobBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, typed as ConstraintLayout because bind casts the
   * root to that class before passing it in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button arrangeButton;

  @NonNull
  public final FlexboxLayout buttonsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout cardTag;

  @NonNull
  public final LinearLayout cashTag;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button collectedButton;

  @NonNull
  public final LinearLayout collectionTag;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final MaterialCardView companyLogoContainer;

  @NonNull
  public final MaterialCardView contactCard;

  @NonNull
  public final AppCompatImageView contactIcon;

  @NonNull
  public final TextView contactText;

  /**
   * This field and the next three hold nested binding objects, not Views. Each is built in bind
   * from one section view, and its own fields give access to the views inside that section.
   */
  @NonNull
  public final OrderContactBinding contentOrderContact;

  @NonNull
  public final OrderDeliveryBinding contentOrderDelivery;

  @NonNull
  public final OrderItemsBinding contentOrderItems;

  @NonNull
  public final OrderNotesBinding contentOrderNotes;

  @NonNull
  public final MaterialCardView costCard;

  @NonNull
  public final AppCompatImageView costIcon;

  @NonNull
  public final TextView costText;

  @NonNull
  public final MaterialCardView deliveryCard;

  @NonNull
  public final AppCompatImageView deliveryIcon;

  @NonNull
  public final LinearLayout deliveryTag;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView dueTime;

  @NonNull
  public final TextView dueTimeLabel;

  @NonNull
  public final TextView dueTimeLabelTitle;

  /**
   * May be null, because bind looks this view up without a missing-view check. Code that uses it
   * must test for null first.
   */
  @Nullable
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialCardView itemsCard;

  @NonNull
  public final AppCompatImageView itemsIcon;

  @NonNull
  public final LinearLayout itemsTag;

  @NonNull
  public final TextView itemsTagCount;

  @NonNull
  public final TextView itemsText;

  /**
   * Nullable for the same reason as frameLayout: bind stores whatever the lookup returns,
   * including null.
   */
  @Nullable
  public final TextView jobScreenNotesTitle;

  @NonNull
  public final FlexboxLayout moreButtonsLayout;

  @NonNull
  public final MaterialCardView noteCard;

  @NonNull
  public final AppCompatImageView notesIcon;

  /**
   * Also optional. A layout without a notesText view leaves this field null rather than failing
   * the bind.
   */
  @Nullable
  public final TextView notesText;

  @NonNull
  public final Button orderNowButton;

  @NonNull
  public final TextView orderRef;

  @NonNull
  public final TextView orderRefLabel;

  @NonNull
  public final AppCompatImageView printButton;

  @NonNull
  public final Button readyButton;

  @NonNull
  public final Button readyForCollection;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final Button returnToDoButton;

  @NonNull
  public final Button scheduleButton;

  /**
   * Declared as a plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View tags;

  /**
   * Only bind calls this, and only after every required view has been found, so the NonNull
   * parameters hold for each call. Just frameLayout, jobScreenNotesTitle and notesText may receive
   * null.
   */
  private FragmentJobBinding(@NonNull ConstraintLayout rootView, @NonNull Button acceptButton,
      @NonNull Button arrangeButton, @NonNull FlexboxLayout buttonsLayout,
      @NonNull Button cancelButton, @NonNull LinearLayout cardTag, @NonNull LinearLayout cashTag,
      @NonNull ImageButton closeButton, @NonNull Button collectedButton,
      @NonNull LinearLayout collectionTag, @NonNull ImageView companyLogo,
      @NonNull MaterialCardView companyLogoContainer, @NonNull MaterialCardView contactCard,
      @NonNull AppCompatImageView contactIcon, @NonNull TextView contactText,
      @NonNull OrderContactBinding contentOrderContact,
      @NonNull OrderDeliveryBinding contentOrderDelivery,
      @NonNull OrderItemsBinding contentOrderItems, @NonNull OrderNotesBinding contentOrderNotes,
      @NonNull MaterialCardView costCard, @NonNull AppCompatImageView costIcon,
      @NonNull TextView costText, @NonNull MaterialCardView deliveryCard,
      @NonNull AppCompatImageView deliveryIcon, @NonNull LinearLayout deliveryTag,
      @NonNull TextView deliveryText, @NonNull TextView dueTime, @NonNull TextView dueTimeLabel,
      @NonNull TextView dueTimeLabelTitle, @Nullable FrameLayout frameLayout,
      @NonNull MaterialCardView itemsCard, @NonNull AppCompatImageView itemsIcon,
      @NonNull LinearLayout itemsTag, @NonNull TextView itemsTagCount, @NonNull TextView itemsText,
      @Nullable TextView jobScreenNotesTitle, @NonNull FlexboxLayout moreButtonsLayout,
      @NonNull MaterialCardView noteCard, @NonNull AppCompatImageView notesIcon,
      @Nullable TextView notesText, @NonNull Button orderNowButton, @NonNull TextView orderRef,
      @NonNull TextView orderRefLabel, @NonNull AppCompatImageView printButton,
      @NonNull Button readyButton, @NonNull Button readyForCollection,
      @NonNull Button rejectButton, @NonNull Button returnToDoButton,
      @NonNull Button scheduleButton, @NonNull View tags) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.arrangeButton = arrangeButton;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.cardTag = cardTag;
    this.cashTag = cashTag;
    this.closeButton = closeButton;
    this.collectedButton = collectedButton;
    this.collectionTag = collectionTag;
    this.companyLogo = companyLogo;
    this.companyLogoContainer = companyLogoContainer;
    this.contactCard = contactCard;
    this.contactIcon = contactIcon;
    this.contactText = contactText;
    this.contentOrderContact = contentOrderContact;
    this.contentOrderDelivery = contentOrderDelivery;
    this.contentOrderItems = contentOrderItems;
    this.contentOrderNotes = contentOrderNotes;
    this.costCard = costCard;
    this.costIcon = costIcon;
    this.costText = costText;
    this.deliveryCard = deliveryCard;
    this.deliveryIcon = deliveryIcon;
    this.deliveryTag = deliveryTag;
    this.deliveryText = deliveryText;
    this.dueTime = dueTime;
    this.dueTimeLabel = dueTimeLabel;
    this.dueTimeLabelTitle = dueTimeLabelTitle;
    this.frameLayout = frameLayout;
    this.itemsCard = itemsCard;
    this.itemsIcon = itemsIcon;
    this.itemsTag = itemsTag;
    this.itemsTagCount = itemsTagCount;
    this.itemsText = itemsText;
    this.jobScreenNotesTitle = jobScreenNotesTitle;
    this.moreButtonsLayout = moreButtonsLayout;
    this.noteCard = noteCard;
    this.notesIcon = notesIcon;
    this.notesText = notesText;
    this.orderNowButton = orderNowButton;
    this.orderRef = orderRef;
    this.orderRefLabel = orderRefLabel;
    this.printButton = printButton;
    this.readyButton = readyButton;
    this.readyForCollection = readyForCollection;
    this.rejectButton = rejectButton;
    this.returnToDoButton = returnToDoButton;
    this.scheduleButton = scheduleButton;
    this.tags = tags;
  }

  /**
   * Returns the same root that bind received, narrowed from the interface's View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent; with a null parent, parent.addView
   * throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build layout params that
    // suit parent without attaching the view.
    View root = inflater.inflate(R.layout.fragment_job, parent, false);
    // Attaching here instead of through the inflater matters because inflate with attachToRoot
    // true returns parent, not the inflated view, and bind needs the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every lookup, so an inflated layout that lacks a required id fails here with
    // bind's NullPointerException.
    return bind(root);
  }

  /**
   * Looks up the views under rootView by id in a fixed order. The first missing required view in
   * that order aborts the bind: if both arrangeButton and tags were missing, only arrangeButton is
   * reported, because its check runs first. rootView must be a ConstraintLayout, or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentJobBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each required lookup sets id before searching, so after a break the variable still names the
    // view that failed. Reaching the return inside the block means every check passed.
    missingId: {
      id = R.id.acceptButton;
      // findChildViewById searches the views under rootView and returns null when no view has that
      // id. Assigning the result to a Button local throws ClassCastException if the view with this
      // id is some other class.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.arrangeButton;
      Button arrangeButton = ViewBindings.findChildViewById(rootView, id);
      if (arrangeButton == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      FlexboxLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card_tag;
      LinearLayout cardTag = ViewBindings.findChildViewById(rootView, id);
      if (cardTag == null) {
        break missingId;
      }

      id = R.id.cash_tag;
      LinearLayout cashTag = ViewBindings.findChildViewById(rootView, id);
      if (cashTag == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collectedButton;
      Button collectedButton = ViewBindings.findChildViewById(rootView, id);
      if (collectedButton == null) {
        break missingId;
      }

      id = R.id.collection_tag;
      LinearLayout collectionTag = ViewBindings.findChildViewById(rootView, id);
      if (collectionTag == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_logo_container;
      MaterialCardView companyLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoContainer == null) {
        break missingId;
      }

      id = R.id.contactCard;
      MaterialCardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.contactIcon;
      AppCompatImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.content_order_contact;
      // Included sections are first found as plain Views and checked like any other required view.
      // Only then is a binding built from them.
      View contentOrderContact = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderContact == null) {
        break missingId;
      }
      // Lookups inside the contact section go to OrderContactBinding.bind, with the section's view
      // as its root. The delivery, items and notes sections below follow the same pattern.
      OrderContactBinding binding_contentOrderContact = OrderContactBinding.bind(contentOrderContact);

      id = R.id.content_order_delivery;
      View contentOrderDelivery = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDelivery == null) {
        break missingId;
      }
      OrderDeliveryBinding binding_contentOrderDelivery = OrderDeliveryBinding.bind(contentOrderDelivery);

      id = R.id.content_order_items;
      View contentOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderItems == null) {
        break missingId;
      }
      OrderItemsBinding binding_contentOrderItems = OrderItemsBinding.bind(contentOrderItems);

      id = R.id.content_order_notes;
      View contentOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderNotes == null) {
        break missingId;
      }
      OrderNotesBinding binding_contentOrderNotes = OrderNotesBinding.bind(contentOrderNotes);

      id = R.id.costCard;
      MaterialCardView costCard = ViewBindings.findChildViewById(rootView, id);
      if (costCard == null) {
        break missingId;
      }

      id = R.id.costIcon;
      AppCompatImageView costIcon = ViewBindings.findChildViewById(rootView, id);
      if (costIcon == null) {
        break missingId;
      }

      id = R.id.costText;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.deliveryCard;
      MaterialCardView deliveryCard = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCard == null) {
        break missingId;
      }

      id = R.id.deliveryIcon;
      AppCompatImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.delivery_tag;
      LinearLayout deliveryTag = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTag == null) {
        break missingId;
      }

      id = R.id.deliveryText;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.due_time;
      TextView dueTime = ViewBindings.findChildViewById(rootView, id);
      if (dueTime == null) {
        break missingId;
      }

      id = R.id.due_time_label;
      TextView dueTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeLabel == null) {
        break missingId;
      }

      id = R.id.due_time_label_title;
      TextView dueTimeLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeLabelTitle == null) {
        break missingId;
      }

      // No id assignment and no null check here, because this lookup can never trigger the break.
      // A missing frameLayout simply leaves the local null.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);

      id = R.id.itemsCard;
      MaterialCardView itemsCard = ViewBindings.findChildViewById(rootView, id);
      if (itemsCard == null) {
        break missingId;
      }

      id = R.id.itemsIcon;
      AppCompatImageView itemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemsIcon == null) {
        break missingId;
      }

      id = R.id.items_tag;
      LinearLayout itemsTag = ViewBindings.findChildViewById(rootView, id);
      if (itemsTag == null) {
        break missingId;
      }

      id = R.id.items_tag_count;
      TextView itemsTagCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsTagCount == null) {
        break missingId;
      }

      id = R.id.itemsText;
      TextView itemsText = ViewBindings.findChildViewById(rootView, id);
      if (itemsText == null) {
        break missingId;
      }

      // Optional like frameLayout, so id is left unchanged and a null result passes straight to
      // the constructor.
      TextView jobScreenNotesTitle = ViewBindings.findChildViewById(rootView, R.id.job_screen_notes_title);

      id = R.id.more_buttons_layout;
      FlexboxLayout moreButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonsLayout == null) {
        break missingId;
      }

      id = R.id.note_card;
      MaterialCardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.notesIcon;
      AppCompatImageView notesIcon = ViewBindings.findChildViewById(rootView, id);
      if (notesIcon == null) {
        break missingId;
      }

      // Optional as well. Unlike the other text views on this screen, its absence does not stop
      // the bind.
      TextView notesText = ViewBindings.findChildViewById(rootView, R.id.notesText);

      id = R.id.orderNowButton;
      Button orderNowButton = ViewBindings.findChildViewById(rootView, id);
      if (orderNowButton == null) {
        break missingId;
      }

      id = R.id.orderRef;
      TextView orderRef = ViewBindings.findChildViewById(rootView, id);
      if (orderRef == null) {
        break missingId;
      }

      id = R.id.orderRefLabel;
      TextView orderRefLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderRefLabel == null) {
        break missingId;
      }

      id = R.id.printButton;
      AppCompatImageView printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.readyButton;
      Button readyButton = ViewBindings.findChildViewById(rootView, id);
      if (readyButton == null) {
        break missingId;
      }

      id = R.id.readyForCollection;
      Button readyForCollection = ViewBindings.findChildViewById(rootView, id);
      if (readyForCollection == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.returnToDoButton;
      Button returnToDoButton = ViewBindings.findChildViewById(rootView, id);
      if (returnToDoButton == null) {
        break missingId;
      }

      id = R.id.scheduleButton;
      Button scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.tags;
      // Checked as required even though it is typed only as View, so a view of any class with this
      // id satisfies the check.
      View tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Reached only when all required lookups succeeded. The nested bindings take the place of
      // the raw section views in the argument list.
      return new FragmentJobBinding((ConstraintLayout) rootView, acceptButton, arrangeButton,
          buttonsLayout, cancelButton, cardTag, cashTag, closeButton, collectedButton,
          collectionTag, companyLogo, companyLogoContainer, contactCard, contactIcon, contactText,
          binding_contentOrderContact, binding_contentOrderDelivery, binding_contentOrderItems,
          binding_contentOrderNotes, costCard, costIcon, costText, deliveryCard, deliveryIcon,
          deliveryTag, deliveryText, dueTime, dueTimeLabel, dueTimeLabelTitle, frameLayout,
          itemsCard, itemsIcon, itemsTag, itemsTagCount, itemsText, jobScreenNotesTitle,
          moreButtonsLayout, noteCard, notesIcon, notesText, orderNowButton, orderRef, orderRefLabel,
          printButton, readyButton, readyForCollection, rejectButton, returnToDoButton,
          scheduleButton, tags);
    }
    // getResourceName returns the package-qualified name. For example, a missing acceptButton
    // gives "com.ralvirex.bookingpoint:id/acceptButton", so the message reads "Missing required
    // view with ID: com.ralvirex.bookingpoint:id/acceptButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown outside the labeled block, so this runs only when a break left the block early, never
    // after the successful return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
