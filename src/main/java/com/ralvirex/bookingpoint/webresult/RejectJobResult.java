/*
 * Content is a nullable Boolean, and ResponseMessage is stored in errorMessage.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class RejectJobResult extends BaseResult{
    @SerializedName("Content")
    public Boolean content;

    @SerializedName("ResponseMessage")
    public String errorMessage;
}
