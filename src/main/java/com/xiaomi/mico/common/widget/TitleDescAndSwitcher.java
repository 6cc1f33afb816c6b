package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.ButterKnife;

/**
 * A setting row with a title, an optional description below it and a switch at the end.
 */
public class TitleDescAndSwitcher extends FrameLayout {

    TextView titleView;
    TextView desView;
    SwitchCustomWidth switcher;
    /** The inflated row; a subclass's initView may inflate another layout into it. */
    protected View rootView;

    public TitleDescAndSwitcher(Context context) {
        this(context, null);
    }

    public TitleDescAndSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleDescAndSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /** Inflates the row and applies the title, description and switch attributes. */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        rootView = LayoutInflater.from(context).inflate(R.layout.title_desc_and_switcher, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleDescAndSwitcher, defStyleAttr, 0);
        try {
            setTitle(a.getString(R.styleable.TitleDescAndSwitcher_mc_title));
            setDescription(a.getString(R.styleable.TitleDescAndSwitcher_mc_description));
            switcher.setChecked(a.getBoolean(R.styleable.TitleDescAndSwitcher_mc_checked, false));
            boolean showSwitcher = a.getBoolean(R.styleable.TitleDescAndSwitcher_mc_show_switcher, true);
            switcher.setVisibility(showSwitcher ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** An empty description hides its line. */
    public void setDescription(CharSequence description) {
        desView.setText(description);
        desView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    public SwitchCustomWidth getSlidingButton() {
        return switcher;
    }
}
