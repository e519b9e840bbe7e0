package com.velraria.ballsup.gl;

/**
 * Per-sound record. Name, duration in ms, priority and resource are fixed at construction. soundId
 * stays 0 until loading sets it. The playing, stream, start time and speed fields are set together
 * by markPlaying and cleared together by reset.
 */
public class Sound {
    int resId;
    int soundId;
    boolean playing;
    int streamId;
    long startTime;
    String name;
    int duration;
    int priority;
    float speed;


    @SuppressWarnings("WeakerAccess")
    public Sound(String name, int duration, int priority, int resId) {
        this.name = name;
        this.duration = duration;
        this.priority = priority;
        this.resId = resId;
        soundId = 0;
        playing = false;
        streamId = 0;
        startTime = 0;
        speed = 0;
    }

    public int getResId() {
        return resId;
    }

    public void setSoundId(int id) {
        this.soundId = id;
    }

    @SuppressWarnings("WeakerAccess")
    public int getSoundId() {
        return soundId;
    }

    public void markPlaying(int streamId, long startTime, float speed) {
        this.playing = true;
        this.streamId = streamId;
        this.startTime = startTime;
        this.speed = speed;
    }

    public void reset() {
        this.playing = false;
        this.streamId = 0;
        this.startTime = 0;
        this.speed = 0;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getStreamId() {
        return streamId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Clears only the bookkeeping and does not stop the stream. It fires once more than
     * duration/speed ms have passed since startTime; for example, 500 ms at speed 1.0 clears after
     * 500 ms. A sound not marked playing is left alone.
     */
    public void stopIfExpired(long nowMS) {
        if (isPlaying()) {
            if ((nowMS - startTime) > (long) (duration / speed)) {
               reset();
            }
        }
    }

}
