/*
 * Runs one learning session for a single remote-control key. It asks the device to enter learning
 * mode for keyId, then polls once a second for a captured IR code until a matching code arrives or
 * 65 s pass. A captured code is written to a controller: an existing one when editing or in
 * one-step match, otherwise a controller created first. When categoryId is 0, a skill is then
 * created or edited. The session ends by showing the finish fragment and setting the activity
 * result. The flags learnDone and shouldResumeTimer tie the timer to the lifecycle, and every
 * asynchronous callback first checks that the fragment is still attached.
 */
package app.infrared.ui2;

import logging.Logger;
import logging.Logs;

import skill.SkillApi;
import skill.SkillEditor;
import skill.DeviceUtils;

import schedulers.RxSchedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.model.AiSkill;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.IRDevice.Controller;
import com.xiaomi.mico.api.model.IRDevice.ControllerKeyList;
import com.xiaomi.mico.api.model.IRDevice.InputKey;
import com.xiaomi.mico.api.model.IRDevice.RPCIRRead;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.activity.IRDeviceLearnActivity;
import com.xiaomi.mico.infrared.bean.SkillEntity;
import com.xiaomi.mico.infrared.fragment.IRDeviceFinishFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;

/**
 * 遥控器按键示范
 */
public class IRDeviceLearnFragment extends BaseFragment {
    /**
     * Total polling window of 65,000 ms. With FAKE_INTERVAL at 1000 ms, onTick fires about once a
     * second, so one window issues at most about 65 read requests before onFinish gives up.
     */
    private static final int FAKE_TIMEOUT = 65 * 1000;
    private static final int FAKE_INTERVAL = 1000;
    /**
     * Argument keys for newInstance. EXTRA_KEY_ID and EXTRA_CONTROLLER_ID are also reused as
     * extras of the result Intent in finishWithResult.
     */
    public static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME";
    public static final String EXTRA_KEY_ID = "EXTRA_KEY_ID";
    public static final String EXTRA_KEY_NAME = "EXTRA_KEY_NAME";
    public static final String EXTRA_KEY_IMAGE_URL = "EXTRA_KEY_IMAGE_URL";
    public static final String EXTRA_CONTROLLER_ID = "EXTRA_CONTROLLER_ID";
    public static final String EXTRA_SKILL_ID = "EXTRA_SKILL_ID";
    public static final String EXTRA_IS_ONE_STEP_MATCH = "EXTRA_IS_ONE_STEP_MATCH";
    private TextView titleView;
    private ImageView iconView;

    /**
     * Passed to addController. A value of 0 sends onSetControllerKeySucceed down the skill path;
     * any other value goes straight to the finish screen.
     */
    private long categoryId;
    private String categoryName;
    /**
     * Sent with every learn, read and stop request, and compared with the key the device reports.
     * It is replaced by the id the server returns once the key is stored.
     */
    private long keyId;
    private String keyName;
    private String keyImageUrl;
    /**
     * Empty means a controller is created after learning. Non-empty marks edit mode and is the
     * target of setControllerKeys.
     */
    private String controllerId;

    /**
     * Non-empty means editSkills updates this skill. Otherwise a new skill is created, and its
     * returned id is stored here.
     */
    private String skillId;
    private boolean isOneStepMatch;
    /**
     * The learned code, set once from the read response and then used by setControllerKey and both
     * skill entities.
     */
    private String irCode;
    /**
     * Set when a code is captured or the view is destroyed, so any remaining timer ticks stop
     * issuing reads.
     */
    private boolean learnDone;
    /**
     * Becomes true only after the device accepts learning mode. This lets onResume restart polling
     * that onPause cancelled.
     */
    private boolean shouldResumeTimer;
    /**
     * Derived in onCreateView from non-empty controllerId and skillId; each switches a later step
     * from create to update.
     */
    private boolean isEditController;
    private boolean isEditSkill;

    /**
     * Stores every parameter in the argument bundle so it survives fragment re-creation;
     * onCreateView reads each one back.
     */
    public static IRDeviceLearnFragment newInstance(
        long categoryId,
        String categoryName,
        long keyId,
        String keyName,
        String keyImageUrl, String controllerId, String skillId, boolean isOneStepMatch
    ) {
        IRDeviceLearnFragment instance = new IRDeviceLearnFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CATEGORY_ID, categoryId);
        bundle.putString(EXTRA_CATEGORY_NAME, categoryName);
        bundle.putLong(EXTRA_KEY_ID, keyId);
        bundle.putString(EXTRA_KEY_NAME, keyName);
        bundle.putString(EXTRA_KEY_IMAGE_URL, keyImageUrl);
        bundle.putString(EXTRA_CONTROLLER_ID, controllerId);
        bundle.putString(EXTRA_SKILL_ID, skillId);
        bundle.putBoolean(EXTRA_IS_ONE_STEP_MATCH, isOneStepMatch);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Each tick sends one read request unless learnDone is set. No check is made for a request
     * still in flight, so responses can arrive after later ticks.
     */
    private CountDownTimer fakeTimer = new CountDownTimer(FAKE_TIMEOUT, FAKE_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!learnDone) {
                startReadCmd2();
            }
        }

        @Override
        public void onFinish() {
            // Reached only when cancel was not called first, meaning no matching code arrived
            // within the window.
            ToastUtil.showToastResId(R.string.toast_learn_failed_stop);
            finishActivity();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ir_device_learn2, container, false);
        Bundle bundle = getArguments();
        // Without arguments, every field keeps its default and both edit flags stay false.
        if (bundle != null) {
            categoryId = getArguments().getLong(EXTRA_CATEGORY_ID);
            categoryName = getArguments().getString(EXTRA_CATEGORY_NAME);
            keyId = getArguments().getLong(EXTRA_KEY_ID);
            keyName = getArguments().getString(EXTRA_KEY_NAME);
            keyImageUrl = getArguments().getString(EXTRA_KEY_IMAGE_URL);
            controllerId = getArguments().getString(EXTRA_CONTROLLER_ID);
            skillId = getArguments().getString(EXTRA_SKILL_ID);
            isOneStepMatch = getArguments().getBoolean(EXTRA_IS_ONE_STEP_MATCH, false);
            if (!TextUtils.isEmpty(controllerId)) {
                isEditController = true;
            }
            if (!TextUtils.isEmpty(skillId)) {
                isEditSkill = true;
            }
        }

        titleView = (TextView) view.findViewById(R.id.title);
        // Newlines in the tip become <br> because Html.fromHtml treats a plain newline as
        // whitespace. The key name is appended inside a coloured font tag.
        String richFontHtml = getResources().getString(R.string.match_learn_tip).replace("\n", "<br>") +
            "<font color='#FF5D45'>" + keyName + "</font>";
        titleView.setText(Html.fromHtml(richFontHtml));
        iconView = (ImageView) view.findViewById(R.id.key_icon);
        // The icon is loaded only when a URL was given; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(keyImageUrl)) {
            GlideUtils.loadWithPlaceholder(keyImageUrl, iconView, R.drawable.ic_infrared_image_placeholder);
        }
        // Learning mode is requested as soon as the view exists, but polling waits until the
        // device acknowledges it.
        startLearnCmd2();
        return view;
    }

    @Override
    public void onDestroyView() {
        Logs.log("MIIO On IRDeviceLearnFragment DestroyView mKeyId=" + keyId);
        super.onDestroyView();
        // onPause has already cancelled the timer by now. Setting learnDone stops any late tick,
        // and the device is told to leave learning mode.
        learnDone = true;
        stopLearnCmd2();
    }

    @Override
    public void onPause() {
        Logs.log("MIIO On IRDeviceLearnFragment Pause mKeyId=" + keyId);
        super.onPause();
        // Polling pauses while the screen is not in the foreground.
        if (fakeTimer != null) {
            fakeTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        Logs.log("MIIO On IRDeviceLearnFragment Resume mKeyId=" + keyId);
        super.onResume();
        // CountDownTimer.start begins a fresh 65 s window, so time spent paused does not count
        // against the user.
        if (shouldResumeTimer) {
            if (fakeTimer != null) {
                fakeTimer.start();
            }
        }
    }

    private void startLearnCmd2() {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the callbacks can show toasts and touch views.
        IoTManager.getManager().startLearnCmd(DeviceUtils.getMiotDid(this), keyId, BaseResponse.class)
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                (response) -> onStartLearnSucceed(response),
                (e) -> onStartLearnError(e)
            );
    }

    private void stopLearnCmd2() {
        // Fire-and-forget: the result is ignored, so there is no observeOn, and errors are only
        // logged. It is called from onDestroyView, after the UI is gone.
        IoTManager.getManager().stopLearnCmd(DeviceUtils.getMiotDid(this), keyId, BaseResponse.class)
            .subscribeOn(Schedulers.io())
            .subscribe(
                (response) -> {
                },
                (e) -> Logs.logError("MIIO IRDeviceLearnFragment stopIRLearn", e)
            );
    }

    /**
     * 尝试学习遥控器按键
     */
    private void startReadCmd2() {
        // One read attempt per timer tick; the outcome goes to onReadIRCodeSucceed or
        // onReadIRCodeError.
        Logs.log("MIIO IRDeviceLearnFragment startIRRead mKeyId=" + keyId);
        IoTManager.getManager().startReadCmd(DeviceUtils.getMiotDid(this), keyId, RPCIRRead.class)
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                (rpcIRRead) -> onReadIRCodeSucceed(rpcIRRead),
                (e) -> onReadIRCodeError(e)
            );
    }

    private void onStartLearnSucceed(BaseResponse response) {
        // Results arrive asynchronously, possibly after the fragment has left its activity, so
        // each callback returns early in that case.
        if (!isAdded() || isDetached()) {
            return;
        }
        // A null response or a non-zero code ends the session. For example, code -12 goes through
        // showErrorToast to its own string and then closes the activity.
        if (response == null || response.code != 0) {
            Logs.log("MIIO IRDeviceLearnFragment startIRLearn " + (response != null ? response.toString() : ""));
            if (response != null) {
                showErrorToast(response.code);
            } else {
                ToastUtil.showToastResId(R.string.toast_learn_start_failed);
            }
            finishActivity();
            return;
        }
        // The timer starts only while resumed. shouldResumeTimer is set first so a later
        // onResume starts or restarts polling.
        shouldResumeTimer = true;
        if (!isResumed()) {
            return;
        }
        fakeTimer.start();
    }

    private void onStartLearnError(Throwable e) {
        // A transport failure of the start request ends the session with the generic start-failed
        // toast.
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.logError("MIIO IRDeviceLearnFragment startIRLearn", e);
        ToastUtil.showToastResId(R.string.toast_learn_start_failed);
        finishActivity();
    }

    /**
     * 读取学习结果成功
     */
    private void onReadIRCodeSucceed(RPCIRRead rpcIRRead) {
        if (!isAdded() || isDetached()) {
            return;
        }
        // A response counts as a capture only when it carries a non-empty code for this same key.
        // The key is compared as a string, so keyId 7 must match "7". A non-zero error code ends
        // the session; any other unusable response is ignored, and the next tick polls again.
        if (rpcIRRead == null || rpcIRRead.result == null || TextUtils.isEmpty(rpcIRRead.result.code)
            || !rpcIRRead.result.key.equals(String.valueOf(keyId))) {
            if (rpcIRRead != null && rpcIRRead.code != 0) {
                Logs.log("MIIO IRDeviceLearnFragment startIRRead " + (rpcIRRead != null ? rpcIRRead.toString() : "null"));
                showErrorToast(rpcIRRead.code);
                finishActivity();
            }
            return;
        }
        // Cancelling and flagging before anything else stops further reads and keeps onFinish from
        // closing the activity while the controller is saved.
        fakeTimer.cancel();
        learnDone = true;
        irCode = rpcIRRead.result.code;
        Logs.log("MIIO IRDeviceLearnFragment startIRRead \u6309\u952e\u5b66\u4e60\u540e:" + irCode);
        // An existing controller, or one-step match, writes the key to controllerId directly;
        // otherwise a controller is created first.
        if (isEditController || isOneStepMatch) {
            setControllerKey();
            return;
        }
        addController2();
    }

    private void onReadIRCodeError(Throwable e) {
        // A single failed read ends the whole session instead of waiting for the next tick.
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.logError("MIIO IRDeviceLearnFragment startIRRead", e);
        ToastUtil.showToastResId(R.string.toast_learn_start_failed);
        finishActivity();
    }

    private void addController2() {
        Logs.logFormat("MIIO IRDeviceLearnFragment addController before mControllerId=%s", controllerId);
        // Creates a controller from categoryId and categoryName only; the remaining arguments are
        // passed as 0 or null.
        IoTManager.getManager().addController(DeviceUtils.getMiotDid(this), categoryId, 0L, categoryName, null, 0L, Controller.class)
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                (controller) -> onControllerAdded(controller),
                (e) -> onAddControllerError(e)
            );
    }

    private void onControllerAdded(Controller controller) {
        if (!isAdded() || isDetached()) {
            return;
        }
        // Without a did the new controller cannot be addressed, so this is handled like a failed
        // add.
        if (controller == null || controller.result == null || TextUtils.isEmpty(controller.result.did)) {
            Logs.log("MIIO IRDeviceLearnFragment addController " + (controller != null ? controller.toString() : ""));
            onAddControllerFailure();
            return;
        }
        // isEditController stays false, so a later skill-creation failure deletes this newly
        // created controller.
        controllerId = controller.result.did;
        Logs.logFormat("MIIO IRDeviceLearnFragment addController onSuccess mControllerId=%s", controllerId);
        setControllerKey();
    }

    private void setControllerKey() {
        Logs.logFormat("MIIO IRDeviceLearnFragment setControllerKeyCode mControllerId=%s, mKeyId=%s, mIRCode=%s", controllerId, keyId, irCode);
        // A one-element key list pairing keyId and keyName with the learned irCode.
        List<InputKey> keys = new ArrayList<>();
        keys.add(new InputKey(keyId, irCode, keyName));
        IoTManager.getManager().setControllerKeys(controllerId, keys, ControllerKeyList.class)
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                response -> onSetControllerKeySucceed(response),
                e -> onSetControllerKeyError(e)
            );
    }

    private void onSetControllerKeySucceed(ControllerKeyList response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.log("MIIO IRDeviceLearnFragment setControllerKeyCode onSuccess code=" + response.code);
        // When the server echoes keys back, the first key's id replaces keyId. The skill and the
        // result Intent then carry the stored id.
        if (response.result != null && !ContainerUtil.isEmpty(response.result.keys)) {
            Logs.log("MIIO IRDeviceLearnFragment setControllerKeyCode onSuccess result=" + response.result.keys);
            keyId = response.result.keys.get(0).id;
        }
        // For example, categoryId 0 with skillId empty leads to addAiSkills, and with skillId set
        // leads to editSkills.
        if (categoryId == 0) {
            addOrEditSkills();
        } else {
            finishWithResult();
        }
    }

    private void onSetControllerKeyError(Throwable e) {
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.logError("MIIO IRDeviceLearnFragment setControllerKeyCode", e);
        // Key-save and controller-add errors share one handler: a match-failure toast, then the
        // activity closes.
        onAddControllerFailure();
    }

    private void onAddControllerError(Throwable e) {
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.logError("MIIO IRDeviceLearnFragment addController", e);
        onAddControllerFailure();
    }

    private void addOrEditSkills() {
        Logs.log("MIIO IRDeviceLearnFragment addOrEditSkills");
        // isEditSkill, fixed in onCreateView, chooses between updating and creating.
        if (isEditSkill) {
            editSkills();
        } else {
            addAiSkills();
        }
    }

    private void editSkills() {
        Logs.log("MIIO IRDeviceLearnFragment editSkills");
        // Triggers come from the shared SkillEditor instance. The callbacks below cast the
        // results, which arrive untyped, to the AiSkill response classes.
        List triggers = SkillEditor.getInstance().getTriggers();
        SkillEntity skillEntity = new SkillEntity(
            skillId, triggers, irCode, keyId, keyName, categoryName
        );
        SkillApi.editSkill(skillEntity, controllerId, DeviceUtils.getMico2(this)).subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                (response) -> onEditSkillSucceed((AiSkill.EditResponse) response),
                e -> onEditSkillError((Throwable) e)
            );
    }

    private void onEditSkillSucceed(AiSkill.EditResponse response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        // The edit counts as done only when update_status is true; otherwise the failure toast
        // gets an empty message.
        if (response == null || !response.update_status) {
            onEditAiSkillsError("");
            return;
        }
        finishWithResult();
    }

    private void onEditSkillError(Throwable e) {
        if (!isAdded() || isDetached()) {
            return;
        }
        // Server error text, if it can be parsed, fills the edit-failure toast.
        onEditAiSkillsError(parseErrorMessage(e));
    }

    private void deleteController2() {
        // Removes the controller made earlier in this session. The result is ignored and errors
        // are only logged.
        IoTManager.getManager().deleteController(controllerId, BaseResponse.class)
            .subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                (response) -> {
                },
                (e) -> Logs.logError("MIIO IRDeviceLearnFragment deleteController", e)
            );
    }

    private void addAiSkills() {
        Logs.log("MIIO IRDeviceLearnFragment addAiSkills");
        List triggers = SkillEditor.getInstance().getTriggers();
        // Same entity as in editSkills but without a skill id, so the server creates a new skill.
        SkillEntity skillEntity = new SkillEntity(
            triggers, irCode, keyId, keyName, categoryName
        );
        SkillApi.createSkill(skillEntity, controllerId, DeviceUtils.getMico2(this)).subscribeOn(Schedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                (response) -> onCreateSkillSucceed((AiSkill.CreateResponse) response),
                (e) -> onCreateSkillError((Throwable) e)
            );
    }

    private void onCreateSkillSucceed(AiSkill.CreateResponse response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.log("MIIO IRDeviceLearnFragment createSkill success response=" + (response != null ? response.toString() : "null") + ", skillId=" + ((response == null || response.skill_id == null) ? "null" : response.skill_id));
        // The returned skill_id is kept before finishing. A missing or empty id counts as a
        // creation failure.
        if (response != null && !TextUtils.isEmpty(response.skill_id)) {
            skillId = response.skill_id;
            finishWithResult();
            return;
        }
        onAddAiSkillsError("");
    }

    private void onCreateSkillError(Throwable e) {
        if (!isAdded() || isDetached()) {
            return;
        }
        Logs.logError("MIIO IRDeviceLearnFragment createSkill error: ", e.getMessage());
        onAddAiSkillsError(parseErrorMessage(e));
    }

    private void finishWithResult() {
        // The host must be an IRDeviceLearnActivity for the cast below. The fragment swaps in the
        // finish screen and sets result code 1 with the key and controller ids, but does not
        // finish the activity.
        if (!isAdded() || isDetached() || getActivity() == null) {
            Logger.tag("MIIO: ").warn("onAddControllerSucceed called but Fragment is detached");
            return;
        }
        Logger.tag("MIIO: ").debug(" on Add Controller Succeed isEditController: " + isEditController + " isEditSkill: " + isEditSkill);
        ((IRDeviceLearnActivity) getActivity()).showFragment(IRDeviceFinishFragment.newInstance(categoryId, categoryName, controllerId, keyId, keyName, isEditController, isOneStepMatch));
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_ID, keyId);
        intent.putExtra(EXTRA_CONTROLLER_ID, controllerId);
        getActivity().setResult(1, intent);
    }

    private void onAddControllerFailure() {
        if (!isAdded() || isDetached()) {
            Logger.tag("MIIO: ").warn("onAddControllerError called but Fragment is detached");
            return;
        }
        // Reached from a failed controller add or a failed key save; either way the session ends.
        Logger.tag("MIIO: ").debug(" on Add Controller Error isEditController: " + isEditController + " isEditSkill: " + isEditSkill);
        ToastUtil.showToastResId(R.string.match_failure);
        finishActivity();
    }

    private void onEditAiSkillsError(String errorMsg) {
        if (!isAdded() || isDetached()) {
            Logger.tag("MIIO: ").warn("onEditAiSkillsError called but Fragment is detached");
            return;
        }
        Logger.tag("MIIO: ").debug(" on Edit Ai Skills Error isEditController: " + isEditController + " isEditSkill: " + isEditSkill);
        // errorMsg fills the format argument of the toast string and may be empty.
        ToastUtil.showToastDefault(getString(R.string.toast_ai_edit_skill_failed, errorMsg));
        finishActivity();
    }

    private void onAddAiSkillsError(String errorMsg) {
        if (!isAdded() || isDetached()) {
            Logger.tag("MIIO: ").warn("onAddAiSkillsError called but Fragment is detached");
            return;
        }
        Logger.tag("MIIO: ").debug(" on Add Ai Skills Error isEditController: " + isEditController + " isEditSkill: " + isEditSkill);
        ToastUtil.showToastDefault(getString(R.string.toast_ai_create_skill_failed, errorMsg));
        finishActivity();
        // The controller is deleted only when it was not being edited, so a failed skill creation
        // does not leave behind a controller made for it. The delete request does not depend on
        // the fragment, so it still runs after finishActivity.
        if (!isEditController) {
            deleteController2();
        }
    }

    private String parseErrorMessage(Throwable e) {
        // Only HTTP errors are parsed. Their JSON body is decoded into AiSkill.ErrorResult and
        // error.msg is returned. A non-HTTP error, a parse failure or a missing field gives an
        // empty string.
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            try {
                String errorBody = error.response().errorBody().string();
                AiSkill.ErrorResult errorResult = GsonUtil.getGson().fromJson(errorBody, AiSkill.ErrorResult.class);
                if (errorResult != null && errorResult.error != null) {
                    return errorResult.error.msg;
                }
            } catch (Exception e1) {
            }
        }
        return "";
    }

    private void showErrorToast(int code) {
        if (!isAdded() || isDetached()) {
            Logger.tag("MIIO: ").warn("showErrorToast called but Fragment is detached");
            return;
        }
        Logger.tag("MIIO: ").debug(" show Error Toast code: " + code + " isEditController: " + isEditController + " isEditSkill: " + isEditSkill);
        // Nothing is shown while the fragment is not resumed. -5003 and -12 each select their own
        // string, and any other code selects the generic learn-failure string.
        if (!isResumed()) {
            return;
        }
        if (code == -5003) {
            ToastUtil.showToastResId(R.string.toast_learn_failed_stop);
        } else if (code == -12) {
            ToastUtil.showToastResId(R.string.toast_cmd_busy_stop);
        } else {
            ToastUtil.showToastResId(R.string.toast_ai_learn_failed);
        }
    }

    private void finishActivity() {
        Activity activity = getActivity();
        // Does nothing once the fragment has left its activity, because there is nothing left to
        // close.
        if (activity == null || !isAdded()) {
            return;
        }
        activity.finish();
    }

}
