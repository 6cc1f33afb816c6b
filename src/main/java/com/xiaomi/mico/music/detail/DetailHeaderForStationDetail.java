/*
 * Station detail header that shows either the baby schedule entry or the love button, never both.
 * This applies only to a station sheet in the collapsed view on a device that supports baby
 * schedules.
 */
package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;

import java.io.Serializable;

public class DetailHeaderForStationDetail extends DetailHeader {
  public DetailHeaderForStationDetail(Context context) {
    super(context);
  }

  public DetailHeaderForStationDetail(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @BindView(R.id.baby_schedule_container)
  View babyScheduleContainer;

  @Override
  public void updateExtraViews(Serializable sheet, boolean isShowMore) {
    // Other sheet types, the expanded view or unsupported devices leave both views unchanged.
    // Child stations, or a current K03 device, get the schedule entry instead of the love button.
    if (!isShowMore && sheet instanceof Music.Station) {
      if (MicoDeviceUtils.isBabyScheduleSupported()) {
        Music.Station station = (Music.Station) sheet;
        if (station.isChild() || MicoManager.getInstance().isCurrentMicoK03()) {
          babyScheduleContainer.setVisibility(VISIBLE);
          mLove.setVisibility(GONE);
        } else {
          babyScheduleContainer.setVisibility(GONE);
          mLove.setVisibility(VISIBLE);
        }
      }
    }
  }
}
