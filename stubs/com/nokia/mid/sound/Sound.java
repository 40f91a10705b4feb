package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API tone player (com.nokia.mid.sound.Sound). No registry serves that
 * phone API, and this host has no tone device, so this class only keeps the tune, its gain and
 * whether it is playing. It has just the members MGSound calls.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;

    private byte[] data;
    private int gain = 255;
    private boolean playing = false;

    public Sound(byte[] data, int type) {
        if (data == null) {
            throw new NullPointerException();
        }
        if (type != FORMAT_TONE) {
            throw new IllegalArgumentException("Unsupported sound format " + type);
        }
        this.data = data;
    }

    /**
     * The gain runs from 0 to 255; values outside are clamped.
     */
    public void setGain(int gain) {
        if (gain < 0) {
            gain = 0;
        } else if (gain > 255) {
            gain = 255;
        }
        this.gain = gain;
    }

    /**
     * A loop count of 0 means endless; a negative count is refused.
     */
    public void play(int loop) {
        if (loop < 0) {
            throw new IllegalArgumentException("Negative loop count " + loop);
        }
        playing = true;
    }

    public void stop() {
        playing = false;
    }
}
