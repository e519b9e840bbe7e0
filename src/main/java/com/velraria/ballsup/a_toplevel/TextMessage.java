package com.velraria.ballsup.a_toplevel;

/**
 * A queued text overlay: the string resource to show and how long to show it (ms).
 */
public class TextMessage {

    private final int textId;
    private final long duration;

    public TextMessage(int textId, long duration) {
        this.textId = textId;
        this.duration = duration;
    }

    public int getTextId() {
        return textId;
    }

    public long getDuration() {
        return duration;
    }
}
