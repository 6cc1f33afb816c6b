/*
 * A tab cell with an icon, a label and a track point marker, built for each tab by MainTabLayout.
 * Its views are bound in onFinishInflate, so the setters work only on an instance inflated from a
 * layout.
 */
package com.xiaomi.mico.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;

public class MainTabView extends RelativeLayout {
    @BindView(R.id.main_tab_text)
    TextView mText;
    @BindView(R.id.main_tab_icon)
    ImageView mIcon;
    @BindView(R.id.main_tab_track_point)
    ImageView mTrackPoint;

    public MainTabView(Context context) {
        super(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    void setIcon(int iconRes) {
        mIcon.setImageResource(iconRes);
    }

    void setText(int textRes) {
        mText.setText(textRes);
    }

    void setTrackPointState(boolean state) {
        // GONE rather than INVISIBLE, so the hidden marker takes no space.
        mTrackPoint.setVisibility(state ? VISIBLE : GONE);
    }
}
