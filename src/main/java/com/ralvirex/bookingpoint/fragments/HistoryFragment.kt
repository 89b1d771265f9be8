/*
 * Displays a scrollable history of jobs with completed and cancelled tabs, a date filter, paging
 * and a timed refresh. Clicks, scroll positions and the chosen date go to HistoryViewModel, and
 * the fragment reacts to its LiveData to restyle the tabs, toggle spinners and fill the list. The
 * adapter exists only after setUpAdapter emits, and showOrders then pushes items into it. A
 * resetRefresh emission restarts a 30 second timer whose refresh asks the view model to reload
 * from the page under the last visible row. View-bound objects are released in onDestroyView and
 * the timer is cancelled in onDestroy.
 */
package com.ralvirex.bookingpoint.fragments

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.ItemsRecyclerAdapter
import com.ralvirex.bookingpoint.databinding.FragmentHistoryBinding
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.viewModels.HistoryViewModel
import com.ralvirex.bookingpoint.views.CustomDateTimePicker
import com.ralvirex.bookingpoint.webresult.Booking
import com.ralvirex.bookingpoint.webresult.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HistoryFragment :
    BaseFragment<FragmentHistoryBinding>(){

    /**
     * Resolved through Koin and scoped to this fragment, so it outlives view recreation.
     */
    private val historyViewModel by viewModel<HistoryViewModel>()

    /**
     * Null until setUpAdapter emits and again after onDestroyView, and onViewCreated takes null as
     * the cue to call getYeloImage.
     */
    var mAdapter: ItemsRecyclerAdapter? = null
    private var pageScrollListener: PageScrollListener? = null

    companion object {
        private const val DATE_FORMAT_STRING = "dd-MM"
        /**
         * Milliseconds between a resetRefresh emission and the next refresh, i.e. 30 seconds.
         */
        const val DELAY_MILLIS = 30000
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; nulled
     * in onDestroy together with refresher.
     */
    private var refreshHandler: Handler? = Handler()
    /**
     * Held as a single instance because removeCallbacks only cancels posts of this exact Runnable.
     */
    private var refresher: Runnable? = object : Runnable {
        override fun run() {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so the back-press callback is dropped when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            historyViewModel.onBackPressedListener()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHistoryBinding.inflate(inflater)
        // Lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(historyViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApplicationInstance.setScreen("HistoryFragment", activity)

        // Paired with the unregister in onDestroyView, so bus events are delivered only while a
        // view exists.
        Bus.registerSubscriber(this)

        // Reassigned on every view creation so the view model navigates with this fragment's
        // current controller.
        historyViewModel.navController = NavHostFragment.findNavController(this)

        //Set up the recycler view and button click events
        with(binding) {
            trackItemsRecyclerView.layoutManager = LinearLayoutManager(context)
            // Kept in a field because onDestroyView must remove this same listener instance.
            pageScrollListener =
                PageScrollListener(trackItemsRecyclerView.layoutManager as LinearLayoutManager)
            trackItemsRecyclerView.addOnScrollListener(pageScrollListener!!)
            // Runs on the first view creation and after each onDestroyView, since that clears
            // mAdapter.
            if (mAdapter == null) historyViewModel.getYeloImage()

            closeButton.setOnClickListener {
                historyViewModel.onBackPressed()
            }

            //Card handlers
            completedCard.setOnClickListener {
                historyViewModel.completedCardPressed()
            }

            cancelledCard.setOnClickListener {
                historyViewModel.cancelledCardPressed()

            }

            //calendar
            calenderCard.setOnClickListener {
                historyViewModel.showCalendarPressed()
            }
            //Setup Date input
            calenderText.text = getString(R.string.history_fragment_today)
        }

        setUpObservers()
    }

    private fun setUpObservers() {
        with(historyViewModel) {

            /**
             * Show & update tracks & history items when the list changes
             */
            showOrders.observe(viewLifecycleOwner, {
                // Safe call makes this a no-op if items arrive before setUpAdapter has built the
                // adapter.
                mAdapter?.setItems(it)
            })

            /**
             * Sets up the tabs
             */
            showCompleted.observe(viewLifecycleOwner, {
                // The selected tab gets a blue card with white icon and text, and the other a
                // white card with navy icon and text; showCancelled below applies the mirror
                // image, and the emitted value is ignored in both.
                with(binding) {
                    completedCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blue
                        )
                    )
                    cancelledCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )

                    completedIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    cancelledIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.new_navy
                        )
                    )

                    completedText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    cancelledText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.new_navy
                        )
                    )
                }
            })

            showCancelled.observe(viewLifecycleOwner, {
                with(binding) {
                    completedCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    cancelledCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blue
                        )
                    )

                    completedIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.new_navy
                        )
                    )
                    cancelledIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )

                    completedText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.new_navy
                        )
                    )
                    cancelledText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
            })

            /**
             * Shows the date picker when requested
             */
            showCalendar.observe(viewLifecycleOwner, {
                // Only a true value opens the picker, so a false emission does nothing.
                if (it) showCalender()
            })

            dateUpdated.observe(viewLifecycleOwner, {
                    // Shows the spinner while the new date loads; it stays until
                    // showCalendarLoading emits false.
                    binding.calenderSpinner.visibility = View.VISIBLE
                    binding.calenderIcon.visibility = View.GONE
                    // Formats the date as day-month, e.g. 5 March becomes 05-03.
                    binding.calenderText.text = SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK).format(it.time)
            })

            showCalendarLoading.observe(viewLifecycleOwner, {
                if (it) {
                    binding.calenderSpinner.visibility = View.VISIBLE
                    binding.calenderIcon.visibility = View.GONE
                } else {
                    binding.calenderSpinner.visibility = View.GONE
                    binding.calenderIcon.visibility = View.VISIBLE
                }
            })

            /**
             * Show loading when new page booking data is loading
             */
            showLoadMore.observe(viewLifecycleOwner, {
                if (it) {
                    binding.loadMoreProgress.visibility = View.VISIBLE
                } else {
                    binding.loadMoreProgress.visibility = View.GONE
                }
            })

            /**
             * Refresh data after a set period of time
             */
            resetRefresh.observe(viewLifecycleOwner, {
                // Removing before posting leaves at most one pending refresh, so repeated
                // emissions restart the 30 second wait instead of stacking runs.
                refreshHandler!!.removeCallbacks(refresher!!)
                refreshHandler!!.postDelayed(refresher!!, DELAY_MILLIS.toLong())
            })

            showLoading.observe(viewLifecycleOwner, {
                if (it) {
                    with(binding.trackItemsRecyclerView) {
                        // The list is hidden behind the full spinner only when it is empty; with
                        // rows already shown they stay visible. A null adapter gives a null count,
                        // which is not 0, so nothing changes.
                        if (adapter?.itemCount == 0) {
                            binding.loadingProgress.visibility = View.VISIBLE
                            visibility = View.GONE
                        }
                    }
                } else {
                    binding.loadingProgress.visibility = View.GONE
                    binding.trackItemsRecyclerView.visibility = View.VISIBLE
                }
            })

            setUpAdapter.observe(viewLifecycleOwner, {
                // Each emission builds a fresh adapter and replaces the one on the RecyclerView.
                mAdapter = ItemsRecyclerAdapter(
                    it,
                    object : ItemsRecyclerAdapter.Listener {
                        // The two-argument selection is ignored here; only the job-only overload
                        // reaches the view model.
                        override fun itemSelected(booking: Booking, job: Job) {
                            // Not implemented
                        }

                        override fun itemSelected(job: Job) {
                            historyViewModel.onItemSelected(job)
                        }

                        override fun getBookingEta(booking: Booking): Long? {
                            return historyViewModel.getBookingEta(booking)
                        }
                    }
                )

                binding.trackItemsRecyclerView.adapter = mAdapter
            })

            showOrders.observe(viewLifecycleOwner, {
                mAdapter?.setItems(it)
            })
        }
    }

    private fun refresh() {
        // Skips the reload when the fragment is hidden or has no attached view, as can happen when
        // the timer fires late.
        if (!isVisible) return

        // Uses the position just past the last visible row, e.g. last visible 19 gives 20, so the
        // reload covers the page the user has reached; with no adapter the page falls back to 0.
        val page = mAdapter?.getPageForPosition(
            (binding.trackItemsRecyclerView.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition() + 1
        ) ?: 0
        historyViewModel.refresh(page)
    }

    override fun onDestroyView() {
        // Bus, scroll listener and adapter are all released before super.onDestroyView, while
        // binding is still usable.
        Bus.unregisterSubscriber(this)

        with(binding.trackItemsRecyclerView) {
            removeOnScrollListener(pageScrollListener!!)
            adapter = null
        }

        mAdapter = null
        pageScrollListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any queued refresh so none runs after the fragment is destroyed.
        refreshHandler!!.removeCallbacks(refresher!!)
        refreshHandler = null
        refresher = null
    }

    private fun showCalender() {
        activity?.let {
            val dateTimePicker = CustomDateTimePicker(
                it,
                object : CustomDateTimePicker.ICustomDateTimeListener {
                    override fun onSet(
                        dialog: Dialog,
                        calendarSelected: Calendar,
                        dateSelected: Date,
                        year: Int,
                        monthFullName: String,
                        monthShortName: String,
                        monthNumber: Int,
                        date: Int,
                        weekDayFullName: String,
                        weekDayShortName: String,
                        hour24: Int,
                        hour12: Int,
                        min: Int,
                        sec: Int,
                        AM_PM: String
                    ) {
                        // The limit is now plus 24 hours, e.g. at 10:00 on one day a choice at
                        // 09:00 the next day passes and 11:00 the next day shows the future-date
                        // toast.
                        val currentDate = Calendar.getInstance()

                        currentDate.add(Calendar.HOUR, 24)
                        if (calendarSelected.before(currentDate)) {
                            dialog.dismiss()
                            // The date is stored first so the refresh that follows loads results
                            // for it.
                            historyViewModel.updateDate(calendarSelected)
                            refresh()
                        } else
                            EVENT_UI_SHOW_TOAST(
                                R.string.date_future_error_title,
                                R.string.date_future_error_message
                            )
                    }

                    override fun onCancel() {
                    }
                }
            )

            dateTimePicker.setMaxMinDisplayDate(null, Calendar.getInstance().timeInMillis)
            // Starts the picker on the last millisecond of today, 23:59:59.999.
            dateTimePicker.setDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            })

            dateTimePicker.showDialog()
        }
    }

    /**
     * Inner class so each scroll can reach the fragment's historyViewModel.
     */
    inner class PageScrollListener(var layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll event hands the visible row count, the first visible index and the
            // total count to the view model, which decides whether to fetch the next page.
            historyViewModel.checkIfCanLoadMoreItems(
                layoutManager.childCount,
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.itemCount
            )
        }
    }
}
