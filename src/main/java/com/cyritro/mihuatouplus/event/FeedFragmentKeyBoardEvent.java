/*
 * Carries an int state meant to be one of the UP (0) or DOWN (1) constants; nothing checks the
 * value.
 */
package com.cyritro.mihuatouplus.event;

public class FeedFragmentKeyBoardEvent {

    public static final int UP = 0;
    public static final int DOWN = 1;

    private int state;

    public FeedFragmentKeyBoardEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
