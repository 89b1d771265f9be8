/*
 * Shows a list of Bluetooth devices as rows, each with the device name or its address, a
 * bond-state label and a mark on the device Printooth reports as its paired printer. The row
 * position is stored in the view tag at bind time and handed to OnItemClick on click. Each bind
 * reads devices, so after replacing the list the adapter must be notified.
 */
package com.ralvirex.bookingpoint.adapters

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.ItemPairDeviceBinding
import com.mazenrashed.printooth.Printooth

class BluetoothScannerAdapter (var devices: List<BluetoothDevice>,var onItemClick:OnItemClick): RecyclerView.Adapter<BluetoothScannerAdapter.DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // Inflated without a parent, so the layout params on the item root are not applied.
        val binding = ItemPairDeviceBinding.inflate(LayoutInflater.from(parent.context))
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.binding.apply {
            // A device with no name shows its hardware address instead.
            if (devices[position].name != null) name.text = devices[position].name
            else name.text = devices[position].address
            // BOND_NONE hides the label. BONDING shows the pairing text and BONDED the paired
            // text.
            pairStatus.visibility =
                if (devices[position].bondState == BluetoothDevice.BOND_NONE) View.INVISIBLE else View.VISIBLE

            pairStatus.text = when (devices[position].bondState) {
                BluetoothDevice.BOND_BONDING -> pairStatus.context.getString(R.string.scanning_scanner_pairing_label)
                BluetoothDevice.BOND_BONDED -> pairStatus.context.getString(R.string.scanning_paired_label)
                else -> ""
            }

            pairedPrinter.visibility =
                if (Printooth.getPairedPrinter()?.address == devices[position].address) View.VISIBLE else View.INVISIBLE
            // The click handler reads this tag back, so it reports the position from the last bind
            // of this row.
            rootView.tag = position
            rootView.setOnClickListener {
                onItemClick.onClick(
                    it.tag as Int
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    interface OnItemClick{
        fun onClick(pos : Int)
    }

    class DeviceViewHolder(
        val binding: ItemPairDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root)


}
