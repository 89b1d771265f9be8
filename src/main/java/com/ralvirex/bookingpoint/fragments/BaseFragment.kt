/*
 * Gives view-binding fragments a shared lifecycle: the screen is reported and the fragment joins
 * the Bus when its view is created, and the binding is dropped and the fragment leaves the Bus
 * when the view is destroyed.
 */
package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.utils.Bus

open class BaseFragment<T : ViewBinding> : Fragment() {
    protected var _binding: T? = null
    /**
     * Throws if it is read before a subclass sets _binding in onCreateView, or after onDestroyView
     * clears it.
     */
    protected val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen(javaClass.simpleName, activity)
        Bus.registerSubscriber(this)
    }

    override fun onDestroyView() {
        _binding = null
        Bus.unregisterSubscriber(this)
        super.onDestroyView()
    }
}
