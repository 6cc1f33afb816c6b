/*
 * A labelled seek bar widget that inflates its layout, binds the title, icon and SeekBar, and
 * applies the title and icon from XML. It forwards the final position to a single listener only
 * when the user lifts their finger. setProgress and setMax pass straight to the SeekBar, and a
 * programmatic setProgress never reaches the listener because onProgressChanged is empty.
 */
package com.xiaomi.mico.main.widget;

import com.xiaomi.mico.R;
import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class VolumeSeekBar extends FrameLayout {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.seekBar)
    SeekBar seekBar;

    /**
     * Only one listener is kept: a later set replaces it, and null stops callbacks.
     */
    private OnProgressChangedListener progressListener;

    public VolumeSeekBar(Context context) {
        this(context, null);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131559535, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.VolumeSeekBar);
            String titleStr = ta.getString(1);
            // -1 is the sentinel for an unset icon attribute. The title is set even when it is
            // null.
            int leftIconId = ta.getResourceId(0, -1);
            titleTv.setText(titleStr);
            if (leftIconId != -1) {
                leftIcon.setImageResource(leftIconId);
            }
            ta.recycle();
        }
        // The listener is installed whether or not attrs is null, so callbacks also work for
        // instances built in code.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Reports only after a drag ends, once per touch. For example, dragging from 10 to 40
            // yields a single call with 40.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(seekBar.getProgress());
                }
            }
        });
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }
}
