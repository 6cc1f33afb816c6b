/*
 * Shows a server-configured promotional popup and keeps a per-alert, per-day count of how often it
 * was shown. getAd fetches the list of DialogConfig entries for the current device's AI client id
 * and passes the result straight to the caller's listener. showAdDialog renders one entry's
 * bitmap, scaled down to fit the screen, and reports show and click events. getHistoryCount and
 * increaseAdCounter share one preference entry per alertID, keyed as SPLASH_HASH_KEY followed by
 * the id, which holds an AdShowRecord as JSON. A stored count is only used while its day matches
 * today, so the tally starts again from zero each day.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.AdvertiseApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ApiRequestListener;
import com.xiaomi.mico.api.dialog.IDialogADHelperService;
import com.xiaomi.mico.api.model.DialogConfig;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.dialog.DialogManager;

import app.stats2.StatsReporter;

import logging.Logger;

import mico.schema.SchemaRouter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdDialogHelper implements IDialogADHelperService {
    private static final String SPLASH_HASH_KEY = "SPLASH_HASH_KEY";
    /**
     * Eagerly created single instance returned by getInstance; the class has no mutable fields, so
     * all counting state lives in preferences.
     */
    private static final AdDialogHelper sAdDialogHelper = new AdDialogHelper();

    public static AdDialogHelper getInstance() {
        return sAdDialogHelper;
    }

    public void showAdDialog(Context context, Bitmap bitmap, DialogConfig dialogConfig) {
        // The context must be an Activity, since the cast is needed to reach its layout inflater;
        // any other Context throws ClassCastException here.
        View dialog = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_splash, null);
        ImageView adImageView = dialog.findViewById(R.id.dialog_splash_ad);
        adImageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = adImageView.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The image may take at most 85% of the screen width and 80% of its height; these bounds
        // only shrink an image and never enlarge it.
        int MAX_WIDTH = (int) (dm.widthPixels * 0.85), MAX_HEIGHT = (int) (dm.heightPixels * 0.8);
        int w = dialogConfig.imgWidth, h = dialogConfig.imgHeight;
        if (w > MAX_WIDTH || h > MAX_HEIGHT) {
            // 尺寸超出屏幕尺寸时，按照比例做缩放
            float factor = Math.min(MAX_WIDTH / (float) w, MAX_HEIGHT / (float) h);
            // Taking the smaller of the two ratios keeps the aspect ratio. For example, a 1200x800
            // image on a 1080x1920 screen gives bounds of 918x1536 and a factor of min(0.765,
            // 1.92) = 0.765, so the view becomes 918x612. The compound assignment truncates the
            // result back to int.
            w *= factor;
            h *= factor;
        }
        params.width = w;
        params.height = h;
        adImageView.setLayoutParams(params);
        BaseDialog alertDialog = BaseDialog.showDialog(context, dialog);
        // The close button and the image both dismiss this dialog and call
        // DialogManager.closeDialogAsync. They differ only in the stat label, skip versus enter,
        // and in whether the alert's action is routed.
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            alertDialog.dismiss();
            DialogManager.closeDialogAsync();
            StatsReporter.clickDialog("1.1", dialogConfig.trackKey, "activity_popup_home", "", "skip");
        });
        adImageView.setOnClickListener(v -> {
            alertDialog.dismiss();
            DialogManager.closeDialogAsync();
            // Routing uses the config's alertAction and runs only after the dialog has been
            // dismissed.
            SchemaRouter.handleSchema(context, dialogConfig.alertAction);
            StatsReporter.clickDialog("1.1", dialogConfig.trackKey, "activity_popup_home", "", "enter");
            StatManger.INSTANCE.recordCountEvent(StatKey.TAB_DIALOG_CLICK, "trackKey", dialogConfig.trackKey);
        });
        // The show event is reported once, right after the dialog is built, and carries the
        // config's trackKey like the click events do.
        StatsReporter.showDialog("1.1", dialogConfig.trackKey, "activity_popup_home", "");
        StatManger.INSTANCE.recordCountEvent(StatKey.TAB_DIALOG_SHOW, "trackKey", dialogConfig.trackKey);
    }

    @Override
    public void getAd(ApiRequestListener listener) {
        String aiClientId = MicoManager.getInstance().getCurrentMico().getHardwareType().getAIClientId();
        // Results and errors from the AdvertiseApi call are passed on unchanged to the caller's
        // listener.
        ApiManager.getInstance().enqueue(service -> service.getAlertDialogs(aiClientId), AdvertiseApi.class,
                new ApiRequest.Listener<List<DialogConfig>>() {
                    @Override
                    public void onSuccess(List<DialogConfig> dialogConfigs) {
                        listener.onSuccess(dialogConfigs);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        listener.onFailure(error);
                    }
                });
    }

    @Override
    public int getHistoryCount(Context context, DialogConfig dialogConfig) {
        String alertID = dialogConfig.alertID;
        String key = SPLASH_HASH_KEY + alertID;
        // When no entry is stored, the ad has never been counted, so 0 is returned.
        String adString = PreferenceUtils.getString2(context, key, null);
        if (adString != null) {
            AdShowRecord adShowRecord = null;
            try {
                adShowRecord = GsonUtil.fromJsonClass(adString, AdShowRecord.class);
            } catch (JsonSyntaxException e) {
                Logger.tag(AdDialogHelper.class.getSimpleName()).printer().log("getHistoryCount parse Json failed", e);
            }
            // A record that failed to parse stays null, and the instanceof check in equals rejects
            // it. A record from an earlier day also fails the match, so yesterday's count reads as
            // 0.
            if (new AdShowRecord(alertID).equals(adShowRecord)) {
                return adShowRecord.count;
            }
        }
        return 0;
    }

    @Override
    public void increaseAdCounter(Context context, DialogConfig dialogConfig) {
        String alertID = dialogConfig.alertID;
        AdShowRecord record = new AdShowRecord(alertID);
        String key = SPLASH_HASH_KEY + alertID;

        String recordString = PreferenceUtils.getString2(context, key, null);
        if (ContainerUtil.isNotEmpty(recordString)) {
            // An existing count is carried over only when the stored record has the same id and
            // today's day. Otherwise the fresh record starts at 0, so the first show of a new day
            // stores 1.
            AdShowRecord origin = new Gson().fromJson(recordString, AdShowRecord.class);
            if (record.equals(origin)) {
                record.count = origin.count;
            }
        }
        ++record.count;
        // The whole record is rewritten, which also moves its day to today.
        PreferenceUtils.putString2(context, key, new Gson().toJson(record));
    }

    /**
     * Stored form of one alert's show count. day is the number of whole days since the epoch,
     * taken when the record is built.
     */
    private static class AdShowRecord {
        public String alertId;
        public long day;
        public int count;

        public AdShowRecord(String alertId) {
            this.day = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1);
            this.alertId = alertId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof AdShowRecord) {
                AdShowRecord record = (AdShowRecord) obj;
                return this.alertId.equals(record.alertId) && this.day == record.day;
            }
            return false;
        }
    }
}
