/*
 * Stand-in for the Bugsee SDK's video capture modes (see Bugsee.java).
 */
package com.bugsee.library.data;

public enum VideoMode {
    V1,
    V2
}
