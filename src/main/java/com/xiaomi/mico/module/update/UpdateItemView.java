package com.xiaomi.mico.module.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.event.ToInstallApkEvent;
import com.xiaomi.mico.module.update.UpdatePresenter.UpdateItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.link2.SchemaHandlerDelta;
import butterknife.ButterKnife;
import mico.schema.SchemaRouter;
import task.job.ProgressJob;

/**
 * One row of the update assistant (the ota_group_item layout): a device or the app, its version or
 * upgrade progress, the upgrade button and the arrow to its change log. The page hears of each
 * upgrade through OnRefreshUIListener.
 */
public class UpdateItemView extends LinearLayout {

    /** What the update page hears from its rows. */
    public interface OnRefreshUIListener {
        /** An upgrade was started from a row. */
        void onLoadStart();

        /** A row's upgrade ended; the page rebuilds its lists. */
        void onRefreshComplete();

        /** Whether a row's upgrade went through. */
        void onUpgradeStateChanged(boolean upgradeState);

        /** An upgrade ended, so leaving the page is allowed again. */
        void restoreLeftIcon();

        /** A forced OTA was started. */
        default void onForceOta() {
        }
    }

    /** A row (or a group of rows) asked for its upgrade. */
    public interface UpdateCallback {
        void onUpgradeRequested();
    }

    ImageView icon;
    TextView name;
    LinearLayout statusContainer;
    TextView upgradeStatus;
    TextView upgradeBtn;
    ImageView arrowRight;
    LinearLayout upgradeItem;

    private UpdateItem item;
    private OnRefreshUIListener listener;

    public UpdateItemView(Context context) {
        super(context);
    }

    public UpdateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The change log link of a version, "" when it has none. */
    public static String getCopyText(ThirdPartyResponse.VersionInfo info) {
        String url = null;
        if (info instanceof ThirdPartyResponse.RomVersionInfo) {
            url = ((ThirdPartyResponse.RomVersionInfo) info).changelogUrl;
        } else if (info instanceof ThirdPartyResponse.AppVersionInfo
                && ((ThirdPartyResponse.AppVersionInfo) info).upgradeInfo != null) {
            url = ((ThirdPartyResponse.AppVersionInfo) info).upgradeInfo.changelogUrl;
        }
        return url == null ? "" : url;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setOnRefreshUIListener(OnRefreshUIListener listener) {
        this.listener = listener;
    }

    public void bindData(UpdateItem item) {
        this.item = item;
        name.setText(item.getDeviceName(getContext()));
        ProgressJob job = item.getJob();
        if (job != null) {
            job.setProgressListener((progress, total) -> post(this::onJobProgress));
        }
        arrowRight.setVisibility(TextUtils.isEmpty(getCopyText(item.getVersionInfo())) ? View.GONE : View.VISIBLE);
        refresh();
    }

    /** The version, or the progress while the upgrade runs; the button only while one is pending. */
    private void refresh() {
        if (item.isUpdating()) {
            ProgressJob job = item.getJob();
            upgradeStatus.setText(getContext().getString(R.string.update_progress_format, job == null ? 0 : job.getProgress()));
        } else {
            upgradeStatus.setText(item.getVersionText());
        }
        upgradeBtn.setVisibility(item.needsUpgrade() ? View.VISIBLE : View.GONE);
        upgradeBtn.setEnabled(item.isEnabled());
    }

    private void onJobProgress() {
        if (item == null) {
            return;
        }
        refresh();
        ProgressJob job = item.getJob();
        if (job != null && job.isFinished() && listener != null) {
            listener.onUpgradeStateChanged(job.getStatus() == 3);
            listener.restoreLeftIcon();
            listener.onRefreshComplete();
        }
    }

    void onUpgradeClick() {
        if (item == null || !item.needsUpgrade()) {
            return;
        }
        item.startUpgrade();
        refresh();
        if (listener != null) {
            listener.onLoadStart();
            if (item.getVersionInfo().forceOta) {
                listener.onForceOta();
            }
        }
    }

    void onViewChangeLog() {
        String url = item == null ? "" : getCopyText(item.getVersionInfo());
        if (!TextUtils.isEmpty(url)) {
            SchemaRouter.handleSchema(getContext(),
                    SchemaHandlerDelta.buildSchema(getContext().getString(R.string.device_version_infor), url, false));
        }
    }

    /** The app's package is ready for the installer: the app row shows its state again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToInstallApkEvent(ToInstallApkEvent event) {
        if (item != null) {
            refresh();
        }
    }
}
