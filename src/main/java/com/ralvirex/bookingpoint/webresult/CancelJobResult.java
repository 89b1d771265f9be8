/*
 * Reply whose Content is one Job, alongside the inherited status and Error.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class CancelJobResult extends BaseResult {
        @SerializedName("Content")
        public Job content;
    }
