/*
 * Declares an empty class with no fields or methods.
 */
package com.elvitra.info;

public class Info_bookingtime {
}
