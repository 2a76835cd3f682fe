/*
 * Holds no fields, so an instance signals only by its class.
 */
package com.cyritro.mihuatouplus.event;

public class BookingDateConfirmEvent {
}
