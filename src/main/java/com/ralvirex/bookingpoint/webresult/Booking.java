/*
 * Represents a booking with its pickup and drop-off addresses, status and progress stage, and
 * works out the progress of each job from them. stage is read as a 1-based position into the job
 * and destination lists. getJobStage and updateJobStatus both compare it with a job's index, and
 * getStageAddress uses it to pick the current destination. jobs must be non-null before
 * getJobStage or updateJobStatus runs.
 */
package com.ralvirex.bookingpoint.webresult;

import com.ralvirex.bookingpoint.utils.Utility;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Booking extends Item implements Serializable {
    public enum Stage {
        Upcoming,
        Delivering,
        Delivered
    }

    @SerializedName("BookingId")
    int bookingId;

    List<Job> jobs;

    @SerializedName("BookingDate")
    String bookingDate;

    @SerializedName("FromAddress")
    BookingAddress fromAddress;

    @SerializedName("ToAddresses")
    List<BookingAddress> toAddresses;

    @SerializedName("Status")
    BookingStatus status;

    @SerializedName("PickUpDate")
    String pickUpDate;

    @SerializedName("VehicleDetails")
    VehicleDetails vehicleDetails;

    @SerializedName("Stage")
    Integer stage;

    /**
     * Parsed once from pickUpDate and then cached; it is transient, so it is neither serialized
     * nor part of equals.
     */
    private transient Date pickupTimeAsDate;

    public Booking() {
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public int getBookingId() {
        return bookingId;
    }

    public LatLng getPickup() {
        return fromAddress.getLatLong();
    }

    public BookingStatus getStatus() {
        return status;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public Date getPickUpDate() {
        if (pickupTimeAsDate == null && pickUpDate != null) {
            pickupTimeAsDate = Utility.parseServerDate(pickUpDate);
        }
        return pickupTimeAsDate;
    }

    public VehicleDetails getVehicleDetails() {
        return vehicleDetails;
    }

    /**
     * A null or non-positive stage marks every job Upcoming. Otherwise the job at index stage-1 is
     * Delivering, lower indexes are Delivered and higher ones are Upcoming. With stage 2 and jobs
     * [a, b, c], a is Delivered, b Delivering and c Upcoming. A job missing from the list has
     * index -1 and comes out Delivered.
     */
    public Stage getJobStage(Job job) {
        if (stage == null || stage < 1) {
            return Stage.Upcoming;
        } else {
            int currentJobIndex = jobs.indexOf(job);
            if ((stage - 1) > currentJobIndex) {
                return Stage.Delivered;
            } else if ((stage - 1) == currentJobIndex) {
                return Stage.Delivering;
            } else if (stage == currentJobIndex) {
                return Stage.Upcoming;
            } else {
                return Stage.Upcoming;
            }
        }
    }

    public LatLng getStageAddress() {
        // Requires a non-null stage. Stage s returns the coordinates of toAddresses entry s-1,
        // which must exist, and a stage below 1 gives null.
        if (stage >= 1) {
            BookingAddress address = toAddresses.get(stage - 1);
            if (address != null) {
                return address.getLatLong();
            }
        }

        return null;
    }

    public Job getTopJob() {
        if (jobs == null || jobs.isEmpty()) {
            return null;
        } else {
            return jobs.get(0);
        }
    }

    /**
     * Rewrites each job's order status from the booking status. With PassengerOnBoard, jobs before
     * index stage-1 become Completed and the rest Dispatched; stage 2 over three jobs gives
     * Completed, Dispatched, Dispatched. Dispatched and VehicleArrived mark every job Dispatched,
     * and other statuses leave jobs untouched.
     */
    public void updateJobStatus() {
        for (int i = 0; i < jobs.size(); i++) {
            Job job = jobs.get(i);
            if (status == BookingStatus.PassengerOnBoard) {
                if ((stage - 1) > i) {
                    job.setOrderStatus(Job.Status.Completed);
                } else {
                    job.setOrderStatus(Job.Status.Dispatched);
                }
            } else if (status == BookingStatus.Dispatched) {
                job.setOrderStatus(Job.Status.Dispatched);
            } else if (status == BookingStatus.VehicleArrived) {
                job.setOrderStatus(Job.Status.Dispatched);
            }
        }
    }

    public void setStatus(BookingStatus status) {
        this.status = status;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Booking booking = (Booking) o;
        // Includes the attached jobs list, so the same booking compares unequal before and after
        // setJobs with a different list.
        return bookingId == booking.bookingId &&
                Objects.equals(jobs, booking.jobs) &&
                Objects.equals(bookingDate, booking.bookingDate) &&
                Objects.equals(fromAddress, booking.fromAddress) &&
                Objects.equals(toAddresses, booking.toAddresses) &&
                status == booking.status &&
                Objects.equals(pickUpDate, booking.pickUpDate) &&
                Objects.equals(vehicleDetails, booking.vehicleDetails) &&
                Objects.equals(stage, booking.stage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                jobs,
                bookingDate,
                bookingId,
                fromAddress,
                toAddresses,
                status,
                pickUpDate,
                vehicleDetails,
                stage);
    }
}
