/*
 * Holds three compile-time string constants and one endpoint string per server call, each built by
 * passing a group name and an action name to Utility.getUri. The non-const values are computed
 * once, in declaration order, when AppGlobals is first accessed, and do not change afterwards.
 */
package com.ralvirex.bookingpoint.utils

import com.ralvirex.bookingpoint.utils.Utility.getUri

object AppGlobals {

    /**
     * const values are inlined into calling code at compile time, so reading one does not
     * initialise AppGlobals or run any getUri call.
     */
    const val CLIENT_APPLICATION = "BookingPointApp"
    const val HTTP_SCHEME = "https"
    const val TARGET_PATH = "api"

    @JvmField val LOGIN_URL_API:String = getUri("authentication", "Login")
    @JvmField val GET_INCOMING_JOBS: String = getUri("orders", "getIncomingJobs")
    @JvmField val GET_PENDING_AND_TO_DO_JOBS: String = getUri("orders", "getPendingAndToDoJobs")
    @JvmField val GET_COMPLETED_JOBS: String = getUri("orders", "getCompletedJobs")
    @JvmField val GET_CANCELLED_JOBS: String = getUri("orders", "getCancelledJobs")

    @JvmField val GET_SCHEDULED_BOOKING: String = getUri("orders", "getScheduledBookings")
    @JvmField val GET_DISPATCHED_BOOKING: String = getUri("orders", "getDispatchedBookings")

    @JvmField val GET_OFFER_URL_API:String = getUri("orders", "getOffer")
    @JvmField val CONFIRM_OFFER_URL_API:String = getUri("orders", "confirmOffer")
    @JvmField val RELEASE_OFFER_URL_API:String = getUri("orders", "releaseOffer")

    @JvmField val ACCEPT_ORDER_URL_API: String = getUri("orders", "acceptJob")
    @JvmField val ACCEPT_AND_SCHEDULE_ORDER_URL_API: String = getUri("orders", "acceptAndScheduleJob")
    @JvmField val REJECT_JOB_URL_API: String = getUri("orders", "rejectJob")
    @JvmField val CANCEL_JOB_URL_API: String = getUri("orders", "cancelJob")
    @JvmField val DETACH_JOB_URL_API: String = getUri("orders", "detachJob")
    @JvmField val DELAY_JOB_URL_API: String = getUri("orders", "delayJob")

    @JvmField val READY_FOR_COLLECTION_API: String = getUri("orders", "readyForCollection")
    val COLLECTED_API: String = getUri("orders", "collected")
    val UNREADY_FOR_COLLECTION_API: String = getUri("orders", "unreadyForCollection")
    /**
     * DELIVERED_OFF_APP_API and COLLECTED_OFF_APP pass the same group and action to getUri.
     */
    val DELIVERED_OFF_APP_API: String = getUri("orders", "markAsPickedUp")
    val COLLECTED_OFF_APP: String = getUri("orders", "markAsPickedUp")

    @JvmField val GET_CAR_LOCATION_API: String = getUri("address", "getCarLocation")
    @JvmField val GET_CAR_DETAILS_API: String = getUri("address", "getCarDetails")

    @JvmField val GET_APPLICATION_PREFERENCES_API: String = getUri("preferences", "appPreferences")
    @JvmField val GET_PREFERENCES_URL_API: String = getUri("preferences", "bookingPointPreferences")

    @JvmField val CUSTOMER_SEARCH_URL_API: String = getUri("orders", "bookingPointCustomerSearch")
    @JvmField val AUTOCOMPLETE_API: String = getUri("address", "autocomplete")
    @JvmField val ADDRESS_DETAIL_API: String = getUri("address", "getAddressDetails")
    @JvmField val GET_ADDRESS_BY_QUERY_API: String = getUri("address", "getAddressesByQuery")

    @JvmField val FIREBASE_ADD_TOKEN_API :String = getUri("firebase", "addToken")
    @JvmField val FIREBASE_REMOVE_TOKEN_API: String = getUri("firebase", "removeToken")

    @JvmField val ROUTING_API: String = getUri("address", "getRoute")
    val SAVE_PREFERENCES_URL_API: String = getUri("preferences", "updateBookingPoint")
}
