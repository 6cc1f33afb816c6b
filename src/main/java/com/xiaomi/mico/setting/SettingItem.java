package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.ButterKnife;

/**
 * Setting row: an optional icon, a title, the current value (content) on the right, an optional
 * beta tag and a "more" arrow, with a divider below. SettingItem_ViewBinding fills the fields.
 */
public class SettingItem extends FrameLayout {
    View mRoot;
    TextView mText;
    ImageView mIv;
    TextView mSubText;
    ImageView mMore;
    View mDivider;
    TextView tvBeta;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.setting_item, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
            initAttributes(array);
            int imageID = array.getResourceId(R.styleable.SettingItem_siImage, -1);
            array.recycle();
            if (imageID != -1) {
                mIv.setVisibility(VISIBLE);
                mIv.setImageResource(imageID);
            }
        }
    }

    /** Clears the content, so the row shows only its title until a value is set. */
    public void initView() {
        mSubText.setText(null);
        mSubText.setVisibility(GONE);
    }

    /** Title, content, beta tag, arrow and divider from the layout's attributes. */
    protected void initAttributes(TypedArray array) {
        setTitle(array.getString(R.styleable.SettingItem_siTitle));
        String content = array.getString(R.styleable.SettingItem_siContent);
        if (content != null) {
            setContent(content);
        }
        tvBeta.setVisibility(array.getBoolean(R.styleable.SettingItem_siBeta, false) ? VISIBLE : GONE);
        setMoreIconVisibility(array.getBoolean(R.styleable.SettingItem_siShowMore, true) ? VISIBLE : GONE);
        mDivider.setVisibility(array.getBoolean(R.styleable.SettingItem_siShowDivider, true) ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mText.setText(title);
    }

    public TextView getTitleTv() {
        return mText;
    }

    public void setContent(String content) {
        mSubText.setText(content);
        mSubText.setVisibility(VISIBLE);
    }

    public void setSubTitle(String subTitle) {
        setContent(subTitle);
    }

    public TextView getContentTv() {
        return mSubText;
    }

    public void setMoreRes(int resId) {
        mMore.setImageResource(resId);
    }

    public void setMoreIconVisibility(int visibility) {
        mMore.setVisibility(visibility);
    }
}
