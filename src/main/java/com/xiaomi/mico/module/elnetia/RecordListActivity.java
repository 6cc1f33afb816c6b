/*
 * Manages a device's family photo album: it shows storage use, pages through upload records ten at
 * a time, lets the user pick images to upload and can switch the device's screen mode to the
 * family album. onCreate sets up the picker controller, views and dialog, then loads the first
 * page. Each page request passes the nextIndex cursor, and the response supplies the next one.
 * Picker results reach the controller through onActivityResult. Its refresh callback reloads from
 * the start and, on success, checks the device's screen mode before offering the confirm dialog.
 */
package com.xiaomi.mico.module.elnetia;

import logging.Logger;
import logging.Logger3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elnetia.adapter.RecordListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.DeviceScopedLegacyActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.module.elnetia.model.LocalAlbumUploader;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

/**
 * Opened by the router under this path; every device call here uses getPageDeviceId.
 */
@RouterUri(path = "mico://device/family_photo")
public class RecordListActivity extends DeviceScopedLegacyActivity {

    /**
     * Screen mode id for the family album; setFamilyAlbumMode sends this same string and
     * checkScreenModeAndPrompt matches against it.
     */
    private static final String familyAlbumMode = String.valueOf(4);

    private static final Logger logger = Logger3.tag("MICO.LocalAlbum").build();

    /**
     * Selects which one of the album list, the empty view or the expired view is visible; see
     * showState.
     */
    enum TYPE {
        EMPTY,
        ALBUM,
        EXPIRE,
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.capacity_tv)
    TextView capacityTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.expire_view)
    LinearLayout expireView;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;

    private LocalAlbumController picker;
    private RecordListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AlertDialog dialog;
    /**
     * Paging cursor sent with each request. 0 asks for the first page; after a load, a 0 from the
     * server makes onLoadMore stop instead of fetching.
     */
    private long nextIndex = 0;
    /**
     * Adapter rows: an UploadProgress header first, then downloaded record groups, and a
     * displayed_end TitleItem last, which loadNextRecords removes and re-adds.
     */
    private List items = new ArrayList<>();
    /**
     * Upload quota passed to the picker; 100 holds only until the first successful load replaces
     * it with total minus used.
     */
    private int remainingImages = 100;
    /**
     * Copied from the server; 1 marks storage as full regardless of the counted capacity.
     */
    private int noStorageSpaceFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_record_list);
        ButterKnife.bind(this);
        initPicker();
        // initViews must run before loadRecentRecords, whose callbacks use the adapter, progress
        // bar and refresh layout that it sets up.
        initViews();
        loadRecentRecords();

        PersonalCenterStatUtil.recordClickEvent("show_family_album_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the picker's pending work and closes the dialog so it does not outlive the
        // window.
        picker.cancel();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void reloadAndPrompt(boolean success) {
        // Called through the picker's refresh listener; false leaves the list as it is and skips
        // the prompt.
        if (success) {
            reloadRecords();

            // 引导开启相册屏保
            if (dialog != null && !dialog.isShowing()) {
                checkScreenModeAndPrompt();
            }
        }
    }

    private void onBack() {
        finish();
    }

    private void onLoadMore(RefreshLayout kernel) {
        // A zero cursor means the last load reported no further page, so the footer switches to
        // its no-more-data state.
        if (nextIndex != 0) {
            loadNextRecords();
        } else {
            kernel.finishLoadMoreWithNoMoreData();
        }
    }

    private void onAddClick(View v) {
        picker.pickImages(remainingImages, noStorageSpaceFlag);
    }

    /**
     * Returns Unit because createDefaultDialog takes it as a Kotlin function; Cancel has no
     * listener and only dismisses.
     */
    private Unit buildDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.title_set_family_album_mode);
        builder.setMessage(R.string.summary_set_family_album_mode);
        builder.setPositiveButton(R.string.ok, this::onConfirmSetMode);
        builder.setNegativeButton(R.string.cancel, null);
        return Unit.INSTANCE;
    }

    private void onConfirmSetMode(DialogInterface dialog, int which) {
        showProgressDialog();
        setFamilyAlbumMode();
    }

    /**
     * Requests ten records starting at nextIndex and rebuilds the whole list, with a progress
     * dialog shown during the request.
     */
    private void loadRecentRecords() {
        showProgressDialog();
        Logger3.tag("MICO.LocalAlbum").debug(" load data " + nextIndex);
        ApiHelper.getRecentUploadRecords(new ApiRequest.Listener<LocalAlbum.RecentUploadRecords>() {

            @Override
            public void onSuccess(LocalAlbum.RecentUploadRecords result) {
                dismissProgressDialog();
                if (result != null) {
                    noStorageSpaceFlag = result.noStorageSpaceFlag;
                    int totalImages = LocalAlbumUploader.defaultIfNonPositive(result.totalImages);
                    // Example: totalImages 100 and usedImagesCapacity 30 give remainingImages 70;
                    // the bar then shows 0.3 of its max, which is 30 when max is 100.
                    remainingImages = totalImages - result.usedImagesCapacity;

                    if (noStorageSpaceFlag == 1 || remainingImages <= 0) {
                        progressBar.setProgress(progressBar.getMax());
                        capacityTv.setText(R.string.storage_is_full);
                    } else {
                        capacityTv.setText(getString(R.string.used_capacity, result.usedImagesCapacity, totalImages));
                        float percent = (float) result.usedImagesCapacity / totalImages;
                        progressBar.setProgress((int) (percent * progressBar.getMax()));
                    }

                    List validGroups = filterDownloadedGroups(result.uploadRecordInfoList);

                    if (ContainerUtil.hasData(validGroups)) {
                        // 展示相册列表
                        showState(TYPE.ALBUM);
                        // The cursor advances only when groups are shown; otherwise nextIndex
                        // keeps its value.
                        nextIndex = result.nextIndex;
                        items.clear();
                        items.add(new RecordListAdapter.UploadProgress(result.usedImagesCapacity, totalImages, noStorageSpaceFlag));
                        items.addAll(validGroups);

                        items.add(new RecordListAdapter.TitleItem(R.string.displayed_end));
                        adapter.setDataList(items);

                        // 估算是否到达底部
                        if (result.uploadRecordInfoList.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (result.usedImagesCapacity > 0) {
                            // 如果空间数值大于0，说明相册都已经过期了
                            showState(TYPE.EXPIRE);
                        } else {
                            showState(TYPE.EMPTY);
                        }
                    }
                } else {
                    showState(TYPE.EMPTY);
                }
                logger.info("result size %s, %s", (result == null ? 0 : ContainerUtil.getSize(result.uploadRecordInfoList)), result);
            }

            @Override
            public void onFailure(ApiError error) {
                // A failed first load shows the empty view, the same as having no records.
                logger.error("failed to get recent records %s", error);
                dismissProgressDialog();
                showState(TYPE.EMPTY);
                ToastUtil.showToastResId(2131952338);
            }
        }, 10, nextIndex);
    }

    /**
     * Appends the next page without the progress dialog; the load-more footer is finished first on
     * both outcomes.
     */
    private void loadNextRecords() {
        Logger3.tag("MICO.LocalAlbum").debug(" load next " + nextIndex);
        ApiHelper.getRecentUploadRecords(new ApiRequest.Listener<LocalAlbum.RecentUploadRecords>() {

            @Override
            public void onSuccess(LocalAlbum.RecentUploadRecords result) {
                refreshLayout.finishLoadMore();
                if (result != null) {
                    // nextIndex advances even when every group of the page is filtered out, so the
                    // next load-more asks for the following page.
                    nextIndex = result.nextIndex;

                    List vaildGroups = filterDownloadedGroups(result.uploadRecordInfoList);

                    if (ContainerUtil.hasData(vaildGroups)) {
                        // 删除原来的已经展示完毕
                        items.remove(items.size() - 1);
                        items.addAll(vaildGroups);
                        // 再添加一个完结样式
                        items.add(new RecordListAdapter.TitleItem(R.string.displayed_end));
                        adapter.notifyDataSetChanged();

                        if (result.uploadRecordInfoList.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                refreshLayout.finishLoadMore();
                ToastUtil.showToastResId(2131954844);
            }
        }, 10, nextIndex);
    }

    private void reloadRecords() {
        // Resets the cursor so the first page is fetched again and the list is rebuilt, then
        // reopens loading more.
        nextIndex = 0;
        loadRecentRecords();
        refreshLayout.setNoMoreData(false);
    }

    private void showState(TYPE type) {
        // Exactly one of the three containers is visible after each case; EMPTY also starts the
        // hardware-specific animation.
        switch (type) {
            case EMPTY:
                refreshLayout.setVisibility(View.GONE);
                expireView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadEmptyAnimation();
                break;
            case ALBUM:
                refreshLayout.setVisibility(View.VISIBLE);
                expireView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case EXPIRE:
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                expireView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void setFamilyAlbumMode() {
        // Sends mode 4 to the page's device; both outcomes close the progress dialog opened in
        // onConfirmSetMode.
        ApiHelper.setScreenMode(getPageDeviceId(), familyAlbumMode, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.set_family_album_mode_success);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.set_family_album_mode_failed);
            }
        });
    }

    private void loadEmptyAnimation() {
        // Nothing plays when the device info is unavailable. Hardware strings LX04, X08A, X10A and
        // X6A get their own animation, with X10A and X6A sharing one image folder; any other value
        // falls back to the x08c assets.
        Admin.Mico mico = getMico();
        if (mico != null) {
            String hardware = mico.hardware;
            if ("LX04".equals(hardware)) {
                lottieView.setImageAssetsFolder("family_album_lx04/");
                lottieView.setAnimation("family_album_lx04/data.json");
            } else if ("X08A".equals(hardware)) {
                lottieView.setImageAssetsFolder("family_album_x08a/");
                lottieView.setAnimation("family_album_x08a/data.json");
            } else if ("X10A".equals(hardware)) {
                lottieView.setImageAssetsFolder("lottie_common/images/");
                lottieView.setAnimation("family_album_x10a/data.json");
            } else if ("X6A".equals(hardware)) {
                lottieView.setImageAssetsFolder("lottie_common/images/");
                lottieView.setAnimation("family_album_x6a/data.json");
            } else {
                lottieView.setImageAssetsFolder("family_album_x08c/");
                lottieView.setAnimation("family_album_x08c/data.json");
            }
            lottieView.setScale(0.33333333f);
            lottieView.loop(true);
            lottieView.playAnimation();
        }
    }

    private void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        titleBar.setTitle(R.string.family_album_setting).setOnBackListener(this::onBack);
        titleBar.setTitleTextColorBlack();
        titleBar.getTitleView().setAlpha(0);
        adapter = new RecordListAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While row 0, the capacity header, is visible, alpha is the fraction of it
                // scrolled off: a 600-high header with top at -150 gives 0.25. Once it is gone,
                // alpha stays 1.
                int index = layoutManager.findFirstVisibleItemPosition();
                if(index == 0) {
                    View view = recyclerView.getChildAt(0);
                    int top = view.getTop();
                    View firstChild = layoutManager.getChildAt(index);
                    int imageHeight = firstChild.getHeight();
                    float offset = (float) Math.abs(top) / imageHeight;
                    titleBar.getTitleView().setAlpha(offset);
                } else {
                    titleBar.getTitleView().setAlpha(1);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Pull-to-refresh is off, and load-more runs only when the user pulls the footer, not
        // automatically.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        // This static field is shared by every ClassicsFooter in the process, so the empty
        // no-more-data text applies beyond this page.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setOnLoadMoreListener((kernel) -> onLoadMore(kernel));
        addBtn.setOnClickListener(this::onAddClick);

        // The dialog is built once here and reused; reloadAndPrompt and checkScreenModeAndPrompt
        // show it only when it is not already showing.
        dialog = DialogUtilsKt.createDefaultDialog(this, (builder) -> buildDialog(builder));
    }

    // 设备未处于家庭相册模式时弹窗引导设置
    private void checkScreenModeAndPrompt() {
        ApiHelper.getScreenMode(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.ScreenModes>() {
            @Override
            public void onSuccess(RemoteResponse.ScreenModes result) {
                boolean albumModeSelected = false;
                // A mode counts only if it is both selected and equal to 4; the loop checks every
                // mode without stopping early.
                for (RemoteResponse.ScreenMode mode : result.modes) {
                    if (mode.selected && familyAlbumMode.equals(mode.mode)) {
                        albumModeSelected = true;
                    }
                }
                if (!albumModeSelected && dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            // On failure no prompt is shown.
            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    /**
     * Returns a new list of the groups whose downloadSuccess is 1 and leaves the input untouched;
     * when hasData reports nothing, it returns an empty list.
     */
    private List filterDownloadedGroups(List groups) {
        List valid = new ArrayList<>();
        if (ContainerUtil.hasData(groups)) {
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                LocalAlbum.RecentUploadRecordGroup group = (LocalAlbum.RecentUploadRecordGroup) iterator.next();
                if (group.downloadSuccess == 1) {
                    valid.add(group);
                }
            }
        }
        return valid;
    }

    private void initPicker() {
        picker = new LocalAlbumController(this, this.getPageDeviceId());
        // The controller reports back through this listener, which drives the reload and the mode
        // prompt.
        picker.setRefreshListener((success) -> this.reloadAndPrompt(success));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent img) {
        // Every result goes to the picker; the return value only decides whether to log.
        boolean handled = picker.handleActivityResult(requestCode, resultCode, img);
        if (handled) {
            logger.debug("pick image intent processed");
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }
}
