package com.xiaomi.mico.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;

/**
 * A settings card row: a title, an optional description and a switch. Its position in a group of
 * rows rounds the top corners (TOP), the bottom ones (BOTTOM), all (SINGLE) or none (MIDDLE).
 * Disabling the item greys it out and stops the switch from toggling.
 */
public class SwitchItemView extends FrameLayout {

    public enum Position { SINGLE, TOP, MIDDLE, BOTTOM }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchItemView view, boolean isChecked);
    }

    private final TextView titleView;
    private final TextView descriptionView;
    private final SwitchCustomWidth switcher;
    private final GradientDrawable background = new GradientDrawable();
    private float cornerRadius;
    private OnCheckedChangeListener listener;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_desc_and_switcher, this, true);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.item_desc);
        switcher = findViewById(R.id.switcher);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView);
        try {
            titleView.setText(a.getText(R.styleable.SwitchItemView_switchTitle));
            setDescription(a.getText(R.styleable.SwitchItemView_switchDescription));
            switcher.setChecked(a.getBoolean(R.styleable.SwitchItemView_switchChecked, false));
            background.setColor(a.getColor(R.styleable.SwitchItemView_switchBackgroundColor,
                    ContextCompat.getColor(context, R.color.setting_item_background)));
            cornerRadius = a.getDimension(R.styleable.SwitchItemView_switchCornerRadius,
                    getResources().getDimension(R.dimen.setting_item_corner_radius));
            float titleSize = a.getDimension(R.styleable.SwitchItemView_switchTitleTextSize, 0);
            if (titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            float descriptionSize = a.getDimension(R.styleable.SwitchItemView_switchDescriptionTextSize, 0);
            if (descriptionSize > 0) {
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize);
            }
            setPosition(Position.values()[a.getInt(R.styleable.SwitchItemView_switchPosition, 0)]);
            setItemEnabled(a.getBoolean(R.styleable.SwitchItemView_switchEnabled, true));
        } finally {
            a.recycle();
        }
        setBackground(background);
        switcher.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.onCheckedChanged(this, isChecked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** A change of state reaches the listener, as a tap does. */
    public void setChecked(boolean checked) {
        switcher.setChecked(checked);
    }

    public boolean isItemChecked() {
        return switcher.isChecked();
    }

    public void setItemEnabled(boolean enabled) {
        switcher.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDescription(CharSequence description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    public void setPosition(Position position) {
        float top = position == Position.SINGLE || position == Position.TOP ? cornerRadius : 0;
        float bottom = position == Position.SINGLE || position == Position.BOTTOM ? cornerRadius : 0;
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
    }
}
