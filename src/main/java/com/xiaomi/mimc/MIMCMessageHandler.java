package com.xiaomi.mimc;

import java.util.List;

/**
 * 消息接收
 */ 

public interface MIMCMessageHandler {

    /**
     * 处理消息
     */
    boolean handleMessage(List<MIMCMessage> packets);
    
    /**
     * 处理群消息
     */
    boolean handleGroupMessage(List<MIMCGroupMessage> packets);

    /**
     * 处理无限群消息
     */
    boolean handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets);

    /**
     * 处理发送服务器ack, 消息发送到服务器后的确认信息
     */
    void handleServerAck(MIMCServerAck serverAck);

    /**
     * 在线消息的服务端确认
     */
    void handleOnlineMessageAck(MIMCOnlineMessageAck onlineMessageAck);

    /**
     * 处理在线消息及状态
     */
    void handleOnlineMessage(MIMCMessage packet);

    /**
     * 处理发送消息超时
     */
    void handleSendMessageTimeout(MIMCMessage packet);

    /**
     * 处理发送普通群消息超时
     */
    void handleSendGroupMessageTimeout(MIMCGroupMessage packet);

    /**
     * 处理发送无限群消息超时
     */
    void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage packet);

    /**
     * 处理拉取消息通知
     */
    boolean onPullNotification();
}
