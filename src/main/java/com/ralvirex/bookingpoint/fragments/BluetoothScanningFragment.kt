/*
 * Lists Bluetooth devices, with paired ones first, and lets the user pick a printer. Clicking a
 * bonded device either searches for Star Micronics ports on a background task or sets the device
 * as the Printooth printer directly. Clicking an unbonded device starts pairing. The discovery
 * callback refills the devices list that the adapter reads, and it handles pair and unpair
 * results. Each successful selection posts EVENT_BLUETOOTH_PAIR and pops back. Scanning starts one
 * second after onStart once location permission is granted, and onStop cancels a pending start.
 */
package com.ralvirex.bookingpoint.fragments

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.assent.Permission
import com.afollestad.assent.runWithPermissions
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.BluetoothScannerAdapter
import com.ralvirex.bookingpoint.databinding.FragmentBluetoothScanningBinding
import com.ralvirex.bookingpoint.events.EVENT_BLUETOOTH_PAIR
import com.ralvirex.bookingpoint.managers.PrinterProfileManager
import com.ralvirex.bookingpoint.managers.PrinterType
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.DiscoveryCallback
import com.mazenrashed.printooth.utilities.Bluetooth
import com.starmicronics.stario.PortInfo
import com.starmicronics.stario.StarIOPort
import com.starmicronics.stario.StarIOPortException

class BluetoothScanningFragment : BaseFragment<FragmentBluetoothScanningBinding>() {
    /**
     * The adapter reads this same list object, so every change here must be followed by
     * notifyDataSetChanged. The discovery callback fills it, and click positions index into it.
     */
    private var devices = arrayListOf<BluetoothDevice>()

    /**
     * Set in onAttach, so it is ready before onViewCreated and onStart use it.
     */
    private lateinit var bluetooth: Bluetooth
    private var adapter: BluetoothScannerAdapter? = null
    private var navController: NavController? = null

    /**
     * Passed as the prefix to the Star port search and cut from each found port name in addItem.
     * Its length, 3, is the number of characters removed.
     */
    private val connectionType: String = "BT:"

    /**
     * Kept so that onDestroy can cancel a Star search that is still running.
     */
    private var searchTask: SearchTask? = null
    /** Holds the delayed scan start, so onStop can take it back. */
    private val scanHandler = Handler()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBluetoothScanningBinding.inflate(inflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bluetooth = Bluetooth(context)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listSetUp()
        navController = NavHostFragment.findNavController(this)
        requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            navController?.popBackStack()
        }
        // Pulling to refresh restarts discovery; onDiscoveryStarted then clears the list and
        // reloads it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            bluetooth.startScanning()
        }
        initDeviceCallback()
    }

    /**
     * Uses requireView, so it must run after the view exists, as it does from onViewCreated.
     */
    private fun listSetUp() {
        adapter = BluetoothScannerAdapter(devices, object : BluetoothScannerAdapter.OnItemClick {
            override fun onClick(pos: Int) {
                val device: BluetoothDevice = devices[pos]
                // Bonded devices are chosen as the printer and unbonded ones are paired. Any other
                // bond state, such as bonding in progress, only refreshes the list.
                if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    if (PrinterProfileManager.getPrinterType(
                            device.name,
                            device.address
                        ) == PrinterType.STAR_MICRONICS
                    ) {
                        // The printer is not set here for Star devices; addItem sets it when the
                        // search task finishes.
                        searchTask = SearchTask(device.address)
                        // Both values are passed, but doInBackground reads only params[0]; the
                        // address reaches addItem through the constructor.
                        searchTask?.execute(connectionType, device.address)
                    } else {
                        //Printooth print receiver
                        Printooth.setPrinter(device.name, device.address)
                        EVENT_BLUETOOTH_PAIR()
                        navController?.popBackStack()
                    }
                } else if (device.bondState == BluetoothDevice.BOND_NONE) {
                    // The pairing result arrives later in onDevicePaired or onError.
                    bluetooth.pair(devices[pos])
                }
                adapter?.notifyDataSetChanged()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.printers).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.printers).layoutManager =
            LinearLayoutManager(requireContext())
    }

    private fun initDeviceCallback() {
        bluetooth.setDiscoveryCallback(object : DiscoveryCallback {
            override fun onDiscoveryStarted() {
                if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout) == null) {
                    return
                }

                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing =
                    true
                // Each discovery restarts the list from the currently paired devices, so devices
                // found afterwards are appended after them.
                devices.clear()
                devices.addAll(bluetooth.pairedDevices)
                adapter?.notifyDataSetChanged()
            }

            override fun onDiscoveryFinished() {
                if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout) == null) {
                    return
                }

                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                    .isRefreshing =
                    false
            }

            override fun onDeviceFound(device: BluetoothDevice) {
                if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout) == null)  {
                    return
                }

                // Skips devices already listed, such as paired devices that discovery reports
                // again.
                if (!devices.contains(device)) {
                    devices.add(device)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onDevicePaired(device: BluetoothDevice) {
                // A null adapter means listSetUp has not run, so the callback does nothing.
                if (adapter == null) return
                // A newly paired device becomes the Printooth printer at once, whatever its
                // printer type.
                Printooth.setPrinter(device.name, device.address)
                Toast.makeText(
                    ApplicationInstance.getContext(),
                    getString(R.string.scanning_device_paired),
                    Toast.LENGTH_SHORT
                ).show()
                adapter?.notifyDataSetChanged()
                EVENT_BLUETOOTH_PAIR()

                navController?.popBackStack()
            }

            override fun onDeviceUnpaired(device: BluetoothDevice) {
                if (adapter == null) return
                Toast.makeText(
                    ApplicationInstance.getContext(),
                    getString(R.string.scanning_device_unpaired),
                    Toast.LENGTH_SHORT
                ).show()

                // The current printer is forgotten only if it is the device that was unpaired. The
                // list is then rescanned.
                val currentPrinter = Printooth.getPairedPrinter()
                if (currentPrinter?.address == device.address) {
                    Printooth.removeCurrentPrinter()
                }
                devices.remove(device)

                adapter?.notifyDataSetChanged()
                EVENT_BLUETOOTH_PAIR()

                bluetooth.startScanning()
            }

            override fun onError(message: String) {
                if (adapter == null) return
                Toast.makeText(
                    ApplicationInstance.getContext(),
                    getString(R.string.scanning_device_error_on_pair),
                    Toast.LENGTH_SHORT
                ).show()
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Set once permission is granted in onStart and never cleared, so onStop calls
     * bluetooth.onStop only after some onStart has started it.
     */
    internal var registeredService = false

    /**
     * Called from SearchTask.onPostExecute once per found port, and each call sets the printer and
     * pops back. For example, the port name "BT:Printer" becomes "Printer" after substring(3) and
     * is stored with the bonded device's address.
     */
    fun addItem(info: PortInfo, address: String) {
        val item = info.getPortName()
        // Strip the connection type prefix from the port name
        val portName = item.substring(connectionType.length)

        Printooth.setPrinter(portName, address)
        finishAddingStarPrinter()
    }

    private fun finishAddingStarPrinter() {
        EVENT_BLUETOOTH_PAIR()
        navController?.popBackStack()
    }

    override fun onStart() {
        super.onStart()
        runWithPermissions(Permission.ACCESS_FINE_LOCATION) {
            registeredService = true
            bluetooth.onStart()

            if (!bluetooth.isEnabled) {
                bluetooth.enable()
            }
            // Discovery starts 1000 ms later; onStop removes this callback if the screen stops
            // first.
            scanHandler.postDelayed({ bluetooth.startScanning() }, 1000)
        }
    }

    override fun onStop() {
        super.onStop()
        // A scan not yet started is not started after the screen stops; onStart posts it again.
        scanHandler.removeCallbacksAndMessages(null)
        if (registeredService) {
            bluetooth.onStop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling with true means onPostExecute is not called, so addItem does not run on a
        // destroyed fragment.
        searchTask?.cancel(true)
        searchTask = null
    }

    /**
     * Searches Star ports off the main thread, then passes each result to addItem on the main
     * thread with the address given to the constructor.
     */
    private inner class SearchTask(address: String) : AsyncTask<String, Void, Void>() {
        private var mPortList: List<PortInfo>? = null
        private var address = ""

        init {
            this.address = address
        }

        override fun onPostExecute(result: Void?) {
            // The list is null only if doInBackground did not set it. An empty list adds nothing.
            mPortList?.let {
                for (portInfo in mPortList!!) {
                    addItem(portInfo, address)
                }
            }
        }

        override fun doInBackground(vararg params: String): Void? {
            // params[0] is the connection type prefix
            mPortList = try {
                // The search receives only the prefix, so its results are not limited to the
                // clicked device; each port found is later saved with the clicked address.
                StarIOPort.searchPrinter(params[0], ApplicationInstance.getContext())
            } catch (e: StarIOPortException) {
                // A failed search yields an empty list, so onPostExecute adds nothing and the
                // screen stays open.
                ArrayList()
            }
            return null
        }
    }
}
