package com.xiaomi.mico.setting;

import logging.Logger3;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.AiModel;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Finishes a custom-tone fetch: orders the tones by phone-model support, fills toneLists and calls
 * onToneList once per outcome.
 */
class CustomToneListListener implements ApiRequest.Listener {
    final ToneApiHelper helper;
    final AiModel.Models models;
    final ArrayList toneLists;
    final ToneApiHelper.CustomToneCallback callback;

    CustomToneListListener(ToneApiHelper toneApiHelper, AiModel.Models models, ArrayList arrayList, ToneApiHelper.CustomToneCallback customToneCallback) {
        this.helper = toneApiHelper;
        this.models = models;
        this.toneLists = arrayList;
        this.callback = customToneCallback;
    }

    /**
     * The phone model counts as supported only if the parsed list is non-empty and contains
     * Build.DEVICE.
     */
    public void handleDeviceToneResponse(String str) {
        String str2 = Build.DEVICE;
        Logger3.debug("Build.DEVICE : " + str2);
        List fromJsonType = (List) GsonUtil.fromJsonType(str, new ToneListTypeToken(this).getType());
        buildToneLists((ContainerUtil.isEmpty(fromJsonType) || !fromJsonType.contains(str2)) ? false : true);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onSuccess(Object obj) {
        handleDeviceToneResponse((String) obj);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onFailure(ApiError apiError) {
        // A failed config load is treated as unsupported, but the tone list is still delivered.
        buildToneLists(false);
    }

    // Owner tones are listed before the voice store only when this phone model is in the supported list.
    private void buildToneLists(boolean z) {
        List list = this.models.Owner;
        if (list == null) {
            list = new ArrayList();
        }
        List list2 = this.models.User;
        if (list2 == null) {
            list2 = new ArrayList();
        }
        // Tones with an empty speaker are removed from the model lists in place, before any are
        // added.
        list.removeIf((Predicate<AiModel.Tone>) toneParam -> TextUtils.isEmpty(toneParam.speaker));
        list2.removeIf((Predicate<AiModel.Tone>) toneParam2 -> TextUtils.isEmpty(toneParam2.speaker));
        AiModel.Language language = new AiModel.Language();
        language.languageType = "cmn-Hans-CN";
        // Supported: [owner header, owner tones, store header, user tones]. Unsupported: [store
        // header, owner tones, user tones]. Headers are added even when their list is empty.
        if (z) {
            AiModel.CustomToneLanguage customToneLanguage = new AiModel.CustomToneLanguage();
            customToneLanguage.languageType = "cmn-Hans-CN";
            customToneLanguage.list = list;
            this.toneLists.add(customToneLanguage);
            if (ContainerUtil.isNotEmpty(list)) {
                this.toneLists.addAll(list);
                for (AiModel.Tone tone : (List<AiModel.Tone>) list) {
                    tone.setLanguage(language);
                    tone.isCustom = true;
                    // The tone id joins vendor and speaker; vendor "v" with speaker "s" gives
                    // "v::s".
                    tone.toneid = tone.vendor.concat("::").concat(tone.speaker);
                }
            }
        }
        AiModel.CustomToneLanguage customToneLanguage2 = new AiModel.CustomToneLanguage();
        customToneLanguage2.isVoiceStore = true;
        customToneLanguage2.languageType = "cmn-Hans-CN";
        customToneLanguage2.list = list2;
        this.toneLists.add(customToneLanguage2);
        if (!z && ContainerUtil.isNotEmpty(list)) {
            this.toneLists.addAll(list);
            for (AiModel.Tone tone2 : (List<AiModel.Tone>) list) {
                tone2.setLanguage(language);
                tone2.isCustom = true;
                tone2.toneid = tone2.vendor.concat("::").concat(tone2.speaker);
            }
        }
        if (ContainerUtil.isNotEmpty(list2)) {
            this.toneLists.addAll(list2);
            for (AiModel.Tone tone3 : (List<AiModel.Tone>) list2) {
                tone3.setLanguage(language);
                tone3.isCustom = true;
                tone3.toneid = tone3.vendor.concat("::").concat(tone3.speaker);
            }
        }
        this.callback.onToneList(this.toneLists);
    }
}
