/*
 * Shows camera video inside a frame layout that holds one full-size GL surface view, with a
 * gesture helper bound to that same view for touch and scaling. The first attach call picks the
 * playback path and locks it in. Either the surface view builds its own frame decoder and is fed
 * frames through drawVideoFrame, or a remote decoder is installed that exposes a Surface and takes
 * a video size. The mRemotePlay flag and the remote decoder field gate every later call that
 * depends on the chosen path.
 */
package com.xiaomi.smarthome.fastvideo;

import camera.util.ApiProvider;
import camera.util.AvLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.widget.FrameLayout;

import com.velvavio.generalplayer.gl.GestureHelper;
import com.xiaomi.smarthome.camera.VideoFrame;
import com.xiaomi.smarthome.camera.XmVideoViewGl;
import com.xiaomi.smarthome.device.api.DeviceStat;

public class VideoView extends FrameLayout {
    /**
     * The tag includes hashCode so log lines from several instances of this view can be told
     * apart.
     */
    final String TAG = "VideoView" + hashCode();

    private VideoGlSurfaceView mSurfaceView;
    private GestureHelper mGestureHelper;
    /**
     * Becomes true only when an attach call picks the remote decoder; drawVideoFrame and
     * setVideoSize both branch on it.
     */
    private boolean mRemotePlay;
    /**
     * Stays null unless a remote attach ran, so getSurface returns null and listener registration
     * is dropped in local mode or before attach.
     */
    private VideoFrameDecoderEmpty mVideoFrameDecoderEmpty;
    /**
     * Set before any other attach work, so a second call to either attach method does nothing; no
     * method here clears it.
     */
    private boolean mAttached;

    public VideoView(Context context) {
        super(context);
        init(null, false);
    }

    public VideoView(Context context, Bitmap mask, boolean isFull) {
        super(context);
        init(mask, isFull);
    }

    private void init(Bitmap mask, boolean isFull) {
        mSurfaceView = new VideoGlSurfaceView(getContext(), isFull, mask);
        mSurfaceView.setAutoRelease(true);
        mSurfaceView.setKeepScreenOn(true);
        addView(mSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The gesture helper wraps the same surface view, so touch and scale changes apply to the
        // rendered video.
        mGestureHelper = new GestureHelper(mSurfaceView);
    }

    public void attachVideo(String did) {
        // Only the first attach takes effect.
        if (mSurfaceView != null && !mAttached) {
            mAttached = true;
            mSurfaceView.setDid(did);
            DeviceStat deviceStat = ApiProvider.getApi().getDeviceByDid(did);
            // A device that cannot be found falls through to the local decoder path.
            if (deviceStat != null && ApiProvider.getApi().isRemotePlayer(deviceStat.model)) {
                mRemotePlay = true;
                mVideoFrameDecoderEmpty = new VideoFrameDecoderEmpty(mSurfaceView);
                mSurfaceView.changeVideoFrameDecoder(mVideoFrameDecoderEmpty);
            } else {
                mSurfaceView.initVideoFrameDecoder();
            }
        }
    }

    /**
     * Skips the device lookup and always takes the remote path, unless an earlier attach already
     * fixed the mode.
     */
    public void attachVideoRemote(String did) {
        if (mSurfaceView != null && !mAttached) {
            mAttached = true;
            mRemotePlay = true;
            mSurfaceView.setDid(did);
            mVideoFrameDecoderEmpty = new VideoFrameDecoderEmpty(mSurfaceView);
            mSurfaceView.changeVideoFrameDecoder(mVideoFrameDecoderEmpty);
        }
    }

    public boolean isRemotePlay() {
        return mRemotePlay;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(visibility);
        }
    }

    public void setAutoRelease(boolean auto) {
        mSurfaceView.setAutoRelease(auto);
    }

    /**
     * Only pauses the surface view; mAttached is not reset, so this instance cannot be attached
     * again afterwards.
     */
    public void release() {
        mSurfaceView.onPause();
    }

    public void setTouchable(boolean canTouch) {
        mGestureHelper.setTouchable(canTouch);
    }

    /**
     * Updates both the surface view and the gesture helper so rendering and touch handling agree
     * on the full-screen state.
     */
    public void setIsFull(boolean isFull) {
        mSurfaceView.setIsFull(isFull);
        mGestureHelper.setFull(isFull);
    }


    public void setMask(Bitmap bitmap) {
        mSurfaceView.setMask(bitmap);
    }

    public void setOnFront() {
        if (mSurfaceView != null) {
            mSurfaceView.setOnFront(true);
        }
    }

    /**
     * Calling this before a remote attach loses the listener; checkWithSurfaceAvailableListener
     * covers the already-available case.
     */
    public void setOnSurfaceAvailableListener(VideoFrameDecoderEmpty.OnSurfaceAvailableListener onSurfaceChangedListener) {
        if (mVideoFrameDecoderEmpty != null) {
            mVideoFrameDecoderEmpty.setOnSurfaceAvailableListener(onSurfaceChangedListener);
        }
    }

    /**
     * Notifies the listener right away if the surface is already available,
     * otherwise registers it with the remote decoder to be notified later.
     */
    public void checkWithSurfaceAvailableListener(VideoFrameDecoderEmpty.OnSurfaceAvailableListener listener) {
        if (getSurface() != null) {
            if (null != listener) {
                listener.onAvailable();
            }
        } else {
            if (null != mVideoFrameDecoderEmpty) {
                mVideoFrameDecoderEmpty.setOnSurfaceAvailableListener(listener);
            }
        }
    }

    public void disableTouch() {
        mGestureHelper.setTouchable(false);
    }

    public void drawVideoFrame(VideoFrame videoFrame) {
        // In remote mode, frames passed here are ignored.
        if (!mRemotePlay) {
            mSurfaceView.drawVideoFrame(videoFrame);
        }
    }

    public Surface getSurface() {
        if (mVideoFrameDecoderEmpty == null) return null;
        return mVideoFrameDecoderEmpty.getSurface();
    }

    public boolean isInitialized() {
        // Reports false when there is no surface view instead of throwing.
        return mSurfaceView != null ? mSurfaceView.isInitial() : false;
    }

    public void resetScale() {
        mSurfaceView.setScale(1.0f, false);
    }

    @Override
    public void setAlpha(float alpha) {
        // Does not call super, so only the surface view's alpha changes and the frame layout keeps
        // its own.
        mSurfaceView.setAlpha(alpha);
    }

    public void setAutoDetach(boolean auto) {
        if (mSurfaceView != null) {
            // Also overwrites any value set earlier through setAutoRelease with the same flag.
            mSurfaceView.setAutoRelease(auto);
            mSurfaceView.setAutoDetach(auto);
        }
    }

    public void setMinScale(boolean isMinScale) {
        mSurfaceView.setMinScale(isMinScale);
    }

    public void setOnScaleListener(XmVideoViewGl.OnScaleListener listener) {
        mSurfaceView.setOnScaleListener(listener);
    }

    public void setVideoSize(int width, int height) {
        if (mRemotePlay) {
            // Only valid in remote mode, where attach has created the decoder; in local mode the
            // size is silently ignored.
            mVideoFrameDecoderEmpty.setVideoSize(width, height);
            AvLog.debugFormat(TAG, "setVideoSize %d:%d", width, height);
        }
    }

    public void setVideoViewListener(XmVideoViewGl.IVideoViewListener callBack) {
        mGestureHelper.setVideoViewListener(callBack);
    }

    public void snapshot(XmVideoViewGl.PhotoSnapCallback callback) {
        if (mSurfaceView != null) {
            mSurfaceView.snap(callback);
        }
    }


}
