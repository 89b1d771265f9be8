/*
 * Drives a booking history screen with two tabs, completed and cancelled jobs, each optionally
 * filtered from a chosen date. The screen calls refresh, the tab presses and the scroll check,
 * which ask ItemListController for pages; results come back as bus events to the @Subscribe
 * handlers, which pick the list for the selected tab and post it through LiveData. Four flags
 * track whether each list is refreshing or loading more: loading more is skipped while that list
 * refreshes, and the spinner hides only once all four are clear. The view model must be added as a
 * lifecycle observer so that start triggers the first refresh and stop clears the filtered lists.
 */
package com.ralvirex.bookingpoint.viewModels

import android.os.Bundle
import android.util.SparseArray
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.events.EVENT_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_CANCELLED_JOBS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_CANCELLED_JOBS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_COMPLETED_JOBS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_COMPLETED_JOBS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_ITEMS_CLEAR
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.fragments.JobFragment
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.Booking
import com.ralvirex.bookingpoint.webresult.Job
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryViewModel : ViewModel(), LifecycleObserver {
    private val itemListController: ItemListController
            by Bootstrap.service().rootScope.inject()

    private val etaController: EtaController
        by Bootstrap.service().rootScope.inject()

    private val prefController: PrefsController
        by Bootstrap.service().rootScope.inject()

    /**
     * Set by the screen; onItemSelected dereferences it with !!, so it must be assigned before a
     * job is tapped, while onBackPressed just does nothing when it is null.
     */
    var navController: NavController? = null
    /**
     * Each refreshing flag is set by refresh and cleared only by the update or error handler for
     * the same list.
     */
    private var completedRefreshing = false
    private var completedLoading = false
    private var cancelledRefreshing = false
    private var cancelledLoading = false
    /**
     * Start of the date filter; null means unfiltered, and nothing in this class sets it back to
     * null once a date is chosen.
     */
    private var dateFrom: Calendar? = null

    private var selectedTab = TAB.COMPLETED

    var showCompleted: MutableLiveData<Unit>
    var showCancelled: MutableLiveData<Unit>
    /**
     * Carries whichever SparseArray the controller holds for the selected tab and filter state, so
     * the adapter is replaced wholesale on each post.
     */
    var showOrders: MutableLiveData<SparseArray<List<*>>>
    var showCalendar: MutableLiveData<Boolean>
    var dateUpdated: MutableLiveData<Calendar>
    var showCalendarLoading: MutableLiveData<Boolean>
    var showLoadMore: MutableLiveData<Boolean>
    var resetRefresh: MutableLiveData<Unit>
    var showLoading: MutableLiveData<Boolean>
    var setUpAdapter: MutableLiveData<String>

    init {
        Bus.registerSubscriber(this)
        this.showCompleted = MutableLiveData()
        this.showCancelled = MutableLiveData()
        this.showOrders = MutableLiveData()
        this.showCalendar = MutableLiveData()
        this.dateUpdated = MutableLiveData()
        this.showCalendarLoading = MutableLiveData()
        this.showLoadMore = MutableLiveData()
        this.resetRefresh = MutableLiveData()
        this.showLoading = MutableLiveData()
        this.setUpAdapter = MutableLiveData()
    }

    /**
     * Paging state is tracked by the controller per list, so the answer follows the selected tab.
     */
    fun isLastPage() = if (selectedTab == TAB.COMPLETED)
        itemListController.isLastCompletedJobsPage else itemListController.isLastCancelledJobsPage

    fun isLoading() = if (selectedTab == TAB.COMPLETED) completedLoading else cancelledLoading

    private val isCurrentlyFiltered: Boolean
        get() = dateFrom != null

    /**
     * Only stores the date and closes the calendar; no fetch starts here, so filtered data arrives
     * on the next refresh, which passes dateFrom.time to the controller.
     */
    fun updateDate(data: Calendar) {
        dateFrom = data
        dateUpdated.postValue(data)
        showCalendar.postValue(false)
    }

    fun getYeloImage(){
        setUpAdapter.postValue(prefController.bookingPointPreferences.yeloImageUrl)
    }

    fun showCalendarPressed() {
        showCalendar.postValue(true)
    }

    /**
     * Switching tabs shows the list already cached in the controller without fetching, choosing
     * the filtered or full list by whether a date is set.
     */
    fun completedCardPressed() {
        selectedTab = TAB.COMPLETED

        showCompleted.postValue(Unit)
        if (isCurrentlyFiltered) {
            showOrders.postValue(itemListController.completedDateFilteredJobs)
        } else {
            showOrders.postValue(itemListController.completedJobs)
        }
    }

    fun cancelledCardPressed() {
        selectedTab = TAB.CANCELLED

        showCancelled.postValue(Unit)
        if (isCurrentlyFiltered) {
            showOrders.postValue(itemListController.cancelledFilteredJobs)
        } else {
            showOrders.postValue(itemListController.cancelledJobs)
        }
    }

    fun onItemSelected(job: Job) {
        val bundle = Bundle()
        bundle.putInt(JobFragment.JOB_ID_PARAM, job.jobId)
        navController!!.navigate(R.id.action_HistoryFragment_to_JobFragment, bundle)

    }

    /**
     * Created enabled, so it consumes every back press and pops the navigation stack instead of
     * letting the default handling run.
     */
    fun onBackPressedListener(): OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }

    fun onBackPressed() {
        navController?.popBackStack()
    }

    /**
     * Both lists are always refreshed: the selected tab gets currentPage and the other restarts at
     * page 0. For example, on the cancelled tab with no date, refresh(3) calls
     * refreshCompletedJobs(0) and refreshCancelledJobs(3).
     */
    fun refresh(currentPage: Int, isFirstLoad: Boolean = false) {
        if (selectedTab == TAB.COMPLETED) {
            completedRefreshing = true
            cancelledRefreshing = true
            if (isCurrentlyFiltered) {
                itemListController.refreshCompletedJobs(
                    currentPage,
                    dateFrom!!.time
                )
                itemListController.refreshCancelledJobs(0, dateFrom!!.time)
            } else {
                itemListController.refreshCompletedJobs(currentPage)
                itemListController.refreshCancelledJobs(0)
            }
        } else {
            completedRefreshing = true
            cancelledRefreshing = true
            if (isCurrentlyFiltered) {
                itemListController.refreshCompletedJobs(0, dateFrom!!.time)
                itemListController.refreshCancelledJobs(
                    currentPage,
                    dateFrom!!.time
                )
            } else {
                itemListController.refreshCompletedJobs(0)
                itemListController.refreshCancelledJobs(currentPage)
            }
        }
        // The full-screen spinner appears only for the first page of a first load, as onStart
        // requests; later refreshes rely on resetRefresh instead.
        if (currentPage == 0 && isFirstLoad) {
            showLoading.postValue(true)
        }
    }

    /**
     * The footer is shown even when the request is skipped because the list is still refreshing;
     * it is hidden by the next update or error handler for that tab.
     */
    private fun loadMoreItems() {
        showLoadMore.postValue(true)
        if (selectedTab == TAB.COMPLETED) {
            if (!completedRefreshing) {
                // Setting the loading flag makes isLoading true, so further scroll checks do
                // nothing until a handler clears it.
                completedLoading = true
                if (dateFrom != null) {
                    itemListController.loadMoreCompletedJobs(dateFrom!!.time)
                } else {
                    // Passing null asks the controller for the next unfiltered page.
                    itemListController.loadMoreCompletedJobs(null)
                }
            }
        } else {
            if (!cancelledRefreshing) {
                cancelledLoading = true
                if (dateFrom != null) {
                    itemListController.loadMoreCancelledJobs(dateFrom!!.time)
                } else {
                    itemListController.loadMoreCancelledJobs(null)
                }
            }
        }
    }

    fun checkIfCanLoadMoreItems(
        visibleItemCount: Int,
        firstVisibleItemPosition: Int,
        totalItemCount: Int
    ) {
        if (!isLoading() && !isLastPage()) {
            // Loads when the last visible row reaches the end: 10 visible rows starting at
            // position 40 of 50 give 50 >= 50 and load more, while a first position of -1 (nothing
            // laid out) is skipped.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                && firstVisibleItemPosition >= 0
            )
                loadMoreItems()
        }
    }

    /**
     * Waits for all four flags because refresh starts requests for both lists and the spinner
     * should stay until both have answered.
     */
    private fun checkShouldStopLoading() {
        if (!completedRefreshing && !completedLoading && !cancelledRefreshing && !cancelledLoading) {
            showLoading.postValue(false)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Filtered lists are dropped when the screen stops, so the controller does not hold them
        // while the screen is away.
        itemListController.clearFilteredLists()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Every start reloads page 0 of both lists with the spinner shown.
        refresh(0, true)
    }

    @Subscribe
    fun handleUpdate(completedJobsUpdate: EVENT_COMPLETED_JOBS_UPDATE) {
        completedRefreshing = false
        completedLoading = false
        if (selectedTab == TAB.COMPLETED) {
            showLoadMore.postValue(false)
            if (isCurrentlyFiltered)
                showOrders.postValue(itemListController.completedDateFilteredJobs)
            else
                showOrders.postValue(itemListController.completedJobs)
            resetRefresh.postValue(Unit)
        }
        // Ends any calendar spinner, since a date change leads to a refresh whose completed result
        // lands here.
        showCalendarLoading.postValue(false)
        checkShouldStopLoading()
    }

    @Subscribe
    fun handleError(completedJobsError: EVENT_COMPLETED_JOBS_ERROR) {
        completedRefreshing = false
        completedLoading = false
        if (selectedTab == TAB.COMPLETED) {
            showLoadMore.postValue(false)
            EVENT_UI_SHOW_TOAST(R.string.orders_error_title, R.string.orders_error_message)
            resetRefresh.postValue(Unit)
        }
        showCalendarLoading.postValue(false)
        checkShouldStopLoading()
    }

    @Subscribe
    fun handleUpdate(cancelledJobsUpdate: EVENT_CANCELLED_JOBS_UPDATE) {
        cancelledRefreshing = false
        cancelledLoading = false
        if (selectedTab == TAB.CANCELLED) {
            showLoadMore.postValue(false)
            if (isCurrentlyFiltered)
                showOrders.postValue(itemListController.cancelledFilteredJobs)
            else
                showOrders.postValue(itemListController.cancelledJobs)
            resetRefresh.postValue(Unit)
        }
        showCalendarLoading.postValue(false)
        checkShouldStopLoading()
    }

    @Subscribe
    fun handleError(cancelledJobsError: EVENT_CANCELLED_JOBS_ERROR) {
        // Same flag handling as the completed error path, so checkShouldStopLoading can still hide
        // the spinner once both lists have answered.
        cancelledRefreshing = false
        cancelledLoading = false
        if (selectedTab == TAB.CANCELLED) {
            showLoadMore.postValue(false)
            EVENT_UI_SHOW_TOAST(R.string.orders_error_title, R.string.orders_error_message)
            resetRefresh.postValue(Unit)
        }
        checkShouldStopLoading()
    }

    @Subscribe
    fun handleItemsClear(itemsClear: EVENT_ITEMS_CLEAR) {
        // Reloads page 0 of both lists without showing the full-screen spinner, since isFirstLoad
        // defaults to false.
        refresh(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleBookingsUpdate(bookingsUpdate: EVENT_BOOKINGS_UPDATE) {
        val listToPost = if (selectedTab == TAB.COMPLETED)
            if (isCurrentlyFiltered) itemListController.completedDateFilteredJobs
            else itemListController.completedJobs
        else
            if (isCurrentlyFiltered) itemListController.cancelledFilteredJobs
            else itemListController.cancelledJobs
        showOrders.postValue(listToPost)

        checkShouldStopLoading()
    }

    override fun onCleared() {
        // Registered in init, so it stops listening when its screen is finished.
        Bus.unregisterSubscriber(this)
        super.onCleared()
    }

    /**
     * Pure delegation to EtaController; the nullable result is passed through unchanged.
     */
    fun getBookingEta(booking: Booking): Long? {
        return etaController.getETA(booking)
    }

    /**
     * Decides which list, paging state and loading flag every other method acts on.
     */
    private enum class TAB {
        COMPLETED, CANCELLED
    }
}
