/*
 * Shows the details of one job and lets staff act on it. onViewCreated reads a job id and a
 * booking id from the arguments and resolves both through ItemListController; if the job is not
 * found, it shows an error toast and leaves. Otherwise it fills a header, an items/cost panel, a
 * contact panel, a delivery panel and a notes panel, and switches between them with clickable
 * cards that act as tabs. The selected tab survives recreation. Each action button shows a waiting
 * indicator and starts a request on OrderController or JobController. The outcomes arrive as bus
 * events on the @Subscribe handlers, which dismiss the indicator, show a toast on failure and pop
 * the back stack on success. EtaController timers run only while the delivery tab is selected and
 * the fragment is resumed.
 */
package com.ralvirex.bookingpoint.fragments

import android.bluetooth.BluetoothAdapter
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.JobController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.CostLayoutBinding
import com.ralvirex.bookingpoint.databinding.CustomizationsLayoutBinding
import com.ralvirex.bookingpoint.databinding.FragmentJobBinding
import com.ralvirex.bookingpoint.databinding.ItemJobItemsLayoutBinding
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_ORDER_COLLECTION_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_ORDER_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_CANCEL_BOOKING_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_CAR_DETAILS_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_CAR_LOCATION_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_COLLECTED
import com.ralvirex.bookingpoint.events.EVENT_DATE_TIME_PICKED
import com.ralvirex.bookingpoint.events.EVENT_JOB_STATUS_CHANGE_OFF_APP
import com.ralvirex.bookingpoint.events.EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_READY_FOR_COLLECTION
import com.ralvirex.bookingpoint.events.EVENT_RELEASE_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_RETURN_TO_TODO_COLLECTION_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_RETURN_TO_TODO_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.events.EVENT_UNMERGE_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_UNREADY_FOR_COLLECTION
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Utility
import com.ralvirex.bookingpoint.views.MultiFontTypefaceSpan
import com.ralvirex.bookingpoint.webresult.Booking
import com.ralvirex.bookingpoint.webresult.BookingStatus
import com.ralvirex.bookingpoint.webresult.Job
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.Subscribe
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class JobFragment : BaseFragment<FragmentJobBinding>() {

    /**
     * STATE_TAB_POSITION serves two purposes: it is the key for the saved instance state and an
     * optional argument key for the starting tab.
     */
    companion object {
        const val JOB_ID_PARAM = "JOB_ID_PARAM"
        const val BOOKING_ID_PARAM = "BOOKING_ID_PARAM"

        /**
         * Tab ids are bytes so they can go through Bundle.putByte/getByte. The notes tab has no
         * constant: it is passed as 3 and reaches the else branch of onTabSelected, as does any
         * other unknown value.
         */
        const val DEFAULT_TAB = 0.toByte()
        const val CONTACT_TAB = 1.toByte()
        const val DELIVERY_TAB = 2.toByte()
        const val STATE_TAB_POSITION = "tabPosition"
    }

    /**
     * Each controller comes from the root scope of Bootstrap's service through a property
     * delegate, so the fragment creates none of them itself.
     */
    val prefsController by Bootstrap.service().rootScope.inject<PrefsController>()
    val itemListController by Bootstrap.service().rootScope.inject<ItemListController>()
    val etaController by Bootstrap.service().rootScope.inject<EtaController>()
    val orderController by Bootstrap.service().rootScope.inject<OrderController>()
    val jobController by Bootstrap.service().rootScope.inject<JobController>()
    val bluetoothPrinterManager by Bootstrap.service().rootScope.inject<IBluetoothPrinterManager>()

    /**
     * Assigned in onViewCreated. The back-press callback from onCreate uses it, which works
     * because back presses are delivered only once the view exists.
     */
    lateinit var navController: NavController

    /**
     * These hold each card's original background, taken from the layout in setUpButtons before
     * onTabSelected replaces any of them. onTabSelected puts one back to mark the selected card;
     * unselected cards get a drawable from getUnpressedTabDrawable.
     */
    private var pressedCardBackgroundItems: Drawable? = null
    private var pressedCardBackgroundContact: Drawable? = null
    private var pressedCardBackgroundDelivery: Drawable? = null
    private var pressedCardBackgroundNotes: Drawable? = null

    /**
     * This value can be restored from saved state or the arguments. setUpContactTab and
     * setUpDeliveryTabUi may move it away from a tab whose card they hide, and onTabSelected then
     * applies it.
     */
    var selectedTab = DEFAULT_TAB
    /**
     * Null when no booking matches the id. Car-detail requests are skipped when it is null, and
     * some button rules receive it as null.
     */
    var booking: Booking? = null
    lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, the callback handles every back press while the fragment's
        // lifecycle allows it, and sends it to the navigation back stack.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navController.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback
        ) // bind the enabled state of the callback with the lifecycle of the fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentJobBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Saved as a byte under the same key that onViewCreated reads, so a recreated screen reopens
     * on the same tab.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putByte(STATE_TAB_POSITION, selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApplicationInstance.setScreen("JobFragment", activity)
        Bus.registerSubscriber(this)
        navController = NavHostFragment.findNavController(this)

        // The -1 fallback applies only when there is no arguments bundle at all; a bundle that
        // lacks the key gives 0 from getInt.
        val jobId = arguments?.getInt(JOB_ID_PARAM) ?: -1
        val bookingId = arguments?.getInt(BOOKING_ID_PARAM) ?: -1

        booking = itemListController.getBooking(bookingId)
        val returned = itemListController.getJob(jobId)

        // Returning here leaves job unassigned, so nothing below may run for an unknown job id.
        if (returned == null) {
            val title = resources.getString(R.string.generic_error_title)
            val error = resources.getString(R.string.generic_error_text)
            EVENT_UI_SHOW_TOAST(title, error)
            navController.popBackStack()
            return
        }

        job = returned

        // After recreation the child fragment manager already holds the map fragment under this
        // container id, and this lookup stops a second one from being added.
        val fragment =
            childFragmentManager.findFragmentById(R.id.location_map) as OrderMapChildFragment?

        if (job.deliveryDetails != null && fragment == null) {
            // The map receives only the delivery point's latitude and longitude as floats. Car
            // positions reach it later through updateCarLocation in handleCarLocationEvent.
            val orderMapChildFragment = OrderMapChildFragment()
            val args = Bundle()
            args.putFloat(OrderMapChildFragment.LATITUDE_KEY, job.deliveryDetails.latitude)
            args.putFloat(OrderMapChildFragment.LONGTITUDE_KEY, job.deliveryDetails.longtitude)
            orderMapChildFragment.arguments = args

            // commitAllowingStateLoss does not throw if the fragment's state has already been
            // saved; in that case the add can be missing after restore.
            childFragmentManager
                .beginTransaction()
                .add(R.id.location_map, orderMapChildFragment)
                .commitAllowingStateLoss()
        }

        binding.closeButton.setOnClickListener {
            navController.popBackStack()
        }

        // Saved state takes precedence over the argument. With neither present the screen starts
        // on the items tab.
        selectedTab = if (savedInstanceState != null)
            savedInstanceState.getByte(STATE_TAB_POSITION)
        else
            requireArguments().getByte(STATE_TAB_POSITION, DEFAULT_TAB)

        // These must run in this order. updateUI ends with onTabSelected, which needs the
        // listeners and card backgrounds prepared first.
        startNetworkCalls()
        setUpButtonsOnClicks()
        updateUI()
    }

    private fun startNetworkCalls() {
        // A route is requested only for an Incoming job with a delivery address and no ETA yet, so
        // revisiting the screen does not repeat the request.
        if (job.status == Job.Status.Incoming && job.deliveryDetails != null) {
            val eta = etaController.getETA(job)
            if (eta == null) {
                etaController.getRoute(
                    job.jobId,
                    prefsController.bookingPointPreferences.pickupLocation, job.deliveryDetails.location,
                    false,
                    false
                )
            }
        }
        // Car details are requested only when a booking exists. A missing booking leaves the
        // driver panel hidden.
        if (booking != null) {
            jobController.getCarDetails(booking!!)
        }
    }

    private fun setUpButtonsOnClicks() {
        // The items card and the cost card both lead to the items panel. setUpItems hides one of
        // them depending on whether the job has items.
        binding.itemsCard.setOnClickListener {
            onTabSelected(DEFAULT_TAB, job)
        }

        binding.costCard.setOnClickListener {
            onTabSelected(DEFAULT_TAB, job)
        }


        binding.contactCard.setOnClickListener {
            onTabSelected(CONTACT_TAB, job)
        }

        binding.deliveryCard.setOnClickListener {
            onTabSelected(DELIVERY_TAB, job)
        }

        // The note text is set here and may be overwritten or hidden again by setUpDeliveryTabUi
        // when the job has delivery details. Only null and "" count as no notes.
        if (hasNotesToShow()) {
            binding.contentOrderNotes.deliveryNotes.text = job.instructions
            binding.noteCard.setOnClickListener {
                // 3 selects the notes panel through the else branch of onTabSelected.
                onTabSelected(3.toByte(), job)
            }
        } else {
            binding.noteCard.visibility = View.GONE
        }

        // For collection jobs the same button is relabelled, but the click still goes to
        // returnToDoPressed; the difference is left to JobController.
        if (job.deliveryType == Job.DeliveryType.Takeaway) {
            binding.returnToDoButton.setText(R.string.job_screen_not_ready_for_collection)
        }

        binding.returnToDoButton.setOnClickListener {
            // Each request button shows the waiting indicator first. The @Subscribe result
            // handlers below dismiss it when an outcome event arrives.
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            jobController.returnToDoPressed(job)
        }

        binding.arrangeButton.setOnClickListener {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            orderController.detachJob(job.jobId)
        }

        binding.rejectButton.setOnClickListener {
            // The reject and cancel dialogs receive only the job id under "JOB_ID".
            val bundle = Bundle()
            bundle.putInt("JOB_ID", job.jobId)
            navController.navigate(R.id.action_JobFragment_to_RejectJobDialogFragment, bundle)
        }

        binding.cancelButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("JOB_ID", job.jobId)
            navController.navigate(R.id.action_JobFragment_to_CancelJobDialogFragment, bundle)
        }

        binding.acceptButton.setOnClickListener {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            jobController.onOrderAccepted(job)
        }

        binding.readyButton.setOnClickListener {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            // Here acceptAndScheduleJob gets true and no date. handleDateTime calls it with false
            // and the picked date, and handleAcceptOrderPressed calls it with nulls.
            orderController.acceptAndScheduleJob(job.jobId, true, null)
        }


        binding.orderNowButton.setOnClickListener {

            // An analytics event marks this as an ASAP booking before the offer is released with
            // true and no date. handleDateTime handles the scheduled variant.
            val bundle = Bundle()
            bundle.putString("TIME", "ASAP")
            ApplicationInstance.getAnalytics().logEvent("PLAN_AND_BOOK_ORDER_BOOKED", bundle)

            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            orderController.releaseOffer(job.jobId, job.orderId, true, null)
        }

        binding.readyForCollection.setOnClickListener {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            orderController.orderAsReadyCollection(job)
        }

        binding.collectedButton.setOnClickListener {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            orderController.orderCollected(job)
        }

        // When printing is not allowed for this job, the button is hidden and gets no listener.
        if (!orderController.allowPrintReceipt(job))
            binding.printButton.visibility = View.GONE
        else {
            binding.printButton.setOnClickListener {
                // A device without Bluetooth gets an explanatory toast instead of a print attempt.
                // Manual printing passes true; the automatic print after acceptance passes false.
                if (BluetoothAdapter.getDefaultAdapter() == null) {
                    EVENT_UI_SHOW_TOAST(
                        R.string.print_order_no_bluetooth,
                        R.string.print_order_no_bluetooth_message
                    )
                } else {
                    bluetoothPrinterManager.print(job, true)
                }
            }
        }

        binding.scheduleButton.setOnClickListener {
            // The picker opens with NO_DELIVERY_REQUIRED set. handleDateTime subscribes to
            // EVENT_DATE_TIME_PICKED and turns a picked time into a request.
            val bundle = Bundle()
            bundle.putBoolean("NO_DELIVERY_REQUIRED", true)
            navController.navigate(R.id.action_JobFragment_to_bookPointDateTimePicker, bundle)
        }
    }

    /**
     * setUpButtons must run before onTabSelected so the original card backgrounds are captured
     * before any are swapped. setUpContactTab and setUpDeliveryTabUi run before the final call so
     * their tab corrections take effect.
     */
    private fun updateUI() {
        setUpButtons()
        setUpHeader()
        setUpItems()
        setUpContactTab()
        setUpDeliveryTabUi()
        onTabSelected(selectedTab, job)
    }

    /**
     * Each button's visibility comes from its own JobController rule, so any combination of
     * buttons can appear at once.
     */
    private fun setUpButtons() {
        pressedCardBackgroundItems = binding.itemsCard.background
        pressedCardBackgroundContact = binding.contactCard.background
        pressedCardBackgroundDelivery = binding.deliveryCard.background
        pressedCardBackgroundNotes = binding.noteCard.background
        val showReadyForCollection = jobController.shouldShowReadyForCollection(job)
        binding.readyForCollection.visibility =
            if (showReadyForCollection) View.VISIBLE else View.GONE
        binding.rejectButton.visibility =
            if (jobController.shouldShowReject(job)) View.VISIBLE else View.GONE
        binding.acceptButton.visibility =
            if (jobController.shouldShowAccept(job)) View.VISIBLE else View.GONE
        binding.readyButton.visibility =
            if (jobController.shouldShowReady(job)) View.VISIBLE else View.GONE
        binding.cancelButton.visibility =
            if (jobController.shouldShowCancel(job, booking)) View.VISIBLE else View.GONE
        binding.arrangeButton.visibility =
            if (jobController.shouldShowArrange(job, booking)) View.VISIBLE else View.GONE
        binding.returnToDoButton.visibility =
            if (jobController.shouldShowReturnToDo(job, booking)) View.VISIBLE else View.GONE
        binding.scheduleButton.visibility =
            if (jobController.shouldShowSchedule(job)) View.VISIBLE else View.GONE
        binding.orderNowButton.visibility =
            if (jobController.shouldShowOrderNow(job)) View.VISIBLE else View.GONE
        binding.collectedButton.visibility =
            if (jobController.shouldShowCollected(job)) View.VISIBLE else View.GONE
        binding.orderRefLabel.text = getString(R.string.order)
        val orderRef = job.orderRef
        // A null or empty reference clears the text instead of leaving the layout's placeholder.
        // Other references are upper-cased in the default locale.
        if (!orderRef.isNullOrEmpty()) {
            binding.orderRef.text = orderRef.uppercase(Locale.getDefault())
        } else {
            binding.orderRef.text = ""
        }
    }

    private fun setUpHeader() {
        // The logo depends on the job source: one source loads an image URL from preferences
        // through Glide, another uses a bundled drawable, and the rest fall back to the launcher
        // foreground.
        when (job.source) {
            Job.Source.Yelo -> {
                Glide
                    .with(binding.companyLogo.context)
                    .load(prefsController.bookingPointPreferences.yeloImageUrl)
                    .into(binding.companyLogo)
            }

            Job.Source.UberEats -> {
                binding.companyLogo.setImageResource(R.drawable.uber_eats)
            }

            else -> binding.companyLogo.setImageResource(R.mipmap.ic_launcher_foreground)
        }

        // getDueTime returns a pair: first fills the label, second fills the time. The localised
        // "mins" text is passed in for JobController to use in formatting.
        val dueTimeResult = jobController.getDueTime(job, getString(R.string.job_screen_mins))
        binding.dueTimeLabelTitle.text = getString(R.string.pick_up_time)
        binding.dueTimeLabel.text = dueTimeResult.first
        binding.dueTime.text = dueTimeResult.second

        // Tags are only ever made visible here. Payment and delivery types outside these cases
        // keep whatever visibility the layout gives them.
        when (job.paymentType) {
            Job.PaymentType.Card -> {
                binding.cardTag.visibility = View.VISIBLE
            }
            Job.PaymentType.Cash -> {
                binding.cashTag.visibility = View.VISIBLE
            }
            else -> {}
        }

        when (job.deliveryType) {
            Job.DeliveryType.Takeaway -> {
                binding.collectionTag.visibility = View.VISIBLE
            }
            Job.DeliveryType.HomeDelivery -> {
                binding.deliveryTag.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    private fun setUpItems() {
        val items = job.items

        // When the job has items, the cost block is shown inside the items panel and the separate
        // cost card is hidden. Without items, the items card is hidden and the cost card remains
        // the way into that panel.
        if (!items.isNullOrEmpty()) {
            binding.itemsTag.visibility = View.VISIBLE
            binding.costCard.visibility = View.GONE
            // Exactly one item uses the singular string; every other count uses the plural one.
            if (items.size == 1)
                binding.itemsTagCount.text = getString(R.string.job_screen_item_cont, items.size)
            else
                binding.itemsTagCount.text = getString(R.string.job_screen_items_cont, items.size)

            // Clearing first keeps a second call from stacking duplicate rows.
            binding.contentOrderItems.items.removeAllViews()

            // Each inner collection is treated as one category group. For groups [[A, B], [C]],
            // category headers appear above A and C only.
            val sortedItems = jobController.getSortedByCategoryJobList(items)

            for (itemSet in sortedItems) {

                var firstFlag = true

                for (item in itemSet) {

                    val itemBinding =
                        ItemJobItemsLayoutBinding.inflate(LayoutInflater.from(context))

                    if (firstFlag) {
                        itemBinding.itemCat.visibility = View.VISIBLE
                        itemBinding.itemCat.text = item.categoryName.uppercase(Locale.getDefault())
                        firstFlag = false
                    } else {
                        itemBinding.itemCat.visibility = View.GONE
                    }

                    itemBinding.itemName.text = item.itemName
                    itemBinding.itemCount.text =
                        getString(R.string.job_screen_quantity, item.quantity)

                    // Each customization becomes its own row under the item, showing its units and
                    // name.
                    if (item.customizations != null) {
                        for (customization in item.customizations) {
                            val customizationBinding =
                                CustomizationsLayoutBinding.inflate(LayoutInflater.from(context))
                            customizationBinding.customizationsName.text = getString(
                                R.string.job_screen_quantity_custom,
                                customization.units,
                                customization.name
                            )
                            itemBinding.itemCustomizations.addView(customizationBinding.root)
                        }
                    }
                    binding.contentOrderItems.items.addView(itemBinding.root)
                }
            }
            val costBinding = CostLayoutBinding.inflate(LayoutInflater.from(context))
            // Currency.getInstance throws IllegalArgumentException for a code it does not know.
            // The number format follows the default locale with the currency replaced: with a UK
            // locale and EUR, 12.5 formats as €12.50.
            val instance = Currency.getInstance(prefsController.defaultCurrency)
            val nfCurrency = NumberFormat.getCurrencyInstance().apply { currency = instance }

            setCost(nfCurrency, costBinding)

        } else {
            binding.itemsCard.visibility = View.GONE
            val costBinding = CostLayoutBinding.inflate(LayoutInflater.from(context))
            val instance = Currency.getInstance(prefsController.defaultCurrency)
            val nfCurrency = NumberFormat.getCurrencyInstance().apply { currency = instance }

            setCost(nfCurrency, costBinding)
        }
    }

    private fun setUpContactTab() {
        val contact = job.contactDetails
        // The card is hidden when there are no contact details or when both name and phone are
        // empty. A selected contact tab then moves to the delivery tab, and setUpDeliveryTabUi may
        // move it on again. Restored tab 1 with no contact and no delivery details goes 1 → 2 → 0.
        if (contact == null ||
            (Utility.isNullOrEmpty(contact.customerName) && Utility.isNullOrEmpty(contact.customerPhoneNumber))
        ) {
            selectedTab =
                if (selectedTab == CONTACT_TAB) DELIVERY_TAB
                else selectedTab
            binding.contactCard.visibility = View.GONE
        } else {
            if (!Utility.isNullOrEmpty(contact.customerName))
                binding.contentOrderContact.name.text = contact.customerName
            else
                binding.contentOrderContact.name.visibility = View.GONE

            if (!Utility.isNullOrEmpty(contact.customerPhoneNumber))
                binding.contentOrderContact.phoneNumber.text = contact.customerPhoneNumber
            else
                binding.contentOrderContact.phoneNumber.visibility = View.GONE

            // Without a code, the icon, title and value rows of the code are all hidden together.
            if (!Utility.isNullOrEmpty(contact.code))
                binding.contentOrderContact.pin.text = contact.code
            else {
                binding.contentOrderContact.codeIcon.visibility = View.GONE
                binding.contentOrderContact.codeTitle.visibility = View.GONE
                binding.contentOrderContact.pin.visibility = View.GONE
            }
        }
    }

    private fun setUpDeliveryTabUi() {
        job.deliveryDetails?.let { delivery ->
            if (!Utility.isNullOrEmpty(delivery.address)) {
                val addressString = delivery.address
                val spannableAddress = SpannableString(addressString)
                val font = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.ralvirex
                )
                val boldFont = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.ralvirex_bold
                )

                // The address is split at its first comma. For "A, B", "A" uses the regular font
                // and ", B" (from the comma on) uses the bold one.
                if (addressString.contains(",")) {
                    spannableAddress.setSpan(
                        MultiFontTypefaceSpan("ZonaPro", font),
                        0,
                        addressString.indexOf(","),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableAddress.setSpan(
                        MultiFontTypefaceSpan("ZonaPro-Bold", boldFont),
                        addressString.indexOf(","),
                        addressString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    binding.contentOrderDelivery.address.text = spannableAddress
                } else {
                    // An address without a comma is shown whole in the regular typeface, with no
                    // spans.
                    binding.contentOrderDelivery.address.typeface = ResourcesCompat.getFont(
                        requireContext(),
                        R.font.ralvirex
                    )
                    binding.contentOrderDelivery.address.text = addressString
                }

                // With an address the notes are filled here, and with delivery details but no
                // address they are hidden regardless of instructions. A job without delivery
                // details keeps the notes set with its notes card.
                val notes = job.instructions

                val deliveryNotes = binding.contentOrderNotes.deliveryNotes
                if (notes != null && notes.isNotEmpty())
                    deliveryNotes.text = notes
                else
                    deliveryNotes.visibility = View.GONE
            } else {
                binding.contentOrderNotes.deliveryNotes.visibility = View.GONE
                binding.contentOrderDelivery.address.visibility = View.GONE
            }

            // distanceBetween writes the straight-line distance in metres between the delivery
            // point and the pickup location from preferences into results[0]. That value is
            // converted by Utility.distanceFromMetres and shown with two decimals.
            val results = FloatArray(1)
            Location.distanceBetween(
                delivery.latitude.toDouble(),
                delivery.longtitude.toDouble(),
                prefsController.bookingPointPreferences.pickupLatitude,
                prefsController.bookingPointPreferences.pickupLongitude,
                results
            )

            // format uses the default locale, so the decimal separator follows it, giving 1.25 mi
            // in some locales and 1,25 mi in others.
            binding.contentOrderDelivery.distance.text =
                "%.2f mi".format(
                    Utility.distanceFromMetres(
                        results[0].toDouble(),
                        true
                    )
                )
        } ?: run {
            // With no delivery details, the delivery card is hidden and a selected delivery tab
            // falls back to the items tab.
            binding.deliveryCard.visibility = View.GONE
            selectedTab =
                if (selectedTab == DELIVERY_TAB) DEFAULT_TAB
                else selectedTab
        }
    }

    /**
     * Each part is shown only when it is not the empty string, so an empty value leaves that view
     * as the layout set it.
     */
    private fun setUpCarDetails(
        carDetailString: String,
        imageEncoded: String,
        formattedDriverName: String,
        formattedDriverNumber: String?,
    ) {
        if (carDetailString != "") {
            binding.contentOrderDelivery.carDetails.visibility = View.VISIBLE
            binding.contentOrderDelivery.carDetails.text = carDetailString
        }
        if (imageEncoded != "") {
            // Base64.decode throws IllegalArgumentException on malformed input. Glide loads the
            // decoded bytes as a bitmap and crops it to a circle.
            val imgBytes = Base64.decode(imageEncoded, Base64.DEFAULT)
            binding.contentOrderDelivery.driverPicture.visibility = View.VISIBLE
            Glide.with(requireActivity())
                .asBitmap()
                .circleCrop()
                .load(imgBytes)
                .into(binding.contentOrderDelivery.driverPicture)
        }
        if (formattedDriverName != "") {
            binding.contentOrderDelivery.driverName.visibility = View.VISIBLE
            binding.contentOrderDelivery.driverName.text = formattedDriverName
        }
        if (formattedDriverNumber != "") {
            binding.contentOrderDelivery.driverNumber.visibility = View.VISIBLE
            binding.contentOrderDelivery.driverNumber.text = formattedDriverNumber
        }

        // The holder's visibility also works as a marker. handleEvent for EVENT_BOOKINGS_UPDATE
        // asks for car details again only while it is not visible.
        binding.contentOrderDelivery.driverDetailHolder.visibility = View.VISIBLE
        binding.contentOrderDelivery.driverDetailHolder.setBorderColor(
            ContextCompat.getColor(requireContext(), R.color.lighter_blue)
        )
    }

    private fun hasNotesToShow(): Boolean {
        val notes = job.instructions
        // Only null and "" count as empty; whitespace-only instructions still show the notes card.
        return !(notes == null || notes == "")
    }

    private fun setCost(nfCurrency: NumberFormat, costBinding: CostLayoutBinding) {

        val subTotal = job.orderTotals.subtotal
        val tax = job.orderTotals.tax
        val delivery = job.orderTotals.deliveryFee
        val total = job.orderTotals.total

        // Each amount is shown only when it is above zero, so zero and negative values are hidden.
        val hasSubTotal = subTotal > 0
        val hasTax = tax > 0
        val hasDelivery = delivery > 0
        val hasTotal = total > 0

        if (hasSubTotal) {
            costBinding.subTotal.text =
                getString(R.string.job_screen_sub_total, nfCurrency.format(subTotal))
            costBinding.subTotal.visibility = View.VISIBLE
        } else
            costBinding.subTotal.visibility = View.GONE

        if (hasTax) {
            costBinding.tax.text = getString(R.string.job_screen_tax, nfCurrency.format(tax))
            costBinding.tax.visibility = View.VISIBLE
        } else
            costBinding.tax.visibility = View.GONE


        if (hasDelivery) {
            costBinding.delivery.text =
                getString(R.string.job_screen_delivery_fee, nfCurrency.format(delivery))
            costBinding.delivery.visibility = View.VISIBLE
        } else
            costBinding.delivery.visibility = View.GONE

        // The total also needs a positive subtotal: a subtotal of 0 with a total of 5 shows no
        // total line.
        if (hasTotal && hasSubTotal) {
            costBinding.total.text =
                getString(R.string.job_screen_total, nfCurrency.format(total))
            costBinding.total.visibility = View.VISIBLE
        } else
            costBinding.total.visibility = View.GONE

        // The container is emptied before the new block is added, so only one cost block is ever
        // shown.
        binding.contentOrderItems.cost.removeAllViews()
        binding.contentOrderItems.cost.addView(costBinding.root)

    }


    private fun etaOnTabSelected(
        selectedTab: Byte,
    ) {
        // On the delivery tab, stopping is disallowed and custom ETA timers start with 2 for a
        // dispatched booking or 1 otherwise, including when there is no booking. Any other tab
        // allows stopping and stops the timers.
        if (selectedTab == DELIVERY_TAB) {
            etaController.setAllowStopEta(false)
            if (booking?.status == BookingStatus.Dispatched) {
                etaController.startCustomTimerETAs(2)
            } else {
                etaController.startCustomTimerETAs(1)
            }

        } else {
            etaController.setAllowStopEta(true)
            etaController.stopCustomTimerETAs()
        }
    }

    private fun onTabSelected(
        selectedTab: Byte,
        order: Job?,
    ) {
        // The tab is stored and the ETA timers are updated before the data check. A contact or
        // delivery tab without data still becomes selectedTab but leaves the cards and panels as
        // they were.
        this.selectedTab = selectedTab
        etaOnTabSelected(selectedTab)
        when (selectedTab) {
            DEFAULT_TAB -> {
                // Every branch follows the same pattern: the chosen card gets its saved background
                // and lighter_blue, the others get the unpressed drawable and transparent, and
                // exactly one content panel is visible. The items and cost cards share the items
                // background.
                binding.itemsCard.background = pressedCardBackgroundItems
                binding.costCard.background = pressedCardBackgroundItems
                binding.contactCard.background = getUnpressedTabDrawable()
                binding.deliveryCard.background = getUnpressedTabDrawable()
                binding.noteCard.background = getUnpressedTabDrawable()
                binding.noteCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.itemsCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.lighter_blue
                    )
                )
                binding.costCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.lighter_blue
                    )
                )
                binding.contactCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.deliveryCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.contentOrderNotes.content.visibility = View.GONE
                binding.contentOrderItems.content.visibility = View.VISIBLE
                binding.contentOrderContact.content.visibility = View.GONE
                binding.contentOrderDelivery.content.visibility = View.GONE
            }
            CONTACT_TAB -> {
                if (order?.contactDetails != null &&
                    (!Utility.isNullOrEmpty(order.contactDetails.customerName) || !Utility.isNullOrEmpty(
                        order.contactDetails.customerPhoneNumber
                    ))
                ) {
                    binding.itemsCard.background = getUnpressedTabDrawable()
                    binding.costCard.background = getUnpressedTabDrawable()
                    binding.contactCard.background = pressedCardBackgroundContact
                    binding.deliveryCard.background = getUnpressedTabDrawable()
                    binding.noteCard.background = getUnpressedTabDrawable()
                    binding.noteCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.itemsCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.costCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.contactCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.lighter_blue
                        )
                    )
                    binding.deliveryCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.contentOrderNotes.content.visibility =
                        View.GONE
                    binding.contentOrderItems.content.visibility =
                        View.GONE
                    binding.contentOrderContact.content.visibility =
                        View.VISIBLE
                    binding.contentOrderDelivery.content.visibility =
                        View.GONE
                }
            }
            DELIVERY_TAB -> {
                if (order?.deliveryDetails != null) {
                    binding.itemsCard.background = getUnpressedTabDrawable()
                    binding.costCard.background = getUnpressedTabDrawable()
                    binding.contactCard.background = getUnpressedTabDrawable()
                    binding.deliveryCard.background = pressedCardBackgroundDelivery
                    binding.noteCard.background = getUnpressedTabDrawable()
                    binding.noteCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.itemsCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.costCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.contactCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    binding.deliveryCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.lighter_blue
                        )
                    )
                    binding.contentOrderNotes.content.visibility =
                        View.GONE
                    binding.contentOrderItems.content.visibility =
                        View.GONE
                    binding.contentOrderContact.content.visibility =
                        View.GONE
                    binding.contentOrderDelivery.content.visibility =
                        View.VISIBLE
                }
            }
            else -> {
                binding.itemsCard.background = getUnpressedTabDrawable()
                binding.costCard.background = getUnpressedTabDrawable()
                binding.contactCard.background = getUnpressedTabDrawable()
                binding.deliveryCard.background = getUnpressedTabDrawable()
                binding.noteCard.background = pressedCardBackgroundNotes
                binding.noteCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.lighter_blue
                    )
                )
                binding.itemsCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.costCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.contactCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.deliveryCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                binding.contentOrderNotes.content.visibility = View.VISIBLE
                binding.contentOrderItems.content.visibility = View.GONE
                binding.contentOrderContact.content.visibility = View.GONE
                binding.contentOrderDelivery.content.visibility = View.GONE
            }
        }
    }

    /**
     * Large screens use the large border drawable and portrait-only configurations use the small
     * one. The choice follows the portrait_only resource, so it can differ between resource
     * configurations.
     */
    private fun getUnpressedTabDrawable(): Drawable? {

        val drawableSmall =
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_job)
        var unpressedDrawable: Drawable? = null
        if (!resources.getBoolean(R.bool.portrait_only)) {
            unpressedDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_border_job_large)
        } else {
            unpressedDrawable = drawableSmall
        }
        return unpressedDrawable
    }

    override fun onResume() {
        super.onResume()
        // Timers restart on resume only for the delivery tab, matching onPause, which always stops
        // them. This limits them to when the delivery panel is in the foreground.
        if (selectedTab == DELIVERY_TAB) {
            etaOnTabSelected(selectedTab)
        }
    }

    override fun onPause() {
        super.onPause()
        // Allowing the stop before stopping lets stopCustomTimerETAs act even though the delivery
        // tab had disallowed it.
        etaController.setAllowStopEta(true)
        etaController.stopCustomTimerETAs()
    }

    @Subscribe
    fun handleCancelBookingResponse(cancelBookingResponse: EVENT_CANCEL_BOOKING_RESPONSE) {
        // The indicator is dismissed first so it is gone on both outcomes. Success leaves the
        // screen; failure keeps it open with a toast.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (!cancelBookingResponse.isSuccess) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_cancel_title,
                R.string.error_cancel_message
            )
        } else {
            navController.popBackStack()
        }
    }

    @Subscribe
    fun handleUnmergeJobResponse(unmergeJobResponse: EVENT_UNMERGE_JOB_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (!unmergeJobResponse.isSuccess) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_unlink_title,
                R.string.error_unlink_message
            )
        } else {
            navController.popBackStack()
        }
    }

    @Subscribe
    fun handleAcceptOrderResponse(acceptJobResponse: EVENT_ACCEPT_JOB_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        // clear() is called on ItemListController before the outcome is checked, so it runs on
        // both success and failure.
        itemListController.clear()
        if (!acceptJobResponse.isSuccess) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_accept_title,
                R.string.error_accept_message
            )
        } else {
            // An automatic receipt is printed only when the job allows printing and the auto-print
            // preference is on. It passes false, unlike the manual print button.
            if (orderController.allowPrintReceipt(job) && prefsController.autoPrintReceipts) {
                bluetoothPrinterManager.print(job, false)
            }
            navController.popBackStack()
        }
    }

    @Subscribe
    fun handleAcceptAndScheduleOrderResponse(acceptAndScheduleJobResponse: EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        itemListController.clear()

        if (!acceptAndScheduleJobResponse.isSuccess) {
            // An empty error message falls back to the generic text; otherwise the response's own
            // message is shown under the generic title.
            if (acceptAndScheduleJobResponse.errorMessage == "")
                EVENT_UI_SHOW_TOAST(
                    R.string.error_accept_title,
                    R.string.error_accept_message
                )
            else
                EVENT_UI_SHOW_TOAST(
                    R.string.error_accept_title,
                    acceptAndScheduleJobResponse.errorMessage
                )

        } else {
            if (orderController.allowPrintReceipt(job) && prefsController.autoPrintReceipts) {
                bluetoothPrinterManager.print(job, false)
            }
            navController.popBackStack()
        }
    }

    @Subscribe
    fun handleReleaseOfferResponse(releaseOfferResponse: EVENT_RELEASE_OFFER_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (!releaseOfferResponse.isSuccess) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_release_offer_title,
                R.string.error_release_offer_message
            )
        } else {
            navController.popBackStack()
        }
    }

    // Pair printer
    @Subscribe
    fun handleShowingPairPrinter(pairPrinter: EVENT_PAIR_PRINTER) {
        // Opens the pairing dialog from this screen whenever the pair-printer event is posted.
        navController.navigate(R.id.action_JobFragment_to_PairPrinterDialogFragment)
    }

    @Subscribe
    fun handleAcceptOrderPressed(acceptOrder: EVENT_ACCEPT_ORDER_PRESSED) {
        // With auto-book set, the job is accepted and scheduled with null flag and date; otherwise
        // it is only accepted.
        if (acceptOrder.isAutoBook)
            orderController.acceptAndScheduleJob(job.jobId, null, null)
        else
            orderController.accept(job.jobId)
    }

    @Subscribe
    fun handleEventReadyForCollectionPressed(
        eventAcceptOrderCollection: EVENT_ACCEPT_ORDER_COLLECTION_PRESSED,
    ) {
        // A collection acceptance goes through the same plain accept call as a non-auto-book
        // acceptance.
        orderController.accept(job.jobId)
    }

    @Subscribe
    fun handleOrderReadyForCollection(readyForCollection: EVENT_READY_FOR_COLLECTION) {
        // Like the other status results, clear() runs before the outcome is checked. Success
        // leaves the screen; failure shows a toast.
        itemListController.clear()
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (readyForCollection.success) {
            navController.popBackStack()
        } else {
            EVENT_UI_SHOW_TOAST(
                R.string.error_update_title,
                R.string.error_ready_for_collection_message
            )
        }
    }

    @Subscribe
    fun handleReturnToToDoPressed(eventReturnToTodoPressed: EVENT_RETURN_TO_TODO_PRESSED) {
        // The press event itself shows the waiting indicator, which the matching result handler
        // dismisses.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        orderController.delayJob(job.jobId)
    }

    @Subscribe
    fun handleReturnToToDoCollectionPressed(returnToTodoCollectionPressed: EVENT_RETURN_TO_TODO_COLLECTION_PRESSED) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        // The collection variant is sent with the whole job rather than only its id.
        orderController.unreadyForCollection(job)
    }

    @Subscribe
    fun handleUncollected(event: EVENT_UNREADY_FOR_COLLECTION) {
        // Success leaves the screen; failure keeps it open with a toast.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        itemListController.clear()
        if (event.success) {
            navController.popBackStack()
        } else {
            EVENT_UI_SHOW_TOAST(
                R.string.error_update_title,
                R.string.error_uncollected_message
            )
        }
    }

    @Subscribe
    fun handleCollected(event: EVENT_COLLECTED) {
        // Success leaves the screen; failure keeps it open with a toast.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        itemListController.clear()
        if (event.success) {
            navController.popBackStack()
        } else {
            EVENT_UI_SHOW_TOAST(
                R.string.error_update_title,
                R.string.error_collected_message
            )
        }
    }

    @Subscribe
    fun handleDateTime(dateTimePicked: EVENT_DATE_TIME_PICKED) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        // An Incoming job is accepted and scheduled for the picked date; any other status releases
        // its offer for that date. Both pass false, unlike the ready and order-now buttons, which
        // pass true with no date.
        if (job.status == Job.Status.Incoming)
            orderController.acceptAndScheduleJob(
                job.jobId,
                false,
                dateTimePicked.date
            )
        else
            orderController.releaseOffer(
                job.jobId,
                job.orderId,
                false,
                dateTimePicked.date
            )
    }

    @Subscribe
    fun handleCarLocationEvent(event: EVENT_CAR_LOCATION_UPDATE) {
        // Updates are ignored unless they are for this screen's booking.
        if (booking != null && event.bookingId == booking!!.bookingId) {
            val carDetails = jobController.carDetails
            // A different call sign from the cached details triggers a fresh request. With nothing
            // cached, null differs from any non-null call sign, so details are requested.
            if (carDetails?.content?.driverCallSign != event.vehicleCallSign) {
                if (booking != null)
                    jobController.getCarDetails(booking!!)
            }
            // The position goes to the map only if the map child fragment exists, which requires
            // delivery details.
            val fragment =
                childFragmentManager.findFragmentById(R.id.location_map) as OrderMapChildFragment?

            fragment?.updateCarLocation(event.latLong)
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_BOOKINGS_UPDATE) {
        // On the delivery tab, a PassengerOnBoard booking restarts the timers with 1.
        if (selectedTab == DELIVERY_TAB) {
            if (booking?.status == BookingStatus.PassengerOnBoard) {
                etaController.stopCustomTimerETAs()
                etaController.startCustomTimerETAs(1)
            }
        }
        // Car details are requested again only until the driver panel has been shown.
        if (binding.contentOrderDelivery.driverDetailHolder.visibility != View.VISIBLE) {
            if (booking != null)
                jobController.getCarDetails(booking!!)
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_JOB_STATUS_CHANGE_OFF_APP?) {
        // The indicator is shown even for a null event, but only a non-null event is passed to
        // onManualJobFinished together with the current job.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        event?.let {
            jobController.onManualJobFinished(
                it,
                job
            )
        }
    }

    /**
     * On success the back stack is popped down to the home destination, dialogs above this screen
     * included.
     */
    @Subscribe
    fun handleEvent(event: EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT) {
        // Failure keeps the screen open and shows the generic error toast.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (!event.isSuccess) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_title,
                R.string.error_message
            )
        } else {
            navController.popBackStack(R.id.homeFragment, false)
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_CAR_DETAILS_RESPONSE) {
        // A missing image becomes "", so setUpCarDetails skips the picture. The other strings come
        // from JobController's formatters.
        val carDetailString = jobController.formatCarDetailsString(event.Content)
        val imageEncoded = event.Content.imageEncoded ?: ""
        val formattedDriverName = jobController.formattedDriverName(event.Content)
        val formattedDriverNumber = event.Content.driverTelephoneNumber
        setUpCarDetails(carDetailString, imageEncoded, formattedDriverName, formattedDriverNumber)
    }
}
