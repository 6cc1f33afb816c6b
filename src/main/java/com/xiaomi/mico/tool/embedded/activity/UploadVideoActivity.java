/*
 * Lets the user supply a video by recording one or by picking one from the gallery, then posts a
 * ChooseVideoFileEvent on the default EventBus and closes. A click builds a PermissionHelper for
 * the chosen source. Once permission is granted, it starts the recorder or picker with
 * startActivityForResult. onActivityResult reads the returned Uri, measures the video's duration
 * and resolves its file path. The helper is stored in a field so onRequestPermissionsResult can
 * hand the system's answer back to it.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.activity.event.ChooseVideoFileEvent;

import java.util.List;

public class UploadVideoActivity extends BaseActivity {
    private static final int REQUEST_TAKE_VIDEO = 1;

    private static final int REQUEST_PICK_VIDEO_FROM_GALLERY = 2;

    private PermissionHelper permissionHelper;

    /**
     * Reads the duration metadata in milliseconds. It returns 0 and shows an error toast when the
     * source cannot be opened, the key is missing, or the value is not a number, since parseLong
     * throws on null or non-numeric text. The retriever is released in finally even after the
     * success return, and a failing release is only logged.
     */
    private long getVideoDurationMs(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMilliSec = Long.parseLong(time);
            return timeInMilliSec;
        } catch (Exception e) {
            Logger3.logException(e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger3.logException(e);
            }
        }
        ToastUtil.showToastResId(R.string.get_video_duration_error);
        return 0;
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param context 上下文对象
     * @param uri     资源文件的uri
     * @return 文件真实路径
     */
    private String getFilePathFromUri(Context context, Uri uri) {
        // Same lookup as in UploadImageActivity: the DATA column of the Uri's first row,
        // uri.getPath() when no cursor comes back, or the empty string on any exception.
        String filePath = "";
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Video.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                filePath = uri.getPath();
                return filePath;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
        } catch (Exception e) {
            Logger3.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * True when at least one activity answers ACTION_IMAGE_CAPTURE; requestCameraPermission exits
     * with a toast when none does.
     */
    private boolean hasCameraApp(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return appList.size() > 0;
    }

    private void openGalleryVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_VIDEO_FROM_GALLERY);
    }

    private void requestGalleryPermission(Activity activity){
        // From Android 13 READ_MEDIA_VIDEO replaces READ_EXTERNAL_STORAGE for reading video, so
        // the permission is chosen by API level.
        String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionHelper = new PermissionHelper(activity)
                .addPermission(galleryPermission, R.string.permission_reason_storage, R.string.permission_reason_storage)
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        openGalleryVideoPicker();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        // Permanently denied: opens the app's system settings and closes, because
                        // another request would not show a dialog.
                        PermissionHelper.openAppSettings(getContext());
                        finish();
                    }

                    @Override
                    public void onDenied(String permission) {
                        finish();
                    }
                });
        permissionHelper.request();
    }

    /**
     * No output file is supplied, so the recorder picks the save location and returns it as the
     * result Uri. Per MediaStore, quality 0 requests low quality and the duration limit is in
     * seconds, so recordings stop at 15 seconds.
     */
    private void openVideoCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        startActivityForResult(intent, REQUEST_TAKE_VIDEO);
    }

    private void requestCameraPermission(Activity activity) {
        if(!hasCameraApp()){
            ToastUtil.showToastResId(R.string.no_camera_app);
            finish();
            return;
        }
        String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Recording requests the camera permission and the video read permission through one
        // helper.
        permissionHelper = new PermissionHelper(activity)
                .addPermission(Manifest.permission.CAMERA, R.string.permission_reason_camera, R.string.permission_reason_camera)
                .addPermission(galleryPermission, R.string.permission_reason_storage, R.string.permission_reason_storage)
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        openVideoCamera();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        PermissionHelper.openAppSettings(getContext());
                        finish();
                    }

                    @Override
                    public void onDenied(String permission) {
                        finish();
                    }
                });
        permissionHelper.request();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path calls finish, so the zoom transition plays whether the user closes,
        // completes or is denied.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        long duration;
        // Only successful results are handled; a cancelled recorder or picker leaves the activity
        // open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_VIDEO:
                    Uri cameraVideoUri = intent.getData();
                    duration = getVideoDurationMs(getContext(), cameraVideoUri);
                    // A duration of 0 means the metadata could not be read. The toast has already
                    // been shown and no event is posted, but the activity still closes.
                    if (duration > 0) {
                        // The third argument marks the source: true for a new recording, false for
                        // a gallery pick.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ChooseVideoFileEvent(getFilePathFromUri(getContext(), cameraVideoUri), duration, true));
                    }
                    finish();
                    break;
                case REQUEST_PICK_VIDEO_FROM_GALLERY:
                    Uri selectedVideoUri = intent.getData();
                    duration = getVideoDurationMs(getContext(), selectedVideoUri);
                    if (duration > 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ChooseVideoFileEvent(getFilePathFromUri(getContext(), selectedVideoUri), duration, false));
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id to the three views bound in UploadVideoActivity_ViewBinding.
        if (id == R.id.gallery) {
            requestGalleryPermission(this);
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.camera) {
            requestCameraPermission(this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the image chooser's layout, which provides the camera, gallery and close ids, and
        // the same translucent full-screen window setup.
        setContentView(R.layout.activity_upload_image);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.white_70_transparent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissionHelper is null when the activity was recreated after the request was made.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
