/*
 * Lets the user pick exactly two speakers from one LAN group, then passes them to speaker
 * placement. launch puts the groups, the chosen TV and a lanId into the Intent. SpeakerAdapter
 * reads those extras back and turns the matching group's speakers into Speaker rows. Each row
 * click toggles that row in selectedSpeakers, which holds at most two entries, and redraws the
 * whole list. The next button checks the count before handing the TV and the selection to
 * SpeakerPlacementPositionActivity, and a CreateGroupEvent from the event bus closes the screen.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.SurroundSoundDevice;
import com.xiaomi.mico.api.model.TvSurroundSoundModel.ValidLanGroup;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSpeakerActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.title_tv)
    TextView title_tv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.list)
    RecyclerView recyclerView;

    /**
     * Shared by every SpeakerViewHolder. onItemClick keeps its size at two or less, and the next
     * button sends it on.
     */
    private final List<Speaker> selectedSpeakers = new ArrayList<>();
    private SpeakerAdapter adapter;

    /**
     * The extra keys here must match the ones read in onClickView and SpeakerAdapter. lanId
     * chooses which group's speakers are listed.
     */
    public static void launch(Activity activity, ArrayList<ValidLanGroup> validLanGroups, SurroundSoundDevice tvDevice, int lanId) {
        Intent intent = new Intent(activity, SelectSpeakerActivity.class);
        intent.putParcelableArrayListExtra("validLanGroups", validLanGroups);
        intent.putExtra("targetTv", tvDevice);
        intent.putExtra("targetLanId", lanId);
        activity.startActivity(intent);
    }


    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Wired to tv_next by SelectSpeakerActivity_ViewBinding. Zero or one selected speaker shows a
     * toast and stays on this screen, and exactly two move on. Example: one selected speaker shows
     * error_select_one_speaker.
     */
    @OnClick
    public void onClickView(View v) {
        if (v.getId() == R.id.tv_next) {
            if (ContainerUtil.size(this.selectedSpeakers) == 0) {
                ToastUtil.showToastResIdWithContext(this, R.string.error_select_zero_speaker);
            } else if (ContainerUtil.size(this.selectedSpeakers) == 1) {
                ToastUtil.showToastResIdWithContext(this, R.string.error_select_one_speaker);
            } else {
                // If the extra is absent, the null is logged and the launch below still receives
                // it.
                SurroundSoundDevice targetTv = getIntent().getParcelableExtra("targetTv");
                if (targetTv == null) {
                    Logger3.withTag("SelectTvActivity").build().log("onClickView, targetTv == null");
                }
                // The cast holds because selectedSpeakers is always the ArrayList created at its
                // declaration.
                SpeakerPlacementPositionActivity.launch(this, targetTv, (ArrayList<Speaker>) selectedSpeakers);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tv);
        // Fills the @BindView fields and wires tv_next. It must run after setContentView and
        // before titleBar or the text views are used.
        ButterKnife.bind(this);
        titleBar.setOnBackClickListener(this::onBackPressed);
        titleBar.setRightIconVisible(false);

        title_tv.setText(R.string.select_speaker);
        tvDesc.setText(R.string.select_speaker_subtitle);
        recyclerView.setHasFixedSize(true);
        // SpeakerAdapter reads its rows from getIntent() in its constructor, so the extras written
        // by launch must be present by now.
        adapter = new SpeakerAdapter();
        recyclerView.setAdapter(adapter);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateGroupEvent(SurroundSoundEvent.CreateGroupEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    abstract static class BaseSpeakerViewHolder extends RecyclerView.ViewHolder {

        public BaseSpeakerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        abstract public void bind(Speaker speakerItem);
    }


    class SpeakerViewHolder extends BaseSpeakerViewHolder {
        private final View root;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.name)
        TextView name;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.status)
        ImageView status;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.device_icon)
        ImageView device_icon;

        private Speaker speaker;

        public SpeakerViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            // This works only because super() has already bound device_icon.
            device_icon.setImageResource(R.drawable.smart_speaker_56px);
        }

        /**
         * Clicks on disabled speakers are ignored. A selected speaker is removed on click. An
         * unselected one is added only while fewer than two are chosen. Example: with A and B
         * selected, tapping C shows error_select_too_many_speaker, while tapping A leaves only B.
         */
        private void onItemClick(Speaker speakerItem, View v) {
            if (!speakerItem.enabled) {
                return;
            }
            // Speaker does not override equals, so remove matches the very object the adapter
            // holds for this row.
            if (selectedSpeakers.remove(speakerItem)) {
                adapter.notifyDataSetChanged();
                return;
            }

            if (ContainerUtil.size(selectedSpeakers) >= 2) {
                ToastUtil.showToastResIdWithContext(root.getContext(), R.string.error_select_too_many_speaker);
            } else {
                selectedSpeakers.add(speaker);
                // Redraws every row so that each status icon reflects the changed selection.
                adapter.notifyDataSetChanged();
            }

        }


        @Override
        public void bind(Speaker speakerItem) {
            // Holders are recycled, so the listener, enabled state, text and icons are all reset
            // here for the new item.
            this.speaker = speakerItem;
            root.setEnabled(speakerItem.enabled);
            root.setOnClickListener((v) -> onItemClick(speakerItem, v));
            name.setText(speakerItem.name);
            // Disabled speakers are drawn at 40% opacity, both their name and their icon.
            name.setAlpha(speakerItem.enabled ? 1F : 0.4F);
            device_icon.setAlpha(speakerItem.enabled ? 1F : 0.4F);
            // The check mark comes from membership in the shared selection list, not from state
            // kept in the row.
            status.setImageResource(selectedSpeakers.contains(speaker) ? R.drawable.check_selected_24px : R.drawable.check_default_24px);

        }
    }


    class SpeakerAdapter extends RecyclerView.Adapter<BaseSpeakerViewHolder> {

        private final ArrayList<Speaker> items;

        /**
         * Rows come only from the group whose lanId equals the targetLanId extra, which defaults
         * to -1. Groups with no speakers are skipped, and the loop stops after the first match.
         * Example: groups with lanIds 1 and 2 and a target of 2 list only group 2's speakers.
         */
        public SpeakerAdapter() {

            Intent intent = getIntent();
            int targetLanId = intent.getIntExtra("targetLanId", -1);
            ArrayList<ValidLanGroup> validLanGroups = intent.getParcelableArrayListExtra("validLanGroups");

            items = new ArrayList<>();

            for (int i = 0; i < validLanGroups.size(); i++) {
                ValidLanGroup group = validLanGroups.get(i);
                List<SurroundSoundDevice> speakerList = group.speakerList;
                if (ContainerUtil.isEmpty(speakerList)) {
                    continue;
                }
                if (targetLanId == group.lanId) {
                    for (SurroundSoundDevice speakerDevice : speakerList) {
                        Speaker s = new Speaker();
                        s.deviceId = speakerDevice.deviceId;
                        // The display name comes from MicoManager's lookup by deviceId. When that
                        // lookup returns null, name stays null.
                        Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(s.deviceId);
                        if (mico != null) {
                            s.name = mico.getDisplayName();
                        }
                        // Every speaker built here starts enabled.
                        s.enabled = true;
                        s.device = speakerDevice;
                        items.add(s);
                    }
                    break;
                }
            }

        }

        @Override
        public int getItemCount() {
            return ContainerUtil.size(items);
        }

        @Override
        public void onBindViewHolder(BaseSpeakerViewHolder holder, int position) {
            bindSpeaker(holder, position);
        }

        public void bindSpeaker(BaseSpeakerViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public BaseSpeakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_select_tv_view, parent, false);
            // There is one row type, so every position gets a SpeakerViewHolder.
            return new SpeakerViewHolder(view);
        }
    }

    /**
     * Parcelable form of a listed speaker. writeToParcel and the Parcel constructor must use the
     * same field order: device, deviceId, name, enabled.
     */
    public static class Speaker implements Parcelable {
        public String deviceId;
        public String name;
        public boolean enabled;
        public SurroundSoundDevice device;

        public Speaker() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.device, flags);
            dest.writeString(this.deviceId);
            dest.writeString(this.name);
            // The boolean is written as a single byte, 1 or 0, and read back as true for any
            // nonzero value.
            dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        }

        protected Speaker(Parcel in) {
            // Reads with SurroundSoundDevice's class loader so the nested Parcelable can be
            // recreated.
            this.device = in.readParcelable(SurroundSoundDevice.class.getClassLoader());
            this.deviceId = in.readString();
            this.name = in.readString();
            this.enabled = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Speaker> CREATOR = new Parcelable.Creator<Speaker>() {
            @Override
            public Speaker createFromParcel(Parcel source) {
                return new Speaker(source);
            }

            @Override
            public Speaker[] newArray(int size) {
                return new Speaker[size];
            }
        };
    }
}
