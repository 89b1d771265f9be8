/*
 * Shows the web page named by the URL_PARAM argument inside a WebView, with a back control that
 * pops the navigation stack.
 */
package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.databinding.FragmentHelpBinding

/**
 * The argument key under which callers must put the page URL.
 */
const val URL_PARAM = "url"

/**
 * A help page: the web page at the URL_PARAM argument, with a back card.
 */
class HelpFragment : BaseFragment<FragmentHelpBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHelpBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to another app.
        binding.helpWebView.webViewClient = WebViewClient()
        // With no URL argument, the method returns here, so the page stays blank and the back
        // listener below is never set.
        binding.helpWebView.loadUrl(requireArguments().getString(URL_PARAM) ?: return)
        binding.helpPageBack.setOnClickListener { NavHostFragment.findNavController(this).popBackStack() }
    }
}
