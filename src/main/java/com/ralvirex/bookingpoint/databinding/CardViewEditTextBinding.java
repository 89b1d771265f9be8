/*
 * Binds card_view_edit_text, whose root card is itself the container view, together with its text
 * field and the password visibility toggle. inflate builds the view tree and passes it to bind.
 * bind casts the root, looks up the two children, and throws naming the first id it could not
 * find.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.mikepenz.iconics.view.IconicsTextView;
import com.google.android.material.card.MaterialCardView;

/**
 * The card, text field and password eye that CardViewEditText inflates into itself. Written in the form of the generated bindings beside it.
 */
public final class CardViewEditTextBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final EditText editText;

  @NonNull
  public final IconicsTextView passwordVisibility;

  /**
   * rootView and container receive the same MaterialCardView, cast twice in bind.
   */
  private CardViewEditTextBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView container, @NonNull EditText editText, @NonNull IconicsTextView passwordVisibility) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.passwordVisibility = passwordVisibility;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout params during inflation. The root is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static CardViewEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than searched. A root of another
      // type fails here with ClassCastException, before any id is checked.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.passwordVisibility;
      IconicsTextView passwordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibility == null) {
        break missingId;
      }

      return new CardViewEditTextBinding((MaterialCardView) rootView, container, editText, passwordVisibility);
    }
    // id still holds the last id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
