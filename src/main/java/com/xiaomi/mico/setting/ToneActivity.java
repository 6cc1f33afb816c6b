/*
 * Shows a device's voice tones and switches between them. onCreate builds a two-column grid and
 * calls loadTones, which fetches the device's tones: the language list drives the yue controls and
 * the vendor list fills the grid. A tap on a grid cell or on the yue item calls applyTone, which
 * sends the switch to the page device or to both devices of its stereo pair, and each successful
 * switch reloads the tones. The load callback, the adapter and onBackPressed share tones,
 * selectedTone and hasPendingChange; onBackPressed uses them to decide whether to show a leave
 * prompt.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.DeviceScopedLegacyActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import ui.decoration.EdgeSpacingDecoration;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ToneActivity extends DeviceScopedLegacyActivity {

    private ToneAdapter adapter;
    private List<ParsedTone> tones;
    private Unbinder unbinder;
    /**
     * Set only during the first load (reloadAll true) when the yue language tone is selected.
     * Nothing here sets it back to false, so it stays true for the rest of the activity's life.
     */
    Boolean hasPendingChange = false;
    /**
     * The last tone seen as selected while loading. Vendor tones are read after language tones, so
     * a selected vendor tone overwrites a selected yue language tone.
     */
    RemoteResponse.Tone.ToneDetail selectedTone;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.mandarin_text)
    TextView mandarinText;
    
    @BindView(R.id.list_view)
    RecyclerView listView;

    @BindView(R.id.yue_item)
    ToneRadioItemLinearView yueItem;
    
    @BindView(R.id.yue_text)
    TextView yueText;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    public void onBackPressed() {
        Logger3.d(" ToneActivity onBackPressed ");
        // The prompt appears only when the page opened with the yue language tone selected and the
        // tone now recorded as selected is a different one. For example, picking a grid tone
        // reloads the tones and replaces selectedTone with that vendor entry.
        if (hasPendingChange
                && selectedTone.selected
                && !selectedTone.name.contains("yue-Hans-cant1236")) {
            new CommonAlertDialog.Builder(this)
                    .setTitle(2131952345)
                    .setMessage(2131952016)
                    .setPositiveButton(2131952327,
                            (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                    .setNegativeButton(2131955850, (dialog, which) -> {
                        Logger3.d("ToneActivity [[onBackPressed]] ");
                        String url = ApiConstants.getToneUrl();
                        Intent intent = new Intent(MicoApplication.globalContext, CommonWebActivity.class);
                        intent.putExtra("common_web_title", "");
                        intent.putExtra("common_web_url", url);
                        intent.putExtra("fullscreen", false);
                        intent.putExtra("deviceId", getPageDeviceId());
                        Logger3.i("ToneActivity: open tone H5, deviceId=%s", getPageDeviceId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }).create().show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.yue_item)
    public void onClick(View view) {
        // The yue item never switches directly. Only the dialog's negative button applies the yue
        // vendor tone with the yue language tag; the positive button just dismisses.
        new CommonAlertDialog.Builder(this)
                .setTitle(2131952345)
                .setMessage(2131954911)
                .setPositiveButton(2131952327,
                        (dialog, which) -> dialog.dismiss())
                .setNegativeButton(2131955850, (dialog, which) -> {
                    applyTone("Tencent_Yue_Default", "yue-Hans-cant1236");
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558578);
        unbinder = ButterKnife.bind(this);
        
        // The title bar's back arrow goes through the same onBackPressed check as the system back
        // key.
        titleBar.setOnBackPressedListener(this::onBackPressed);
        
        adapter = new ToneAdapter();
        // The grid has two columns, and the spacing values are converted from dp to pixels for the
        // current screen density.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new EdgeSpacingDecoration(2,
                DensityUtils.dp2px(getContext(), 20.0f),
                DensityUtils.dp2px(getContext(), 5.0f), false));
        listView.setAdapter(adapter);
        // true marks the first load, which is the only one that can set hasPendingChange.
        loadTones(true);
        PersonalCenterStatUtil.recordClickEvent("show_tts_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the activity's bound view fields and the yue item's click listener.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public class ToneAdapter extends RecyclerView.Adapter<ToneViewHolder> {
        @Override
        public int getItemCount() {
            // Reports zero rows until a non-empty vendor list arrives, since tones stays null
            // until then.
            return tones == null ? 0 : tones.size();
        }
        
        @Override
        public ToneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559677, parent, false);
            return new ToneViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(ToneViewHolder holder, int position) {
            if (tones == null) {
                return;
            }
            ParsedTone parsedTone = tones.get(position);
            holder.bind(parsedTone);
        }
        
        void refresh() {
            // A full rebind, so every cell re-reads its ParsedTone and its check mark follows the
            // reloaded selected flags.
            notifyDataSetChanged();
        }
    }

    public class ToneViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tone_item)
        View item;

        @BindView(R.id.tone_container)
        ToneRadioItemLinearView container;

        /**
         * Kept so that onClick knows which tone this cell currently shows after recycling.
         */
        ParsedTone tone;

        ToneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ParsedTone tone) {
            this.tone = tone;
            // A description may carry a bracketed tag after its title, opened by either a
            // full-width or an ASCII bracket. split takes a regex, so the ASCII bracket is written
            // as the class [(]. For example, 'Name（Soft）' splits into 'Name' and 'Soft）', and
            // dropping the last character gives the icon text 'Soft'.
            String punc = tone.origin.desc.contains("（") ? "（" : "[(]";
            String[] parts = tone.origin.desc.split(punc);
            container.setTitle(parts[0]);
            container.setChecked(tone.origin.selected);
            if (parts.length > 1) {
                container.setIconText(parts[1].substring(0, parts[1].length() - 1));
            } else {
                container.setIconText("");
            }
            
            // Four known vendor names get their own icon; any other name falls back to one shared
            // default icon.
            switch (tone.origin.name) {
                case "XiaoMi":
                    container.setIcon(2131233822);
                    break;
                case "AiNiRobot":
                    container.setIcon(2131233821);
                    break;
                case "XiaoMi_xinran":
                    container.setIcon(2131233820);
                    break;
                case "XiaoMi_M88":
                    container.setIcon(2131233823);
                    break;
                default:
                    container.setIcon(2131231285);
                    break;
            }
        }

        @OnClick(R.id.tone_item)
        public void onClick(View view) {
            // Grid tones are always applied with the cmn-Hans-CN language tag.
            applyTone(tone.origin.name, "cmn-Hans-CN");
        }
    }

    /**
     * reloadAll tells the first load apart from reloads after a switch, and it only gates
     * hasPendingChange.
     */
    private void loadTones(Boolean reloadAll) {
        // The progress dialog is dismissed in both the success and the failure path, including
        // when the vendor list is empty.
        showProgressDialog();
        ApiHelper.getTone(getPageDeviceId(), new ApiRequest.Listener() {

            public void onToneLoaded(RemoteResponse.Tone data) {
                Collection<RemoteResponse.Tone.ToneDetail> languageTones = data.language;
                if (languageTones != null && languageTones.size() > 0) {
                    mandarinText.setVisibility(View.VISIBLE);
                    for (RemoteResponse.Tone.ToneDetail singleTone : languageTones) {
                        // A language entry drives the yue controls only when the current device
                        // exists and has the YUEYU capability. In that case the controls are shown
                        // and checked from the entry's selected flag.
                        if ("yue-Hans-cant1236".contains(singleTone.name) && getMico() != null && getMico().hasCapability(MicoCapability.YUEYU)) {
                            boolean selected = singleTone.selected;
                            if (selected) {
                                selectedTone = singleTone;
                            }
                            yueItem.setChecked(selected);
                            yueItem.setVisibility(View.VISIBLE);
                            yueText.setVisibility(View.VISIBLE);
                            if (reloadAll) {
                                if (singleTone.selected) {
                                    hasPendingChange = true;
                                }
                            }
                        }
                    }
                } else {
                    // Only an empty or missing language list hides the yue controls.
                    yueItem.setVisibility(View.GONE);
                    yueText.setVisibility(View.GONE);
                }

                Collection<RemoteResponse.Tone.ToneDetail> vendorTones = data.vendor;
                // An empty or missing vendor list leaves tones and the grid unchanged.
                if (vendorTones != null && vendorTones.size() > 0) {
                    // The list is cleared before refilling, so each reload fully replaces the
                    // previous entries.
                    if (tones == null) {
                        tones = new ArrayList<>();
                    } else {
                        tones.clear();
                    }
                    for (RemoteResponse.Tone.ToneDetail singleData : vendorTones) {
                        try {
                            ParsedTone parsedTone = new ParsedTone();
                            parsedTone.origin = singleData;
                            tones.add(parsedTone);
                            if (singleData.selected) {
                                selectedTone = singleData;
                                // The yue item's check also follows the selected vendor entry, so
                                // it ends up checked only when that entry is the yue vendor voice.
                                if ("Tencent_Yue_Default".equals(singleData.name)) {
                                    yueItem.setChecked(true);
                                } else {
                                    yueItem.setChecked(false);
                                }
                            }
                        } catch (Exception error) {
                            Logger3.e("getTone parse failed. error message=%s", error.getMessage());
                        }
                    }
                    adapter.refresh();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.e("ToneActivity getTone failed. Error code=%s, message=%s", error.getCode(), error.getMessage());
                dismissProgressDialog();
                // A failed load closes the page, and a long toast is shown after finish.
                finish();
                Toast.makeText(getContext(), 2131951929, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Object o) {
                // Casts the untyped result and hands it to onToneLoaded, which does the handling.
                onToneLoaded((RemoteResponse.Tone) o);
            }
        }).bindToLifecycle(this);
    }

    // Devices of a stereo pair switch their tone together.
    private void applyTone(String name, String srcLang) {
        // A stereo pair is found by comparing the page device id, ignoring case, with each group's
        // left and right ids; null groups are skipped.
        String pageDeviceId = getPageDeviceId();
        String json = MicoManager.getInstance().getStereoGroupJson();
        Type type = new TypeToken<List<StereoData.StereoGroup>>() {}.getType();
        // The stereo groups are parsed again on every call from the JSON held by MicoManager.
        List<StereoData.StereoGroup> groups = GsonUtil.getGson().fromJson(json, type);
        if (ContainerUtil.hasData(groups)) {
            for (StereoData.StereoGroup item : groups) {
                if (item == null) {
                    continue;
                }
                if (item.leftDeviceId.equalsIgnoreCase(pageDeviceId)
                        || item.rightDeviceId.equalsIgnoreCase(pageDeviceId)) {
                    sendToneSwitch(item.leftDeviceId, name, srcLang);
                    sendToneSwitch(item.rightDeviceId, name, srcLang);
                    // Returning here keeps the page device from getting a third, separate request.
                    return;
                }
            }
        }
        // When no pair matches or there is no group data, only the page device is switched.
        sendToneSwitch(pageDeviceId, name, srcLang);
    }

    private void sendToneSwitch(String deviceId, String name, String tone) {
        // For a stereo pair two of these requests run, so a fully successful switch shows two
        // toasts and triggers two reloads.
        ApiHelper.sendToneSwitch(deviceId, name, tone, null, new ApiRequest.Listener() {
            public void onToneSet(Remote.Response.NullInfo info) {
                ToastUtil.showToastResId(2131952426);
                // The reload passes false, so a switch made on this page never sets
                // hasPendingChange.
                loadTones(false);
            }

            @Override
            public void onFailure(ApiError error) {
                // A failure only toasts and logs; the grid keeps its old check marks because no
                // reload runs.
                ToastUtil.showToastResId(2131952340);
                Logger3.e("ToneActivity ToneViewHolder setTone failed. Error code=%s, message=%s", error.getCode(), error.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                onToneSet((Remote.Response.NullInfo) o);
            }
        }).bindToLifecycle(this);
    }

    /**
     * Wraps one vendor ToneDetail; bind and the cell's click handler read everything through
     * origin.
     */
    public static class ParsedTone implements Serializable {
        private static final long serialVersionUID = -5896416264846536391L;
        public RemoteResponse.Tone.ToneDetail origin;
    }
}
