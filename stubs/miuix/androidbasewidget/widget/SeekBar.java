/*
 * Stand-in for the maker's UI library seek bar (miuix.androidbasewidget.widget.SeekBar), which no
 * served package provides: the platform seek bar drawing its own track. The filled part runs from
 * the start of the range, or from the middle (middle mode) or the balance point (balance mode) to
 * the thumb, in the foreground colour; the rest in the background colour. Each colour pair gives
 * the enabled colour and the lighter track colour under it.
 */
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class SeekBar extends android.widget.SeekBar {
    private int foregroundColor = 0xFF0D84FF;
    private int foregroundTrackColor = 0x660D84FF;
    private int backgroundColor = 0x1A000000;
    private int backgroundTrackColor = 0x0D000000;
    private boolean middleEnabled;
    private boolean balanceEnabled;
    private int balanceProgress;

    public SeekBar(Context context) {
        super(context);
        init();
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setProgressDrawable(new TrackDrawable());
    }

    public void setForegroundPrimaryColor(int color, int trackColor) {
        foregroundColor = color;
        foregroundTrackColor = trackColor;
        invalidate();
    }

    public void setBackgroundPrimaryColor(int color, int trackColor) {
        backgroundColor = color;
        backgroundTrackColor = trackColor;
        invalidate();
    }

    /** The filled part starts at the middle of the range. */
    public void setMiddleEnabled(boolean enabled) {
        middleEnabled = enabled;
        invalidate();
    }

    /** The filled part starts at the balance progress. */
    public void setBalanceEnabled(boolean enabled) {
        balanceEnabled = enabled;
        invalidate();
    }

    public void setBalanceProgress(int progress) {
        balanceProgress = progress;
        invalidate();
    }

    private int origin() {
        if (balanceEnabled) {
            return balanceProgress;
        }
        return middleEnabled ? (getMin() + getMax()) / 2 : getMin();
    }

    private final class TrackDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = bounds.height() / 2f;
            rect.set(bounds);
            paint.setColor(isEnabled() ? backgroundColor : backgroundTrackColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            int range = getMax() - getMin();
            if (range <= 0) {
                return;
            }
            float from = bounds.left + bounds.width() * (origin() - getMin()) / (float) range;
            float to = bounds.left + bounds.width() * (getProgress() - getMin()) / (float) range;
            rect.set(Math.min(from, to), bounds.top, Math.max(from, to), bounds.bottom);
            paint.setColor(isEnabled() ? foregroundColor : foregroundTrackColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        protected boolean onLevelChange(int level) {
            invalidateSelf();
            return true;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
