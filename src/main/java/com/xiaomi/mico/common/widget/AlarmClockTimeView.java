/*
 * Turns a chosen hour and minute into four digit pictures and into a moment in time. setTime
 * brings the values into range, keeps them in the hour and minute fields, and gives each image
 * view a fresh DigitDrawable for one decimal digit. getTimestamp later reads those same fields
 * onto today's date. The constructor binds the views before its setTime(0, 0) call, since setTime
 * writes into them.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaomi.mico.R;

import java.util.Calendar;

import butterknife.ButterKnife;

/**
 * The alarm time of the set-alarm step as four digit images (hours and minutes, 24-hour), and the
 * moment it stands for.
 */
public class AlarmClockTimeView extends LinearLayout {
    ImageView hourTens;
    ImageView hourUnits;
    ImageView minuteTens;
    ImageView minuteUnits;

    private int hour;
    private int minute;

    public AlarmClockTimeView(Context context) {
        this(context, null);
    }

    public AlarmClockTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_alarm_clock_time, this, true);
        ButterKnife.bind(this);
        // The view starts at 00:00 until a caller sets a time.
        setTime(0, 0);
    }

    public void setTime(int hour, int minute) {
        // The remainder keeps each value within a day, and the extra minutes are not carried into
        // the hour: setTime(25, 75) shows 01:15.
        this.hour = hour % 24;
        this.minute = minute % 60;
        // Tens and units of the kept values: hour 9 gives the digits 0 and 9, and hour 23 gives 2
        // and 3.
        hourTens.setImageDrawable(new DigitDrawable(this.hour / 10));
        hourUnits.setImageDrawable(new DigitDrawable(this.hour % 10));
        minuteTens.setImageDrawable(new DigitDrawable(this.minute / 10));
        minuteUnits.setImageDrawable(new DigitDrawable(this.minute % 10));
    }

    /**
     * The shown time today in milliseconds; with nextIfPassed, a time already past today is taken
     * on the next day.
     */
    public long getTimestamp(boolean nextIfPassed) {
        Calendar now = Calendar.getInstance();
        // The copy takes today's date from the same clock reading that the past-time check
        // compares against.
        Calendar calendar = (Calendar) now.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed, because after is false: at exactly 07:30:00.000, a
        // 07:30 alarm moves to tomorrow, and Calendar rolls the month or year over when needed.
        if (nextIfPassed && !calendar.after(now)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** One digit drawn as text, filling the image's height. */
    private static class DigitDrawable extends Drawable {
        private final String digit;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DigitDrawable(int digit) {
            this.digit = String.valueOf(digit);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setTextSize(getBounds().height());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so this puts the baseline below the centre by half the glyph's
            // height, which centres the digit vertically.
            float baseline = getBounds().centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(digit, getBounds().centerX(), baseline, paint);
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
            // Only the glyph's pixels are painted, so the rest of the bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
