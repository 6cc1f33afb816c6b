/*
 * Callbacks for a received pack URL and for mapping messages to strings.
 */
package com.xiaomi.mimc.listener;

import com.xiaomi.mimc.MIMCMessage;

import java.util.List;

public interface PackListener {
    void onPackReceived(String url);

    List<String> onFilterPack(List<MIMCMessage> messages);
}
