/*
 * Fieldless event; posting an instance carries nothing beyond its type.
 */
package com.cyritro.mihuatouplus.event;

public class CollectStoreEvent {
}
