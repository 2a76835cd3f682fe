/*
 * Empty event class with no fields; its type is the whole message.
 */
package com.cyritro.mihuatouplus.event;

public class CheckinSuccessEvent {
}
