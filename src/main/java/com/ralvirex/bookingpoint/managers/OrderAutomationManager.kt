/*
 * Applies the saved auto-accept, auto-book and auto-print preferences to an incoming job, at most
 * once per job id. The controllers and the printer manager are injected by delegate from the root
 * scope of Bootstrap. The object registers itself on the Bus when it is first initialised. A job
 * is first accepted, scheduled or listed, and only then printed.
 */
package com.ralvirex.bookingpoint.managers

import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.Job

object OrderAutomationManager {

    init {
        Bus.registerSubscriber(this)
    }

    val orderController: OrderController
        by Bootstrap.service().rootScope.inject()

    val prefsController: PrefsController by Bootstrap.service().rootScope.inject()

    val itemListController: ItemListController by Bootstrap.service().rootScope.inject()

    private val bluetoothManager: IBluetoothPrinterManager by Bootstrap.service().rootScope.inject()


    /**
     * Holds the ids of jobs already processed. Ids are added and never removed, so a second call
     * for the same job returns at once, whatever fromIncoming says.
     */
    private var listOfAutoHandledJobs = mutableListOf<Int>()


    fun handleAutoRulesOnIncomingJob(job: Job, fromIncoming: Boolean) {
        if(listOfAutoHandledJobs.contains(job.jobId)) return
        listOfAutoHandledJobs.add(job.jobId)

        // Branch order matters here. With autoAccept and autoBookOrder both on, a Delivery job is
        // accepted and scheduled in one call. A Takeaway job drops to the next branch and is only
        // accepted.
        if (prefsController.autoAccept && prefsController.autoBookOrder && job.deliveryType != Job.DeliveryType.Takeaway) {
            orderController.acceptAndScheduleJob(job.jobId, null, null)
        } else if (prefsController.autoAccept) {
            // The job is added to the item list only when it did not come from the incoming path,
            // and before it is accepted.
            if(!fromIncoming) itemListController.newIncomingJob(job)
            orderController.accept(job.jobId)
        } else if(!fromIncoming){
            itemListController.newIncomingJob(job)
        }


        // This runs after whichever branch ran above. Printing also needs autoAccept, so a job
        // that was only listed is never printed here.
        if (prefsController.autoAccept && orderController.allowPrintReceipt(job) && prefsController.autoPrintReceipts) {
            // auto print is on!

            bluetoothManager.print(job, isManualPrint = false)
        }
    }


}
