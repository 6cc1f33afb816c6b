/*
 * A ShareListener able to share to the WeChat timeline.
 */
package app.share;

public interface WeChatTimelineShare extends ShareListener {

    void shareToTimeline();

}
