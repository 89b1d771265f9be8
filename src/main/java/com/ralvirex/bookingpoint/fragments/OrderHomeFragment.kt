/*
 * Shows four order lists (incoming, to do, scheduled and dispatched) as cards with counts over one
 * shared RecyclerView, plus shortcuts to check a price, add a delivery and open history.
 * onViewCreated wires the view, asks ItemListController to refresh all four lists and reselects
 * the last shown list. Update and error events then arrive through EventBus subscriptions, whose
 * handlers hide the first load progress, redraw counts and items, or report an error. Scrolling to
 * the end asks for the next page of the shown list only. ETA updates are started in onResume and
 * stopped in onPause.
 */
package com.ralvirex.bookingpoint.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.ItemsRecyclerAdapter
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentOrdersHomeBinding
import com.ralvirex.bookingpoint.events.EVENT_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_BOOKING_ETA_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_DISPATCHED_BOOKINGS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_DISPATCHED_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_INCOMING_JOBS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_INCOMING_JOBS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_PENDING_AND_TO_DO_JOBS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_PENDING_AND_TO_DO_JOBS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_SCHEDULED_BOOKINGS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_SCHEDULED_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.Booking
import com.ralvirex.bookingpoint.webresult.Job
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * The orders overview: the incoming, to-do, scheduled and dispatched lists with their counts, the
 * average ETA of a delivery, and the ways on to check a price, book a new delivery and history.
 */
class OrderHomeFragment : BaseFragment<FragmentOrdersHomeBinding>(), ItemsRecyclerAdapter.Listener {

    /**
     * Chooses both which controller list the adapter shows and which card is highlighted.
     */
    enum class OrderList { INCOMING, TO_DO, SCHEDULED, DISPATCHED }

    /**
     * show writes shownList on every card tap, and onViewCreated reads it to reselect. A fresh
     * process starts at INCOMING.
     */
    companion object {
        /**
         * Kept for the process, so coming back from a job shows the list it was opened from.
         */
        var shownList = OrderList.INCOMING
    }

    /**
     * Each controller is resolved by the inject delegate on first use, not when the fragment is
     * constructed.
     */
    private val itemListController: ItemListController by Bootstrap.service().rootScope.inject()
    private val orderController: OrderController by Bootstrap.service().rootScope.inject()
    private val etaController: EtaController by Bootstrap.service().rootScope.inject()
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()

    /**
     * Set in onViewCreated. Every click listener and both itemSelected overloads use it.
     */
    private lateinit var navController: NavController
    /**
     * Non-null only while a view exists: created in onViewCreated, cleared in onDestroyView. The
     * adapter?. calls in update and the ETA handler then do nothing.
     */
    private var adapter: ItemsRecyclerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the fragment machinery attaches the returned root to its
        // container.
        _binding = FragmentOrdersHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavHostFragment.findNavController(this)
        // A new adapter is made for each view, given prefsController's yeloImageUrl and this
        // fragment as its listener.
        adapter = ItemsRecyclerAdapter(prefsController.bookingPointPreferences.yeloImageUrl, this)

        with(binding) {
            val layoutManager = LinearLayoutManager(context)
            trackItemsRecyclerView.layoutManager = layoutManager
            trackItemsRecyclerView.adapter = adapter
            trackItemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // For 20 items, last visible position 19 meets 20 - 1, so more is loaded. On an
                // empty list, NO_POSITION (-1) equals 0 - 1, so any scroll callback also calls
                // loadMore.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for once the last item is in view.
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) loadMore()
                }
            })

            incomingCard.setOnClickListener { show(OrderList.INCOMING) }
            toDoCard.setOnClickListener { show(OrderList.TO_DO) }
            scheduledCard.setOnClickListener { show(OrderList.SCHEDULED) }
            dispatchedCard.setOnClickListener { show(OrderList.DISPATCHED) }
            backArrow.setOnClickListener { navController.popBackStack() }
            checkPriceHolder.setOnClickListener { navController.navigate(R.id.action_OrderHomeFragment_to_CheckPriceFragment) }
            addNewHolder.setOnClickListener { navController.navigate(R.id.action_OrderHomeFragment_to_BuyerDetailsFragment) }
            historyButton.setOnClickListener { navController.navigate(R.id.action_OrderHomeFragment_to_HistoryFragment) }
            // Stays visible until the first of the four list update or error events is handled.
            firstLoadProgress.visibility = View.VISIBLE
        }

        // All four lists are refreshed, not just the shown one, because update writes all four
        // counts.
        itemListController.refreshIncomingJobs(0)
        itemListController.refreshPendingAndToDoJobs(0)
        itemListController.refreshScheduledBookings(0)
        itemListController.refreshDispatchedBookings(0)
        // Applies card colours and fills the list from what the controller holds now; the event
        // handlers redraw as results come in.
        show(shownList)
    }

    override fun onResume() {
        super.onResume()
        orderController.startEta()
        etaController.startETAs()
    }

    override fun onPause() {
        // ETA updates are stopped before super.onPause, just as onResume starts them after
        // super.onResume.
        orderController.stopEta()
        etaController.stopETAs()
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still reachable. The nulled field then
        // turns later adapter?. calls into no-ops.
        binding.trackItemsRecyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    private fun show(list: OrderList) {
        // Stored first so that update, called at the end, fills the adapter from this list.
        shownList = list
        with(binding) {
            // Each Quad destructures into its list, card, icon and text, and its list is compared
            // with the chosen one.
            for ((shown, card, icon, text) in listOf(
                Quad(OrderList.INCOMING, incomingCard, incomingIcon, incomingText),
                Quad(OrderList.TO_DO, toDoCard, toDoIcon, toDoText),
                Quad(OrderList.SCHEDULED, scheduledCard, scheduledIcon, scheduledText),
                Quad(OrderList.DISPATCHED, dispatchedCard, dispatchedIcon, dispatchedText)
            )) {
                val selected = shown == list
                // The chosen card gets a blue background with white icon and text; every other
                // card is white with navy icon and text.
                card.setCardBackgroundColor(ContextCompat.getColor(requireContext(), if (selected) R.color.blue else R.color.white))
                val foreground = ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.new_navy)
                icon.imageTintList = ColorStateList.valueOf(foreground)
                text.setTextColor(foreground)
            }
        }
        update()
    }

    /**
     * A data class, so the for loop can destructure it through component1 to component4.
     */
    private data class Quad(val list: OrderList, val card: MaterialCardView, val icon: AppCompatImageView, val text: TextView)

    private fun update() {
        /**
         * Events can arrive after the view is gone; without a binding nothing is drawn.
         */
        val binding = _binding ?: return
        with(binding) {
            incomingCountText.text = itemListController.incomingSize.toString()
            toDoCountText.text = itemListController.pendingAndToDoSize.toString()
            scheduledCountText.text = itemListController.scheduledSize.toString()
            dispatchedCountText.text = itemListController.dispatchedSize.toString()
        }
        /**
         * Hands the adapter the controller list for the shown card. With no adapter, nothing
         * changes.
         */
        adapter?.setItems(
            when (shownList) {
                OrderList.INCOMING -> itemListController.incomingJobs
                OrderList.TO_DO -> itemListController.pendingAndToDoJobs
                OrderList.SCHEDULED -> itemListController.scheduledBookings
                OrderList.DISPATCHED -> itemListController.dispatchedBookings
            }
        )
    }

    private fun loadMore() {
        // Only the shown list is paged. When its last-page flag is set, nothing is requested.
        when (shownList) {
            OrderList.INCOMING -> if (!itemListController.isLastIncomingJobsPage) itemListController.loadMoreIncomingJobs()
            OrderList.TO_DO -> if (!itemListController.isLastPendingAndToDoJobsPage) itemListController.loadMorePendingAndToDoJobs()
            OrderList.SCHEDULED -> if (!itemListController.isLastScheduledBookingsPage) itemListController.loadMoreScheduledBookings()
            OrderList.DISPATCHED -> if (!itemListController.isLastDispatchedBookingsPage) itemListController.loadMoreDispatchedBookings()
        }
    }

    /**
     * Any one of the four update events hides the progress, so it can vanish while other lists are
     * still loading.
     */
    private fun listLoaded() {
        _binding?.firstLoadProgress?.visibility = View.GONE
        update()
    }

    /**
     * On any list error the progress is hidden and a toast event is built from the orders error
     * title and message. Counts and items are not redrawn.
     */
    private fun listFailed() {
        _binding?.firstLoadProgress?.visibility = View.GONE
        EVENT_UI_SHOW_TOAST(R.string.orders_error_title, R.string.orders_error_message)
    }

    @Subscribe
    fun handleEvent(event: EVENT_INCOMING_JOBS_UPDATE) = listLoaded()

    @Subscribe
    fun handleEvent(event: EVENT_PENDING_AND_TO_DO_JOBS_UPDATE) = listLoaded()

    @Subscribe
    fun handleEvent(event: EVENT_SCHEDULED_BOOKINGS_UPDATE) = listLoaded()

    @Subscribe
    fun handleEvent(event: EVENT_DISPATCHED_BOOKINGS_UPDATE) = listLoaded()

    /**
     * General booking changes redraw counts and items without touching the progress.
     */
    @Subscribe
    fun handleEvent(event: EVENT_BOOKINGS_UPDATE) = update()

    @Subscribe
    fun handleEvent(event: EVENT_INCOMING_JOBS_ERROR) = listFailed()

    @Subscribe
    fun handleEvent(event: EVENT_PENDING_AND_TO_DO_JOBS_ERROR) = listFailed()

    @Subscribe
    fun handleEvent(event: EVENT_SCHEDULED_BOOKINGS_ERROR) = listFailed()

    @Subscribe
    fun handleEvent(event: EVENT_DISPATCHED_BOOKINGS_ERROR) = listFailed()

    @Subscribe
    fun handleEvent(event: EVENT_BOOKING_ETA_UPDATE) {
        // Redraws every row, since any booking's ETA may have changed.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe
    fun handleEvent(event: EVENT_GET_OFFER_RESPONSE) {
        // With no average yet, the ETA text is left as it was.
        val averageEta = orderController.averageETA ?: return
        // averageETA is read as seconds and truncated to whole minutes. 600 shows as 10, and 659
        // also shows as 10, followed by the job_screen_mins string.
        _binding?.etaValue?.text = getString(R.string.job_screen_mins).let {
            "${TimeUnit.SECONDS.toMinutes(averageEta.toLong())} $it"
        }
    }

    /**
     * Delegates to EtaController; the signature allows null.
     */
    override fun getBookingEta(booking: Booking): Long? = etaController.getETA(booking)

    /**
     * Opens JobFragment with only the job id, for rows that carry no booking.
     */
    override fun itemSelected(job: Job) {
        navController.navigate(R.id.action_OrderHomeFragment_to_JobFragment, Bundle().apply {
            putInt(JobFragment.JOB_ID_PARAM, job.jobId)
        })
    }

    /**
     * Opens JobFragment with both the job id and the booking id under their JobFragment keys.
     */
    override fun itemSelected(booking: Booking, job: Job) {
        navController.navigate(R.id.action_OrderHomeFragment_to_JobFragment, Bundle().apply {
            putInt(JobFragment.JOB_ID_PARAM, job.jobId)
            putInt(JobFragment.BOOKING_ID_PARAM, booking.bookingId)
        })
    }
}
