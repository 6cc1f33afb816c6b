package audio;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.setting.SoundEffectActivity;

import menu.BaseMainMenu;

/**
 * The speaker's sound effects (DTS modes): offered on speakers with DTS, it opens their page,
 * except while the speaker plays in surround sound.
 */
public class SoundEffectMenuItem extends BaseMainMenu {
    public SoundEffectMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return R.drawable.main_menu_sound_effect;
    }

    @Override
    public int getIconRes() {
        return R.string.setting_sound_effect_title;
    }

    @Override
    public boolean isSelectable() {
        return mico.hasCapability(MicoCapability.DTS_SOUND_EFFECT);
    }

    @Override
    public void show(Context ctx) {
        if (MicoManager.getInstance().isDeviceInSurroundSound(mico.deviceID)) {
            return;
        }
        ctx.startActivity(new Intent(ctx, SoundEffectActivity.class));
    }
}
