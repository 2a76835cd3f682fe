/*
 * Event type without data; only its class reaches subscribers as information.
 */
package com.cyritro.mihuatouplus.event;

public class CommentConfirmEvent {
}
