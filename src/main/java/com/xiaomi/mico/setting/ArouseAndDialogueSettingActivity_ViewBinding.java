/*
 * Binds the activity's view fields to views in a source layout and clears them again. The
 * constructor looks up each view by ID, with a type check where the field is a TextView or
 * SwitchCustomWidth. unbind nulls the same fields and drops the target.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;

public class ArouseAndDialogueSettingActivity_ViewBinding implements Unbinder {
    private ArouseAndDialogueSettingActivity target;

    /**
     * findRequiredView and findRequiredViewAsType throw when an ID is missing or a view has the
     * wrong type, so a layout without any of these views fails at bind time.
     */
    public ArouseAndDialogueSettingActivity_ViewBinding(ArouseAndDialogueSettingActivity target, View source) {
        this.target = target;

        target.conversation = Utils.findRequiredView(source, R.id.conversation, "field 'conversation'");
        target.arouseMode = Utils.findRequiredView(source, R.id.arouse_mode, "field 'arouseMode'");
        target.arouseResponse = Utils.findRequiredView(source, R.id.arouse_response, "field 'arouseResponse'");
        target.arouseResponseDes = Utils.findRequiredViewAsType(source, R.id.arouse_response_des, "field 'arouseResponseDes'", TextView.class);
        target.conversationSwitcher = Utils.findRequiredViewAsType(source, R.id.conversation_switcher, "field 'conversationSwitcher'", SwitchCustomWidth.class);
        target.arouseModeSwitcher = Utils.findRequiredViewAsType(source, R.id.arouse_mode_switcher, "field 'arouseModeSwitcher'", SwitchCustomWidth.class);
        target.arouseResponseSwitcher = Utils.findRequiredViewAsType(source, R.id.arouse_response_switcher, "field 'arouseResponseSwitcher'", SwitchCustomWidth.class);
        target.conversationLine = Utils.findRequiredView(source, R.id.conversation_line, "field 'conversationLine'");
        target.arouseModeLine = Utils.findRequiredView(source, R.id.arouse_mode_line, "field 'arouseModeLine'");
        target.arouseResponseLine = Utils.findRequiredView(source, R.id.arouse_response_line, "field 'arouseResponseLine'");
        target.txContinuousConversationDesc = Utils.findRequiredViewAsType(source, R.id.txContinuousConversationDesc, "field 'txContinuousConversationDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        ArouseAndDialogueSettingActivity target = this.target;
        // A second call throws because the first call cleared target.
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversation = null;
        target.arouseMode = null;
        target.arouseResponse = null;
        target.arouseResponseDes = null;
        target.conversationSwitcher = null;
        target.arouseModeSwitcher = null;
        target.arouseResponseSwitcher = null;
        target.conversationLine = null;
        target.arouseModeLine = null;
        target.arouseResponseLine = null;
        target.txContinuousConversationDesc = null;
    }
}
