/*
 * Collects feedback text, a contact string, up to four picked images and a log opt-in, then sends
 * them through one RxJava chain. The title bar's right button checks that content and contact are
 * not blank before submitFeedback runs. First uploadRomLog yields an id or null, then pictures are
 * uploaded when picPaths is non-empty, then uploadFeedback sends everything. uploadFeedback reads
 * romLogId and picUrls, which earlier steps of the chain wrote. Each upload wraps a callback-based
 * uploader in Observable.create, results arrive on the main thread, success closes the screen, and
 * failure shows a toast.
 */
package com.xiaomi.mico.module.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.upload.LogUploader;
import com.xiaomi.mico.common.upload.PicUploader;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.FileUtils2;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackInputActivity extends BaseActivity {
    public static final String EXTRA_TOPIC = "extra_topic";
    public static final String EXTRA_FEEDBACK_TYPE = "extra_feedback_type";
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * Only the exact value INIT_FEEDBACK_VALUE sets isInitFeedback, which is then passed on to
     * LogUploader.
     */
    public static final String EXTRA_IS_INIT_FEEDBACK = "is_init_feedback";
    public static final String INIT_FEEDBACK_VALUE = "init_feedback";
    /**
     * The text watchers enforce these limits by cutting longer input back to this many characters.
     */
    public static final int MAX_CONTENT_LENGTH = 1000;
    public static final int MAX_CONTACT_LENGTH = 100;
    /**
     * The container holds the add-picture frame plus the thumbnails, so the frame hides once the
     * child count reaches MAX_PICTURE_COUNT + 1.
     */
    public static final int MAX_PICTURE_COUNT = 4;
    /**
     * onActivityResult checks this code to tell the image-picker result apart from other results.
     */
    static final int REQUEST_CODE_PICK_IMAGE = 3130;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.upload_log_btn)
    CheckBox mSendLogCB;
    Context activityContext;
    @BindView(R.id.feedback_pic_container)
    LinearLayout mFeedbackPicContainer;
    @BindView(R.id.feedback_add_pic)
    ImageView mFeedbackAddPic;
    @BindView(R.id.feedback_add_pic_framell)
    FrameLayout mFeedbackAddPicFramell;
    @BindView(R.id.feedback_contact)
    EditText mFeedbackContact;
    Logger logger = XLog.tag("MICO.feedback").build();
    /**
     * Local paths of the chosen images, in the order they were added. A repeated pick is rejected,
     * and deleting a thumbnail removes its path, so this list matches the thumbnails on screen.
     */
    List<String> picPaths = new ArrayList<>();
    /**
     * setUploadedUrls replaces this with the uploader's URL list; it stays empty when no pictures
     * were picked.
     */
    List<String> picUrls = new ArrayList<>();
    boolean submitting = false;
    String pendingTopic;
    /**
     * Written by the first step of the submit chain on the io thread and read later in the same
     * chain by uploadFeedback. It is null when the log box is unchecked or the log upload failed.
     */
    private String romLogId;
    private boolean isInitFeedback;
    private PermissionHelper permissionHelper;

    @BindView(R.id.content)
    EditText mContentEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.feedback_input_activity);
        ButterKnife.bind(this);
        // Comparing on the constant means a missing extra (null) leaves isInitFeedback false
        // without throwing.
        if (INIT_FEEDBACK_VALUE.equals(getIntent().getStringExtra(EXTRA_IS_INIT_FEEDBACK))) {
            isInitFeedback = true;
        }

        mTitleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
        }).setOnRightButtonClickListener(new TitleBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                // Content is checked before contact, so when both are blank only the content
                // prompt shows; input of only whitespace counts as blank.
                if (TextUtils.isEmpty(mContentEditText.getText().toString().trim())) {
                    Toast.makeText(activityContext, R.string.feedback_input_content, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mFeedbackContact.getText().toString().trim())) {
                    Toast.makeText(activityContext, R.string.feedback_input_contact, Toast.LENGTH_SHORT).show();
                } else {
                    submitFeedback();
                }
            }
        });

        mContentEditText = (EditText) findViewById(R.id.content);
        mSendLogCB = (CheckBox) findViewById(R.id.upload_log_btn);
        // Log upload is opted in by default.
        mSendLogCB.setChecked(true);

        Intent currentIntent = getIntent();
        if (currentIntent != null && currentIntent.hasExtra(EXTRA_TOPIC)) {
            // The length watcher is attached only after this line, so a pre-filled topic is not
            // cut to MAX_CONTENT_LENGTH here.
            mContentEditText.setText(currentIntent.getStringExtra(EXTRA_TOPIC));
        }

        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Deleting inside afterTextChanged calls this watcher again, but that second pass
                // sees exactly MAX_CONTENT_LENGTH characters and stops. For example, pasting to
                // 1005 characters removes indexes 1000 to 1004 and shows one toast.
                if (!TextUtils.isEmpty(content != null ? content.trim() : content) && s.toString().length() > MAX_CONTENT_LENGTH) {
                    s.delete(MAX_CONTENT_LENGTH, s.toString().length());
                    Toast.makeText(activityContext, R.string.feedback_content_max_length, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mFeedbackContact.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The same truncation applies at MAX_CONTACT_LENGTH, so 120 characters are cut
                // back to 100.
                if (!TextUtils.isEmpty(content != null ? content.trim() : content) && s.toString().length() > MAX_CONTACT_LENGTH) {
                    s.delete(MAX_CONTACT_LENGTH, s.toString().length());
                    Toast.makeText(activityContext, R.string.feedback_contact_max_length, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mContentEditText.requestFocus();
        permissionHelper = new PermissionHelper(this);
        // The same string resource serves as both the rationale and the denial message. Only the
        // onDenied(String) callback finishes the activity; the no-argument onDenied does nothing.
        permissionHelper.require(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, R.string.permission_storage)
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        PermissionHelper.notifyGranted(FeedbackInputActivity.this.getHostActivity());
                    }

                    @Override
                    public void onDenied(String alwaysDenied) {
                        finish();
                    }
                }).request();
    }

    /**
     * Opens a picker for any image type; the result returns to onActivityResult under
     * REQUEST_CODE_PICK_IMAGE.
     */
    @OnClick(R.id.feedback_add_pic)
    public void addImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = FileUtils2.getPathFromUri(activityContext, uri);

            // Picking the same image twice is ignored, so each path appears once in picPaths and
            // once as a thumbnail.
            if (picPaths.contains(path)) {
                return;
            }

            final FeedbackPicItem picItem = (FeedbackPicItem) getLayoutInflater().inflate(R.layout.feedback_pic_item, null);
            // The tag holds the path so the delete listener can remove the matching entry from
            // picPaths.
            picItem.setTag(path);
            int px = DisplayUtils.dpToPx(activityContext, 74.0F);
            // The image is decoded with 74dp in pixels as the target width and height.
            Bitmap bitmap = ObjectUtils.decodeBitmap(path, px, px);
            picItem.mFeedbackPic.setImageBitmap(bitmap);
            picItem.mFeedbackPicDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFeedbackPicContainer.removeView(picItem);
                    picPaths.remove(picItem.getTag());
                    // After a deletion there are fewer than MAX_PICTURE_COUNT thumbnails, so the
                    // add frame is shown again.
                    mFeedbackAddPicFramell.setVisibility(View.VISIBLE);
                }
            });
            // the add-picture frame stays the container's last child
            mFeedbackPicContainer.addView(picItem, mFeedbackPicContainer.getChildCount() - 1);
            picPaths.add(path);

            // getLayoutParams returns LinearLayout params because addView has attached the item.
            // Each thumbnail is then set to an 82.66dp square with a 2dp right margin.
            int dp82dot66 = DisplayUtils.dpToPx(activityContext, 82.66F);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) picItem.getLayoutParams();
            param.width = dp82dot66;
            param.height = dp82dot66;
            param.rightMargin = DisplayUtils.dpToPx(activityContext, 2f);
            picItem.setLayoutParams(param);

            // With four thumbnails plus the add frame the count is 5, which hides the frame, so a
            // fifth image cannot be picked.
            if (mFeedbackPicContainer.getChildCount() >= MAX_PICTURE_COUNT + 1) {
                mFeedbackAddPicFramell.setVisibility(View.GONE);
            }
        }
    }

    public void submitFeedback() {
        // Both onSubmitSuccess and onSubmitError dismiss this progress indicator, and they are the
        // chain's only two endings.
        showProgress(getString(R.string.feedback_uploading));
        FeedbackInputActivity activity = this;
        // The steps run in order on the io scheduler: log id, picture check, picture upload, then
        // content submit. Any onError skips the remaining steps and reaches onSubmitError. A
        // failed log upload never errors; it emits null instead.
        uploadRomLog()
                .subscribeOn(Schedulers.io())
                .doOnNext(s -> romLogId = s)
                .flatMap(s -> activity.hasPictures(s))
                .flatMap(b -> activity.uploadPicsIfAny((Boolean) b))
                .doOnNext(list -> activity.setUploadedUrls((List) list))
                .flatMap(o -> activity.submitFeedbackContent(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> activity.onSubmitSuccess(o), e -> activity.onSubmitError(e));
    }

    private Observable hasPictures(String o) {
        // Emits one Boolean; the log id passed in is ignored.
        return Observable.just(picPaths.size() > 0);
    }

    private Observable uploadPicsIfAny(Boolean b) {
        // Without pictures this emits null, which setUploadedUrls skips, so picUrls keeps its
        // previous value.
        if (b) return uploadPictures(); else return Observable.just((Object) null);
    }

    private void setUploadedUrls(List list) {
        if (list != null) this.picUrls = list;
    }

    private Observable submitFeedbackContent(Object o) {
        // The argument is ignored; uploadFeedback reads all fields when it is subscribed.
        return uploadFeedback();
    }

    private void onSubmitSuccess(Object o) {
        dismissProgress();
        Toast.makeText(activityContext, R.string.feedback_succ, Toast.LENGTH_SHORT).show();
        // Only success closes the screen; after an error the input stays in place for another try.
        finish();
    }

    private void onSubmitError(Throwable e) {
        dismissProgress();
        XLog.e(e);
        Toast.makeText(activityContext, R.string.feedback_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each subscription uploads all of picPaths again. Success emits the URL list, and failure
     * goes to onError, which ends the whole submit.
     */
    Observable<List<String>> uploadPictures() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                new PicUploader.Builder(activityContext).setPicPaths(picPaths).setCallback(new PicUploader.UploadCallback() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        subscriber.onNext(urls);
                        subscriber.a();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        subscriber.onError(throwable);
                    }
                }).build().upload();
            }
        });
    }

    /**
     * Sends the log id, log flag, content, contact, picture URLs and init flag as read at
     * subscription time, and emits true once the submit succeeds.
     */
    Observable<Boolean> uploadFeedback() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                new LogUploader.Builder(activityContext)
                        .setRomLogId(romLogId)
                        .setUploadLog(mSendLogCB.isChecked())
                        .setContent(mContentEditText.getText().toString())
                        .setContact(mFeedbackContact.getText().toString())
                        .setPicUrls(picUrls)
                        .setInitFeedback(isInitFeedback)
                        .setCallback(new LogUploader.SubmitCallback() {
                            @Override
                            public void onSuccess() {
                                subscriber.onNext(true);
                                subscriber.a();
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                subscriber.onError(throwable);
                            }
                        }).build().submit();
            }
        });
    }

    Observable<String> uploadRomLog() {
        // When the box is unchecked no log is requested, and null flows on as the log id.
        if (mSendLogCB.isChecked()) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The current device id from MicoManager selects the device whose log is
                    // uploaded; the string returned on success becomes romLogId.
                    MicoApi.uploadRomLog(MicoManager.getInstance().getCurrentMicoId(), new ApiRequest.Listener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            logger.d("upload rom log success");
                            subscriber.onNext(s);
                            subscriber.a();
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            logger.c("upload rom log fail %d %s", error.getErrorCode(), error.getErrorMessage());
                            // go on without a rom log id
                            subscriber.onNext((String) null);
                            subscriber.a();
                        }
                    });
                }
            });
        } else {
            return Observable.just((String) null);
        }
    }

    @Override
    public boolean requiresLogin() {
        // Opening this screen needs no logged-in user.
        return false;
    }
}
