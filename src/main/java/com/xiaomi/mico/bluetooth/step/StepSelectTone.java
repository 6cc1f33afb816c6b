/*
 * Runs a setup step in which the user picks the device's voice tone from a two-column grid, and
 * each choice is sent to the device as soon as it is tapped. Loading runs as a chain: languages,
 * then the default-tone filter, then custom tones where the device supports them, then the
 * device's current tone status, which marks the selected cell and hides the spinner. A successful
 * send reruns the whole chain. A failed send polls the device status every five seconds until it
 * reports the requested tone or the retries run out. toneItems is the one list the adapter reads,
 * holding header items followed by their tones.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.AiModel;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;
import com.xiaomi.mico.setting.XiaoAiSoundWebActivity;
import com.xiaomi.mico.setting.ToneDataLoader;
import com.xiaomi.mico.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The pending-switch fields below are shared by the send, poll and reload callbacks; the step is
 * left through onExit from either bottom button.
 */
public class StepSelectTone extends BaseConfigStep {

    public static final String TAG = "StepSelectTone";

    private final Logger logger = XLog.tag(TAG).build();

    /**
     * Polls made since the last reset, raised before each delayed check. The mismatch limit of 6
     * and the failure limit of 3 both read this one counter.
     */
    private int retryCount;
    /**
     * The language and tone that a failed send asked for; checkToneStatus compares the device's
     * reported status with these two.
     */
    private String pendingLanguageType = "";
    private String pendingToneId = "";
    private boolean pendingUpdate = false;
    /**
     * Switch requests still awaiting an outcome. switchTone sets it to 0, each send adds one, and
     * a success or a matching status poll takes one off; the reload fires when it reaches 0.
     */
    private int pendingRequests = 0;

    @BindView(R.id.toneListView)
    @SuppressLint("NonConstantResourceId")
    RecyclerView listView;

    /**
     * Flat list the adapter renders: a Language header, its tones, then any custom items.
     * filterToneList replaces it with a new list.
     */
    private List<AiModel.ToneItemInterface> toneItems = new ArrayList<>();
    /**
     * The custom items last appended to toneItems, kept so the next custom load can remove exactly
     * those before adding new ones.
     */
    private List<AiModel.ToneItemInterface> customItems = new ArrayList<>();
    /**
     * The tone currently checked, kept so it can be unchecked when another item matches the device
     * status.
     */
    private AiModel.Tone selectedTone;
    private ToneAdapter adapter;

    public static final int MODE_NONE = 0;
    public static final int MODE_SELECTED = 1;

    public StepSelectTone(StepListener context, ViewGroup parent) {
        super(context, parent);

        inflateView(R.id.step_select_tone, R.layout.activity_guide_select_tone);
        ButterKnife.bind(this, getView());

        adapter = new ToneAdapter();
        // Tones take one span each while header rows span both; see onAttachedToRecyclerView.
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Zero horizontal spacing and 5 dp below every cell; with spacing 0, the left and right
        // offsets both come out as 0.
        listView.addItemDecoration(new SpacingItemDecoration(spanCount, DensityUtils.dpToPx(getContext(), 0f),
                DensityUtils.dpToPx(getContext(), 5f), 0));
        listView.setAdapter(adapter);

        // The first load passes false for toast, so no save-success toast appears on entry.
        loadTones(Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * Shows the spinner and starts the load chain. On success the list is filtered and redrawn,
     * then loadCustomTones runs, which ends in refreshToneStatus hiding the spinner. On failure
     * the spinner is hidden, a long toast is shown and nothing further loads.
     */
    private void loadTones(Boolean isInit, Boolean toast) {
        showLoading();
        new ToneDataLoader().loadLanguages(new ToneDataLoader.LanguageCallback() {
            @Override
            @RequiresApi(api = 24)
            public void onSuccess(List<AiModel.Language> languageList) {
                filterToneList(languageList);
                adapter.notifyDataSetChanged();
                loadCustomTones(isInit, toast);
            }

            @Override
            public void onFailure(Throwable error) {
                hideLoading();
                Toast.makeText(getContext(), R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
            }
        });
        ToneDataLoader.requestUpdate();
    }

    /**
     * Checks the item whose tone id equals the device's vendor_name and unchecks the previous
     * selection. If nothing matches, the old selection stays. A null status returns without
     * redrawing. For example, if vendor_name equals the second tone's id, that tone gets
     * selected=true, selectedTone points at it, and the whole grid is redrawn.
     */
    private void applyToneInfo(Remote.Response.ToneInfo toneInfo, Boolean isInit) {
        if (toneInfo == null) {
            return;
        }
        String selectedToneId = toneInfo.vendor_name;
        for (AiModel.ToneItemInterface tone : toneItems) {
            if (selectedToneId.equals(tone.getToneid())) {
                if (this.selectedTone != null) {
                    this.selectedTone.setSelected(false);
                }
                tone.setSelected(true);
                this.selectedTone = (AiModel.Tone) tone;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True when the current device reports the custom TTS capability; this decides whether custom
     * tones are loaded.
     */
    private boolean isCustomTtsSupported() {
        return MicoManager.getInstance().getCurrentMico().hasCapability(MicoCapability.CUSTOM_TTS);
    }

    /**
     * Polls the device's current tone after a failed send. A status matching the pending language
     * and tone counts as one completed request. Otherwise polling retries until a limit is hit,
     * then gives up with a failure toast, hides the spinner and resets the counter.
     */
    private void checkToneStatus(Boolean toast) {
        ApiHelper.getLanToneStatus(MicoManager.getInstance().getCurrentDeviceId(), new ApiRequest.Listener<Remote.Response.ToneInfo>() {
            @Override
            public void onSuccess(Remote.Response.ToneInfo toneInfo) {
                if (toneInfo.language_name.equals(pendingLanguageType)
                        && toneInfo.vendor_name.equals(pendingToneId)) {
                    pendingRequests--;
                    if (pendingRequests == 0) {
                        loadTones(false, toast);
                    }
                    // Reset on a match, so the next failed switch starts its polling from zero.
                    retryCount = 0;
                } else {
                    // retryStatusCheck raises the counter before each poll, so polls run with
                    // counts 1 to 6 and only the sixth mismatch gives up, about 30 seconds after
                    // the send failed.
                    if (retryCount == 6) {
                        hideLoading();
                        ToastUtil.showToastResIdWithContext(getContext(), R.string.common_failed);
                        retryCount = 0;
                    } else {
                        retryStatusCheck(toast);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Uses >= rather than ==, so a counter already past 3 from earlier mismatches also
                // stops on the first request failure.
                if (retryCount >= 3) {
                    hideLoading();
                    ToastUtil.showToastResIdWithContext(getContext(), R.string.common_failed);
                    retryCount = 0;
                } else {
                    retryStatusCheck(toast);
                }
            }
        });
    }

    /**
     * Only tones with one of these two ids survive filterToneList.
     */
    private static boolean isDefaultTone(AiModel.Tone tone) {
        return "XiaoMi_male".equals(tone.toneid) || "AiNiRobot".equals(tone.toneid);
    }

    /**
     * Raises the shared counter, then reruns checkToneStatus after 5 seconds through ThreadUtil.
     * The toast flag is carried through to the eventual reload.
     */
    private void retryStatusCheck(Boolean toast) {
        retryCount++;
        ThreadUtil.postDelayed(() -> checkToneStatus(toast),
                TimeUnit.SECONDS.toMillis(5));
    }

    /**
     * Starts a fresh switch: the request counter is reset before the single send, and a tone with
     * no language is sent with the fallback language type shown.
     */
    private void switchTone(AiModel.Tone tone) {
        pendingRequests = 0;
        showLoading();
        String toneId = tone.getToneid();
        AiModel.Language language = tone.getLanguage();
        String languageType = language == null ? "cmn-Hans-CN" : language.languageType;
        sendToneRequest(MicoManager.getInstance().getCurrentDeviceId(), toneId, languageType, tone);
    }

    private void sendToneRequest(String deviceId, String toneId, String languageType, AiModel.Tone tone) {
        pendingRequests++;
        // Custom tones are flagged with 1 and all others with 0.
        ApiHelper.sendToneSwitch(deviceId, toneId, languageType, tone.isCustom ? 1 : 0, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                // When the last outstanding send succeeds, the full chain reloads and shows a
                // success toast.
                pendingRequests--;
                if (pendingRequests == 0) {
                    loadTones(false, true);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e("ToneActivity ToneViewHolder setTone failed. " +
                        "Error code=%s, message=%s", error.getCode(), error.getMessage());
                // If the user has moved to another device in the meantime, the failure is dropped
                // without polling. The spinner stays up while the status poll runs.
                if (!deviceId.equals(MicoManager.getInstance().getCurrentDeviceId())) {
                    return;
                }
                // Stores the requested pair so that polling can check whether the device reports
                // this tone anyway.
                pendingLanguageType = languageType;
                pendingToneId = toneId;
                retryStatusCheck(true);
            }
        });
    }

    private void buildToneList(List<AiModel.Language> languageList) {
        List<AiModel.ToneItemInterface> toneList = new ArrayList<>();
        for (AiModel.Language language : languageList) {
            List<AiModel.Tone> tLists = language.list;
            if (ContainerUtil.isEmpty(tLists)) {
                logger.i("getTone, language.list is empty, language: %s", language);
                continue;
            }
            for (AiModel.Tone item : tLists) {
                item.setLanguage(language);
            }
            toneList.add(language);
            toneList.addAll(tLists);
        }
        this.toneItems = toneList;
    }

    /**
     * Keeps only the default tones of the first language.
     */
    @RequiresApi(api = 24)
    private void filterToneList(List<AiModel.Language> languageList) {
        // Needs at least one language and reads only the first. If that language has no default
        // tones, the method returns and toneItems keeps its previous contents.
        List<AiModel.ToneItemInterface> toneList = new ArrayList<>();
        AiModel.Language language = languageList.get(0);
        // Streams need API level 24, so this method and the success callback that calls it carry
        // RequiresApi.
        List<AiModel.Tone> tLists = language.list.stream().filter(item -> isDefaultTone(item)).collect(Collectors.toList());
        if (ContainerUtil.isEmpty(tLists)) {
            logger.i("getTone, language.list is empty, language: %s", language);
            return;
        }
        // Each tone gets a back-reference to its language. switchTone reads it for the language
        // type and handleSelect reads it for the isYueYu check.
        for (AiModel.Tone item : tLists) {
            item.setLanguage(language);
        }
        toneList.add(language);
        toneList.addAll(tLists);
        this.toneItems = toneList;
    }

    /**
     * Last link of the load chain. It hides the spinner on both outcomes, shows the save-success
     * toast only when toast is true, and applies the reported tone to the grid. On failure the
     * check marks stay as they were.
     */
    public void refreshToneStatus(Boolean isInit, Boolean toast) {
        ApiHelper.getLanToneStatus(MicoManager.getInstance().getCurrentDeviceId(), new ApiRequest.Listener<Remote.Response.ToneInfo>() {
            @Override
            public void onSuccess(Remote.Response.ToneInfo toneInfo) {
                hideLoading();
                if (toast) {
                    ToastUtil.showToastResIdWithContext(getContext(), R.string.common_save_success);
                }
                applyToneInfo(toneInfo, isInit);
            }

            @Override
            public void onFailure(ApiError error) {
                hideLoading();
            }
        });
    }

    /**
     * Devices without the custom TTS capability go straight to the status refresh. Otherwise the
     * loaded custom items replace the previous batch at the end of toneItems. A failed load still
     * refreshes the status, then shows the timeout toast.
     */
    public void loadCustomTones(Boolean isInit, Boolean toast) {
        if (!isCustomTtsSupported()) {
            refreshToneStatus(isInit, toast);
            return;
        }
        new ToneDataLoader().loadCustomTones(new ToneDataLoader.CustomToneCallback() {
            @Override
            public void onLoaded(List<AiModel.ToneItemInterface> toneList) {
                // Removing the old batch first keeps repeated loads from appending the same custom
                // items twice.
                toneItems.removeAll(customItems);
                customItems = toneList;
                toneItems.addAll(toneList);
                refreshToneStatus(isInit, toast);
            }

            @Override
            public void onFailed() {
                refreshToneStatus(isInit, toast);
                Toast.makeText(getContext(), R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both buttons simply leave the step, because a tone is already sent to the device when its
     * cell is tapped.
     */
    @OnClick({R.id.skip_btn, R.id.submit_btn})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.skip_btn:
            case R.id.submit_btn:
                onExit();
                break;
        }
    }

    @Override
    public String getStepName() {
        return TAG;
    }

    /**
     * Gives every cell a fixed bottom gap and splits the horizontal spacing between the columns.
     * The constructor sets includeEdge to false.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;
        private final int spanCount;
        private final int bottomSpacing;
        private final int edgeSpacing;
        private final boolean includeEdge;

        public SpacingItemDecoration(int spanCount, int spacing, int bottomSpacing, int edgeSpacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.bottomSpacing = bottomSpacing;
            this.edgeSpacing = edgeSpacing;
            this.includeEdge = false;
        }

        @Override
        public void getItemOffsets(@da.d_2 Rect outRect, @da.d_2 View view, RecyclerView parent, @da.d_2 RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                int left = column == 0 ? edgeSpacing : spacing / 2;
                int right = column == 2 ? edgeSpacing : spacing / 2;
                outRect.left = left;
                outRect.right = right;
            } else {
                // Each column gets column*spacing/spanCount on the left and the rest of its share
                // on the right. With spanCount 2 and spacing 10, column 0 gets 0 and 5 and column
                // 1 gets 5 and 0, so the gap between them is 10 and the outer edges get none.
                int left = column * spacing / spanCount;
                int right = spacing - (column + 1) * spacing / spanCount;
                outRect.left = left;
                outRect.right = right;
            }

            outRect.bottom = bottomSpacing;
        }
    }

    /**
     * Renders toneItems with three cell types chosen by the item's class: a language header, a
     * custom-voice header, and tone cells for everything else.
     */
    public class ToneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_LANGUAGE = 100;
        public static final int TYPE_CUSTOM_VOICE = 200;

        ToneAdapter() {}

        @Override
        public int getItemViewType(int position) {
            if (getItemCount() == 0) {
                return super.getItemViewType(position);
            }
            AiModel.ToneItemInterface itemInterface = toneItems.get(position);
            // Language is tested before CustomToneLanguage, so an item that is both is typed as a
            // language header.
            if (itemInterface instanceof AiModel.Language) {
                return TYPE_LANGUAGE;
            } else if (itemInterface instanceof AiModel.CustomToneLanguage) {
                return TYPE_CUSTOM_VOICE;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onAttachedToRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Both header types fill the whole row (2 spans); tone cells take 1 span, which
                // puts two tones in each row.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        if (type == TYPE_LANGUAGE || type == TYPE_CUSTOM_VOICE) {
                            return layoutManager.getSpanCount();
                        } else {
                            return 1;
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            // The casts follow the type from getItemViewType, the same method onCreateViewHolder's
            // type comes from, so an item's class must match its holder.
            if (getItemViewType(position) == TYPE_LANGUAGE) {
                ((LanguageViewHolder) holder).bind((AiModel.Language) toneItems.get(position));
            } else if (getItemViewType(position) == TYPE_CUSTOM_VOICE) {
                ((LanguageCustomVoiceViewHolder) holder).bind((AiModel.CustomToneLanguage) toneItems.get(position));
            } else {
                ((ToneViewHolder) holder).bind((AiModel.Tone) toneItems.get(position));
            }
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == TYPE_LANGUAGE) {
                return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_tone_item_language, parent, false));
            } else if (viewType == TYPE_CUSTOM_VOICE) {
                return new LanguageCustomVoiceViewHolder(LayoutInflater.from(context).inflate(R.layout.view_tone_item_language_custom, parent, false));
            }
            return new ToneViewHolder(LayoutInflater.from(context).inflate(R.layout.view_tone_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(toneItems);
        }
    }

    /**
     * Non-static because taps call the step's switchTone and getContext.
     */
    public class ToneViewHolder extends RecyclerView.ViewHolder {

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tone_item)
        View item;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tone_content)
        ToneRadioItemLinearView container;

        AiModel.Tone tone;

        ToneViewHolder(View view) {
            super(view);
            // The whole cell is clickable, and a click acts on the tone stored by the last bind.
            view.setOnClickListener(this::onViewClick);
            ButterKnife.bind(this, view);
        }

        /**
         * Tones whose language reports isYueYu must first be confirmed in a dialog: cancel only
         * dismisses it, and confirm switches. All other tones switch at once.
         */
        private void handleSelect() {
            if (tone.getLanguage().isYueYu()) {
                new CommonDialog2.Builder(getContext())
                        .setTitle(R.string.common_hint).setMessage(R.string.select_yue_hint)
                        .setNegativeButton(R.string.common_cancel, ToneViewHolder::onCancelClick)
                        .setPositiveButton(R.string.tool_debug_no_tts, this::onConfirmClick)
                        .create().show();
                return;
            }
            switchTone(tone);
        }


        private static void onCancelClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private void onConfirmClick(DialogInterface dialog, int which) {
            switchTone(tone);
            dialog.dismiss();
        }

        private void onViewClick(View view) {
            handleSelect();
        }

        /**
         * Stores the tone for click handling and copies its name, checked flag, description and
         * logo into the view. An empty description is flagged so the view can treat the icon text
         * as empty.
         */
        public void bind(AiModel.Tone t) {
            tone = t;
            container.setTitle(tone.getChName());
            container.setChecked(tone.selected);
            container.setIconText(tone.getDesc());
            container.setIconUrl(tone.getLogo());
            container.setIconTextEmpty(TextUtils.isEmpty(tone.getDesc()));
        }
    }


    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_mandarin)
        TextView tv_mandarin;

        LanguageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Sets the same fixed text for every language; the argument is not read.
         */
        public void bind(AiModel.Language language) {
            tv_mandarin.setText("优先推荐磁性深邃，成熟稳重的星河音色");
        }
    }

    /**
     * Header row for custom items, shown in one of two modes chosen by isVoiceStore.
     */
    public static class LanguageCustomVoiceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.voice_type_title)
        TextView title;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tvCustomVoiceDesc)
        TextView tvCustomVoiceDesc;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.cvMoreWhite)
        View cvMoreWhite;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.ivMoreBlack)
        View ivMoreBlack;

        LanguageCustomVoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Opens the recording screen through a deep-link ACTION_VIEW intent. NEW_TASK lets it
         * start from any context, and startActivity throws ActivityNotFoundException when no app
         * handles the uri.
         */
        private void openVoiceRecord(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("voiceassist://ttsvendor/toneRecord"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Opens the voice store page in the in-app web activity with an empty title and a
         * non-fullscreen window; the intent's component is built on the application context.
         */
        private void openXiaoAiSoundWeb(Context context) {
            String voiceStoreUrl = ApiConstants.getXiaoAiSoundUrl();
            Intent intent = new Intent(MicoApplication.globalContext, XiaoAiSoundWebActivity.class);
            intent.putExtra("common_web_title", "");
            intent.putExtra("common_web_url", voiceStoreUrl);
            intent.putExtra("fullscreen", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        private void onStoreClick(View view) {
            openXiaoAiSoundWeb(itemView.getContext());
        }

        private void onCustomVoiceClick(View view) {
            openVoiceRecord(itemView.getContext());
        }

        private void onCustomVoiceMoreClick(View view) {
            openVoiceRecord(itemView.getContext());
        }

        /**
         * hasData picks the description text in both modes. Store mode shows only ivMoreBlack,
         * which opens the store. Custom mode points both buttons at the recording screen and shows
         * cvMoreWhite only when the list is empty, and ivMoreBlack only when it has items.
         */
        public void bind(AiModel.CustomToneLanguage customLanguage) {
            boolean hasData = ContainerUtil.isNotEmpty(customLanguage.list);
            boolean isVoiceStore = customLanguage.isVoiceStore;
            if (isVoiceStore) {
                tvCustomVoiceDesc.setText(hasData ? R.string.voice_store_desc : R.string.voice_store_desc_nothing);
                title.setText(R.string.voice_store);
                ivMoreBlack.setOnClickListener(this::onStoreClick);
                ivMoreBlack.setVisibility(View.VISIBLE);
                cvMoreWhite.setVisibility(View.GONE);
            } else {
                tvCustomVoiceDesc.setText(hasData ? R.string.custom_tts_des_has_data : R.string.custom_voice_nothing);
                title.setText(R.string.custom_voice);
                cvMoreWhite.setOnClickListener(this::onCustomVoiceClick);
                ivMoreBlack.setOnClickListener(this::onCustomVoiceMoreClick);
                cvMoreWhite.setVisibility(hasData ? View.GONE : View.VISIBLE);
                ivMoreBlack.setVisibility(hasData ? View.VISIBLE : View.GONE);
            }
        }
    }
}
