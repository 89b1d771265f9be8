/*
 * Binds the numeric JSON strings "1" to "6" to constants that carry the same number through getId.
 * For example, Delivering reads from "5" and returns 5.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public enum OrderStatus {
    @SerializedName("1")
    Cancelled(1),
    @SerializedName("2")
    Incoming(2),
    @SerializedName("3")
    ToDo(3),
    @SerializedName("4")
    Scheduled(4),
    @SerializedName("5")
    Delivering(5),
    @SerializedName("6")
    Completed(6);

    private final int id;

    OrderStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
