/*
 * Holds the skill being edited in one shared instance, so several screens can fill it in; it also
 * checks skill names and saves the result. The setters create an empty EditSkill on first use, the
 * getters give an empty string or null when nothing is set, and clear drops the skill. save writes
 * the skill's remote key to the IR device first, then sends the edited skill through SkillApi,
 * reading the shared instance when subscribed.
 */
package skill;

import android.text.TextUtils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.AiSkill;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.bean.EditSkill;
import com.xiaomi.mico.infrared.bean.SkillEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SkillEditor {

    private EditSkill skill;


    private abstract static class InstanceHolder {
        private final static SkillEditor instance = new SkillEditor();

        static SkillEditor getInstance() {
            return instance;
        }
    }

    public static SkillEditor getInstance() {
        return InstanceHolder.getInstance();
    }

    public EditSkill getSkill() {
        return skill;
    }

    public void setSkill(EditSkill skill) {
        this.skill = skill;
    }

    public void setDeviceName(String deviceName) {
        if (skill == null) {
            skill = new EditSkill();
        }
        skill.deviceName = deviceName;
    }


    public String getDeviceName() {
        if (skill != null) {
            return skill.deviceName;
        }

        return "";
    }

    public String getKeyName() {
        if (skill != null) {
            return skill.keyName;
        }
        return "";
    }


    public void setKeyName(String keyName) {
        if (skill == null) {
            skill = new EditSkill();
        }
        skill.keyName = keyName;
    }

    public void setTriggers(List triggers) {
        if (skill == null) {
            skill = new EditSkill();
        }
        skill.triggers = triggers;
    }

    public List getTriggers() {
        if (skill != null) {
            return skill.triggers;
        }
        return null;
    }

    public void clear() {
        skill = null;
    }

    /**
     * Shows a toast and returns false for an empty name or for one longer than 20 characters: a
     * 20-character name passes, a 21-character one fails.
     */
    public static boolean validateName(String skillName) {
        if (TextUtils.isEmpty(skillName)) {
            ToastUtil.showToastResId(R.string.skill_name_null);
            return false;
        } else if (skillName.length() > 20) {
            ToastUtil.showToastResId(R.string.skill_name_too_long);
            return false;
        }
        return true;
    }

    public Observable save(Admin.Mico mico) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {


            @Override
            public void call(Subscriber emitter) {
                // Reads the shared instance at subscription time, so fields set after save is
                // called but before subscription are included.
                SkillEditor editor = SkillEditor.getInstance();
                EditSkill data = editor.getSkill();
                if (data == null) {
                    emitter.onError(new Throwable("Skill is Empty"));
                    return;
                }

                List<IRDevice.InputKey> keys = new ArrayList<>();
                // One key is written to the device did, built from the skill's key id, exec value
                // and key name.
                keys.add(new IRDevice.InputKey(data.keyId, data.execValue, data.keyName));
                IoTManager.getManager().setControllerKeys(data.did, keys, IRDevice.ControllerKeyList.class)
                        .flatMap(irid -> {
                            // Triggers are read only after the key write succeeds.
                            List triggers = editor.getTriggers();
                            return SkillApi.editSkill(new SkillEntity(data.skillId, triggers, data.execValue, data.keyId, data.keyName, data.deviceName), data.did, mico);
                        }).subscribe(editResponse -> {
                            // Success needs a non-null response whose update_status is true; any
                            // other response becomes an error, as does a failure of either
                            // request.
                            if (editResponse != null) {
                                if (((AiSkill.EditResponse) editResponse).update_status) {
                                    emitter.onNext(true);
                                    emitter.onCompleted();
                                    return;
                                }
                            }
                            emitter.onError(new Throwable("Skill update failed"));
                        }, e -> emitter.onError((Throwable) e)
                );
            }
        });
    }


}
