/*
 * Sends an offer confirmation with the customer's name, phone number, country code id, order
 * number, instructions and shopping amount, and holds the parsed reply. performDownload packs the
 * seven strings into a Bundle under the MetaData keys and hands it to Tasks.Builder as the request
 * body. The reply is deserialized into payload, and isSuccess tells whether it arrived with
 * content and a successful status.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.ConfirmOfferResult;
import com.google.gson.annotations.SerializedName;

public class ConfirmOffer extends BaseClass{

    /**
     * Keys under which each request field is stored in the body Bundle.
     */
    @SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
    private class MetaData {
        private static final String OFFER_ID = "offerId",
                FULL_NAME = "fullName",
                PHONE_NUMBER = "phoneNumber",
                COUNTRY_ID = "countryCodeId",
                ORDER_NUMBER = "orderNumber",
                INSTRUCTIONS = "instructions",
                SHOPPING_AMOUNT = "shoppingAmount";
    }

    /**
     * Gson fills this from the JSON member named Response.
     */
    @SerializedName("Response")
    public ConfirmOfferResult payload;

    public static AsyncTask performDownload(String offerId,
                                            String fullName,
                                            String phoneNumber,
                                            String countryCodeId,
                                            String orderNumber,
                                            String instructions,
                                            String shoppingAmount){
        Bundle data = new Bundle();
        data.putString(MetaData.OFFER_ID, offerId);
        data.putString(MetaData.FULL_NAME, fullName);
        data.putString(MetaData.PHONE_NUMBER, phoneNumber);
        data.putString(MetaData.COUNTRY_ID, countryCodeId);
        data.putString(MetaData.ORDER_NUMBER, orderNumber);
        data.putString(MetaData.INSTRUCTIONS, instructions);
        data.putString(MetaData.SHOPPING_AMOUNT, shoppingAmount);

        // Built with setRetry(false) and Timeout.LONG, with the Bundle set as body only.
        return new Tasks.Builder<>(ConfirmOffer.class)
                .setBody(data)
                .setUrl(AppGlobals.CONFIRM_OFFER_URL_API)
                .setRetry(false)
                .setTimeout(TaskClientBuilder.Timeout.LONG).execute();
    }

    /**
     * A missing payload or content counts as failure before payload.isSuccess is consulted.
     */
    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.isSuccess();
    }
}
