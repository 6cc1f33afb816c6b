/*
 * Shows the child profiles fetched through ApiHelper and lets the user add, edit, delete and pick
 * one. loadProfiles fetches the whole list, then updateListView asks for the active profile and
 * marks its index as both active and checked. Edits and additions go to
 * ChildrenProfileEditActivity and come back through onActivityResult. Deletions happen in
 * showDeleteDialog. Both rewrite the whole list with saveProfiles. Adding, editing, deleting,
 * checking and confirming each first pass through the one shared PrivacyAuthDialog, whose callback
 * is replaced on each use.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.PrivacyAuthDialog;
import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.music.event.MusicEvent;

import java.util.ArrayList;
import java.util.List;

public class ChildrenProfileChooseActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Index-aligned with the adapter rows. checkedPosition and activePosition are indexes into
     * this list, so any insert or removal must shift them.
     */
    private List<ThirdPartyResponse.ChildProfile> profiles = new ArrayList<>();
    private ProfileAdapter profileAdapter;

    /**
     * Row whose checkbox is drawn as selected, or -1 for none. Confirming pushes this row as the
     * active profile.
     */
    private int checkedPosition = -1;

    /**
     * Index of the profile the server reports as active, or -1 when none is known. It is set from
     * the ByDid query in updateListView.
     */
    private int activePosition = -1;

    /**
     * One dialog instance reused for every guarded action. Each caller installs its own callback
     * just before show, so only the latest callback runs.
     */
    private PrivacyAuthDialog confirmHelper;

    /**
     * Called by ProfileSelectAction. It only changes local state, and the caller must notify the
     * adapter to redraw the checkboxes.
     */
    void setCheckedPosition(int position) {
        checkedPosition = position;
    }

    ProfileAdapter getProfileAdapter() {
        return profileAdapter;
    }

    /**
     * Asks for confirmation before deleting. Only the negative button carries the delete listener;
     * the positive button just closes the dialog.
     */
    private void showDeleteDialog(int position) {
        new CommonAlertDialog.Builder(getContext())
            .setTitle(2131952345)
            .setMessage(2131952096)
            .setPositiveButton(2131952327, null)
            .setNegativeButton(2131952330, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the row locally before saving, so saveProfiles sends the list
                    // without it.
                    profiles.remove(position);
                    saveProfiles(profiles, true);
                    // Keeps the stored indexes pointing at the same profiles after the removal.
                    // For example, deleting row 1 while activePosition is 3 makes it 2. Deleting
                    // the active row itself clears it and sends an empty ByDid list.
                    if (position == activePosition) {
                        activePosition = -1;
                        saveProfilesByDid(new ArrayList<>());
                    } else if (position < activePosition) {
                        activePosition--;
                    }
                    if (position == checkedPosition) {
                        checkedPosition = -1;
                    } else if (position < checkedPosition) {
                        checkedPosition--;
                    }
                    // Passes false because the server list was just rewritten locally, so only a
                    // redraw is needed and no re-query.
                    updateListView(false);
                }
            })
            .showDialog();
    }

    private void showAddDialog() {
        confirmHelper.setCallback(new AddProfileAction(this)).show(false);
    }

    /**
     * On a null result it uses an empty list, so later size checks and index access work. On
     * failure it shows a toast and closes the screen.
     */
    private void loadProfiles() {
        ApiHelper.getChildrenProfile(new ApiRequest.Listener<List<ThirdPartyResponse.ChildProfile>>() {
            @Override
            public void onSuccess(List<ThirdPartyResponse.ChildProfile> childProfiles) {
                if (childProfiles == null) {
                    profiles = new ArrayList<>();
                } else {
                    profiles = childProfiles;
                }
                updateListView(true);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(2131952350);
                finish();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Switches between the list and the empty view. With no profiles it returns early, skipping
     * both the adapter refresh and the ByDid query.
     */
    private void updateListView(boolean needUpdate) {
        if (profiles != null && profiles.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (!needUpdate) {
            profileAdapter.notifyDataSetChanged();
            return;
        }
        // needUpdate is true only after a full load. It re-reads which profile is active and
        // matches it by equals against the loaded list.
        ApiHelper.getChildrenProfileByDid(new ApiRequest.Listener<List<ThirdPartyResponse.ChildProfile>>() {
            @Override
            public void onSuccess(List<ThirdPartyResponse.ChildProfile> childProfileList) {
                if (ContainerUtil.hasData(childProfileList)) {
                    // Only the first returned entry is compared. The first equal profile sets both
                    // indexes. If none matches, the indexes keep their earlier values.
                    for (int i = 0; i < profiles.size(); i++) {
                        if (profiles.get(i).equals(childProfileList.get(0))) {
                            activePosition = i;
                            checkedPosition = i;
                            break;
                        }
                    }
                }
                profileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiError error) {
                profileAdapter.notifyDataSetChanged();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Sends the whole list, not a diff. The delete flag only picks which success or failure toast
     * is shown.
     */
    private void saveProfiles(List<ThirdPartyResponse.ChildProfile> profiles, final boolean delete) {
        ApiHelper.setChildrenProfile(profiles, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToastResId(delete ? 2131952334 : 2131952426);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(delete ? 2131952333 : 2131952424);
            }
        }).bindToLifecycle(this);
    }


    /**
     * Stores the given list as the active selection. An empty list clears it. On success it posts
     * ChildRecommendSwitchEvent on the default EventBus so listeners can react.
     */
    private void saveProfilesByDid(List<ThirdPartyResponse.ChildProfile> profiles) {
        ApiHelper.setChildrenProfileByDid(profiles, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToastResId(2131952426);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MusicEvent.ChildRecommendSwitchEvent());
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(2131952424);
            }
        });
    }

    /**
     * Started for a result with request code 516, so the caller can detect that this screen has
     * closed.
     */
    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, ChildrenProfileChooseActivity.class), 516);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK are applied. A cancelled edit leaves the list untouched.
        if (resultCode == RESULT_OK) {
            ThirdPartyResponse.ChildProfile profile = (ThirdPartyResponse.ChildProfile) data.getSerializableExtra(ChildrenProfileEditActivity.EXTRA_PROFILE);
            int id = data.getIntExtra("id", -1);
            // The editor echoes back the index it was opened with. Zero or more replaces that row;
            // -1 means a new profile, which is appended. If the replaced row is the active one,
            // the server's active profile is rewritten as well.
            if (id >= 0) {
                profiles.set(id, profile);
                if (id == activePosition) {
                    List<ThirdPartyResponse.ChildProfile> list = new ArrayList<>();
                    list.add(profile);
                    saveProfilesByDid(list);
                }
            } else {
                profiles.add(profile);
            }
            // Sends the whole updated list and redraws without a new fetch.
            saveProfiles(profiles, false);
            updateListView(false);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558459);
        // Created before any click can arrive, because every listener below uses it.
        confirmHelper = new PrivacyAuthDialog(this);
        ButterKnife.bind(this);
        profileAdapter = new ProfileAdapter();
        listview.setAdapter(profileAdapter);
        titleBar.setOnBackClickListener(this::finish);
        titleBar.setOnRightIconClickListener(this::showAddDialog);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // The row's position is captured at click time and passed to the editor, which
                // returns it as "id" to onActivityResult.
                confirmHelper.setCallback(new PrivacyAuthDialog.PrivacyAuthCallback() {
                    @Override
                    public void onAgree() {
                        LogChannels.debugLogger.log("checkbox.setOnClickListener" + position + " " + id);
                        ThirdPartyResponse.ChildProfile profile = profiles.get(position);
                        ChildrenProfileEditActivity.start(getContext(), profile, position);
                    }
                }).show(false);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                confirmHelper.setCallback(new PrivacyAuthDialog.PrivacyAuthCallback() {
                    @Override
                    public void onAgree() {
                        showDeleteDialog(position);
                    }
                }).show(false);
                // Returning true consumes the long press, so no item click also fires for it.
                return true;
            }
        });
        // Runs last, after the adapter and listeners exist, since its callbacks redraw through
        // profileAdapter.
        loadProfiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to the confirm button by the generated binding. It records a stat event, then waits
     * for privacy consent.
     */
    @OnClick
    public void onViewClicked() {
        StatManger.INSTANCE.recordEventWithHardware(StatKey.baby_info_select);
        confirmHelper.setCallback(new PrivacyAuthDialog.PrivacyAuthCallback() {
            @Override
            public void onAgree() {
                // Pushes the checked row as the single active profile only if one is checked. The
                // screen closes either way.
                if (checkedPosition != -1) {
                    List<ThirdPartyResponse.ChildProfile> profileList = new ArrayList<>();
                    profileList.add(profiles.get(checkedPosition));
                    saveProfilesByDid(profileList);
                }
                finish();
            }
        }).show(false);
    }

    /**
     * Caches one row's views and redraws them for whichever profile the adapter hands it.
     */
    public class ProfileViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.gender)
        ImageView gender;
        @BindView(R.id.birthday)
        TextView birthday;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        public ProfileViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Selection goes through ProfileSelectAction, so the checkbox state only changes after
         * consent.
         */
        private void onCheckboxClicked(int position, View v) {
            confirmHelper.setCallback(new ProfileSelectAction(ChildrenProfileChooseActivity.this, position)).show(false);
        }

        /**
         * The listener is reset on each bind because recycled rows get a new position. Otherwise a
         * click would select the row's old index.
         */
        public void bind(final ThirdPartyResponse.ChildProfile profile, final int position) {
            name.setText(profile.nickName);
            gender.setImageResource(profile.isBoy() ? 2131231293 : 2131231292);
            birthday.setText(profile.getBirthText());
            // The icon choice depends only on checkedPosition, so changing the selection needs
            // notifyDataSetChanged to redraw every row.
            checkbox.setImageResource(position == checkedPosition ? 2131231670 : 2131231672);
            checkbox.setOnClickListener(v -> onCheckboxClicked(position, v));
        }
    }

    /**
     * Reads the activity's profiles field on each call, so replacing that list in loadProfiles
     * needs no new adapter.
     */
    class ProfileAdapter extends BaseAdapter {
        @Override public int getCount() {
            return ContainerUtil.getSize(profiles);
        }

        @Override public Object getItem(int i) {
            return profiles.get(i);
        }

        /**
         * Every row reports id 0. Click handlers use the position instead.
         */
        @Override public long getItemId(int i) {
            return 0;
        }

        /**
         * A new row is inflated only when there is no view to recycle. Its holder is kept in the
         * view tag and reused on later calls.
         */
        @Override public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(2131558659, null);
                view.setTag(new ProfileViewHolder(view));
            }
            ProfileViewHolder holder = (ProfileViewHolder) view.getTag();
            holder.bind((ThirdPartyResponse.ChildProfile) getItem(position), position);
            return view;
        }
    }
}
