/*
 * Base fragment that tracks whether it is active, meaning shown to the user, from resume, pause,
 * hidden changes and the user-visible hint. It passes each change down to visible child
 * BaseFragments. Its host activity must implement ProgressDialogHost, and progress dialog calls
 * are forwarded there. Requests bound through bindToLifecycle are cancelled when the view is
 * destroyed, and getRxLifecycle ties streams to the DESTROY event.
 */
package com.xiaomi.mico.base;

import logging.Logger3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.utils.StatusBarUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.lifecycle.UntilEventTransformer;
import rx.lifecycle.UntilEventTransformers;
import rx.subjects.BehaviorSubject;

public class BaseFragment extends Fragment implements ApiRequest.ICleanQueue {
    /**
     * Set in onAttach from the attaching context; null before attach.
     */
    protected Activity activity;
    protected String pageStartFlag;
    protected String pageStartFlagTrackKey;

    public enum FragmentEvent {
        ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
    }

    /**
     * Changed only by onActivate and onDeactivate, so overrides of those must call super to keep
     * it correct.
     */
    private boolean active;
    /**
     * Never reset, so a transformer obtained early still sees the DESTROY sent from onDestroy.
     */
    private BehaviorSubject lifecycleSubject = BehaviorSubject.create();

    /**
     * Cleared and set to null in onDestroyView, then rebuilt on demand if something binds again.
     */
    private ArrayList<WeakReference<ApiRequest>> requestRefs;

    /**
     * Set in onAttach; the progress helpers below need it, so they may only be called after
     * attach.
     */
    private ProgressDialogHost progressHost;

    /**
     * Acts only on a real change. For example, onHiddenChanged(false) while already active does
     * nothing, so onActivate does not run twice.
     */
    private void dispatchActiveChange(boolean isActive) {
        if (isActive != active) {
            if (isActive) {
                onActivate();
            } else {
                onDeactivate();
            }
        }
    }

    protected void onActivate() {
        this.active = true;
        // Runs after active is set, because notifyChildrenActivity reads that field to choose
        // activate or deactivate for the children.
        notifyChildrenActivity();
        Logger3.info("Fragment onActivate %s", this.getClass().getSimpleName());
    }

    protected void onDeactivate() {
        this.active = false;
        notifyChildrenActivity();
        Logger3.info("Fragment onDeactivate %s", this.getClass().getSimpleName());
    }

    /** Whether the user sees this fragment now: it is active (resumed, shown and user-visible, as its parents are). */
    public boolean isFragmentVisible() {
        return active;
    }

    /**
     * Hook; returning false here, or in any BaseFragment ancestor, stops onResume from reapplying
     * the status bar style.
     */
    protected boolean isReadyForActivation() {
        return true;
    }

    /**
     * Walks up the parent chain; parents that are not BaseFragment are passed over and cannot
     * block.
     */
    private boolean isActiveInHierarchy() {
        if (!isReadyForActivation()) {
            return false;
        }
        Fragment parent = this.getParentFragment();
        while (parent != null) {
            if (parent instanceof BaseFragment && !((BaseFragment) parent).isReadyForActivation()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    /**
     * Only children that are visible, not hidden, user-visible and BaseFragment are notified. Each
     * one then recurses into its own children through onActivate or onDeactivate, so an invisible
     * child is not activated along with its parent.
     */
    private void notifyChildrenActivity() {
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children == null || children.isEmpty()) {
            return;
        }
        for (Fragment fragment : children) {
            if (fragment != null
                    && fragment.isVisible()
                    && !fragment.isHidden()
                    && fragment.getUserVisibleHint()
                    && fragment instanceof BaseFragment) {
                if (active) {
                    ((BaseFragment) fragment).onActivate();
                } else {
                    ((BaseFragment) fragment).onDeactivate();
                }
            }
        }
    }

    /**
     * Built from lifecycleSubject with FragmentEvent.DESTROY as the target, which onDestroy emits;
     * the earlier DESTROY_VIEW is not the target.
     */
    public UntilEventTransformer getRxLifecycle() {
        return UntilEventTransformers.untilEvent(lifecycleSubject, FragmentEvent.DESTROY);
    }

    protected void showProgress() {
        progressHost.showProgressDialog();
    }

    protected void showProgressWithMessage(CharSequence msg) {
        progressHost.showProgressDialog(msg);
    }

    protected void showProgressWithOptions(CharSequence msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        progressHost.showProgressDialog(msg, cancelable, listener);
    }

    protected void dismissProgress() {
        progressHost.dismissProgressDialog();
    }

    /**
     * Hook passed as the light status bar flag in onResume.
     */
    protected boolean shouldApplyImmersive() {
        return true;
    }

    @Override
    public void bindToLifecycle(ApiRequest r) {
        if (requestRefs == null) {
            requestRefs = new ArrayList<>();
        }
        requestRefs.add(new WeakReference<>(r));
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger3.info("Fragment onActivityCreated %s", this.getClass().getSimpleName());
    }

    /** The activity this fragment is attached to, as onAttach stored it (null before). */
    public Activity getHostActivity() {
        return activity;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host. The ProgressDialogHost check comes after it, so an
        // activity without that interface fails with IllegalStateException.
        activity = (Activity) context;
        if (!(context instanceof ProgressDialogHost)) {
            throw new IllegalStateException("BaseFragment's host activity must provide ProgressDialog.");
        }
        progressHost = (ProgressDialogHost) context;
        Logger3.info("Fragment onAttach %s", this.getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys give empty strings, but with no arguments bundle both fields stay null.
            pageStartFlag = arguments.getString("page_start_flag", "");
            pageStartFlagTrackKey = arguments.getString("page_start_flag_track_key", "");
        }
        Logger3.info("Fragment onCreate %s", this.getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger3.info("Fragment onCreateView %s", this.getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first; then DESTROY goes to the streams built by getRxLifecycle.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        Logger3.info("Fragment onDestroy %s", this.getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Requests still reachable are cancelled when the view goes away, before the fragment
        // itself is destroyed.
        if (requestRefs != null) {
            for (WeakReference<ApiRequest> ref : requestRefs) {
                ApiRequest request = ref.get();
                if (request != null) {
                    request.cancel();
                }
            }
            requestRefs.clear();
        }
        requestRefs = null;

        Logger3.info("Fragment onDestroyView %s", this.getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes !hidden to dispatchActiveChange, so showing activates without checking resume
        // state or the user-visible hint.
        dispatchActiveChange(!hidden);
        Logger3.info("Fragment onHiddenChanged %s, hidden: %b", this.getClass().getSimpleName(), hidden);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        Logger3.info("Fragment onPause %s", this.getClass().getSimpleName());
        // Hidden fragments are skipped because onHiddenChanged already handles their state.
        if (!isHidden() && active) {
            onDeactivate();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Logger3.info("Fragment onResume %s", this.getClass().getSimpleName());
        // Activation on resume needs the fragment shown, user-visible and not yet active. For
        // example, a fragment whose hint is false resumes inactive and activates when
        // setUserVisibleHint(true) arrives while it is added.
        if (!isHidden() && getUserVisibleHint() && !active) {
            onActivate();
        }
        // The status bar style is reapplied only when this fragment and its BaseFragment ancestors
        // report ready.
        if (isActiveInHierarchy()) {
            StatusBarUtils2.setLightStatusBarDelayed(requireActivity(), shouldApplyImmersive());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is added, the hint is only stored and onResume decides activation.
        if (isAdded()) {
            dispatchActiveChange(isVisibleToUser);
        }
    }

    /**
     * @return 子类返回为true 代表子类处理了back事件
     */
    public boolean onBackPressed() {
        return false;
    }
}
