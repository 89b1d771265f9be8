/*
 * Part of the Printooth replacement (see Printooth.kt): discovery and pairing through Android's
 * BluetoothAdapter, reported to a DiscoveryCallback while started (onStart to onStop).
 */
package com.mazenrashed.printooth.utilities

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mazenrashed.printooth.data.DiscoveryCallback

@SuppressLint("MissingPermission")
class Bluetooth(private val context: Context) {

    private val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private var discoveryCallback: DiscoveryCallback? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val callback = discoveryCallback ?: return
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            when (intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> callback.onDiscoveryStarted()
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> callback.onDiscoveryFinished()
                BluetoothDevice.ACTION_FOUND -> device?.let { callback.onDeviceFound(it) }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                    val previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                    if (device == null) return
                    when {
                        state == BluetoothDevice.BOND_BONDED -> callback.onDevicePaired(device)
                        state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDED -> callback.onDeviceUnpaired(device)
                        state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING -> callback.onError("Pairing failed")
                    }
                }
            }
        }
    }

    val isEnabled: Boolean
        get() = adapter?.isEnabled == true

    val pairedDevices: List<BluetoothDevice>
        get() = adapter?.bondedDevices?.toList() ?: emptyList()

    fun onStart() {
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        })
    }

    fun onStop() {
        adapter?.cancelDiscovery()
        context.unregisterReceiver(receiver)
    }

    fun enable() {
        adapter?.enable()
    }

    fun startScanning() {
        val adapter = adapter
        if (adapter == null) {
            discoveryCallback?.onError("No Bluetooth")
            return
        }
        if (adapter.isDiscovering) {
            adapter.cancelDiscovery()
        }
        adapter.startDiscovery()
    }

    fun pair(device: BluetoothDevice) {
        device.createBond()
    }

    fun setDiscoveryCallback(discoveryCallback: DiscoveryCallback) {
        this.discoveryCallback = discoveryCallback
    }
}
