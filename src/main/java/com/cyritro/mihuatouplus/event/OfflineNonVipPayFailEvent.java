/*
 * Data-free signal type with no fields or methods.
 */
package com.cyritro.mihuatouplus.event;

public class OfflineNonVipPayFailEvent {
}
