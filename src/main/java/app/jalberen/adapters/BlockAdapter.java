package app.jalberen.adapters;

import android.content.Context;

import com.xiaomi.mico.music.jalberen.adpter.PatchWallAdapter;

/**
 * The wall of a block page (rights, stories, audiobooks ... of one key) for the page's device: a
 * K03 page opens panel links and block details for that device.
 */
public class BlockAdapter extends PatchWallAdapter {
    private final String blockKey;
    private final String pageDeviceId;
    private final boolean isK03;

    public BlockAdapter(Context context, String blockType, String blockKey, String pageDeviceId, boolean isK03) {
        super(context, blockType);
        this.blockKey = blockKey;
        this.pageDeviceId = pageDeviceId;
        this.isK03 = isK03;
    }

    @Override
    protected String getTabType() {
        return blockKey;
    }

    @Override
    protected String getPageDeviceId() {
        return isK03 ? pageDeviceId : null;
    }
}
