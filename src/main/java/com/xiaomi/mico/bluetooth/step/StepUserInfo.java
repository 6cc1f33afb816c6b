/*
 * Shows the user-info step of Bluetooth setup, where the user picks a xingzuo option, a gender and
 * a set of news interests from lists supplied by the server. All three pickers first go through
 * loadLanguageMap. It fetches the option lists for the device locale, caches them, and creates a
 * fresh selection array sized to the interest list. A single choice is sent to the server as soon
 * as it is picked, and the interest set is sent when its dialog is confirmed. A failed save only
 * shows a toast, and the picked text stays on screen. Continue and skip both just leave the step.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 蓝牙配网-用户信息环节
 */
public class StepUserInfo extends ViewStep {
    @BindView(R.id.xingzuo)
    TitleDesAndMore xingzuo;
    @BindView(R.id.gender)
    TitleDesAndMore gender;
    @BindView(R.id.interest)
    TitleDesAndMore interest;
    @BindView(R.id.continue_btn)
    TextView continueBtn;

    /**
     * Cached server option lists, null until the first successful request. After that,
     * loadLanguageMap returns it directly. Each list holds maps from a key sent to the server to
     * the label shown in dialogs.
     */
    private ThirdPartyResponse.LanguageMap languageMap;
    /**
     * Holds one flag per entry of languageMap.news, in the same order. It is created all false
     * when the map arrives and replaced as a whole when the interest dialog is confirmed.
     */
    private boolean[] selectedInterests; //记录用户所选的兴趣

    public StepUserInfo(StepListener context, ViewGroup parent) {
        super(context, parent);
        inflateView(R.id.step_userinfo, R.layout.step_userinfo);
        ButterKnife.bind(this, getView());
        // Prefetches the option lists so a picker can open without waiting. The result is cached
        // by requestLanguageMap, and errors are only logged.
        loadLanguageMap().subscribe(StepUserInfo::onLanguageMapLoaded, StepUserInfo::logLoadError);
    }

    private static void logLoadError(Throwable throwable) {
        XLog.e(throwable);
    }

    private static void onLanguageMapLoaded(ThirdPartyResponse.LanguageMap languageMap) {

    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> data) {
        super.onEnter(data);
    }

    @OnClick({R.id.continue_btn, R.id.skip_btn, R.id.xingzuo, R.id.gender, R.id.interest})
    public void onViewClicked(View view) {
        // Continue and skip share one branch: neither sends anything, and both just call onExit.
        switch (view.getId()) {
            case R.id.continue_btn:
            case R.id.skip_btn:
                onExit();
                break;
            case R.id.xingzuo:
                loadXingzuoOptions();
                break;
            case R.id.gender:
                loadGenderOptions();
                break;
            case R.id.interest:
                // observeOn builds the dialog on the main thread, whichever thread delivers the
                // map.
                loadLanguageMap().observeOn(AndroidSchedulers.mainThread()).subscribe(map -> showInterestDialog(), StepUserInfo::logLoadError);
                break;
        }
    }

    /**
     * Turns each option map into its display label by taking the first value its iterator yields.
     * For example, [{k1: A}, {k2: B}] gives ["A", "B"]. An empty map would throw
     * NoSuchElementException.
     */
    private String[] toValueArray(List<Map<String, String>> options) {
        List<String> valueList = new ArrayList<>(options.size());
        for (Map<String, String> option : options) {
            valueList.add(option.values().iterator().next());
        }
        return valueList.toArray(new String[options.size()]);
    }

    /**
     * Reverse lookup from a shown label to its server key. It returns the key of the first entry
     * whose value equals the label, or null when nothing matches, so duplicate labels resolve to
     * the earliest key.
     */
    private String findKeyByValue(List<Map<String, String>> options, String value) {
        for (Map<String, String> option : options) {
            for (Map.Entry<String, String> entry : option.entrySet()) {
                if (entry.getValue().equals(value))
                    return entry.getKey();
            }
        }
        return null;
    }

    void loadXingzuoOptions() {
        loadLanguageMap().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showXingzuoDialog, StepUserInfo::logXingzuoError);
    }

    /**
     * Reads the cached field rather than the parameter. Both hold the same map because
     * requestLanguageMap stores the field before emitting it.
     */
    private void showXingzuoDialog(ThirdPartyResponse.LanguageMap languageMap) {
        final String[] options = toValueArray(this.languageMap.xingzuo);
        new ChoiceDialog.Builder(getContext())
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // The label is shown before the save request, so after a failure the
                        // screen keeps the new label and only a toast reports the error.
                        xingzuo.setDescription(options[index]);
                        dialog.dismiss();
                        // The dialog index picks the label from options, and findKeyByValue turns
                        // that label back into the server key.
                        MicoApi.updateXingzuo(findKeyByValue(StepUserInfo.this.languageMap.xingzuo, options[index]), new ApiCallbacks.ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onFailure(ApiError error) {
                                ToastUtil.showToastResId(R.string.common_save_fail);
                            }
                        });
                    }
                }).create().show();
    }

    private static void logXingzuoError(Throwable throwable) {
        XLog.e(throwable);
    }

    void loadGenderOptions() {
        loadLanguageMap().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showGenderDialog, StepUserInfo::logGenderError);
    }

    /**
     * Same flow as showXingzuoDialog, but over the sex list and saving through updateSex.
     */
    private void showGenderDialog(ThirdPartyResponse.LanguageMap languageMap) {
        final String[] options = toValueArray(this.languageMap.sex);
        new ChoiceDialog.Builder(getContext())
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        gender.setDescription(options[index]);
                        dialog.dismiss();
                        MicoApi.updateSex(findKeyByValue(StepUserInfo.this.languageMap.sex, options[index]), new ApiCallbacks.ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onFailure(ApiError error) {
                                ToastUtil.showToastResId(R.string.common_save_fail);
                            }
                        });
                    }
                }).create().show();
    }

    private static void logGenderError(Throwable throwable) {
        XLog.e(throwable);
    }

    private void showInterestDialog() {
        // Works on a copy, so ticks made in the dialog are dropped unless the positive button is
        // pressed. selectedInterests is non-null here because it is set in the same callback that
        // fills languageMap, before the map is emitted.
        final boolean[] selected = selectedInterests.clone();
        final String[] options = toValueArray(languageMap.news);
        new ChoiceDialog.Builder(getContext())
                .setTitle(R.string.step_userinfo_hint_interest)
                .setMultiChoiceItems(options, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index, boolean isChecked) {
                        selected[index] = isChecked;
                    }
                })
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Adopts the edited copy. Its indexes line up with options because both
                        // come from the same news list.
                        selectedInterests = selected;
                        updateInterestDescription(options);
                        List<String> newsList = new ArrayList<>();
                        // Collects the server keys of ticked entries in list order. For example,
                        // ticks [true, false, true] over keys [a, b, c] give [a, c].
                        for (int i = 0; i < selectedInterests.length; i++) {
                            if (selectedInterests[i]) {
                                newsList.add(findKeyByValue(languageMap.news, options[i]));
                            }
                        }
                        // Sends the keys as one JSON array string, e.g. ["a","c"], or [] when
                        // nothing is ticked.
                        String infoParam = new com.google.gson.Gson().toJson(newsList);
                        MicoApi.updateNewsInterests(infoParam, new ApiCallbacks.ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onFailure(ApiError error) {
                                ToastUtil.showToastResId(R.string.common_save_fail);
                            }
                        });
                    }
                })
                .create().show();
    }

    /**
     * Builds the summary of ticked labels. For example, [true, false, true] over [A, B, C] builds
     * "A, C, ", and cutting the last two characters gives "A, C". With nothing ticked the count
     * stays 0, nothing is cut, and the description becomes empty.
     */
    private void updateInterestDescription(String[] options) {
        String interests = "";
        int count = 0;
        for (int i = 0; i < selectedInterests.length; i++) {
            if (selectedInterests[i]) {
                interests += options[i] + ", ";
                count++;
            }
        }
        if (count > 0) {
            interests = interests.substring(0, interests.length() - 2);
        }
        interest.setDescription(interests);
    }

    private void showChoiceDialog(String[] options, TitleDesAndMore view) {
        new ChoiceDialog.Builder(getContext())
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setDescription(options[which]);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public String getStepName() {
        return "StepUserInfo";
    }

    /**
     * Returns the cached map at once when present. Otherwise it returns a cold Observable that
     * sends one request per subscription, so each picker opened before the first success starts
     * its own fetch.
     */
    Observable<ThirdPartyResponse.LanguageMap> loadLanguageMap() {
        if (languageMap != null) {
            return Observable.just(languageMap);
        } else {
            // Builds the locale tag with underscores swapped for hyphens, e.g. zh_CN becomes
            // zh-CN.
            String language = getContext().getResources().getConfiguration().locale.toString().replace("_", "-");
            return Observable.create(subscriber -> {
                requestLanguageMap(language, subscriber);
            });
        }
    }

    private void requestLanguageMap(String language, Subscriber subscriber) {
        //noinspection unchecked
        MicoApi.getLanguageMap(language, new ApiCallbacks.ApiCallback<ThirdPartyResponse.LanguageMap>() {
            @Override
            public void onSuccess(ThirdPartyResponse.LanguageMap languageMap) {
                // The selection array is sized and reset before the field is set and the map
                // emitted, so any subscriber can rely on both. A second response would reset
                // earlier ticks.
                selectedInterests = new boolean[languageMap.news.size()];
                StepUserInfo.this.languageMap = languageMap;
                subscriber.onNext(languageMap);
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(ApiError error) {
                // The failure becomes onError, which every caller routes to a logging handler, so
                // no dialog opens.
                subscriber.onError(error.toThrowable());
            }
        });
    }
}
