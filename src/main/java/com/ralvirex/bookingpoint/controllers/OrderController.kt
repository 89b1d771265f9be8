/*
 * Sends order and job actions to the server through task classes, then turns their results into
 * app events and updates to ItemListController. Each request method starts a task, and a matching
 * @Subscribe handler later receives a task object of that type from Bus. On SUCCESS the handler
 * updates the item list and posts a success event; on TIMEOUT or FAILED it posts a failure event;
 * any other state is ignored. A Handler loop refreshes the offer every minute between startEta and
 * stopEta and caches averageETA. printOrder builds a PrintModel from a Job and caller-supplied
 * labels and hands it to the Bluetooth printer manager.
 */
package com.ralvirex.bookingpoint.controllers

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Handler
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_CANCEL_BOOKING_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_CANCEL_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_COLLECTED
import com.ralvirex.bookingpoint.events.EVENT_CONFIRM_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_CONFIRM_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_READY_FOR_COLLECTION
import com.ralvirex.bookingpoint.events.EVENT_REJECT_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_RELEASE_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_UNMERGE_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_UNREADY_FOR_COLLECTION
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.managers.models.PrintModel
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.web.AcceptAndScheduleJob
import com.ralvirex.bookingpoint.web.AcceptJob
import com.ralvirex.bookingpoint.web.CancelJob
import com.ralvirex.bookingpoint.web.Collected
import com.ralvirex.bookingpoint.web.ConfirmOffer
import com.ralvirex.bookingpoint.web.DelayJob
import com.ralvirex.bookingpoint.web.DetachJob
import com.ralvirex.bookingpoint.web.GetOffer
import com.ralvirex.bookingpoint.web.ReadyForCollection
import com.ralvirex.bookingpoint.web.RejectJob
import com.ralvirex.bookingpoint.web.ReleaseOffer
import com.ralvirex.bookingpoint.web.UnreadyForCollection
import com.ralvirex.bookingpoint.webresult.DestinationAddress
import com.ralvirex.bookingpoint.webresult.Job
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.koin.java.KoinJavaComponent

/**
 * The constructor is private, so the instance must come from orderController(), which fills the
 * dependency fields; the handlers dereference those fields with !!, so they throw if the fields
 * are left null.
 */
class OrderController private constructor() {

    /**
     * Set once by the companion from Koin; not read by printOrder's title lookup, which calls
     * PrefsController.prefsController() directly.
     */
    private var prefController: PrefsController? = null
    private var itemListController: ItemListController? = null
    private var bluetoothPrinterManager: IBluetoothPrinterManager? = null

    /**
     * Stays null until the first successful GetOffer result, then keeps the latest value; it is
     * not cleared on failure or by stopEta.
     */
    var averageETA: Float? = null
        private set

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls
     * orderController(), so etaRunnable runs on that thread.
     */
    private val etaHandler = Handler()

    // Refreshes the offer once a minute while running
    private val etaRunnable = object : Runnable {
        // Always refreshes with no destination address and payByLink false, so the periodic offer
        // is the generic one and replaces any in-flight offer request made through getOffer.
        override fun run() {
            getOffer(null, false)
            // Rescheduling after the request keeps the loop going until stopEta removes the
            // pending post.
            etaHandler.postDelayed(this, TimeUnit.MINUTES.toMillis(1))
        }
    }

    /**
     * Kept so a newer call can cancel the previous request of the same kind.
     */
    private var mGetOfferTask: AsyncTask<*, *, *>? = null
    private var mConfirmOfferTask: AsyncTask<*, *, *>? = null

    /**
     * Replaces the manager resolved from Koin; printOrder dereferences it with !!, so it must be
     * non-null before printing.
     */
    fun setBluetoothPrinterManager(bluetoothPrinterManager: IBluetoothPrinterManager?) {
        this.bluetoothPrinterManager = bluetoothPrinterManager
    }

    /**
     * Removes only the pending refresh; a GetOffer request already started keeps running and its
     * result still reaches handleGetOffer.
     */
    fun stopEta() {
        etaHandler.removeCallbacks(etaRunnable)
    }

    /**
     * Posts immediately, so the first refresh happens at once. Each call starts another chain, but
     * removeCallbacks in stopEta drops every pending post of etaRunnable.
     */
    fun startEta() {
        etaHandler.post(etaRunnable)
    }

    fun getOffer(destinationAddress: DestinationAddress?, payByLink: Boolean) {
        // cancel(true) asks the previous task to stop, interrupting its thread if running, before
        // the new request starts.
        if (mGetOfferTask != null) {
            mGetOfferTask!!.cancel(true)
        }
        mGetOfferTask = GetOffer.performDownload(destinationAddress, payByLink)
    }

    @Subscribe
    fun handleGetOffer(getOffer: GetOffer) {
        // averageETA is stored before the event is posted, so listeners reacting to the event can
        // already read it.
        when (getOffer.state) {
            Tasks.State.SUCCESS -> {
                averageETA = getOffer.payload.content.averageETA
                EVENT_GET_OFFER_RESPONSE(getOffer.payload.content)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_GET_OFFER_ERROR()
            else -> {}
        }
    }

    fun confirmOffer(
        offerId: String?,
        fullName: String?,
        phoneNumber: String?,
        countryId: String?,
        orderNumber: String?,
        instructions: String?,
        shoppingAmount: String?
    ) {
        // Same single-request pattern as getOffer: a second confirmation cancels the first before
        // starting.
        if (mConfirmOfferTask != null) {
            mConfirmOfferTask!!.cancel(true)
        }
        mConfirmOfferTask = ConfirmOffer.performDownload(
            offerId,
            fullName,
            phoneNumber,
            countryId,
            orderNumber,
            instructions,
            shoppingAmount
        )
    }

    @Subscribe
    fun handleConfirmOffer(confirmOffer: ConfirmOffer) {
        when (confirmOffer.state) {
            Tasks.State.SUCCESS -> {
                // confirmJob receives the returned content before the list is cleared; the event
                // then carries the job id, order id, pay-by-link flag and order reference.
                itemListController!!.confirmJob(confirmOffer.payload.content)
                itemListController!!.clear()
                EVENT_CONFIRM_OFFER_RESPONSE(
                    confirmOffer.payload.content.jobId,
                    confirmOffer.payload.content.orderId,
                    confirmOffer.payload.content.isPayByLink,
                    confirmOffer.payload.content.orderRef,
                )
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_CONFIRM_OFFER_ERROR()
            else -> {}
        }
    }

    /**
     * Each text field is the given label, a space and the value, falling back to
     * notSetDefaultValue when the value is missing; customerName carries no label.
     */
    fun printOrder(
        content: Job,
        orderRefLabel: String,
        customerContactLabel: String,
        deliveryAddressLabel: String,
        paymentTypeLabel: String,
        totalPriceLabel: String,
        currencyLabel: String,
        deliveryTitleLabel: String,
        itemsOrderedTitleLabel: String,
        deliveryFeeLabel: String,
        taxLabel: String,
        subtotalLabel: String,
        deliveryRequestTimeLabel: String,
        deliveryNotesLabel: String,
        notSetDefaultValue: String,
        collectionTypeReadable: String,
        deliveryTypeReadable: String,
        isManualPrint: Boolean
    ) {
        // Uses the booking point's delivery point title when set, otherwise the app title, and an
        // empty string if both are null.
        val deliveryPointTitle =
            (if (PrefsController.prefsController().bookingPointPreferences.deliveryPointTitle == null) (PrefsController.prefsController().appPreferences.appTitle) else (PrefsController.prefsController().bookingPointPreferences.deliveryPointTitle)) ?: ""
        val customerName = if (content.name == null) notSetDefaultValue else content.name
        // With label "Phone:" and null contactDetails, the line becomes "Phone: " followed by
        // notSetDefaultValue.
        val customerPhone =
            customerContactLabel + " " + if (content.contactDetails != null && content.contactDetails.customerPhoneNumber != null) content.contactDetails.customerPhoneNumber else notSetDefaultValue
        val deliveryAddress =
            deliveryAddressLabel + " " + if (content.deliveryDetails != null && content.deliveryDetails.address != null) (content.deliveryDetails.address) else (notSetDefaultValue)
        // toReadableString maps the delivery type to the caller's collection or delivery wording.
        val collectionType = deliveryTitleLabel + " " + if (content.deliveryType == null) notSetDefaultValue else toReadableString(
            content.deliveryType, collectionTypeReadable, deliveryTypeReadable
        )
        // Cash and Card are resolved from string resources; any other payment type, or null,
        // prints notSetDefaultValue.
        var paymentType: String? = paymentTypeLabel + " "
        paymentType += if (content.paymentType != null) {
            when (content.paymentType) {
                Job.PaymentType.Cash -> ApplicationInstance.getContext().getString(R.string.cash_payment_type)
                Job.PaymentType.Card -> ApplicationInstance.getContext().getString(R.string.card_payment_type)
                else -> notSetDefaultValue
            }
        } else {
            notSetDefaultValue
        }
        // Notes are left empty when deliveryDetails is null even if instructions exist, and when
        // instructions are null or empty.
        val deliveryNotes =
            if (content.deliveryDetails == null || content.instructions == null || content.instructions.length == 0) {
                ""
            } else {
                deliveryNotesLabel + " " + content.instructions
            }
        // Prints day-month-year followed by 24-hour hours and minutes, using the device's default
        // locale.
        @SuppressLint("SimpleDateFormat") val timeFormat =
            SimpleDateFormat(FOR_PRINT_DATE_FORMATTER, Locale.getDefault())
        // An empty string when the job has no pickup time.
        val timeDelivery = if (content.pickupTime != null) timeFormat.format(content.pickupTime) else ""
        // A manual print always passes 0; an automatic print passes the saved count, so a setting
        // of 2 gives 2 and a setting of 0 or less gives 0.
        val prints: Int =
            if (!isManualPrint && prefController!!.numberOfAutoPrintReceipts > 0) prefController!!.numberOfAutoPrintReceipts else 0
        val printModel = PrintModel(
            totalPriceLabel,
            subtotalLabel,
            currencyLabel,
            itemsOrderedTitleLabel,
            deliveryPointTitle,
            orderRefLabel,
            customerName,
            customerPhone,
            deliveryAddress,
            collectionType,
            paymentType,
            deliveryFeeLabel,
            taxLabel,
            deliveryRequestTimeLabel,
            timeDelivery,
            deliveryNotes,
            content,
            prints
        )
        bluetoothPrinterManager!!.print(printModel)
    }

    /**
     * The when has no else branch because it covers both DeliveryType values; a new value would
     * have to be added here.
     */
    private fun toReadableString(
        deliveryType: Job.DeliveryType,
        collectionTypeReadable: String,
        deliveryTypeReadable: String
    ): String {
        return when (deliveryType) {
            Job.DeliveryType.Takeaway -> collectionTypeReadable
            Job.DeliveryType.HomeDelivery -> deliveryTypeReadable
        }
    }

    /**
     * Same single-request pattern as getOffer, using mReleaseOfferTask.
     */
    fun releaseOffer(jobId: Int, orderId: Int, asap: Boolean?, pickupTime: Date?) {
        if (mReleaseOfferTask != null) {
            mReleaseOfferTask!!.cancel(true)
        }
        mReleaseOfferTask = ReleaseOffer.performDownload(jobId, orderId, asap, pickupTime)
    }

    @Subscribe
    fun handleReleaseOffer(releaseOffer: ReleaseOffer) {
        when (releaseOffer.state) {
            Tasks.State.SUCCESS -> {
                // The list is updated with the booking and job id carried by the task, then the
                // event reports true.
                itemListController!!.releaseJob(releaseOffer.booking, releaseOffer.jobId)
                EVENT_RELEASE_OFFER_RESPONSE(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_RELEASE_OFFER_RESPONSE(false)
            else -> {}
        }
    }

    private var mReleaseOfferTask: AsyncTask<*, *, *>? = null
    /**
     * No task is kept, so repeated calls run side by side and each produces its own handler call.
     */
    fun rejectJob(jobId: Int) {
        RejectJob.perform(jobId)
    }

    @Subscribe
    fun handleRejectJob(rejectJob: RejectJob) {
        when (rejectJob.state) {
            // A success state still counts as a failure when an error message is present, unless
            // that message contains "200"; the failure event then carries the message.
            Tasks.State.SUCCESS -> if (rejectJob.payload.errorMessage == null || rejectJob.payload.errorMessage.contains(
                    "200"
                )
            ) {
                itemListController!!.rejectJob(rejectJob.jobId)
                EVENT_REJECT_JOB_RESPONSE(true, "")
            } else {
                EVENT_REJECT_JOB_RESPONSE(false, rejectJob.payload.errorMessage)
            }
            // Payload may be null on timeout or failure; a missing or empty message is sent as "".
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> if (rejectJob.payload == null || rejectJob.payload.errorMessage == null || rejectJob.payload.errorMessage.length == 0) {
                EVENT_REJECT_JOB_RESPONSE(false, "")
            } else {
                EVENT_REJECT_JOB_RESPONSE(false, rejectJob.payload.errorMessage)
            }
            else -> {}
        }
    }

    /**
     * Reported through EVENT_CANCEL_BOOKING_RESPONSE rather than a delay-specific event.
     */
    fun delayJob(jobId: Int) {
        DelayJob.performDownload(jobId)
    }

    @Subscribe
    fun handleDelayJob(delayJob: DelayJob) {
        when (delayJob.state) {
            Tasks.State.SUCCESS -> {
                itemListController!!.delayJob(delayJob.job, delayJob.jobId)
                EVENT_CANCEL_BOOKING_RESPONSE(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_CANCEL_BOOKING_RESPONSE(false)
            else -> {}
        }
    }

    fun detachJob(jobId: Int) {
        DetachJob.performDownload(jobId)
    }

    @Subscribe
    fun handleDetachJob(detachJob: DetachJob) {
        when (detachJob.state) {
            Tasks.State.SUCCESS -> {
                // Reported to listeners as EVENT_UNMERGE_JOB_RESPONSE.
                itemListController!!.detachJob(detachJob.booking, detachJob.jobId)
                EVENT_UNMERGE_JOB_RESPONSE(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_UNMERGE_JOB_RESPONSE(false)
            else -> {}
        }
    }

    fun accept(jobId: Int) {
        AcceptJob.perform(jobId)
    }

    @Subscribe
    fun handleAcceptJob(acceptJob: AcceptJob) {
        when (acceptJob.state) {
            Tasks.State.SUCCESS -> {
                itemListController!!.acceptJob(acceptJob.job, acceptJob.jobId)
                EVENT_ACCEPT_JOB_RESPONSE(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_ACCEPT_JOB_RESPONSE(false)
            else -> {}
        }
    }

    /**
     * asap and scheduleTime are passed to the task unchanged; the controller does not check that
     * one of them is set.
     */
    fun acceptAndScheduleJob(jobId: Int, asap: Boolean?, scheduleTime: Date?) {
        AcceptAndScheduleJob.performDownload(jobId, asap, scheduleTime)
    }

    @Subscribe
    fun handleAcceptAndScheduleJob(acceptAndScheduleJob: AcceptAndScheduleJob) {
        when (acceptAndScheduleJob.state) {
            Tasks.State.SUCCESS -> {
                itemListController!!.acceptAndScheduleJob(acceptAndScheduleJob.booking, acceptAndScheduleJob.jobId)
                EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE(true, "")
            }
            // Same message rule as a failed rejection: an empty or missing message becomes "".
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> if (acceptAndScheduleJob.payload == null || acceptAndScheduleJob.payload.errorMessage == null || acceptAndScheduleJob.payload.errorMessage.length == 0) {
                EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE(false, "")
            } else {
                EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE(
                    false,
                    acceptAndScheduleJob.payload.errorMessage
                )
            }
            else -> {}
        }
    }

    fun cancelJob(jobId: Int) {
        CancelJob.performDownload(jobId)
    }

    @Subscribe
    fun handleCancelJob(cancelJob: CancelJob) {
        when (cancelJob.state) {
            Tasks.State.SUCCESS -> {
                // Note the argument order here is job id first, then the job.
                itemListController!!.cancelJob(cancelJob.jobId, cancelJob.job)
                EVENT_CANCEL_JOB_RESPONSE(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_CANCEL_JOB_RESPONSE(false)
            else -> {}
        }
    }

    /**
     * Depends only on the job's source, not on printer state or print settings.
     */
    fun allowPrintReceipt(job: Job): Boolean {
        return job.source.isPrintable
    }

    /**
     * Sends only the job id; the updated job arrives later in handleReadyForCollection.
     */
    fun orderAsReadyCollection(job: Job) {
        ReadyForCollection.perform(job.jobId)
    }

    @Subscribe
    fun handleReadyForCollection(readyForCollection: ReadyForCollection) {
        when (readyForCollection.state) {
            Tasks.State.SUCCESS -> {
                // The list is updated through acceptJob with the job returned by the task.
                itemListController!!.acceptJob(readyForCollection.job, readyForCollection.jobId)
                EVENT_READY_FOR_COLLECTION(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_READY_FOR_COLLECTION(false)
            else -> {}
        }
    }

    fun orderCollected(job: Job) {
        Collected.perform(job.jobId)
    }

    @Subscribe
    fun handleCollected(collected: Collected) {
        when (collected.state) {
            Tasks.State.SUCCESS -> {
                // Only the job id is passed to the list; the event reports true.
                itemListController!!.collected(collected.jobId)
                EVENT_COLLECTED(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_COLLECTED(false)
            else -> {}
        }
    }

    fun unreadyForCollection(job: Job) {
        UnreadyForCollection.perform(job.jobId)
    }

    @Subscribe
    fun handleUnreadyForCollected(unreadyForCollection: UnreadyForCollection) {
        when (unreadyForCollection.state) {
            Tasks.State.SUCCESS -> {
                // The list is updated through delayJob with the returned job, the same path
                // handleDelayJob uses.
                itemListController!!.delayJob(unreadyForCollection.job, unreadyForCollection.jobId)
                EVENT_UNREADY_FOR_COLLECTION(true)
            }
            Tasks.State.TIMEOUT, Tasks.State.FAILED -> EVENT_UNREADY_FOR_COLLECTION(false)
            else -> {}
        }
    }

    companion object {

        /**
         * Day-month-year with 24-hour time, used by printOrder.
         */
        const val FOR_PRINT_DATE_FORMATTER = "dd-MM-yyyy HH:mm"

        @SuppressLint("StaticFieldLeak")
        private var orderController: OrderController? = null
        /**
         * The first call creates the instance, resolves the list controller, printer manager and
         * preferences from Koin, then registers it on Bus so the handlers start receiving task
         * results; later calls return the same instance.
         */
        fun orderController(): OrderController {
            if (orderController == null) {
                orderController = OrderController().apply {
                    itemListController = KoinJavaComponent.get(ItemListController::class.java)
                    bluetoothPrinterManager = KoinJavaComponent.get(IBluetoothPrinterManager::class.java)
                    prefController = KoinJavaComponent.get(PrefsController::class.java)
                    // Registration comes after the fields are set, so no handler can run before
                    // its dependencies exist.
                    Bus.registerSubscriber(this)
                }
            }
            return orderController!!
        }
    }
}
