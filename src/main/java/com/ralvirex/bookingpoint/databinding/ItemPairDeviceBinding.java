/*
 * Binds the item_pair_device layout: a FrameLayout root with three required children. bind finds
 * name, pairStatus and pairedPrinter in that order. It then stores the root twice, once in the
 * private root field that getRoot returns and once in the public rootView field, so both point at
 * the same object.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;

public final class ItemPairDeviceBinding implements ViewBinding {
    /**
     * Same object as the public rootView field; getRoot reads this one.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView pairStatus;

    @NonNull
    public final AppCompatImageView pairedPrinter;

    /**
     * A public second reference to the root, so callers can use this field or getRoot and get the
     * same view.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The first and last arguments receive the same FrameLayout from bind.
     */
    private ItemPairDeviceBinding(@NonNull FrameLayout root, @NonNull TextView name,
            @NonNull TextView pairStatus, @NonNull AppCompatImageView pairedPrinter,
            @NonNull FrameLayout rootView) {
        this.root = root;
        this.name = name;
        this.pairStatus = pairStatus;
        this.pairedPrinter = pairedPrinter;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the returned view is the layout root rather than the parent, which bind
        // needs.
        View root = inflater.inflate(R.layout.item_pair_device, parent, false);
        // parent must be non-null here, since addView is called on it whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPairDeviceBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pairStatus;
            TextView pairStatus = ViewBindings.findChildViewById(rootView, id);
            if (pairStatus == null) {
                break missingId;
            }

            id = R.id.pairedPrinter;
            AppCompatImageView pairedPrinter = ViewBindings.findChildViewById(rootView, id);
            if (pairedPrinter == null) {
                break missingId;
            }

            // The root layout doubles as the rootView child.
            FrameLayout rootView_ = (FrameLayout) rootView;

            // The cast above throws ClassCastException for a root that is not a FrameLayout, and
            // only after all three lookups have passed.
            return new ItemPairDeviceBinding(rootView_, name, pairStatus, pairedPrinter, rootView_);
        }
        // Reached only by a break. If name and pairStatus were both absent, only name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
