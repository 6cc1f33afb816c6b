package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;

/**
 * The items of a block on the children's wall, reported under the channel they were shown in.
 */
public class KidsBlockAdapter extends BlockItemAdapter {
    private final String channelId;
    private final String channelName;

    public KidsBlockAdapter(Context context, String blockType, String channelId, String channelName) {
        super(context);
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    protected String getCardTitle() {
        return channelName;
    }

    @Override
    protected String getFromSource() {
        return channelId;
    }
}
