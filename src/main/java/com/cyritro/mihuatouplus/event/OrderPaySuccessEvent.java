/*
 * No members at all; an instance serves purely as a typed notice.
 */
package com.cyritro.mihuatouplus.event;

public class OrderPaySuccessEvent {

}
