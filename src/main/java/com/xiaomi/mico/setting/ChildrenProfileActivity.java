/*
 * Shows a device's child profiles in a list and lets the user open one for editing, add one, or
 * delete one by long press, writing the whole list back to the server after each change. The
 * profiles field is the one shared source: loadProfiles replaces it, the delete dialog and
 * onActivityResult change it, and the adapter reads it on every call. Each change is followed by
 * saveProfiles and updateListVisibility. On back, the first profile is handed back as the activity
 * result.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "mico://device/children_profile")
public class ChildrenProfileActivity extends DeviceScopedMiuixActivity {
    private ProfileAdapter adapter;
    private List<ThirdPartyResponse.ChildProfile> profiles = new ArrayList<>();

    public static void launchForCurrentDevice(Context context){
        ChildrenProfileActivity.launch(context, MicoManager.getInstance().getCurrentMicoID());
    }

    public static void launch(Context context, String deviceId){
        Intent intent = new Intent(context, ChildrenProfileActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    /**
     * The caller receives the result under request code 400; onBackPressed always sets RESULT_OK
     * with the first profile.
     */
    public static void launchForResult(Activity activity, String deviceId){
        Intent intent = new Intent(activity, ChildrenProfileActivity.class);
        intent.putExtra("deviceId", deviceId);
        activity.startActivityForResult(intent, 400);
    }

    /**
     * The negative button carries the delete action: it removes the long-pressed row locally,
     * sends the shortened list and refreshes the views. The positive button has no listener of its
     * own.
     */
    private void showDeleteDialog(int position){
        new CommonAlertDialog.Builder(getContext())
                .setTitle(2131952345)
                .setMessage(2131952096)
                .setPositiveButton(2131952327, null)
                .setNegativeButton(2131952330, (dialog, which) -> {
                    profiles.remove(position);
                    saveProfiles(profiles, true);
                    updateListVisibility();
                })
                .showDialog();
    }

    /**
     * Called once from onCreate; on failure it shows a toast and finishes the activity, so the
     * screen never stays open without a loaded list.
     */
    private void loadProfiles() {
        ApiHelper.getChildrenProfile(new ApiRequest.Listener<List<ThirdPartyResponse.ChildProfile>>() {

            @Override
            public void onSuccess(List<ThirdPartyResponse.ChildProfile> result) {
                handleProfiles(result);
            }

            @Override
            public void onFailure(ApiError errorMsg) {
                ToastUtil.showToastResId(2131952350);
                finish();
            }

            public void handleProfiles(List<ThirdPartyResponse.ChildProfile> result) {
                // A null result becomes a fresh empty list, so later add and remove calls have a
                // list to work on and the empty view is shown.
                if (result == null) {
                    profiles = new ArrayList<>();
                } else {
                    // Replacing the field is enough for the adapter, which reads profiles afresh
                    // on every call rather than keeping its own copy.
                    profiles = result;
                }
                updateListVisibility();
            }
        }).bindToLifecycle(this);
    }

    /**
     * notifyDataSetChanged runs only in the non-empty branch; when the list is empty the ListView
     * is GONE, so its stale rows are not seen. Example: deleting the last profile leaves size 0,
     * hiding the list and showing emptyView.
     */
    private void updateListVisibility(){
        if(profiles != null && profiles.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            listview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // isDelete picks the delete or the save toast messages
    private void saveProfiles(List<ThirdPartyResponse.ChildProfile> profiles, boolean isDelete){
        // The whole list is sent, not just the changed entry. The caller has already changed the
        // local list, and both callbacks only show a toast, leaving the list as it is.
        ApiHelper.setChildrenProfile(profiles, new ApiRequest.Listener<String>() {

            @Override
            public void onSuccess(String result) {
                handleSaveResult(result);
            }

            @Override
            public void onFailure(ApiError error) {
                final int resId = isDelete ? 2131952333 : 2131952424;
                ToastUtil.showToastResId(resId);
            }

            public void handleSaveResult(String result) {
                final int resId = isDelete ? 2131952334 : 2131952426;
                ToastUtil.showToastResId(resId);
            }
        }).bindToLifecycle(this);
    }

    /**
     * With no profiles the result carries a new, empty ChildProfile rather than null.
     */
    private void setResultWithBabyInfo(){
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_BABY_INFO", adapter.getFirstProfile());
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is treated as a profile coming back, whatever the request code. An
        // id extra of 0 or more replaces that row; a missing id defaults to -1 and appends.
        // Example: id 2 sets profiles[2], while -1 adds at the end.
        if(resultCode == RESULT_OK){
            ThirdPartyResponse.ChildProfile profile = (ThirdPartyResponse.ChildProfile) data.getSerializableExtra(ChildrenProfileEditActivity.EXTRA_PROFILE);
            final int index = data.getIntExtra("id", -1);
            if(index >= 0){
                profiles.set(index, profile);
            } else {
                profiles.add(profile);
            }
            saveProfiles(profiles, false);
            updateListVisibility();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish, so the caller gets RESULT_OK with the first profile
        // even when nothing changed.
        setResultWithBabyInfo();
        finish();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558458);
        ButterKnife.bind(this);
        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), 2131954985);
        // The adapter exists before loadProfiles runs, because its callback ends in
        // updateListVisibility, which calls adapter.notifyDataSetChanged.
        adapter = new ProfileAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            final ThirdPartyResponse.ChildProfile profile = profiles.get(position);
            // The row position is passed along with the profile; onViewClicked passes null and -1
            // instead, the same -1 that onActivityResult treats as append.
            ChildrenProfileEditActivity.startForDevice(getContext(), profile, position, getPageDeviceId());
        });
        listview.setOnItemLongClickListener((parent, view, position, id) -> {
            showDeleteDialog(position);
            return true;
        });
        loadProfiles();
    }

    class ProfileAdapter extends BaseAdapter {

        ThirdPartyResponse.ChildProfile getFirstProfile(){
            if(ContainerUtil.isNotEmpty(profiles)){
                return profiles.get(0);
            }
            return new ThirdPartyResponse.ChildProfile();
        }

        @Override
        public int getCount() {
            return ContainerUtil.getSize(profiles);
        }

        @Override
        public Object getItem(int position) {
            return profiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are addressed by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when the ListView has none to reuse, and
            // its holder is kept in the view tag so the view lookups happen once per row.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(2131558659, null);
                convertView.setTag(new ProfileViewHolder(convertView));
            }
            ProfileViewHolder holder = (ProfileViewHolder) convertView.getTag();
            holder.bind((ThirdPartyResponse.ChildProfile)getItem(position));
            return convertView;
        }
    }

    public class ProfileViewHolder{

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.gender)
        ImageView gender;
        @BindView(R.id.birthday)
        TextView birthday;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        public ProfileViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        public void bind(ThirdPartyResponse.ChildProfile profile){
            name.setText(profile.nickName);
            // Gender picks one of two icons from isBoy, while the checkbox always gets the same
            // image whatever the profile.
            gender.setImageResource(profile.isBoy() ? 2131231293 : 2131231292);
            birthday.setText(profile.getBirthText());
            checkbox.setImageResource(2131232295);
        }
    }

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.add_profile)
    TextView addProfile;

    /**
     * The add_profile view's click listener calls this; it opens the edit screen with no profile
     * and index -1.
     */
    @OnClick
    public void onViewClicked() {
        ChildrenProfileEditActivity.startForDevice(getContext(), null, -1, getPageDeviceId());
    }
}
