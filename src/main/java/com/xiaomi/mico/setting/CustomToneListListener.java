/*
 * Checks whether this phone's model is in a remotely configured list, then builds one flat list of
 * section headers and custom tones and hands it to the callback. The response arrives through the
 * ApiRequest.Listener methods, and a failed lookup counts as not supported. The caller-supplied
 * toneLists is appended to rather than replaced. Tones without a speaker are dropped. Each kept
 * tone is marked custom, given a shared Mandarin language and an id of the form vendor::speaker.
 */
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

class CustomToneListListener implements ApiRequest.Listener {
    final ToneApiHelper helper;
    final AiModel.Models models;
    final ArrayList toneLists;
    final ToneApiHelper.CustomToneCallback callback;

    CustomToneListListener(ToneApiHelper helper, AiModel.Models models, ArrayList toneLists, ToneApiHelper.CustomToneCallback callback) {
        this.helper = helper;
        this.models = models;
        this.toneLists = toneLists;
        this.callback = callback;
    }

    public void handleDeviceToneResponse(String response) {
        String device = Build.DEVICE;
        Logger3.debug("Build.DEVICE : " + device);
        // The config value is parsed as a JSON array of strings, and the device is supported only
        // when that array is non-empty and holds Build.DEVICE exactly; for example ["umi","cmi"]
        // with device "umi" gives true, while an empty or absent array gives false.
        List supportedDevices = (List) GsonUtil.fromJsonType(response, new ToneListTypeToken(this).getType());
        buildToneLists((ContainerUtil.isEmpty(supportedDevices) || !supportedDevices.contains(device)) ? false : true);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onSuccess(Object response) {
        handleDeviceToneResponse((String) response);
    }

    @Override // com.xiaomi.mico.api.ApiRequest.Listener
    public void onFailure(ApiError apiError) {
        // A failed config request is treated like an unsupported device, so the user still gets a
        // list with owner tones placed after the store header.
        buildToneLists(false);
    }

    // Owner tones are listed before the voice store only when this phone model is in the supported list.
    private void buildToneLists(boolean deviceSupported) {
        List ownerTones = this.models.Owner;
        // A null list is swapped for an empty local list so that removeIf and the headers never
        // see null; the swap is not written back into models.
        if (ownerTones == null) {
            ownerTones = new ArrayList();
        }
        List userTones = this.models.User;
        if (userTones == null) {
            userTones = new ArrayList();
        }
        // Both lists are filtered in place, so the header lists and the appended entries hold only
        // tones with a non-empty speaker.
        ownerTones.removeIf((Predicate<AiModel.Tone>) toneParam -> TextUtils.isEmpty(toneParam.speaker));
        userTones.removeIf((Predicate<AiModel.Tone>) toneParam -> TextUtils.isEmpty(toneParam.speaker));
        // A single Language instance is shared by every tone added below.
        AiModel.Language language = new AiModel.Language();
        language.languageType = "cmn-Hans-CN";
        if (deviceSupported) {
            AiModel.CustomToneLanguage ownerHeader = new AiModel.CustomToneLanguage();
            ownerHeader.languageType = "cmn-Hans-CN";
            ownerHeader.list = ownerTones;
            // The owner header is added even when there are no owner tones, so a supported device
            // always shows that section.
            this.toneLists.add(ownerHeader);
            if (ContainerUtil.isNotEmpty(ownerTones)) {
                this.toneLists.addAll(ownerTones);
                for (AiModel.Tone tone : (List<AiModel.Tone>) ownerTones) {
                    tone.setLanguage(language);
                    tone.isCustom = true;
                    // Builds the id by joining vendor and speaker, for example vendor "v1" and
                    // speaker "s2" give "v1::s2".
                    tone.toneid = tone.vendor.concat("::").concat(tone.speaker);
                }
            }
        }
        AiModel.CustomToneLanguage storeHeader = new AiModel.CustomToneLanguage();
        storeHeader.isVoiceStore = true;
        storeHeader.languageType = "cmn-Hans-CN";
        storeHeader.list = userTones;
        this.toneLists.add(storeHeader);
        // On an unsupported device the owner tones follow the store header, ahead of the user
        // tones.
        if (!deviceSupported && ContainerUtil.isNotEmpty(ownerTones)) {
            this.toneLists.addAll(ownerTones);
            for (AiModel.Tone tone : (List<AiModel.Tone>) ownerTones) {
                tone.setLanguage(language);
                tone.isCustom = true;
                tone.toneid = tone.vendor.concat("::").concat(tone.speaker);
            }
        }
        if (ContainerUtil.isNotEmpty(userTones)) {
            this.toneLists.addAll(userTones);
            for (AiModel.Tone tone : (List<AiModel.Tone>) userTones) {
                tone.setLanguage(language);
                tone.isCustom = true;
                tone.toneid = tone.vendor.concat("::").concat(tone.speaker);
            }
        }
        // The callback receives the same list object that the caller passed in.
        this.callback.onToneList(this.toneLists);
    }
}
