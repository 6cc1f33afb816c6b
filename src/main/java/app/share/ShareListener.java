package app.share;

/**
 * What the share dialog is handed: a listener offers the share targets whose interfaces it
 * implements (WeChatFriendShare, WeChatTimelineShare, SystemShare).
 */
public interface ShareListener {
}
