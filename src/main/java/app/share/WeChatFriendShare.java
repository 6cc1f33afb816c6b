/*
 * A ShareListener able to share to a WeChat chat.
 */
package app.share;

public interface WeChatFriendShare extends ShareListener {

    void shareToFriend();

}
