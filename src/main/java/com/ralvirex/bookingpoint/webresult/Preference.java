/*
 * Binds one named setting. Because value is typed Object, Gson fills it with whatever JSON type
 * arrives, and numbers become Double.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class Preference {
    @SerializedName("Value")
    public Object value;
    @SerializedName("ValueType")
    public String valueType;
    @SerializedName("MimeType")
    public String mimeType;
    @SerializedName("Stage")
    public int stage;
    @SerializedName("Platform")
    public String platform;
    @SerializedName("Name")
    public String name;
}
