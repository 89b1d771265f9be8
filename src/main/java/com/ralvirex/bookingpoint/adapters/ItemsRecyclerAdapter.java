/*
 * Shows a paged list of jobs and bookings in one RecyclerView. Each page is a List kept in a
 * SparseArray under its page index, and an adapter position maps to page position/50 and index
 * position%50. Every row inflates the same booking layout. At bind time the holder checks the
 * item's runtime type: a Job fills the single-job card, while a Booking with jobs fills the
 * booking card with one inflated row per job. Status values decide which state bar, tag card and
 * icons are visible. The Listener supplies dispatch ETAs and receives row clicks, and setItems
 * replaces all pages and redraws every row.
 */
package com.ralvirex.bookingpoint.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvirex.bookingpoint.ApplicationInstance;
import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.databinding.ItemBookingsBinding;
import com.ralvirex.bookingpoint.databinding.JobItemLayoutBinding;
import com.ralvirex.bookingpoint.utils.DoubleTapSafeOnClickListener;
import com.ralvirex.bookingpoint.utils.Utility;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.ralvirex.bookingpoint.webresult.BookingStatus;
import com.ralvirex.bookingpoint.webresult.Item;
import com.ralvirex.bookingpoint.webresult.Job;
import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ItemsRecyclerAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Lookup assumes every page except the last holds exactly this many items; getItemCount sums
     * the real sizes, so a shorter middle page leaves trailing positions with no item.
     */
    private final int PAGE_SIZE = 50;
    private final Listener listener;
    /**
     * Page index to that page's raw List; entries are cast to Item when read.
     */
    private final SparseArray<List> items = new SparseArray<>();
    private final String yeloLogoUrl;

    public ItemsRecyclerAdapter(String yeloLogoUrl, Listener listener) {
        this.listener = listener;
        this.yeloLogoUrl = yeloLogoUrl;
        // Ids come from getItemId, which uses each item's hashCode.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // There is only one view type, so every holder is a BookingsViewHolder and the cast in
        // onBindViewHolder holds.
        return new BookingsViewHolder(ItemBookingsBinding.inflate(layoutInflater, parent, false), layoutInflater);
    }

    /**
     * A position with no item passes null to bind, which matches neither type branch and leaves
     * the row's views as they were.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BookingsViewHolder) holder).bind(getItemForPosition(position));
    }

    /**
     * Pages are re-keyed 0..n-1 in the ascending key order of newItems, so gaps close: source keys
     * 0 and 2 become pages 0 and 1.
     */
    public void setItems(@NonNull SparseArray<List> newItems) {
        items.clear();
        for (int i = 0 ; i < newItems.size() ; i++) {
            items.append(i, newItems.valueAt(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Example: position 123 gives page 2, index 23; null comes back for a negative position, a
     * missing page or a page with 23 or fewer items.
     */
    private Item getItemForPosition(int position) {
        if (position >= 0) {
            int page = position / PAGE_SIZE;
            int pageIndex = position % PAGE_SIZE;
            List pageItems = items.get(page);
            if (pageItems != null && (pageItems.size() > pageIndex)) {
                return (Item) pageItems.get(pageIndex);
            }
        }
        return null;
    }

    /**
     * Items with equal hash codes share an id, and any position with no item reports 0.
     */
    @Override
    public long getItemId(int position) {
        Item item = getItemForPosition(position);
        if (item != null) {
            return item.hashCode();
        }
        return 0L;
    }

    @Override
    public int getItemCount() {
        // The count is the sum of all page sizes, e.g. pages of 50 and 12 give 62.
        int count = 0;
        for (int i = 0 ; i < items.size() ; i++) {
            count += items.get(items.keyAt(i)).size();
        }
        return count;
    }

    /**
     * Zero and negative positions both map to page 0; position 99 gives page 1.
     */
    public int getPageForPosition(int position) {
        if (position > 0) {
            return position / PAGE_SIZE;
        }
        return 0;
    }

    /**
     * Keeps the row binding plus the inflater, which bindBooking needs to create one child row per
     * job.
     */
    class  BookingsViewHolder extends RecyclerView.ViewHolder {
        private final ItemBookingsBinding binding;
        private final LayoutInflater inflater;

        BookingsViewHolder(ItemBookingsBinding binding, LayoutInflater inflater) {
            super(binding.getRoot());
            this.binding = binding;
            this.inflater = inflater;
        }

        /**
         * A Booking whose job list is null or empty hides the booking card, the job card and the
         * tag card.
         */
        void bind(Item item) {
            if (item instanceof Job) {
                bindJob((Job) item);
            } else if (item instanceof Booking) {
                Booking booking = (Booking) item;
                if ((booking.getJobs() == null) || booking.getJobs().isEmpty()) {
                    // A booking without jobs has nothing to show.
                    binding.bookingContainer.setVisibility(View.GONE);
                    binding.jobContainer.setVisibility(View.GONE);
                    binding.containerTag.setVisibility(View.GONE);
                } else {
                    bindBooking(booking);
                }
            }
        }

        /**
         * Holders are recycled, so the job rows are rebuilt on every bind; without removeAllViews,
         * rows from an earlier booking would pile up.
         */
        private void bindBooking(final Booking booking) {
            binding.bookingContainer.setVisibility(View.VISIBLE);
            binding.jobContainer.setVisibility(View.GONE);
            boolean hasMultipleJobs = booking.getJobs().size() > 1;
            binding.jobs.removeAllViews();
            for (final Job job : booking.getJobs()) {
                // Inflated without a parent, so the child takes default layout params when added
                // to the jobs container.
                JobItemLayoutBinding container = JobItemLayoutBinding.inflate(inflater);
                if (listener != null) {
                    container.container.setOnClickListener(new DoubleTapSafeOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (job != null) {
                                listener.itemSelected(booking, job);
                            }
                        }
                    });
                }
                // Per-job state dots are shown only when the booking has more than one job.
                bindJob(job, container, hasMultipleJobs, booking);
                container.actionIcon.setImageResource(R.drawable.ic_left_arrow);
                container.actionIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(container.actionIcon.getContext(), R.color.new_navy)));
                binding.jobs.addView(container.getRoot());
            }
            // The header title, instructions and calendar icon appear only for a Confirmed booking
            // with several jobs.
            if (hasMultipleJobs && (booking.getStatus() == BookingStatus.Confirmed)) {
                binding.bookingTitle.setVisibility(View.VISIBLE);
                binding.bookingInst.setVisibility(View.VISIBLE);
                binding.calenderIcon.setVisibility(View.VISIBLE);
            } else {
                binding.bookingTitle.setVisibility(View.GONE);
                binding.bookingInst.setVisibility(View.GONE);
                binding.calenderIcon.setVisibility(View.GONE);
            }


            // The listener's ETA is in seconds and is truncated to whole minutes, e.g. 125 gives
            // 2; with no ETA yet, or no listener, a loading text is shown.
            if (booking.getStatus() == BookingStatus.Dispatched) {
                Long eta = listener != null ? listener.getBookingEta(booking) : null;
                if (eta != null) {
                    binding.eta.setText(binding.eta.getContext().getString(R.string.items_recycler_pick_up_mins, TimeUnit.SECONDS.toMinutes(eta)));
                } else {
                    binding.eta.setText(R.string.items_recycler_adapter_loading);
                }
                binding.dots1.setVisibility(View.VISIBLE);
                binding.dots2.setVisibility(View.VISIBLE);
                binding.bookingState.setVisibility(View.VISIBLE);
                binding.bookingStateIcon.setImageResource(R.drawable.ic_car);
                binding.bookingStateIcon2.setImageResource(R.drawable.ic_shop);
                binding.bookingStateIcon2.setVisibility(View.VISIBLE);
                binding.bookingStateText.setText(R.string.items_recycler_adapter_dispatched);
                binding.eta.setVisibility(View.VISIBLE);
            }

            // At pick-up only the shop icon and text remain; the dots, the second icon and the ETA
            // are hidden.
            if (booking.getStatus() == BookingStatus.VehicleArrived) {
                binding.bookingState.setVisibility(View.VISIBLE);
                binding.dots1.setVisibility(View.GONE);
                binding.dots2.setVisibility(View.GONE);
                binding.bookingStateIcon.setImageResource(R.drawable.ic_shop);
                binding.bookingStateIcon2.setVisibility(View.GONE);
                binding.eta.setVisibility(View.GONE);
                binding.bookingStateText.setText(R.string.items_recycler_adapter_at_pick_up);
            }
            // The ETA view is made visible here but its text is not set in this branch.
            if (booking.getStatus() == BookingStatus.PassengerOnBoard) {
                binding.bookingState.setVisibility(View.VISIBLE);
                binding.bookingStateIcon.setImageResource(R.drawable.ic_car);
                binding.bookingStateIcon2.setImageResource(R.drawable.ic_drop_off);
                binding.bookingStateIcon2.setVisibility(View.VISIBLE);
                binding.bookingStateText.setText(R.string.items_recycler_adapter_delivering);
                binding.dots1.setVisibility(View.VISIBLE);
                binding.dots2.setVisibility(View.VISIBLE);
                binding.eta.setVisibility(View.VISIBLE);
            }

            // These three statuses hide the whole state bar.
            if (booking.getStatus() == BookingStatus.Confirmed || booking.getStatus() == BookingStatus.BookedNotActive || booking.getStatus() == BookingStatus.BookedActive) {
                binding.bookingState.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the holder's own job card for a standalone job and hides the booking card and
         * state bar.
         */
        private void bindJob(final Job job) {
            binding.bookingContainer.setVisibility(View.GONE);
            binding.jobContainer.setVisibility(View.VISIBLE);
            binding.bookingState.setVisibility(View.GONE);
            if (listener != null) {
                binding.jobContainer.setOnClickListener(new DoubleTapSafeOnClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (job != null) {
                            listener.itemSelected(job);
                        }
                    }
                });
            } else {
                // With no listener, the ripple colour is set to transparent.
                binding.jobContainer.setRippleColorResource(R.color.transparent);
            }


            // Passing false and null keeps the per-job state dot and line hidden.
            bindJob(job, binding.job, false, null);

            // The calendar icon appears only for a job with a pickup time that is not ASAP, not
            // today and not Completed, Cancelled or Rejected; in every other case the icon is
            // hidden.
            if ((job.getPickupTime() != null) && !job.isExpectedDeliveryASAP()) {


                if (DateUtils.isToday(job.getPickupTime().getTime()) || isHistoricalJob(job)) {
                    binding.job.actionIcon.setVisibility(View.GONE);
                } else {
                    binding.job.actionIcon.setVisibility(View.VISIBLE);
                    binding.job.actionIcon.setImageResource(R.drawable.ic_calendar_circle);
                    binding.job.actionIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(binding.job.actionIcon.getContext(), R.color.blue)));
                }
            } else {
                binding.job.actionIcon.setVisibility(View.GONE);
            }
        }



        /**
         * Shared by both paths. It writes into the given jobLayout and also into the holder-level
         * tag card, so for a booking the tag shows whatever the last job in the loop left.
         */
        private void bindJob(final Job job, final JobItemLayoutBinding jobLayout, boolean showState, Booking bookingForStates) {
            // UberEats uses a bundled drawable, Yelo loads the URL given to the constructor
            // through Glide, and any other source shows the launcher foreground.
            if (job.getSource() == Job.Source.UberEats) {
                jobLayout.companyLogo.setImageResource(R.drawable.uber_eats);
            } else if (job.getSource() == Job.Source.Yelo) {
                Glide.with(jobLayout.companyLogo.getContext())
                        .load(yeloLogoUrl)
                        .into(jobLayout.companyLogo);
            } else {
                jobLayout.companyLogo.setImageResource(R.mipmap.ic_launcher_foreground);
            }
            jobLayout.orderRef.setText(ApplicationInstance.getContext().getString(R.string.order_ref, job.getOrderRef()).toUpperCase());
            // State is shown only for a Dispatched or Completed job, and only when a booking is
            // given to supply its stage.
            if (showState && (bookingForStates != null) && ((job.getStatus() == Job.Status.Dispatched) || (job.getStatus() == Job.Status.Completed))) {
                Booking.Stage stage = bookingForStates.getJobStage(job);
                // A stage outside these three cases leaves the dot tint and state text from the
                // row's previous use.
                switch (stage) {
                    case Upcoming:
                        jobLayout.dot.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(jobLayout.dot.getContext(), R.color.grey1)));
                        jobLayout.state.setText(R.string.items_recycler_adapter_upcoming);
                        break;
                    case Delivering:
                        jobLayout.dot.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(jobLayout.dot.getContext(), R.color.blue)));
                        jobLayout.state.setText(R.string.items_recycler_adapter_delivering);
                        break;
                    case Delivered:
                        jobLayout.dot.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(jobLayout.dot.getContext(), R.color.green)));
                        jobLayout.state.setText(R.string.items_recycler_adapter_delivered);
                        break;
                }
                jobLayout.dottedLine.setVisibility(View.VISIBLE);
                jobLayout.dot.setVisibility(View.VISIBLE);
                jobLayout.state.setVisibility(View.VISIBLE);
            } else {
                jobLayout.dottedLine.setVisibility(View.GONE);
                jobLayout.dot.setVisibility(View.GONE);
                jobLayout.state.setVisibility(View.GONE);
            }

            // The tag checks run in sequence and later ones overwrite earlier ones; the
            // ready-for-collection check near the end wins over the late tag.
            if (job.getStatus() == Job.Status.Incoming) {
                binding.containerTag.setVisibility(View.GONE);
            }
            if (job.getStatus() == Job.Status.Pending) {
                binding.containerTag.setVisibility(View.VISIBLE);
                binding.tagName.setText(R.string.items_recycler_adapter_awaiting_payment);
                binding.containerTag.setCardBackgroundColor(ContextCompat.getColor(binding.containerTag.getContext(), R.color.new_navy));
            }
            Date pickUpTime = job.getPickupTime();
            // The late tag shows absolute minutes past pickup, truncated: a pickup 90 seconds ago
            // gives -1 from toMinutes, then 1.
            if ((pickUpTime != null) && (job.getStatus() == Job.Status.ToDo) && pickUpTime.before(new Date())) {
                long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(pickUpTime.getTime() - new Date().getTime()));
                binding.containerTag.setVisibility(View.VISIBLE);
                binding.tagName.setText(binding.tagName.getContext().getString(R.string.items_recycler_late, minutes));
                binding.containerTag.setCardBackgroundColor(Color.RED);
            } else {
                if (job.getStatus() == Job.Status.ToDo) {
                    binding.containerTag.setVisibility(View.GONE);
                }
            }
            if (job.getStatus() == Job.Status.Scheduled) {
                binding.containerTag.setVisibility(View.GONE);
            }
            if (job.getStatus() == Job.Status.Dispatched) {
                binding.containerTag.setVisibility(View.GONE);
            }
            if (job.getStatus() == Job.Status.Completed) {
                binding.containerTag.setVisibility(View.GONE);
            }
            if (job.getStatus() == Job.Status.Cancelled) {
                binding.containerTag.setVisibility(View.GONE);
            }
            if (job.getStatus() == Job.Status.Rejected) {
                binding.containerTag.setVisibility(View.GONE);
            }

            // The pickup time line is the pick_up_time string followed by Utility's friendly date
            // and time.
            Date pickupDate = job.getPickupTime();
            if (pickupDate != null) {
                long pickUpTimeInMs = pickupDate.getTime();
                Calendar pickUpCalendar = Calendar.getInstance();
                pickUpCalendar.setTimeInMillis(pickUpTimeInMs);
                jobLayout.time.setText(jobLayout.time.getContext().getResources().getString(R.string.pick_up_time) + Utility.getFriendlyDateTime(pickUpCalendar));
                jobLayout.time.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden because the name format below is chosen by
                // checking this text.
                jobLayout.time.setText("");
                jobLayout.time.setVisibility(View.GONE);
            }

            // For a job that is ready for collection and not Completed, Cancelled or Rejected,
            // this check overrides any tag set above.
            if (job.isReadyForCollection() && !isHistoricalJob(job)) {
                binding.containerTag.setVisibility(View.VISIBLE);
                binding.tagName.setText(R.string.items_recycler_adapter_awaiting_collection);
                binding.containerTag.setCardBackgroundColor(Color.BLUE);
            }

            // With no pickup time the bare name is shown; otherwise it is wrapped in the
            // order_name format.
            if (Utility.isNullOrEmpty(jobLayout.time.getText().toString())) {
                jobLayout.name.setText(job.getName());
            } else {
                jobLayout.name.setText(jobLayout.name.getContext().getString(R.string.order_name, job.getName()));
            }
        }
    }

    /**
     * Completed, Cancelled and Rejected jobs count as historical; they get no calendar icon and no
     * awaiting-collection tag.
     */
    private boolean isHistoricalJob(Job job) {
        boolean completed = job.getStatus() == Job.Status.Completed;
        boolean cancelled = job.getStatus() == Job.Status.Cancelled;
        boolean rejected = job.getStatus() == Job.Status.Rejected;
        return (rejected || cancelled || completed);
    }

    /**
     * getBookingEta returns seconds or null. Taps on a standalone job call the one-argument
     * itemSelected, and taps on a job row inside a booking call the two-argument version.
     */
    public interface Listener {

        Long getBookingEta(Booking booking);
        void itemSelected(Job job);
        void itemSelected(Booking book, Job job);
    }
}
