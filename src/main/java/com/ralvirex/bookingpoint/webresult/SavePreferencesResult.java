/*
 * Adds no fields, so only BaseResult's fields are read.
 */
package com.ralvirex.bookingpoint.webresult;

import java.io.Serializable;

@SuppressWarnings("unused")
public class SavePreferencesResult extends BaseResult implements Serializable {
}
