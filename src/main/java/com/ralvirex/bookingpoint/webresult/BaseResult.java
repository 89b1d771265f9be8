/*
 * Status fields shared by the reply types that extend it: ResponseStatus holds one of the string
 * constants, and Error carries a reason and messages. isSuccess accepts SUCCESS or WARNING.
 * responseStatus must be non-null before either check runs.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseResult implements Serializable {
    public static final String FAILURE = "FAILURE";
    public static final String SUCCESS = "SUCCESS";
    public static final String OK = "OK";
    public static final String ERROR = "ERROR";
    public static final String WARNING = "WARNING";

    @SerializedName("ResponseStatus")
    public String responseStatus;

    @SerializedName("Error")
    public Error error;

    public boolean isWarning() {
        return responseStatus.contentEquals(WARNING);
    }

    public boolean isSuccess() {
        return responseStatus.contentEquals(SUCCESS) || isWarning();
    }

    public static class Error {
        @SerializedName("ErrorReason")
        public String errorReason;

        @SerializedName("ErrorMessages")
        public List<String> errorMessages;
    }
}
