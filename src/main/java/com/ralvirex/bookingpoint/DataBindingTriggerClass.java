/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvirex.bookingpoint;

public class DataBindingTriggerClass {
}
