/*
 * Compound row that shows a speaker's name, home, a "more" icon and an optional battery gauge.
 * init inflates the layout, binds the views and applies any XML attributes. The setters then
 * change single parts and make them visible. setPower sizes a coloured bar to the battery
 * capacity.
 */
package com.xiaomi.mico.setting;

import app.res2.StyleableIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.common.util.DensityUtils;

import app.detail.OnMoreMicClickListener;

public class MicoSelectView extends FrameLayout {

    /**
     * Kept for the unit conversions in setNameSize and setPower.
     */
    private Context context;

    @BindView(R.id.mico_home_tv)
    TextView micoHomeTv;

    @BindView(R.id.mico_name_tv)
    TextView micoNameTv;

    @BindView(R.id.mico_home_bottom_tv)
    TextView micoHomeBottomTv;

    @BindView(R.id.more_iv)
    ImageView moreIv;

    @BindView(R.id.powerAndHomeLayout)
    View powerAndHomeLayout;

    @BindView(R.id.power_layout)
    FrameLayout powerLayout;

    @BindView(R.id.power_ratio)
    View powerRatio;

    @BindView(R.id.power_iv)
    ImageView powerIv;

    @BindView(R.id.capacity_tv)
    TextView capacityTv;

    public MicoSelectView(Context context) {
        this(context, null);
    }

    public MicoSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    // No listener is kept by this view, so this always yields null.
    static OnMoreMicClickListener getMoreMicClickListener(MicoSelectView view) {
        return null;
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        LayoutInflater.from(context).inflate(2131559578, this);
        // Binding must follow the inflate, because the bound views live in that layout.
        ButterKnife.bind(this);
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, StyleableIds.MicoSelect);
            // Values are read by index from the MicoSelect styleable. Index 1 is an image resource
            // (-1 if absent), 0 the home text, 2 the name, 3 a pixel size (default 20), and 4
            // whether the home is shown (default false).
            int res = ta.getResourceId(1, -1);
            String home = ta.getString(0);
            String micoName = ta.getString(2);
            int textSize = ta.getDimensionPixelSize(3, 20);
            boolean showHome = ta.getBoolean(4, false);

            // The TypedArray is recycled only after every value has been copied into locals.
            ta.recycle();
            if (res != -1) {
                moreIv.setImageResource(res);
            }
            micoHomeTv.setText(home);
            micoNameTv.setText(micoName);
            // The size is in pixels, and setTextSize(float) expects sp, hence the px2sp
            // conversion.
            micoNameTv.setTextSize(DensityUtils.px2sp(context, textSize));
            micoHomeTv.setVisibility(showHome ? VISIBLE : GONE);
        }

        micoNameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener is kept, so a tap has nothing to call.
                getMoreMicClickListener(MicoSelectView.this);
            }
        });
    }

    /**
     * Also makes the icon visible. The null check skips the call if the view is not bound.
     */
    public void setMoreRes(int id) {
        if (moreIv != null) {
            moreIv.setImageResource(id);
            moreIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the parameter name, the value is treated as pixels and converted with px2sp, the
     * same as in init.
     */
    public void setNameSize(int dp) {
        micoNameTv.setTextSize(DensityUtils.px2sp(context, dp));
    }

    public void setName(CharSequence name) {
        micoNameTv.setText(name);
        micoNameTv.setVisibility(VISIBLE);
    }

    public void setHome(CharSequence home) {
        micoHomeTv.setText(home);
        micoHomeTv.setVisibility(VISIBLE);
    }

    public void setMicoHomeBottom(String home) {
        micoHomeBottomTv.setText(home);
        micoHomeBottomTv.setVisibility(VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void setPower(boolean isEnable, Remote.Response.Power power) {
        powerAndHomeLayout.setVisibility(VISIBLE);
        if (isEnable) {
            capacityTv.setVisibility(View.VISIBLE);
            powerLayout.setVisibility(View.VISIBLE);
            capacityTv.setText(power.getCapacity());
            powerIv.setImageResource(power.getDCStatusImageRes());
            powerRatio.setBackgroundColor(getResources().getColor(power.getColorRes()));
            int width = DensityUtils.dp2px(context, 13.0f);
            // The bar width scales a 13 dp track by capacity with integer division. At density 3
            // the track is 39 px, so capacity 50 gives 39*50/100 = 19 px. The height -1 is
            // MATCH_PARENT.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width * power.capacity / 100, -1);
            // The margins are raw pixels, not dp.
            lp.setMargins(5, 5, 5, 5);
            powerRatio.setLayoutParams(lp);
        } else {
            capacityTv.setVisibility(View.GONE);
            powerLayout.setVisibility(GONE);
        }
    }

    public void setHomeVisibility(int visibility) {
        micoHomeTv.setVisibility(visibility);
    }

    public void setOnMoreMicClickListener(OnMoreMicClickListener onMoreMicListener) {
    }
}
