/*
 * Starts address and customer lookups as background tasks and turns their results into app events.
 * Each start method cancels the earlier task of its kind before launching a new one. The finished
 * task object comes back over the Bus to the matching @Subscribe handler. That handler posts an
 * event only when the task's state is SUCCESS. Registering in init lets an instance receive
 * results as soon as it is built.
 */
package com.ralvirex.bookingpoint.controllers

import android.os.AsyncTask

import com.ralvirex.bookingpoint.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.bookingpoint.events.EVENT_CUSTOMER_SEARCH_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GOOGLE_PLACE_LOOKUP_RESULT
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.web.AutocompleteLookup
import com.ralvirex.bookingpoint.web.CustomerSearch
import com.ralvirex.bookingpoint.web.GetAddressByQuery
import com.ralvirex.bookingpoint.web.GooglePlaceLookup
import com.ralvirex.bookingpoint.webresult.AutocompleteAddress
import com.google.android.gms.maps.model.LatLng

import org.greenrobot.eventbus.Subscribe

class AddressController {
    /**
     * Resolved lazily from the bootstrap scope; its country code narrows autocomplete lookups.
     */
    val prefsController: PrefsController by Bootstrap.service().rootScope.inject()


    private var mPlacesLookupTask: AsyncTask<*, *, *>? = null
    private var mAutocompleteLookup: AsyncTask<*, *, *>? = null
    private var mCustomerSearchTask: AsyncTask<*, *, *>? = null
    private var mGetAddressesByQueryTask: AsyncTask<*, *, *>? = null

    init {
        Bus.registerSubscriber(this)
    }

    fun autocompleteLookup(searchTerm: String?, location: LatLng?) {
        // Cancels the pending autocomplete task before starting another, so the field always
        // refers to the newest search.
        if (mAutocompleteLookup != null)
            mAutocompleteLookup!!.cancel(true)

        mAutocompleteLookup = AutocompleteLookup.performDownload(searchTerm, location, prefsController.countryCode)
    }

    @Subscribe
    fun handleAutocompleteLookup(autocompleteLookup: AutocompleteLookup) {
        // Any other state posts nothing, so listeners see only successful payloads.
        if (autocompleteLookup.state == Tasks.State.SUCCESS) {
            val addresses = autocompleteLookup.payload.content
            EVENT_AUTOCOMPLETE_AVAILABLE(addresses)
        }
    }

    fun googlePlacesLookup(placesAddress: AutocompleteAddress?) {
        if (mPlacesLookupTask != null)
            mPlacesLookupTask!!.cancel(true)

        mPlacesLookupTask = GooglePlaceLookup.performDownload(placesAddress)
    }

    @Subscribe
    fun handleGooglePlaceLookup(googlePlaceLookup: GooglePlaceLookup) {
        if (googlePlaceLookup.state == Tasks.State.SUCCESS) {
            val place = googlePlaceLookup.payload.content
            // Copies the structured format kept on the task onto the place before publishing, so
            // listeners receive both together.
            place.mStructuredFormat = googlePlaceLookup.structuredFormat
            EVENT_GOOGLE_PLACE_LOOKUP_RESULT(place)
        }
    }

    fun getAddressByQuery(queryAddress: String?, latLng: LatLng?) {
        // Without a location no query is sent, and any earlier query task is left running.
        if (latLng != null) {
            if (mGetAddressesByQueryTask != null)
                mGetAddressesByQueryTask!!.cancel(true)

            mGetAddressesByQueryTask = GetAddressByQuery.performDownload(queryAddress, latLng)
        }
    }

    @Subscribe
    fun handleGetAddressByQuery(getAddressByQuery: GetAddressByQuery) {
        if (getAddressByQuery.state == Tasks.State.SUCCESS) {
            EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(getAddressByQuery.payload.content)
        }
    }

    fun customerSearch(phoneNo: String?, countryId: String?) {
        if (mCustomerSearchTask != null) mCustomerSearchTask!!.cancel(true)

        mCustomerSearchTask = CustomerSearch.performDownload(phoneNo, countryId)
    }

    @Subscribe
    fun handleCustomerSearch(customerSearch: CustomerSearch) {
        if (customerSearch.state == Tasks.State.SUCCESS) {
            for (customer in customerSearch.payload.content) {
                // Customers returned without a country take the country the search was made with,
                // so listeners get it filled where the response left it out.
                if (customer.countryId == null) {
                    customer.countryId = customerSearch.countryId
                }
            }

            EVENT_CUSTOMER_SEARCH_RESPONSE(customerSearch.payload.content)
        }

    }
}
