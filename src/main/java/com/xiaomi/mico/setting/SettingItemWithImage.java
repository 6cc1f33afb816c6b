/*
 * Setting row that inflates setting_item_with_image into itself, binds its image and right-hand
 * text views through ButterKnife, and reads its XML attributes once in initView. The base
 * SettingItem attributes and the image resource come from the same TypedArray, which is recycled
 * only after both reads. setRightText later makes the right-hand text visible and fills it.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SettingItemWithImage extends SettingItem {
    @BindView(R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public SettingItemWithImage(Context context) {
        this(context,null);
    }

    public SettingItemWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.setting_item_with_image, this);
        // Binding must follow inflate so the looked-up ids already exist under this view.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
            initAttributes(array);
            // A default of -1 marks a missing image attribute, so the image view is shown and
            // filled only when a resource was given.
            int imageID = array.getResourceId(2, -1);
            array.recycle();
            if (imageID != -1) {
                itemImage.setVisibility(VISIBLE);
                itemImage.setImageResource(imageID);
            }
        }
    }

    public void setRightText(int stringID) {
        // Does nothing once unbind has nulled tvRight.
        if (tvRight != null) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(stringID);
        }
    }

    public void setRightText(String text) {
        if (tvRight != null) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(text);
        }
    }
}
