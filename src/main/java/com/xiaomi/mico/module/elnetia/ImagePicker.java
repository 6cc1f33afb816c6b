/*
 * Asks for media read permission and, once it is granted, opens the system picker for images with
 * several selections allowed. The single static entry point subscribes to an RxPermissions
 * request. Granting leads to the chooser, started for a result under the caller's request code.
 * Refusal shows a toast instead. The caller's activity later receives the picked items through its
 * result callback.
 */
package com.xiaomi.mico.module.elnetia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.xiaomi.mico.common.util.ToastUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ImagePicker {
    public static void pickWithPermission(final Activity activity, final int requestCode, final PickOptions options) {
        RxPermissions rp = new RxPermissions(activity);
        Observable<Boolean> permissionRequest;
        // Below API 33 only the legacy storage permission is asked for.
        permissionRequest = rp.request(Manifest.permission.READ_EXTERNAL_STORAGE);
        // On API 33 and above the request is replaced, so the media-image and media-video pair is
        // what gets subscribed, and one Boolean comes back for both together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequest = rp.request(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        }
        permissionRequest.subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable handle) {

            }

            @Override
            public void onNext(Boolean o) {
                handlePermission(o);
            }

            // Not an override; it lets onNext branch on the single combined grant result.
            public void handlePermission(Boolean accept) {
                if (accept) {
                    startPickActivity(activity, requestCode, options);
                } else {
                    ToastUtil.showToastResId(R.string.permission_storage_record);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void startPickActivity(Activity activity, int requestCode, PickOptions options) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The limit only appears in the chooser title; the intent itself caps nothing, so callers
        // must enforce it on the result.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.module_main_select_file, options.maxCount)), requestCode);
    }

    public static class PickOptions {
        /**
         * Default used when a caller does not set a limit; LocalAlbumController always overrides
         * it.
         */
        int maxCount = 500;
    }
}
