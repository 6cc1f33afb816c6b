/*
 * Base list fragment that shows a RecyclerView and adds an op-bar child fragment as the first
 * section of its PatchWallAdapter. withArguments stores the tab type and an optional page device
 * id. onCreate reads the tab type and creates or reuses the op-bar fragment, and onCreateView
 * makes the container it is kept in. onActivityCreated then posts the step that adds that
 * container to the adapter. A VelocityTracker records touches on the list for the fragment's whole
 * life.
 */
package com.xiaomi.mico.music.jalberen;

import com.xiaomi.mico.music.jalberen.adpter.PatchWallAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.opbar.FragmentContainerAccessor;
import com.xiaomi.mico.opbar.HomeOpBarKt;
import com.xiaomi.mico.opbar.OpBarItem;

public class BaseJalbeRenFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    private Unbinder unbinder;

    /**
     * Left to subclasses to set; while it is null the op bar is never added.
     */
    protected PatchWallAdapter adapter;

    protected String tabType;

    private Fragment opBarFragment;

    private ViewGroup opBarContainer;

    /**
     * Obtained once per fragment instance and recycled in onDestroy, so it can't be used after
     * that.
     */
    VelocityTracker velocityTracker = VelocityTracker.obtain();

    protected int getLayoutId() {
        return R.layout.fragment_common_recycler_view;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected boolean hasPageDeviceId() {
        return !TextUtils.isEmpty(getPageDeviceId());
    }

    /**
     * Without a page device id this checks the current device; with one, it checks that device
     * from the full list and returns false if it isn't found.
     */
    protected boolean isCurrentK03() {
        MicoManager micoManager = MicoManager.getInstance();
        if (!hasPageDeviceId()) {
            return micoManager.isCurrentMicoK03();
        } else {
            Admin.Mico pageMico = micoManager.getMicoFromAllList(getPageDeviceId());
            return pageMico != null && micoManager.isCurrentMicoK03(pageMico);
        }
    }

    /**
     * Must be called before onCreate, which reads the tab type from these arguments; an empty
     * deviceId is left out, so hasPageDeviceId stays false.
     */
    public BaseJalbeRenFragment withArguments(String tabType, String deviceId) {
        Bundle args = new Bundle();
        args.putString("arg_tab_type", tabType);
        if (!TextUtils.isEmpty(deviceId)) {
            args.putString("arg_page_device_id", deviceId);
        }
        setArguments(args);
        return this;
    }

    protected String getPageDeviceId() {
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getString("arg_page_device_id");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Posting defers bindOpBar until this callback and the current main-thread work have
        // finished, so an adapter assigned during that time is used.
        mRecyclerView.post(this::bindOpBar);
    }

    private void bindOpBar() {
        if (adapter != null) {
            adapter.addSectionFirst(new OpBarItem(opBarContainer));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getString("arg_tab_type");
        }
        // Looks up the tagged child first so that a fragment restored by the child manager is
        // reused and a second one isn't added.
        opBarFragment = getChildFragmentManager().findFragmentByTag("HomeOpFragment");

        if (opBarFragment == null) {
            opBarFragment = HomeOpBarKt.newInstance(tabType, 20, 10, 0, null);
            getChildFragmentManager().beginTransaction().add(opBarFragment, "HomeOpFragment").commit();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);

        // 这里放opBar的Fragment
        FragmentContainerView fragmentContainerView = new FragmentContainerView(requireContext());
        opBarContainer = fragmentContainerView;
        FragmentContainerAccessor.INSTANCE.keepContainer(opBarFragment, fragmentContainerView);
        return view;
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        velocityTracker.addMovement(event);
        // Returning false leaves the event unconsumed, so the RecyclerView still gets it and
        // scrolls normally.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is set to null so the check in onDestroy doesn't unbind a second time, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        velocityTracker.recycle();
    }
}
