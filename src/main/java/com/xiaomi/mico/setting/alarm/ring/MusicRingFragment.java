package com.xiaomi.mico.setting.alarm.ring;

import com.xiaomi.mico.api.model.RemoteResponse;

/**
 * The music tab of the alarm rings: the rings of the 音乐 tab, listed as the other tabs list theirs.
 */
public class MusicRingFragment extends BaseRingFragment {
    MusicRingAdapter adapter;

    @Override
    void onViewReady() {
        adapter = new MusicRingAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setRings(buildRingList(getTabName()), initialRing);
    }

    @Override
    public void notifyActivityRingChanged(RemoteResponse.AlarmRing ring) {
        super.notifyActivityRingChanged(ring);
        if (adapter != null) {
            adapter.setSelectedRing(ring);
        }
    }

    @Override
    String getTabName() {
        return "音乐";
    }

    /** The music tab's rows, which show and play as the ring rows of the other tabs. */
    public class MusicRingAdapter extends RingAdapter {
    }
}
