/*
 * Empty event class; its type is all it conveys.
 */
package com.cyritro.mihuatouplus.event;

public class OnPhoneBindEvent {
}
