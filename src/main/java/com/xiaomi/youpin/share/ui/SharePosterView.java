/*
 * Renders a share poster in a vertical layout and runs its show, zoom and dismiss animations. The
 * poster holds a title, a description, an optional tag, a price, a product image and a QR code,
 * and its height is always 16/9 of its width. setPoster fills the content, and the image result
 * comes back through a callback. show shrinks the poster from full size to SCALE_SMALL, toggleZoom
 * swaps it between SCALE_SMALL and SCALE_LARGE, and dismiss slides it down while fading it out. A
 * shared state field, read through getFlag, records each phase and decides whether a zoom request
 * is acted on. getBitmap returns a snapshot copy of what is drawn.
 */
package com.xiaomi.youpin.share.ui;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.xiaomi.youpin.business_common.ImageLoader;
import com.xiaomi.youpin.common.base.ResultCallback;
import com.xiaomi.youpin.common.base.YouPinError;
import com.xiaomi.youpin.common.util.ScreenUtils;
import com.xiaomi.youpin.share.R;
import com.xiaomi.youpin.share.PriceFormatter;
import com.xiaomi.youpin.share.model.PosterData;

/**
 * Every animation end handler writes the state, except dismiss, which sets it at call time. The
 * zoom end handlers leave STATE_DISMISSING alone, so once dismiss has run, toggleZoom stays inert
 * for good.
 */
public class SharePosterView extends LinearLayout {
    /**
     * These values are returned by getFlag. The ZOOMING values are set when a zoom animation
     * starts, so they cover the whole time it runs.
     */
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_ZOOMING_IN = 2;
    public static final int STATE_ZOOMED_IN = 3;
    public static final int STATE_ZOOMING_OUT = 4;
    public static final int STATE_DISMISSING = 5;

    /**
     * show ends at SCALE_SMALL, and the zooms move between SCALE_SMALL and SCALE_LARGE.
     * SCALE_NORMAL is only the starting value of show.
     */
    private static final float SCALE_SMALL = 0.7f;
    private static final float SCALE_LARGE = 0.85f;
    private static final float SCALE_NORMAL = 1.0f;

    /**
     * Durations are in milliseconds, the unit that AnimatorSet.setDuration takes.
     */
    private static final int ZOOM_DURATION = 300;
    private static final int ZOOM_OUT_DURATION = 300;
    private static final int SHOW_DURATION = 300;
    private static final int DISMISS_DURATION = 500;

    private int state = STATE_HIDDEN;

    private TextView titleView;

    private TextView descView;

    private TextView tagView;

    private TextView priceView;

    private TextView priceMoreView;

    private SimpleDraweeView imageView;

    private ImageView qrCodeView;

    /**
     * These receive every zoom callback after the internal state update. Either one may be null.
     */
    private AnimatorListener zoomInListener;

    private AnimatorListener zoomOutListener;

    /**
     * Both are built once in initViews and reused, so each zoomIn or zoomOut call starts the same
     * instance again.
     */
    private AnimatorSet zoomInAnimator;
    private AnimatorSet zoomOutAnimator;

    public SharePosterView(Context context) {
        this(context, null);
    }

    public SharePosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // Height is always 16/9 of the measured width.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. For example, width 1080 gives an exact height of
        // 1080*16/9 = 1920, and with integer division width 1000 gives 1777.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 16 / 9, MeasureSpec.EXACTLY));
    }

    private void initViews() {
        // The layout is attached to this view, so the findViewById calls below depend on this
        // inflate running first.
        LayoutInflater.from(getContext()).inflate(R.layout.yp_view_poster, this, true);

        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.yp_share_poster_background);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = (TextView) findViewById(R.id.yp_new_share_poster_title);
        descView = (TextView) findViewById(R.id.yp_new_share_poster_desc);
        tagView = (TextView) findViewById(R.id.yp_new_share_poster_tag);
        priceView = (TextView) findViewById(R.id.yp_new_share_poster_price);
        priceMoreView = (TextView) findViewById(R.id.yp_new_share_poster_pricemore);
        imageView = (SimpleDraweeView) findViewById(R.id.yp_new_share_poster_img);
        qrCodeView = (ImageView) findViewById(R.id.yp_new_share_poster_qrcode);

        // The view stays disabled until show's animation ends.
        setEnabled(false);

        // The pivot comes from the screen size, not the view size. A 1080x2400 screen gives a
        // pivot of (540, 800), and every scale animation shrinks or grows around that point.
        int scrWidth = ScreenUtils.getScreenSize().x;
        int scrHeight = ScreenUtils.getScreenSize().y;
        setPivotX(scrWidth / 2);
        setPivotY(scrHeight / 3);

        createZoomInAnimator();

        createZoomOutAnimator();
    }

    private void createZoomInAnimator() {
        zoomInAnimator = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", SCALE_SMALL, SCALE_LARGE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", SCALE_SMALL, SCALE_LARGE);
        zoomInAnimator.setDuration(ZOOM_DURATION);
        zoomInAnimator.setInterpolator(new DecelerateInterpolator());
        zoomInAnimator.play(animatorX).with(animatorY);

        zoomInAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the zoom runs, the state is neither SHOWN nor ZOOMED_IN, so toggleZoom
                // ignores repeated taps.
                state = STATE_ZOOMING_IN;
                if (zoomInListener != null) {
                    zoomInListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A dismiss started during the zoom has already set STATE_DISMISSING, and it must
                // not be overwritten here.
                if (state != STATE_DISMISSING) {
                    state = STATE_ZOOMED_IN;
                }
                if (zoomInListener != null) {
                    zoomInListener.onAnimationEnd(animation);
                }
            }

            // The state is left alone here, because Animator also calls onAnimationEnd after a
            // cancel, and that settles the state.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (zoomInListener != null) {
                    zoomInListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (zoomInListener != null) {
                    zoomInListener.onAnimationRepeat(animation);
                }
            }
        });
    }

    private void createZoomOutAnimator() {
        zoomOutAnimator = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", SCALE_LARGE, SCALE_SMALL);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", SCALE_LARGE, SCALE_SMALL);
        zoomOutAnimator.setDuration(ZOOM_OUT_DURATION);
        zoomOutAnimator.setInterpolator(new DecelerateInterpolator());
        zoomOutAnimator.play(animatorX).with(animatorY);

        zoomOutAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marking the start lets toggleZoom ignore taps until the end handler restores
                // STATE_SHOWN.
                state = STATE_ZOOMING_OUT;
                if (zoomOutListener != null) {
                    zoomOutListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (state != STATE_DISMISSING) {
                    state = STATE_SHOWN;
                }
                if (zoomOutListener != null) {
                    zoomOutListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (zoomOutListener != null) {
                    zoomOutListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (zoomOutListener != null) {
                    zoomOutListener.onAnimationRepeat(animation);
                }
            }
        });
    }

    /**
     * This returns the current STATE_ constant.
     */
    public int getFlag() {
        return state;
    }

    /**
     * The copy made with Bitmap.createBitmap outlives the drawing cache, which is turned off
     * straight after. If the cache cannot be built, null is returned at once.
     */
    public Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap bitmap = getDrawingCache();
        if (bitmap == null) {
            return bitmap;
        }
        bitmap = Bitmap.createBitmap(bitmap);
        setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * The text and the QR code are set right away, while the image loads asynchronously. callback,
     * if not null, gets null on success, or a YouPinError with code -1 and the exception message
     * on failure.
     */
    public void setPoster(PosterData data, String pic, Bitmap bitmap, final ResultCallback<Void, YouPinError> callback) {
        titleView.setText(data.a);
        descView.setText(data.b);
        // When the tag text is null or empty, the tag is hidden with GONE, so it also takes up no
        // space.
        if(TextUtils.isEmpty(data.f)){
            tagView.setVisibility(GONE);
        }else{
            tagView.setVisibility(VISIBLE);
            tagView.setText(data.f);
        }

        priceView.setText(PriceFormatter.format(data.d));

        // This boolean field alone decides whether priceMoreView is shown.
        if (data.e) {
            priceMoreView.setVisibility(VISIBLE);
        } else {
            priceMoreView.setVisibility(GONE);
        }

        ImageLoader.loadImage(this.imageView, pic, null, 0, new ImageLoader.LoadListener() {
            @Override
            public void onLoadSuccess(ImageInfo info) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onLoadFailure(Throwable e) {
                if (callback != null) {
                    callback.onResult(new YouPinError(-1, e.getMessage()));
                }
            }
        });

        qrCodeView.setImageBitmap(bitmap);
    }

    /**
     * A new AnimatorSet is made on each call. The poster becomes visible when the animation starts
     * and shrinks from 1.0 to 0.7. Only at the end does it get STATE_SHOWN and become enabled,
     * which is the point where toggleZoom starts working. listener may be null and gets each
     * callback after the internal step.
     */
    public void show(final AnimatorListener listener) {

        AnimatorSet animator = new AnimatorSet();
        int translationY = ScreenUtils.getScreenSize().y;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", SCALE_NORMAL, SCALE_SMALL);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", SCALE_NORMAL, SCALE_SMALL);
        animator.setDuration(SHOW_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.play(animatorX).with(animatorY);
        animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state = STATE_SHOWN;
                setEnabled(true);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });


        animator.start();
    }

    /**
     * Both listeners are replaced on every call, and passing null stops forwarding for that
     * direction.
     */
    public void setZoomAnimatorListener(AnimatorListener zoomInListener, AnimatorListener zoomOutListener) {
        this.zoomInListener = zoomInListener;
        this.zoomOutListener = zoomOutListener;
    }

    /**
     * Only the two settled states act. A hidden, animating or dismissing poster does nothing here.
     */
    public void toggleZoom() {
        if (state == STATE_SHOWN) {
            zoomIn();
        } else if (state == STATE_ZOOMED_IN) {
            zoomOut();
        }
    }

    /**
     * There is no state check here. The animation always starts from SCALE_SMALL whatever the
     * current scale, so toggleZoom is the guarded way in.
     */
    public void zoomIn() {
        zoomInAnimator.start();
    }

    /**
     * Like zoomIn, this starts without any state check and always runs from SCALE_LARGE to
     * SCALE_SMALL.
     */
    public void zoomOut() {
        zoomOutAnimator.start();
    }

    /**
     * A second call while dismissing returns at once. The state is set before the animation begins
     * so the zoom end handlers cannot undo it, and no code here moves it out of STATE_DISMISSING
     * again.
     */
    public void dismiss(final AnimatorListener listener) {
        if(state == STATE_DISMISSING)return;
        state = STATE_DISMISSING;
        AnimatorSet animator = new AnimatorSet();
        int translationY = ScreenUtils.getScreenSize().y;
        // The slide covers the full screen height, for example 0 to 2400 on a 2400-pixel screen,
        // so the poster leaves the screen as it fades to alpha 0. Its visibility is not changed.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", 0, translationY);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        animator.setDuration(DISMISS_DURATION);
        // AccelerateInterpolator makes the exit start slowly and finish fast, the opposite of the
        // decelerating show and zoom animations.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.play(animatorY).with(animatorAlpha);
        animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });


        animator.start();
    }
}
