/*
 * Fieldless signal type; nothing beyond the class is delivered.
 */
package com.cyritro.mihuatouplus.event;

public class DisplayStoreListEvent {
}
