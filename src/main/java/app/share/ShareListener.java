package app.share;

/**
 * A page that offers sharing: it implements the interfaces of the targets it offers
 * (WeChatFriendShare, WeChatTimelineShare, SystemShare), and the share dialog lists those.
 */
public interface ShareListener {
}
