/*
 * Lists the user's surround sound groups and decides where to send the user when there are none or
 * when a new group is requested. Groups come first from the "GROUP_LIST" extra; if that is empty,
 * loadGroups asks the server, and each later resume queries again. When no group exists, or the
 * add button is pressed, fetchModelAndRoute wraps the device's LAN group list in a
 * TvSurroundSoundModel. routeByEntrySource then shows the intro, or checks the TV environment and
 * opens the TV picker or an error screen. Tapping a row opens the config page for that group.
 */
package com.xiaomi.mico.setting.stereo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.api.model.TvSurroundSoundModel;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.TvSurroundSoundIntroActivity;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;


@RouterUri(path = "mico://device/surround")
public class TvSurroundSoundListActivity extends DeviceScopedMiuixActivity {
    @BindView(R.id.title_bar)
    @SuppressLint("NonConstantResourceId")
    TitleBar titleBar;
    @BindView(2131364596)
    @SuppressLint("NonConstantResourceId")
    RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    @SuppressLint("NonConstantResourceId")
    View title_tv;
    @BindView(R.id.add_group_btn)
    @SuppressLint("NonConstantResourceId")
    View addGroupBtn;

    /**
     * Stays false until the first onResume ends, so the resume right after onCreate does not
     * repeat the load that onCreate started.
     */
    private boolean resumedBefore;
    private GroupAdapter groupAdapter;

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, 2131102099);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558606);
        ButterKnife.bind(this);
        titleBar.setLeftIconWithPadding();
        titleBar.setOnLeftIconClickListener(this::onBackPressed);
        titleBar.setRightIconVisible(false);
        recyclerView.setHasFixedSize(true);
        groupAdapter = new GroupAdapter();
        recyclerView.setAdapter(groupAdapter);
        if (ContainerUtil.isEmpty(groupAdapter.groups)) {
            loadGroups();
        }
        addGroupBtn.setOnClickListener(this::onAddGroupClick);
        // Tapping the title to delete all groups is wired only when ApiConstants.isPrevEnv() is
        // true.
        if (ApiConstants.isPrevEnv()) {
            title_tv.setOnClickListener(this::deleteAllGroups);
        }
    }

    /**
     * Sends one delete per shown group with no callback, so nothing waits for the results and the
     * list is not refreshed here. With no groups loaded it does nothing.
     */
    private void deleteAllGroups(View v) {
        for (TvSurroundSound.Groups groups : groupAdapter.groups == null ? new ArrayList<TvSurroundSound.Groups>() : (List<TvSurroundSound.Groups>) groupAdapter.groups) {
            SurroundSoundApiHelper.deleteGroup(groups, null);
        }
    }

    private void onAddGroupClick(View v) {
        openAddGroup(this, getPageDeviceId());
    }

    /**
     * Each resume after the first queries the groups again. A non-empty result replaces the rows.
     * A failure only dismisses the dialog and keeps the old rows. A null or empty result finishes
     * the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumedBefore) {
            showProgressDialog();
            SurroundSoundApiHelper.querySurroundSound(new SurroundSoundApiHelper.Callback2() {
                @Override
                public void onFailure() {
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(Object response) {
                    onGroupsLoaded((TvSurroundSound) response);
                }

                private void onGroupsLoaded(TvSurroundSound result) {
                    if (result != null && ContainerUtil.isNotEmpty(result.groups)) {
                        dismissProgressDialog();
                        List<TvSurroundSound.Groups> groups = result.groups;
                        groupAdapter.setGroups(groups);
                        return;
                    }
                    finish();
                }
            });
        }
        resumedBefore = true;
    }

    /**
     * Failure closes the page. An empty result never shows an empty list. It routes as
     * ROUTER_INITIAL_EMPTY with finishAfter true, so the intro opens and this page finishes, and
     * the dialog stays up until fetchModelAndRoute dismisses it.
     */
    private void loadGroups() {
        showProgressDialog();
        SurroundSoundApiHelper.querySurroundSound(new SurroundSoundApiHelper.Callback2() {
            @Override
            public void onFailure() {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onSuccess(Object response) {
                onGroupsLoaded((TvSurroundSound) response);
            }

            private void onGroupsLoaded(TvSurroundSound result) {
                if (result != null && ContainerUtil.isNotEmpty(result.groups)) {
                    dismissProgressDialog();
                    groupAdapter.setGroups(result.groups);
                    return;
                }
                fetchModelAndRoute(TvSurroundSoundListActivity.this, getPageDeviceId(), SurroundEntrySource.ROUTER_INITIAL_EMPTY, true);
            }
        });
    }

    /** The intro opens a first setup (no group yet); adding a further group skips it. */
    private static boolean shouldShowIntro(SurroundEntrySource source) {
        return source != SurroundEntrySource.ADD_GROUP;
    }

    /**
     * Every source except ADD_GROUP shows the intro; ADD_GROUP goes straight to the TV environment
     * check. With finishAfter set, the calling activity closes right after the next screen starts.
     */
    private static void routeByEntrySource(Activity activity, TvSurroundSoundModel model, SurroundEntrySource source, boolean finishAfter) {
        if (shouldShowIntro(source)) {
            TvSurroundSoundIntroActivity.start(activity, model);
        } else {
            routeByTvEnvironment(activity, model);
        }
        if (finishAfter) {
            activity.finish();
        }
    }

    /**
     * With no valid LAN group, error type 0 is shown. Without a TV, the largest online speaker
     * count in any single group picks the error: 0 gives type 0, 1 gives type 1, and 2 or more
     * gives type 4. For example, groups with 1 and 3 online speakers have a maximum of 3, giving
     * type 4. With a TV, the valid groups go to SelectTvActivity.
     */
    public static void routeByTvEnvironment(Activity activity, TvSurroundSoundModel model) {
        TvSurroundSoundModel.Environment env = model.getTvEnvironment();
        ArrayList<TvSurroundSoundModel.ValidLanGroup> validGroups = env.validLanGroups;
        if (ContainerUtil.isEmpty(validGroups)) {
            TvSurroundSoundErrorActivity.start(activity, 0);
            return;
        }

        if (!env.hasTv) {
            int onlineCount = 0;
            for (TvSurroundSoundModel.ValidLanGroup group : validGroups) {
                int cur = ContainerUtil.getSize(TvSurroundSoundModel.ValidLanGroup.getOnLineSpeaker(group.speakerList));
                if (cur > onlineCount) {
                    onlineCount = cur;
                }
            }
            if (onlineCount == 0) {
                TvSurroundSoundErrorActivity.start(activity, 0);
            } else if (onlineCount == 1) {
                TvSurroundSoundErrorActivity.start(activity, 1);
            } else {
                TvSurroundSoundErrorActivity.start(activity, 4);
            }
            return;
        }
        SelectTvActivity.launch(activity, validGroups);
    }

    /**
     * The add path never finishes the caller and always skips the intro.
     */
    public static void openAddGroup(Activity activity, String deviceId) {
        fetchModelAndRoute(activity, deviceId, SurroundEntrySource.ADD_GROUP, false);
    }

    /**
     * Both outcomes dismiss the progress dialog only when the activity implements
     * ProgressDialogHost. A failure finishes the activity only if finishAfter is set. A success
     * wraps the raw list in a TvSurroundSoundModel and routes it.
     */
    private static void fetchModelAndRoute(Activity activity, String deviceId, SurroundEntrySource source, boolean finishAfter) {
        SurroundSoundApiHelper.getGroupListByMico(deviceId, new SurroundSoundApiHelper.Callback2() {
            @Override
            public void onFailure() {
                if (activity instanceof ProgressDialogHost) {
                    ((ProgressDialogHost) activity).dismissProgressDialog();
                }
                if (finishAfter) {
                    activity.finish();
                }
            }

            @Override
            public void onSuccess(Object response) {
                onGroupListFetched((List) response);
            }

            private void onGroupListFetched(List groups) {
                if (activity instanceof ProgressDialogHost) {
                    ((ProgressDialogHost) activity).dismissProgressDialog();
                }
                TvSurroundSoundModel model = new TvSurroundSoundModel(groups);
                routeByEntrySource(activity, model, source, finishAfter);
            }
        });
    }

    /**
     * 环绕声组列表
     */
    class GroupAdapter extends RecyclerView.Adapter {
        /**
         * Raw list of TvSurroundSound.Groups. It starts from the "GROUP_LIST" extra, and setGroups
         * replaces it as a whole.
         */
        private List groups;

        GroupAdapter() {
            groups = getIntent().getParcelableArrayListExtra("GROUP_LIST");
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(groups);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGroup((ViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559023, parent, false);
            return new ViewHolder(view);
        }

        public void bindGroup(ViewHolder holder, int position) {
            holder.bind((TvSurroundSound.Groups) groups.get(position));
        }

        /**
         * A null list becomes an empty one, and notifyDataSetChanged redraws every row.
         */
        public void setGroups(List newList) {
            groups = newList == null ? new ArrayList() : newList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * 环绕声组的ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131364231)
        @SuppressLint("NonConstantResourceId")
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each bind replaces the row's click listener, so a recycled row opens the group it now
         * shows.
         */
        public void bind(TvSurroundSound.Groups groups) {
            name.setText(groups.groupName);
            itemView.setOnClickListener(view -> {
                openConfig(groups, view);
            });
        }

        /**
         * The config page is started with a null station.
         */
        private void openConfig(TvSurroundSound.Groups groups, View v) {
            TvSurroundSoundConfigActivity.start(TvSurroundSoundListActivity.this, groups, null);
        }
    }
}
