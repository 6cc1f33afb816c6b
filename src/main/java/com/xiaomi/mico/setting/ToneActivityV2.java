/*
 * Shows a device's text-to-speech voices in a two-column grid and switches the device to the
 * tapped voice. loadTones fetches the device's languages, buildToneList flattens them into
 * toneList as each language header followed by its tones, refreshTones appends the user's custom
 * voice entries when the device supports them, and fetchToneStatus marks the voice the device
 * currently uses. ToneAdapter reads toneList by index, so each change must be followed by a notify
 * call. A tap goes through switchTone, which also targets a stereo partner; a failed switch is
 * polled every five seconds via scheduleRetry and ToneStatusListener, which share retryCount,
 * prevLanguage and prevToneId.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.AiModel;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.mico.widget.ActionBarUtils;
import com.xiaomi.mico.widget.DialogUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

public class ToneActivityV2 extends DeviceScopedMiuixActivity {
    @BindView(R.id.tone_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView listView;
    private ToneAdapter adapter;
    /**
     * Attempts in the current retry chain; incremented by scheduleRetry, compared against 6 on a
     * mismatching poll and 3 on a failed poll, and reset to 0 when a chain ends.
     */
    private int retryCount;
    private Unbinder unbinder;
    /**
     * The tone last marked selected by updateSelectedTone; onBackPressed reads its language.
     */
    private AiModel.Tone selectedTone;
    /**
     * Raw list mixing AiModel.Language headers, AiModel.Tone items and AiModel.CustomToneLanguage
     * entries in display order; ToneAdapter picks each view type from the element's class.
     */
    private List toneList = new ArrayList();
    /**
     * Set only by the first load (selectFlag true) when the reported language_name is contained in
     * the tag "yue-Hans-cant1236" and the device supports YUEYU; onBackPressed then warns when
     * leaving on another language.
     */
    Boolean yueyuEnabled = false;
    /**
     * Language type and tone id of the last switch that failed for the page device;
     * ToneStatusListener polls until the device reports both.
     */
    private String prevLanguage = "";
    private String prevToneId = "";
    /**
     * Custom entries appended by the last refreshTones, kept so the next refresh can remove
     * exactly those before appending the new list.
     */
    private List<AiModel.CustomToneLanguage> customTones = new ArrayList<>();

    /**
     * Lets onResume skip the first resume, which follows the load already started in onCreate.
     */
    private boolean resumed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558579);
        unbinder = ButterKnife.bind(this);

        adapter = new ToneAdapter();
        // Two columns; ToneAdapter's span lookup widens header rows to both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        listView.setLayoutManager(gridLayoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        int spacing = DensityUtils.dpToPx(getContext(), 12.0F);
        int bottomSpacing = DensityUtils.dpToPx(getContext(), 5.0F);
        // GridSpacingDecoration splits the 12 dp horizontal spacing between the two columns, and
        // every item also gets the 5 dp bottom gap.
        listView.addItemDecoration(new GridSpacingDecoration(2, spacing, bottomSpacing));
        listView.setAdapter(adapter);

        // The first load passes selectFlag true, which may set yueyuEnabled, and shows no success
        // toast.
        loadTones(Boolean.TRUE, Boolean.FALSE);
        PersonalCenterStatUtil.recordClickEvent("show_tts_settings");
        StatManger.INSTANCE.recordEventWithHardware(StatKey.show_voice_settings);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Starts the full load chain: progress dialog, device tone list, custom tones, then current
     * status. fetchToneStatus dismisses the dialog on either outcome, while a failed tone list
     * finishes the activity. selectFlag and toastFlag pass through unchanged to fetchToneStatus.
     */
    private void loadTones(Boolean selectFlag, Boolean toastFlag) {
        showProgressDialog();
        ToneApiHelper toneApiHelper = new ToneApiHelper();
        toneApiHelper.fetchToneListForDevice(getPageDeviceId(), new ToneApiHelper.ToneListCallback() {
            @Override
            public void onSuccess(List list) {
                // Rebuilds toneList from scratch, so custom entries from an earlier refresh are
                // dropped here and re-added by refreshTones.
                buildToneList(list);
                adapter.notifyDataSetChanged();
                refreshTones(selectFlag, toastFlag);
            }
            @Override
            public void onFailure(Throwable th) {
                dismissProgressDialog();
                finish();
                Toast.makeText(getContext(), 2131951929, Toast.LENGTH_LONG).show();
            }
        });
        // Called right after the fetch is issued, independently of its result.
        ToneApiHelper.trainCustomTone();
    }

    /**
     * Flattens languages into a fresh list, each header followed by its tones, and assigns
     * toneList only at the end so the adapter is not handed a half-built list. Languages with no
     * tones are logged and skipped.
     */
    private void buildToneList(List rawList) {
        List tmp = new ArrayList();
        for (AiModel.Language language : (List<AiModel.Language>)rawList) {
            List<AiModel.Tone> list = language.list;
            if (ContainerUtil.isEmpty(list)) {
                Logger3.withTag(ToneActivityV2.class.getSimpleName()).build().printf("getTone, language.list is empty, language: %s", new Object[]{language});
            } else {
                // Cantonese is only listed on devices that support it
                if (!ContainerUtil.hasText(language.getChName()) || !"yue-Hans-cant1236".contains(language.getChName())
                        || (getMico() != null && getMico().hasCapability(MicoCapability.YUEYU))) {
                    // Reached when the language name is empty, is not a substring of
                    // "yue-Hans-cant1236", or the device has YUEYU; a name such as "yue" is a
                    // substring and passes only with the capability. Each tone records its
                    // language for handleClick, switchTone and onBackPressed.
                    for (AiModel.Tone tone : list) {
                        tone.setLanguage(language);
                    }
                    tmp.add(language);
                    tmp.addAll(list);
                }
            }
        }
        toneList = tmp;
    }

    /**
     * Without the CUSTOM_TTS capability this goes straight to the status fetch; otherwise it
     * fetches the user's custom voices first. Both branches end in fetchToneStatus, which
     * dismisses the progress dialog in either case.
     */
    public void refreshTones(final Boolean selectFlag, final Boolean toastFlag) {
        if (!hasCustomTts()) {
            fetchToneStatus(selectFlag, toastFlag);
        } else {
            new ToneApiHelper().fetchToneListForUser(new ToneApiHelper.CustomToneCallback() {
                @Override
                public void onToneList(List list) {
                    // Removing last time's entries before appending keeps refreshes from onResume
                    // from duplicating them; after loadTones the list was rebuilt and this removal
                    // finds nothing.
                    toneList.removeAll(customTones);
                    customTones = list;
                    // No notify here; updateSelectedTone notifies once the status arrives, and
                    // only if that fetch succeeds.
                    toneList.addAll(list);
                    fetchToneStatus(selectFlag, toastFlag);
                }

                @Override
                public void onError() {
                    fetchToneStatus(selectFlag, toastFlag);
                    // The status is still fetched so the built-in tones get their selection
                    // despite the error.
                    Toast.makeText(getContext(), 2131951929, Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Asks the device for its current language and tone. On success it dismisses the progress
     * dialog, shows the toast only when toastFlag is set, and updates the selection; on failure it
     * only dismisses the dialog and the previous marks stay.
     */
    public void fetchToneStatus(final Boolean selectFlag, final Boolean toastFlag) {
        ApiHelper.getLanToneStatus(getPageDeviceId(), new ApiRequest.Listener<Remote.Response.ToneInfo>() {
            @Override
            public void onSuccess(Remote.Response.ToneInfo toneInfo) {
                dismissProgressDialog();
                if (toastFlag) {
                    ToastUtil.showToastResIdWithContext(getContext(), 2131952426);
                }
                updateSelectedTone(toneInfo, selectFlag);
            }
            @Override
            public void onFailure(ApiError apiError) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Marks the entry whose tone id equals the device's vendor_name. Each match first unmarks the
     * previous selectedTone, so with duplicate ids the last match in list order stays selected;
     * with no match nothing changes. The scan covers headers too, since every element is read
     * through ToneItemInterface.
     */
    private void updateSelectedTone(Remote.Response.ToneInfo info, Boolean selectFlag) {
        if (info == null) {
            return;
        }
        // Only the first load (selectFlag true) can set yueyuEnabled; later status updates never
        // clear it.
        if (selectFlag && "yue-Hans-cant1236".contains(info.language_name) && getMico() != null &&
                getMico().hasCapability(MicoCapability.YUEYU)) {
            this.yueyuEnabled = true;
        }
        String vendor_name = info.vendor_name;
        Iterator it = toneList.iterator();
        while (it.hasNext()) {
            AiModel.ToneItemInterface tone = (AiModel.ToneItemInterface)it.next();
            if (vendor_name.equals(tone.getToneid())) {
                if (selectedTone != null) {
                    selectedTone.setSelected(false);
                }
                tone.setSelected(true);
                selectedTone = (AiModel.Tone)tone;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131365560)
        @SuppressLint("NonConstantResourceId")
        TextView tv_mandarin;

        LanguageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(AiModel.Language language) {
            tv_mandarin.setText(language.language);
        }
    }

    public static class LanguageCustomVoiceViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131362576)
        @SuppressLint("NonConstantResourceId")
        View cvMoreWhite;
        @BindView(2131363312)
        @SuppressLint("NonConstantResourceId")
        View ivMoreBlack;
        @BindView(2131365812)
        TextView title;
        @BindView(2131365361)
        @SuppressLint("NonConstantResourceId")
        TextView tvCustomVoiceDesc;

        /**
         * Passed on to the store web page as the deviceId extra.
         */
        private final String deviceId;

        LanguageCustomVoiceViewHolder(View view, String deviceId) {
            super(view);
            this.deviceId = deviceId;
            ButterKnife.bind(this, view);
        }

        private void onCustomVoiceClick(View view) {
            openVoiceRecord(itemView.getContext());
        }

        private void onVoiceStoreClick(View view) {
            openXiaoAiSoundWeb(itemView.getContext());
        }

        private void onMoreClick(View view) {
            openVoiceRecord(itemView.getContext());
        }

        /**
         * Listeners and visibility are set on every bind because holders are recycled between
         * entries. A voice store entry shows only ivMoreBlack, which opens the store page. A
         * custom voice entry shows cvMoreWhite when it has no voices and ivMoreBlack when it has
         * some, and both open voice recording; for example an empty list makes cvMoreWhite visible
         * and hides ivMoreBlack.
         */
        public void bind(AiModel.CustomToneLanguage customToneLanguage) {
            boolean hasVoices = ContainerUtil.isNotEmpty(customToneLanguage.list);
            if (customToneLanguage.isVoiceStore) {
                this.tvCustomVoiceDesc.setText(hasVoices ? 2131956002 : 2131956003);
                title.setText(2131956001);
                ivMoreBlack.setOnClickListener(this::onVoiceStoreClick);
                ivMoreBlack.setVisibility(View.VISIBLE);
                cvMoreWhite.setVisibility(View.GONE);
            } else {
                this.tvCustomVoiceDesc.setText(hasVoices ? 2131952500 : 2131952503);
                title.setText(2131952502);
                cvMoreWhite.setOnClickListener(this::onCustomVoiceClick);
                ivMoreBlack.setOnClickListener(this::onMoreClick);
                cvMoreWhite.setVisibility(hasVoices ? View.GONE : View.VISIBLE);
                ivMoreBlack.setVisibility(hasVoices ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Opens the tone recording screen through a VIEW intent on the voiceassist scheme;
         * NEW_TASK allows a start from a non-activity context and CLEAR_TOP drops screens above an
         * existing instance of the target.
         */
        private void openVoiceRecord(Context context) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("voiceassist://ttsvendor/toneRecord"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Opens the store page in XiaoAiSoundWebActivity, built on the application context, with
         * an empty title, the configured URL, fullscreen false and the page device id as extras.
         */
        private void openXiaoAiSoundWeb(Context context) {
            String url = ApiConstants.getXiaoAiSoundUrl();
            Intent intent = new Intent(MicoApplication.globalContext, XiaoAiSoundWebActivity.class);
            intent.putExtra("common_web_title", "");
            intent.putExtra("common_web_url", url);
            intent.putExtra("fullscreen", false);
            intent.putExtra("deviceId", deviceId);
            Logger3.logf("ToneActivityV2: open XiaoAiSound H5, deviceId=%s", deviceId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Spaces grid items so gaps between columns are equal and the outer edges get none. With
     * spanCount 2 and spacing 24 px, column 0 gets left 0 and right 24 - 24/2 = 12, column 1 gets
     * left 24/2 = 12 and right 24 - 48/2 = 0, giving a 24 px gap.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int bottomSpacing;
        private final int spanCount;
        private final int spacing;
        public GridSpacingDecoration(int spanCount, int spacing, int bottomSpacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.bottomSpacing = bottomSpacing;
        }
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int spanIndex = 0;
            int adapterPosition = 0;
            int spanSize = 0;
            // Grid params give the real span index; other layouts fall back to position modulo
            // spanCount with a span size of 1.
            if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams)layoutParams;
                spanIndex = gridLayoutParams.getSpanIndex();
                spanSize = gridLayoutParams.getSpanSize();
            } else {
                adapterPosition = recyclerView.getChildAdapterPosition(view);
                spanIndex = adapterPosition % this.spanCount;
                spanSize = 1;
            }
            // Items spanning the whole row, such as headers, get no side insets.
            if (spanSize >= this.spanCount) {
                rect.left = 0;
                rect.right = 0;
            } else {
                rect.left = (this.spacing * spanIndex) / this.spanCount;
                rect.right = this.spacing - (((spanIndex + 1) * this.spacing) / this.spanCount);
            }
            // Every item, including full-width headers, gets the same bottom gap.
            rect.bottom = this.bottomSpacing;
        }
    }

    /**
     * Renders toneList directly by index and keeps no copy, so changes to toneList show only after
     * a notify call.
     */
    public class ToneAdapter extends RecyclerView.Adapter {
        ToneAdapter() {
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The cast expects a GridLayoutManager, which onCreate installs before calling
            // setAdapter.
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            if (gridLayoutManager != null) {
                // Header rows span the full width of the grid
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Headers (types 100 and 200) take the full span count, 2 here, so each
                        // starts its own row and tones fill two per row.
                        int itemViewType = getItemViewType(i);
                        if (itemViewType == 100 || itemViewType == 200) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int i) {
            if (getItemCount() == 0) {
                return super.getItemViewType(i);
            }
            AiModel.ToneItemInterface item = (AiModel.ToneItemInterface) toneList.get(i);
            if (item instanceof AiModel.Language) {
                return 100;
            }
            if (item instanceof AiModel.CustomToneLanguage) {
                return 200;
            }
            // Tones fall to the default view type, 0.
            return super.getItemViewType(i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Context context = viewGroup.getContext();
            if (i == 100) {
                return new LanguageViewHolder(LayoutInflater.from(context).inflate(2131559678, viewGroup, false));
            }
            if (i == 200) {
                // The custom voice holder needs the page device id for its store page.
                return new LanguageCustomVoiceViewHolder(LayoutInflater.from(context)
                        .inflate(2131559679, viewGroup, false), getPageDeviceId());
            }
            return new ToneViewHolder(LayoutInflater.from(context).inflate(2131559677, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Each cast relies on getItemViewType having chosen the holder class from that
            // element's class.
            if (getItemViewType(i) == 100) {
                ((LanguageViewHolder) viewHolder).bind((AiModel.Language) toneList.get(i));
            } else if (getItemViewType(i) == 200) {
                ((LanguageCustomVoiceViewHolder) viewHolder).bind((AiModel.CustomToneLanguage) toneList.get(i));
            } else {
                ((ToneViewHolder) viewHolder).bind((AiModel.Tone) toneList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.size(toneList);
        }
    }

    /**
     * Inner rather than static so clicks can reach the activity's switchTone and getContext.
     */
    public class ToneViewHolder extends RecyclerView.ViewHolder {
        AiModel.Tone tone;
        @BindView(2131365271)
        @SuppressLint("NonConstantResourceId")
        ToneRadioItemLinearView container;
        @BindView(2131365272)
        @SuppressLint("NonConstantResourceId")
        View item;

        ToneViewHolder(View view) {
            super(view);
            // The whole row handles the click and acts on whichever tone was bound last.
            view.setOnClickListener(this::onItemClick);
            ButterKnife.bind(this, view);
        }

        public void bind(AiModel.Tone chosenTone) {
            this.tone = chosenTone;
            container.setTitle(chosenTone.getChName());
            container.setChecked(chosenTone.selected);
            container.setIconText(chosenTone.getDesc());
            container.setIconUrl(chosenTone.getLogo());
            // Rows without a description use compact mode; TextUtils.isEmpty treats null as empty.
            container.setCompactMode(TextUtils.isEmpty(this.tone.getDesc()));
        }

        private void onItemClick(View view) {
            handleClick();
        }

        /**
         * Tones whose language reports isYueYu or isSiChuanHua ask for confirmation first, and
         * others switch at once; this relies on the language set in buildToneList.
         */
        private void handleClick() {
           if (tone.getLanguage().isYueYu()) {
               DialogUtilsKt.showDefaultDialog(getContext(), this::buildYueyuDialog);
           } else if (tone.getLanguage().isSiChuanHua()) {
               DialogUtilsKt.showDefaultDialog(getContext(), this::buildSichuanDialog);
           } else {
               switchTone(tone);
           }
        }

        /**
         * Builder callback for showDefaultDialog: the negative button only closes the dialog and
         * the positive one switches. It returns Unit because the callback is a Kotlin function
         * type.
         */
        private Unit buildYueyuDialog(AlertDialog.Builder builder) {
            builder.setTitle(2131952345);
            builder.setMessage(2131954911);
            builder.setNegativeButton(2131952327, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(2131955850, (dialog, which) -> onSwitchConfirmed(dialog, which));
            return Unit.INSTANCE;
        }

        /**
         * Has only a positive button, which switches, so this dialog offers no cancel button of
         * its own.
         */
        private Unit buildSichuanDialog(AlertDialog.Builder builder) {
            builder.setTitle(2131952345);
            builder.setMessage(2131954909);
            builder.setPositiveButton(2131952347, (dialog, which) -> onDefaultConfirmed(dialog, which));
            return Unit.INSTANCE;
        }

        private void onSwitchConfirmed(DialogInterface dialog, int which) {
            switchTone(tone);
            dialog.dismiss();
        }

        private void onDefaultConfirmed(DialogInterface dialog, int which) {
            switchTone(tone);
            dialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog, with a message on RTOS hardware, then sends the switch. If the
     * stereo group JSON parses to a non-empty list and a group holds the page device as left or
     * right, both devices of the first such group receive it; otherwise only the page device does.
     */
    private void switchTone(AiModel.Tone tone) {
        if (getMico() != null && getMico().getHardwareType().isRTos()) {
            showProgressDialog(getString(2131955236));
        } else {
            showProgressDialog();
        }
        String vendorName = tone.getToneid();
        AiModel.Language language = tone.getLanguage();
        // A tone without a language falls back to cmn-Hans-CN.
        String languageType = language == null ? "cmn-Hans-CN" : language.languageType;
        String pageDeviceId = getPageDeviceId();
        String stereoGroupJson = MicoManager.getInstance().getStereoGroupJson();
        List<StereoData.StereoGroup> rawList = (List) GsonUtil.getGson().fromJson(stereoGroupJson, new TypeToken<List<StereoData.StereoGroup>>() {
        }.getType());
        // Null or empty group data goes straight to the page device.
        if (!ContainerUtil.isNotEmpty(rawList)) {
            sendToneSwitch(pageDeviceId, vendorName, languageType, tone);
            return;
        }
        // A device in a stereo pair switches both speakers
        for (StereoData.StereoGroup stereoGroup : rawList) {
            if (stereoGroup != null && (stereoGroup.leftDeviceId.equalsIgnoreCase(pageDeviceId) || stereoGroup.rightDeviceId.equalsIgnoreCase(pageDeviceId))) {
                sendToneSwitch(stereoGroup.leftDeviceId, vendorName, languageType, tone);
                sendToneSwitch(stereoGroup.rightDeviceId, vendorName, languageType, tone);
                return;
            }
        }
        sendToneSwitch(pageDeviceId, vendorName, languageType, tone);
    }

    /**
     * Sends one switch request, mapping isCustom to 1 and otherwise 0. Only the page device's
     * result acts: success reloads with the success toast and failure stores the target and starts
     * polling. A stereo partner's result is only logged, on failure.
     */
    private void sendToneSwitch(String deviceId, String toneId, String languageType, AiModel.Tone tone) {
        ApiHelper.sendToneSwitch(deviceId, toneId, languageType, tone.isCustom ? 1 : 0, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                if (deviceId.equals(getPageDeviceId())) {
                    // selectFlag false keeps yueyuEnabled unchanged; toastFlag true shows the
                    // success toast.
                    loadTones(Boolean.FALSE, Boolean.TRUE);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                Logger3.logError("ToneActivity ToneViewHolder setTone failed. Error code=%s, message=%s", new Object[]{
                        apiError.getCode(), apiError.getMessage()});
                if (deviceId.equals(getPageDeviceId())) {
                    prevLanguage = languageType;
                    prevToneId = toneId;
                    // The progress dialog stays up while polling; ToneStatusListener dismisses it
                    // when giving up, and the loadTones chain dismisses it on success.
                    scheduleRetry(Boolean.TRUE);
                }
            }
        });
    }

    // Polls the device until it reports the requested tone or the retries run out
    static class ToneStatusListener implements ApiRequest.Listener<Remote.Response.ToneInfo> {
        final ToneActivityV2 activity;
        final Boolean selectFlag;

        ToneStatusListener(ToneActivityV2 activity, Boolean selectFlag) {
            this.activity = activity;
            this.selectFlag = selectFlag;
        }

        @Override
        public void onSuccess(Remote.Response.ToneInfo toneInfo) {
            // The device has not reported the requested pair yet. retryCount starts at 1 from the
            // failed switch, so mismatches retry until the count reaches 6 and the sixth
            // mismatching poll gives up with a toast.
            if (!toneInfo.language_name.equals(activity.prevLanguage) || !toneInfo.vendor_name.equals(activity.prevToneId)) {
                if (activity.retryCount >= 6) {
                    activity.dismissProgressDialog();
                    ToastUtil.showToastResIdWithContext(activity.getContext(), 2131952340);
                    activity.retryCount = 0;
                    return;
                }
                activity.scheduleRetry(selectFlag);
                return;
            }
            // The requested pair was reached: reload, passing selectFlag on as the toast flag, and
            // reset the counter.
            activity.loadTones(Boolean.FALSE, selectFlag);
            activity.retryCount = 0;
        }

        @Override
        public void onFailure(ApiError apiError) {
            // Failed polls give up once the count reaches 3, which after a failed switch is the
            // third consecutive failed poll. The counter is shared with the mismatch path, so
            // earlier mismatches make a failed poll end the chain sooner.
            if (activity.retryCount >= 3) {
                activity.dismissProgressDialog();
                ToastUtil.showToastResIdWithContext(activity.getContext(), 2131952340);
                activity.retryCount = 0;
                return;
            }
            activity.scheduleRetry(selectFlag);
        }
    }

    /**
     * Counts the attempt, then polls the device status on the main thread after 5 seconds.
     */
    private void scheduleRetry(Boolean selectFlag) {
        this.retryCount++;
        ThreadPoolUtils.postToMainDelayed(() -> {
            this.fetchLanToneStatus(selectFlag);
        }, TimeUnit.SECONDS.toMillis(5));
    }

    private void fetchLanToneStatus(Boolean selectFlag) {
        ApiHelper.getLanToneStatus(getPageDeviceId(), new ToneStatusListener(this, selectFlag));
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        Logger3.log(" ToneActivity onBackPressed ");
        // Warns only when the first load found the yue language active and the selected tone's
        // language type no longer contains that tag; the positive button finishes, and the
        // negative opens the tone web page and finishes.
        if (this.yueyuEnabled && this.selectedTone != null && !this.selectedTone.getLanguage().languageType.contains("yue-Hans-cant1236")) {
            new CommonAlertDialog.Builder(this).setTitle(2131952345)
                    .setMessage(2131952016)
                    .setPositiveButton(2131952327, (dialog, which) -> dismissAndFinish(dialog, which))
                    .setNegativeButton(2131955850, (dialog, which) -> openToneWebPage(dialog, which))
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
    /**
     * Opens the tone web page with the page device id, then closes the dialog and the activity.
     */
    private void openToneWebPage(DialogInterface dialog, int which) {
        Logger3.log("ToneActivity [[onBackPressed]] ");
        String url = ApiConstants.getToneUrl();
        Intent intent = new Intent(MicoApplication.globalContext, CommonWebActivity.class);
        intent.putExtra("common_web_title", "");
        intent.putExtra("common_web_url", url);
        intent.putExtra("fullscreen", false);
        intent.putExtra("deviceId", getPageDeviceId());
        Logger3.logf("ToneActivityV2: open tone H5, deviceId=%s", getPageDeviceId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dialog.dismiss();
        finish();
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        // The action bar back button goes through onBackPressed so it gets the same warning.
        ActionBarUtils.setBackAction(actionBar, this::goBack);
        actionBar.setTitle(2131955830);
        actionBar.setSubtitle(2131955235);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099838)));
    }

    private Unit goBack() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    /**
     * False when no device is available.
     */
    private boolean hasCustomTts() {
        return getMico() != null && getMico().hasCapability(MicoCapability.CUSTOM_TTS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from voice recording, refresh custom tones and status
        // without rebuilding the device list or showing the progress dialog.
        if (this.resumed) {
            refreshTones(Boolean.FALSE, Boolean.FALSE);
        } else {
            this.resumed = true;
        }
    }
}
