/*
 * Searches for a customer by phone number and country code id. performDownload stores both values
 * in one Bundle that it passes as the request body and as parameters. getCountryId later reads the
 * country code back from parameters, so a result can be tied to the country it was searched in.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.CustomerSearchResult;
import com.google.gson.annotations.SerializedName;

public class CustomerSearch extends BaseClass{

    @SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
    private class MetaData {
        private static final String PHONE_NUMBER = "phoneNumber",
                COUNTRY_ID = "countryCodeId";
    }

    public static AsyncTask performDownload(String phoneNumber, String countryCodeId){
        Bundle data = new Bundle();
        data.putString(CustomerSearch.MetaData.PHONE_NUMBER, phoneNumber);
        data.putString(CustomerSearch.MetaData.COUNTRY_ID, countryCodeId);

        return new Tasks.Builder<>(CustomerSearch.class)
                .setBody(data)
                .setParameters(data)
                .setUrl(AppGlobals.CUSTOMER_SEARCH_URL_API)
                .setDelay(500)
                .execute();
    }

    /**
     * Bundle.getString gives null when the key is absent.
     */
    public String getCountryId(){

        return parameters.getString(MetaData.COUNTRY_ID);

    }

    @SerializedName("Response")
    public CustomerSearchResult payload;

    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.isSuccess();
    }
}
