/*
 * Runs the saved-voice management screen. One container first holds a list of voices, and user
 * actions replace it with fragments for naming a new voice, re-adding or deleting a voice whose
 * status is false, modifying or deleting an active voice, and starting a recording. Fragments and
 * view holders call back into the host's private methods, which send ApiHelper requests and push
 * each page as a back-stack entry. Each switch posts a sticky ReasonEvent, and the host receives
 * it on the main thread to retitle the page. The host's voiceInfos list, filled by the list
 * fragment's load, feeds the six-voice limit and the duplicate nickname check.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse.VoiceInfo;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.setting.voice.event.VoiceManagementEvent.Reason;
import com.xiaomi.mico.setting.voice.event.VoiceManagementEvent.ReasonEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceManagementActivity extends BaseActivity {
    /**
     * Upper bound on saved voices: showAddVoiceFragment refuses to open the naming step once
     * voiceInfos holds this many, even though the list still shows its add row.
     */
    public static final int MAX_VOICE_COUNT = 6;
    /**
     * Server error code that both save paths turn into a content-violation toast instead of the
     * generic failure toast.
     */
    public static final int ERROR_CODE_VOICE_VIOLATION = 622;
    /**
     * Reason strings passed to ApiHelper.saveVoice: creation from the naming step, a rename before
     * re-adding, and the follow-up save that opens recording after that rename.
     */
    private static String REASON_CREATE_VOICE = "createVoiceInfo";
    private static String REASON_UPDATE_NICKNAME = "updateNickname";
    private static String REASON_OPEN_REGISTRATION = "openRegistration";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Page title text, rewritten by onVoiceFragmentChanged whenever a ReasonEvent arrives.
     */
    @BindView(R.id.voice_title)
    TextView voiceTitle;
    private Unbinder unbinder;
    /**
     * Saved voices as last returned by the list fragment's load. onCreate sets it to an empty
     * list, so until the first load returns, the count limit and the duplicate check both pass.
     */
    private List<ThirdPartyResponse.VoiceInfo> voiceInfos;
    private FragmentManager fragmentManager;

    /**
     * Guard used by click handlers and success callbacks before they call into the host, so a
     * result that arrives after the screen is finishing or destroyed does nothing.
     */
    private static boolean isActivityUnavailable(VoiceManagementActivity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Accepts a nickname only if it is non-empty and contains nothing in the first pattern's
     * ranges, which include ASCII letters and digits. It must also contain none of the listed
     * ASCII or full-width punctuation, space, newline, carriage return or tab. For example, an
     * all-Chinese name passes, while the same name with a trailing digit or an inner space fails.
     * A null argument throws, so callers pass text read from a view.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname.isEmpty()) {
            return false;
        } else {
            // don't allow alphanumeric
            if (nickname.matches(".*[a-zA-z0-9].*")) {
                return false;
            }

            // A single match anywhere is enough to reject, because find() scans for any occurrence
            // rather than requiring the whole string to match.
            String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\\n|\\r|\\t";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(nickname);
            return !m.find();
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + VoiceManagementActivity.this.getClass().getName());
        // Registered here and unregistered in onDestroy, so title events are received only while
        // this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting_voice);
        unbinder = ButterKnife.bind(this);

        initTitleBar();

        voiceInfos = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();
        // On a restore the fragment manager brings back its own fragments and back stack, so the
        // list is added only on a fresh start. Adding it to the back stack makes it entry one,
        // which clearBackStack keeps.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, new ListFragment())
                    .addToBackStack(ListFragment.class.getName())
                    .commit();
        }

        // Records a view event each time the activity is created, restores included.
        PersonalCenterStatUtil.recordClickEvent("show_voiceprint_management");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering here pairs with the register in onCreate; the binding is released first.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back closes the whole screen rather than popping to an earlier step; the title bar's back
     * arrow calls this too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void initTitleBar() {
        titleBar.setBackListener(this::onBackPressed);
    }

    /**
     * Opens the naming step unless the loaded list already holds MAX_VOICE_COUNT voices. For
     * example, with six saved voices the toast shows and nothing is pushed.
     */
    private void showAddVoiceFragment() {
        if (voiceInfos != null && voiceInfos.size() >= MAX_VOICE_COUNT) {
            ToastUtil.showToastResId(R.string.voice_6_at_most);
            return;
        }

        // Posted before the transaction, so the title switches as the new page slides in.
        EventBus.getDefault().postSticky(new ReasonEvent(Reason.ADD));
        Fragment nextFragment = new AddVoiceFragment();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.fragment_container, nextFragment)
                .addToBackStack(AddVoiceFragment.class.getName())
                .commit();
    }

    /**
     * Pushes the modify page for an active voice, passing its id and nickname as arguments that
     * the fragment reads in onActivityCreated.
     */
    private void showModifyVoiceFragment(String voiceId, String nickname) {
        EventBus.getDefault().postSticky(new ReasonEvent(Reason.MODIFY));
        Fragment nextFragment = new ModifyVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ModifyVoiceFragment.VOICE_ID_KEY, voiceId);
        bundle.putString(ModifyVoiceFragment.NICKNAME_KEY, nickname);

        nextFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.fragment_container, nextFragment)
                .addToBackStack(ModifyVoiceFragment.class.getName())
                .commit();
    }

    /**
     * Sends the save request and, without waiting for its result, posts RECORD and pushes the
     * recording page with the nickname and reason. Only a failure gives feedback, as a toast. The
     * naming step calls it with a null id and REASON_CREATE_VOICE; the re-add page calls it with
     * the existing id and REASON_OPEN_REGISTRATION after its rename succeeds.
     */
    private void saveVoice(String nickname, String voiceId, String reason) {
        ApiHelper.saveVoice(nickname, voiceId, reason, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(ApiError error) {
                if (error.getCode() == ERROR_CODE_VOICE_VIOLATION) {
                    ToastUtil.showToastResId(R.string.voice_pornography_or_antisocial);
                } else {
                    ToastUtil.showToastResId(R.string.common_failed);
                }
            }
        });
        // Runs straight after the request is queued, so the recording page appears even if that
        // request later fails.
        EventBus.getDefault().postSticky(new ReasonEvent(Reason.RECORD));

        Fragment nextFragment = new StartVoiceRecordingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StartVoiceRecordingFragment.NICKNAME_KEY, nickname);
        bundle.putString(StartVoiceRecordingFragment.RECORD_REASON_KEY, reason);

        nextFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.fragment_container, nextFragment)
                .addToBackStack(StartVoiceRecordingFragment.class.getName())
                .commit();
    }

    /**
     * Pushes the re-add page for a voice whose status is false, using the same id and nickname
     * argument keys as the modify page.
     */
    private void showAddAgainFragment(String voiceId, String nickname) {
        XLog.d("voice doAddAgain voiceid %s nickName %s", voiceId, nickname);
        EventBus.getDefault().postSticky(new ReasonEvent(Reason.MODIFY));

        Fragment nextFragment = new AddVoiceAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AddVoiceAgainFragment.VOICE_ID_KEY, voiceId);
        bundle.putString(AddVoiceAgainFragment.NICKNAME_KEY, nickname);

        nextFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.fragment_container, nextFragment)
                .addToBackStack(AddVoiceAgainFragment.class.getName())
                .commit();
    }

    /**
     * Returns to the list after a delete by popping every entry above the first one, which is the
     * list fragment added in onCreate. For example, a count of 2 (list, modify) pops once. The
     * pops are queued rather than run at once. The list recreates its view when it comes back, and
     * that reloads the voices. Posts MODIFY so the title shows the setting_voice text.
     */
    private void clearBackStack() {
        EventBus.getDefault().postSticky(new ReasonEvent(Reason.MODIFY));

        int size = fragmentManager.getBackStackEntryCount();
        for (int i = 1; i < size; i++) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Exact, case-sensitive comparison against each loaded nickname; a null list counts as no
     * match.
     */
    private boolean isNicknameTaken(@NonNull String nickname) {
        if (voiceInfos != null) {
            for (int i = 0; i < voiceInfos.size(); i++) {
                if (nickname.equals(voiceInfos.get(i).nickName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps each ReasonEvent to the page title on the main thread: ADD to setting_nickname, RECORD
     * to start_recording_voice, MODIFY to setting_voice. A reason not listed leaves the title
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceFragmentChanged(ReasonEvent event) {
        XLog.d("mico onVoiceFragmentChanged %s", event.reason);
        switch (event.reason) {
            case ADD:
                voiceTitle.setText(R.string.setting_nickname);
                break;
            case RECORD:
                voiceTitle.setText(R.string.start_recording_voice);
                break;
            case MODIFY:
                voiceTitle.setText(R.string.setting_voice);
                break;
        }
    }

    /**
     * Landing page: it loads the voices each time its view is created and shows either the list or
     * the empty layout. Its add button leads to the naming step.
     */
    public static class ListFragment extends BaseFragment {
        @BindView(R.id.voice_list_view)
        RecyclerView voiceListView;
        @BindView(R.id.empty_voice)
        RelativeLayout emptyVoice;
        @BindView(R.id.add_voice_btn)
        Button addVoice;

        private VoiceAdapter adapter;
        Unbinder unbinder;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
            XLog.d("voice onCreateView ListFragment");
            View view = inflater.inflate(R.layout.fragment_voice_list, container, false);
            // Binding must come before loadVoices and the listener, because both use the bound
            // views.
            unbinder = ButterKnife.bind(this, view);
            loadVoices();
            // The click goes through the host, which applies the six-voice limit.
            addVoice.setOnClickListener(this::onAddVoiceClick);

            return view;
        }

        private void onAddVoiceClick(View v) {
            VoiceManagementActivity activity = (VoiceManagementActivity) getActivity();
            if (isActivityUnavailable(activity)) {
                return;
            }

            activity.showAddVoiceFragment();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        /**
         * Fetches the voices and stores them in the host even when this fragment's view is already
         * gone, then fills the view only if it still exists. A non-empty result shows the list
         * with the adapter and a 10 dp top spacing; an empty one shows the empty layout. A failure
         * only logs and toasts.
         */
        private void loadVoices() {
            XLog.d("voice loadData");
            ApiHelper.getVoices(new ApiRequest.Listener<List<VoiceInfo>>() {
                @Override
                public void onSuccess(List<VoiceInfo> response) {
                    VoiceManagementActivity activity = (VoiceManagementActivity) getActivity();
                    if (isActivityUnavailable(activity)) {
                        return;
                    }

                    // Stored before the view check, so the limit and duplicate checks see fresh
                    // data even if the view was torn down meanwhile.
                    activity.voiceInfos = response;
                    List<VoiceInfo> data = activity.voiceInfos;
                    // unbind in onDestroyView nulls the bound fields, so a null here means the
                    // view was destroyed while the request was in flight.
                    if (voiceListView == null) {
                        return;
                    }
                    if (ContainerUtil.hasData(data)) {
                        emptyVoice.setVisibility(View.GONE);
                        voiceListView.setVisibility(View.VISIBLE);

                        // The adapter gets the same list instance the host holds, so the rows
                        // match what the host's checks use.
                        adapter = new VoiceAdapter(activity, getContext(), data);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        voiceListView.setLayoutManager(layoutManager);
                        voiceListView.setItemAnimator(new DefaultItemAnimator());
                        voiceListView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(getContext(), 10.0F)));
                        voiceListView.setAdapter(adapter);
                    } else {
                        emptyVoice.setVisibility(View.VISIBLE);
                        voiceListView.setVisibility(View.GONE);
                    }

                    XLog.d("voice data %s response %s", data, response);
                }

                @Override
                public void onFailure(ApiError error) {
                    XLog.e("voice apiError code %s, message %s", error.getCode(), error.getMessage());
                    ToastUtil.showToastResId(R.string.common_load_failed);
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    /**
     * Gives every row the same top gap and no left, right or bottom gap; the list passes 10 dp
     * converted to pixels.
     */
    static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int topSpacing;

        SpacingItemDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = topSpacing;
        }
    }

    /**
     * Holder for the trailing add row. Its only bound action is the click on voice_bg, which opens
     * the naming step through the host and so obeys the six-voice limit.
     */
    public static class VoiceAddViewHolder extends RecyclerView.ViewHolder {
        private VoiceManagementActivity activity;

        VoiceAddViewHolder(VoiceManagementActivity activity, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = activity;
        }

        @OnClick(R.id.voice_bg)
        public void onClick(View view) {
            if (isActivityUnavailable(activity)) {
                return;
            }

            activity.showAddVoiceFragment();
        }
    }

    /**
     * Holder for one saved voice. bind must run before a click does anything, since onClick
     * ignores clicks while voiceInfo is null.
     */
    public static class VoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voice_warning)
        ImageView warning;
        @BindView(R.id.voice_nickName)
        TextView nickName;

        private VoiceManagementActivity activity;
        private VoiceInfo voiceInfo;

        VoiceViewHolder(VoiceManagementActivity activity, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = activity;
        }

        @OnClick(R.id.voice_bg)
        public void onClick(View view) {
            if (voiceInfo == null) {
                return;
            }
            if (isActivityUnavailable(activity)) {
                return;
            }
            // A status of false leads to the re-add page and true leads to the modify page.
            if (!voiceInfo.status) {
                activity.showAddAgainFragment(voiceInfo.voiceId, voiceInfo.nickName);
            } else {
                activity.showModifyVoiceFragment(voiceInfo.voiceId, voiceInfo.nickName);
            }
        }

        /**
         * Shows the nickname through the whose_voice format string, and shows the warning icon
         * only when status is false, which is the same case in which onClick opens the re-add
         * page.
         */
        public void bind(VoiceInfo voiceInfo) {
            this.voiceInfo = voiceInfo;
            nickName.setText(activity.getString(R.string.whose_voice, voiceInfo.nickName));
            if (voiceInfo.status) {
                warning.setVisibility(View.GONE);
            } else {
                warning.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lists every voice followed by one add row. With three voices there are four items: positions
     * 0 to 2 use VIEW_TYPE_VOICE and position 3 uses VIEW_TYPE_ADD.
     */
    public static class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_VOICE = 0;
        private final int VIEW_TYPE_ADD = 1;
        private List<VoiceInfo> voiceInfos;
        private Context context;
        private VoiceManagementActivity activity;

        VoiceAdapter(VoiceManagementActivity activity, Context context, List<VoiceInfo> voiceInfos) {
            this.voiceInfos = voiceInfos;
            this.context = context;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // The extra one is the add row, so a null list still yields a single add row.
            return voiceInfos != null ? voiceInfos.size() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < voiceInfos.size() ? VIEW_TYPE_VOICE : VIEW_TYPE_ADD;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only voice rows need data; the add row has nothing to bind.
            int type = getItemViewType(position);
            if (type == VIEW_TYPE_VOICE) {
                VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
                if (voiceInfos == null) {
                    return;
                }
                VoiceInfo voiceInfo = voiceInfos.get(position);
                voiceViewHolder.bind(voiceInfo);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_VOICE) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_voice_item, parent, false);
                return new VoiceViewHolder(activity, view);
            } else if (viewType == VIEW_TYPE_ADD) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_voice_item_add, parent, false);
                return new VoiceAddViewHolder(activity, view);
            } else {
                // Any type other than the two constants is rejected with an exception.
                throw new IllegalArgumentException("invalid type " + viewType);
            }
        }
    }

    /**
     * Shows an active voice's nickname and offers deletion; after a successful delete it returns
     * to the list.
     */
    public static class ModifyVoiceFragment extends BaseFragment {
        public static String VOICE_ID_KEY = "VoiceId";
        public static String NICKNAME_KEY = "Nickname";

        @BindView(R.id.custom_name)
        TextView customName;
        @BindView(R.id.delete_voice_btn)
        Button deleteVoice;

        String voiceId;
        String nickname;
        Unbinder unbinder;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Arguments are read here, after onCreateView has bound customName, so the text can be
            // set.
            if (getArguments() != null) {
                nickname = (String) getArguments().get(NICKNAME_KEY);
                voiceId = (String) getArguments().get(VOICE_ID_KEY);
                customName.setText(nickname);
            }

        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_modify_voice, container, false);
            unbinder = ButterKnife.bind(this, view);

            // The activity is captured when the view is created and is used later by the delete
            // callback.
            VoiceManagementActivity activity = (VoiceManagementActivity) getActivity();

            deleteVoice.setOnClickListener(v -> onDeleteClick(activity, v)
            );

            return view;
        }

        /**
         * Deletes by nickname and id. Only a success pops back to the list, and only if the
         * captured activity is still usable.
         */
        private void onDeleteClick(VoiceManagementActivity activity, View view) {
            ApiHelper.deleteVoice(nickname, voiceId, new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    ToastUtil.showToastResId(R.string.common_delete_success);
                    // clear back stack
                    if (isActivityUnavailable(activity)) {
                        return;
                    }
                    activity.clearBackStack();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResId(R.string.common_failed);
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }
    }

    /**
     * Recording page that shows the nickname passed in its arguments.
     */
    public static class StartVoiceRecordingFragment extends BaseFragment {
        public static final String VOICE_ID_KEY = "VoiceId";
        public static final String NICKNAME_KEY = "NickName";
        public static final String RECORD_REASON_KEY = "RecordReason";

        @BindView(R.id.voice_nickName)
        TextView nickName;

        private String nickname;
        private String recordReason;

        Unbinder unbinder;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                nickname = (String) bundle.get(NICKNAME_KEY);
                recordReason = (String) bundle.get(RECORD_REASON_KEY);
            }
            // Runs even without arguments, in which case the label text is set to null.
            nickName.setText(nickname);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_start_recording_voice, container, false);
            unbinder = ButterKnife.bind(this, view);

            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }
    }

    /**
     * Page for a voice whose status is false: it can save the voice again under the name shown in
     * customName, or delete it.
     */
    public static class AddVoiceAgainFragment extends BaseFragment {
        public static final String VOICE_ID_KEY = "VoiceId";
        public static final String NICKNAME_KEY = "Nickname";
        @BindView(R.id.re_add_voice_btn)
        Button addAgain;
        @BindView(R.id.custom_name)
        TextView customName;
        @BindView(R.id.delete_voice_btn)
        Button deleteVoice;

        String voiceId;
        String nickname;
        Unbinder unbinder;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                nickname = (String) bundle.get(NICKNAME_KEY);
                voiceId = (String) bundle.get(VOICE_ID_KEY);
                customName.setText(nickname);
            }
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_add_voice_again, container, false);
            unbinder = ButterKnife.bind(this, view);

            addAgain.setOnClickListener((v) -> {
                onSaveClick(v);
            });
            deleteVoice.setOnClickListener((v) -> onDeleteClick(v));

            return view;
        }

        /**
         * Validates the shown name, then saves it with REASON_UPDATE_NICKNAME. Only when that
         * succeeds does the host's saveVoice send a second save with REASON_OPEN_REGISTRATION and
         * push the recording page. No duplicate-name check is made on this path.
         */
        private void onSaveClick(View v) {
            String nickToSave = customName.getText().toString();
            // After this block nickname always equals the text in customName, because it is
            // replaced whenever the two differ.
            if (!nickToSave.equals(nickname)) {
                //rename
                nickname = nickToSave;
            }
            // check nickname here
            if (!isValidNickname(nickname)) {
                ToastUtil.showToastResId(R.string.voice_nickname_not_do);
                return;
            }

            VoiceManagementActivity voiceActivity = (VoiceManagementActivity) getActivity();
            ApiHelper.saveVoice(nickname, voiceId, REASON_UPDATE_NICKNAME, new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (isActivityUnavailable(voiceActivity)) {
                        return;
                    }
                    voiceActivity.saveVoice(nickname, voiceId, REASON_OPEN_REGISTRATION);
                }

                @Override
                public void onFailure(ApiError error) {
                    // Same code-to-toast mapping as the failure handler in the host's saveVoice.
                    if (error.getCode() == ERROR_CODE_VOICE_VIOLATION) {
                        ToastUtil.showToastResId(R.string.voice_pornography_or_antisocial);
                    } else {
                        ToastUtil.showToastResId(R.string.common_failed);
                    }
                }
            });
        }

        /**
         * Looks up the activity at callback time, whereas the modify page captured it when its
         * view was created.
         */
        private void onDeleteClick(View v) {
            ApiHelper.deleteVoice(nickname, voiceId, new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    ToastUtil.showToastResId(R.string.common_delete_success);

                    // clear back stack
                    VoiceManagementActivity activity = (VoiceManagementActivity) getActivity();
                    if (isActivityUnavailable(activity)) {
                        return;
                    }

                    activity.clearBackStack();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResId(R.string.common_failed);
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }
    }

    /**
     * Naming step for a new voice: the name must pass isValidNickname and must not match a loaded
     * nickname before saveVoice sends it with no id.
     */
    public static class AddVoiceFragment extends BaseFragment {
        @BindView(R.id.custom_name)
        EditText customName;
        @BindView(R.id.next_step)
        Button nextStep;

        Unbinder unbinder;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_start_voice_collecting, container, false);
            unbinder = ButterKnife.bind(this, view);

            // Focus lands on the name field as soon as the page is built.
            customName.requestFocus();
            customName.setOnTouchListener(this::onCustomNameTouch);
            nextStep.setOnClickListener(this::onNextStepClick);

            return view;
        }

        // a touch on the right-hand drawable clears the input
        private boolean onCustomNameTouch(View v, MotionEvent event) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, so the field must have
            // one set or this throws. Returning true consumes the event, and the check runs for
            // any touch action, not only a tap.
            if (event.getRawX() >= customName.getRight() - customName.getCompoundDrawables()[2].getBounds().width()) {
                customName.setText("");
                return true;
            } else {
                return false;
            }
        }

        private void onNextStepClick(View v) {
            VoiceManagementActivity activity = (VoiceManagementActivity) getActivity();
            if (isActivityUnavailable(activity)) {
                return;
            }

            // check nickname here
            String nickToCollect = customName.getText().toString();
            // Both checks share one toast; for example, a name already in the loaded list is
            // refused just like an empty one.
            if (!isValidNickname(nickToCollect) || activity.isNicknameTaken(nickToCollect)) {
                ToastUtil.showToastResId(R.string.voice_nickname_not_do);
                return;
            }

            // A null id together with REASON_CREATE_VOICE marks a new voice. The text is read
            // again here, and it is the same value as nickToCollect.
            activity.saveVoice(customName.getText().toString(), null, REASON_CREATE_VOICE);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }
    }
}
