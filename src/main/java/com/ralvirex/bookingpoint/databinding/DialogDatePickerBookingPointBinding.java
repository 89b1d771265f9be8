/*
 * Binds the booking point date picker dialog: a LinearLayout root with accept and close controls,
 * date and time text fields, two minute buttons and an other actions text. inflate creates the
 * tree and hands it to bind. bind looks up all seven children in a fixed order and throws naming
 * the first one missing. After a successful bind, the public fields give direct access to each
 * view.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

/**
 * The booking point's date and time picker dialog. Written in the form of the generated bindings beside it.
 */
public final class DialogDatePickerBookingPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button datePickerAcceptButton;

  /**
   * The close control is an AppCompatImageView, not a Button. The lookup is generic, so a view
   * under this id of another type fails with ClassCastException at the assignment in bind, not
   * with the missing-id error.
   */
  @NonNull
  public final AppCompatImageView datePickerCloseButton;

  @NonNull
  public final EditText datePickerDatePicker;

  @NonNull
  public final Button datePickerLargerMins;

  @NonNull
  public final TextView datePickerOtherActions;

  @NonNull
  public final Button datePickerSmallMins;

  @NonNull
  public final EditText datePickerTimePicker;

  /**
   * Parameters follow bind's lookup order, which is alphabetical by id. Each must be the view
   * found for that id.
   */
  private DialogDatePickerBookingPointBinding(@NonNull LinearLayout rootView, @NonNull Button datePickerAcceptButton, @NonNull AppCompatImageView datePickerCloseButton, @NonNull EditText datePickerDatePicker, @NonNull Button datePickerLargerMins, @NonNull TextView datePickerOtherActions, @NonNull Button datePickerSmallMins, @NonNull EditText datePickerTimePicker) {
    this.rootView = rootView;
    this.datePickerAcceptButton = datePickerAcceptButton;
    this.datePickerCloseButton = datePickerCloseButton;
    this.datePickerDatePicker = datePickerDatePicker;
    this.datePickerLargerMins = datePickerLargerMins;
    this.datePickerOtherActions = datePickerOtherActions;
    this.datePickerSmallMins = datePickerSmallMins;
    this.datePickerTimePicker = datePickerTimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBookingPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogDatePickerBookingPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date_picker_booking_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBookingPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching. For example, if the first six views are found and
    // datePickerTimePicker is not, the block is left with id at R.id.datePickerTimePicker.
    missingId: {
      id = R.id.datePickerAcceptButton;
      Button datePickerAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerAcceptButton == null) {
        break missingId;
      }

      id = R.id.datePickerCloseButton;
      AppCompatImageView datePickerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCloseButton == null) {
        break missingId;
      }

      id = R.id.datePickerDatePicker;
      EditText datePickerDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePickerDatePicker == null) {
        break missingId;
      }

      id = R.id.datePickerLargerMins;
      Button datePickerLargerMins = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLargerMins == null) {
        break missingId;
      }

      id = R.id.datePickerOtherActions;
      TextView datePickerOtherActions = ViewBindings.findChildViewById(rootView, id);
      if (datePickerOtherActions == null) {
        break missingId;
      }

      id = R.id.datePickerSmallMins;
      Button datePickerSmallMins = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSmallMins == null) {
        break missingId;
      }

      id = R.id.datePickerTimePicker;
      EditText datePickerTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTimePicker == null) {
        break missingId;
      }

      // The root is cast only once all seven children exist, so a wrong root type shows up only on
      // an otherwise complete layout.
      return new DialogDatePickerBookingPointBinding((LinearLayout) rootView, datePickerAcceptButton, datePickerCloseButton, datePickerDatePicker, datePickerLargerMins, datePickerOtherActions, datePickerSmallMins, datePickerTimePicker);
    }
    // getResourceName gives the full resource name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
