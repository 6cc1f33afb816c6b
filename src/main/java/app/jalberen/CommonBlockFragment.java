/*
 * Fills BaseBlockFragment's paged list with a tab's blocks, choosing the request by device.
 * isCurrentK03 selects ApiHelper.getK03JalbeRen; otherwise MusicTabLoader.requestTabFlow is used,
 * with or without the page device id. createFlow wraps the chosen callback-style request in an
 * Observable. A child-recommend switch event restarts loading from page 0.
 */
package app.jalberen;

import android.os.Bundle;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.music.MusicTabLoader;
import com.xiaomi.mico.music.event.MusicEvent;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class CommonBlockFragment extends BaseBlockFragment {
    /**
     * Creates the fragment and passes tabType and pageDeviceId to withArguments.
     */
    public static CommonBlockFragment newInstance(String tabType, String pageDeviceId) {
        CommonBlockFragment fragment = new CommonBlockFragment();
        fragment.withArguments(tabType, pageDeviceId);
        return fragment;
    }

    private ApiRequest requestK03Wall(int page, ApiRequest.Listener listener) {
        return ApiHelper.getK03JalbeRen(tabType, page, listener);
    }
    private ApiRequest requestWall(int page, ApiRequest.Listener listener) {
        // The device id is passed only when the fragment has one.
        if (hasPageDeviceId()) {
            return MusicTabLoader.requestTabFlow(tabType, page, getPageDeviceId(), listener);
        } else {
            return MusicTabLoader.requestTabFlow(tabType, page, listener);
        }
    }

    @Override
    String getBlockType() {
        return "block_type_common";
    }

    @Override
    Observable createFlow(int page) {
        // The lambda captures page, so each Observable requests the page it was created for.
        if (isCurrentK03()) {
            return ObservableApiHelper.getObservable(l -> requestK03Wall(page, l));
        } else {
            return ObservableApiHelper.getObservable(l -> requestWall(page, l));
        }
    }

    @Override
    public String getBlockKey() {
        return tabType;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildRecommendSwitchEvent(MusicEvent.ChildRecommendSwitchEvent switchEvent) {
        if (null != adapter) {
            page = 0;
            loadWall();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
