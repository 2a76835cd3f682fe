/*
 * Empty event with no members; its type alone tells subscribers what happened.
 */
package com.cyritro.mihuatouplus.event;

public class EditMemberInfoEvent {
}
