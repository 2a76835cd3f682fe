/*
 * Fieldless event class whose type alone carries the meaning.
 */
package com.cyritro.mihuatouplus.event;

public class LoginSuccessEvent {
}
