/*
 * Wraps the item_job_items_layout tree, rooted in a RelativeLayout, with one typed field per
 * required child. inflate builds the tree and calls bind. bind checks the five ids item_cat,
 * item_count, item_customizations, item_name and item_name_holder in that order and returns a
 * binding only when all are found; otherwise it throws a NullPointerException that names the first
 * absent one.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class ItemJobItemsLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemCat;

    @NonNull
    public final TextView itemCount;

    @NonNull
    public final LinearLayout itemCustomizations;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final LinearLayout itemNameHolder;

    /**
     * Private, so bind is the only source of instances and all six references are non-null once
     * built.
     */
    private ItemJobItemsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemCat,
            @NonNull TextView itemCount, @NonNull LinearLayout itemCustomizations,
            @NonNull TextView itemName, @NonNull LinearLayout itemNameHolder) {
        this.rootView = rootView;
        this.itemCat = itemCat;
        this.itemCount = itemCount;
        this.itemCustomizations = itemCustomizations;
        this.itemName = itemName;
        this.itemNameHolder = itemNameHolder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemJobItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJobItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the layout root itself; with true it would return
        // the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.item_job_items_layout, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree holding the five ids. The root is cast to RelativeLayout only at the end,
     * so a root of the wrong type fails with ClassCastException after all lookups have passed.
     */
    @NonNull
    public static ItemJobItemsLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.item_cat;
            TextView itemCat = ViewBindings.findChildViewById(rootView, id);
            if (itemCat == null) {
                break missingId;
            }

            id = R.id.item_count;
            TextView itemCount = ViewBindings.findChildViewById(rootView, id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.item_customizations;
            LinearLayout itemCustomizations = ViewBindings.findChildViewById(rootView, id);
            if (itemCustomizations == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_name_holder;
            LinearLayout itemNameHolder = ViewBindings.findChildViewById(rootView, id);
            if (itemNameHolder == null) {
                break missingId;
            }

            return new ItemJobItemsLayoutBinding((RelativeLayout) rootView, itemCat, itemCount,
                    itemCustomizations, itemName, itemNameHolder);
        }
        // For example, if item_count and item_name were both absent, only item_count would be
        // named, since it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
