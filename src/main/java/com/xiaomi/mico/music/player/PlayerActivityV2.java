package com.xiaomi.mico.music.player;

import android.os.Bundle;

import com.xiaomi.mico.base.BaseActivity;

/**
 * The player page's earlier screen: it hands over to the current player page (PlayerActivityV3)
 * and closes.
 */
public class PlayerActivityV2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerActivityV3.start(this, "");
        finish();
    }
}
