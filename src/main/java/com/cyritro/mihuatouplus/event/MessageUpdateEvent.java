/*
 * Empty marker class; nothing but its type is delivered.
 */
package com.cyritro.mihuatouplus.event;

public class MessageUpdateEvent {
}
