/*
 * Builds a feedback screen for one debug record passed in through the launching intent. It fills a
 * single-select toggle group with category labels, leaving out the music-only ones unless the
 * record's NLP domain is music. On commit it sends the chosen category, the typed text, the
 * record's original payload and the current player status, as JSON, to a tracking service. The
 * checked category sits in a field that the group's listener writes and the commit handler reads.
 * The button stays disabled while a request is in flight, and only a successful reply closes the
 * screen.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.LabelToggle;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiClient;
import com.xiaomi.mico.api.model.AiTrack;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.service.AiTrackService;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Debug feedback activity. Lets the user pick a category for the debug record passed in and send it as feedback.
 */
public class DebugFeedbackActivity extends BaseActivity {
    /**
     * Pairs a label resource with the numeric type sent to the server; musicOnly marks entries
     * offered only for music-domain records.
     */
    private static class CategoryItem {
        public int labelRes;
        public int value;
        public boolean musicOnly;

        public CategoryItem(int labelRes, int value, boolean musicOnly) {
            this.labelRes = labelRes;
            this.value = value;
            this.musicOnly = musicOnly;
        }
    }

    private List<CategoryItem> categories;
    /**
     * Holds the view id of the checked toggle, not the category value; -1 means nothing is checked
     * yet, which the commit handler rejects.
     */
    private int selectedCategory = -1;
    /**
     * Stays null when there is no intent or no "record" extra; each later use checks for null
     * first.
     */
    private DebugActivity.ParsedDebugMessage parsedMessage;
    private boolean isMusicDomain;
    private Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_feedback);
        initViews();
    }

    private void initViews() {
        categories = new ArrayList<>();
        categories.add(new CategoryItem(R.string.debug_feedback_category1, 0, false));
        categories.add(new CategoryItem(R.string.debug_feedback_category2, 1, false));
        categories.add(new CategoryItem(R.string.debug_feedback_category3, 2, true));
        categories.add(new CategoryItem(R.string.debug_feedback_category4, 3, true));
        categories.add(new CategoryItem(R.string.debug_feedback_category5, 4, true));

        Intent intent = getIntent();
        if(intent != null)
            parsedMessage = (DebugActivity.ParsedDebugMessage) intent.getSerializableExtra("record");

        // True only when a record with NLP data exists and its domain is exactly "music";
        // otherwise the three music-only entries are skipped.
        isMusicDomain = (parsedMessage != null) && (parsedMessage.nlp != null)
                && (parsedMessage.nlp.domain.equals("music"));

        final SingleSelectToggleGroup toggleGroup = (SingleSelectToggleGroup) findViewById(R.id.feedback_categories);

        // Each kept entry becomes a LabelToggle tagged with its value, so the sent type stays
        // correct when entries are skipped: a non-music record offers only values 0 and 1.
        for (int i = 0; i < categories.size(); ++i) {
            CategoryItem category = categories.get(i);
            if(category.musicOnly && !isMusicDomain)
                continue;

            LabelToggle toggle = new LabelToggle(this);
            toggle.setText(getString(category.labelRes));
            toggle.setTag(category.value);
            toggleGroup.addView(toggle);
        }

        toggleGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int id) {
                // The id passed in is the toggle's view id; the category value is read back from
                // that view's tag at commit time.
                selectedCategory = id;
            }
        });

        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedCategory == -1) {
                    Toast.makeText(DebugFeedbackActivity.this, R.string.debug_feedback_no_category,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Disabling before the request blocks duplicate submissions from repeated taps
                // until a reply or an error arrives.
                commitButton.setEnabled(false);

                // Assemble parameters
                int type = (int) toggleGroup.findViewById(selectedCategory).getTag();
                // A missing text buffer becomes an empty string instead of null.
                Editable e = ((EditText) findViewById(R.id.content)).getText();
                String contentJson = e != null ? e.toString().trim() : "";
                // With no record, Gson serializes the null origin as the text "null".
                String debugJson = new Gson().toJson(parsedMessage != null ? parsedMessage.origin : null);
                com.xiaomi.mico.api.model.PlayerStatus status = PlayerManager.getInstance().getPlayerStatus();
                // Falls back to an empty JSON object when the player reports no status.
                final String statusJson = (status != null) ? new Gson().toJson(status) : "{}";
                // Results are observed on the main thread so the callbacks can touch views and
                // show toasts.
                ApiClient.getInstance().createService(AiTrackService.class, "https://track.example")
                        .sendDebugFeedback(type, debugJson, statusJson, contentJson)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response<AiTrack.BaseResponse>>() {
                                @Override
                                public void call(Response<AiTrack.BaseResponse> baseResponseLResponse) {
                                    // Re-enabled on every reply, success or not, so a failed send
                                    // can be retried.
                                    commitButton.setEnabled(true);
                                    // A non-2xx HTTP code leaves the screen open with an error
                                    // toast.
                                    if (!baseResponseLResponse.isSuccessful()) {
                                        Toast.makeText(DebugFeedbackActivity.this, R.string.feedback_error,
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Toast.makeText(DebugFeedbackActivity.this, R.string.feedback_succ,
                                        Toast.LENGTH_SHORT).show();
                                    // The screen closes only after a successful send.
                                    finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Network or conversion errors land here; they are logged, the
                                    // button is re-enabled and the screen stays open.
                                    XLog.e(throwable);
                                    commitButton.setEnabled(true);

                                    Toast.makeText(DebugFeedbackActivity.this, R.string.feedback_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        );
            }
        });

        TitleBar titleBar = (TitleBar) findViewById(R.id.debug_title_bar);
        // The title bar's back arrow closes the screen without sending anything.
        titleBar.setOnBackClickListener(new TitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }
}
