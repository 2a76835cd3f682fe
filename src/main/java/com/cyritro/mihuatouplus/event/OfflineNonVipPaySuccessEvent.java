/*
 * Holds nothing; subscribers react solely to this class arriving.
 */
package com.cyritro.mihuatouplus.event;

public class OfflineNonVipPaySuccessEvent {
}
