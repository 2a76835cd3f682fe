/*
 * Marker event with no state; receivers match on the class alone.
 */
package com.cyritro.mihuatouplus.event;

public class CollectHairdresserEvent {
}
