/*
 * Holds the in-memory, paged lists of jobs and bookings (incoming, pending and to-do, completed,
 * cancelled, scheduled, dispatched) and keeps them consistent as server pages arrive and local
 * actions move items between them. Load and refresh calls start download tasks. Their results come
 * back through the bus-subscribed handle methods, which store each page and then either chain the
 * next page download or post an update event. Local action methods remove an item by id from the
 * incoming, pending and booking lists, insert it sorted into its new list, and adjust that list's
 * count and last-page flag. Insertions and whole-item removals re-pack a list into consecutive
 * pages of at most PAGE_SIZE, keyed from zero.
 */
package com.ralvirex.bookingpoint.controllers;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.ralvirex.bookingpoint.MainActivity;
import com.ralvirex.bookingpoint.events.EVENT_CANCELLED_JOBS_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_CANCELLED_JOBS_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_COMPLETED_JOBS_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_COMPLETED_JOBS_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_DISPATCHED_BOOKINGS_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_DISPATCHED_BOOKINGS_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_INCOMING_JOBS_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_INCOMING_JOBS_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_ITEMS_CLEAR;
import com.ralvirex.bookingpoint.events.EVENT_PENDING_AND_TO_DO_JOBS_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_PENDING_AND_TO_DO_JOBS_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_SCHEDULED_BOOKINGS_ERROR;
import com.ralvirex.bookingpoint.events.EVENT_SCHEDULED_BOOKINGS_UPDATE;
import com.ralvirex.bookingpoint.events.EVENT_SHOW_NEW_JOBS;
import com.ralvirex.bookingpoint.managers.OrderAutomationManager;
import com.ralvirex.bookingpoint.managers.SoundManager;
import com.ralvirex.bookingpoint.utils.Bus;
import com.ralvirex.bookingpoint.web.GetCancelledJobs;
import com.ralvirex.bookingpoint.web.GetCompletedJobs;
import com.ralvirex.bookingpoint.web.GetDispatchedBookings;
import com.ralvirex.bookingpoint.web.GetIncomingJobs;
import com.ralvirex.bookingpoint.web.GetPendingAndToDoJobs;
import com.ralvirex.bookingpoint.web.GetScheduledBookings;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.ralvirex.bookingpoint.webresult.BookingStatus;
import com.ralvirex.bookingpoint.webresult.Item;
import com.ralvirex.bookingpoint.webresult.Job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.koin.java.KoinJavaComponent;

public class ItemListController {

	/**
	 * Maximum items per page when a list is re-packed after a local insert or removal; pages from
	 * the server are stored as received.
	 */
	public static final int PAGE_SIZE = 50;
	/**
	 * Lazily created single instance returned by itemListController().
	 */
	private static ItemListController orderListController = null;
	private PrefsController prefsController;

	/**
	 * Maps a page number to that page's list. The lists hold Job objects here and in the pending,
	 * completed and cancelled arrays, and Booking objects in the scheduled and dispatched arrays;
	 * the private lookup helpers tell the two apart by the first item of page 0.
	 */
	private SparseArray<List> incomingJobs;
	/**
	 * Last page number stored by the handler; null until a page has loaded, so
	 * loadMoreIncomingJobs then starts at page 0.
	 */
	Integer incomingPage = null;
	/**
	 * Null until a page has loaded; set to false by local inserts and removals.
	 */
	Boolean incomingLastPage = null;
	/**
	 * Total from the server's latest response, then moved up or down locally as jobs are added or
	 * removed.
	 */
	int incomingSize;
	/**
	 * The download in flight, kept so a new load or refresh can cancel it; the handler clears it
	 * when the result arrives.
	 */
	private AsyncTask incomingJobsTask;
	/**
	 * Counts jobs passed to newIncomingJob whose id was in no list, until clearNewJobCount resets
	 * it.
	 */
	private int newJobsCount;

	private SparseArray<List> pendingAndToDoJobs;
	Integer pendingAndToDoPage = null;
	Boolean pendingAndToDoLastPage = null;
	int pendingAndToDoSize;
	private AsyncTask pendingAndToDoJobsTask;

	private SparseArray<List> completedJobs;
	/**
	 * Completed pages fetched with a from-date, kept apart from the unfiltered completedJobs; both
	 * share completedPage and completedLastPage.
	 */
	private SparseArray<List> completedDateFilteredJobs;
	Integer completedPage = null;
	Boolean completedLastPage = null;
	private AsyncTask completedJobsTask;

	private SparseArray<List> cancelledJobs;
	private SparseArray<List> cancelledDateFilteredJobs;
	Integer cancelledPage = null;
	Boolean cancelledLastPage = null;
	private AsyncTask cancelledJobsTask;

	private SparseArray<List> scheduledBookings;
	Integer scheduledPage = null;
	Boolean scheduledLastPage = null;
	int scheduledSize;
	private AsyncTask scheduledBookingsTask;

	private SparseArray<List> dispatchedBookings;
	Integer dispatchedPage = null;
	Boolean dispatchedLastPage = null;
	int dispatchedSize;
	private AsyncTask dispatchedBookingsTask;

	private EtaController etaController;

	SoundManager soundManager;

	/**
	 * Only allocates empty arrays; the collaborators are filled in by itemListController().
	 */
	private ItemListController() {
		incomingJobs = new SparseArray<>();
		pendingAndToDoJobs = new SparseArray<>();
		completedJobs = new SparseArray<>();
		completedDateFilteredJobs = new SparseArray<>();
		cancelledJobs = new SparseArray<>();
		cancelledDateFilteredJobs = new SparseArray<>();
		scheduledBookings = new SparseArray<>();
		dispatchedBookings = new SparseArray<>();
	}

	public static ItemListController itemListController() {
		if (orderListController == null) {
			orderListController = new ItemListController();
			orderListController.etaController = KoinJavaComponent.get(EtaController.class);
			orderListController.prefsController = KoinJavaComponent.get(PrefsController.class);
			orderListController.soundManager = KoinJavaComponent.get(SoundManager.class);
			Bus.registerSubscriber(orderListController);
		}
		return orderListController;
	}

	/**
	 * Empties only the date-filtered completed and cancelled arrays; page numbers and last-page
	 * flags stay as they are.
	 */
	public void clearFilteredLists() {
		completedDateFilteredJobs.clear();
		cancelledDateFilteredJobs.clear();
	}

	//incoming jobs
	public void setIncomingJobs(SparseArray<List> incomingJobs) {
		this.incomingJobs = incomingJobs;
	}

	public void setIncomingPage(Integer incomingPage) {
		this.incomingPage = incomingPage;
	}

	public SparseArray<List> getIncomingJobs() {
		return incomingJobs;
	}

	public int getIncomingSize() {
		return incomingSize;
	}

	/**
	 * Cancels any in-flight incoming download and requests only the next page. Because from and to
	 * are equal, the handler stores that one page and posts the update without chaining. With
	 * incomingPage 2, page 3 is requested; with null, page 0.
	 */
	public void loadMoreIncomingJobs() {
		if (incomingJobsTask != null) {
			incomingJobsTask.cancel(true);
		}
		int nextPage = 0;
		if (incomingPage != null) {
			nextPage = incomingPage + 1;
		}
		incomingJobsTask = GetIncomingJobs.performDownload(nextPage, nextPage);
	}

	/**
	 * Requests pages 0 through toPage. The handler clears the list on page 0 and chains downloads
	 * one page at a time; for example, toPage 2 gives three downloads in sequence.
	 */
	public void refreshIncomingJobs(int toPage) {
		if (incomingJobsTask != null) {
			incomingJobsTask.cancel(true);
		}
		incomingJobsTask =  GetIncomingJobs.performDownload(0, toPage);
	}

	/**
	 * Compares against the Boolean.TRUE constant, so null (nothing loaded yet) counts as not the
	 * last page.
	 */
	public boolean isLastIncomingJobsPage() {
		return incomingLastPage == Boolean.TRUE;
	}

	/**
	 * Runs for each finished GetIncomingJobs task. The task reference is dropped first because
	 * that download is over and must not be cancelled by a later load.
	 */
	@Subscribe
	public void handleGetIncomingJobs(GetIncomingJobs task) {
		incomingJobsTask = null;
		switch (task.getState()) {
			case SUCCESS: {
				Integer toPage = task.getToPage();
				incomingPage = task.getPage();
				incomingLastPage = task.isLastPage();

				// Page 0 begins a fresh load, so older pages are discarded before the new one is
				// stored.
				if (incomingPage == 0) {
					incomingJobs.clear();
				}
				List<Job> jobs = task.getJobs();
				// Remove any jobs with duplicate id of ones we are getting
				for (Job x : jobs) removeJob(x.getJobId());
				// The loop above removes every incoming job from all lists by id before the page
				// goes in; put then replaces any page already stored under this key.
				incomingJobs.put(incomingPage, jobs);
				// Overwrites with the server total whatever the duplicate removals above did to
				// the count.
				incomingSize = task.getCount();


				// With auto-accept on, only jobs whose id is above the stored last-non-auto-accept
				// id go through the automation rules; jobs at or below it are skipped.
				if (PrefsController.prefsController().getAutoAccept()) {
					for (Job job : jobs) {
						if (job.getJobId() > prefsController.getLastNoneAutoAcceptJobIdKey()) {
							OrderAutomationManager.INSTANCE.handleAutoRulesOnIncomingJob(job, true);
						}
					}
				}

				// Stops the alert sound when nothing is incoming and neither auto-book nor
				// auto-accept is enabled.
				if (incomingSize == 0 && !prefsController.getAutoBookOrder() && !prefsController.getAutoAccept())
					SoundManager.stopSound();

				//load another page or send the update event
				if (incomingPage < toPage) {
					// Chains the next page with the same target, so a refresh to page 2 finishes
					// only after page 2 arrives; ETAs are refreshed and the update is posted once,
					// on the final page.
					incomingJobsTask = GetIncomingJobs.performDownload(incomingPage + 1, toPage);
				} else {
					etaController.refresh();
					new EVENT_INCOMING_JOBS_UPDATE();
				}
				break;
			}
			// Failure and timeout both report an error; stored pages and the page number stay
			// unchanged.
			case FAILED:
			case TIMEOUT:
				new EVENT_INCOMING_JOBS_ERROR();
				break;
		}
	}

	//pending and todo jobs
	public void setPendingAndToDoJobs(SparseArray<List> pendingAndToDoJobs) {
		this.pendingAndToDoJobs = pendingAndToDoJobs;
	}

	public void setPendingAndToDoJobsPage(Integer pendingAndToDoPage) {
		this.pendingAndToDoPage = pendingAndToDoPage;
	}

	public SparseArray<List> getPendingAndToDoJobs() {
		return pendingAndToDoJobs;
	}

	public int getPendingAndToDoSize() {
		return pendingAndToDoSize;
	}

	/**
	 * Same single-page load as loadMoreIncomingJobs, for the pending and to-do list.
	 */
	public void loadMorePendingAndToDoJobs() {
		if (pendingAndToDoJobsTask != null) {
			pendingAndToDoJobsTask.cancel(true);
		}
		int nextPage = 0;
		if (pendingAndToDoPage != null) {
			nextPage = pendingAndToDoPage + 1;
		}
		pendingAndToDoJobsTask = GetPendingAndToDoJobs.performDownload(nextPage, nextPage);
	}

	/**
	 * Reloads pages 0 through toPage, cancelling any download already running.
	 */
	public void refreshPendingAndToDoJobs(int toPage) {
		if (pendingAndToDoJobsTask != null) {
			pendingAndToDoJobsTask.cancel(true);
		}
		pendingAndToDoJobsTask =  GetPendingAndToDoJobs.performDownload(0, toPage);
	}

	public boolean isLastPendingAndToDoJobsPage() {
		return pendingAndToDoLastPage == Boolean.TRUE;
	}

	/**
	 * Same flow as the incoming handler, without the auto-accept rules or sound handling.
	 */
	@Subscribe
	public void handleGetPendingAndToDoJobs(GetPendingAndToDoJobs task) {
		pendingAndToDoJobsTask = null;
		switch (task.getState()) {
			case SUCCESS: {
				Integer toPage = task.getToPage();
				pendingAndToDoPage = task.getPage();
				pendingAndToDoLastPage = task.isLastPage();

				if (pendingAndToDoPage == 0) {
					pendingAndToDoJobs.clear();
				}
				List<Job> jobs = task.getJobs();
				// Remove any jobs with duplicate id of ones we are getting
				for (Job x : jobs) removeJob(x.getJobId());

				pendingAndToDoJobs.put(pendingAndToDoPage, jobs);
				// Replaces the locally adjusted count with the server total.
				pendingAndToDoSize = task.getCount();

				//load another page or send the update event
				if (pendingAndToDoPage < toPage) {
					pendingAndToDoJobsTask = GetPendingAndToDoJobs.performDownload(pendingAndToDoPage + 1, toPage);
				} else {
					etaController.refresh();
					new EVENT_PENDING_AND_TO_DO_JOBS_UPDATE();
				}
				break;
			}
			case FAILED:
			case TIMEOUT:
				new EVENT_PENDING_AND_TO_DO_JOBS_ERROR();
				break;
		}
	}

	//completed jobs
	public void setCompletedJobs(SparseArray<List> completedJobs) {
		this.completedJobs = completedJobs;
	}

	public void setCompletedDateFilteredJobs(SparseArray<List> completedDateFilteredJobs) {
		this.completedDateFilteredJobs = completedDateFilteredJobs;
	}

	public SparseArray<List> getCompletedJobs() {
		return completedJobs;
	}

	public SparseArray<List> getCompletedDateFilteredJobs() {
		return completedDateFilteredJobs;
	}

	public void setCompletedJobsPage(Integer completedPage) {
		this.completedPage = completedPage;
	}

	/**
	 * A null dateFrom loads into completedJobs and a non-null one into completedDateFilteredJobs;
	 * both use the same page counter.
	 */
	public void loadMoreCompletedJobs(Date dateFrom) {
		if (completedJobsTask != null) {
			completedJobsTask.cancel(true);
		}
		int nextPage = 0;
		if (completedPage != null) {
			nextPage = completedPage + 1;
		}
		completedJobsTask = GetCompletedJobs.performDownload(nextPage, nextPage, dateFrom);
	}

	/**
	 * A null from-date targets the unfiltered list.
	 */
	public void refreshCompletedJobs(int toPage) {
		refreshCompletedJobs(toPage, null);
	}

	public void refreshCompletedJobs(int toPage, Date dateFrom) {
		if (completedJobsTask != null) {
			completedJobsTask.cancel(true);
		}
		completedJobsTask =  GetCompletedJobs.performDownload(0, toPage, dateFrom);
	}

	public boolean isLastCompletedJobsPage() {
		return completedLastPage == Boolean.TRUE;
	}

	/**
	 * Same paging as the incoming handler, but no size is tracked and ETAs are not refreshed. The
	 * task's from-date picks the target array and is passed on to each chained page.
	 */
	@Subscribe
	public void handleGetCompletedJobs(GetCompletedJobs task) {
		completedJobsTask = null;
		switch (task.getState()) {
			case SUCCESS: {
				Integer toPage = task.getToPage();
				completedPage = task.getPage();
				completedLastPage = task.isLastPage();

				SparseArray<List> jobList;
				// Example: refreshCompletedJobs(1, someDate) stores pages 0 and 1 in
				// completedDateFilteredJobs and leaves completedJobs untouched.
				if (task.getDateFrom() == null) {
					jobList = this.completedJobs;
				} else {
					jobList = this.completedDateFilteredJobs;
				}

				if (completedPage == 0) {
					jobList.clear();
				}
				List<Job> jobs = task.getJobs();

				// Remove any jobs with duplicate id of ones we are getting
				for (Job x : jobs) removeJob(x.getJobId());

				jobList.put(completedPage, jobs);

				//load another page or send the update event
				if (completedPage < toPage) {
					completedJobsTask = GetCompletedJobs.performDownload(completedPage + 1, toPage, task.getDateFrom());
				} else {
					new EVENT_COMPLETED_JOBS_UPDATE();
				}
				break;
			}
			case FAILED:
			case TIMEOUT:
				new EVENT_COMPLETED_JOBS_ERROR();
				break;
		}
	}

	//cancelledJobs jobs
	public void setCancelledJobs(SparseArray<List> cancelledJobs) {
		this.cancelledJobs = cancelledJobs;
	}

	public void setCancelledDateFilteredJobs(SparseArray<List> cancelledDateFilteredJobs) {
		this.cancelledDateFilteredJobs = cancelledDateFilteredJobs;
	}

	public SparseArray<List> getCancelledJobs() {
		return cancelledJobs;
	}

	public SparseArray<List> getCancelledFilteredJobs() {
		return cancelledDateFilteredJobs;
	}

	public void setCancelledJobsPage(Integer cancelledPage) {
		this.cancelledPage = cancelledPage;
	}

	/**
	 * Same as loadMoreCompletedJobs for cancelled jobs, including the shared page counter for the
	 * filtered and unfiltered arrays.
	 */
	public void loadMoreCancelledJobs(Date dateFrom) {
		if (cancelledJobsTask != null) {
			cancelledJobsTask.cancel(true);
		}
		int nextPage = 0;
		if (cancelledPage != null) {
			nextPage = cancelledPage + 1;
		}
		cancelledJobsTask = GetCancelledJobs.performDownload(nextPage, nextPage, dateFrom);
	}

	public void refreshCancelledJobs(int toPage) {
		refreshCancelledJobs(toPage, null);
	}

	public void refreshCancelledJobs(int toPage, Date dateFrom) {
		if (cancelledJobsTask != null) {
			cancelledJobsTask.cancel(true);
		}
		cancelledJobsTask =  GetCancelledJobs.performDownload(0, toPage, dateFrom);
	}

	public boolean isLastCancelledJobsPage() {
		return cancelledLastPage == Boolean.TRUE;
	}

	/**
	 * Mirrors the completed handler: the from-date chooses between cancelledJobs and
	 * cancelledDateFilteredJobs, and no size is kept.
	 */
	@Subscribe
	public void handleGetCancelledJobs(GetCancelledJobs task) {
		cancelledJobsTask = null;
		switch (task.getState()) {
			case SUCCESS: {
				Integer toPage = task.getToPage();
				cancelledPage = task.getPage();
				cancelledLastPage = task.isLastPage();

				SparseArray<List> jobList;
				if (task.getDateFrom() == null) {
					jobList = this.cancelledJobs;
				} else {
					jobList = this.cancelledDateFilteredJobs;
				}

				if (cancelledPage == 0) {
					jobList.clear();
				}
				List<Job> jobs = task.getJobs();

				// Remove any jobs with duplicate id of ones we are getting
				for (Job x : jobs) removeJob(x.getJobId());

				jobList.put(cancelledPage, jobs);

				//load another page or send the update event
				if (cancelledPage < toPage) {
					cancelledJobsTask = GetCancelledJobs.performDownload(cancelledPage + 1, toPage, task.getDateFrom());
				} else {
					new EVENT_CANCELLED_JOBS_UPDATE();
				}
				break;
			}
			case FAILED:
			case TIMEOUT:
				new EVENT_CANCELLED_JOBS_ERROR();
				break;
		}
	}

	//scheduled bookings
	public void setScheduledBookings(SparseArray<List> scheduledBookings) {
		this.scheduledBookings = scheduledBookings;
	}

	public void setScheduledBookingsPage(Integer scheduledPage) {
		this.scheduledPage = scheduledPage;
	}

	public SparseArray<List> getScheduledBookings() {
		return scheduledBookings;
	}

	public int getScheduledSize() {
		return scheduledSize;
	}

	public void loadMoreScheduledBookings() {
		if (scheduledBookingsTask != null) {
			scheduledBookingsTask.cancel(true);
		}
		int nextPage = 0;
		if (scheduledPage != null) {
			nextPage = scheduledPage + 1;
		}
		scheduledBookingsTask = GetScheduledBookings.performDownload(nextPage, nextPage);
	}

	public void refreshScheduledBookings(int toPage) {
		if (scheduledBookingsTask != null) {
			scheduledBookingsTask.cancel(true);
		}
		scheduledBookingsTask =  GetScheduledBookings.performDownload(0, toPage);
	}

	public boolean isLastScheduledBookingsPage() {
		return scheduledLastPage == Boolean.TRUE;
	}

	/**
	 * Each received booking is first removed by id from both booking lists, and each of its jobs
	 * from the incoming, pending and booking lists. This way an item that moved on the server is
	 * not shown twice before the page is stored.
	 */
	@Subscribe
	public void handleGetScheduledBookings(GetScheduledBookings task) {
		scheduledBookingsTask = null;
		switch (task.getState()) {
			case SUCCESS: {
				Integer toPage = task.getToPage();
				scheduledPage = task.getPage();
				scheduledLastPage = task.isLastPage();

				if (scheduledPage == 0) {
					scheduledBookings.clear();
				}
				List<Booking> bookings = task.getBookings();
				// Remove any booking with duplicate id of ones we are getting
				// (and more importantly the jobs from them too)
				for (Booking x : bookings) {
					removeBooking(x.getBookingId());
					for (Job j : x.getJobs()) {
						removeJob(j.getJobId());
					}
				}

				scheduledBookings.put(scheduledPage, bookings);
				// The server count replaces whatever the removals above subtracted.
				scheduledSize = task.getCount();

				//load another page or send the update event
				if (scheduledPage < toPage) {
					scheduledBookingsTask = GetScheduledBookings.performDownload(scheduledPage + 1, toPage);
				} else {
					etaController.refresh();
					new EVENT_SCHEDULED_BOOKINGS_UPDATE();
				}
				break;
			}
			case FAILED:
			case TIMEOUT:
				new EVENT_SCHEDULED_BOOKINGS_ERROR();
				break;
		}
	}

	//dispatched bookings
	public SparseArray<List> getDispatchedBookings() {
		return dispatchedBookings;
	}

	public void setDispatchedBookings(SparseArray<List> dispatchedBookings) {
		this.dispatchedBookings = dispatchedBookings;
	}

	public void setDispatchedBookingsPage(Integer dispatchedPage) {
		this.dispatchedPage = dispatchedPage;
	}

	public int getDispatchedSize() {
		return dispatchedSize;
	}

	public void loadMoreDispatchedBookings() {
		if (dispatchedBookingsTask != null) {
			dispatchedBookingsTask.cancel(true);
		}
		int nextPage = 0;
		if (dispatchedPage != null) {
			nextPage = dispatchedPage + 1;
		}
		dispatchedBookingsTask = GetDispatchedBookings.performDownload(nextPage, nextPage);
	}

	public void refreshDispatchedBookings(int toPage) {
		if (dispatchedBookingsTask != null) {
			dispatchedBookingsTask.cancel(true);
		}
		dispatchedBookingsTask =  GetDispatchedBookings.performDownload(0, toPage);
	}

	public boolean isLastDispatchedBookingsPage() {
		return dispatchedLastPage == Boolean.TRUE;
	}

	/**
	 * Same flow as the scheduled handler, for dispatched bookings.
	 */
	@Subscribe
	public void handleGetDispatchedBookings(GetDispatchedBookings task) {
		dispatchedBookingsTask = null;
		switch (task.getState()) {
			case SUCCESS: {
				Integer toPage = task.getToPage();
				dispatchedPage = task.getPage();
				dispatchedLastPage = task.isLastPage();

				if (dispatchedPage == 0) {
					dispatchedBookings.clear();
				}
				List<Booking> bookings = task.getBookings();
				// Remove any booking with duplicate id of ones we are getting
				// (and more importantly the jobs from them too)
				for (Booking x : bookings) {
					removeBooking(x.getBookingId());
					for (Job j : x.getJobs()) {
						removeJob(j.getJobId());
					}
				}

				dispatchedBookings.put(dispatchedPage, bookings);
				dispatchedSize = task.getCount();

				//load another page or send the update event
				if (dispatchedPage < toPage) {
					dispatchedBookingsTask = GetDispatchedBookings.performDownload(dispatchedPage + 1, toPage);
				} else {
					etaController.refresh();
					new EVENT_DISPATCHED_BOOKINGS_UPDATE();
				}
				break;
			}
			case FAILED:
			case TIMEOUT:
				new EVENT_DISPATCHED_BOOKINGS_ERROR();
				break;
		}
	}

	/**
	 * Only posts EVENT_ITEMS_CLEAR; this method empties none of the arrays.
	 */
	public void clear() {
		new EVENT_ITEMS_CLEAR();
	}

	/**
	 * Searches in a fixed order and returns the first match, so an id present in two lists
	 * resolves to the earlier one. Booking lists are searched through each booking's jobs.
	 */
	public Job getJob(int jobId) {
		Job job = null;

		job = getJob(incomingJobs, jobId);
		if (job != null) return job;

		job = getJob(pendingAndToDoJobs, jobId);
		if (job != null) return job;

		job = getJob(completedJobs, jobId);
		if (job != null) return job;

		job = getJob(completedDateFilteredJobs, jobId);
		if (job != null) return job;

		job = getJob(cancelledJobs, jobId);
		if (job != null) return job;

		job = getJob(cancelledDateFilteredJobs, jobId);
		if (job != null) return job;

		job = getJob(scheduledBookings, jobId);
		if (job != null) return job;

		return getJob(dispatchedBookings, jobId);
	}

	/**
	 * Looks in scheduled first, then dispatched; null when neither holds the id.
	 */
	public Booking getBooking(int bookingId) {
		Booking booking = null;

		booking = getBooking(scheduledBookings, bookingId);
		if (booking != null) return booking;

		return getBooking(dispatchedBookings, bookingId);
	}

	/**
	 * Removes the id from the incoming, pending and booking lists, inserts the given job into
	 * pending sorted by pickup time, and counts it. The last-page flag is set false, so
	 * isLastPendingAndToDoJobsPage no longer reports the end after a local insert.
	 */
	public void acceptJob(Job job, int jobId) {
		removeJob(jobId);
		addJob(pendingAndToDoJobs, job, true);
		pendingAndToDoSize++;
		pendingAndToDoLastPage = false;
	}

	/**
	 * Removes the job and any existing copy of the booking, then inserts the given booking into
	 * scheduled sorted by pickup date; the scheduled count grows by one booking.
	 */
	public void acceptAndScheduleJob(Booking booking, int jobId) {
		removeJob(jobId);
		removeBooking(booking.getBookingId());
		addBooking(scheduledBookings, booking);
		scheduledSize++;
		scheduledLastPage = false;
	}

	/**
	 * Same move into pending as acceptJob, using the job's own id.
	 */
	public void confirmJob(Job job) {
		removeJob(job.getJobId());
		addJob(pendingAndToDoJobs, job, true);
		pendingAndToDoSize++;
		pendingAndToDoLastPage = false;
	}

	/**
	 * Same move into scheduled as acceptAndScheduleJob.
	 */
	public void releaseJob(Booking booking, int jobId) {
		removeJob(jobId);
		removeBooking(booking.getBookingId());
		addBooking(scheduledBookings, booking);
		scheduledSize++;
		scheduledLastPage = false;
	}

	/**
	 * Same move into pending as acceptJob.
	 */
	public void delayJob(Job job, int jobId) {
		removeJob(jobId);
		addJob(pendingAndToDoJobs, job, true);
		pendingAndToDoSize++;
		pendingAndToDoLastPage = false;
	}

	/**
	 * Same move into scheduled as acceptAndScheduleJob.
	 */
	public void detachJob(Booking booking, int jobId) {
		removeJob(jobId);
		removeBooking(booking.getBookingId());
		addBooking(scheduledBookings, booking);
		scheduledSize++;
		scheduledLastPage = false;
	}

	/**
	 * A job counts as new only when getJob finds its id in no list, and the alert event is posted
	 * only while the user is away from the device. In every case the old copy is replaced:
	 * removed, then inserted into incoming ordered by id.
	 */
	public void newIncomingJob(Job job) {
		// Check does the job exist yet and let user see new alert if job doesnt already exist
		if (getJob(job.getJobId()) == null) {
			newJobsCount++;
			if (MainActivity.Companion.isAwayFromDevice()) {
				new EVENT_SHOW_NEW_JOBS();
			}
		}

		removeJob(job.getJobId());
		addJob(incomingJobs, job, false);
		incomingSize++;
		incomingLastPage = false;
	}

	public void clearNewJobCount()
	{
		newJobsCount = 0;
	}

	public int getNewJobsCount()
	{
		return newJobsCount;
	}

	/**
	 * Does nothing when the booking is in neither scheduled nor dispatched. Otherwise it is pulled
	 * out, which decrements that list's size, then given dispatched status and stage 0, has
	 * updateJobStatus applied, and is inserted sorted into dispatched.
	 */
	public void dispatchBooking(int bookingId) {
		Booking booking = removeBooking(bookingId);
		if(booking != null){
			booking.setStatus(BookingStatus.Dispatched);
			booking.setStage(0);
			booking.updateJobStatus();
			addBooking(dispatchedBookings, booking);
			dispatchedSize++;
			dispatchedLastPage = false;
			etaController.refresh();
		}
	}

	/**
	 * Same as dispatchBooking, with the vehicle-arrived status.
	 */
	public void vehicleArrivedBooking(int bookingId) {
		Booking booking = removeBooking(bookingId);
		if(booking != null){
			booking.setStatus(BookingStatus.VehicleArrived);
			booking.setStage(0);
			booking.updateJobStatus();
			addBooking(dispatchedBookings, booking);
			dispatchedSize++;
			dispatchedLastPage = false;
			etaController.refresh();
		}
	}

	/**
	 * Same as dispatchBooking, but the stage comes from bookerStage.
	 */
	public void passengerOnBoardBooking(int bookingId, int bookerStage) {
		Booking booking = removeBooking(bookingId);
		if(booking != null){
			booking.setStatus(BookingStatus.PassengerOnBoard);
			booking.setStage(bookerStage);
			booking.updateJobStatus();
			addBooking(dispatchedBookings, booking);
			dispatchedSize++;
			dispatchedLastPage = false;
			etaController.refresh();
		}
	}

	/**
	 * Drops the booking and files each returned job into the list for its status; a null job list
	 * only removes the booking.
	 */
	public void completedBooking(int bookingId, List<Job> jobs) {
		removeBooking(bookingId);
		if(jobs != null) {
			for (Job job : jobs) {
				addJob(job);
			}
		}
	}

	/**
	 * Same as completedBooking.
	 */
	public void noFareBooking(int bookingId, List<Job> jobs) {
		removeBooking(bookingId);
		if(jobs != null) {
			for (Job job : jobs) {
				addJob(job);
			}
		}
	}

	/**
	 * Same as completedBooking.
	 */
	public void stoppedBooking(int bookingId, List<Job> jobs) {
		removeBooking(bookingId);
		if(jobs != null) {
			for (Job job : jobs) {
				addJob(job);
			}
		}
	}

	/**
	 * Same as completedBooking.
	 */
	public void cancelledBooking(int bookingId, List<Job> jobs) {
		removeBooking(bookingId);
		if(jobs != null) {
			for (Job job : jobs) {
				addJob(job);
			}
		}
	}

	/**
	 * Routes one job by its status after removing any older copy. For example, a Rejected job goes
	 * into cancelledJobs ordered by id. Completed and cancelled inserts adjust no size, since no
	 * counts are kept for those lists. A status outside the listed cases leaves the job removed
	 * and not re-added.
	 */
	private void addJob(Job job) {
		if(job != null){
			removeJob(job.getJobId());

			switch (job.getStatus()) {
				case ToDo:
				case Pending: {
					addJob(pendingAndToDoJobs, job, true);
					pendingAndToDoSize++;
					pendingAndToDoLastPage = false;
					break;
				}
				case Completed: {
					addJob(completedJobs, job, false);
					completedLastPage = false;
					break;
				}
				case Rejected:
				case Cancelled: {
					addJob(cancelledJobs, job, false);
					cancelledLastPage = false;
					break;
				}
				case Incoming: {
					addJob(incomingJobs, job, false);
					incomingSize++;
					incomingLastPage = false;
					break;
				}
			}
		}
	}

	/**
	 * Inserts the given job into cancelled, ordered by id, after removing the id; removeJob does
	 * not search the completed or cancelled arrays.
	 */
	public void cancelJob(int jobId, Job job) {
		removeJob(jobId);
		addJob(cancelledJobs, job, false);
		cancelledLastPage = false;
	}

	/**
	 * Takes the stored copy through getJob, marks it Rejected and moves it into cancelled ordered
	 * by id.
	 */
	public void rejectJob(int jobId) {
		Job job = getJob(jobId);
		job.setOrderStatus(Job.Status.Rejected);
		removeJob(jobId);
		addJob(cancelledJobs, job, false);
		cancelledLastPage = false;
	}

	/**
	 * Removes the id from the incoming, pending and booking lists without inserting it anywhere.
	 */
	public void collected(int jobId) {
		removeJob(jobId);
	}

	/**
	 * Decides whether the array holds jobs or bookings from the first item of page 0. An empty
	 * array or an empty page 0 gives null without scanning later pages. For bookings it searches
	 * each booking's job list and returns the matching job, not the booking.
	 */
	private Job getJob(SparseArray<List> jobPages, int jobId)
	{
		if(jobPages.size() == 0){
			return null;
		}

		List items = jobPages.get(0);

		if(items.isEmpty()){
			return null;
		}

		Object objectInList = items.get(0);

		if(objectInList instanceof Job){
			for(int i = 0; i < jobPages.size(); i++){
				List pageList = jobPages.get(jobPages.keyAt(i));
				Iterator it = pageList.iterator();
				while (it.hasNext()) {
					Job job = (Job) it.next();
					if(job.getJobId() == jobId){
						return job;
					}
				}
			}
		}else if(objectInList instanceof Booking){
			for (int i = 0; i < jobPages.size(); i++) {
				List pageList = jobPages.get(jobPages.keyAt(i));
				Iterator it = pageList.iterator();
				while (it.hasNext()) {
					Booking booking = (Booking) it.next();
					List<Job> jobs = booking.getJobs();
					if(jobs == null || jobs.isEmpty())
						continue;
					for (Job job : jobs) {
						if (job.getJobId() == jobId) {
							return job;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Casts every item to Booking, so it is called only with the scheduled and dispatched arrays.
	 */
	private Booking getBooking(SparseArray<List> jobPages, int bookingId) {
		for(int i = 0; i < jobPages.size(); i++){
			List pageList = jobPages.get(jobPages.keyAt(i));
			Iterator it = pageList.iterator();
			while (it.hasNext()) {
				Booking booking = (Booking) it.next();
				if(booking.getBookingId() == bookingId){
					return booking;
				}
			}
		}

		return null;
	}

	/**
	 * Searches incoming, pending, scheduled and dispatched and keeps going after a hit, so a copy
	 * in each is removed. Completed and cancelled arrays are not touched.
	 */
	private void removeJob(int jobId) {
		Item removed;

		// Check in incoming jobs
		removed = removeJob(incomingJobs, jobId);
		if (removed != null) {
			incomingSize--;
			incomingLastPage = false;

			// Same sound rule as the incoming handler, applied when a removal empties the incoming
			// count.
			if (incomingSize == 0 && !prefsController.getAutoBookOrder() && !prefsController.getAutoAccept()) {
				SoundManager.stopSound();
			}
		}

		// Check in pending and to do jobs
		removed = removeJob(pendingAndToDoJobs, jobId);
		if (removed != null) {
			pendingAndToDoSize--;
			pendingAndToDoLastPage = false;
		}

		// Make sure neither it or its booking are in scheduled bookings
		removed = removeJob(scheduledBookings, jobId);
		// Booking counts are per booking, so they fall only when the whole booking is removed. A
		// job taken out of a multi-job booking comes back as a Job and leaves the count alone.
		if (removed instanceof Booking) {
			scheduledSize--;
			scheduledLastPage = false;
		}

		// Make sure neither it or its booking are in dispatched bookings
		removed = removeJob(dispatchedBookings, jobId);
		if (removed instanceof Booking) {
			dispatchedSize--;
			dispatchedLastPage = false;
		}
	}

	/**
	 * Stops at the first list that held the booking, so only one size is decremented; returns the
	 * removed booking or null.
	 */
	private Booking removeBooking(int bookingId) {
		// Make sure it isnt in scheduled bookings
		Booking removed = removeBooking(scheduledBookings, bookingId);
		if (removed != null) {
			scheduledSize--;
			scheduledLastPage = false;
			return removed;
		}

		// Make sure it isnt in dispatched bookings
		removed = removeBooking(dispatchedBookings, bookingId);
		if (removed != null) {
			dispatchedSize--;
			dispatchedLastPage = false;
			return removed;
		}
		return null;
	}

	/**
	 * Returns the removed item: for booking arrays either the whole booking or just the job, and
	 * for job arrays the job. As in getJob, the array kind is read from the first item of page 0.
	 */
	private Item removeJob(SparseArray<List> jobPages, int jobId) {

		if(jobPages.size() == 0){
			return null;
		}

		List items = jobPages.get(0);

		if(items.isEmpty()){
			return null;
		}

		Object objectInList = items.get(0);

		if(objectInList instanceof Booking){
			for(int i = 0; i < jobPages.size(); i++){
				List pageList = jobPages.get(jobPages.keyAt(i));
				Iterator it = pageList.iterator();
				while (it.hasNext()) {
					Booking booking = (Booking) it.next();
					List<Job> jobs = booking.getJobs();
					if(jobs == null || jobs.isEmpty())
						continue;

					for (Job j : jobs) {
						if (j.getJobId() == jobId) {
							// A one-job booking is removed whole through the booking rebuild;
							// otherwise only the job leaves the booking's list. Returning straight
							// after jobs.remove ends the for-each before its iterator can see the
							// changed list.
							if (jobs.size() == 1) { // Only one job (not multi booking), so delete booking

								removeBooking(jobPages, booking.getBookingId());
								return booking;
							} else {            // Part of a multi booking, just remove job
								jobs.remove(j);
								return j;
							}
						}
					}
				}
			}
		}

		// Rebuild the job pages without the job with the passed in id
		Job removedJob = null;
		// Copies every other job into new pages of PAGE_SIZE. Example: with page 0 holding 50 jobs
		// and page 1 holding 10, removing one from page 0 gives page 0 with 50 (49 plus the first
		// job of page 1) and page 1 with 9.
		if(objectInList instanceof  Job){
			SparseArray<List> tempJobPages = new SparseArray<>();
			int currentPage = 0;
			for(int i = 0; i < jobPages.size(); i++){
				List pageList = jobPages.get(jobPages.keyAt(i));
				Iterator it = pageList.iterator();
				while (it.hasNext()) {
					Job job = (Job) it.next();
					if(job.getJobId() != jobId){
						if(tempJobPages.get(currentPage) == null){
							tempJobPages.put(currentPage, new ArrayList());
						}

						tempJobPages.get(currentPage).add(job);
						if(tempJobPages.get(currentPage).size() == PAGE_SIZE){
							currentPage++;
						}
					}else{
						removedJob = job;
					}
				}
			}

			// The array is rebuilt only when something was removed, so a miss leaves the page keys
			// as they came from the server.
			if(removedJob != null){
				jobPages.clear();
				//add the new pages back into the list where the page keys are not.
				for (int i = 0; i < tempJobPages.size(); i++) {
					// Keys are written as 0..n-1 in ascending order, which is the order
					// SparseArray.append handles without shifting entries.
					jobPages.append(i, tempJobPages.valueAt(i));
				}
			}
		}

		return removedJob;
	}

	/**
	 * Same rebuild as the job case but matches booking ids; every match is dropped and the last
	 * one found is returned.
	 */
	private Booking removeBooking(SparseArray<List> jobPages, int bookingId) {

		SparseArray<List> tempBookingPages = new SparseArray<>();
		Booking removedBooking = null;
		int currentPage = 0;
		for(int i = 0; i < jobPages.size(); i++){
			List pageList = jobPages.get(jobPages.keyAt(i));
			Iterator it = pageList.iterator();
			while (it.hasNext()) {
				if(tempBookingPages.get(currentPage) == null){
					tempBookingPages.put(currentPage, new ArrayList());
				}
				Booking booking = (Booking) it.next();
				if(booking.getBookingId() != bookingId){
					tempBookingPages.get(currentPage).add(booking);
					if(tempBookingPages.get(currentPage).size() == PAGE_SIZE){
						currentPage++;
					}

				}else{
					removedBooking = booking;
				}
			}
		}

		if(removedBooking != null){
			jobPages.clear();
			//add the new pages back into the list where the page keys are not.
			for(int i = 0; i < tempBookingPages.size(); i++){
				jobPages.append(i, tempBookingPages.valueAt(i));
			}
		}

		return removedBooking;
	}

	/**
	 * Refills the same array object instead of assigning the sorted one, so arrays already handed
	 * out by the getters see the new contents.
	 */
	private void addBooking(SparseArray<List> jobBookings, Booking booking)
	{
		SparseArray<List> sortedList = sortBookings(jobBookings, booking);

		//add the new pages back into the list where the page keys are not.
		jobBookings.clear();
		for(int i = 0; i < sortedList.size(); i++){
			jobBookings.append(i, sortedList.valueAt(i));
		}
	}

	/**
	 * Same refill as addBooking, for job arrays.
	 */
	private void addJob(SparseArray<List> jobPages, Job job, boolean sortByPickup)
	{
		SparseArray<List> sortedList = sortJobs(jobPages, job, sortByPickup);

		//add the new pages back into the list where the page keys are not.
		jobPages.clear();
		for(int i = 0; i < sortedList.size(); i++){
			jobPages.append(i, sortedList.valueAt(i));
		}
	}

	/**
	 * Flattens the pages in key order, appends the new job, sorts and re-pages. With sortByPickup,
	 * null pickup times go first, and a pair of nulls or a sort without pickup falls back to job
	 * id. Example: pickups 10:00, null and 09:00 sort as null, 09:00, 10:00.
	 */
	private SparseArray<List> sortJobs(SparseArray<List> jobPages, Job job, boolean sortByPickup){
		List<Job> tempJobList = new ArrayList<>();

		//get the jobs from all the pages
		for(int i = 0; i < jobPages.size(); i++){
			tempJobList.addAll(jobPages.get(jobPages.keyAt(i)));
		}

		//add the job being added to the list
		tempJobList.add(job);

		//order the list by the passed in sortby
		Collections.sort(tempJobList, (job1, job2) -> {
			//if the pickup order is true then sort by this, otherwise sort by id order
			if (sortByPickup) {
				boolean oneNullDate = job1.getPickupTime() == null || job2.getPickupTime() == null;
				//if both dates are not null then compare them
				if (!oneNullDate) {
					return job1.getPickupTime().compareTo(job2.getPickupTime());
				} else if (job1.getPickupTime() == null && job2.getPickupTime() != null) { //if the first date is null put it first
					return -1;
				} else if (job1.getPickupTime() != null) { //if the second date is null put it last
					return 1;
				}
			}
			//otherwise sort them by id
			return Integer.compare(job1.getJobId(), job2.getJobId());
		});

		SparseArray<List> sortedList = new SparseArray<>();
		int currentPage = 0;

		//add the jobs to a page, when the page is 50 then set the current page to that list so the next list starts there
		for (Job j : tempJobList) {
			if (sortedList.get(currentPage) == null) {
				sortedList.put(currentPage, new ArrayList());
			}
			sortedList.get(currentPage).add(j);
			// A page closes at PAGE_SIZE, so 120 jobs become pages 0, 1 and 2 holding 50, 50 and
			// 20.
			if (sortedList.get(currentPage).size() == PAGE_SIZE) {
				currentPage++;
			}
		}

		return sortedList;
	}

	/**
	 * Bookings compare by pickup date when both have one; if either date is null the pair compares
	 * by booking id. Pages are then rebuilt at PAGE_SIZE as in sortJobs.
	 */
	private SparseArray<List> sortBookings(SparseArray<List> jobPages, Booking booking){
		List<Booking> tempBookingList = new ArrayList<>();

		//get the jobs from all the pages
		for(int i = 0; i < jobPages.size(); i++){
			tempBookingList.addAll(jobPages.get(jobPages.keyAt(i)));
		}

		//add the job being added to the list
		tempBookingList.add(booking);

		//order the list by the passed in sortby
		Collections.sort(tempBookingList, (booking1, booking2) -> {
			//if both dates are not null then compare them
			if (booking1.getPickUpDate() != null && booking2.getPickUpDate() != null) {
				return booking1.getPickUpDate().compareTo(booking2.getPickUpDate());
			}
			//if one of the orders are null then sort them by id
			return Integer.compare(booking1.getBookingId(), booking2.getBookingId());
		});

		SparseArray<List> sortedList = new SparseArray<>();
		int currentPage = 0;

		//add the jobs to a page, when the page is 50 then set the current page to that list so the next list starts there
		for (Booking b : tempBookingList) {
			if (sortedList.get(currentPage) == null) {
				sortedList.put(currentPage, new ArrayList());
			}
			sortedList.get(currentPage).add(b);
			if (sortedList.get(currentPage).size() == PAGE_SIZE) {
				currentPage++;
			}
		}
		return sortedList;
	}
}
