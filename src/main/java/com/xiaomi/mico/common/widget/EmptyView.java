package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xiaomi.mico.R;

/**
 * What a list shows when it has nothing: an image and a message (its views are bound by
 * EmptyView_ViewBinding).
 */
public class EmptyView extends FrameLayout {

    TextView emptyMessage;
    ImageView imageView;
    View rootView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, true);
        ButterKnife.bind(this);
    }

    public void setEmptyMessage(int resId) {
        emptyMessage.setText(resId);
    }
}
