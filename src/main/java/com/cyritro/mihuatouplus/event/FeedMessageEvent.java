package com.cyritro.mihuatouplus.event;

/**
 * Carries one boolean flag, fixed at construction and read through isShow.
 */
public class FeedMessageEvent {
    private boolean show;

    public FeedMessageEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
