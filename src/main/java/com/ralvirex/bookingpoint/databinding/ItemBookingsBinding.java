/*
 * Gives typed access to the views of the item_bookings layout, whose root is a FrameLayout. The
 * inflate overloads build that tree and pass its root to bind, which finds each required id in
 * order and constructs the binding only if all are present. The child with id job is wrapped in a
 * JobItemLayoutBinding, so views inside it are reached through the nested binding held in the job
 * field. A missing id stops the search at the first gap and raises a NullPointerException that
 * names it.
 */
package com.ralvirex.bookingpoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvirex.bookingpoint.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemBookingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialCardView bookingContainer;

    @NonNull
    public final TextView bookingInst;

    @NonNull
    public final LinearLayout bookingState;

    @NonNull
    public final AppCompatImageView bookingStateIcon;

    @NonNull
    public final AppCompatImageView bookingStateIcon2;

    @NonNull
    public final TextView bookingStateText;

    @NonNull
    public final TextView bookingTitle;

    @NonNull
    public final ImageView calenderIcon;

    @NonNull
    public final MaterialCardView containerTag;

    @NonNull
    public final ImageView dots1;

    @NonNull
    public final ImageView dots2;

    @NonNull
    public final TextView eta;

    /**
     * Holds a nested binding rather than a View: bind passes the child found under R.id.job to
     * JobItemLayoutBinding.bind and keeps the object that call returns.
     */
    @NonNull
    public final JobItemLayoutBinding job;

    @NonNull
    public final MaterialCardView jobContainer;

    @NonNull
    public final LinearLayout jobs;

    @NonNull
    public final AppCompatImageView tagIcon;

    @NonNull
    public final TextView tagName;

    /**
     * Private, so every instance comes from bind after all lookups, including the nested job
     * binding, have succeeded.
     */
    private ItemBookingsBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialCardView bookingContainer, @NonNull TextView bookingInst,
            @NonNull LinearLayout bookingState, @NonNull AppCompatImageView bookingStateIcon,
            @NonNull AppCompatImageView bookingStateIcon2, @NonNull TextView bookingStateText,
            @NonNull TextView bookingTitle, @NonNull ImageView calenderIcon,
            @NonNull MaterialCardView containerTag, @NonNull ImageView dots1,
            @NonNull ImageView dots2, @NonNull TextView eta, @NonNull JobItemLayoutBinding job,
            @NonNull MaterialCardView jobContainer, @NonNull LinearLayout jobs,
            @NonNull AppCompatImageView tagIcon, @NonNull TextView tagName) {
        this.rootView = rootView;
        this.bookingContainer = bookingContainer;
        this.bookingInst = bookingInst;
        this.bookingState = bookingState;
        this.bookingStateIcon = bookingStateIcon;
        this.bookingStateIcon2 = bookingStateIcon2;
        this.bookingStateText = bookingStateText;
        this.bookingTitle = bookingTitle;
        this.calenderIcon = calenderIcon;
        this.containerTag = containerTag;
        this.dots1 = dots1;
        this.dots2 = dots2;
        this.eta = eta;
        this.job = job;
        this.jobContainer = jobContainer;
        this.jobs = jobs;
        this.tagIcon = tagIcon;
        this.tagName = tagName;
    }

    /**
     * Returns the root typed as FrameLayout, the same object bind received.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, because with attachToRoot true the inflater would return the parent
        // and bind would search the wrong view; parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.item_bookings, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout, but the cast happens only in the final constructor call. A
     * root of another type therefore still runs every lookup, including the nested job binding,
     * before it fails with ClassCastException.
     */
    @NonNull
    public static ItemBookingsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // Ids here mix styles (booking_container, bookingState), while the fields are all
            // camel case, so field and layout id can differ in spelling.
            id = R.id.booking_container;
            MaterialCardView bookingContainer = ViewBindings.findChildViewById(rootView, id);
            if (bookingContainer == null) {
                break missingId;
            }

            id = R.id.booking_inst;
            TextView bookingInst = ViewBindings.findChildViewById(rootView, id);
            if (bookingInst == null) {
                break missingId;
            }

            id = R.id.bookingState;
            LinearLayout bookingState = ViewBindings.findChildViewById(rootView, id);
            if (bookingState == null) {
                break missingId;
            }

            id = R.id.bookingStateIcon;
            AppCompatImageView bookingStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookingStateIcon == null) {
                break missingId;
            }

            id = R.id.bookingStateIcon2;
            AppCompatImageView bookingStateIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (bookingStateIcon2 == null) {
                break missingId;
            }

            id = R.id.bookingStateText;
            TextView bookingStateText = ViewBindings.findChildViewById(rootView, id);
            if (bookingStateText == null) {
                break missingId;
            }

            id = R.id.booking_title;
            TextView bookingTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookingTitle == null) {
                break missingId;
            }

            id = R.id.calender_icon;
            ImageView calenderIcon = ViewBindings.findChildViewById(rootView, id);
            if (calenderIcon == null) {
                break missingId;
            }

            id = R.id.container_tag;
            MaterialCardView containerTag = ViewBindings.findChildViewById(rootView, id);
            if (containerTag == null) {
                break missingId;
            }

            id = R.id.dots_1;
            ImageView dots1 = ViewBindings.findChildViewById(rootView, id);
            if (dots1 == null) {
                break missingId;
            }

            id = R.id.dots_2;
            ImageView dots2 = ViewBindings.findChildViewById(rootView, id);
            if (dots2 == null) {
                break missingId;
            }

            id = R.id.eta;
            TextView eta = ViewBindings.findChildViewById(rootView, id);
            if (eta == null) {
                break missingId;
            }

            id = R.id.job;
            // Fetched as a plain View because it is handed to JobItemLayoutBinding.bind rather
            // than stored directly.
            View job = ViewBindings.findChildViewById(rootView, id);
            if (job == null) {
                break missingId;
            }
            // Runs before job_container and the later ids are checked, so any exception from the
            // nested bind surfaces ahead of a missing id further down this list.
            JobItemLayoutBinding binding_job = JobItemLayoutBinding.bind(job);

            id = R.id.job_container;
            MaterialCardView jobContainer = ViewBindings.findChildViewById(rootView, id);
            if (jobContainer == null) {
                break missingId;
            }

            id = R.id.jobs;
            LinearLayout jobs = ViewBindings.findChildViewById(rootView, id);
            if (jobs == null) {
                break missingId;
            }

            id = R.id.tag_icon;
            AppCompatImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = R.id.tag_name;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            // The local binding_job, not the raw job view, fills the job field.
            return new ItemBookingsBinding((FrameLayout) rootView, bookingContainer, bookingInst,
                    bookingState, bookingStateIcon, bookingStateIcon2, bookingStateText, bookingTitle,
                    calenderIcon, containerTag, dots1, dots2, eta, binding_job, jobContainer, jobs,
                    tagIcon, tagName);
        }
        // Reached only by a break. For example, if job_container and tag_name were both absent,
        // the message names job_container, the earlier of the two.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing when bind runs keeps every @NonNull field non-null for the binding's whole
        // lifetime.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
