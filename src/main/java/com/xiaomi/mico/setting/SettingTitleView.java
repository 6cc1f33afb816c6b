/*
 * Title header for setting screens: a FrameLayout that inflates setting_title_view, binds a photo,
 * an icon and a MicoSelectView, and hands name, home text, more-icon and the more-click listener
 * to that MicoSelectView. XML attributes are applied once while the view is constructed; the
 * setters change the same parts afterwards. setName and setHome also make the MicoSelectView
 * visible, while setLeftRes and setMicoIconRes make their own image visible.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.detail.OnMoreMicClickListener;

public class SettingTitleView extends FrameLayout {
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.mico_icon)
    ImageView micoIcon;
    @BindView(R.id.mico_select)
    MicoSelectView micoselectView;

    public SettingTitleView(Context context) {
        this(context, null);
    }

    public SettingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.setting_title_view, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingTitleView);
            // Resource ids default to -1, and only ids that were actually supplied are applied
            // below.
            int moreResID = array.getResourceId(2, -1);
            int leftResID = array.getResourceId(0, -1);
            array.getResourceId(7, -1);
            int micoResId = array.getResourceId(6, -1);
            String hometext = array.getString(1);
            String nametext = array.getString(3);
            // getDimensionPixelSize returns the default as is, so a missing name size yields 22
            // pixels.
            int nameSize = array.getDimensionPixelSize(4, 22);
            boolean showHomeBtn = array.getBoolean(5, false);
            array.recycle();
            if (moreResID != -1) {
                micoselectView.setMoreRes(moreResID);
            }
            if (leftResID != -1) {
                photoIv.setImageResource(leftResID);
            }
            if (micoResId != -1) {
                micoIcon.setImageResource(micoResId);
            }
            // These run whenever attrs is present, so a missing name or home string is passed on
            // as null and the home button is hidden unless showHomeBtn was set.
            micoselectView.setName(nametext);
            micoselectView.setNameSize(nameSize);
            micoselectView.setHome(hometext);
            micoselectView.setHomeVisibility(showHomeBtn ? VISIBLE : GONE);
        }

        // Setting any click listener also makes the photo view clickable.
        photoIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public ImageView getLeftView() {
        return photoIv;
    }

    public void setMoreRes(int resID) {
        micoselectView.setMoreRes(resID);
    }

    public void setHome(CharSequence charSequence) {
        micoselectView.setHome(charSequence);
        micoselectView.setVisibility(VISIBLE);
    }

    public void setName(CharSequence charSequence) {
        micoselectView.setName(charSequence);
        micoselectView.setVisibility(VISIBLE);
    }

    public void setMicoIconRes(int leftTopResID) {
        // Skips the call once unbind has nulled the field.
        if (micoIcon != null) {
            micoIcon.setImageResource(leftTopResID);
            micoIcon.setVisibility(VISIBLE);
        }
    }

    public void setLeftRes(int leftResID) {
        if (photoIv != null) {
            photoIv.setImageResource(leftResID);
            photoIv.setVisibility(VISIBLE);
        }
    }

    public void setOnMoreMicClickListener(OnMoreMicClickListener listener) {
        micoselectView.setOnMoreMicClickListener(listener);
    }

    public void setSettingTitleViewClickListner(SettingTitleViewClickListener listner) {

    }

    interface SettingTitleViewClickListener {

    }
}
