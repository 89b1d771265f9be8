/*
 * Reads a login response: a Content object holding a token, plus a ResponseMessage string, beside
 * BaseResult's fields.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class LoginResult extends BaseResult {
    @SerializedName("Content")
    public Content content;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    public static class Content {
        @SerializedName("Token")
        public String token;
    }
}
