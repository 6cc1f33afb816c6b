/*
 * Lets the user rate a debug record and submit written feedback to the tracking service, as a
 * dialog. onCreateDialog inflates the layout and stores its views; onActivityCreated then calls
 * setupViews, which reads the record from the arguments, adds the rating toggles and wires the
 * submit button. Submitting checks the input, takes a query string and a JSON body from the
 * record, and runs an RxJava upload through createFeedbackRequest. The upload's Subscription is
 * kept so onDestroy can cancel it, and the result is reported to the optional FeedbackListener.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.xiaomi.mico.R;
import com.nex3z.togglebuttongroup.button.LabelToggle;
import com.xiaomi.mico.api.service.AiTrackService;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import logging.Logs;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackDialogFragment extends DialogFragment {
    /**
     * Rating toggles are added here at runtime; when none are added, the submit check needs no
     * selection.
     */
    private SingleSelectToggleGroup toggleGroup;
    private View musicRow;
    private List<ToggleOption> toggleOptions;
    /**
     * View id of the checked toggle, not the rating value; -1 means nothing is checked.
     */
    private int selectedType = -1;
    private Button submitButton;
    private EditText inputEdit;

    /**
     * Set from the "TYPE_VERSION" argument and used to choose which record field is read on
     * submit.
     */
    private int recordType;
    private DebugActivityV3.ParsedConversationV3 conversationRecord;
    private DebugActivity.ParsedDebugMessage debugMessage;
    private String feedbackType;
    private boolean musicMode;
    private Subscription uploadSubscription;
    private FeedbackListener listener;

    /**
     * One rating choice: a label string resource, the value sent to the server (kept as the
     * toggle's tag), and whether it only shows in music mode.
     */
    private static class ToggleOption {
        public int labelResId;
        public int value;
        public boolean musicOnly;

        public ToggleOption(int labelResId, int value, boolean musicOnly) {
            this.labelResId = labelResId;
            this.value = value;
            this.musicOnly = musicOnly;
        }
    }

    /**
     * Needs the views stored by onCreateDialog, so it must run after that, which is why
     * onActivityCreated calls it.
     */
    private void setupViews() {
        toggleOptions = new ArrayList<>();

        // All four options are music-only, so outside music mode the group stays empty and no
        // rating is asked for.
        toggleOptions.add(new ToggleOption(R.string.feedback_correct, 1, true));
        toggleOptions.add(new ToggleOption(R.string.feedback_wrong, 2, true));
        toggleOptions.add(new ToggleOption(R.string.feedback_rubbish, 3, true));
        toggleOptions.add(new ToggleOption(R.string.feedback_no_response, 4, true));

        Bundle args = getArguments();
        if (args != null) {
            // 2: debug message record, 3: V3 conversation record
            recordType = args.getInt("TYPE_VERSION");
            // Only one of debugMessage and conversationRecord is filled; any other version leaves
            // both null, and submit then sends empty query and body strings.
            if (recordType == 2) {
                debugMessage = (DebugActivity.ParsedDebugMessage) args.getSerializable("record");
            } else if (recordType == 3) {
                conversationRecord = (DebugActivityV3.ParsedConversationV3) args.getSerializable("record");
            }

            feedbackType = args.getString("TYPE");
        }

        if ("TYPE_SPEAKER".equals(feedbackType)) {
            inputEdit.setHint(getString(R.string.feedback_input_hint));
        } else if ("TYPE_QUERY".equals(feedbackType)) {
            inputEdit.setHint(getString(R.string.query_input_hint));
        }
        // Music mode needs a type-2 debug message whose NLP domain is "music", opened with the
        // "TYPE_SPEAKER" type.
        musicMode = debugMessage != null && debugMessage.nlp != null
                && debugMessage.nlp.domain.equals("music")
                && feedbackType.equals("TYPE_SPEAKER");

        musicRow.setVisibility(musicMode ? View.VISIBLE : View.GONE);

        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        for (int i = 0; i < toggleOptions.size(); i++) {
            ToggleOption option = toggleOptions.get(i);
            if (!option.musicOnly || musicMode) {
                // Each toggle's tag holds the option value, so the submit handler can read the
                // rating back from the checked view.
                LabelToggle toggle = (LabelToggle) layoutInflater.inflate(R.layout.toggle_label_layout, null);
                toggle.setText(getString(option.labelResId));
                toggle.setTag(option.value);
                toggleGroup.addView(toggle);
            }
        }

        toggleGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                selectedType = checkedId;
            }
        });

        submitButton.setOnClickListener(v -> {
            // With no toggles shown the request goes ahead; once toggles exist, one must be
            // checked.
            if (toggleGroup.getChildCount() == 0 || (toggleGroup.getChildCount() > 0 && selectedType != -1)) {
                // Default value when nothing is checked: 0 for "TYPE_QUERY" and 1 otherwise. For
                // example, a non-music speaker record sends 1, and a music record with the second
                // option checked sends 2.
                int value = selectedType != -1 ? (int) toggleGroup.findViewById(selectedType).getTag() :
                        feedbackType.equals("TYPE_QUERY") ? 0 : 1;
                // The emptiness check runs on the raw text; only the text that is sent is trimmed.
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    String inputString = inputEdit.getText().toString().trim();
                    String inputQuery = "";
                    String inputApp = "";

                    if (recordType == 2) {
                        inputQuery = debugMessage.nlp != null && debugMessage.nlp.intention != null
                                ? debugMessage.nlp.intention.query : "";
                        inputApp = GsonUtil.getGson().toJson(debugMessage.origin);
                    } else if (recordType == 3) {
                        inputQuery = conversationRecord.micoRecordData.recordGroup.user.content;
                        inputApp = GsonUtil.getGson().toJson(conversationRecord.micoRecordData.recordGroup.xiaoai);
                    }

                    // Disabled until one of the callbacks below turns it back on, which stops a
                    // second tap from starting a second upload.
                    submitButton.setEnabled(false);

                    // Results arrive on the main thread because the callbacks touch views and show
                    // toasts.
                    uploadSubscription = createFeedbackRequest(inputQuery, inputApp, value, inputString)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    if (isDetached()) {
                                        return;
                                    }
                                    submitButton.setEnabled(true);
                                    ToastUtil.showToastResIdDuration(R.string.feedback_upload_successful, Toast.LENGTH_SHORT);
                                    // The dialog closes before the listener runs; on failure it
                                    // stays open so the user can retry.
                                    dismiss();

                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Logs.logError(throwable);
                                    if (isDetached()) {
                                        return;
                                    }
                                    submitButton.setEnabled(true);
                                    Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();

                                    if (listener != null) {
                                        listener.onFailure();
                                    }
                                }
                            });

                } else {
                    Toast.makeText(FeedbackDialogFragment.this.getContext(), R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(FeedbackDialogFragment.this.getContext(), R.string.feedback_type_select, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * prepare() emits the service, and flatMap turns it into the upload call, which is stamped
     * with the current time in milliseconds.
     */
    private Observable createFeedbackRequest(String query, String json, int value, String input) {
        return AiTrackService.Helper.prepare().flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                AiTrackService service = (AiTrackService) o;
                return service.uploadFeedback(System.currentTimeMillis(), query, json, value, input);
            }
        });
    }

    public interface FeedbackListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Optional: when no listener is set, the callbacks just skip notifying it.
     */
    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.FeedbackDialog);
        View customView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_feedback_layout, null);
        toggleGroup = customView.findViewById(R.id.toggle_group);
        submitButton = customView.findViewById(R.id.button_debug_feedback);
        inputEdit = customView.findViewById(R.id.edit_debug_input);
        musicRow = customView.findViewById(R.id.row_feedback_music);
        builder.setView(customView);
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
    }
}
