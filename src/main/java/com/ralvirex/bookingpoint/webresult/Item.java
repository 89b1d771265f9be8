/*
 * Empty abstract base class with no members to inherit.
 */
package com.ralvirex.bookingpoint.webresult;

public abstract  class Item {
}
