/*
 * Tests Bluetooth pairing and printing under Robolectric. RecordingBluetoothDevice shadows
 * BluetoothDevice and keeps every RFCOMM socket the app opens, so printJob can drain what each
 * socket was sent. pairedDevice sets up one bonded device on the default adapter. scan plays the
 * discovery broadcasts that list that device on the scanning screen. The tests pair from settings
 * and from a job, print receipts to two printer types, and check how PrinterProfileManager picks a
 * type from a name and an address.
 */
package com.ralvirex.bookingpoint

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mazenrashed.printooth.Printooth
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.fragments.JobFragment
import com.ralvirex.bookingpoint.managers.PrinterProfileManager
import com.ralvirex.bookingpoint.managers.PrinterType
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.util.UUID

/** The host's Bluetooth device, keeping each socket the app opens so a test can read what was sent. */
@Implements(BluetoothDevice::class)
class RecordingBluetoothDevice : ShadowBluetoothDevice() {
    companion object {
        /**
         * Shared by every device instance and every test in the process, which is why printJob
         * clears it before printing.
         */
        val sockets = mutableListOf<BluetoothSocket>()
    }

    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
        super.createRfcommSocketToServiceRecord(uuid).also { sockets.add(it) }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingBluetoothDevice::class])
class PrintingTest : AppTest() {

    private val printerAddress = "00:11:22:33:AA:BB"

    private fun pairedDevice(name: String, address: String): BluetoothDevice {
        // The default adapter hands out a device for the address. The device is named, marked
        // bonded, and made the adapter's only bonded device, replacing any earlier set.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
        return device
    }

    /** Prints the to-do job 105 and returns the bytes the printer received. */
    private fun printJob(manual: Boolean): ByteArray {
        RecordingBluetoothDevice.sockets.clear()
        val lists = Bootstrap.service().rootScope.get<ItemListController>(ItemListController::class, null, null)
        // Refreshes the pending and to-do lists and waits for three jobs before job 105 is looked
        // up.
        lists.refreshPendingAndToDoJobs(0)
        waitFor { lists.pendingAndToDoSize == 3 }
        // Each value read by index is a list of jobs. All the lists are flattened and the job with
        // id 105 is taken; first throws if there is none.
        val job = (0 until lists.pendingAndToDoJobs.size()).flatMap { lists.pendingAndToDoJobs.valueAt(it) }.first { (it as Job).jobId == 105 } as Job

        Bootstrap.service().rootScope.get<IBluetoothPrinterManager>(IBluetoothPrinterManager::class, null, null).print(job, manual)

        val received = ByteArrayOutputStream()
        // Done once bytes have come and the printer's socket is closed again.
        waitFor {
            RecordingBluetoothDevice.sockets.isNotEmpty() && RecordingBluetoothDevice.sockets.all { socket ->
                val sink = shadowOf(socket).outputStreamSink
                while (sink.available() > 0) received.write(sink.read())
                received.size() > 0 && !socket.isConnected
            }
        }
        return received.toByteArray()
    }

    /**
     * Decodes the bytes as UTF-8 and counts every window of the text's length that equals it,
     * overlaps included. For example, "aaa" contains "aa" twice.
     */
    private fun ByteArray.count(text: String) = String(this, Charsets.UTF_8).windowed(text.length).count { it == text }

    /** From the pairing dialog, on to scanning, where the host announces a discovery that finds the printer. */
    private fun scan(activity: MainActivity, device: BluetoothDevice): RecyclerView {
        waitFor { destination(activity) == R.id.PrinterPairingDialogFragment }
        navHost(activity).childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.positive).performClick()
        waitFor { destination(activity) == R.id.bluetoothScanningFragment }
        // Broadcasts that discovery started and then that it found the device, as the adapter
        // would during a real scan.
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
        activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        val printers = activity.findViewById<RecyclerView>(R.id.printers)
        waitFor { printers.adapter?.itemCount == 1 }
        // Laying the list out at a fixed size creates its row views, so the caller can click child
        // 0.
        printers.measure(0, 0)
        printers.layout(0, 0, 1000, 1000)
        return printers
    }

    @Test
    fun aPrinterFoundInDiscoveryIsPairedAndShownInSettings() {
        val activity = signedInAtHome()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val device = pairedDevice("Receipt Printer", printerAddress)
        activity.findViewById<View>(R.id.settingsButton).performClick()
        waitFor { destination(activity) == R.id.settingsHostFragment }
        // The printer settings are the pager's second page. The page is set without animation
        // here, and set again after pairing before the printer's name is read.
        activity.findViewById<ViewPager2>(R.id.settingsViewPager).setCurrentItem(1, false)
        waitFor { activity.findViewById<View>(R.id.pairPrinterButton)?.visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.pairPrinterButton).performClick()
        scan(activity, device).getChildAt(0).performClick()

        waitFor { destination(activity) == R.id.settingsHostFragment }
        assertEquals(printerAddress, Printooth.getPairedPrinter()?.address)
        activity.findViewById<ViewPager2>(R.id.settingsViewPager).setCurrentItem(1, false)
        waitFor { activity.findViewById<TextView>(R.id.pairPrinterName)?.text == "Receipt Printer" }

        activity.findViewById<View>(R.id.unpairButton).performClick()
        // Unpairing from settings leaves Printooth with no paired printer.
        assertFalse(Printooth.hasPairedPrinter())
    }

    @Test
    fun pairingOpenedFromAJobReturnsToTheJobByCloseAndByAPairedPrinter() {
        val activity = signedInAtHome()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val device = pairedDevice("Receipt Printer", printerAddress)
        activity.findViewById<View>(R.id.yourOrdersButton).performClick()
        waitFor { destination(activity) == R.id.OrderHomeFragment && activity.findViewById<TextView>(R.id.toDoCountText).text.toString() == "3" }
        navHost(activity).navController.navigate(R.id.action_OrderHomeFragment_to_JobFragment, Bundle().apply { putInt(JobFragment.JOB_ID_PARAM, 105) })
        waitFor { destination(activity) == R.id.JobFragment }

        activity.findViewById<View>(R.id.printButton).performClick()
        scan(activity, device)
        // Closing the scan without choosing a printer still returns to the job screen.
        activity.findViewById<View>(R.id.close_button).performClick()
        waitFor { destination(activity) == R.id.JobFragment }

        activity.findViewById<View>(R.id.printButton).performClick()
        scan(activity, device).getChildAt(0).performClick()
        waitFor { destination(activity) == R.id.JobFragment }
        assertEquals(printerAddress, Printooth.getPairedPrinter()?.address)
    }

    @Test
    fun aGenericPrinterGetsTheReceiptAsManyTimesAsTheSettingSays() {
        signedInAtHome()
        pairedDevice("Receipt Printer", printerAddress)
        // The printer is chosen directly through Printooth here, not through the pairing screens.
        Printooth.setPrinter("Receipt Printer", printerAddress)
        Bootstrap.service().rootScope.get<PrefsController>(PrefsController::class, null, null).numberOfAutoPrintReceipts = 2

        val automatic = printJob(manual = false)
        // With two automatic receipts, the order reference, the item line and the total must each
        // appear twice in the bytes.
        assertEquals(2, automatic.count("ORD-0105"))
        assertEquals(2, automatic.count("1 x SOURDOUGH LOAF"))
        assertEquals(2, automatic.count("Total 6.34"))
    }

    @Test
    fun aSunmiPrinterGetsEscPosFontAndLineFeeds() {
        signedInAtHome()
        pairedDevice("InnerPrinter", "00:11:22:33:44:55")
        Printooth.setPrinter("InnerPrinter", "00:11:22:33:44:55")

        val bytes = printJob(manual = true)

        // A print by hand makes one receipt, whatever the automatic number.
        assertEquals(1, bytes.count("ORD-0105"))
        val text = bytes.toList()
        // The bytes must contain this exact three-byte run, plus at least one 0x0A byte.
        assertTrue(text.windowed(3).contains(listOf<Byte>(0x1B, 0x61, 0x01)))
        assertTrue(text.contains(0x0A.toByte()))
    }

    @Test
    fun thePrinterTypeComesFromItsNameAndAddress() {
        launch()
        assertEquals(PrinterType.STAR_MICRONICS, PrinterProfileManager.getPrinterType("Star Micronics", ""))
        assertEquals(PrinterType.STAR_MICRONICS, PrinterProfileManager.getPrinterType("TSP143IIIBI", "00:00:00:00:00:01"))
        assertEquals(PrinterType.SUNMI, PrinterProfileManager.getPrinterType("InnerPrinter", "00:11:22:33:44:55"))
        // The same name with a different address gives GENERIC, so the SUNMI type depends on the
        // address as well as the name.
        assertEquals(PrinterType.GENERIC, PrinterProfileManager.getPrinterType("InnerPrinter", "00:00:00:00:00:01"))
        assertEquals(PrinterType.GENERIC, PrinterProfileManager.getPrinterType("Receipt Printer", printerAddress))
    }
}
