/*
 * Collects a feedback report (free text, a contact string, picked pictures and an optional device
 * log) and submits it through a chain of uploads. onCreate makes the title bar's right button
 * check that content and contact are not blank, caps both fields by length, asks for storage read
 * permission and requests feedback tags. Each picked image becomes a thumbnail in the picture
 * container, and its file path is added to mPicPaths. submitFeedback runs an RxJava chain on an IO
 * thread: ROM log upload, then picture upload, then the final submission. Each stage stores its
 * result in a field (mRomLogUrl, mPicUrls) that uploadFeedback reads later, so the stages must run
 * in that order. Results arrive on the main thread, which dismisses the progress dialog and then
 * either closes the activity or shows an error toast.
 */
package com.xiaomi.mico.module.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountManager;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.upload.LogUploader;
import com.xiaomi.mico.common.upload.PicUploader;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.FileUtils2;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.widget.FluidLayout;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedbackInputActivityV2 extends BaseActivity {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_TOPIC = "extra_topic";
    public static final String EXTRA_FEEDBACK_TYPE = "extra_feedback_type";
    public static final int MAX_PIC_COUNT = 9;
    /**
     * Matched in onActivityResult to recognise the result of the image picker started from
     * onClick.
     */
    static final int REQUEST_CODE_PICK_IMAGE = 3130;
    /**
     * Enforced by the content watcher in onCreate, which truncates longer text and shows a toast.
     */
    public static final int MAX_CONTENT_LENGTH = 1000;
    public static final int MAX_CONTACT_LENGTH = 100;
    Context mContext;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.content)
    EditText mContentEditText;
    @BindView(R.id.upload_log_btn)
    CheckBox mSendLogCB;
    @BindView(R.id.feedback_pic_container)
    FluidLayout mFeedbackPicContainer;
    @BindView(R.id.feedback_add_pic_framell)
    FrameLayout mFeedbackAddPicFramell;
    @BindView(R.id.feedback_add_pic)
    ImageView mFeedbackAddPic;
    @BindView(R.id.feedback_contact)
    EditText mFeedbackContact;
    String mLogPath;
    /**
     * Set by the first stage of submitFeedback. It stays null when the log checkbox is unchecked
     * or the log upload fails. uploadFeedback reads it.
     */
    private String mRomLogUrl;
    private PermissionHelper mPermissionHelper;
    Logger mLogger = XLog.tag("MICO.feedback").build();
    /**
     * Paths in the order they were picked. onActivityResult rejects duplicates, and a thumbnail's
     * delete button removes its path, so this list matches the thumbnails on screen.
     */
    List<String> mPicPaths = new ArrayList<>();
    /**
     * setPicUrls replaces this list as a whole and never appends to it. It is read only when
     * uploadFeedback builds the submission.
     */
    List<String> mPicUrls = new ArrayList<>();

    boolean mUploading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.feedback_input_activity_v2);
        ButterKnife.bind(this);

        mTitleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
        }).setOnRightButtonClickListener(new TitleBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                // The text is trimmed, so whitespace-only input counts as empty. Content is
                // checked before contact, and only the first blank field gets a toast.
                if (TextUtils.isEmpty(mContentEditText.getText().toString().trim())) {
                    Toast.makeText(mContext, R.string.feedback_input_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mFeedbackContact.getText().toString().trim())) {
                    Toast.makeText(mContext, R.string.feedback_input_contact, Toast.LENGTH_SHORT).show();
                    return;
                }
                submitFeedback();
            }
        });

        mContentEditText = (EditText) findViewById(R.id.content);
        mSendLogCB = (CheckBox) findViewById(R.id.upload_log_btn);
        // Starts checked, so by default uploadRomLog performs a real upload instead of emitting
        // null.
        mSendLogCB.setChecked(true);

        Intent intent = getIntent();
        // The topic is set before the length watcher is attached, so a prefilled topic longer than
        // MAX_CONTENT_LENGTH is not cut until the user next edits the field.
        if (intent != null && intent.hasExtra(EXTRA_TOPIC)) {
            String topic = intent.getStringExtra(EXTRA_TOPIC);
            mContentEditText.setText(topic);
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
                String text = s.toString();
                // Whitespace-only text skips the cap entirely. Deleting inside afterTextChanged
                // fires this watcher again, but the second pass sees length 1000 and returns.
                // Example: pasting to reach 1005 chars deletes the range 1000..1005.
                if (!TextUtils.isEmpty(text != null ? text.trim() : text)) {
                    if (s.toString().length() <= MAX_CONTENT_LENGTH) return;
                    s.delete(MAX_CONTENT_LENGTH, s.toString().length());
                    Toast.makeText(mContext,R.string.feedback_content_max_length,Toast.LENGTH_SHORT).show();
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
                String text = s.toString();
                // Same capping rule as the content field, at MAX_CONTACT_LENGTH. For example, 120
                // chars are cut back to 100 and a toast is shown.
                if (!TextUtils.isEmpty(text != null ? text.trim() : text)) {
                    if (s.toString().length() <= MAX_CONTACT_LENGTH) return;
                    s.delete(MAX_CONTACT_LENGTH, s.toString().length());
                    Toast.makeText(mContext,R.string.feedback_contact_max_length,Toast.LENGTH_SHORT).show();
                }
            }
        });



        mContentEditText.requestFocus();
        mPermissionHelper = new PermissionHelper(this);
        // The same string resource serves as both permission rationale arguments. The callback
        // decides what happens when access is refused.
        mPermissionHelper.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage,
                R.string.permission_storage)
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onNeverAskAgain() {
                        PermissionHelper.showSettingsHint(FeedbackInputActivityV2.this.getHostActivity());
                    }

                    @Override
                    public void onDenied(String permission) {
                        // Refusing storage access closes the feedback screen instead of continuing
                        // without picture picking.
                        finish();
                    }
                }).request();

        loadFeedbackTags();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @OnClick({R.id.feedback_add_pic, R.id.problem_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_add_pic: {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                break;
            }
            case R.id.feedback_submit: {
                if (TextUtils.isEmpty(mContentEditText.getText().toString().trim())) {
                    Toast.makeText(mContext, R.string.feedback_input_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mFeedbackContact.getText().toString().trim())) {
                    Toast.makeText(mContext, R.string.feedback_input_contact, Toast.LENGTH_SHORT).show();
                    return;
                }
                submitFeedback();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // pick image
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // The resolved path serves as the duplicate key, as the thumbnail's tag and as the
            // input to the later picture upload.
            final String path = FileUtils2.getPath(mContext, uri);
            // Picking the same image again does nothing, so the list never holds a path twice.
            if (mPicPaths.contains(path)) {
                return;
            }
            final FeedbackPicItem item = (FeedbackPicItem) getLayoutInflater().inflate(R.layout.feedback_pic_item, null);
            item.setTag(path);
            // The bitmap is decoded with a 74 dp target in both dimensions, matching the thumbnail
            // size rather than loading the full image.
            int size = DisplayUtils.dpToPx(mContext, 74);
            Bitmap bitmap = ObjectUtils.decodeBitmap(path, size, size);
            item.mFeedbackPic.setImageBitmap(bitmap);
            // Delete looks up the path through the item's tag. It also re-shows the add frame,
            // because the picture count has just dropped below the limit.
            item.mFeedbackPicDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFeedbackPicContainer.removeView(item);
                    mPicPaths.remove(item.getTag());
                    mFeedbackAddPicFramell.setVisibility(View.VISIBLE);
                }
            });
            mPicPaths.add(path);
            int itemWidth = DisplayUtils.dpToPx(mContext, 82.66f);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemWidth);
            int margin = DisplayUtils.dpToPx(mContext, 2);
            layoutParams.setMargins(0, 0, margin, margin);
            // Inserting at childCount - 1 keeps the container's last child last, so new thumbnails
            // line up in front of it.
            mFeedbackPicContainer.addView(item, mFeedbackPicContainer.getChildCount() - 1, layoutParams);
            // With one trailing non-picture child, 10 children means 9 pictures, which matches
            // MAX_PIC_COUNT. At that point the add frame is hidden.
            if (mFeedbackPicContainer.getChildCount() >= 10) {
                mFeedbackAddPicFramell.setVisibility(View.GONE);
            }
        }
    }

    public void submitFeedback() {
        // The dialog stays up until the chain ends in onSubmitSuccess or onSubmitError, each of
        // which dismisses it.
        showProgressDialog((CharSequence) getString(R.string.feedback_uploading));
        // doOnNext steps write mRomLogUrl and mPicUrls before the next flatMap subscribes, and
        // uploadFeedback depends on both. An error at any stage skips the rest and goes to
        // onSubmitError.
        uploadRomLog()
                .subscribeOn(Schedulers.io())
                // set rom log url
                .doOnNext(url -> setRomLogUrl(url))
                // check pic
                .flatMap(url -> hasPictures(url))
                // upload pic
                .flatMap(pic -> uploadPicsIfNeeded(pic))
                // save pic urls
                .doOnNext(urls -> setPicUrls(urls))
                // upload feedback
                .flatMap(urls -> prepareFeedback(urls))
                // deliver on main thread
                .observeOn(AndroidSchedulers.mainThread())
                // on success
                .subscribe(ok -> onSubmitSuccess(ok),
                // on error
                        err -> onSubmitError(err));
    }

    /**
     * Ignores the log URL and only turns the current picture count into a flag. For example, 0
     * paths gives false and 3 paths gives true.
     */
    private Observable<Boolean> hasPictures(String url) {
        return Observable.just(mPicPaths.size() > 0);
    }

    private Observable<List<String>> uploadPicsIfNeeded(Boolean hasPictures) {
        if (hasPictures) {
            return uploadPics();
        }
        // With no pictures this emits an empty list, so setPicUrls clears any URLs kept from an
        // earlier attempt.
        return Observable.just((List<String>) new ArrayList<String>());
    }

    /**
     * A null list leaves the previous URLs in place. A non-null list, even an empty one, replaces
     * them.
     */
    private void setPicUrls(List<String> urls) {
        if (urls != null) {
            mPicUrls = urls;
        }
    }

    /**
     * Its argument is ignored: the submission reads the URLs and the log URL from fields that
     * earlier stages have set.
     */
    private Observable<Boolean> prepareFeedback(Object o) {
        return uploadFeedback();
    }

    private void setRomLogUrl(String url) {
        mRomLogUrl = url;
    }

    /**
     * Closing the activity here happens only after the final submission succeeds.
     */
    private void onSubmitSuccess(Object ok) {
        dismissProgressDialog();
        Toast.makeText(mContext, R.string.feedback_succ, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The activity stays open with its inputs kept. Submitting again reruns the whole chain,
     * including the log and picture uploads.
     */
    private void onSubmitError(Throwable err) {
        dismissProgressDialog();
        XLog.e(err);
        Toast.makeText(mContext, R.string.feedback_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Observable.create defers the upload until subscription, which happens on the IO thread
     * inside submitFeedback's chain.
     */
    Observable<List<String>> uploadPics() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // The uploader receives the mPicPaths list object itself.
                new PicUploader.Builder(mContext)
                        .setPicPaths(mPicPaths)
                        .setCallback(new PicUploader.UploadCallback() {
                            @Override
                            public void onSuccess(List<String> urls) {
                                subscriber.onNext(urls);
                                subscriber.a();
                            }

                            @Override
                            public void onFailure(Throwable err) {
                                // Propagating the error stops the chain before uploadFeedback, so
                                // no feedback is submitted without its pictures.
                                subscriber.onError(err);
                            }

                        }).build().upload();
            }
        });
    }

    /**
     * The builder reads field and view state at subscription time, after the earlier stages have
     * stored their results.
     */
    Observable<Boolean> uploadFeedback() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                new LogUploader.Builder(mContext)
                        .setRomLogUrl(mRomLogUrl)
                        .setUploadLog(mSendLogCB.isChecked())
                        .setContent(mContentEditText.getText().toString())
                        .setContact(mFeedbackContact.getText().toString())
                        .setPicUrls(mPicUrls)
                        .setCallback(new LogUploader.SubmitCallback() {
                            @Override
                            public void onSuccess() {
                                subscriber.onNext(true);
                                subscriber.a();
                            }

                            @Override
                            public void onFailure(Throwable th) {
                                subscriber.onError(th);
                            }

                        }).build().submit();
            }
        });
    }

    /**
     * When the checkbox is unchecked, this emits a single null and makes no network call.
     */
    Observable<String> uploadRomLog() {
        if (mSendLogCB.isChecked()) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The log is requested for whichever device is current in MicoManager at
                    // subscription time.
                    MicoApi.uploadRomLog(MicoManager.getInstance().getCurrentDeviceId(), new ApiCallbacks.ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            onUploadSuccess(result);
                        }

                        void onUploadSuccess(String result) {
                            mLogger.d("upload rom log success");
                            subscriber.onNext(result);
                            subscriber.a();
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            mLogger.c("upload rom log fail %d %s", error.getCode(), error.getDescription());
                            // Failure emits null instead of an error, so a failed log upload still
                            // lets the submission go ahead without a log URL.
                            subscriber.onNext(null);
                            subscriber.a();
                        }
                    });
                }
            });
        }
        return Observable.just((String) null);
    }

    /**
     * Uses the account's user id and two fixed string arguments. The response is only written to
     * the log, and the error callback does nothing, so a failure here does not affect the screen.
     */
    private void loadFeedbackTags() {
        ApiManager.getInstance().getService(ThirdPartyService.class, null)
                .getFeedbackTags(AccountManager.getUserId(), "228", "zh_CN")
                .d(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onTagsLoaded((ThirdPartyResponse.FeadbackTags) o);
                    }

                    void onTagsLoaded(ThirdPartyResponse.FeadbackTags tags) {
                        Log.e("HEHE", "feadbackTags=" + tags.data);
                    }

                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onTagsError((Throwable) o);
                    }

                    void onTagsError(Throwable error) {
                    }

                });
    }

}
