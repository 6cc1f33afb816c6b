/*
 * Lists the rings for its fixed tab label and mirrors ring changes from the activity as the
 * adapter's selection.
 */
package com.xiaomi.mico.setting.alarm.ring;

import com.xiaomi.mico.api.model.RemoteResponse;

public class NaturalRingFragment extends BaseRingFragment {

    RingAdapter adapter;

    @Override
    void onViewReady() {
        adapter = new RingAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setRings(buildRingList(getTabName()), initialRing);
    }

    @Override
    public void notifyActivityRingChanged(RemoteResponse.AlarmRing alarmRing) {
        super.notifyActivityRingChanged(alarmRing);
        // adapter is only set in onViewReady, so a change that arrives earlier is handled by the
        // superclass alone.
        if (adapter != null) {
            adapter.setSelectedRing(alarmRing);
        }
    }

    @Override
    String getTabName() {
        return "自然";
    }

}
