/*
 * Provides typed fields for the item_serivce_switch layout: a LinearLayout root holding a
 * SwitchMaterial, an ImageView and two TextViews. inflate creates the tree and forwards the root
 * to bind. bind searches toggle, toggle_description, toggle_icon and toggle_title in that order
 * and builds the binding only when all four exist. Otherwise it throws a NullPointerException
 * naming the first one absent.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemSerivceSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as SwitchMaterial, so methods for its checked state are available without a cast.
     */
    @NonNull
    public final SwitchMaterial toggle;

    @NonNull
    public final TextView toggleDescription;

    @NonNull
    public final ImageView toggleIcon;

    @NonNull
    public final TextView toggleTitle;

    /**
     * Private, so instances exist only after bind has found all four children.
     */
    private ItemSerivceSwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial toggle,
            @NonNull TextView toggleDescription, @NonNull ImageView toggleIcon,
            @NonNull TextView toggleTitle) {
        this.rootView = rootView;
        this.toggle = toggle;
        this.toggleDescription = toggleDescription;
        this.toggleIcon = toggleIcon;
        this.toggleTitle = toggleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSerivceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSerivceSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the LinearLayout root, which bind then casts; with
        // true the parent would come back instead.
        View root = inflater.inflate(R.layout.item_serivce_switch, parent, false);
        // A null parent with attachToParent true fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to LinearLayout only in the final constructor call, so a root of another
     * type passes all four lookups and then throws ClassCastException.
     */
    @NonNull
    public static ItemSerivceSwitchBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.toggle;
            SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = R.id.toggle_description;
            TextView toggleDescription = ViewBindings.findChildViewById(rootView, id);
            if (toggleDescription == null) {
                break missingId;
            }

            id = R.id.toggle_icon;
            ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
            if (toggleIcon == null) {
                break missingId;
            }

            id = R.id.toggle_title;
            TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
            if (toggleTitle == null) {
                break missingId;
            }

            return new ItemSerivceSwitchBinding((LinearLayout) rootView, toggle, toggleDescription,
                    toggleIcon, toggleTitle);
        }
        // For example, a layout lacking both toggle_icon and toggle_title reports toggle_icon, the
        // earlier id in the search order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
