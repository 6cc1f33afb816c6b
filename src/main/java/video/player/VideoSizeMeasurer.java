package video.player;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Computes the size a video view should take from the parent's measure specs and the video's
 * width, height, rotation and sample aspect ratio, following the selected scale mode. Callers set
 * the video properties through the setters, call measure, then read the result from the two
 * getters. Rotations of 90 or 270 swap the specs before any sizing. Until both video dimensions
 * are positive, each side keeps the framework's default size for its spec.
 */
public final class VideoSizeMeasurer {
    private WeakReference viewRef;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Modes 0, 4 and 5 fit inside the space, 1 fills it, and 3 keeps the raw specs. Any other
     * value fits without growing past the video's own size. Modes 4 and 5 force 16:9 and 4:3.
     */
    private int scaleMode = 0;
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private int videoSarNum;
    private int videoSarDen;

    public VideoSizeMeasurer(View view) {
        viewRef = new WeakReference(view);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the swap, the rest of the method works in the video's own orientation. For
        // example, a 1080-wide by 1920-high spec with rotation 90 is treated as 1920 by 1080.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // These defaults stand when the video size is unknown.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // scale mode 3 keeps the raw measure specs
        if (scaleMode != 3) {
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
                // Both limits are AT_MOST: the aspect ratios decide the size. For example, a
                // 1000x1000 spec with a 1920x1080 video in mode 0 gives 1.777 > 1.0, so width 1000
                // and height (int)(1000 / 1.777) = 562.
                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    float specAspectRatio = (float)widthSpecSize / (float)heightSpecSize;
                    float displayAspectRatio;
                    switch (scaleMode) {
                        case 4:
                            if (videoRotation != 90 && videoRotation != 270) {
                                displayAspectRatio = 16 / 9.0f;
                            } else {
                                displayAspectRatio = 9 / 16.0f;
                            }
                            break;
                        case 5:
                            if (videoRotation != 90 && videoRotation != 270) {
                                displayAspectRatio = 4 / 3.0f;
                            } else {
                                displayAspectRatio = 3 / 4.0f;
                            }
                            break;
                        default:
                            // The sample aspect ratio corrects the pixel ratio. For example,
                            // 720x576 with SAR 16:15 gives 1.25 * 16 / 15 = 1.333.
                            displayAspectRatio = (float) videoWidth / (float)videoHeight;
                            if (videoSarNum > 0 && videoSarDen > 0) {
                                displayAspectRatio = displayAspectRatio * videoSarNum / videoSarDen;
                            }
                    }
                    // True when the video is proportionally wider than the space, which decides
                    // which side is pinned to the spec.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    switch (scaleMode) {
                        case 0:
                        case 4:
                        case 5:
                            // fit inside the available space
                            if (shouldBeWider) {
                                width = widthSpecSize;
                                height = (int)(widthSpecSize / displayAspectRatio);
                            } else {
                                width = (int)(heightSpecSize * displayAspectRatio);
                                height = heightSpecSize;
                            }
                            break;
                        case 1:
                            // fill the available space
                            if (shouldBeWider) {
                                // With the same 1000x1000 spec and 16:9 video, this gives width
                                // (int)(1000 * 1.777) = 1777 and height 1000. The width overflows
                                // so the whole space is covered.
                                width = (int)(heightSpecSize * displayAspectRatio);
                                height = heightSpecSize;
                            } else {
                                width = widthSpecSize;
                                height = (int)(widthSpecSize / displayAspectRatio);
                            }
                            break;
                        default:
                            // never larger than the video itself
                            if (shouldBeWider) {
                                // The spec limits the video size but never enlarges it. For
                                // example, a 2400x1200 spec keeps a 1920x1080 video at 1920x1080
                                // instead of scaling it up.
                                width = Math.min(videoWidth, widthSpecSize);
                                height = (int)(width / displayAspectRatio);
                            } else {
                                height = Math.min(videoHeight, heightSpecSize);
                                width = (int)(height * displayAspectRatio);
                            }
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // Both sides are EXACTLY: one side shrinks to keep the ratio, using cross
                    // products instead of division. For example, a 1000x1000 spec with a 1920x1080
                    // video gives 1920*1000 > 1000*1080, so height = 1080 * 1000 / 1920 = 562.
                    if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                        width = videoWidth * heightSpecSize / videoHeight;
                    } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                        height = videoHeight * widthSpecSize / videoWidth;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // Only the width is fixed: the height follows the video ratio and is capped
                    // when the height spec is AT_MOST.
                    height = videoHeight * widthSpecSize / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                    }
                    width = widthSpecSize;
                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // Only the height is fixed: the width follows the video ratio and is capped
                    // when the width spec is AT_MOST.
                    width = videoWidth * heightSpecSize / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                    height = heightSpecSize;
                } else {
                    // Neither side is fixed: start from the video size and scale down to each
                    // AT_MOST limit in turn, height first and then width, keeping the ratio at
                    // each step.
                    width = videoWidth;
                    height = videoHeight;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && videoHeight > heightSpecSize) {
                        width = videoWidth * heightSpecSize / videoHeight;
                        height = heightSpecSize;
                    }

                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        height = videoHeight * widthSpecSize / videoWidth;
                        width = widthSpecSize;
                    }
                }
            }
        } else {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }

        // The results are only stored here. Nothing in this class applies them to the view, so the
        // caller must pass them on.
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    /**
     * No setter triggers a re-measure. New values take effect on the next measure call.
     */
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    /**
     * A zero or negative numerator or denominator leaves the pixel aspect ratio unadjusted.
     */
    public void setVideoSar(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
