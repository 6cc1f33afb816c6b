/*
 * Drives local-photo upload to a device, from picking through the progress dialog. pickImages
 * checks remaining capacity and whether the device is online, stores the selection limit, and
 * launches ImagePicker under request code 1. The host activity must forward its result to
 * handleActivityResult. That method parses the picked files, checks again that the device is
 * online, shows the dialog and hands the files to LocalAlbumUploader. Uploader callbacks update
 * the dialog, show toasts and tell the refresh listener when to reload. Shared state links the
 * phases: selectLimit carries the limit from picking to parsing, and the cancelled flag mutes
 * later callbacks.
 */
package com.xiaomi.mico.module.elnetia;

import logging.Logger;
import logging.Loggers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.module.elnetia.model.LocalAlbumUploader;
import com.xiaomi.mico.module.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

import album.UploadFile;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LocalAlbumController {
    private static final Logger logger = Loggers.tag("MICO.LocalAlbum").build();
    private final String deviceId;
    private FragmentActivity activity;
    private UploadProgressDialogController progressDialog;
    /**
     * Set by cancel() and never cleared, so the instance stays muted once it is set.
     */
    private boolean cancelled;
    private LocalAlbumUploader uploader;
    private OnRefreshListener refreshListener;
    /**
     * Written by pickImages and read by handleActivityResult, so picking must happen first on this
     * instance.
     */
    private int selectLimit;

    public LocalAlbumController(FragmentActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
        uploader = new LocalAlbumUploader(activity, deviceId);
        progressDialog = new UploadProgressDialogController();
        // The dialog's cancel button stops the uploader and triggers a refresh.
        progressDialog.setCancelListener(() -> cancelUpload());
    }

    private void uploadFiles(List<Pair<String, Boolean>> picked) {
        // Each picked file comes with whether it may be compressed (not a live photo).
        List<UploadFile> files = new ArrayList<>();
        for (Pair<String, Boolean> file : picked) {
            files.add(new UploadFile(file.getFirst(), file.getSecond()));
        }
        uploader.upload(files, new LocalAlbumUploader.OnUploadProgressListener() {
            // Holds the last success count reported, which onComplete uses to decide whether to
            // refresh.
            private int successCount;

            @Override
            public void onProgress(int total, int success, int failed) {
                if (cancelled) {
                    return;
                }
                logger.verbosef("upload progress total %s, suc %s, failed %s", total, success, failed);
                successCount = success;
                progressDialog.updateProgress(total, success);
            }

            @Override
            public void onComplete() {
                if (cancelled) {
                    return;
                }
                // Example: if 5 files were sent and the last report had 0 successes, no toast is
                // shown and the listener receives false.
                final boolean shouldNotifyRefresh = successCount != 0;
                if (shouldNotifyRefresh) {
                    ToastUtil.showToastResId(R.string.record_upload_suc);
                }
                logger.infof("upload done, suc num %s, should notify refresh or not : %s", successCount, shouldNotifyRefresh);
                if (refreshListener != null) {
                    refreshListener.onUploadFinished(shouldNotifyRefresh);
                }
                progressDialog.dismissDialog();
            }

            @Override
            public void onError(AlbumUploadError error) {
                logger.errorf("invoke callback error %s", error);
                // Only the error kinds listed here produce a toast; the dialog is dismissed in
                // every case.
                switch (error) {
                    case DEVICE_SPACE_LIMIT_REACHED -> ToastUtil.showToastResId(R.string.record_upload_no_capacity);
                    case REQUEST_URL, UPLOAD_TO_FDS, OTHER_ERROR -> ToastUtil.showToastResId(R.string.record_upload_request_url_error);
                }
                progressDialog.dismissDialog();
            }
        });
    }

    private void cancelUpload() {
        uploader.cancel();
        if (refreshListener != null) {
            // Reports true whatever finished before the cancel, so the list always reloads.
            refreshListener.onUploadFinished(true);
        }
    }

    /**
     * Returns true, after toasting, when the device is not found or not online.
     */
    private boolean promptIfNoDeviceOrOffline() {
        if (!progressDialog.isDeviceOnline(deviceId)) {
            logger.warn("promptIfNoDeviceOrOffline isDeviceOnline");
            ToastUtil.showToastResId(R.string.record_upload_request_url_error);
            return true;
        }
        return false;
    }

    public void cancel() {
        progressDialog.dismissDialog();
        cancelled = true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches the one pickImages passes to the picker; any other code is left for the
        // caller to handle.
        if (requestCode != 1) {
            return false;
        }
        // A missing intent still counts as handled, so the caller stops processing it.
        if (data == null) {
            logger.error("null data");
            return true;
        }
        UploadUtil.INSTANCE.handleResult(activity, data, selectLimit, new Function1<ArrayList<Pair<String, Boolean>>, Unit>() {
            @Override
            public Unit invoke(ArrayList<Pair<String, Boolean>> urlArray) {
                if (ContainerUtil.isEmpty(urlArray)) {
                    logger.error("failed to parse data or originally empty");
                    return null;
                }
                // Checked again because the device may go offline while the user is picking.
                if (promptIfNoDeviceOrOffline()) {
                    return null;
                }
                // The dialog has to be showing first, because updateProgress does nothing when it
                // is not.
                progressDialog.show(activity);
                progressDialog.updateProgress(urlArray.size(), 0);
                uploadFiles(urlArray);
                return null;
            }
        });
        return true;
    }

    public void pickImages(int familuLimitSize, int familySize) {
        // Zero or negative remaining capacity, or a familySize of 1, ends here with a no-capacity
        // toast.
        if (familuLimitSize <= 0 || familySize == 1) {
            ToastUtil.showToastResId(R.string.record_upload_no_capacity);
            logger.warn("no capacity in box");
            return;
        }
        if (promptIfNoDeviceOrOffline()) {
            logger.info("no device or device is offline");
            return;
        }
        logger.debugf("max remains files capacity %s", familuLimitSize);
        ImagePicker.PickOptions options = new ImagePicker.PickOptions();
        // Caps a selection at 20. Example: 7 slots left gives 7; 50 left gives 20.
        options.maxCount = Math.min(20, familuLimitSize);
        selectLimit = options.maxCount;
        ImagePicker.pickWithPermission(activity, 1, options);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnRefreshListener {
        void onUploadFinished(boolean success);
    }
}
