/*
 * Lets the user pick a feedback category from two linked lists: tag groups (wide tags) and the
 * tags inside the selected group. Selections are written straight into the shared
 * FeedbackUtils.feedbackContext, which both adapters read to size and style their rows, so every
 * change is followed by notifyDataSetChanged. When the intent carries feedback text, onCreate also
 * requests a recommended tag and, if it maps to a location, shows it as a clickable shortcut.
 * Picking a tag, the shortcut, or a matching OK child result finishes with RESULT_OK. Back returns
 * OK or CANCELED depending on whether a group is selected.
 */
package com.xiaomi.mico.module.feedback;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.module.feedback.adapter.TagAdapter;
import com.xiaomi.mico.module.feedback.adapter.WideTagAdapter;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import feedback.FeedbackTagSelector;
import feedback.FeedbackUtils;

import miuix.appcompat.app.ActionBar;

import kotlin.Unit;

import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class FeedbackWideTagActivityV3 extends MiuixBaseActivity {

    /**
     * Intent extra holding the user's feedback text; when it is absent or empty, no recommendation
     * request is made.
     */
    public static String EXTRA_FEEDBACK_CONTENT = "FEEDBACK_CONTENT";

    @BindView(R.id.tag_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView tagListView;

    @BindView(R.id.fl_guess)
    @SuppressLint("NonConstantResourceId")
    View flGuess;
    @BindView(R.id.tv_tag)
    @SuppressLint("NonConstantResourceId")
    TextView tvTag;

    @BindView(R.id.wide_tab_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView wideTagListView;

    private WideTagAdapter wideTagAdapter;
    private TagAdapter tagAdapter;
    /**
     * Kept so onDestroy can unsubscribe a recommendation request that is still in flight.
     */
    private Subscription recommendSubscription;

    /**
     * Returns Unit because it is handed to the action bar setup as a Kotlin function; routing the
     * click through onBackPressed applies the same result logic as the back key.
     */
    private Unit handleNavigateBack() {
        onBackPressed();

        return Unit.INSTANCE;
    }


    /**
     * Switching group resets tagIndex to -1 so no tag of the new group shows as selected. Both
     * adapters are refreshed because the tag list's contents depend on the group.
     */
    private void onWideTagSelected(int index) {
        FeedbackUtils.feedbackContext.wideTagIndex = index;
        FeedbackUtils.feedbackContext.tagIndex = -1;
        wideTagAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * A tag pick ends the screen at once; the choice travels in feedbackContext, and no result
     * intent is set.
     */
    private void onTagSelected(int index) {
        FeedbackUtils.feedbackContext.tagIndex = index;
        tagAdapter.notifyDataSetChanged();

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Copies both indexes of the recommended tag into feedbackContext and finishes the same way as
     * a normal tag pick.
     */
    private void onGuessClicked(FeedbackTagSelector.TagLocation location, View view) {
        FeedbackUtils.feedbackContext.wideTagIndex = location.wideTagIndex;
        FeedbackUtils.feedbackContext.tagIndex = location.tagIndex;
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Hides the shortcut when findTagLocation gives no location for the recommendation; otherwise
     * it shows that tag's text and makes it clickable.
     */
    private void showGuessTag(ThirdPartyResponse.FeedbackTagRecommend response) {
        dismissProgressDialog();

        FeedbackTagSelector.TagLocation location =
                FeedbackUtils.feedbackContext.findTagLocation(response.getTagRecommend());
        if (location == null) {
            flGuess.setVisibility(View.GONE);
            return;
        }
        ThirdPartyResponse.Tag tag = location.tag;

        flGuess.setVisibility(View.VISIBLE);
        tvTag.setText(tag.tagContent);
        tvTag.setOnClickListener(view -> onGuessClicked(location, view));
    }

    /**
     * A failed recommendation only logs the error, closes the progress dialog and hides the tag
     * text; the tag lists stay usable.
     */
    private void onRecommendError(Throwable throwable) {
        Logger3.logError("getFeedbackTagRecommend", throwable);
        dismissProgressDialog();
        tvTag.setVisibility(View.GONE);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.feedback);

        ActionBarUtilsKt.setUpClickListener(actionBar, this::handleNavigateBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 3030 with RESULT_OK is passed on, so this screen closes too.
        if (requestCode == 3030 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // With no group selected the caller gets RESULT_CANCELED; otherwise the result is OK even
        // when the user picked no tag.
        ThirdPartyResponse.WideTag selectedWideTag = FeedbackUtils.feedbackContext.getSelectedWideTag();
        if (selectedWideTag == null) {
            setResult(Activity.RESULT_CANCELED);

        } else {
            // No tag chosen yet: fall back to the last tag of the selected group
            if (FeedbackUtils.feedbackContext.tagIndex == -1) {
                // Example: a group with 4 tags gets tagIndex 3, while a group with no tags gives 0
                // - 1, so tagIndex stays -1.
                FeedbackUtils.feedbackContext.tagIndex = selectedWideTag.tags.size() - 1;
            }

            setResult(Activity.RESULT_OK);
        }

        // setResult has to run before this call, because the default back handling finishes the
        // activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_type_v2);
        // Binding must follow setContentView so the annotated views exist before the adapters are
        // attached to them.
        ButterKnife.bind(this);

        wideTagAdapter = new WideTagAdapter();
        wideTagListView.setAdapter(wideTagAdapter);

        wideTagAdapter.setListener(this::onWideTagSelected);

        tagAdapter = new TagAdapter();
        tagListView.setAdapter(tagAdapter);
        tagAdapter.setListener(this::onTagSelected);

        // The lists render from feedbackContext whether or not a recommendation arrives; this call
        // only adds the shortcut.
        loadRecommendedTags();
    }

    @Override
    protected void onDestroy() {
        // Stops showGuessTag or onRecommendError from running after the activity's views are gone.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void loadRecommendedTags() {
        String feedbackContent = getIntent().getStringExtra(EXTRA_FEEDBACK_CONTENT);
        if (ContainerUtil.isEmpty(feedbackContent))
            return;

        showProgressDialog();

        // The request runs on the io scheduler, and the result is handled on the main thread,
        // where views may be changed.
        recommendSubscription = ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null)
                .getFeedbackRecommend(ApiConstants.getFeedbackTagRecommend(), feedbackContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showGuessTag(result),
                        error -> onRecommendError(error));
    }
}
