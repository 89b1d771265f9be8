/*
 * Holds typed references to the child views of the fragment_total layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload builds the tree from
 * R.layout.fragment_total and hands its root to bind; bind also accepts a tree that was inflated
 * elsewhere. bind looks up each required id in a fixed order and constructs the binding only once
 * every one is found. The root must be a RelativeLayout, and the totalPageBackground field refers
 * to that same root object rather than to a separate child.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing which
 * layout this binding covers.
 */
public final class FragmentTotalBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot and also passed in as totalPageBackground, so
     * two references share one object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView currency;

    @NonNull
    public final TextView estimated;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView orderIdSummary;

    @NonNull
    public final TextView orderSummary;

    @NonNull
    public final SwitchMaterial paidToggle;

    @NonNull
    public final TextView paidToggleDesc;

    @NonNull
    public final TextView quote;

    @NonNull
    public final LinearLayout quoteContainer;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final RelativeLayout summary;

    @NonNull
    public final TextView summaryTitle;

    @NonNull
    public final TextView total;

    @NonNull
    public final MaterialCardView totalContainer;

    @NonNull
    public final TextView totalDescription;

    @NonNull
    public final FrameLayout totalPageBack;

    /**
     * Refers to the same RelativeLayout as rootView, because bind assigns the cast root to both;
     * changing one changes the other.
     */
    @NonNull
    public final RelativeLayout totalPageBackground;

    @NonNull
    public final TextView totalTitle;

    @NonNull
    public final TextView totalTxt;

    @NonNull
    public final TextView totalTxtSub;

    /**
     * Typed as EditText rather than TextView, so editing methods are available without a cast.
     */
    @NonNull
    public final EditText value;

    @NonNull
    public final MaterialCardView valueContainer;

    private FragmentTotalBinding(@NonNull RelativeLayout rootView, @NonNull TextView currency,
            @NonNull TextView estimated, @NonNull ProgressBar loadingProgressBar,
            @NonNull TextView orderIdSummary, @NonNull TextView orderSummary,
            @NonNull SwitchMaterial paidToggle, @NonNull TextView paidToggleDesc,
            @NonNull TextView quote, @NonNull LinearLayout quoteContainer,
            @NonNull Button sendButton, @NonNull RelativeLayout summary,
            @NonNull TextView summaryTitle, @NonNull TextView total,
            @NonNull MaterialCardView totalContainer, @NonNull TextView totalDescription,
            @NonNull FrameLayout totalPageBack, @NonNull RelativeLayout totalPageBackground,
            @NonNull TextView totalTitle, @NonNull TextView totalTxt, @NonNull TextView totalTxtSub,
            @NonNull EditText value, @NonNull MaterialCardView valueContainer) {
        this.rootView = rootView;
        this.currency = currency;
        this.estimated = estimated;
        this.loadingProgressBar = loadingProgressBar;
        this.orderIdSummary = orderIdSummary;
        this.orderSummary = orderSummary;
        this.paidToggle = paidToggle;
        this.paidToggleDesc = paidToggleDesc;
        this.quote = quote;
        this.quoteContainer = quoteContainer;
        this.sendButton = sendButton;
        this.summary = summary;
        this.summaryTitle = summaryTitle;
        this.total = total;
        this.totalContainer = totalContainer;
        this.totalDescription = totalDescription;
        this.totalPageBack = totalPageBack;
        this.totalPageBackground = totalPageBackground;
        this.totalTitle = totalTitle;
        this.totalTxt = totalTxt;
        this.totalTxtSub = totalTxtSub;
        this.value = value;
        this.valueContainer = valueContainer;
    }

    /**
     * Declared with the covariant RelativeLayout return type, so callers can use layout-specific
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container, so its layout_ attributes
     * are ignored; use the three-argument overload when a parent exists.
     */
    @NonNull
    public static FragmentTotalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTotalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false. With attachToRoot true, LayoutInflater returns the parent instead
        // of the layout root, and bind would then search the wrong view. Passing parent still lets
        // the root's layout_ attributes produce matching layout params.
        View root = inflater.inflate(R.layout.fragment_total, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly; a null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that contains every required id under a RelativeLayout root. A missing
     * id causes a NullPointerException, and a root of another type causes a ClassCastException.
     */
    @NonNull
    public static FragmentTotalBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Each break leaves this block with id still holding the value that failed, so the code
        // after the block can name it. Control never falls off the end of the block, because the
        // block ends in a return.
        missingId: {
            id = R.id.currency;
            // findChildViewById returns null when no view beneath rootView has this id, and that
            // null is the only way a missing child is detected here.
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

            id = R.id.paidToggle;
            SwitchMaterial paidToggle = ViewBindings.findChildViewById(rootView, id);
            if (paidToggle == null) {
                break missingId;
            }

            id = R.id.paidToggleDesc;
            TextView paidToggleDesc = ViewBindings.findChildViewById(rootView, id);
            if (paidToggleDesc == null) {
                break missingId;
            }

            id = R.id.quote;
            TextView quote = ViewBindings.findChildViewById(rootView, id);
            if (quote == null) {
                break missingId;
            }

            id = R.id.quoteContainer;
            LinearLayout quoteContainer = ViewBindings.findChildViewById(rootView, id);
            if (quoteContainer == null) {
                break missingId;
            }

            id = R.id.sendButton;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.summary;
            RelativeLayout summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.summaryTitle;
            TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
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

            id = R.id.totalPageBack;
            FrameLayout totalPageBack = ViewBindings.findChildViewById(rootView, id);
            if (totalPageBack == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than looked up, because findChildViewById
            // searches only beneath the root. A root that is not a RelativeLayout throws
            // ClassCastException here, and only after the lookups above have succeeded.
            RelativeLayout totalPageBackground = (RelativeLayout) rootView;

            id = R.id.totalTitle;
            TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
            if (totalTitle == null) {
                break missingId;
            }

            // The layout id is spelled total_txt while the field is totalTxt, so searching the
            // layout for the field name will not find it.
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

            // The root is cast again and also passed as totalPageBackground, so both fields end up
            // pointing at one object.
            return new FragmentTotalBinding((RelativeLayout) rootView, currency, estimated,
                    loadingProgressBar, orderIdSummary, orderSummary, paidToggle, paidToggleDesc,
                    quote, quoteContainer, sendButton, summary, summaryTitle, total, totalContainer,
                    totalDescription, totalPageBack, totalPageBackground, totalTitle, totalTxt,
                    totalTxtSub, value, valueContainer);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form. For example, if both quote and summary were absent, only quote
        // would be named, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view fails here, when bind runs, instead of leaving a
        // null field that fails later in use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
