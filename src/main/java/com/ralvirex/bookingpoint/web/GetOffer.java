/*
 * Requests a price offer for a destination address, sending the address, a pay-by-link flag and
 * the current time as the pickup time. Only a body is set, so no parameters are kept for later
 * getters; the request uses the long timeout and has retry turned off. isSuccess requires payload,
 * content, a non-null price and the payload's success flag.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.utils.Utility;
import com.ralvirex.bookingpoint.webresult.DestinationAddress;
import com.ralvirex.bookingpoint.webresult.GetOfferResult;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class GetOffer extends BaseClass {

    @SerializedName("Response")
    public GetOfferResult payload;


    private static class MetaData {
        private final static String PICKUP_TIME = "pickupTime";
        private final static String DESTINATION_ADDRESS = "destinationAddress";
        private final static String PAY_BY_LINK = "payByLink";
    }


    public static AsyncTask performDownload(DestinationAddress dest, boolean payByLink) {
        Bundle value = new Bundle();
        value.putSerializable(MetaData.DESTINATION_ADDRESS, dest);
        value.putBoolean(MetaData.PAY_BY_LINK, payByLink);
        // The pickup time is taken when the request is built and is formatted by
        // Utility.formatServerDate.
        value.putString(MetaData.PICKUP_TIME, Utility.formatServerDate(Calendar.getInstance().getTime()));

        return new Tasks.Builder<>(GetOffer.class)
                .setBody(value)
                .setRetry(false)
                .setTimeout(TaskClientBuilder.Timeout.LONG)
                .setUrl(AppGlobals.GET_OFFER_URL_API)
                .execute();
    }

    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.content.getPrice() != null && payload.isSuccess();
    }
}
