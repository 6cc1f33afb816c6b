package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.youth.banner.Banner;

import java.util.List;

/**
 * The app's banner: keeps its height at width / banner_ratio, rounds its corners, and takes no
 * touches while the list it sits in is in edit mode.
 */
public class RatioBanner extends Banner {

    /** A list adapter whose rows can be edited; the banner is inert while it edits. */
    public interface EditModeProvider {
        void enterEditMode();

        void exitEditMode();

        boolean isEditMode();
    }

    /** An adapter that says whether its banners turn by themselves. */
    public interface AutoPlayProvider {
        boolean isAutoPlayEnabled();
    }

    /** An adapter that loads its rows and may turn its banners; each side overrides its part. */
    public interface Loadable extends AutoPlayProvider {
        default void startLoading() {
        }

        default void stopLoading() {
        }

        default boolean isLoading() {
            return false;
        }

        default void enableAutoPlay() {
        }

        default void disableAutoPlay() {
        }

        @Override
        default boolean isAutoPlayEnabled() {
            return false;
        }
    }

    private final float ratio;
    private boolean updating;

    public RatioBanner(Context context) {
        this(context, null);
    }

    public RatioBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioBanner);
        ratio = a.getFloat(R.styleable.RatioBanner_banner_ratio, 0f);
        a.recycle();
    }

    /** Rounds the corners by the given radius in dp. */
    public void setCorner(float radiusDp) {
        final float radius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** True while update() replaces the pages. */
    public boolean isUpdating() {
        return updating;
    }

    @Override
    public void update(List<?> imageUrls) {
        updating = true;
        try {
            super.update(imageUrls);
        } finally {
            updating = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !isInEditModeOfList() && super.dispatchTouchEvent(ev);
    }

    private boolean isInEditModeOfList() {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) p).getAdapter();
                return adapter instanceof EditModeProvider && ((EditModeProvider) adapter).isEditMode();
            }
        }
        return false;
    }
}
