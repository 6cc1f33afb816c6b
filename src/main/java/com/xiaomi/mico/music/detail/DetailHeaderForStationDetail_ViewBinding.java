/*
 * Binds the baby schedule container on top of the base header bindings, and clears it before the
 * base unbind runs.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class DetailHeaderForStationDetail_ViewBinding extends DetailHeader_ViewBinding {
  private DetailHeaderForStationDetail target2;

  public DetailHeaderForStationDetail_ViewBinding(DetailHeaderForStationDetail target2, View source) {
    super(target2, source);
    this.target2 = target2;
    target2.babyScheduleContainer = Utils.findRequiredView(source, R.id.baby_schedule_container, "field 'babyScheduleContainer'");
  }

  @Override
  public void unbind() {
    DetailHeaderForStationDetail temp = target2;
    // A second unbind throws because target2 was already cleared.
    if (temp == null) throw new IllegalStateException("Bindings already cleared.");
    target2 = null;
    temp.babyScheduleContainer = null;
    super.unbind();
  }
}
