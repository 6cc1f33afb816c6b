/*
 * Adds a distortion filter on top of PhotoView and picks which GlFilter is active from a status
 * value. setDistort overloads store offsets, radius and position, and initWater decides whether
 * the filter must be rebuilt. The rebuild is passed to queue, and applyFilter then builds it from
 * the stored fields. Status 1 gives a DistortFilter with zero offsets, status 2 one with the
 * stored offsets, and any other value a plain GlFilter. setFilter releases the old filter and
 * initializes the new one, but only after isInitial is set; before that, initial() initializes it
 * later.
 */
package com.velvavio.generalplayer.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;

import camera.util.AvLog;

public class VideoGlSurfaceViewBase extends PhotoView {
    /**
     * The starting status; initWater does not rebuild for it and only builds a first filter when
     * there is none.
     */
    private static final int DISTORT_DISABLE = -2;

    private int mFilterStatus = DISTORT_DISABLE;
    protected float mDistortX = 0;
    /**
     * A negative radius, -1 by default, leaves the filter's own radius unchanged.
     */
    protected float mRadius = -1;
    protected float mDistortY = 0;
    /**
     * Pixel offsets; a non-zero X makes initWater turn both into fractions.
     */
    protected int mDistortIntX = 0;
    protected int mDistortIntY = 0;

    private int mCornerPostion = 0;
    private float mPositionY = 0;
    private float mPositionX = 0;
    private boolean mAutoDetach = true;


    public VideoGlSurfaceViewBase(Context context) {
        super(context);
    }

    public VideoGlSurfaceViewBase(Context context,
                                  boolean surfaceView,
                                  Bitmap defaultAvatar) {
        super(context,surfaceView,defaultAvatar);
    }

    public void setAutoDetach(boolean autoDetach) {
        mAutoDetach = autoDetach;
    }

    @Override
    protected void initial() {
        super.initial();
        if (mFilter != null) {
            mFilter.initial();
        }
    }

    protected boolean useExternalOes() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AvLog.debug(TAG,"onAttachedToWindow");
    }


    @Override
    protected void onDetachedFromWindow() {
        AvLog.debug(TAG,"onDetachedFromWindow");
        // Pauses before the parent detaches, unless setAutoDetach(false) turned this off.
        if (mAutoDetach) onPause();
        super.onDetachedFromWindow();
    }


    @Override
    public void onPause() {
        AvLog.debug(TAG,"on pause");
        super.onPause();
    }

    @Override
    public void onResume() {
        AvLog.debug(TAG,"on resume");
        super.onResume();
    }

    @Override
    protected void release() {
        super.release();
        if (mFilter != null) {
            mFilter.release();
        }
        if (mMiddlePhoto != null) {
            mMiddlePhoto.release();
            mMiddlePhoto = null;
        }
    }

    public void setDistort(float distortX, float distortY, float radius, int cornerPosition, float positionX,
                           float positionY) {
        AvLog.debug(TAG,"setDistort x:" + distortX + " y:" + distortY + " radius:" + radius
                + " cornerPosition:" + cornerPosition);
        mDistortX = distortX;
        mDistortY = distortY;
        mRadius = radius;
        mCornerPostion = cornerPosition;
        mPositionX = positionX;
        mPositionY = positionY;
        // Only the radius reaches an existing DistortFilter right away; the other values apply
        // when applyFilter next builds one.
        if (radius >= 0 && mFilter instanceof DistortFilter) {
            ((DistortFilter) mFilter).setRadius(radius);
        }

    }
    public void setWaterSize(int filterWidth, int filterHeight) {
        initWater(mFilterStatus, filterWidth, filterHeight);

    }

    /**
     * Pixel offsets are divided by at least 1920 by 1080. For example, 960 px with width 1280
     * gives 960/1920 = 0.5, and with width 3840 gives 0.25.
     */
    public void initWater(int status,int width,int height) {
        if (mDistortIntX != 0){
            int dw = Math.max(1920, width);
            int dh = Math.max(1080, height);
            mDistortX = mDistortIntX * 1.0f / dw;
            mDistortY = mDistortIntY * 1.0f / dh;
        }
        // A rebuild is skipped when a filter exists and both status and the X offset are
        // unchanged; only X is compared.
        if (!(mFilter != null && (mDistortX == curDistortX) && (mFilterStatus == status))) {
            initWater(status);
        }
    }

    private float curDistortX;
    public void initWater(int status) {
        if (status == DISTORT_DISABLE) {
            if (mFilter == null) {
                queue(() -> applyFilter(mFilterStatus));
            }
        } else if ((mFilter == null)
                || ((mFilterStatus != status) || (curDistortX != mDistortX))) {
            // mDistortX is read, and curDistortX and mFilterStatus are recorded, when the queued
            // task runs, not when it is queued.
            queue(() -> {
                curDistortX = mDistortX;
                applyFilter(status);
                mFilterStatus = status;
            });
        }
    }

    private void applyFilter(int status){
        if (status==1) {
            DistortFilter distortFilter = new DistortFilter();
            distortFilter.setDistortParams(0, 0, mCornerPostion, mPositionX, mPositionY);
            if (mRadius >= 0) {
                distortFilter.setRadius(mRadius);
            }
            setFilter(distortFilter);
        }else if(status==2){
            DistortFilter distortFilter = new DistortFilter();
            distortFilter.setDistortParams(mDistortX, mDistortY, mCornerPostion, mPositionX, mPositionY);
            if (mRadius >= 0) {
                distortFilter.setRadius(mRadius);
            }
            setFilter(distortFilter);
        }else{
            setFilter(new GlFilter());
        }
    }

    private void setFilter(GlFilter filter) {
        // Before initialization the filter is only stored, without setType; the initial() override
        // initializes it later.
        if (!isInitial) {
            mFilter = filter;
            return;
        }
        if (mFilter != null) {
            mFilter.release();
        }
        mFilter = filter;
        if (mFilter != null) {
            // With an external OES texture source, the filter gets that texture type before it is
            // initialized.
            if (useExternalOes()) {
                mFilter.setType(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            }
            mFilter.initial();
        }
    }

    public void setDistort(int intX, int intY) {
        // Stored only; initWater with a size turns these into fractional offsets.
        mDistortIntX = intX;
        mDistortIntY = intY;
    }

    public void setDistort(float x, float y) {
        // Sets fractional offsets directly; a changed X value triggers a rebuild on the next
        // initWater call.
        mDistortX = x;
        mDistortY = y;
    }

    public void setDistort(int status) {
        initWater(status);
    }
}
