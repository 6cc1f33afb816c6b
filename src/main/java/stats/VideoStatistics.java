/*
 * Each setter overwrites one field, so a new measurement replaces the last one, and a figure that
 * was never set stays at zero. The figures sit in their own fields and are set one by one, in any
 * order.
 */
package stats;

/** The media figures of one remote user in a call, as the engine last measured them. */
public class VideoStatistics {
    /**
     * A long, unlike the other figures, which are ints.
     */
    private long userId;
    private int width;
    private int height;
    private int frameRate;
    private int videoBitrate;
    private int audioSampleRate;
    private int audioBitrate;

    /**
     * Setters store the value as given: nothing checks for a range, or for a negative or zero
     * value.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }
}
