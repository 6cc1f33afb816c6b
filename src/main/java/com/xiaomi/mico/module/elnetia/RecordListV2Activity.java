/*
 * Shows a device's family photo album upload history, its storage capacity and the ways to add
 * more photos. onCreate binds the views, creates the upload controller, configures the list and
 * the screen-mode dialog, then loads the first page of records. Later pages are fetched through
 * load-more using the server's nextIndex cursor. The records list always starts with a capacity
 * header item and ends with a footer TitleItem. A successful upload reloads from the first page
 * and may offer to switch the device's screen mode to the album mode. A version-checked deep link
 * can also open the album in an external app.
 */
package com.xiaomi.mico.module.elnetia;

import logging.LogTag;
import logging.Logger;

import app.elnetia.adapter.RecordListAdapter;
import app.diagnostics.LogChannels;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.module.elnetia.model.LocalAlbumUploader;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Unit;

@RouterUri(path = "mico://device/family_photo_v2")
public class RecordListV2Activity extends DeviceScopedMiuixActivity {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.list)
  RecyclerView recyclerView;

  @BindView(R.id.refresh)
  SmartRefreshLayout refreshLayout;

  @BindView(R.id.capacity_tv)
  TextView capacityTv;

  @BindView(R.id.layout_no_content)
  View emptyView;

  @BindView(R.id.album_image_view)
  ImageView albumImageView;

  @BindView(R.id.lottie_view)
  LottieAnimationView lottieView;

  @BindView(R.id.add_velvavio)
  TextView addVelvavio;

  @BindView(R.id.add_local)
  TextView addLocal;

  @BindView(R.id.to_velvavio)
  TextView toVelvavio;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.layout_content_expire)
  LinearLayout expireView;

  @BindView(R.id.add_btn)
  TextView addBtn;

  @BindView(R.id.ll_top)
  View familyTopView;

  @BindView(R.id.family_top_divider)
  View familyTopDivider;

  /**
   * Mode identifier sent to and compared against the screen-mode API. The same value is used both
   * to detect and to select the album mode.
   */
  private static final String albumModeValue = String.valueOf(4);

  private static final Logger logger = LogTag.of("MICO.LocalAlbum").build();

  private RecordListAdapter adapter;

  private LocalAlbumController uploader;
  private LinearLayoutManager layoutManager;

  /**
   * Adapter rows, in order: the UploadProgress header, the downloaded groups, then the TitleItem
   * footer. loadNextPage depends on the footer being last.
   */
  private List records = new ArrayList<>();
  /**
   * Paging cursor returned by the server. Zero means either start from the first page or, in
   * onLoadMore, no further page.
   */
  private long nextIndex = 0;
  /**
   * Remaining photo slots. It is passed to the image picker and keeps this initial value until the
   * first successful load.
   */
  private int capacityLeft = 100;
  private int noStorageSpaceFlag = 0;
  private AlertDialog screenModeDialog;

  /**
   * Asks the server for the device's screen modes and counts the album mode as enabled only if it
   * is both selected and matches albumModeValue. The dialog opens only when the mode is off and
   * the dialog is not already visible. Failures are ignored, so no prompt appears.
   */
  private void checkAlbumScreenMode() {
    ApiHelper.getScreenMode(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.ScreenModes>() {
      @Override
      public void onSuccess(RemoteResponse.ScreenModes result) {
        boolean isEnabled = false;
        for (RemoteResponse.ScreenMode mode : result.modes) {
          if (mode.selected && albumModeValue.equals(mode.mode)) {
            isEnabled = true;
          }
        }
        if (!isEnabled && screenModeDialog != null && !screenModeDialog.isShowing()) {
          screenModeDialog.show();
        }
      }

      @Override
      public void onFailure(ApiError error) {

      }
    });
  }

  /**
   * Keeps only groups whose downloadSuccess equals 1. For an input with 3 groups flagged 1, 0, 1,
   * two are returned. An empty input yields a new empty list, never the argument itself.
   */
  private List filterDownloadedGroups(List uploadRecordInfoList) {
    List result = new ArrayList<>();
    if (ContainerUtil.isNotEmpty(uploadRecordInfoList)) {
      for (LocalAlbum.RecentUploadRecordGroup group : (List<LocalAlbum.RecentUploadRecordGroup>) uploadRecordInfoList) {
        if (group.downloadSuccess == 1) {
          result.add(group);
        }
      }
    }
    return result;
  }

  /**
   * Must run before any click or activity result reaches the uploader. onUploadFinished is invoked
   * when an upload attempt ends.
   */
  private void setupUploader() {
    uploader = new LocalAlbumController(this, getPageDeviceId());
    uploader.setRefreshListener(this::onUploadFinished);
  }

  /**
   * Compares the installed version's first three dot-separated numbers against the minimum. For
   * example, "7.12.600" fails the patch test, while "7.13.0" and "8.0.0" pass on the minor and
   * major tests. A missing version, fewer than three parts or a non-numeric part throws inside the
   * try block, leaving supported false, so a toast is shown instead.
   */
  private void openVelvavioHomeAlbum() {
    String version = AppVersionUtil.getVersionNameOf(this,"com.xiaomi.smarthome");
    LogChannels.debugLogger.log(version);

    // Mi Home 7.12.601 or newer is required; a version that cannot be read counts as too old
    boolean supported = false;
    try {
      String[] data = version.split("\\.");
      int majorVersion = Integer.parseInt(data[0]);
      int minorVersion = Integer.parseInt(data[1]);
      int patchVersion = Integer.parseInt(data[2]);
      supported = majorVersion > 7 || majorVersion == 7 && minorVersion > 12
          || majorVersion == 7 && minorVersion == 12 && patchVersion >= 601;
    }catch (Exception ignored) {

    }
    if (!supported) {
      ToastUtil.showToastResId(R.string.must_update_app);
      return ;
    }

    // The deep link carries the signed-in user's id and the device's miotDID. The intent is
    // restricted to that one package, so no other app can answer it.
    String uri = String.format("mihome://mihome.app/main/home_album_page?user_id=%s&device_id=%s",
        LoginManager.getInstance().getPassportInfo().getUserId(),
        getMico().miotDID);
    LogChannels.debugLogger.log(uri);
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setPackage("com.xiaomi.smarthome");
    intent.setData(Uri.parse(uri));
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results the uploader does not recognise are ignored here.
    if (uploader.handleActivityResult(requestCode, resultCode, data)) {
      logger.debug("pick image intent processed");
    }
  }

  /**
   * Only a successful upload refreshes the list from the first page. The screen-mode check is
   * skipped while the dialog is already on screen, so the prompt is not re-queued.
   */
  private void onUploadFinished(boolean success) {
    if (success) {
      reloadRecords();
      if (screenModeDialog != null && !screenModeDialog.isShowing()) {
        checkAlbumScreenMode();
      }
    }
  }

  /**
   * A zero cursor closes load-more instead of requesting the first page again, which would
   * duplicate rows.
   */
  private void onLoadMore(RefreshLayout refreshLayout) {
    if (nextIndex != 0) {
      loadNextPage();
    } else {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  /**
   * Both add buttons open the same picker. The limits passed are those from the latest successful
   * load.
   */
  private void onAddBtnClick(View view) {
    uploader.pickImages(capacityLeft, noStorageSpaceFlag);
  }

  private void onAddLocalClick(View view) {
    uploader.pickImages(capacityLeft, noStorageSpaceFlag);
  }

  private void onAddVelvavioClick(View view) {
    openVelvavioHomeAlbum();
  }

  private void onToVelvavioClick(View view) {
    openVelvavioHomeAlbum();
  }

  private void initViews() {
    titleBar.setLeftIconWithPadding();
    titleBar.setTitle(2131954924).setOnLeftIconClickListener(this::finish);
    titleBar.setTitleTextColorBlack();

    // The title starts fully transparent and is revealed by the scroll listener below.
    titleBar.getTitleView().setAlpha(0);

    adapter = new RecordListAdapter(this, true);

    layoutManager = new LinearLayoutManager(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);

    // Fade the title in while the first item scrolls out of view
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == 0) {
          View itemView = recyclerView.getChildAt(0);
          float offset = itemView.getTop();
          float itemH = layoutManager.getChildAt(position).getHeight();
          float percent = Math.abs(offset) / itemH;
          titleBar.getTitleView().setAlpha(percent);
        } else {
          titleBar.getTitleView().setAlpha(1);
        }

        super.onScrolled(recyclerView, dx, dy);
      }
    });
    // Pull-to-refresh is disabled, and load-more fires only on an explicit pull because auto
    // load-more is off.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableAutoLoadMore(false);
    ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
    refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    addBtn.setOnClickListener(this::onAddBtnClick);
    addLocal.setOnClickListener(this::onAddLocalClick);
    addVelvavio.setOnClickListener(this::onAddVelvavioClick);
    toVelvavio.setOnClickListener(this::onToVelvavioClick);

    // The dialog is built once here and reused. checkAlbumScreenMode and onUploadFinished only
    // show it when it is not already visible.
    screenModeDialog = DialogUtilsKt.createDefaultDialog(this, this::buildDialog);
  }

  private Unit buildDialog(AlertDialog.Builder builder) {
    builder.setTitle(R.string.dialog_title_family_album_screen_mode);
    builder.setMessage(R.string.dialog_message_family_album_screen_mode);
    builder.setPositiveButton(
            R.string.use_family_album_screen_mode,
            this::onConfirmScreenMode);
    builder.setNegativeButton(R.string.cancel, null);
    return Unit.INSTANCE;
  }

  /**
   * The progress dialog opened here is dismissed by setAlbumScreenMode on both success and
   * failure.
   */
  private void onConfirmScreenMode(DialogInterface dialogInterface, int which) {
    showProgressDialog();
    setAlbumScreenMode();
  }

  /**
   * Loads a page of 10 groups starting at nextIndex and rebuilds the whole list from it. It is
   * used for the first page and for reloads.
   */
  private void loadRecentRecords() {
    showProgressDialog();
    LogTag.of("MICO.LocalAlbum").debug(" load data " + nextIndex);
    ApiHelper.getRecentUploadRecords(new ApiRequest.Listener<LocalAlbum.RecentUploadRecords>() {
      @Override
      public void onSuccess(LocalAlbum.RecentUploadRecords result) {
        dismissProgressDialog();
        if (result != null) {
          noStorageSpaceFlag = result.noStorageSpaceFlag;
          // capacityLeft can be zero or negative when the used count reaches the total. That case
          // is handled by the else branch below.
          int totalCapacity = LocalAlbumUploader.defaultIfNonPositive(result.totalImages);
          capacityLeft = totalCapacity - result.usedImagesCapacity;
          if (noStorageSpaceFlag != 1 && capacityLeft > 0) {
            capacityTv.setText(getString(R.string.local_photo_count_format, result.usedImagesCapacity, totalCapacity));
            // The float cast keeps the fraction from truncating to zero. For example, 30 used of
            // 100 with a bar maximum of 100 gives a progress of 30.
            progressBar.setProgress((int) ((float) result.usedImagesCapacity / totalCapacity * progressBar.getMax()));
          } else {
            // A full bar and the out-of-capacity text are shown either when the server flags no
            // storage space or when no slots remain.
            progressBar.setProgress(progressBar.getMax());
            capacityTv.setText(R.string.image_out_of_capacity);
          }
          List downloadList = filterDownloadedGroups(result.uploadRecordInfoList);
          if (ContainerUtil.isNotEmpty(downloadList)) {
            showContentType(TYPE.ALBUM);
            // The cursor advances only when there is something to show. Otherwise it stays as it
            // was, so onLoadMore cannot page past an empty first result.
            nextIndex = result.nextIndex;
            records.clear();
            records.add(new RecordListAdapter.UploadProgress(result.usedImagesCapacity, totalCapacity, noStorageSpaceFlag));
            records.addAll(downloadList);
            records.add(new RecordListAdapter.TitleItem(R.string.tips_photo_record_expire));
            adapter.setDataList(records);
            // The end test uses the raw group count, not the filtered one. For example, 7 groups
            // with 5 downloaded still close load-more because 7 is below the page size of 10.
            if (result.uploadRecordInfoList.size() < 10) {
              refreshLayout.setNoMoreData(true);
              refreshLayout.finishLoadMoreWithNoMoreData();
            }
          } else {
            // A non-zero used count with no downloaded group selects the expire layout instead of
            // the empty layout.
            if (result.usedImagesCapacity > 0) {
              showContentType(TYPE.EXPIRE);
            } else {
              showContentType(TYPE.EMPTY);
            }
          }
        } else {
          showContentType(TYPE.EMPTY);
        }
        logger.info("result size %s, %s", result == null ? 0 : ContainerUtil.getSize(result.uploadRecordInfoList), result);
      }

      @Override
      public void onFailure(ApiError error) {
        logger.error("failed to get recent records %s", error);
        dismissProgressDialog();
        showContentType(TYPE.EMPTY);
        ToastUtil.showToastResId(R.string.mico_get_data_failed);
      }
    }, 10L, nextIndex);
  }

  /**
   * Appends the next page in place instead of rebuilding the list. It runs only from onLoadMore
   * with a non-zero cursor, and load-more's spinner is stopped on both outcomes.
   */
  private void loadNextPage() {
    LogTag.of("MICO.LocalAlbum").debug(" load next " + nextIndex);
    ApiHelper.getRecentUploadRecords(new ApiRequest.Listener<LocalAlbum.RecentUploadRecords>() {
      @Override
      public void onSuccess(LocalAlbum.RecentUploadRecords result) {
        refreshLayout.finishLoadMore();
        if (result != null) {
          // The cursor is updated even when every group on this page is filtered out, so the next
          // pull asks for the following page.
          nextIndex = result.nextIndex;
          List downloadList = filterDownloadedGroups(result.uploadRecordInfoList);
          if (ContainerUtil.isNotEmpty(downloadList)) {
            // Drop the trailing footer item, append the page, then add the footer back
            records.remove(records.size() - 1);
            records.addAll(downloadList);
            records.add(new RecordListAdapter.TitleItem(R.string.tips_photo_record_expire));
            // The whole list is redrawn because the footer row was both removed and re-added.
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
        ToastUtil.showToastResId(R.string.mico_list_data_failed);
      }
    }, 10L, nextIndex);
  }

  /**
   * Resets the cursor so the first page is fetched, and reopens load-more that an earlier short
   * page may have closed.
   */
  private void reloadRecords() {
    nextIndex = 0;
    loadRecentRecords();
    refreshLayout.setNoMoreData(false);
  }

  enum TYPE {
    EMPTY,
    ALBUM,
    EXPIRE
  }

  /**
   * Switches between the three layouts. Only the EMPTY state starts the device illustration.
   * EXPIRE and ALBUM both keep the add button visible.
   */
  private void showContentType(TYPE type) {
    switch (type) {
      case EMPTY:
        refreshLayout.setVisibility(View.GONE);
        familyTopView.setVisibility(View.GONE);
        familyTopDivider.setVisibility(View.GONE);
        expireView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.GONE);
        updateHardwareAnimation();
        break;
      case EXPIRE:
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        familyTopView.setVisibility(View.GONE);
        familyTopDivider.setVisibility(View.GONE);
        expireView.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.VISIBLE);
        break;
      case ALBUM:
        refreshLayout.setVisibility(View.VISIBLE);
        familyTopView.setVisibility(View.VISIBLE);
        familyTopDivider.setVisibility(View.VISIBLE);
        expireView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        addBtn.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void setAlbumScreenMode() {
    ApiHelper.setScreenMode(getPageDeviceId(), albumModeValue, new ApiRequest.Listener<Remote.Response.NullInfo>() {
      @Override
      public void onSuccess(Remote.Response.NullInfo result) {
        dismissProgressDialog();
        ToastUtil.showToastResId(R.string.screen_mode_changed);
      }

      @Override
      public void onFailure(ApiError error) {
        dismissProgressDialog();
        ToastUtil.showToastResId(R.string.screen_mode_change_failed);
      }
    });
  }

  /**
   * Does nothing without a device. Hardware that is not locally configured supplies its own static
   * image. Otherwise a Lottie asset set is chosen by model string, and an unlisted model falls
   * back to the x08c assets.
   */
  private void updateHardwareAnimation() {
    Admin.Mico mico = getMico();
    if (mico != null) {
      IHardware hardware = mico.getHardwareType();
      if (!hardware.isLocalConfig()) {
        lottieView.setVisibility(View.GONE);
        albumImageView.setVisibility(View.VISIBLE);
        hardware.setFamilyAlbumImage(albumImageView);
      } else {
        String hw = mico.hardware;
        if ("LX04".equals(hw)) {
          lottieView.setImageAssetsFolder("family_album_lx04/");
          lottieView.setAnimation("family_album_lx04/data.json");
        } else if ("X08A".equals(hw)) {
          lottieView.setImageAssetsFolder("family_album_x08a/");
          lottieView.setAnimation("family_album_x08a/data.json");
        } else if ("X10A".equals(hw)) {
          lottieView.setImageAssetsFolder("lottie_common/images/");
          lottieView.setAnimation("family_album_x10a/data.json");
        } else if ("X6A".equals(hw)) {
          lottieView.setImageAssetsFolder("lottie_common/images/");
          lottieView.setAnimation("family_album_x6a/data.json");
        } else if ("X8S".equals(hw)) {
          // This model uses a static drawable and returns before the scale, loop and play steps
          // below.
          lottieView.setVisibility(View.GONE);
          albumImageView.setVisibility(View.VISIBLE);
          albumImageView.setImageResource(R.drawable.family_album_default);
          return;
        } else {
          lottieView.setImageAssetsFolder("family_album_x08c/");
          lottieView.setAnimation("family_album_x08c/data.json");
        }
        // The animation is scaled to one third and loops until the view goes away.
        lottieView.setScale(0.333333333f);
        lottieView.loop(true);
        lottieView.playAnimation();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_list_v2);
    // Views must be bound before initViews and loadRecentRecords touch them. initViews must also
    // run before loading, because the load callbacks write through the adapter.
    ButterKnife.bind(this);

    setupUploader();
    initViews();
    loadRecentRecords();

    PersonalCenterStatUtil.recordClickEvent("show_family_album_settings");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the uploader's pending work after the activity is torn down.
    uploader.cancel();
  }
}
