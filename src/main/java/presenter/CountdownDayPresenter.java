/*
 * Holds the countdown-day screen's state and sends it. The constructor seeds the date with today,
 * start() fills the view and snapshots a state string, and isModified compares the current string
 * with that snapshot. submit first uploads a chosen picture through ScreenPicUploader, then send
 * calls LockScreenManager. finish updates the view and the snapshot, unless the page is leaving or
 * destroyed.
 */
package presenter;

import android.content.Context;

import app.ui2.SettingsPageView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.lockscreen.manager.LockScreenManager;
import com.xiaomi.mico.lockscreen.uploader.ScreenPicUploader;
import com.xiaomi.mico.lockscreen.uploader.ScreenPicUploaderHelper;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The countdown-day screen's logic: the event's date (today until the user picks one) and picture, whether the
 * user changed anything, and sending the event to the speaker (the picture is uploaded first).
 */
public class CountdownDayPresenter {
    private final SettingsPageView view;
    private final Context context;
    /**
     * The month is 1-based (1 to 12), unlike Calendar.MONTH; send pads these three fields into the
     * date string.
     */
    public int year;
    public int month;
    public int day;
    private String imagePath;
    private String savedState;
    private boolean destroyed;

    public CountdownDayPresenter(SettingsPageView view) {
        this.view = view;
        // Uploading needs a Context, so when the view is not one, submit skips the picture and
        // sends an empty image name.
        this.context = view instanceof Context ? (Context) view : null;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public void start() {
        view.initView();
        view.setDate(year, month, day);
        // The snapshot is taken after the view shows the date, so a page nobody has touched
        // reports isModified false.
        savedState = state();
    }

    /**
     * Only the fields change here; the view is not redrawn, but the next state() includes the new
     * date.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        view.reload();
    }

    public void clearImage() {
        // Unlike setImagePath, this does not reload the view.
        imagePath = null;
    }

    public boolean isModified() {
        return !state().equals(savedState);
    }

    /** Saves the event: uploads its picture (if one was chosen), then sends it to the speaker. */
    public void submit(String deviceId, boolean isSuccess, boolean leaving) {
        if (!leaving) {
            view.showLoading();
        }
        // The state is captured before the asynchronous upload and call, so edits made while
        // waiting are not marked as saved on success.
        final String sent = state();
        if (imagePath == null || context == null) {
            send(deviceId, isSuccess, "", leaving, sent);
            return;
        }
        new ScreenPicUploader(context).upload(Collections.singletonList(imagePath), new ScreenPicUploader.OnUploadProgressListener() {
            @Override
            public void onError(AlbumUploadError error) {
                finish(leaving, false, null);
            }

            @Override
            public void onSuccess(ScreenPicUploaderHelper.UploadedFileInfo info) {
                // An upload that returns no object names still sends, with an empty image name.
                String image = info.getObjectNames().isEmpty() ? "" : info.getObjectNames().get(0);
                send(deviceId, isSuccess, image, leaving, sent);
            }

            @Override
            public void onProgress(int progress, int total, int failedTotal) {
            }
        });
    }

    /** The user leaves without saving: tells the speaker so (isSuccess false), with the given picture. */
    public void discard(String deviceId, boolean isSuccess, String eventImg, boolean leaving) {
        // The stored snapshot is passed as the sent state, so a success leaves isModified's
        // baseline unchanged.
        send(deviceId, isSuccess, eventImg, leaving, savedState);
    }

    public void destroy() {
        destroyed = true;
    }

    private void send(String deviceId, boolean isSuccess, String eventImg, boolean leaving, String sent) {
        // Locale.US keeps the digits ASCII; month 3 and day 7 become "03" and "07", and the year
        // is padded to four digits.
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        LockScreenManager.setCountDownDay(deviceId, isSuccess, view.getSummary(), date, eventImg, view.getPosition(),
                new IncompleteApiListener() {
                    @Override
                    public void onSuccess() {
                        finish(leaving, true, sent);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        finish(leaving, false, null);
                    }
                });
    }

    private void finish(boolean leaving, boolean ok, String sent) {
        // Answers for a page that is closing or destroyed do not touch the view.
        if (leaving || destroyed) {
            return;
        }
        view.hideLoading();
        if (ok) {
            // Only a success moves the baseline, so after a failure isModified still reports the
            // unsaved changes.
            savedState = sent;
        }
        view.setSelection(ok ? R.string.cm_text_modify_success : R.string.cm_text_modify_failed);
    }

    private String state() {
        // The fields are joined with '|'; a missing picture appears as "null", and any change to
        // the summary, date, picture or position makes the string differ.
        return view.getSummary() + '|' + year + '-' + month + '-' + day + '|' + imagePath + '|' + view.getPosition();
    }
}
