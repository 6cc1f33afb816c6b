/*
 * Lets the user supply an image by taking a photo or by picking one from the gallery, then posts a
 * ChooseImageFileEvent on the default EventBus and closes. A click on the camera or gallery view
 * builds a PermissionHelper. Once its permissions are granted, the helper's callback launches the
 * camera or the picker with startActivityForResult. onActivityResult then turns the result into
 * two paths: the source image and a newly created empty .webp file. The helper is kept in a field
 * because onRequestPermissionsResult forwards the system's answer to it.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.activity.event.ChooseImageFileEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UploadImageActivity extends BaseActivity {

    private static final int REQUEST_TAKE_PHOTO = 1;

    private static final int REQUEST_PICK_FROM_GALLERY = 2;

    /**
     * Target file for the camera app's output. It is set by createCameraImageFile just before the
     * capture intent is sent and read again in onActivityResult, so it must hold its value between
     * those two calls.
     */
    private File cameraImageFile;

    /**
     * Empty .webp file created in onActivityResult; its path is the second value of the posted
     * event. It stays null when storage is not mounted or creation fails.
     */
    private File pictureFile;

    private PermissionHelper permissionHelper;

    /**
     * Creates an empty .jpg in the public DCIM/Camera folder, stores it in cameraImageFile, and
     * returns true only when creation succeeded. The name is the prefix, a 14-digit yyyyMMddHHmmss
     * timestamp and the random digits createTempFile inserts, so two calls in the same second
     * still get distinct files. When external storage is not mounted it returns false and leaves
     * the field unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    private boolean createCameraImageFile() {
        boolean res = false;
        if (isExternalStorageMounted()) {
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String imageFileName = "MICO_" + timeStamp + "_";
            String dirName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
            File dirFile = new File(dirName);
            // mkdir creates only the last folder and its result is ignored; if the folder is still
            // missing, createTempFile throws and the catch below logs it.
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            try {
                cameraImageFile = File.createTempFile(imageFileName, ".jpg", dirFile);
                res = true;
            } catch (Exception e) {
                Logger3.logException(e);
            }
        }
        return res;
    }

    /**
     * Uses the same naming scheme as createCameraImageFile, but in the app-specific Pictures
     * folder with a .webp suffix. On any failure pictureFile keeps its previous value, which may
     * be null.
     */
    @SuppressLint("SimpleDateFormat")
    private void createPictureFile() {
        if (isExternalStorageMounted()) {
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String imageFileName = "MICO_" + timeStamp;
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdir();
            }
            try {
                pictureFile = File.createTempFile(imageFileName, ".webp", dir);
            } catch (Exception e) {
                Logger3.logException(e);
            }
        }
    }

    /**
     * Asks the media scanner to index the captured photo so it appears in the device's media
     * collection.
     */
    private void scanMediaFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(cameraImageFile);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param context 上下文对象
     * @param uri     资源文件的uri
     * @return 文件真实路径
     */
    private String getFilePathFromUri(Context context, Uri uri) {
        // Returns the filesystem path held in the DATA column for a content Uri, or uri.getPath()
        // when the query returns no cursor. Any exception yields the empty string. This includes
        // an empty cursor, where moveToFirst fails and getString then throws. The Video constant
        // names the same DATA column shared by all MediaStore tables, so it also works for image
        // Uris.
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
     * True when at least one activity answers an image-capture intent. It is checked before any
     * permission request, so a device without a camera app exits with a toast instead.
     */
    private boolean hasCameraApp() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return appList.size() > 0;
    }

    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY);
    }

    private void requestGalleryPermission(){
        // From Android 13 READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for reading images, so
        // the permission is chosen by API level.
        String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionHelper = new PermissionHelper(this)
                .addPermission(galleryPermission, R.string.permission_reason_storage, R.string.permission_reason_storage)
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        openGalleryPicker();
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

    private boolean openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (createCameraImageFile() && cameraImageFile != null && cameraImageFile.exists()) {
            Uri photoUri = FileProvider.getUriForFile(this, "com.xiaomi.mico.fileprovider", cameraImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            return true;
        }
        return false;
    }

    private void requestCameraPermission() {
        if(!hasCameraApp()){
            ToastUtil.showToastResId(R.string.no_camera_app);
            finish();
            return;
        }
        String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionHelper = new PermissionHelper(this)
                .addPermission(Manifest.permission.CAMERA, R.string.permission_reason_camera, R.string.permission_reason_camera)
                .addPermission(galleryPermission, R.string.permission_reason_storage, R.string.permission_reason_storage)
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        // openCamera returns false when the target file could not be created, and
                        // that case gets the same no-camera toast and exit.
                        if(!openCamera()){
                            ToastUtil.showToastResId(R.string.no_camera_app);
                            finish();
                        }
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
        // Cancelled or failed results are ignored and the activity stays open, so the user can
        // choose again.
        if (resultCode == Activity.RESULT_OK) {
            String cameraImagePath;
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    if (cameraImageFile != null) {
                        // The camera wrote into cameraImageFile through EXTRA_OUTPUT, so the photo
                        // path comes from that field and not from the result intent.
                        scanMediaFile();
                    }
                    createPictureFile();
                    if (cameraImageFile != null) {
                        cameraImagePath = cameraImageFile.getAbsolutePath();
                    } else {
                        cameraImagePath = "";
                    }
                    String pictureImagePath;
                    if (pictureFile != null) {
                        pictureImagePath = pictureFile.getAbsolutePath();
                    } else {
                        pictureImagePath = "";
                    }
                    // The event carries the photo path and the new .webp path; either one is the
                    // empty string when its file is null.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChooseImageFileEvent(cameraImagePath, pictureImagePath));
                    finish();
                    break;
                case REQUEST_PICK_FROM_GALLERY:
                    createPictureFile();
                    // The picker returns a content Uri, which getFilePathFromUri turns into a
                    // filesystem path for the event.
                    Uri selectedImage = intent.getData();
                    String selectedImagePath;
                    if(pictureFile != null) {
                        selectedImagePath = pictureFile.getAbsolutePath();
                    }else{
                        selectedImagePath = "";
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChooseImageFileEvent(getFilePathFromUri(getContext(), selectedImage), selectedImagePath));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick
    public void onClick(View v) {
        // Dispatches by view id to the three views bound in UploadImageActivity_ViewBinding.
        int id = v.getId();
        if (id == R.id.gallery) {
            requestGalleryPermission();
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.camera) {
            requestCameraPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        // Stretches the window to full screen and gives it a translucent color behind the content.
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
