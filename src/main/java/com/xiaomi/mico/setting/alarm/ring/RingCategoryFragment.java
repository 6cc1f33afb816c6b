/*
 * Lists the rings for this tab's name, marks the initial ring, and moves the selection when the
 * activity reports a new ring.
 */
package com.xiaomi.mico.setting.alarm.ring;

import com.xiaomi.mico.api.model.RemoteResponse;

public class RingCategoryFragment extends BaseRingFragment {
    RingAdapter adapter;

    @Override
    void onViewReady() {
        adapter = new RingAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setRings(buildRingList(getTabName()), initialRing);
    }

    @Override
    public void notifyActivityRingChanged(RemoteResponse.AlarmRing ring) {
        super.notifyActivityRingChanged(ring);
        // The adapter is created only in onViewReady, so a notification that arrives earlier skips
        // it.
        if (adapter != null) {
            adapter.setSelectedRing(ring);
        }
    }

    @Override
    String getTabName() {
        return "趣味";
    }
}
